package izm.com.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.evlario.printersdk.constant.PrinterConstants;
import com.evlario.printersdk.core.Barcode;
import com.evlario.printersdk.core.Printer;
import com.evlario.printersdk.utils.Logs.ILog;
import com.evlario.printersdk.utils.Table;
import com.galnotra.module_bluetooth_print.R;

import java.io.UnsupportedEncodingException;

public class CommonUtils {
    private static final String TAG = "";

    public static byte[] compressByteData2(byte[] data) {
        ILog.i(TAG, "" + bytesToHexString(data, data == null ? 0 : data.length));
        byte[] rlebyte = new byte[128];
        byte[] b = null;
        byte[] c = new byte[1024];
        if (data == null || data.length == 0) return null;
        int k = 0;
        int n = 0;
        boolean flag = false;
        for (int i = 0; i < data.length; i++) {
            ++n;
            if (i == 0) {
                rlebyte[0] = data[i];
                continue;
            }
            boolean a1 = data[i - 1] == data[i] ? true : false;
            if (i == (data.length - 1)) {//判断是否是最后一个
                if (a1) {
                    //说明对比内容一样,并组数据
                    b = new byte[2];
                    b[0] = (byte) (n += 128);
                    b[1] = data[i];
                    System.arraycopy(b, 0, c, k, b.length);
                    k += b.length;
                    n = 0;
                    flag = true;
                } else {
                    //说明对比的数据和上一次内容不一致
                    rlebyte[n - 1] = data[i];
                    b = new byte[n + 1];
                    b[0] = (byte) n;
                    System.arraycopy(rlebyte, 0, b, 1, n);
                    System.arraycopy(b, 0, c, k, b.length);
                    k += b.length;
                    flag = false;
                    n = 1;
                }
                continue;
            }
            boolean a2 = data[i] == data[i + 1] ? true : false;
            if (a1 && !a2) {
                //说明要把最初一开始 的一串 相同数据拼接
                b = new byte[2];
                b[0] = (byte) (n += 128);
                b[1] = data[i];
                System.arraycopy(b, 0, c, k, b.length);
                k += b.length;
                n = 0;
                flag = true;
                continue;
            }

            if (a1 && a2) {//继续寻址下一个data
                if (i == (data.length - 1)) {
                    b = new byte[2];
                    b[0] = (byte) (n += 128);
                    b[1] = data[i];
                    System.arraycopy(b, 0, c, k, b.length);
                    k += b.length;
                    n = 0;
                    flag = true;
                }
            } else if (!a1 && a2) {
                if (!flag) {
                    //输出之前不重复的数据
                    b = new byte[n];
                    b[0] = (byte) (n - 1);
                    System.arraycopy(rlebyte, 0, b, 1, n - 1);
                    System.arraycopy(b, 0, c, k, b.length);
                    k += b.length;
                    n = 1;
                }
            } else if (!a1 && !a2) {
                rlebyte[n - 1] = data[i];
                flag = false;
            }
        }

        byte[] aa = new byte[k];
        System.arraycopy(c, 0, aa, 0, k);
        ILog.i(TAG, "" + bytesToHexString(aa, aa.length));
        return aa;
    }

