/*
 * Builds ESC-style printer command byte sequences and hands them to the inherited sendCtl, reading
 * replies through the inherited read with polling timeouts. One static instance is exposed by
 * getInstance. Most commands go through the shared _cmd buffer: each method overwrites its leading
 * bytes and sends only that prefix. Barcode helpers check digit-only input and append a computed
 * check digit before sending. printImage splits a bitmap into 24-row raster bands, and billPrinter
 * runs a caller callback, wraps what was gathered and waits for the printer's reply.
 */
package com.jallelin.printerlibrary;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.jallelin.printerlibrary.common.BitmapUtils;
import com.jallelin.printerlibrary.common.Printer_Params;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class ESC extends com.jallelin.printerlibrary.PrinterPort {
    /**
     * The constant esc.
     */
    private static ESC esc=new ESC();
    /**
     * Returned when input is rejected before anything is sent, and by printImage and billPrinter
     * on failure.
     */
    private static final int ERROR=-1;
    /**
     * Private, so the static esc field holds the only instance this class creates.
     */
    private ESC(){}
    /**
     * Gets instance of ESC,which is Singleton.
     *
     * @return the instance
     */
    public static ESC getInstance(){
        return esc;
    }
    /**
     * Shared scratch buffer for fixed commands; only the first 2, 3, 4, 7 or 8 bytes are sent per
     * call, so leftovers from earlier longer commands past the sent length are never transmitted.
     */
    byte _cmd[]={0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};
    /**
     * Init int.
     *
     * @return the int
     */
    public int Init()
    {
        _cmd[0]=0x1b;
        _cmd[1]=0x40;
        return sendCtl(_cmd,2);
    }

    /**
     * Sends the whole array unchanged, with no encoding or terminator added.
     */
    public int printChar(byte[] data) {
        return sendCtl(data, data.length);
    }

    public int enter(){
        _cmd[0]=0x0D;
        _cmd[1]=0x0A;
        return sendCtl(_cmd,2);
    }
    /**
     * Print feed dots int.
     *
     * @param arg the arg
     * @return the int
     */
    public int printFeedDots(int arg)
    {
        _cmd[0]=0x1b;
        _cmd[1]=0x4A;
        // The cast keeps only the low 8 bits, so 300 is sent as 44; callers must stay within 0 to
        // 255.
        _cmd[2]=(byte)arg;
        return sendCtl(_cmd,3);
    }

    /**
     * Print back dots int.
     *
     * @param arg the arg
     * @return the int
     */
    public int printBackDots(int arg)
    {
        _cmd[0]=0x1b;
        _cmd[1]=0x6A;
        _cmd[2]=(byte)arg;
        return sendCtl(_cmd,3);
    }

    /**
     * Print feed lines int.
     *
     * @param arg the arg
     * @return the int
     */
    public int printFeedLines(int arg)
    {
        _cmd[0]=0x1b;
        _cmd[1]=0x64;
        _cmd[2]=(byte)arg;
        return sendCtl(_cmd,3);
    }

    /**
     * 设置打印字体的放大倍数
     */
    public int setFontEnlarge(Printer_Params.TEXT_ENLARGE te){
        _cmd[0]=0x1d;
        _cmd[1]=0x21;
        // The byte comes from the enum's value(), not its ordinal.
        _cmd[2]=(byte) te.value();
        return sendCtl(_cmd,3);
    }
    /**
     * Set underline int
     * @param l 下划线
     * @return
     */
    public int setUnderline(int l){
        _cmd[0]=0x1b;
        _cmd[1]=0x2d;
        _cmd[2]=(byte)l;
        return sendCtl(_cmd,3);
    }

    /**
     * Set bold int.
     *
     * @param l the l
     * @return the int
     */
    public int setBold(int l){
        _cmd[0]=0x1b;
        _cmd[1]=0x45;
        _cmd[2]=(byte)l;
        return sendCtl(_cmd,3);
    }
    /**
     * Set rotate int.
     *
     * @param l the l
     * @return the int
     */
    public int setRotate(int l){
        _cmd[0]=0x1b;
        _cmd[1]=0x56;
        _cmd[2]=(byte)l;
        return sendCtl(_cmd,3);
    }
    /**
     * Set highlight int.
     *
     * @param l the l
     * @return the int
     */
    public int setHighlight(int l){
        _cmd[0]=0x1d;
        _cmd[1]=0x42;
        _cmd[2]=(byte)l;
        return sendCtl(_cmd,3);
    }
    /**
     * Set linespace int.
     *
     * @param l the l
     * @return the int
     */
    public int setLinespace(int l){
        _cmd[0]=0x1b;
        _cmd[1]=0x33;
        _cmd[2]=(byte)l;
        return sendCtl(_cmd,3);
    }
    /**
     * Set charspace int.
     *
     * @param charspace the charspace
     * @return the int
     */
    public int setCharspace(int charspace)
    {
        _cmd[0]=0x1b;
        _cmd[1]=0x20;
        _cmd[2]=(byte)charspace;
        return sendCtl(_cmd,3);
    }

    /**
     * Set align int.
     *
     * @param align the align
     * @return the int
     */
    public int setAlign(Printer_Params.ALIGN align){
        _cmd[0]=0x1b;
        _cmd[1]=0x61;
        // The ordinal is sent, so reordering the ALIGN constants changes the byte the printer
        // receives.
        _cmd[2]=(byte)align.ordinal();
        return sendCtl(_cmd,3);
    }
    /**
     * Print image int.
     *
     * @param bitmap the bitmap
     * @return the int
     */
    public int printImage(Bitmap bitmap){
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Log.d("printImage", "printImage: width=="+width+"height=="+height);
            // Wider bitmaps are rejected before any conversion or sending.
            if(width>384) return ERROR;
            // Bytes per raster row, rounded up to whole bytes: width 100 gives 13, width 384 gives
            // 48.
            int data_one_line_length=(width+7)/8;
            byte[] printImg=BitmapUtils.getPrintImg(bitmap,data_one_line_length);
            Log.d("printImage", "total_length: "+(long)printImg.length);

            // Room for an 8-byte header plus one full band of 24 rows; for width 384 that is
            // 48*24+8 = 1160 bytes.
            byte[] cmd_buf=new byte[data_one_line_length*24+8];
            cmd_buf[0]=0x1d; //图片打印指令
            cmd_buf[1]=0x76;
            cmd_buf[2]=0x30;
            cmd_buf[3]=0x30;
            // Row byte count low byte; the high byte can stay 0 because width at most 384 gives at
            // most 48 bytes.
            cmd_buf[4]=(byte)(data_one_line_length%256);
            cmd_buf[5]=0x00;
            ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
            // Send the image in bands of at most 24 rows
            for(int yL=0;yL<height;yL+=24)
            {
                // Rows in this band: height 50 gives bands of 24, 24 and 2.
                int hei=height>(yL+24)?24:height-yL;
                // Band height is stored low byte first in header bytes 6 and 7.
                cmd_buf[6]=(byte)(hei%256);
                cmd_buf[7]=(byte)(hei/256);
                // Assumes printImg holds data_one_line_length bytes per row in row order; a
                // shorter array throws here and the outer catch returns ERROR.
                System.arraycopy(printImg,yL*data_one_line_length,cmd_buf,8,hei*data_one_line_length);
                int cmd_length=hei*data_one_line_length+8;
                Log.d("printImage", yL+" : cmd_length: "+cmd_length);
                try {
                    // A short last band writes only its header and rows, e.g. 2 rows at 13 bytes
                    // give 34 bytes, so stale rows from the previous band are dropped.
                    if(hei!=24)
                    {
                        byteArrayOutputStream.write(cmd_buf,0,cmd_length);
                    }
                    else byteArrayOutputStream.write(cmd_buf);
                }
                catch (IOException ignore) { }
            }
            byte[] cmd_buf_all=byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            Log.d("printImage", "cmd_length all: "+cmd_buf_all.length);
            // All bands are collected first and sent in one call.
            sendCtl(cmd_buf_all,cmd_buf_all.length);
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR;
        }
        // Reached only if nothing threw; sendCtl's result is not consulted.
        return 0;
    }
    /**
     * Reads the asset G.bmp fully into memory; returns null if opening or reading throws
     * IOException.
     */
    public static byte[] getFile(Context context){
        //得到资源
        AssetManager am = context.getResources().getAssets();
        //得到文件名为G.bmp,并以IO流的方式读取
        InputStream is;
        byte[] data= null;
        try {
            is = am.open("G.bmp");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // Reads in 1024-byte chunks until read reports end of stream with -1.
            while ((n = is.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            data = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }
    /**
     * Set1 dheight int.
     *
     * @param h the h
     * @return the int
     */
    public int set1DHeight(int h)
    {
        _cmd[0]=0x1d;
        _cmd[1]=0x68;
        _cmd[2]=(byte)h;
        return sendCtl(_cmd,3);
    }
    /**
     * Set1 dwidth int.
     *
     * @param w the w
     * @return the int
     */
    public int set1DWidth(int w)
    {
        _cmd[0]=0x1d;
        _cmd[1]=0x77;

        _cmd[2]=(byte)w;
        return sendCtl(_cmd,3);
    }
    /**
     * Set text position int.
     *
     * @param pos the pos
     * @return the int
     */
    public int setTextPosition(Printer_Params.BAR_TEXT_POS pos){
        _cmd[0]=0x1d;
        _cmd[1]=0x48;
        // Like setAlign, sends the enum ordinal, so constant order matters.
        _cmd[2]=(byte)pos.ordinal();
        return sendCtl(_cmd,3);
    }
    /**
     * Upca base int.
     *
     * @param buf the buf
     * @param len the len
     * @return the int
     */
    public int UPCA_base(byte[] buf,int len)
    {
        // Sends the 3-byte barcode header and the data as two separate writes; only the second
        // write's result is returned.
        _cmd[0]=0x1d;
        _cmd[1]=0x6b;
        _cmd[2]=(byte)( Printer_Params.BARCODE_TYPE.UPC_A.value());
        sendCtl(_cmd,3);
        return sendCtl(buf,len);
    }
    /**
     * Upca auto int.
     *
     * @param str the str
     * @return the int
     */
    public int UPCA_auto(String str) {
        // Layout: 11 digits, check digit at index 11, a zero byte at 12, all 13 bytes sent.
        byte buf[] = new byte[13];
        // Rejects anything but exactly 11 ASCII digits before touching the printer.
        if (str.length() != 11)
            return ERROR;
        for (int i = 0; i < str.length(); i++)
            if (str.charAt(i) < '0' || str.charAt(i) > '9')
                return ERROR;
        for (int i = 0; i < str.length(); i++)
            buf[i]=(byte)str.charAt(i);
        // For "03600029145", odd-length weighting gives 58, so the check digit is '2'.
        buf[11]=(byte)EAN_checksum(buf,11);
        buf[12] = 0;
        return UPCA_base(buf, 13);
    }
    public int UPCE_base(byte[] buf,int len)
    {
        _cmd[0]=0x1d;
        _cmd[1]=0x6b;
        _cmd[2]=(byte)(Printer_Params.BARCODE_TYPE.UPC_E.value());
        sendCtl(_cmd,3);
        return sendCtl(buf,len);
    }
    /**
     * Upce auto int.
     *
     * @param str the str
     * @return the int
     */
    public int UPCE_auto(String str) {
        // Layout: 7 digits, check digit at index 7, zero byte at 8.
        byte buf[] = new byte[9];
        if (str.length() != 7)
            return ERROR;
        for (int i = 0; i < str.length(); i++)
            if (str.charAt(i) < '0' || str.charAt(i) > '9')
                return ERROR;
        // Only a leading '0' or '1' is accepted.
        if (!(str.charAt(0) == '0' | str.charAt(0) == '1'))
            return ERROR;
        for (int i = 0; i < 7; i++)
            buf[i]=(byte)str.charAt(i);
        // The check digit comes from the expanded UPC-A form, not from the 7 digits directly.
        buf[7]=UPCE_getChecksum(buf,7);
        buf[8] = 0;
        return UPCE_base(buf, 9);
    }
    // Expands the UPC-E digits to UPC-A form and computes its check digit
    private byte UPCE_getChecksum(byte[] a,int len)
    {
        // Builds 11 digits in t by inserting zeros according to the last input digit; t[11] stays
        // 0 and is not used by EAN_checksum.
        byte[] t=new byte[12];
        if ((a[6] == '0') || (a[6] == '1') || (a[6] == '2'))
        {
            t[0] = a[0];
            t[1] = a[1];
            t[2] = a[2];
            t[3] = a[6];
            t[4] = '0';
            t[5] = '0';
            t[6] = '0';
            t[7] = '0';
            t[8] = a[3];
            t[9] = a[4];
            t[10] = a[5];
        }
        else if (a[6] == '3')
        {
            t[0] = a[0];
            t[1] = a[1];
            t[2] = a[2];
            t[3] = a[3];
            t[4] = '0';
            t[5] = '0';
            t[6] = '0';
            t[7] = '0';
            t[8] = '0';
            t[9] = a[4];
            t[10] = a[5];
        }
        else if (a[6] == '4')
        {
            t[0] = a[0];
            t[1] = a[1];
            t[2] = a[2];
            t[3] = a[3];
            t[4] = a[4];
            t[5] = '0';
            t[6] = '0';
            t[7] = '0';
            t[8] = '0';
            t[9] = '0';
            t[10] = a[5];
        }
        else
        {
            t[0] = a[0];
            t[1] = a[1];
            t[2] = a[2];
            t[3] = a[3];
            t[4] = a[4];
            t[5] = a[5];
            t[6] = '0';
            t[7] = '0';
            t[8] = '0';
            t[9] = '0';
            t[10] = a[6];
        }
        // Eleven digits is odd length, so even positions get weight 3.
        return (byte)EAN_checksum(t,11);
    }
    /**
     * Eane 8 base int.
     *
     * @param buf the buf
     * @param len the len
     * @return the int
     */
    public int EAN8_base(byte[] buf,int len)
    {
        _cmd[0]=0x1d;
        _cmd[1]=0x6b;
        _cmd[2]=(byte)(Printer_Params.BARCODE_TYPE.EAN8.value());
        sendCtl(_cmd,3);
        return sendCtl(buf,len);
    }
    /**
     * Ean 8 auto int.
     *
     * @param str the str
     * @return the int
     */
    public int EAN8_auto(String str) {
        // Seven digits plus check digit: "1234567" gives sum 60, so check '0'.
        byte buf[] = new byte[9];
        if (str.length() != 7)
            return ERROR;
        for (int i = 0; i < str.length(); i++)
            if (str.charAt(i) < '0' || str.charAt(i) > '9')
                return ERROR;
        for (int i = 0; i < str.length(); i++)
            buf[i]=(byte)str.charAt(i);
        buf[7]=(byte)EAN_checksum(buf,7);
        buf[8] = 0;
        return EAN8_base(buf, 9);
    }
    /**
     * Eane 13 base int.
     *
     * @param buf the buf
     * @param len the len
     * @return the int
     */
    public int EAN13_base(byte[] buf,int len)
    {
        _cmd[0]=0x1d;
        _cmd[1]=0x6b;
        _cmd[2]=(byte)(Printer_Params.BARCODE_TYPE.EAN13.value());
        sendCtl(_cmd,3);
        return sendCtl(buf,len);
    }

    /**
     * Ean 13 auto int.
     *
     * @param str the str
     * @return the int
     */
    public int EAN13_auto(String str) {
        // Twelve digits plus check digit: "400638133393" gives sum 89, so check '1'.
        byte buf[] = new byte[14];
        if (str.length() != 12)
            return ERROR;
        for (int i = 0; i < str.length(); i++)
            if (str.charAt(i) < '0' || str.charAt(i) > '9')
                return ERROR;
        for (int i = 0; i < str.length(); i++)
            buf[i]=(byte)str.charAt(i);
        buf[12]=(byte)EAN_checksum(buf,12);
        buf[13] = 0;
        return EAN13_base(buf, 14);
    }

    /**
     * Code 128 base int.
     *
     * @param str the str
     * @return the int
     */
    public int CODE128_base(String str)
    {
        // If encoding fails the empty array stays, so a header with length 0 is still sent.
        byte buf[] = new byte[0];
        try {
            buf = str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        _cmd[0]=0x1d;
        _cmd[1]=0x6b;
        _cmd[2]=(byte)(Printer_Params.BARCODE_TYPE.CODE128.value());
        // Length is carried in one byte, so it matches the data only up to 255 bytes; 256 would be
        // sent as 0.
        _cmd[3]=(byte)buf.length;
        sendCtl(_cmd,4);
        return sendCtl(buf,buf.length);
    }
    /**
     * Returns an ASCII digit; positions are weighted so the digit nearest the check digit always
     * gets weight 3.
     */
    private byte EAN_checksum(byte[] buf,int len)
    {
        int sum;
        // Odd length weights even indices by 3; even length weights odd indices by 3, e.g. 7
        // digits of "1234567" give (1+3+5+7)*3 + (2+4+6) = 60.
        if (len % 2 == 1)
        {
            sum = 0;
            for (int i = 0; i < len; i++)sum += ((i % 2) == 0) ? ((buf[i] - 48) * 3) : buf[i] - 48;
        }
        else
        {
            sum = 0;
            for (int i = 0; i < len; i++)sum += ((i % 2) == 0) ? buf[i] - 48 : ((buf[i] - 48) * 3);
        }
        sum %= 10;
        // A remainder of 0 stays 0, otherwise it is taken from 10: remainder 9 becomes 1.
        if (sum != 0) sum = 10 - sum;
        // Adding 48 turns the value 0 to 9 into the character '0' to '9'.
        sum += 48;
        return (byte)sum;
    }

    /**
     * 设置二维码尺寸
     *
     * @param unit the unit
     */
    public int setQR_unit(int unit)
    {
        _cmd[0]=0x1d;
        _cmd[1]=0x28;
        _cmd[2]=0x6b;
        _cmd[3]=0x03;
        _cmd[4]=0x00;
        _cmd[5]=0x31;
        _cmd[6]=0x43;
        _cmd[7]=(byte)unit;
        return sendCtl(_cmd,8);
    }

    public int setQR_Pixel(int Pixel) {
        _cmd[0]=0x1b;
        _cmd[1]=0x23;
        _cmd[2]=0x23;
        _cmd[3]=0x51;
        _cmd[4]=0x50;
        _cmd[5]=0x49;
        _cmd[6]=0x58;
        _cmd[7]=(byte)Pixel;
        return sendCtl(_cmd,8);
    }

    /**
     * 设置二维码纠错等级
     *
     * @param arg
     * 二维码的纠错等级
     */
    public int setQR_Correction(int arg)
    {
        _cmd[0]=0x1d;
        _cmd[1]=0x28;
        _cmd[2]=0x6b;
        _cmd[3]=0x03;
        _cmd[4]=0x00;
        _cmd[5]=0x31;
        _cmd[6]=0x45;
        _cmd[7]=(byte)arg;
        return sendCtl(_cmd,8);
    }

    public int set_ClearBuff(int arg){
        _cmd[0]=0x1b;
        _cmd[1]=0x23;
        _cmd[2]=0x23;
        _cmd[3]=0x43;
        _cmd[4]=0x42;
        _cmd[5]=0x55;
        _cmd[6]=0x46;
        _cmd[7]=(byte)arg;
        return sendCtl(_cmd,8);
    }

    /**
     * 设置二维码纠错等级
     * @param arg 二维码的纠错等级
     * @return the int
     */
    public int setQR_ecc(int arg){
        // Sends exactly the same bytes as setQR_Correction.
        _cmd[0]=0x1d;
        _cmd[1]=0x28;
        _cmd[2]=0x6b;
        _cmd[3]=0x03;
        _cmd[4]=0x00;
        _cmd[5]=0x31;
        _cmd[6]=0x45;
        _cmd[7]=(byte)arg;
        return sendCtl(_cmd,8);
    }

    /**
     * Download bitmap to cache int.
     *
     */
    public int downloadBitmapToCache(byte[] buf,int len)
    {
        _cmd[0]=0x1d;
        _cmd[1]=0x28;
        _cmd[2]=0x6b;
        // Two-byte little-endian length covering buf plus the three bytes after it: len 300 gives
        // 303, stored as 47 then 1.
        _cmd[3]=(byte)((len+3)%256);
        _cmd[4]=(byte)((len+3)/256);
        _cmd[5]=0x31;
        _cmd[6]=0x50;
        _cmd[7]=0x30;
        // Header and data go out as two writes; only the data write's result is returned.
        sendCtl(_cmd,8);
        return sendCtl(buf,len);
    }
    /**
     * Printqr code int.
     *
     * @return the int
     */
    public int printQR_code()
    {
        _cmd[0]=0x1d;
        _cmd[1]=0x28;
        _cmd[2]=0x6b;
        _cmd[3]=0x03;
        _cmd[4]=0x00;
        _cmd[5]=0x31;
        _cmd[6]=0x51;
        _cmd[7]=0x30;
        return sendCtl(_cmd,8);
    }
    /**
     * Open black label int.
     *
     * @return the int
     */
    public int openBlackLabel(){
        byte[] label_cmd={};
        return sendCtl(label_cmd,label_cmd.length);
    }
    /**
     * Close black label int.
     *
     * @return the int
     */
    public int closeBlackLabel(){
        byte[] label_cmd={};
        return sendCtl(label_cmd,label_cmd.length);
    }
    /**
     * Check black label int.
     *
     * @return the int
     */
    public int checkBlackLabel(){
        _cmd[0]=0x1d;
        _cmd[1]=0x0c;
        return sendCtl(_cmd,2);
    }


    /**
     * 获取打印机状态信息
     * @param statusInfo   状态信息
     * @param length   获取状态信息长度
     * */

    public int getStatusInfo(byte[] statusInfo,int length)
    {
        _cmd[0]=0x1d;
        _cmd[1]=0x72;
        _cmd[2]=0x01;
        // The request's send result is ignored; the return is the byte count read, or 0 if nothing
        // arrives within about 1 second.
        sendCtl(_cmd,3);
        return readEscTimeOut(statusInfo, length);
    }
    /**
     * 获取打印机温度
     * @param buf the buf
     * @return the int
     */
    public int QueryTemperature(byte[] buf)
    {

        _cmd[0]=0x1d;
        _cmd[1]=0x67;
        _cmd[2]=0x36;
        sendCtl(_cmd,3);
        // Passes 50 as the read length to readEscTimeOut.
        return readEscTimeOut(buf, 50);
    }
    /**
     * 打印自检
     * @return the int
     */
    public int SelfInspection()
    {
        _cmd[0]=0x1b;
        _cmd[1]=0x23;
        _cmd[2]=0x23;
        _cmd[3]=0x53;
        _cmd[4]=0x45;
        _cmd[5]=0x4c;
        _cmd[6]=0x46;
        return sendCtl(_cmd,7);
    }
    /**
     * @param PrtDensity
     *            设置打印浓度
     */
    public int Set_PrtConcentration(int PrtDensity)
    {
        _cmd[0]=0x1b;
        _cmd[1]=0x23;
        _cmd[2]=0x23;
        _cmd[3]=0x53;
        _cmd[4]=0x54;
        _cmd[5]=0x44;
        _cmd[6]=0x50;
        _cmd[7]=(byte)PrtDensity;
        return sendCtl(_cmd,8);
    }
 /**
     * 获取打印浓度
     * @param buf
     * @return
     */
    public int get_PrtConcentration(byte[] buf)
    {
        _cmd[0]=0x1d;
        _cmd[1]=0x67;
        _cmd[2]=0x31;
        sendCtl(_cmd,3);
        return readEscTimeOut(buf, 50);
    }

    /**
     * 获取打印机硬件版本号
     * @return
     */
    public int getHardwareVersion(byte[] buf)
    {
        _cmd[0]=0x1d;
        _cmd[1]=0x49;
        _cmd[2]=0x41;
        sendCtl(_cmd,3);
        return readEscTimeOut(buf, 50);
    }

    public int getBlackStatus(byte[] buf){
        _cmd[0]=0x1d;
        _cmd[1]=0x67;
        _cmd[2]=0x34;
        sendCtl(_cmd,3);
        return readEscTimeOut(buf, 50);
    }
    public int update(byte[] buf,int length){
        // Passes the buffer straight through with no header.
        int ret= sendCtl(buf,length);
        Log.d("update", "update: "+ret);
        return ret;
    }

    public int UpdataFireware(byte[] updataBuf,int length) {
        // Header is 7 fixed bytes, then a 4-byte checksum and 4-byte length, so 15 of the 20 bytes
        // are used.
        int cmd_len=20;
        byte[] cmdBuf=new byte[cmd_len];
        int index=0;
        //初始化帧头
        cmdBuf[index++]=0x1b;
        cmdBuf[index++]=0x23;
        cmdBuf[index++]=0x23;
        cmdBuf[index++]=0x55;
        cmdBuf[index++]=0x50;
        cmdBuf[index++]=0x50;
        cmdBuf[index++]=0x47;
        long check_sum=0;
        // Sums the bytes as unsigned values: 0xFF and 0x01 give 256.
        for (int i=0;i<length;i++){
            check_sum+=(long)(0xff&updataBuf[i]);
        }
        // The sum is truncated to int and written little-endian: 256 becomes 00 01 00 00.
        byte[] check_sum_buf=intToBytesLittle((int) check_sum);
        for (int i=0;i<4;i++){
            cmdBuf[index++]=check_sum_buf[i];
        }
        byte[] length_buf=intToBytesLittle(length);
        for (int i=0;i<4;i++){
            cmdBuf[index++]=length_buf[i];
        }
        // Only the 15 filled bytes are sent, then the payload separately; the payload write's
        // result is returned.
        sendCtl(cmdBuf,index);
        return sendCtl(updataBuf,length);
    }
    /**
     * Least significant byte first: 0x12345678 gives 78 56 34 12.
     */
    public static byte[] intToBytesLittle(int number)
    {
        byte[] buffers=new byte[4];
        buffers[3] = (byte) ((number>>24)&0xff);
        buffers[2] = (byte) ((number>>16)&0xff);
        buffers[1] = (byte) ((number>>8)&0xff);
        buffers[0] = (byte) (number&0xff);
        return buffers;
    }

    /**
     * Check self int.
     *
     * @return the int
     */
    public int checkSelf()
    {
        byte[] cmd={};
        return sendCtl(cmd,7);
    }

    public int setFontSize(int width,int height)
    {
        byte[] cmd={};
        return sendCtl(cmd,3);
    }

    /**
     * 打印机一票一控
     * */
    public  int billPrinter(IPrinterCall call){
        // Waits up to 10000 ms for the reply.
        return billPrinter(call,10000);
    }

    /**
     * Value returned by the last onInput call; echoed back in the -1 and -2 status reports.
     */
    private int fsn=0;
    public int billPrinter(IPrinterCall call,int timeout){
        // A null callback throws at once, before any state changes.
        if(call==null) throw new NullPointerException("IPrinterCall isNull");
        try{
            isOneCtl=true;
            // buf is cleared before onInput and read via getBuf after it, with isOneCtl raised
            // only while the callback runs.
            buf.reset(); //读取缓存初始化！
            fsn=call.onInput();
            isOneCtl=false;
            byte[] pd=getBuf();
            // If nothing was gathered, status -1 is reported and ERROR returned without sending.
            if(pd.length>0){
                final byte _bill_single_ctl[]={};
                ByteArrayOutputStream packet=new ByteArrayOutputStream();
                packet.write(_bill_single_ctl);
                packet.write(pd);
                packet.write(new byte[]{});
                byte[] rb =packet.toByteArray();
                packet.close();
                sendCtl(rb,rb.length);
                Log.d("TAG", "tagPrinter: 一票一控返回数据  发送结束 ");
                byte[] r=new byte[20];
                // Polls every 10 ms until data arrives or the timeout passes, in which case rlen
                // is 0.
                int rlen = readEscTimeOut(r,20,timeout);
                Log.d("TAG", "tagPrinter: 一票一控返回数据 "+rlen);
                // Fewer than 4 reply bytes, including a timeout, fall through to status -2.
                if(rlen>=4){
                    if((r[0]&0xff)==29 //标签控制头
                            &&(r[1]&0xff)==66 //B
                            &&(r[2]&0xff)==69 // E
                            ){
                        // On the matching reply, reports status 0 with a big-endian int built from
                        // bytes 3 to 6 of the sent packet.
                        call.onPrintStatus(0,
                                           ((rb[3]&0xff)<<24)
                                        +((rb[4]&0xff)<<16)
                                        +((rb[5]&0xff)<<8)
                                        +(rb[6]&0xff), "");
                        return 1;
                    }else if((r[0]&0xff)==20 //标签控制头
                        &&(r[1]&0xff)==0
                        &&(r[2]&0xff)==12
                        &&(r[3]&0xff)==15){
                        call.onPrintStatus(-3,0, "");
                        return 1;
                    }else{
                        // Any other 4-or-more-byte reply is reported as -4.
                        call.onPrintStatus(-4,0, "");
                        return 1;
                    }
                }
                // Every reported outcome except the empty-buffer case returns 1.
                call.onPrintStatus(-2,fsn, "操作失败或等待超时");
                return 1;

            }else{
                call.onPrintStatus(-1,fsn, "");
            }
        }catch (IOException e){
            e.printStackTrace();
            call.onPrintStatus(-2,fsn, ""+e.getMessage());
            return 1;
        }finally {
            // Clears the flag even when onInput or a write throws.
            isOneCtl=false;
        }
        return ERROR;
    }

    /**
     * Sleeps 5 ms before each read and returns the first positive byte count; returns 0 once more
     * than 1000 ms have passed.
     */
    private int readEscTimeOut(byte[] r,int rlen){
        long start = System.currentTimeMillis();
        int len;
        while (true) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt is caught and polling continues until data or the deadline.
                e.printStackTrace();
            }
            if (System.currentTimeMillis() - start > 1000)
                return 0;
            // A zero or negative read result keeps the loop polling.
            len = read(r,  rlen);
            if(len>0) break;
        }
        return len;
    }
    /**
     * 冲掉回车剪纸
     * */
    public int paperOutClear(boolean clear){
        byte[] cmd_buf=new byte[]{};
        return sendCtl(cmd_buf,3);
    }

    /**
     * Same polling as the 1-second variant, but with a 10 ms step and a caller-supplied deadline
     * in milliseconds.
     */
    private int readEscTimeOut(byte[] r,int rlen,int timeout){
        long start = System.currentTimeMillis();
        int len;
        while (true) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (System.currentTimeMillis() - start > timeout)
                return 0;
            len = read(r,  rlen);
            if(len>0) break;
        }
        return len;
    }
}
