/*
 * Builds plain-text command strings for label printers in two command sets: one whose page header
 * begins "! 0 200 200" (BOX, LINE, B/VB, T…) and a comma-separated one (SIZE, BAR, BOX, TEXT,
 * BARCODE, QRCODE, PRINT…). Each label_ method formats its arguments into CRLF-terminated command
 * text, usually logs it, and returns it for the caller to concatenate. The bitmap helpers pack
 * pixels into one bit per pixel, most significant bit leftmost. They return the rows either as raw
 * bytes or as uppercase hex text, and a white pixel (getPixel == -1, opaque white) becomes 0 or 1
 * depending on the method. buf_write appends into one static buffer shared by every caller, and
 * nothing in this class resets its fill count.
 */
package com.evlario.printersdk.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.evlario.printersdk.constant.PrinterConstants;
import com.evlario.printersdk.utils.IUtils;
import com.evlario.printersdk.utils.Logs.ILog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class LabelPrint {
    private static final String TAG = "LabelPrint";
    /**
     * Number of bytes already stored in LabelBuf; the next buf_write copies in starting at this
     * offset, and it only ever grows here.
     */
    public static int LabelDataSize;
    /**
     * Fixed 8192-byte static buffer shared by all callers of buf_write.
     */
    public static byte LabelBuf[] = new byte[8192];

    public static void buf_write(byte[] mybyte, int size, int flags) {

        int i;
        // A write that would pass the end is dropped entirely, with no partial copy and no error;
        // e.g. with 8000 bytes stored, a 300-byte write gives 8300 > 8192 and nothing changes.
        if (LabelDataSize + size > LabelBuf.length)
            return;

        for (i = 0; i < size; i++) {
            LabelBuf[LabelDataSize + i] = mybyte[i];
        }
        LabelDataSize += size;
    }

    /**
     * Height goes into the header line and width into a separate PW line; width 576, height 400
     * gives "! 0 200 200 400 1\r\nPW 576\r\n".
     */
    public static String label_set_page(int width, int height) {
        String str = "! 0 200 200 " + height + " 1" + "\r\n" + "PW " + width + "\r\n";
        ILog.d("fdh", str);
        return str;
    }

    public static String label_put_box(int width, int x, int y, int xend, int yend) {
        // The line thickness is written last, after the two corner points, even though it is the
        // first parameter.
        String str = "BOX " + x + " " + y + " " + xend + " " + yend + " " + width + "\r\n";
        ILog.d("fdh", str);
        return str;
    }

    /**
     * Only Rotate_90 (1) and Rotate_270 (2) get their own codes; Rotate_180 and every other value
     * fall to the default 0.
     */
    public static String label_print(PrinterConstants.PRotate prot, int sets) {
        String str = "";
        int nRotat;

        switch (prot) {
            case Rotate_90:
                nRotat = 1;
                break;
            case Rotate_270:
                nRotat = 2;
                break;
            default:
                nRotat = 0;
                break;
        }
        // Only sets == 1 inserts FORM between PR and PRINT; any other value, including 0, sends PR
        // and PRINT alone.
        if (sets == 1)
            str += "PR " + nRotat + "\r\n" + "FORM" + "\r\n" + "PRINT" + "\r\n";
        else
            str += "PR " + nRotat + "\r\n" + "PRINT" + "\r\n";
        ILog.d("fdh", str);

        return str;
    }

    public static String label_put_lines(int width, int x, int y, int xend, int yend, boolean bline)
    {
        String str = "";
        // bline true emits a LINE command; false emits a DL command with the extra fixed fields "1
        // 1" appended.
        if(bline)
            str += "LINE "+x+" "+y+" "+xend+" "+yend+" "+width+"\r\n";
        else
            str += "DL "+x+" "+y+" "+xend+" "+yend+" "+width+" 1 1"+"\r\n";
        ILog.d("fdh", str);
        return str;
    }

    public static String label_put_barcode(int x, int y, String src, String mode, int b1D2D, int height, int xsize) {
        // Nonzero b1D2D picks the VB prefix and zero picks B; the field after height is always the
        // constant 2.
        String str = b1D2D!= 0 ? "VB":"B";
        str += " "+mode+" "+height+" "+2+" "+xsize+" "+x+" "+y+" "+src+"\r\n";
        ILog.d("yxz", "yxz at LabelPrint.java label_put_barcode() str:" + str);
        return str;
    }

    public static String label_put_drawBarCode(int x, int y, String content,int angle,int height,int weight,int modeType)
    {
        // The symbology field is always written as 128, whatever the caller needs, followed by
        // height, the constant 2, weight, position and content.
        String str = modeType!= 0 ? "VB":"B";
        str+=" "+128+" "+height+" "+2+" "+weight+" "+x+" "+y+" "+content+"\r\n";
        ILog.d("yxz", str);
        return str;
    }

    //qrcode :x,y   ,  mode: U手动分配 A系统自动分配
    public static String label_put_drawQrCode(int x, int y, String content, int modeType)
    {
        String str = modeType!= 0 ? "VB":"B";
        // Fixed fields M 2 U 6 follow the position; the content goes on its own line after "MA,"
        // and the block closes with ENDQR.
        str+=" "+"QR"+" "+x+" "+y+" "+"M"+" "+2+" "+"U"+" "+6+" \r\nMA,"+content+"\r\nENDQR\r\n";
        ILog.d("fdh", str);
        return str;
    }

    public static String label_put_text(int x, int y, String content, int height, int width, int fontsize, PrinterConstants.PRotate rotation, int modeType, int linespace, int italic, int fontpath)
    {
        // Three setting lines (UT line spacing, SETBOLD from modeType, IT italic) always precede
        // the text command, so each call resets these settings.
        String str = "UT "+linespace+"\r\n"+"SETBOLD "+modeType+"\r\n"+"IT "+italic+'\r'+'\n';
        String font = "T";
        // Rotation chooses the command name T90, T180 or T270; any other value yields "T" + "EXT",
        // i.e. TEXT.
        if (rotation == PrinterConstants.PRotate.Rotate_90) {
            font += "90";
        } else if (rotation == PrinterConstants.PRotate.Rotate_180) {
            font += "180";
        } else if (rotation == PrinterConstants.PRotate.Rotate_270) {
            font += "270";
        } else {
            font += "EXT";
        }
        str +=font+" "+height+" "+width+fontsize+" "+x+" "+y+" "+content+"\r\n";
        ILog.d("fdh", str);
        return str;
    }

    protected static Map<Integer, String[]> dealContent(String content, int maxChar, int letterCount,
                                                        int chaLength) {
        Map<Integer, String[]> contentMap = new HashMap<Integer, String[]>();// 用于存放截断的字符串和编码长度
        // Width budget per chunk in units, where CJK characters count 2 and others 1; integer
        // division runs first, so maxChar 20 and letterCount 5 give 8.
        int maxLength = maxChar / letterCount * 2;
        int index = 0;
        // Each pass cuts one chunk. chaLength drops by letterCount per chunk, and the loop ends
        // once it is no longer above letterCount or the text runs out. E.g. "abcdefghij" with
        // chaLength 12 and budget 8 gives "abcdefgh" (8), then "ij" (2), then stops at chaLength
        // 2.
        while (content != null && !content.equals("") && chaLength > letterCount) {
            char[] chars = content.toCharArray();
            // Unfilled slots stay as NUL characters; trim() later strips them along with any
            // leading or trailing spaces in the chunk.
            char[] temp = new char[100];
            int length = 0;
            int end = 0;
            int usedLength = 0;
            for (int i = 0; i < chars.length; i++) {
                if (isChinese(chars[i])) {
                    length += 2;
                } else {
                    length += 1;
                }
                // The character that pushes the total over the budget is not copied, and
                // usedLength keeps the last total that fit.
                if (length > maxLength) {
                    break;
                }
                temp[i] = chars[i];
                usedLength = length;
                end = i;
            }
            // 截取最前面的字符串将长度赋值给集合（接口）中的第一个元素，将截取出来的字符串赋值给集合中的第二个元素
            contentMap.put(index, new String[] { usedLength + "", String.valueOf(temp).trim() });
            // end is the index of the last character copied, so the remainder starts right after
            // it.
            content = content.substring(end + 1);// 截取后剩余的字符串
            index++;
            chaLength = chaLength - letterCount;
        }
        return contentMap;
    }

    protected static boolean isChinese(char c) {
        // Characters in these blocks count as double width in dealContent, including General
        // Punctuation and the half/full-width forms block, not only ideographs.
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of((char) c);
        if (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    public static String bmp2str(Bitmap bitmap) {
        String pictureStr = "";
        // Each row yields one byte per full group of 8 pixels plus one extra byte for the width %
        // 8 leftover pixels. Each byte is emitted as two hex characters, so a 10-pixel-wide row
        // becomes 4 characters.
        for (int i = 0; i < bitmap.getHeight(); i++) {// 长度
            int linewidth = bitmap.getWidth() % 8;
            for (int j = 0; j < bitmap.getWidth() - linewidth; j += 8) {// 宽度
                // standared starts at 128 and halves after each pixel, giving the leftmost pixel
                // bit weight 128 and the eighth weight 1; a non-white pixel sets its bit.
                int top = 0x0, standared = 128;
                //白色像素(-1)为0，其他为1
                top += (bitmap.getPixel(j, i) == -1) ? 0x00:standared;
                standared /= 2;
                top += (bitmap.getPixel(j + 1, i) == -1) ?0x00: standared;
                standared /= 2;
                top += (bitmap.getPixel(j + 2, i) == -1) ?0x00: standared;
                standared /= 2;
                top += (bitmap.getPixel(j + 3, i) == -1) ?0x00: standared;
                standared /= 2;
                top += (bitmap.getPixel(j + 4, i) == -1) ?0x00: standared;
                standared /= 2;
                top += (bitmap.getPixel(j + 5, i) == -1) ?0x00: standared;
                standared /= 2;
                top += (bitmap.getPixel(j + 6, i) == -1) ?0x00: standared;
                standared /= 2;
                top += (bitmap.getPixel(j + 7, i) == -1) ?0x00: standared;
                pictureStr += int2String((byte) (top));
            }
            int linetop = 0x0;
            if (linewidth > 0) {
                // Leftover pixel k takes bit 2^(7-k) and the unused low bits stay 0; two dark
                // leftover pixels give 128 + 64 = 192, written as "C0".
                for (int k = 0; k < linewidth; k++)
                    linetop += (bitmap.getPixel(bitmap.getWidth() - linewidth + k, i) == -1) ?0x00:(int) Math.pow(2, 7 - k);
                pictureStr += int2String((byte) (linetop));
            }
        }
        return pictureStr;
    }
    /**
     * Returns the byte as two uppercase hex digits, high nibble first.
     */
    public static String int2String(byte s){
        byte s0,s1;
        String str = "";
        // The mask works on the int-promoted value, so a negative byte such as (byte)0xC0 (-64)
        // still yields high nibble 12 and low nibble 0.
        s0 = (byte) ((s&0xf0) >> 4);
        s1 = (byte) (s & 0x0f);
        // Nibbles 0–9 OR'd with 0x30 become the ASCII digits, and 10–15 plus 0x37 become 'A'–'F';
        // 0xC0 gives "C0".
        if(s0 >=0 && s0 <= 9){
            s0 = (byte) (s0 | 0x30 );
        }
        if(s0 >= 0x0a && s0 <= 0x0f){
            s0 = (byte) (s0 + 0x37);
        }
        if(s1 >=0 && s1 <= 9){
            s1 = (byte) (s1 | 0x30 );
        }
        if(s1 >= 0x0a && s1 <= 0x0f){
            s1 = (byte) (s1 + 0x37);
        }
        byte[] bs = new byte[2];
        bs[0] = s0;
        bs[1] = s1;
        try {
            // The two bytes are plain ASCII digits or letters, which decode to the same characters
            // under GBK; if the charset is refused, the method returns "".
            str = new String(bs,"GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }


    /*TSL标签指令开始*********************************************************************************************************/
    //设置纸张范围，TSPL的指令和TPL不同
    public static String label_set_pageTSPL(int width, int height) {
        String str = null;
        int wd = 0;
        int hd = 0;
        // Each dimension is divided by 8 and rounded up before being labelled mm; width 400 gives
        // 50, and height 243 gives 30 + 1 = 31, producing "SIZE 50 mm,31 mm".
        if((width%8)!=0){
            wd = (width/8+1);
        }else{
            wd = width/8;
        }
        if((height%8)!=0){
             hd = (height/8+1);
        }else{
             hd = (height/8);
        }
        ILog.d("yxz", "SIZE "+ wd +" mm,"+hd+" mm");
         str = "SIZE "+ wd +" mm,"+hd+" mm"+"\r\n";
        return str;
    }

    public static String label_put_linesTSPL(int x, int y, int xend, int yend)
    {
        // The four integers go out comma-separated in the order given, with no thickness field.
        String str="BAR "+ x +","+ y +","+ xend +","+ yend + "\r\n";
        ILog.d("yxz", str);
        return str;
    }

    public static String label_put_boxTSPL(int width, int x, int y, int xend, int yend)
    {
        // Thickness is appended last, after the two corner points.
        String str = "BOX "+ x +","+ y +","+ xend +","+ yend + "," +width+"\r\n";
        ILog.d("yxz", str);
        return str;
    }

    public static String label_put_circleTSPL(int w, int h, int diameter, int border)
    {
        // The four values are written in argument order; the first two occupy the position fields.
        String str = "CIRCLE "+ w +","+ h +","+ diameter +","+ border +"\r\n";
        ILog.d("yxz", str);
        return str;
    }

    public static String label_put_textTSPL(int x, int y, boolean bold, int xgsize, int ygsize, PrinterConstants.PRotate rotation, String text){
        String str = "TEXT ";
        int rotat = 0;
        if (rotation == PrinterConstants.PRotate.Rotate_90) {
            rotat = 90;
        } else if (rotation == PrinterConstants.PRotate.Rotate_180) {
            rotat = 180;
        } else if (rotation == PrinterConstants.PRotate.Rotate_270) {
            rotat = 270;
        }
        // bold picks between two quoted font names; rotation is converted to degrees, with any
        // value other than 90, 180 or 270 sent as 0.
        String font= bold?"\"TSS24.BF2\"":"\"TST24.BF2\"";
        // Each double quote in the text is replaced by the sequence \["] so it cannot end the
        // quoted field early; say "hi" becomes say \["]hi\["].
        str = str + x+","+y +","+ font +","+rotat +","+ xgsize +","+ ygsize +",\""+text.replace("\"", "\\[\"]") +"\"\r\n";
        ILog.d("yxz", str);
        return str;
    }

    public static String label_put_drawBarcodeTSPL(int x, int y, String content, int weight, int height, int human, int rotation, int narrow, String mode){
        String str = "BARCODE ";
        // Only the content and the mode are quoted; all numeric fields are written as given.
        str += x +","+y +",\""+content +"\","+weight +","+height+","+human+","+rotation+","+narrow+","+"\""+mode+"\""+"\r\n";
        ILog.d("yxz", "------------" + str);
        return str;
    }

    public static String label_put_drawQrcodeTSPL(int x, int y, String content, int screen, int rotation, String mode){
        String str = "QRCODE ";
        // Unlike the barcode command, the content is not quoted here; the fixed field A sits
        // between screen and rotation, and only mode is quoted.
        str += x +","+y +","+content +","+screen+","+"A,"+rotation+",\""+mode+"\"\r\n";
        ILog.d("yxz", str);
        return str;
    }

    public static String label_put_drawDataMatrixTSPL(int x, int y, int width, int height, String content){
        String str = "DMATRIX ";
        // width appears twice, the second time prefixed with x, followed by two fixed zeros; width
        // 10, height 12 give "…,10,12,x10,0,0,\"content\"".
        str += x +","+y +","+width+","+height+",x"+width+",0,0,"+"\""+content+"\""+"\r\n";
        ILog.d("yxz", str);
        return str;
    }

    public static String label_put_drawPDF417TSPL(int x, int y, int width, int heigth, PrinterConstants.PRotate rotation, String content){
        String str = "PDF417 ";
        int rotat = 0;
        // Same degree mapping as the TSPL text command: any value other than 90, 180 or 270
        // becomes 0.
        if (rotation == PrinterConstants.PRotate.Rotate_90) {
            rotat = 90;
        } else if (rotation == PrinterConstants.PRotate.Rotate_180) {
            rotat = 180;
        } else if (rotation == PrinterConstants.PRotate.Rotate_270) {
            rotat = 270;
        }
        str += x +","+y +","+width+","+heigth+","+rotat+","+"\""+content+"\""+"\r\n";
        ILog.d("yxz", str);
        return str;
    }

    public static String label_put_drawGraphicTSPL(int x, int y, int widthByte, int height, int mode){
        String str = "BITMAP ";
        // The header ends in a comma with no CRLF, so the image bytes and the line end must come
        // from whatever is sent after this string.
        str += x +","+y +","+widthByte+","+height+","+mode+",";
        ILog.d("yxz", str);
        return str;
    }

    public static String label_printTSPL(int num, int copy){
        String str = "PRINT ";
        str += num + "," + copy+"\r\n";
        ILog.d("yxz", str);
        return str;
    }

    public static String label_reverseTL(int x, int y, int width, int height){
        String str = "REVERSE ";
        // Unlike the other builders, this one writes nothing to the log.
        str += x + "," + y + "," + width +"," +height+"\r\n";
        return str;
    }

    /*TSL标签指令结束*********************************************************************************************************/


    /**
     * 从输入流读取图片数据
     */
    public static byte[] readFromRaw(Context context, InputStream is) {
        // Reads the stream to its end in 1 KB chunks and closes it once reading completes; any
        // exception is printed and the method returns null.
        ILog.d(TAG, "yxz at LabelPrint.java readFromRaw()  ----begin");
        byte[] picarray = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = is.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            picarray = bos.toByteArray();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On success, both the length and a full hex dump of the bytes are logged.
        if (picarray != null) {
            ILog.d(TAG, "yxz at LabelPrint.java readFromRaw() 从raw下读到的图片byte数组长度为:" + picarray.length);
            ILog.d(TAG, "yxz at LabelPrint.java readFromRaw() 从raw下读到的图片byte数组数据为:" + IUtils.bytesToHexString(picarray, picarray.length));
        }
        ILog.d(TAG, "yxz at LabelPrint.java readFromRaw()  ----end");
        return picarray;
    }

    /*
     * 将位图转化成字节数组
     */
    public static byte[] bmp2bytes(Bitmap bmp) {
        // Row width in bytes is the pixel width divided by 8 and rounded up; width 13 gives 2
        // bytes, so the buffer holds 2 × height bytes.
        int iBitmapHeight = bmp.getHeight();
        int iBitmapWidth = bmp.getWidth();
        int[] temp = new int[8];
        int bytewidth;//每一行的字节数
        if(bmp.getWidth()%8!=0){
            bytewidth = iBitmapWidth/8+1;
        }else{
            bytewidth = iBitmapWidth/8;
        }
        byte[] imgbuf = new byte[bytewidth * iBitmapHeight];
        int reversewidth = (bmp.getWidth() % 8);
        for (int i = 0; i < bmp.getHeight(); i++) {//注意这里是先高度再宽度：逐行切割
            byte[] temp1 = new byte[bytewidth];
            // Full groups of 8 pixels become one byte each, with the leftmost pixel in bit 7 and a
            // non-white pixel set to 1.
            for (int j = 0; j < iBitmapWidth / 8; j++) {
                for (int k = 0; k < 8; k++) {
                    if (bmp.getPixel(j * 8 + k, i) == -1) {//如果不需要黑底白字，可以反转这两个数字
                        temp[k] = 0;
                    } else {
                        temp[k] = 1;
                    }
                }

                temp1[j] = (byte) (temp[0] * 128 + temp[1] * 64 + temp[2] * 32 + temp[3] * 16 + temp[4] * 8 + temp[5] * 4 + temp[6] * 2 + temp[7]);
            }
            if (reversewidth > 0) {
                int top = 0;
                for (int i1 = 0; i1 < reversewidth; i1++) {
                    // The width % 8 leftover pixels fill the top bits of the row's last byte; for
                    // width 13, five pixels take bits 7–3 and bits 2–0 stay 0.
                    top += (bmp.getPixel(bmp.getWidth() - reversewidth + i1, i) == -1) ? 0 : (int) Math.pow(2, 7 - i1);
                }
                temp1[bytewidth - 1] = (byte) (top);//最后一个字节只用了一些bits，其他位填充为0
            }
            // Rows are laid end to end, row i starting at offset i × bytewidth.
            System.arraycopy(temp1, 0, imgbuf, i * bytewidth, bytewidth);
        }
        return imgbuf;
    }

    /**
     *
     * @param bitmap 传入的图片
     * @param widphbyte 打印图片的宽度（单位：byte）
     * @param heightpx 打印图片的高度（单位：像素）
     * @param mode 图形的打印模式
     * @return 返回采集到的byte数据
     */
    public static byte[] bitmap2PrinterBytes(Bitmap bitmap,int widphbyte,int heightpx,int mode) {
        // 位图数据
        StringBuffer sb = new StringBuffer("");
        // 位图宽度 (单位 byte)
        int bmpwidth = widphbyte;
        // 位图高度 (单位 像素)
        int bmpheight = heightpx;
        //imgbuf的总长度为：
        int buflen = bmpwidth * bmpheight;
        // Size comes from the caller's widphbyte and heightpx, not from the bitmap. The bitmap
        // must be at least widphbyte × 8 pixels wide and heightpx tall, or getPixel throws
        // IllegalArgumentException.
        byte[] imgbuf = new byte[buflen];
        //imagebuf的（数组）指针
        int k = 0;
        int[] temp = new int[8];
        byte[] temp1 = new byte[bmpwidth];//存放每一行的转换后的byte（int对应的byte）
        for (int i = 0; i < bmpheight; i++) {//注意这里是先高度再宽度：逐行切割
            for (int j = 0; j < bmpwidth; j++) {
                for (int k1 = 0; k1 < 8; k1++) {
                    // Polarity is the reverse of bmp2bytes: here a white pixel sets its bit to 1
                    // and anything else gives 0.
                    if (bitmap.getPixel(j * 8 + k1, i) == -1) {
                        //-1是白色
                        temp[k1] = 1;
                    } else {
                        temp[k1] = 0;
                    }
                }

                temp1[j] = (byte) (temp[0] * 128 + temp[1] * 64 + temp[2] * 32 + temp[3]
                        * 16 + temp[4] * 8 + temp[5] * 4 + temp[6] * 2 + temp[7]);
            }
            // The row just packed is copied into imgbuf at the running offset k, which ends at
            // widphbyte × heightpx.
            for (int j = 0; j < bmpwidth; j++) {
                imgbuf[k]=temp1[j];
                sb.append(temp1[j]);
                k++;//k是imgbuf的指针
            }
        }
        // The whole packed image is logged as hex, so logging cost grows with image size.
        String ss = IUtils.bytesToHexString(imgbuf, imgbuf.length);
        ILog.d("yxz", ss);
        ILog.d("yxz", "imgbuf的长度为：" + "----------------------------" + buflen);
        return imgbuf;
    }

    public static byte[] bitmap2PrinterBytesTL(Bitmap bitmap) {
        // 位图宽度 (单位 像素)
        int bmpwidth = bitmap.getWidth();
        // 位图高度 (单位 像素)
        int bmpheight = bitmap.getHeight();
        int bitmapwidth = 0;
        // Integer division drops the width % 8 rightmost pixels of each row; width 13 gives 1 byte
        // per row, and columns 8–12 are not encoded.
        bitmapwidth = bmpwidth/8;
        //imgbuf的总长度为：
        int buflen = bitmapwidth * bmpheight;
        byte[] imgbuf = new byte[buflen];
        //imagebuf的（数组）指针
        int k = 0;
        int[] temp = new int[8];
        byte[] temp1 = new byte[bitmapwidth];//存放每一行的转换后的byte（int对应的byte）
        for (int i = 0; i < bmpheight; i++) {//注意这里是先高度再宽度：逐行切割
            for (int j = 0; j < bitmapwidth; j++) {
                for (int k1 = 0; k1 < 8; k1++) {
                    // Non-white pixels set their bit to 1, matching bmp2bytes rather than
                    // bitmap2PrinterBytes.
                    if (bitmap.getPixel(j * 8 + k1, i) == -1) {
                        //-1是白色
                        temp[k1] = 0;
                    } else {
                        temp[k1] = 1;
                    }
                }
                temp1[j] = (byte) (temp[0] * 128 + temp[1] * 64 + temp[2] * 32 + temp[3]
                        * 16 + temp[4] * 8 + temp[5] * 4 + temp[6] * 2 + temp[7]);
            }
            for (int j = 0; j < bitmapwidth; j++) {
                imgbuf[k]=temp1[j];
                k++;//k是imgbuf的指针
            }
        }
        return imgbuf;
    }

    /**
     * Same layout as bmp2str, including the leftover byte, but with inverted polarity: white
     * pixels set bits and all others give 0.
     */
    public static String bmp2strTL(Bitmap bitmap) {
        String pictureStr = "";
        for (int i = 0; i < bitmap.getHeight(); i++) {// 长度
            int linewidth = bitmap.getWidth() % 8;
            for (int j = 0; j < bitmap.getWidth() - linewidth; j += 8) {// 宽度
                int top = 0x0, standared = 128;
                //白色像素(-1)为1，其他为0
                top += (bitmap.getPixel(j, i) == -1) ?standared :0x00;
                standared /= 2;
                top += (bitmap.getPixel(j + 1, i) == -1) ?standared :0x00;
                standared /= 2;
                top += (bitmap.getPixel(j + 2, i) == -1) ?standared :0x00;
                standared /= 2;
                top += (bitmap.getPixel(j + 3, i) == -1) ?standared :0x00;
                standared /= 2;
                top += (bitmap.getPixel(j + 4, i) == -1) ?standared :0x00;
                standared /= 2;
                top += (bitmap.getPixel(j + 5, i) == -1) ?standared :0x00;
                standared /= 2;
                top += (bitmap.getPixel(j + 6, i) == -1) ?standared :0x00;
                standared /= 2;
                top += (bitmap.getPixel(j + 7, i) == -1) ?standared :0x00;
                pictureStr += int2StringTL((byte) (top));
            }
            int linetop = 0x0;
            if (linewidth > 0) {
                for (int k = 0; k < linewidth; k++)
                    linetop += (bitmap.getPixel(bitmap.getWidth() - linewidth + k, i) == -1) ?(int) Math.pow(2, 7 - k):0x00;
                pictureStr += int2StringTL((byte) (linetop));
            }
        }
        return pictureStr;
    }
    /**
     * Identical conversion to int2String: two uppercase hex digits, high nibble first; e.g. 0x3A
     * gives "3A".
     */
    public static String int2StringTL(byte s){
        byte s0,s1;
        String str = "";
        s0 = (byte) ((s&0xf0) >> 4);
        s1 = (byte) (s & 0x0f);
        if(s0 >=0 && s0 <= 9){
            s0 = (byte) (s0 | 0x30 );
        }
        if(s0 >= 0x0a && s0 <= 0x0f){
            s0 = (byte) (s0 + 0x37);
        }
        if(s1 >=0 && s1 <= 9){
            s1 = (byte) (s1 | 0x30 );
        }
        if(s1 >= 0x0a && s1 <= 0x0f){
            s1 = (byte) (s1 + 0x37);
        }
        byte[] bs = new byte[2];
        bs[0] = s0;
        bs[1] = s1;
        try {
            str = new String(bs,"GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }
}
