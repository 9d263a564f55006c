package com.evlario.printersdk.core;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;

import com.evlario.printersdk.exception.ParameterErrorException;
import com.evlario.printersdk.port.BasePort;
import com.evlario.printersdk.port.BluetoothPort;
import com.evlario.printersdk.port.NetPort;
import com.evlario.printersdk.port.SerialPort;
import com.evlario.printersdk.port.USBPort;
import com.evlario.printersdk.utils.IUtils;
import com.evlario.printersdk.utils.ImageUtils;
import com.evlario.printersdk.utils.Logs.ILog;
import com.evlario.printersdk.utils.Table;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Printer接口，连接打印机接口
 */

public class Printer {

    private static final String TAG = "Printer";//日志TAG
    public static String charsetName = "";//打印编码格式

    private static BasePort mPort;//端口连接基类
    int paperWidth  = 576, mLineWidth = 0;//打印机画布宽度(Pixel)
    public static Printer mPrinter;//打印机实例


    //蓝牙连接私有化构造方法
    private Printer(BluetoothDevice mDevice) {
        ILog.setLEVEL(ILog.VERBOSE);
        mPort = new BluetoothPort(mDevice);
    }

    //usb连接私有化构造方法
    private Printer(Context context, UsbDevice mDevice) {
        ILog.setLEVEL(ILog.VERBOSE);
        mPort = new USBPort(context, mDevice);
    }

    //串口连接构造方法
    public Printer(File com, int baudRate, int flags) {
        ILog.setLEVEL(ILog.VERBOSE);
        mPort = new SerialPort(com, baudRate, flags);
    }

    //网口连接私有化构造方法
    private Printer(String ip, int port) {
        ILog.setLEVEL(ILog.VERBOSE);
        mPort = new NetPort(ip, port);
    }

    //蓝牙打印机初始化
    public synchronized static Printer initPrinter(BluetoothDevice mDevice) {
        if (mPrinter == null)
            mPrinter = new Printer(mDevice);
        return mPrinter;
    }

    //usb打印机初始化
    public synchronized static Printer initPrinter(Context context, UsbDevice mDevice) {
        if (mPrinter == null) {
            mPrinter = new Printer(context, mDevice);
        }
        return mPrinter;
    }

    //WiFi打印机初始化
    public synchronized static Printer initPrinter(String ip, int port) {
        if (mPrinter == null)
            mPrinter = new Printer(ip, port);
        return mPrinter;
    }

    //串口打印机初始化
    public synchronized static Printer initPrinter(File com, int baudRate, int flags) {
        if (mPrinter == null)
            mPrinter = new Printer(com, baudRate, flags);
        return mPrinter;
    }

    //进行打印机连接操作，true(已连接)，false(连接失败)
    public boolean connectToPrinter() {
        if (mPort == null) {
            ILog.e(TAG, "Printer.java connectToPrint() no init");
            return false;
        }
        boolean open = mPort.open();
        if (!open) {
            mPrinter = null;
        }
        return open;
    }

    //true(成功)，false(失败)
    public boolean disConnect() {
        if (mPort == null) {
            ILog.e(TAG, "close failed! myPrinterPort is null");
            return false;
        }
        mPort.close();
        mPrinter = null;
        return true;
    }