    /**
     * 重新调整bitmap大小
     *
     * @param bitmap
     * @param width
     * @return
     */
    public static Bitmap zoomImage(Bitmap bitmap, double width) {
        float height, wi, de;
        wi = bitmap.getWidth();
        height = bitmap.getHeight();
        de = (float) (width / (bitmap.getWidth()));
        Matrix matrix = new Matrix();
        matrix.postScale(de, de);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) wi,
                (int) height, matrix, true);
    }

    // 转化字节数组为十六进制字符串
    public static String bytesToHexString(byte[] bytes, int length) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        for (int i = 0; i < length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        if (!stringBuilder.toString().endsWith(""))
            stringBuilder.append("");
        return stringBuilder.toString();
    }

    // 转化十六进制字符串为字符串
    public static String hexStringToString(String s) {
        if (s == null || s.equals("")) {
            return null;
        }

        s = s.replace(" ", "");
        byte[] baKeyword = new byte[s.length() / 2];

        for (int i = 0; i < baKeyword.length; i++) {
            try {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(s.substring(
                        i * 2, i * 2 + 2).substring(0, 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            s = new String(baKeyword, "");
            new String();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return s;
    }

    /**
     * char转二进制
     */
    public static byte[] string2bytes(String hexString,String charset) {
        Log.i("",""+hexString);
        try {
            hexString = new String(hexString.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        char[] hexChars = hexString.toCharArray();

        byte[] bytes = new byte[512];
        bytes[0] = 52;

        int j = 0;
        for (int i = 0; i < hexChars.length; i++, j++) {
            bytes[j] = (byte) (char2Byte(hexChars[i++]) * 16 + char2Byte(hexChars[i]));
        }
        Log.i("","---------------");
        byte[] nbyte = new byte[j];
        System.arraycopy(bytes,0,nbyte,0,nbyte.length);


        for(int i = 0;i < nbyte.length;i++){
            Log.i("",""+nbyte[i]);
        }
        return nbyte;
    }

    private static int char2Byte(char s) {
        char c = s;
        if (c >= '0' && c <= '9') {
            c -= '0';
        } else if (c >= 'A' && c <= 'F') {
            c -= 55;
        } else if (c >= 'a' && c <= 'f') {
            c -= 87;
        }
        return Integer.valueOf(c);
    }


    public static void printNote(Resources resources, Printer printer){
        printer.cleanPrinter();
        printer.setFont(0, 0, 0, 0, 0);
        printer.setPrinter(13, 0);
        printer.printTextStr(resources.getString(R.string.str_note));

        //line
        printer.setPrinter(1, 2);

        //title
        StringBuffer printTextStr = new StringBuffer();
        printer.setPrinter(13, 1);
        printer.setFont(0,1,1,1,0);
        printer.printTextStr(resources.getString(R.string.shop_company_title)+"\n");//company name

        printer.setFont(0,0,0,0,0);
        printer.printTextStr(resources.getString(R.string.shop_company_title2)+"\n");

        //order numbers
        printer.setPrinter(13, 0);
        printer.setFont(0,0,0,0,0);
        printTextStr.append(resources.getString(R.string.shop_num) + "");
        printTextStr.append(resources.getString(R.string.shop_receipt_num)+"");
        printTextStr.append(resources.getString(R.string.shop_cashier_num)+"");
        printTextStr.append(resources.getString(R.string.shop_receipt_date)+"");
        printTextStr.append(resources.getString(R.string.shop_print_time)+"");

        if (PrinterConstants.paperWidth == 384) {
            printTextStr.append("");
        } else if (PrinterConstants.paperWidth == 576) {
            printTextStr.append("");
        } else if (PrinterConstants.paperWidth == 724) {
            printTextStr.append("");
        }
        printer.printTextStr(printTextStr.toString());

        //table
        printTable1(resources, printer);
        printTextStr = new StringBuffer();
        if (PrinterConstants.paperWidth == 384) {
            printTextStr.append(resources.getString(R.string.shop_goods_number)+"");
            printTextStr.append(resources.getString(R.string.shop_goods_total_price)+"");
            printTextStr.append(resources.getString(R.string.shop_payment)+"");
            printTextStr.append(resources.getString(R.string.shop_change)+"");
        } else if (PrinterConstants.paperWidth == 576) {
            printTextStr.append(resources.getString(R.string.shop_goods_number)+"");
            printTextStr.append(resources.getString(R.string.shop_goods_total_price)+"");
            printTextStr.append(resources.getString(R.string.shop_payment)+"");
            printTextStr.append(resources.getString(R.string.shop_change)+"");
        } else if (PrinterConstants.paperWidth == 724) {
            printTextStr.append(resources.getString(R.string.shop_goods_number)+"");
            printTextStr.append(resources.getString(R.string.shop_goods_total_price)+"");
            printTextStr.append(resources.getString(R.string.shop_payment)+"");
            printTextStr.append(resources.getString(R.string.shop_change)+"");
        }
        printTextStr.append(resources.getString(R.string.shop_company_tel)+"");
        printTextStr.append(resources.getString(R.string.shop_company_address)+"\n");
        printTextStr.append(resources.getString(R.string.shop_company_note)+"\n");
        if (PrinterConstants.paperWidth == 384) {
            printTextStr.append("");
        }else  if (PrinterConstants.paperWidth == 576) {
            printTextStr.append("");
        } else if (PrinterConstants.paperWidth == 724) {
            printTextStr.append("");
        }
        printer.printTextStr(printTextStr.toString());
        printer.setPrinter(13, 1);
        printer.setFont(0,0,1,0,0);
        printer.printTextStr(resources.getString(R.string.shop_thanks)+"\n");

        printer.setPrinter(1, 1);
        printer.setFont(0,0,0,0,0);
        printer.printTextStr(resources.getString(R.string.shop_tips)+"\n");

        printer.printBarCode(new Barcode((byte) 0x66, 2, 3, 6, "123456"));

        printer.setPrinter(13, 0);
        printer.setPrinter(1, 3);

    }

    public static void printTest(Resources resources, Printer printer) {
        printer.cleanPrinter();

        printer.printTextStr(resources.getString(R.string.str_text));

        printer.setPrinter(1, 2);
        printer.setFont(0, 0, 0, 0, 0);
        printer.setPrinter(13, 0);
        printer.printTextStr(resources.getString(R.string.str_text_left));

        printer.setPrinter(1, 2);
        printer.setPrinter(13, 1);
        printer.printTextStr(resources.getString(R.string.str_text_center));

        printer.setPrinter(1, 2);
        printer.setPrinter(13, 2);
        printer.printTextStr(resources.getString(R.string.str_text_right));

        printer.setPrinter(1, 3);

        printer.setPrinter(13, 0);
        printer.setFont(0,0,0,1,0);
        printer.printTextStr(resources.getString(R.string.str_text_strong));

        printer.setPrinter(1, 2);
        printer.setFont(0,0,0,0,1);
        printer.transferData(new byte[]{});
        printer.printTextStr(resources.getString(R.string.str_text_underline));
        printer.transferData(new byte[]{});
        printer.setPrinter(1, 2);
        printer.setFont(0,0,0,0,0);
        printer.printTextStr(resources.getString(R.string.str_text_height));
        for (int h = 0; h < 4; h++) {
            printer.setFont(0,h,h,0,0);
            printer.printTextStr( (h + 1) + resources.getString(R.string.times));
        }
        printer.setPrinter(1, 1);

        for (int y = 0; y < 4; y++) {
            printer.setPrinter(1, 3);
            printer.setFont(0,y,y,0,0);
            printer.printTextStr(resources.getString(R.string.bigger) + (y + 1) + resources.getString(R.string.bigger1));
        }

        printer.setPrinter(1, 3);
        printer.setFont(0,0,0,0,0);
        printer.setPrinter(13, 0);
        printer.setPrinter(1, 3);
    }


    public static void printTable1( Resources resources,Printer printer){

        Table table;
        String title = (resources.getString(R.string.note_title));
        if (PrinterConstants.paperWidth == 384) {
            table = new Table(
                    title,//title
                    "",//separator char
                    new int[]{//columns
                    }
            );
        } else if (PrinterConstants.paperWidth == 576) {
            table = new Table(
                    title,//title
                    "",//separator char
                    new int[]{//columns
                    }
            );
        } else if (PrinterConstants.paperWidth == 724) {
            table = new Table(
                    title,//title
                    "",//separator char
                    new int[]{//columns
                    }
            );
        } else {
            table = null;
        }
        table.addRow(resources.getString(R.string.bags)+"");
        table.addRow(resources.getString(R.string.hook)+"");
        table.addRow(resources.getString(R.string.umbrella)+"");
        printer.printTable(table);
    }
}