    //1、返回-1，srcData有问题
    //2、返回-2，mPort有问题
    //3、返回-3，各端口发送数据有问题
    //4、返回数据字节长度
    public int transferData(byte[] srcData) {
        if (srcData == null || srcData.length == 0) {
            ILog.e(TAG, "Printer.java transferData()  failed! srcData is null or srcData has no srcData!");
            return -1;
        }
        if (mPort == null) {
            ILog.e(TAG, "Printer.java transferData()  failed! mPort is null");
            return -2;
        }
        if (mPort instanceof SerialPort || mPort instanceof USBPort) {
            int onceSendLength = 0, sendTimes = 0;
            if (mPort instanceof USBPort) {
                onceSendLength = 16 * 1024;
            } else {
                onceSendLength = 512;
            }
            sendTimes = srcData.length / onceSendLength;//发送次数
            byte[] onceSendBytes = new byte[onceSendLength];
            byte[] lastSendBytes = new byte[srcData.length - onceSendLength * sendTimes];
            if (sendTimes <= 0) {
                int sendLength = mPort.write(srcData);
                if (sendLength < 0) {
                    ILog.e(TAG, "Printer.java transferData()  failed! 第" + sendTimes + "");
                    return -3;
                }
            } else {
                for (int i = 0; i <= sendTimes - 1; i++) {
                    System.arraycopy(srcData, i * onceSendLength, onceSendBytes, 0, onceSendLength);
                    int sendLength = mPort.write(onceSendBytes);
                    if (sendLength < 0) {
                        ILog.e(TAG, "Printer.java transferData()  failed! 第" + sendTimes + "");
                        return -3;
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                System.arraycopy(srcData, onceSendLength * sendTimes, lastSendBytes, 0, srcData.length - sendTimes * onceSendLength);
                int sendLength = mPort.write(lastSendBytes);
                if (sendLength < 0) {
                    ILog.e(TAG, "Printer.java transferData()  failed! 第" + sendTimes + "");
                    return -3;
                }
            }
        } else {
            int sendLength = mPort.write(srcData);
            if (sendLength < 0) {
                ILog.e(TAG, "Printer.java transferData failed! " + "BluetoothPort|WifiPort发送失败");
                return -3;
            }
        }
        return srcData.length;
    }

    //返回值为-1，参数有问题
    //返回-2，mPort有问题
    //返回0，pReadBytes.length==0，没数据
    //返回>0，表示数据的长度
    public int read(byte[] buffer) {
        if (buffer == null || buffer.length == 0) {
            ILog.e(TAG, "Printer.java read() failed! buffer == null || buffer.length == 0");
            return -1;
        }
        if (mPort == null) {
            ILog.e(TAG, "Printer.java read() failed! myPrinterPort is null");
            return -2;
        }
        return mPort.read(buffer);
    }

    /*
        * 发送一些特殊排版打印，或者英文字符可直接用此方法
        * */
    public int printTextStr(String mText) {
        if (mText == null) return -1;
        byte[] data = null;
        try {
            data = mText.getBytes(charsetName);
            ILog.d(TAG,"data:" +  IUtils.bytesToHexString(data,data.length));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            data = mText.getBytes();
            ILog.e(TAG, "Printer.java printTextStr() exception:" + e.getMessage());
        }
        return transferData(data);
    }

    /**
     * 创建并打印条形码
     *
     * @param barcode 条形码
     */
    public int printBarCode(Barcode barcode) {
        return transferData(barcode.getBarcodeData());
    }

    /**
     * 原图转为打印机字节流并发送
     *
     * @param bitmap    要打印的bitmap
     * @param nWidth    bitmap的显示宽度
     * @param nMode     模式
     * @param alignType 对齐方式
     * @return 发送成功返true, 否则false
     */
    public boolean printBitmap(Bitmap bitmap, int nWidth, int nMode, int alignType,boolean is18Print) {
        byte[] imgData;
        if (is18Print) {
            imgData = ImageUtils.OriginalBmpTo18PrintByte(bitmap, nWidth, nMode, alignType);
        } else {
            imgData = ImageUtils.originalBmpToPrintByte(bitmap, nWidth, nMode, alignType);
        }
        if (imgData == null) {
            ILog.e(TAG, "Printer.java printBitmap() failed! imgData==null");
            return false;
        } else if (imgData.length != transferData(imgData)) {
            ILog.e(TAG, "Printer.java printBitmap() failed! imgData.length exception");
            return false;
        }
        return true;
    }

    /**
     * @param bitmap 要打印的bitmap
     * @param nWidth bitmap的显示宽度
     * @return 发送成功返true, 否则false
     */
    public boolean printGrayBitmap(Bitmap bitmap, int nWidth, int nAlgorithm, boolean is18Print) {
        byte[] imgData;
        if (is18Print) {
            imgData = ImageUtils.convertGreyImgTo18PrintByte(bitmap, nWidth, nAlgorithm);
        } else {
            imgData = ImageUtils.convertGreyImg(bitmap, nWidth, nAlgorithm);
        }
        if (imgData == null) {
            ILog.e(TAG, "Printer.java printGrayBitmap() failed! imgData==null");
            return false;
        } else if (imgData.length != transferData(imgData)) {
            ILog.e(TAG, "Printer.java printGrayBitmap() failed! imgData.length exception");
            return false;
        }
        return true;
    }


    /*
    * 打印自检页！
    * -1，失败
    * >0，底层数据发送的字节数,大于0即为成功
    * */
    public int printSelfChekPage() {
        byte[] data = new byte[]{};
        return transferData(data);/*发送打印机自检页信号*/
    }

    /*
    *
    * -1，查询异常
    * -2、-3，纸张状态异常
    * -4，纸卷盖开盖
    * -5，查询指令发送失败
    * -6，状态位0x40置位
    * 0，完好，可以正常打印
    * */
    public int getPrinterStatus() {
        ILog.d(TAG, "lqm at PrinterInstance.java getCurrentStatus() ----begin");
        byte uncapData = getDatas(2);
        ILog.d(TAG, "lqm at PrinterInstance.java getCurrentStatus() 10 04 02 查询打印机开盖状态的返回值 uncapData:" + uncapData);
        if (uncapData == -1) {
            ILog.e(TAG, "");
            return -1;
        } else if (uncapData == -2) {
            ILog.e(TAG, "");
            return -5;
        }
        if ((uncapData & 0x04) != 0) {
            ILog.d(TAG, "lqm at PrinterInstance.java getCurrentStatus() 查询打印机开盖状态：开盖");
            return -4;
        }
        if ((uncapData & 0x40) != 0) {
            ILog.d(TAG, "");
            return -6;
        }
        byte byteData0 = getDatas(4);
        ILog.d(TAG, "" + byteData0);
        if (byteData0 == -1) {
            ILog.e(TAG, "");
            return -1;
        } else if (byteData0 == -2) {
            ILog.e(TAG, "");
            return -5;
        }
        if ((byteData0 & 0x60) == 0x60) {
            ILog.e(TAG, "");
            return -2;
        }
        if ((byteData0 & 0x0c) == 0x0c) {
            ILog.e(TAG, "");
            return -3;
        }
        ILog.d(TAG, "lqm at PrinterInstance.java getCurrentStatus() ----end");
        return 0;
    }

    /*
    * -1，异常或发送失败
    * -2，正在打印中
    * -3，打印未完成，因为缺纸
    * -4，打印未完成，纸卷盖开盖
    * -5，读取超时且状态查询异常
    * -6，发送失败且状态查询异常
    * -7，返回数据与完成标志不符
    * 0，打印完成
    * */
    public int getPrintResult(int timeout) {
        ILog.d(TAG, "lqm at PrinterInstance.java getPrintingStatus() ----begin");
        try {
            byte[] formerData = new byte[512];
            int formerDataBytes = read(formerData);
            if (formerDataBytes != 0) {
                ILog.e(TAG, "lqm at PrinterInstance.java getPrintingStatus() old data this.tempReadBytes!=null");
            }
            ILog.d(TAG, "lqm at PrinterInstance.java getPrintingStatus() 开始查询！");
            byte[] data = new byte[]{};
            int sendLength = 0;
            for (int i = 0; i < 3; i++) {
                sendLength = transferData(data);
                if (sendLength > 0) {
                    ILog.d(TAG, "lqm at PrinterInstance.java getPrintingStatus() write ok!");
                    break;
                }
            }
            if (sendLength < 0) {
                int getPrinterStatus = getPrinterStatus();
                ILog.e(TAG, "lqm at PrinterInstance.java getPrintingStatus() write failed! getPrinterStatus is:" + getPrinterStatus);
                if (getPrinterStatus != -1) {
                    ILog.e(TAG, "lqm at PrinterInstance.java getPrintingStatus() write failed! 未知异常");
                    return -1;
                } else {
                    ILog.e(TAG, "");
                    return -6;
                }
            }
            //延迟100毫秒，再进行读取！
            Thread.sleep(100);

            byte[] pReadBytes = new byte[16];
            int count = (100 + timeout) / 500;
            ILog.d(TAG, "lqm at PrinterInstance.java getPrintingStatus() read count=" + count + "");
            int readLen = 0;
            while (count > 0) {
                readLen = read(pReadBytes);
                if (readLen == 0) {
                    ILog.d(TAG, "lqm at PrinterInstance.java getPrintingStatus() sleep(500)...");
                    Thread.sleep(500);
                } else {
                    ILog.d(TAG, "lqm at PrinterInstance.java getPrintingStatus() readLen is not null!");
                    break;
                }
                ILog.d(TAG, "lqm at PrinterInstance.java getPrintingStatus() 第" + (timeout / 500 - count) + "次读取是否打印完成返回");
                count--;
            }
            ILog.d(TAG, "lqm at PrinterInstance.java getPrintingStatus() readLen:" + readLen);
            ILog.d(TAG, "" + IUtils.bytesToHexString(pReadBytes, readLen));
            if (readLen == 0) {
                ILog.d(TAG, "lqm at PrinterInstance.java getPrintingStatus() timeout and read pReadBytes is null!");
                int getPrinterStatus = getPrinterStatus();
                ILog.d(TAG, "lqm at PrinterInstance.java getPrintingStatus() read failed! and getPrinterStatus is:" + getPrinterStatus);
                if (getPrinterStatus == 0) {
                    ILog.d(TAG, "lqm at PrinterInstance.java getPrintingStatus() read failed! for: 未打印完成，正在打印中！");
                    return -2;
                } else if (getPrinterStatus == -2) {
                    ILog.d(TAG, "lqm at PrinterInstance.java getPrintingStatus() read failed! for: 未打印完成，因为缺纸！");
                    return -3;
                } else if (getPrinterStatus == -4) {
                    ILog.d(TAG, "lqm at PrinterInstance.java getPrintingStatus() read failed! for: 打印未完成，纸卷盖开盖！");
                    return -4;
                } else if (getPrinterStatus == -1) {
                    ILog.d(TAG, "");
                    return -5;
                }
            }
            if (readLen < 7) {
                ILog.e(TAG, "lqm at PrinterInstance.java getPrintingStatus() pReadBytes.length!=7 pReadBytes.length=" + pReadBytes.length + "");
                return -7;
            }
            ILog.i(TAG, "lqm at PrinterInstance.java getPrintingStatus() 读到7个以上数据是:" + IUtils.bytesToHexString(pReadBytes, readLen));
            if (pReadBytes[0] == (byte) 0x37 && pReadBytes[1] == (byte) 0x22 && pReadBytes[2] == (byte) 0x31 && pReadBytes[3] == (byte) 0x32 && pReadBytes[4] == (byte) 0x33 && pReadBytes[5] == (byte) 0x34 && pReadBytes[6] == (byte) 0x00) {
                ILog.d(TAG, "lqm at PrinterInstance.java getPrintingStatus() 当前打印已经完成！");
                ILog.d(TAG, "lqm at PrinterInstance.java getPrintingStatus() ----end");
                return 0;
            } else {
                ILog.e(TAG, "");
                return -7;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ILog.e(TAG, "lqm at PrinterInstance.java getPrintingStatus() Exception! ex.getMessage()=" + ex.getMessage());
            return -1;
        }
    }

    /**
     * @param getIndex
     * @return -1 查询异常
     * -2：多次发送失败
     */
    public byte getDatas(int getIndex) {
        ILog.d(TAG, "lqm at PrinterInstance.java getData() ----begin");
        byte[] data = new byte[3];
        data[0] = 0x10;
        data[1] = 0x04;
        try {
            switch (getIndex) {
                case 2:
                    data[2] = 0X02;
                    break;
                case 3:
                    data[2] = 0X03;
                    break;
                case 4:
                    data[2] = 0X04;
                    break;
            }
            int sendLength = -1, readLength = -1;
            for (int i = 0; i < 5; i++) {
                sendLength = transferData(data);
                if (sendLength <= 0) {
                    if (i == 2) {
                        ILog.e(TAG, "lqm at PrinterInstance.java getData()多次发送失败，sendLength<=0");
                        return -2;
                    }
                    ILog.e(TAG, "lqm at PrinterInstance.java getData() 第" + i + "" + getIndex + "失败，重新发送");
                    Thread.sleep(50);
                    continue;
                }
                for (byte b = 0; b < 30; b++) {
                    byte[] pReadBytes = new byte[1024];
                    readLength = read(pReadBytes);
                    ILog.d("", "lqm at PrinterInstance.java getData() 第" + b + "次读取到的数据长度：" + readLength);
                    if (readLength <= 0) {
                        Thread.sleep(50);
                    } else {
                        byte[] data2 = new byte[readLength];
                        System.arraycopy(pReadBytes, 0, data2, 0, data2.length);
                        ILog.d("", data2[data2.length - 1] + "");
                        return data2[data2.length - 1];
                    }
                }
                if (readLength <= 0) {
                    if (i == 2) {
                        ILog.e(TAG, "lqm at PrinterInstance.java getData() 多次发送成功，但未正常读取到返回，通信异常");
                        return -1;
                    }
                    ILog.e(TAG, "lqm at PrinterInstance.java getData() 第" + i + "次发送成功后，10次都未接收到打印机返回，readLength<=0，重新发送");
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            ILog.e(TAG, "lqm at PrinterInstance.java getDatas() Exception! e.getMessage()=" + e.getMessage());
            return -1;
        }
        ILog.d(TAG, "lqm at PrinterInstance.java getData() ----begin");
        return -1;
    }

    /**
     * 切纸
     *
     * @param mode
     * @param distance
     */
    public void cutPaper(int mode, int distance) {
        byte func_D6 = (byte) mode;
        if (mode == 48 || mode == 49) {
            distance = 0;
        }
        transferData(new byte[]{0x1d, 0x56, func_D6, (byte) distance});
    }

    public void cleanPrinter() {
        byte[] data = new byte[]{};
        transferData(data);
    }

    /**
     * 设置左边空白距离
     *
     * @param leftSpace
     */
    public void setLeftMargin(int leftSpace) {
        transferData(new byte[]{0x1d, 0x4c, (byte) (leftSpace % 256), (byte) (leftSpace / 256)});
    }

    /**
     * 字体选择，倍高，倍宽，下划线，反显
     *
     * @param fonttype
     * @param fontsize
     * @param fontbytewidth
     * @param underline
     * @param inverse
     */
    public void setFont(int fonttype, int fontsize, int fontbytewidth, int underline, int inverse) {
        byte data = 0x00;
        byte temp = 0x00;
        temp = (fonttype == 0 || fonttype == 1 ? (byte) fonttype : 0);
        data |= (temp & 0x01);
        temp = (underline == 0 || underline == 1 ? (byte) underline : 0);
        data |= ((temp & 0x01) << 0x03);
        temp = (inverse == 0 || inverse == 1 ? (byte) inverse : 0);
        data |= ((temp & 0x01) << 0x07);
        transferData(new byte[]{0x1b, 0x21, data});
        data = 0x00;
        temp = 0x00;
        temp = ((fontsize < 0 || fontsize > 7) ? 0 : (byte) fontsize);
        data |= ((temp & 0x0F) << 0x04);
        temp = ((fontbytewidth < 0 || fontbytewidth > 7) ? 0 : (byte) fontbytewidth);
        data |= (temp & 0x0F);
        transferData(new byte[]{0x1d, 0x21, data});
    }

    /**
     * 设置打印机属性
     *
     * @param type 需设置的打印机属性
     * @param N    N值
     */
    public void setPrinter(int type, int N) {
        byte[] data = new byte[3];
        switch (type) {
            case 11:
                data[0] = 0x1b;
                data[1] = 0x20;
                break;
            case 13:
                data[0] = 0x1b;
                data[1] = 0x61;
                if (N > 2 || N < 0)
                    N = 0;
                break;
            case 0:
                data[0] = 0x1b;
                data[1] = 0x4a;
                break;
            case 4:
                data[0] = 0x1b;
                data[1] = 0x56;
                break;
            case 1:
                data[0] = 0x1b;
                data[1] = 0x64;
                break;
        }
        data[2] = (byte) N;
        transferData(data);
    }

    /**
     * 打印表格
     *
     * @param table
     */
    public void printTable(Table table) {
        printTextStr(table.getTableText());
    }

    /**
     * 进入网络设置模式
     *
     * @return
     */
    public boolean enterNetSetModel() {
        String cmdStr = "";
        int sendLength = printTextStr(cmdStr);
        if (sendLength <= 0) {
            ILog.e(TAG, "lqm at Printer.java setNet()发送失败，sendLength<=0");
            return false;
        }
        byte[] pReadBytes = null;
        int readLen = -1;
        for (int i = 0; i < 10; i++) {
            byte[] pReadBytes2 = new byte[1024];
            readLen = read(pReadBytes2);
            ILog.d("", "lqm at PrinterInstance.java setNet() 第" + i + "次读取到的数据长度：" + readLen);
            if (readLen > 0) {
                pReadBytes = new byte[readLen];
                System.arraycopy(pReadBytes2, 0, pReadBytes, 0, pReadBytes.length);
                ILog.d("", IUtils.bytesToHexString(pReadBytes, readLen) + ",readLen:" + readLen);
                break;
            } else {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (readLen <= 0) {
            ILog.e(TAG, "lqm at PrinterInstance.java setNet() readLen<=0");
            return false;
        }
        String str2 = "";
        try {
            str2 = new String(pReadBytes, "");
            if (str2.contains("$OK,Opened$")) {
                return true;
            } else {
                ILog.e(TAG, "" + str2);
                return false;
            }
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            ILog.e(TAG, "lqm at PrinterInstance.java setNet()  e:" + e2.getMessage());
            return false;
        }
    }

    /**
     * 设置wifi的ssid和密码
     *
     * @param ssid   名称
     * @param secret 密码
     * @return
     */
    public boolean setSSIDandSecret(String ssid, String secret) {
        if (ssid == null || "".equals(ssid) || secret == null) {
            ILog.e(TAG, "lqm at Printer.java setSSIDandSecret()参数异常");
            return false;
        }
        String cmdStr = "" + ssid + "," + secret + "";
        int sendLength2 = printTextStr(cmdStr);
        if (sendLength2 <= 0) {
            ILog.e(TAG, "lqm at Printer.java setNet()发送设置失败，sendLength2<=0");
            return false;
        }
        byte[] pReadBytes2 = null;
        int readLen2 = -1;
        for (int i2 = 0; i2 < 10; i2++) {
            byte[] pReadBytes = new byte[1024];
            readLen2 = read(pReadBytes);
            ILog.d("", "lqm at PrinterInstance.java setNet() 第" + i2 + "次读取到的数据长度：" + readLen2);
            if (readLen2 > 0) {
                pReadBytes2 = new byte[readLen2];
                System.arraycopy(pReadBytes, 0, pReadBytes2, 0, pReadBytes2.length);
                ILog.d("", IUtils.bytesToHexString(pReadBytes2, readLen2) + ",readLen2:" + readLen2);
                break;
            } else {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        }
        if (readLen2 <= 0) {
            ILog.e(TAG, "lqm at PrinterInstance.java setNet() readLen2<=0");
            return false;
        }
        String str3 = "";
        try {
            str3 = new String(pReadBytes2, "");
            if (str3.contains("")) {
                ILog.e(TAG, "lqm at PrinterInstance.java setNet() 成功：" + str3);
                return true;
            } else if (str3.contains("ERROR")) {
                ILog.e(TAG, "lqm at PrinterInstance.java setNet() 失败：" + str3);
                return false;
            }
        } catch (UnsupportedEncodingException e3) {
            e3.printStackTrace();
            ILog.e(TAG, "lqm at PrinterInstance.java setNet()  e2:" + e3.getMessage());
            return false;
        }
        ILog.e(TAG, "lqm at PrinterInstance.java setNet() 格式异常：" + str3);
        return false;
    }

    /**
     * 设置网络是否自动分配ip,还有新的ip网关和掩码
     *
     * @param isDHCPModel
     * @param mNetWorkIP
     * @param mNetWorkGateway
     * @param mNetWorkMask
     * @return
     */
    public boolean setIP(boolean isDHCPModel, String mNetWorkIP, String mNetWorkGateway, String mNetWorkMask) {
        if (!isDHCPModel && (mNetWorkIP == null || "".equals(mNetWorkIP) || mNetWorkGateway == null || "".equals(mNetWorkGateway) || mNetWorkMask == null || "".equals(mNetWorkMask))) {
            ILog.e(TAG, "lqm at Printer.java setSSIDandSecret()参数异常");
            return false;
        }
        String cmdStr = isDHCPModel ? "" : "" + mNetWorkIP + "" + mNetWorkMask + "" + mNetWorkGateway + "\r\n";
        int sendLength2 = printTextStr(cmdStr);
        if (sendLength2 <= 0) {
            ILog.e(TAG, "lqm at Printer.java setNet()发送设置失败，sendLength2<=0");
            return false;
        }
        byte[] pReadBytes2 = null;
        int readLen2 = -1;
        for (int i2 = 0; i2 < 10; i2++) {
            byte[] pReadBytes = new byte[1024];
            readLen2 = read(pReadBytes);
            ILog.d("", "lqm at PrinterInstance.java setNet() 第" + i2 + "次读取到的数据长度：" + readLen2);
            if (readLen2 > 0) {
                pReadBytes2 = new byte[readLen2];
                System.arraycopy(pReadBytes, 0, pReadBytes2, 0, pReadBytes2.length);
                ILog.d("", IUtils.bytesToHexString(pReadBytes2, readLen2) + ",readLen2:" + readLen2);
                break;
            } else {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        }
        if (readLen2 <= 0) {
            ILog.e(TAG, "lqm at PrinterInstance.java setNet() readLen2<=0");
            return false;
        }
        String str3 = "";
        try {
            str3 = new String(pReadBytes2, "");
            if (str3.contains("ERROR")) {
                ILog.e(TAG, "lqm at PrinterInstance.java setNet() 失败：" + str3);
                return false;
            } else if (str3.contains("")) {
                ILog.e(TAG, "lqm at PrinterInstance.java setNet() 成功：" + str3);
                return true;
            }
        } catch (UnsupportedEncodingException e3) {
            e3.printStackTrace();
            ILog.e(TAG, "lqm at PrinterInstance.java setNet()  e2:" + e3.getMessage());
            return false;
        }
        ILog.e(TAG, "lqm at PrinterInstance.java setNet() 格式异常：" + str3);
        return false;
    }

    /**
     * 获取打印机引导程序版本
     *
     * @return 引导版本
     * @throws InterruptedException
     */
    public String getPrinterBootVersion() throws InterruptedException {
        ILog.i(TAG, "HTW 进入  getPrinterBootVersion() ==start");
        byte[] readBuf = new byte[1024];
        byte[] cmd = new byte[]{};
        int len = -1;


        int sendLen = -1;
        for (int index = 0; index < 3; index++) {
            sendLen = this.transferData(cmd);
            if (sendLen > 0) {
                break;
            }

            Thread.sleep(500);
        }

        //如果小于0，证明发送数据失败,至少应该发送1个byte
        if (sendLen <= 0) {
            ILog.e(TAG, "执行：HTW getPrinterBootVersion() sendLen<=0:" + sendLen);
            return null;
        }

        Thread.sleep(500);


        for (int i = 0; i < 10; i++) {
            len = this.read(readBuf);
            if (len > 0) {
                ILog.i(TAG, "执行：HTW getPrinterBootVersion() 第" + i + "" + new String(readBuf, 0, len));
                ILog.i(TAG, "执行：HTW getPrinterBootVersion() 第" + i + "次,十六机制数：" + IUtils.bytesToHexString(readBuf, len));
                Thread.sleep(500);
                break;
            } else {
                ILog.i(TAG, "执行：HTW getPrinterBootVersion() 第" + i + "次,读取长度：" + len);
                Thread.sleep(500);
            }
        }
        if (len <= 0) {
            ILog.e(TAG, "执行：HTW 打印机读取长度:" + len);
            return null;
        }
        ILog.i(TAG, "执行：HTW getPrinterBootVersion() 读取长度：" + len);
        ILog.i(TAG, "执行：HTW getPrinterBootVersion() byte数组为：" + IUtils.bytesToHexString(readBuf, len));
        String bootVersion = new String(readBuf, 0, len);
        if (bootVersion == "" || bootVersion.equals("")) {//返回内容为空
            ILog.e(TAG, "");
            return bootVersion;
        }

        ILog.i(TAG, "执行：HTW getPrinterBootVersion() ==end");
        return bootVersion;
    }

    /**
     * 获取打印机固件版本
     *
     * @return 固件版本
     * @throws InterruptedException
     */
    public String getPrinterFirmVersion() throws InterruptedException {
        ILog.i(TAG, "HTW 进入  getPrinterFirmVersion() ==start");
        byte[] readBuf = new byte[1024];
        byte[] cmd = new byte[]{};
        int len = -1;


        int sendLen = -1;
        for (int i = 0; i < 3; i++) {
            sendLen = this.transferData(cmd);
            if (sendLen > 0) {
                break;
            }

            Thread.sleep(500);
        }

        //如果小于0，证明发送数据失败,至少应该发送1个byte
        if (sendLen <= 0) {
            ILog.e(TAG, "执行：HTW getPrinterFirmVersion() sendLen<=0:" + sendLen);
            return null;
        }

        Thread.sleep(500);


        for (int i = 0; i < 10; i++) {
            len = this.read(readBuf);
            if (len > 0) {
                ILog.i(TAG, "执行：HTW getPrinterFirmVersion() 第" + i + "" + new String(readBuf, 0, len));
                ILog.i(TAG, "执行：HTW getPrinterFirmVersion() 第" + i + "次,十六机制数：" + IUtils.bytesToHexString(readBuf, len));
                Thread.sleep(500);
                break;
            } else {
                ILog.i(TAG, "执行：HTW getPrinterFirmVersion() 第" + i + "次,读取长度：" + len);
                Thread.sleep(500);
            }
        }
        if (len <= 0) {
            ILog.e(TAG, "执行：HTW 打印机读取长度:" + len);
            return null;
        }
        ILog.i(TAG, "执行：HTW getPrinterFirmVersion() 读取长度：" + len);
        ILog.i(TAG, "执行：HTW getPrinterFirmVersion() byte数组为：" + IUtils.bytesToHexString(readBuf, len));
        String firmVersion = new String(readBuf, 0, len);
        //返回内容为空
        if (firmVersion == "" || firmVersion.equals("")) {
            ILog.e(TAG, "");
            return firmVersion;
        }

        ILog.i(TAG, "执行：HTW getPrinterFirmVersion() ==end");
        return firmVersion;
    }

    /**
     * 获取制造商
     *
     * @return 制造商
     * @throws InterruptedException
     */
    public String getPrinterManafactory() throws InterruptedException {
        ILog.i(TAG, "HTW 进入  getPrinterManafactory() ==start");
        byte[] readBuf = new byte[1024];
        byte[] cmd = new byte[]{};
        int len = -1;


        int sendLen = -1;
        for (int i = 0; i < 3; i++) {
            sendLen = this.transferData(cmd);
            if (sendLen > 0) {
                break;
            }

            Thread.sleep(500);
        }

        //如果小于0，证明发送数据失败,至少应该发送1个byte
        if (sendLen <= 0) {
            ILog.e(TAG, "执行：HTW getPrinterManafactory() sendLen<=0:" + sendLen);
            return null;
        }

        Thread.sleep(500);


        for (int i = 0; i < 10; i++) {
            len = this.read(readBuf);
            if (len > 0) {
                ILog.i(TAG, "执行：HTW getPrinterManafactory() 第" + i + "" + new String(readBuf, 0, len));
                ILog.i(TAG, "执行：HTW getPrinterManafactory() 第" + i + "次,十六机制数：" + IUtils.bytesToHexString(readBuf, len));
                Thread.sleep(500);
                break;
            } else {
                ILog.i(TAG, "执行：HTW getPrinterManafactory() 第" + i + "次,读取长度：" + len);
                Thread.sleep(500);
            }
        }
        if (len <= 0) {
            ILog.e(TAG, "执行：HTW 打印机读取长度:" + len);
            return null;
        }
        ILog.i(TAG, "执行：HTW getPrinterManafactory() 读取长度：" + len);
        ILog.i(TAG, "执行：HTW getPrinterManafactory() byte数组为：" + IUtils.bytesToHexString(readBuf, len));
        String manufactory = new String(readBuf, 0, len);
        //返回内容为空
        if (manufactory == "" || manufactory.equals("")) {
            ILog.e(TAG, "");
            return manufactory;
        }

        ILog.i(TAG, "执行：HTW getPrinterManafactory() ==end");
        return manufactory;
    }

    /**
     * 获取打印机型号
     *
     * @return 型号
     * @throws InterruptedException
     */
    public String getPrinterModel() throws InterruptedException {
        ILog.i(TAG, "HTW 进入  getPrinterModel() ==start");
        byte[] readBuf = new byte[1024];
        byte[] cmd = new byte[]{};
        int len = -1;


        int sendLen = -1;
        for (int i = 0; i < 3; i++) {
            sendLen = this.transferData(cmd);
            if (sendLen > 0) {
                break;
            }

            Thread.sleep(500);
        }

        //如果小于0，证明发送数据失败,至少应该发送1个byte
        if (sendLen <= 0) {
            ILog.e(TAG, "执行：HTW getPrinterModel() sendLen<=0:" + sendLen);
            return null;
        }

        Thread.sleep(500);


        for (int i = 0; i < 10; i++) {
            len = this.read(readBuf);
            if (len > 0) {
                ILog.i(TAG, "执行：HTW getPrinterModel() 第" + i + "" + new String(readBuf, 0, len));
                ILog.i(TAG, "执行：HTW getPrinterModel() 第" + i + "次,十六机制数：" + IUtils.bytesToHexString(readBuf, len));
                Thread.sleep(500);
                break;
            } else {
                ILog.i(TAG, "执行：HTW getPrinterModel() 第" + i + "次,读取长度：" + len);
                Thread.sleep(500);
            }
        }
        if (len <= 0) {
            ILog.e(TAG, "执行：HTW 打印机读取长度:" + len);
            return null;
        }
        ILog.i(TAG, "执行：HTW getPrinterModel() 读取长度：" + len);
        ILog.i(TAG, "执行：HTW getPrinterModel() byte数组为：" + IUtils.bytesToHexString(readBuf, len));
        String modelName = new String(readBuf, 0, len);
        if (modelName == "" || modelName.equals("")) {//返回内容为空
            ILog.e(TAG, "");
            return modelName;
        }

        ILog.i(TAG, "执行：HTW getPrinterModel() ==end");
        return modelName;
    }


    /**
     * 获取打印机序列号
     *
     * @return 序列号
     * @throws InterruptedException
     */
    public String getPrinterSerialNumber() throws InterruptedException {
        ILog.i(TAG, "HTW 进入  getPrinterSerialNumber() ==start");
        byte[] readBuf = new byte[1024];
        byte[] cmd = new byte[]{};
        int len = -1;


        int sendLen = -1;
        for (int i = 0; i < 3; i++) {
            sendLen = this.transferData(cmd);
            if (sendLen > 0) {
                break;
            }

            Thread.sleep(500);
        }

        //如果小于0，证明发送数据失败,至少应该发送1个byte
        if (sendLen <= 0) {
            ILog.e(TAG, "执行：HTW getPrinterSerialNumber() sendLen<=0:" + sendLen);
            return null;
        }

        Thread.sleep(500);


        for (int i = 0; i < 10; i++) {
            len = this.read(readBuf);
            if (len > 0) {
                ILog.i(TAG, "执行：HTW getPrinterSerialNumber() 第" + i + "" + new String(readBuf, 0, len));
                ILog.i(TAG, "执行：HTW getPrinterSerialNumber() 第" + i + "次,十六机制数：" + IUtils.bytesToHexString(readBuf, len));
                Thread.sleep(500);
                break;
            } else {
                ILog.i(TAG, "执行：HTW getPrinterSerialNumber() 第" + i + "次,读取长度：" + len);
                Thread.sleep(500);
            }
        }
        if (len <= 0) {
            ILog.e(TAG, "执行：HTW 打印机读取长度:" + len);
            return null;
        }
        ILog.i(TAG, "执行：HTW getPrinterSerialNumber() 读取长度：" + len);
        ILog.i(TAG, "执行：HTW getPrinterSerialNumber() byte数组为：" + IUtils.bytesToHexString(readBuf, len));
        String serialNumber = new String(readBuf, 0, len);
        if (serialNumber == "" || serialNumber.equals("")) {//返回内容为空
            ILog.e(TAG, "");
            return serialNumber;
        }

        ILog.i(TAG, "执行：HTW getPrinterSerialNumber() ==end");
        return serialNumber;
    }

    /**
     * 获取色带使用电量或次数
     *
     * @return 0：色带系统设置最大值；1：色带使用剩余值
     * @throws InterruptedException
     */
    public int[] getRibbonStatus() throws InterruptedException {
        ILog.i(TAG, "HTW 进入  getRibbonStatus() ==start");
        int[] result = new int[2];
        result[0] = -1;
        result[1] = -1;
        byte[] readBuf = new byte[1024];
        byte[] cmd = new byte[]{};
        int len = -1;


        int sendLen = -1;
        for (int i = 0; i < 3; i++) {
            sendLen = this.transferData(cmd);
            if (sendLen > 0) {
                break;
            }

            Thread.sleep(500);
        }

        //如果小于0，证明发送数据失败,至少应该发送1个byte
        if (sendLen <= 0) {
            ILog.e(TAG, "执行：HTW getRibbonStatus() sendLen<=0:" + sendLen);
            return result;
        }

        Thread.sleep(500);


        for (int i = 0; i < 10; i++) {
            len = this.read(readBuf);
            if (len > 0) {
                ILog.i(TAG, "执行：HTW getRibbonStatus() 第" + i + "次,十六机制数：" + IUtils.bytesToHexString(readBuf, len));
                Thread.sleep(500);
                break;
            } else {
                ILog.i(TAG, "执行：HTW getRibbonStatus() 第" + i + "次,读取长度：" + len);
                Thread.sleep(500);
            }
        }
        if (len <= 0) {
            ILog.e(TAG, "执行：HTW getRibbonStatus 打印机读取长度:" + len);
            return result;
        }
        if (len >= 4) {
            byte[] byteCodes = new byte[len];
            System.arraycopy(readBuf, 0, byteCodes, 0, byteCodes.length);
            ILog.d("", IUtils.bytesToHexString(byteCodes, len) + ",readLen:" + len);
            int systemSetValue = (byteCodes[0] & 0xFF) + (byteCodes[1] & 0xFF) * 256;
            int leftValue = (byteCodes[2] & 0xFF) + (byteCodes[3] & 0xFF) * 256;
            result[0] = systemSetValue;
            result[1] = leftValue;
            return result;
        } else {
            ILog.e(TAG, "执行：HTW getRibbonStatus 打印机读取长度异常:" + len);
        }
        return result;
    }

    /**
     * 获取打印机电池电压
     *
     * @return [0]：实时电压值；[1]：是否为充电状态
     * @throws InterruptedException
     */
    public int[] getButteryStatus() throws InterruptedException {
        ILog.i(TAG, "HTW 进入  getButteryStatus() ==start");
        int[] result = new int[2];
        result[0] = -1;
        result[1] = -1;
        byte[] readBuf = new byte[1024];
        byte[] cmd = new byte[]{};
        int len = -1;


        int sendLen = -1;
        for (int i = 0; i < 3; i++) {
            sendLen = this.transferData(cmd);
            if (sendLen > 0) {
                break;
            }

            Thread.sleep(500);
        }

        //如果小于0，证明发送数据失败,至少应该发送1个byte
        if (sendLen <= 0) {
            ILog.e(TAG, "执行：HTW getButteryStatus() sendLen<=0:" + sendLen);
            return result;
        }

        Thread.sleep(500);


        for (int i = 0; i < 10; i++) {
            len = this.read(readBuf);
            if (len > 0) {
                ILog.i(TAG, "执行：HTW getButteryStatus() 第" + i + "次,十六机制数：" + IUtils.bytesToHexString(readBuf, len));
                Thread.sleep(500);
                break;
            } else {
                ILog.i(TAG, "执行：HTW getButteryStatus() 第" + i + "次,读取长度：" + len);
                Thread.sleep(500);
            }
        }
        if (len <= 0) {
            ILog.e(TAG, "执行：HTW getButteryStatus 打印机读取长度:" + len);
            return result;
        }
        if (len >= 2) {
            byte[] byteCodes = new byte[len];
            System.arraycopy(readBuf, 0, byteCodes, 0, byteCodes.length);
            ILog.d("", IUtils.bytesToHexString(byteCodes, len) + ",readLen:" + len);
            int voltageValue = byteCodes[0];
            int isChargingValue = byteCodes[1];
            result[0] = voltageValue;
            result[1] = isChargingValue;
            return result;
        } else {
            ILog.e(TAG, "执行：HTW getButteryStatus 打印机读取长度异常:" + len);
        }
        return result;
    }

    /**
     * 获取打印机的连接类型及wifi局域网的连接状态
     *
     * @return [0]：连接类型；[1]：wifi网络连接状态
     * @throws InterruptedException
     */
    public int[] getConnectionStatus() throws InterruptedException {
        ILog.i(TAG, "HTW 进入  getConnectionStatus() ==start");
        int[] result = new int[2];
        result[0] = -1;
        result[1] = -1;
        byte[] readBuf = new byte[1024];
        byte[] cmd = new byte[]{};
        int len = -1;


        int sendLen = -1;
        for (int i = 0; i < 3; i++) {
            sendLen = this.transferData(cmd);
            if (sendLen > 0) {
                break;
            }

            Thread.sleep(500);
        }

        //如果小于0，证明发送数据失败,至少应该发送1个byte
        if (sendLen <= 0) {
            ILog.e(TAG, "执行：HTW getConnectionStatus() sendLen<=0:" + sendLen);
            return result;
        }

        Thread.sleep(500);


        for (int i = 0; i < 10; i++) {
            len = this.read(readBuf);
            if (len > 0) {
                ILog.i(TAG, "执行：HTW getConnectionStatus() 第" + i + "次,十六机制数：" + IUtils.bytesToHexString(readBuf, len));
                Thread.sleep(500);
                break;
            } else {
                ILog.i(TAG, "执行：HTW getConnectionStatus() 第" + i + "次,读取长度：" + len);
                Thread.sleep(500);
            }
        }
        if (len <= 0) {
            ILog.e(TAG, "执行：HTW getConnectionStatus 打印机读取长度:" + len);
            return result;
        }
        if (len >= 2) {
            byte[] byteCodes = new byte[len];
            System.arraycopy(readBuf, 0, byteCodes, 0, byteCodes.length);
            ILog.d("", IUtils.bytesToHexString(byteCodes, len) + ",readLen:" + len);
            int connectType = byteCodes[0];
            int wifiNetConnect = byteCodes[1];
            result[0] = connectType;
            result[1] = wifiNetConnect;
            return result;
        } else {
            ILog.e(TAG, "执行：HTW getConnectionStatus 打印机读取长度异常:" + len);
        }
        return result;
    }

    /**
     * 获取打印机的实际可打印宽度
     *
     * @return 可打印宽度
     * @throws InterruptedException
     */
    public int getValidPrintWidth() throws InterruptedException {
        ILog.i(TAG, "HTW 进入  getValidPrintWidth() ==start");
        byte[] readBuf = new byte[1024];
        byte[] cmd = new byte[]{};
        int len = -1;

        int sendLen = -1;
        for (int index = 0; index < 3; index++) {
            sendLen = this.transferData(cmd);
            if (sendLen > 0) {
                break;
            }

            Thread.sleep(500);
        }

        //如果小于0，证明发送数据失败,至少应该发送1个byte
        if (sendLen <= 0) {
            ILog.e(TAG, "执行：HTW getValidPrintWidth() sendLen<=0:" + sendLen);
            return -1;
        }

        Thread.sleep(500);


        for (int i = 0; i < 10; i++) {
            len = this.read(readBuf);
            if (len > 0) {
                ILog.i(TAG, "执行：HTW getValidPrintWidth() 第" + i + "次,十六机制数：" + IUtils.bytesToHexString(readBuf, len));
                Thread.sleep(500);
                break;
            } else {
                ILog.i(TAG, "执行：HTW getValidPrintWidth() 第" + i + "次,读取长度：" + len);
                Thread.sleep(500);
            }
        }
        if (len <= 0) {
            ILog.e(TAG, "执行：HTW getValidPrintWidth 打印机读取长度:" + len);
            return -1;
        }
        if (len >= 2) {
            byte[] byteCodes = new byte[len];
            System.arraycopy(readBuf, 0, byteCodes, 0, byteCodes.length);
            ILog.d("", IUtils.bytesToHexString(byteCodes, len) + ",readLen:" + len);
            int validPrintWidth = (byteCodes[0] & 0xFF) + (byteCodes[1] & 0xFF) * 256;
            return validPrintWidth;
        } else {
            ILog.e(TAG, "执行：HTW getValidPrintWidth 打印机读取长度异常:" + len);
        }
        return -1;
    }

    /**
     * 获取打印机概要信息
     *
     * @return 概要信息
     * @throws InterruptedException
     */
    public String getPrinterSummary() throws InterruptedException {
        ILog.i(TAG, "HTW 进入  getPrinterSummary() ==start");
        byte[] readBuf = new byte[1024];
        byte[] cmd = new byte[]{};
        int len = -1;


        int sendLen = -1;
        for (int i = 0; i < 3; i++) {
            sendLen = this.transferData(cmd);
            if (sendLen > 0) {
                break;
            }

            Thread.sleep(500);
        }

        //如果小于0，证明发送数据失败,至少应该发送1个byte
        if (sendLen <= 0) {
            ILog.e(TAG, "执行：HTW getPrinterSummary() sendLen<=0:" + sendLen);
            return null;
        }

        Thread.sleep(500);


        for (int i = 0; i < 10; i++) {
            len = this.read(readBuf);
            if (len > 0) {
                ILog.i(TAG, "执行：HTW getPrinterSummary() 第" + i + "" + new String(readBuf, 0, len));
                ILog.i(TAG, "执行：HTW getPrinterSummary() 第" + i + "次,十六机制数：" + IUtils.bytesToHexString(readBuf, len));
                Thread.sleep(500);
                break;
            } else {
                ILog.i(TAG, "执行：HTW getPrinterSummary() 第" + i + "次,读取长度：" + len);
                Thread.sleep(500);
            }
        }
        if (len <= 0) {
            ILog.e(TAG, "执行：HTW 打印机读取长度:" + len);
            return null;
        }
        ILog.i(TAG, "执行：HTW getPrinterSummary() 读取长度：" + len);
        ILog.i(TAG, "执行：HTW getPrinterSummary() byte数组为：" + IUtils.bytesToHexString(readBuf, len));
        String summary = new String(readBuf, 0, len);
        //返回内容为空
        if (summary == "" || summary.equals("")) {
            ILog.e(TAG, "");
            return summary;
        }

        ILog.i(TAG, "执行：HTW getPrinterSummary() ==end");
        return summary;
    }


    /**
     * 打印机获取标签纸长度
     *
     * @return 标签纸长度
     * -2  多次发送失败
     * -1 查询异常
     */
    public int getPrinterLableTempletSize() {
        byte[] data = new byte[]{};
        int sendLength = -1;
        for (int i = 0; i < 3; i++) {
            sendLength = transferData(data);
            if (sendLength > 0)
                break;
            ILog.e(TAG, "lqm at PrinterInstance.java getPrinterLableTempletSize() 第" + i + "次发送失败，重新发送");
            try {
                Thread.sleep(50);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
        }
        if (sendLength <= 0) {
            ILog.e(TAG, "lqm at Printer.java getPrinterLableTempletSize()多次发送失败，sendLength<=0");
            return -2;
        }
        for (int i2 = 0; i2 < 10; i2++) {
            byte[] pReadBytes2 = new byte[1024];
            int readLength = read(pReadBytes2);
            ILog.d("", "lqm at PrinterInstance.java getPrinterLableTempletSize() 第" + i2 + "次读取到的数据长度：" + readLength);
            if (readLength > 6) {
                byte[] data2 = new byte[readLength];
                System.arraycopy(pReadBytes2, 0, data2, 0, data2.length);
                ILog.d("", IUtils.bytesToHexString(data2, readLength) + ",readLen:" + readLength);
                return ((data2[readLength - 2] & 0xFF) * 256) + (data2[readLength - 1] & 0xFF);

            } else {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        }
        ILog.e(TAG, "lqm at PrinterInstance.java getPrinterLableTempletSize() end");
        return -1;
    }

    /**
     * 取消当前打印机标签打印
     *
     * @return
     */
    public boolean cancelLabelPrint() {
        byte[] data = new byte[]{};
        int sendLength = -1;
        for (int i = 0; i < 3; i++) {
            sendLength = transferData(data);
            if (sendLength > 0)
                break;
            else
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
        }
        if (sendLength <= 0)
            return false;
        return true;
    }

    /**
     * 打印机开启 标签查询状态
     *
     * @return
     */
    public boolean labelPrintStatueQueryEnable() {
        byte[] data = new byte[]{};
        int sendLength = -1;
        for (int i = 0; i < 3; i++) {
            sendLength = transferData(data);
            if (sendLength > 0)
                break;
            else
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
        }
        if (sendLength <= 0)
            return false;
        return true;
    }


    /**
     * 打印机关闭 标签查询状态
     *
     * @return
     */
    public boolean LabelPrintStatueQueryDisable() {
        byte[] data = new byte[]{};
        int sendLength = -1;
        for (int i = 0; i < 3; i++) {
            sendLength = transferData(data);
            if (sendLength > 0)
                break;
            else
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
        }
        if (sendLength <= 0)
            return false;
        return true;
    }

    //发送20字节的图形标签头，再发送图像数据
    public boolean drawGraphicLabel(byte[] imgData, int copies, int dm_left, int dm_top, int graphic_width, int graphic_height, int graphic_t) {
        byte[] mData = new byte[20];
        mData[0] = 0x1e;
        mData[1] = 0x19;
        mData[2] = 0x11;
        mData[3] = (byte) (dm_top % 256);
        mData[4] = (byte) (dm_top / 256);
        mData[5] = (byte) (graphic_width % 256);
        mData[6] = (byte) (graphic_width / 256);
        mData[7] = (byte) (dm_left);
        mData[8] = 0x00;
        mData[9] = (byte) (copies);
        mData[10] = (byte) (graphic_height % 256);
        mData[11] = (byte) (graphic_height / 256);
        mData[12] = (byte) (graphic_t % 256);
        mData[13] = (byte) (graphic_t / 256);
        mData[14] = (byte) (graphic_height % 256);
        mData[15] = (byte) (graphic_height / 256);
        if (imgData.length < 65536) {
            mData[16] = (byte) (imgData.length % 256);
            mData[17] = (byte) (imgData.length / 256);
            mData[18] = 0;
            mData[19] = 0;
        } else {
            mData[16] = (byte) ((imgData.length - 65536) % 256);
            mData[17] = (byte) ((imgData.length - 65536) / 256);
            mData[18] = (byte) ((imgData.length / 65536) % 256);
            mData[19] = (byte) ((imgData.length / 65536) / 256);
        }
        if (transferData(mData) <= 0 || transferData(imgData) <= 0)
            return false;
        ILog.e("Printer", "drawGraphicLabel:" + IUtils.bytesToHexString(mData, mData.length));
        return true;
    }



    /**
     * 获取纸张宽度
     * @return
     */
    public int getPaperWidth() {
        return paperWidth;
    }

    /**
     * 设置当前纸张宽度
     * @param paperWidth
     */
    public void setPaperWidth(int paperWidth) {
        this.paperWidth = paperWidth;
    }

    /**
     * 设置标签打印页面信息
     *
     * @param type       类型
     * @param labelWidth 标签纸宽度
     * @param labelHigh  标签纸高度
     * @param spaceHigh  标签纸间隙高度
     * @return 页面是否设置成功
     */
    public boolean pageSetup(int type, int labelWidth, int labelHigh, int spaceHigh) throws ParameterErrorException {
        if (type <= 0 || labelWidth <= 0 || labelHigh < 0 || spaceHigh <= 0) {
            throw new ParameterErrorException("");
        }
        String pageSetupCmd = "! " + (labelHigh * 8) + "" + labelWidth + " " + spaceHigh + "" + type * 8 + "" + "\r\n";
        ILog.d(TAG, pageSetupCmd);
        return printTextStr(pageSetupCmd) > 0 ? true : false;
    }

    /**
     * 打印水平线
     *
     * @param lineWidth 线宽
     * @param x         x轴坐标
     * @param y         y轴坐标
     * @param lineLen   线长
     * @param lineHigh  线高
     * @param isLine    是否是real line
     * @return 是否画线成功
     */
    public boolean drawLine(int lineWidth, int x, int y, int lineLen, int lineHigh, boolean isLine) throws ParameterErrorException {
        if (lineWidth <= 0 || x < 0 || y < 0 || lineLen <= 0 || lineHigh <= 0) {
            throw new ParameterErrorException("");
        }
        if (lineWidth + lineLen > paperWidth) {
            lineLen = paperWidth - lineWidth;
        }
        if (lineWidth > 5) {
            lineWidth = 1;
        }
        String drawLine = "";
        if (isLine)
            drawLine = "LINE " + x + " " + y + " " + lineLen + " " + lineHigh + " " + lineWidth + "" + "\r\n";//LINE 100 100 420 50 1
        else
            drawLine = "" + x + " " + y + " " + lineLen + " " + lineHigh + " " + lineWidth + "";
        ILog.d(TAG, drawLine);
        return printTextStr(drawLine) > 0 ? true : false;
    }

    /**
     *  打印框
     * @param lineWidth    线宽
     * @param x1           起始X坐标
     * @param y1           起始Y坐标
     * @param x2           结束X坐标
     * @param y2           结束Y坐标
     * @return             是否打印成功(true/false)
     */
    public boolean drawBox(int lineWidth, int x1, int y1, int x2, int y2) throws ParameterErrorException {
        if (lineWidth <= 0 || x1 < 0 || y1 < 0 || x2 <= 0 || y2 <= 0) {
            throw new ParameterErrorException("");
        }
        if (x2 + lineWidth > paperWidth) {
            x2 = paperWidth - lineWidth;
        }
        if (lineWidth > 5) {
            lineWidth = 1;
        }
        mLineWidth = lineWidth;
        String drawBox = "BOX " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + lineWidth + "" + "\r\n";// BOX 0 0 500 300 3
        ILog.d(TAG, drawBox);
        return printTextStr(drawBox) > 0 ? true : false;

    }

    /**
     *
     * @param x             x坐标
     * @param y             y坐标
     * @param content       text内容
     * @param lineSpace     行间距
     * @param textType      字体种类
     * @param textSize      字体大小
     * @param alignMode     文本指令类型
     * @param textBold      是否加粗
     * @param params3UL     附加参数
     * @param rotate        旋转模式
     * @param params8R      附加参数
     * @param params9P      打印数量
     * @return
     */
    public boolean drawText(int x, int y, String content,int lineSpace,int textType, int textSize,int alignMode,boolean textBold, boolean params3UL,
                            int rotate, boolean params8R, int params9P) throws ParameterErrorException {
        if (x < 0 || y < 0 || lineSpace < 0 || textType < 0 || textSize < 0 || alignMode < 0 || rotate < 0 || content == null) {
            throw new ParameterErrorException("");
        }
        String mRotate = "";
        if (rotate == 1) {
            mRotate = "";
        } else if (rotate == 2) {
            mRotate = "";
        }

        String boldCmd = "";
        if (textBold) {
            boldCmd = "SETBOLD 1\r\n";
        }
        String underLineCmd = "";
        if (params3UL) {
            underLineCmd = "";
        }
        String mType = "";

        if (alignMode == 1) {
            mType = "";
        } else if (alignMode == 2) {
            mType = "";
        } else if (alignMode == 3) {
            mType = "";
        } else {
            mType = "TEXT";
        }


        String drawText = boldCmd + underLineCmd + mRotate + mType + " " + lineSpace + " " + textType + textSize + " " + x + " " + y + " " + content + "\r\n" +
                (params9P != 0 ? "COUNT " + params9P + "\r\n" : "");
        ILog.d(TAG, drawText);
        if ((printTextStr(drawText) > 0 ? true : false) == false)
            return false;
        boldCmd = "";
        underLineCmd = "";
        mRotate = "";
        if (textBold) {
            boldCmd = "SETBOLD 0\r\n";
        }
        if (params3UL) {
            underLineCmd = "";
        }
        if (rotate > 0) {
            mRotate = "";
        }

        if (params8R) {
            mRotate = "";
        }
        drawText = boldCmd + underLineCmd + mRotate;
        ILog.d(TAG, drawText);
        return drawText.equals("") ? true : printTextStr(drawText) > 0 ? true : false;
    }

    /**
     * 打印条形码
     *
     * @param x            x坐标值
     * @param y            y坐标值
     * @param msg          字符串
     * @param mType        条码种类  默认128码  1：UPCA  4：39  5：93  6：CODABAR  7：UPCE
     * @param W12          窄条宽度
     * @param W34          宽条宽度
     * @param rotate       旋转模式
     * @param lineHigh     条码线高
     * @param params5      打印数量
     * @param params6      是否附加标签纸类型指令
     * @param lableType    标签纸类型
     * @return
     */
    public boolean drawBarCode(int x, int y, String msg, int mType, int W12, int W34, int rotate, int lineHigh,
                               int params5, boolean params6, int lableType) throws ParameterErrorException {
        if (x < 0 || y < 0 || msg == null || msg == "" || W12 < 0 || W34 <= 0 || lableType < 0 || lineHigh < 0) {
            throw new ParameterErrorException("");
        }
        String mType2 = "128";
        switch (mType)
        {
            case 1:
                mType2 = "UPCA";
                break;
            case 2:
                mType2 = "";
                break;
            case 3:
                mType2 = "";
                break;
            case 4:
                mType2 = "39";
                break;
            case 5:
                mType2 = "93";
                break;
            case 6:
                mType2 = "CODABAR";
                break;
            case 7:
                mType2 = "UPCE";
                break;
        }
        String drawBarCode = (rotate != 0 ? "" : "") + " " + mType2 + " " + W12 + " " + lineHigh + " " + W34 + " " + x + " " + y + " " + msg
                + "\r\n" + (params5 != 0 ? "COUNT " + params5 + "\r\n" : "") + (params6 ? "" + lableType + "\r\n" : "");//条形码指令
        ILog.d(TAG, "str:" + drawBarCode);
        if ((printTextStr(drawBarCode) > 0 ? true : false) == false)
            return false;
        drawBarCode = (params6 ? "" : "");
        ILog.d(TAG, drawBarCode);

        return drawBarCode.equals("") ? true : printTextStr(drawBarCode) > 0 ? true : false;
    }

    /**
     * 打印二维码
     *
     * @param drawLeft        x坐标值
     * @param drawTop         y坐标值
     * @param stringToEncode  需打印数据
     * @param rotate          旋转方式
     * @param blocksize       二维码尺寸
     * @param ecLevel         纠错等级 0,1,2,3
     * @param relevance       二维码关联值
     * @return
     */
    public boolean drawQrCode(int drawLeft, int drawTop, String stringToEncode, int rotate,
                              int blocksize, int ecLevel, int relevance) throws ParameterErrorException {
        if (drawLeft < 0 || drawTop < 0 || stringToEncode == null || stringToEncode == "" || rotate < 0 || blocksize <= 0
                || relevance < 0 || ecLevel < 0) {
            throw new ParameterErrorException("");
        }
        String mLevel = "";
        if (ecLevel == 0) {
            mLevel = "";
        } else if (ecLevel == 1) {
            mLevel = "";
        } else if (ecLevel == 2) {
            mLevel = "";
        } else if (ecLevel == 3) {
            mLevel = "";
        }

        String drawQrCode = (rotate != 0 ? "" : "") + ""
                + drawLeft + " " + drawTop + ""
                + blocksize + "\r\n"
                +  mLevel
                + relevance + ""
                + stringToEncode + "";//二维码指令
        ILog.d("", drawQrCode);
        return printTextStr(drawQrCode) > 0 ? true : false;
    }

    /**
     * 打印PDF417码
     *
     * @param drawLeft
     * @param drawTop
     * @param content
     * @param rotate          旋转方式
     * @param columns
     * @param rows
     * @param nWide
     * @param level3          0，1，2，3容错率由低到高
     * @return
     */
    public boolean drawPDF417Code(int drawLeft, int drawTop, String content, int rotate, int columns,
                                  int rows, int nWide, int level3) throws ParameterErrorException {
        if (drawLeft < 0 || drawTop < 0 || content == null || content == "" || rotate < 0 || columns < 0
                || level3 < 0 || rows < 0 || nWide < 0) {
            throw new ParameterErrorException("");
        }
        String mRank = "";
        if (level3 == 0) {
            mRank = "";
        } else if (level3 == 1) {
            mRank = "";
        } else if (level3 == 2) {
            mRank = "";
        } else if (level3 == 3) {
            mRank = "";
        }
        String drawPDF417Code = (rotate != 0 ? "" : "") + " PDF-417 "
                + drawLeft + " " + drawTop + ""
                + columns + "" +
                rows + "" +
                nWide + "" +
                mRank + " " + content + "";//PDF417码指令
        ILog.d(TAG, drawPDF417Code);
        return printTextStr(drawPDF417Code) > 0 ? true : false;
    }

    /**
     * 打印图片
     *
     * @param drawLeft 图片起始x坐标
     * @param drawTop  图片起始y坐标
     * @param bitmap   图片源
     * @param isBinary 为true时以二进制数据发送，否则以字符串发送
     */
    @Deprecated
    public boolean drawGraphic(int drawLeft, int drawTop, Bitmap bitmap, boolean isBinary) throws ParameterErrorException {
        if (drawLeft < 0 || drawTop < 0 || bitmap == null) {
            throw new ParameterErrorException("");
        }
        int width = 0;
        if (bitmap.getWidth() % 8 == 0)
            width = bitmap.getWidth() / 8;
        else
            width = bitmap.getWidth() / 8 + 1;
        if (isBinary) {
            String mHeaderStr = width + " " + bitmap.getHeight() + " " + drawLeft + " " + drawTop + " ";
            byte[] mHeader = null;
            try {
                mHeader = (mHeaderStr).getBytes("");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            byte[] mData = LabelPrint.bmp2bytes(bitmap);
            int sendLength = -1;
            byte[] mBins = new byte[mHeader.length + mData.length];
            System.arraycopy(mHeader, 0, mBins, 0, mHeader.length);
            System.arraycopy(mData, 0, mBins, mHeader.length, mData.length);
            sendLength = transferData(mBins);
            if (sendLength > 0)
                return true;
            else
                return false;
        } else {
            int sendLength = printTextStr(width + " " + bitmap.getHeight() + " " + drawLeft + " " + drawTop + " " + LabelPrint.bmp2str(bitmap));
            if (sendLength > 0)
                return true;
            else
                return false;
        }
    }

    /**
     * 打印标签
     *
     * @param count 打印张数
     * @param type  为1时追加FORM和PRINT指令
     * @return 该项打印是否成功
     */
    public boolean printLable(int count, int type) throws ParameterErrorException {
        if (count < 0 || type < 0) {
            throw new ParameterErrorException("");
        }
        String printLableCmd = "";
        if (type == 1)
        {
            printLableCmd = "" + count + "\r\nFORM\r\nPRINT\r\n";
        } else
            printLableCmd = "" + count + "";
        ILog.d(TAG, printLableCmd);
        return printTextStr(printLableCmd) > 0 ? true : false;
    }

    public int getLabelPrintErrorType() {
        return -1;
    }

    public Map<String, Integer> getLabelPrintStatus() {
        return null;
    }

}
