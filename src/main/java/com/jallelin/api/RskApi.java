/*
 * Java side of the native RskApi library. Most members are native entry points for power control,
 * the serial printer, contactless and contact cards, the ZG module, fingerprint power, the
 * scanner, the UHF reader and GPIO, each documented to return 0 on success. The few Java bodies
 * build on those natives. The printer helpers encode strings and convert Bitmaps through
 * PublicMethod into band-packed dots, then stream them either as ESC K lines through PrintChars or
 * into the printer cache with PrintSetBitmapWH followed by PrintSetBitmap chunks. AuthorizeFinger
 * inspects attached USB devices without calling native code.
 */
package com.jallelin.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * All members are static, and the class holds no per-instance state.
 */
public class RskApi
{
	static
	{
		// Runs once when the class initialises, so any first use of RskApi, even GetVersion, fails
		// with UnsatisfiedLinkError if the library is absent, and later uses fail with
		// NoClassDefFoundError.
		System.loadLibrary("RskApi");
	}

	/**
	 * GetVersion below reports this value, while R700.GetVersion asks the native module instead.
	 */
	public static final String API_VERSION = "V1.2.6";
	/**
	 * Matches the 0 that the natives document as success; the Java code below compares against 0
	 * directly.
	 */
	public static final int ERR_SUCCESS = 0;
	public static final int FINGER_BMPSIZE = 93238;

	private static volatile UsbDevice device = null;

	/**
	 * 功能描述：指纹设备授权
	 * 
	 * @param context
	 * @return -1:失败 1、2:识别到的指纹设备类型
	 */
	public static int AuthorizeFinger(Context context)
	{
		// If the USB service lookup yields null, the method returns -1 before any scan.
		UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		if (manager == null)
			return -1;
		// Walks the attached devices in map order and returns on the first one that matches either
		// vendor/product pair: 2 for the first pair and 1 for the second, while no match gives -1.
		// The loop's local variable shadows the static device field, which this method never
		// touches.
		HashMap<String, UsbDevice> deviceList = manager.getDeviceList();

		Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
		while (deviceIterator.hasNext())
		{
			UsbDevice device = deviceIterator.next();

			// A null entry ends the scan with -1, even if a later device would match.
			if (device == null)
				return -1;

			if (device.getVendorId() == 1155 && device.getProductId() == 22288)
				return 2;

			if (device.getVendorId() == 10134 && device.getProductId() == 768)
				return 1;
		}
		return -1;
	}

	/**
	 * 功能描述：获取当前版本
	 * 
	 * @return API_VERSION
	 */
	public static String GetVersion()
	{
		// Returns only the Java constant; the hardware module version comes from ICardGetVersion.
		return API_VERSION;
	}

	/*********************** Public Interface *********************************/
	/********************************************************
	 电源控制
	 *********************************************************/
	/**
	 * 功能描述：上电
	 */
	public static native int OpenPower();

	/**
	 * 功能描述：断电
	 */
	public static native int ClosePower();

	/**
	 * 功能描述：打开读卡端口
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ICardOpenPort();

	/**
	 * 功能描述：上电
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ICardOpenPower();

	/**
	 * 功能描述：断电
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ICardClosePower();

	/********************************************************
	 串口打印
	 *********************************************************/
	/**
	 * 功能描述：打开串口
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int PrintOpen();

	/**
	 * 功能描述：初始化
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int PrintInit();

	/**
	 * 功能描述：获取打印机状态
	 * 
	 * @param szInfo
	 *            状态信息
	 * @param iLen
	 *            状态信息长度
	 * @return 0成功，其他错误
	 */
	public static native int PrintStatus(byte[] szInfo, int[] iLen);

	/**
	 * 功能描述：打印字符串
	 * 
	 * @param szInfo
	 *            字符串
	 * @param iLen
	 *            字符串长度
	 * @return 0成功，其他错误
	 */
	public static native int PrintChars(byte[] szInfo, int iLen);

	/**
	 * 功能描述：打印点阵数据
	 * 
	 * @param pBuffer
	 *            点阵数据
	 * @param iLen
	 *            点阵数据长度
	 * @return 0成功，其他错误
	 */
	public static native int PrintDotImage(byte[] pBuffer, int iLen);

	/**
	 * 功能描述：走纸若干点行
	 * 
	 * @param szLine
	 *            点行数
	 * @return 0成功，其他错误
	 */
	public static native int PrintDotLines(byte szLine);

	/**
	 * 功能描述：打印条码
	 * 
	 * @param bBuffer
	 *            数据
	 * @param nLen
	 *            数据长度
	 * @return 0成功，其他错误
	 */
	public static native int PrintBarcode(byte[] bBuffer, byte nLen);

	/**
	 * 功能描述：打印二维码
	 * 
	 * @param bBuffer
	 *            数据
	 * @param nLen
	 *            数据长度
	 * @return 0成功，其他错误
	 */
	public static native int PrintQR(byte[] bBuffer, int nLen);

	/**
	 * 功能描述：关闭打印机
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int PrintClose();

	/**
	 * 功能描述：画一条黑线
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int PrintLine();

	/**
	 * 功能描述：打印回车
	 * 
	 * @param szLnNum
	 *            回车个数
	 * @return 0成功，其他错误
	 */
	public static native int PrintLines(byte szLnNum);

	/**
	 * 功能描述：缓存打印
	 * 
	 * @return 0成功，其他错误
	 */
	public static int PrintBitmapCache()
	{
		// Builds the two-byte ESC L command (0x1B 0x4C) and writes it through the byte-array
		// PrintChars.
		byte[] cache = new byte[2];
		cache[0] = 0x1B;
		cache[1] = 0x4C;//缓存打印模式
		return PrintChars(cache, cache.length);
	}

	/**
	 * 功能描述：将图片写入打印缓存
	 * 
	 * @param bitmap
	 *            图片
	 * @return 0成功，其他错误
	 */
	public static int PrintBitmapToCache(Bitmap bitmap)
	{
		int iHeight = 0;
		int iWidth = 0;

		iWidth = bitmap.getWidth();
		iHeight = bitmap.getHeight();
		// Images wider than 384 dots or larger than 96000 pixels are rejected with 1 before
		// anything is sent; a 384 by 250 image passes at exactly 96000.
		if (iWidth > 384)
			return 1;
		if (iWidth * iHeight > 96000)
			return 1;

		// The size must reach the printer before any bitmap data, and a nonzero status aborts the
		// method and is returned unchanged.
		int i = PrintSetBitmapWH(iWidth, iHeight);
		if (i != 0)
			return i;

		byte[] pBmpBuffer = PublicMethod.getPrintImg(bitmap);

		byte[] tBuffer;
		// tLen starts at the full length only so that the loop step is defined, and each pass
		// recomputes it as 256 or the remainder. A 384 by 100 image pads to 104 rows, or 4992
		// bytes, which are sent as 19 chunks of 256 and one of 128.
		int tLen = pBmpBuffer.length;
		// 每次最多发送256字节
		for (int index = 0; index < pBmpBuffer.length; index += tLen)
		{
			if (index + 256 > pBmpBuffer.length)
				tLen = pBmpBuffer.length - index;
			else
				tLen = 256;

			// A fresh array per chunk lets PrintSetBitmap take exactly tLen bytes starting at
			// index 0.
			tBuffer = new byte[tLen];
			System.arraycopy(pBmpBuffer, index, tBuffer, 0, tLen);
			i = PrintSetBitmap(tBuffer, tLen);
			if (i != 0)
				return i;
		}
		return 0;
	}

	/**
	 * 功能描述：打印字符串
	 * 
	 * @param strInfo
	 *            字符串
	 * @return 0成功，其他错误
	 */
	public static int PrintChars(String strInfo)
	{
		// A null or empty string returns 0 without calling the printer.
		if ((strInfo == null) || (strInfo.equals("")))
			return 0;
		byte[] szInfo = null;
		try
		{
			// Printer text is encoded as GBK, and the platform default charset is used if GBK is
			// missing.
			szInfo = strInfo.getBytes("gbk");
		} catch (UnsupportedEncodingException e)
		{
			szInfo = strInfo.getBytes();
		}
		// The length passed is the encoded byte count, not the character count, so two Chinese
		// characters send four GBK bytes.
		return PrintChars(szInfo, szInfo.length);
	}

	/**
	 * 功能描述：设置黑标类型
	 * 
	 * @param blackType
	 *            黑标类型
	 * @return 0成功，其他错误
	 */
	public static native int PrintBlackOpen(byte blackType);

	/**
	 * 功能描述：查找黑标
	 * 
	 * @param blackType
	 * @return 0成功，其他错误
	 */
	public static native int PrintBlackSerch(byte blackType);

	/**
	 * 功能描述：设置黑标长度
	 * 
	 * @param blackType
	 * @return 0成功，其他错误
	 */
	public static native int PrintBlackWidth(byte blackType);

	/**
	 * 功能描述：打印二维码
	 * 
	 * @param strInfo
	 *            二维码内容
	 * @return 0成功，其他错误
	 */
	public static int PrintQR(String strInfo)
	{
		if ((strInfo == null) || (strInfo.equals("")))
			return 0;
		byte[] szInfo = null;
		try
		{
			// QR content is encoded as UTF-8, unlike PrintChars, which uses GBK.
			szInfo = strInfo.getBytes("utf-8");
		} catch (UnsupportedEncodingException e)
		{
			szInfo = strInfo.getBytes();
		}

		return PrintQR(szInfo, szInfo.length);
	}

	/**
	 * 功能描述：设置一维条码
	 * 
	 * @param bBuffer
	 *            参数
	 * @return 0成功，其他错误
	 */
	public static native int PrintSetBarcode(byte bBuffer);

	/**
	 * 功能描述：设置二维码宽度
	 * 
	 * @param xLevel
	 *            宽度
	 * @return 0成功，其他错误
	 */
	public static native int PrintQRWidth(int xLevel);

	/**
	 * 功能描述：打印图片
	 * 
	 * @param bitmap
	 *            图片
	 * @return 0成功，其他错误
	 */
	public static int PrintBitmap(Bitmap bitmap)
	{
		long nTime = System.currentTimeMillis();

		byte[] tBuffer;
		byte[] pBmpBuffer;
		int iHeight = 0;
		int iWidth = 0;
		iWidth = bitmap.getWidth();
		iHeight = bitmap.getHeight();
		// Only the width is capped here: unlike PrintBitmapToCache there is no area limit, and
		// PrintSetBitmapWH is not called.
		if (iWidth > 384)
			return 1;

		// Produces bands of eight rows, with the height padded by blank rows to a multiple of 8.
		pBmpBuffer = PublicMethod.getPrintImg(bitmap);

		// One ESC K line command: 0x1B 0x4B, then the width as a little-endian low byte and high
		// byte, then iWidth column bytes; for width 384 the header is 1B 4B 80 01.
		tBuffer = new byte[iWidth + 4];
		tBuffer[0] = 0x1B;
		tBuffer[1] = 0x4B;
		tBuffer[2] = (byte) (iWidth % 256);
		tBuffer[3] = (byte) (iWidth / 256);

		// Each pass copies one eight-row band, and because pBmpBuffer's length is a multiple of
		// iWidth the last band ends exactly at the end of the buffer. tBuffer is reused, so each
		// band is sent before the next copy overwrites it.
		for (int i = 0; i < pBmpBuffer.length; i += iWidth)
		{
			System.arraycopy(pBmpBuffer, i, tBuffer, 4, iWidth);
			int ret = PrintChars(tBuffer, tBuffer.length);
			if (ret != 0)
				return ret;
			try
			{
				// A 90 ms pause follows every band, so a 384 by 240 image has 30 bands and takes
				// at least 2.7 s.
				Thread.sleep(90);
			} catch (InterruptedException e)
			{
				// An interrupt prints a stack trace, restores the interrupt flag and stops sending
				// the remaining bands.
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return -1;
			}
		}

		// The elapsed time includes the sleeps, so it grows by at least 90 ms per band.
		nTime = System.currentTimeMillis() - nTime;
		Log.d("print time========", nTime + "");
		return 0;
	}

	/**
	 * 功能描述：十六进制打印点阵
	 * 
	 * @param pBmp
	 *            点阵数据
	 * @param iWidth
	 *            图片宽度
	 * @param iHeight
	 *            图片高度
	 * @return 0成功，其他错误
	 */
	static int PrintHexBitmap(byte[] pBmp, int iWidth, int iHeight)
	{
		// Package-private. The input is row-packed with one bit per dot and the most significant
		// bit leftmost, and either side over 300 returns 1.
		if ((iWidth > 300) || (iHeight > 300))
		{
			return 1;
		}
		// The width must be a whole number of bytes so that every row starts on a byte boundary in
		// pBmp.
		if (iWidth % 8 != 0)
		{
			return 1;
		}
		// pBmp must hold at least width/8 bytes per row, so 80 by 50 needs 500 bytes; any extra
		// bytes are ignored.
		if (iWidth / 8 * iHeight > pBmp.length)
		{
			return 1;
		}

		int i = PrintSetBitmapWH(iWidth, iHeight);
		if (i != 0)
		{
			return i;
		}

		// Unpacks the row-packed bits and repacks them into the band layout used by
		// PrintBitmapToCache.
		byte[] pBmpBuffer = PublicMethod.getHexImg(pBmp, iWidth, iHeight);

		byte[] tBuffer;
		int tLen = 0;
		// Uses the same 256-byte chunking as PrintBitmapToCache; 80 by 50 pads to 56 rows, or 560
		// bytes, which are sent as 256, 256 and 48.
		tLen = pBmpBuffer.length;
		for (int index = 0; index < pBmpBuffer.length; index += tLen)
		{
			if (index + 256 > pBmpBuffer.length)
				tLen = pBmpBuffer.length - index;
			else
				tLen = 256;
			tBuffer = new byte[tLen];

			System.arraycopy(pBmpBuffer, index, tBuffer, 0, tLen);
			i = PrintSetBitmap(tBuffer, tLen);
			// Stops at the first failing chunk and returns its status; otherwise i ends as the
			// last chunk's 0.
			if (i != 0)
			{
				return i;
			}
		}

		return i;
	}

	/**
	 * 功能描述：十六进制转换成bitmap
	 * 
	 * @param pBmp
	 *            点阵数据
	 * @param iWidth
	 *            图片宽度
	 * @param iHeight
	 *            图片高度
	 * @return bitmap
	 */
	public static Bitmap GetHexBitmap(byte[] pBmp, int iWidth, int iHeight)
	{
		// Applies the same width and length checks as PrintHexBitmap, without the 300 limit, and
		// returns null when a check fails; on success the result is the RGB_565 Bitmap from
		// PublicMethod.HexToImg.
		if (iWidth % 8 != 0)
			return null;
		if (iWidth / 8 * iHeight > pBmp.length)
			return null;
		return PublicMethod.HexToImg(pBmp, iWidth, iHeight);
	}

	/**
	 * 功能描述：设置字体
	 * 
	 * @param szFt
	 *            字体参数
	 * @return 0成功，其他错误
	 */
	public static native int PrintFontSet(byte szFt);

	/**
	 * 功能描述：设置字体放大倍数
	 * 
	 * @param szBt
	 *            放大参数
	 * @return 0成功，其他错误
	 */
	public static native int PrintFontMagnify(byte szBt);

	/**
	 * 功能描述：设置排版
	 * 
	 * @param szBt
	 *            数据
	 * @return 0成功，其他错误
	 */
	public static native int PrintSetLayout(byte szBt);

	/**
	 * 功能描述：设置点行
	 * 
	 * @param szBt
	 *            数据
	 * @return 0成功，其他错误
	 */
	public static native int PrintSetDotLine(byte szBt);

	/**
	 * 功能描述：设置字符模式
	 * 
	 * @param szBt
	 *            数据
	 * @param szMode
	 *            模式
	 * @return 0成功，其他错误
	 */
	public static native int PrintSetCharMode(byte szBt, byte szMode);

	/**
	 * 功能描述：设置打印速度
	 * 
	 * @param szBt
	 *            数据
	 * @return 0成功，其他错误
	 */
	public static native int PrintSetSpeed(byte szBt);

	/**
	 * 功能描述：设置打印灰度
	 * 
	 * @param szBt
	 *            数据
	 * @return 0成功，其他错误
	 */
	public static native int PrintSetGray(byte szBt);

	/**
	 * 功能描述：设置打印颜色
	 * 
	 * @param szBt
	 *            数据
	 * @return 0成功，其他错误
	 */
	public static native int PrintSetColor(byte szBt);

	/**
	 * 功能描述：退纸若干行
	 * 
	 * @param szBt
	 *            数据
	 * @return 0成功，其他错误
	 */
	public static native int PrintBackLines(byte szBt);

	/**
	 * 功能描述：设置左边距
	 * 
	 * @param szBt
	 *            数据
	 * @return 0成功，其他错误
	 */
	public static native int PrintSetMarginLeft(byte szBt);

	/**
	 * 功能描述：设置右边距
	 * 
	 * @param szBt
	 *            数据
	 * @return 0成功，其他错误
	 */
	public static native int PrintSetMarginRight(byte szBt);

	/**
	 * 功能描述：设置打印图片的宽高
	 * 
	 * @param szWidth
	 *            宽
	 * @param szHeight
	 *            高
	 * @return 0成功，其他错误
	 */
	public static native int PrintSetBitmapWH(int szWidth, int szHeight);

	/**
	 * 功能描述：发送图片数据
	 * 
	 * @param pBuffer
	 *            数据
	 * @param iLen
	 *            长度
	 * @return 0成功，其他错误
	 */
	public static native int PrintSetBitmap(byte[] pBuffer, int iLen);

	/*******************************************************
	 IC 卡
	 ********************************************************/
	/**
	 * 功能描述：打开非接触卡模块
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ICardPiccOpen();

	/**
	 * 功能描述：关闭非接触卡模块
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ICardPiccClose();

	/**
	 * 功能描述：寻卡
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ICardFind();

	/**
	 * 功能描述：选卡
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ICardSelect();

	/**
	 * 功能描述：检测非接触卡
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ICardPiccCheck(byte bMode, byte[] pucUID, byte[] pucOut, int[] pnOutLen);

	/**
	 * 功能描述：非接触卡复位
	 * 
	 * @param pucAtr
	 *            应答数据
	 * @param pnAtrLen
	 *            应答数据长度
	 * @return 0成功，其他错误
	 */
	public static native int ICardPiccReset(byte[] pucAtr, int[] pnAtrLen);

	/**
	 * 功能描述：非接触卡 APDU 通讯
	 * 
	 * @param pucSendDate
	 * @param nSendLen
	 * @param pOutData
	 * @param pOutLen
	 * @return 0成功，其他错误
	 */
	public static native int ICardPiccCommand(byte[] pucSendDate, int nSendLen, byte[] pOutData, int[] pOutLen);

	/**
	 * 功能描述：移除非接触卡
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ICardPiccRemove();

	/**
	 * 功能描述：非接触卡休眠
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ICardPiccHalt();

	/**
	 * 功能描述：M1卡认证
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ICardPiccM1Authority(byte cA, byte cSecBlk, byte[] pucKey, byte[] pucSerial, int nKeyType);

	/**
	 * 功能描述：M1卡读块
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ICardPiccM1ReadBlock(byte cOption, byte[] pOutData, int[] pOutLen);

	/**
	 * 功能描述：M1卡写块
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ICardPiccM1WriteBlock(byte cOption, byte[] pOutData, int pOutLen);

	/**
	 * 功能描述：M1卡值操作
	 * 
	 * @param mode
	 *            操作模式
	 * @param axInBlock
	 *            输入块号
	 * @param pxValue
	 *            运算数值
	 * @param axOutBlock
	 *            输出块号
	 * @return 0成功，其他错误
	 */
	public static native int ICardPiccM1Operate(byte mode, byte axInBlock, byte[] pxValue, byte axOutBlock);

	/**
	 * 功能描述：读卡
	 * 
	 * @param pOutData
	 *            返回数据
	 * @param pOutLen
	 *            返回数据长度
	 * @return 0成功，其他错误
	 */
	public static native int ICardRead(byte[] pOutData, int[] pOutLen);

	/**
	 * 功能描述：读取全部信息
	 * 
	 * @param pOutData
	 *            返回数据
	 * @param pOutLen
	 *            返回数据长度
	 * @return 0成功，其他错误
	 */
	public static native int ICardReadAll(byte[] pOutData, int[] pOutLen);

	/**
	 * 功能描述：设置序列号
	 * 
	 * @param malogposno_or_username
	 *            写入的字符串
	 * @return 0成功，其他错误
	 */
	public static native int ICardSetSerial(String malogposno_or_username);

	/**
	 * 功能描述：获取SAM
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ICardGetSAM();

	/**
	 * 功能描述：读取SAM
	 * 
	 * @param data
	 *            读取到的数据
	 * @param len
	 *            读取到的数据长度
	 * @return 0成功，其他错误
	 */
	public static native int ICardReadSAM(byte[] data, int[] len);

	/**
	 * 功能描述：读取模块版本
	 * 
	 * @param pucVersion
	 *            读取到的version字符串
	 * @param plen
	 *            读取到的字符串长度
	 * @return 0成功，其他错误
	 */
	public static native int ICardGetVersion(byte[] pucVersion, int[] plen);

	/**
	 * 功能描述：读取地址
	 * 
	 * @param data
	 *            读取到的数据
	 * @param len
	 *            读取到的数据长度
	 * @return 0成功，其他错误
	 */
	public static native int ICardReadAddress(byte[] data, int[] len);

	/**
	 * 功能描述：蜂鸣
	 * 
	 * @param ms
	 *            时间
	 * @return 0成功，其他错误
	 */
	public static native int ICardBeep(byte ms);

	/**
	 * 功能描述：复位SAM
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ICardResetSAM();

	/*******************************************************
	 接触卡
	 *********************************************************/
	/**
	 * 功能描述：检测接触卡
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int IccDetect(int slot);

	/**
	 * 功能描述：复位接触卡
	 * 
	 * @param slot
	 *            卡槽
	 * @param atr
	 *            数据
	 * @param atrLen
	 *            数据长度
	 * @return 0成功，其他错误
	 */
	public static native int IccReset(int slot, byte[] atr, int[] atrLen);

	/**
	 * 功能描述：接触卡数据通讯
	 * 
	 * @param slot
	 *            卡槽
	 * @param cmd
	 *            命令
	 * @param cmdLen
	 *            命令长度
	 * @param recvBuff
	 *            返回的数据
	 * @param recvLen
	 *            返回的数据长度
	 * @return 0成功，其他错误
	 */
	public static native int IccCommand(int slot, byte[] cmd, int cmdLen, byte[] recvBuff, int[] recvLen);

	/**
	 * 功能描述：关闭接触卡
	 * 
	 * @param slot
	 *            卡槽
	 * @return 0成功，其他错误
	 */
	public static native int IccClose(int slot);

	/**
	 * 功能描述：上电
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ZGOpenPower();

	/**
	 * 功能描述：断电
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ZGClosePower();

	/**
	 * 功能描述：发送控制命令
	 * 
	 * @param nCommand
	 *            命令
	 * @return 0成功
	 */
	public static native int ZGCommanGet(int nCommand);

	/**
	 * 功能描述：设置超时时间
	 * 
	 * @param second
	 *            超时时间
	 * @return 0成功、其他错误
	 */
	public static native int ZGSetTimeOut(int second);

	/**
	 * 功能描述：查询模块版本
	 * 
	 * @param strVer
	 *            获取到的模块版本
	 * @param nSize
	 *            模块版本数据长度
	 * @return 0成功，其他错误
	 */
	public static native int ZGGetVersion(byte[] strVer, int[] nSize);

	/**
	 * 功能描述：控制蜂鸣器响
	 * 
	 * @param ms
	 *            时间
	 * @return 0成功，其他错误
	 */
	public static native int ZGBeep(byte ms);

	/*************************************************
	 指纹
	 **************************************************/

	/**
	 * 功能描述：获取指纹设备
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int GetDevice();

	/**
	 * 功能描述：上电
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int FingerOpenPower();

	/**
	 * 功能描述：断电
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int FingerClosePower();

	/*************************************************
	 扫码
	 *********************************************************/

	/**
	 * 功能描述：扫码枪设置端口号
	 * 
	 * @param port
	 *            端口
	 * @return 0成功，其他错误
	 */
	public static native int ScannerSetPort(int port);

	/**
	 * 功能描述：上电
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ScannerOpenPower();

	/**
	 * 功能描述：断电
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ScannerClosePower();

	/**
	 * 功能描述：开始扫描
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ScannerStart();

	/**
	 * 功能描述：停止扫描
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ScannerStop();

	/**
	 * 功能描述：读取扫描结果
	 * 
	 * @param data
	 *            数据
	 * @param len
	 *            数据长度
	 * @return 读取到的字节数
	 */
	public static native int ScannerRead(byte[] data, int len);

	/*******************************************************
	 uhf读卡器
	 ********************************************************/
	/**
	 * 功能描述：uhf读卡器连接
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int HeUHFConnect();

	/**
	 * 功能描述：uhf读卡器断开
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int HeUHFDisconnect();

	/**
	 * 功能描述：单次读卡
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int HeUHFInventorySingle(byte[] pUidBuffer, byte[] pUidLen, int isend);

	/**
	 * 功能描述：启动连续读卡
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int HeUHFInventoryStart();

	/**
	 * 功能描述：停止连续读卡
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int HeUHFInventoryStop();

	/**
	 * 功能描述：连续读卡获取数据
	 * 
	 * @param pOutData
	 *            数据
	 * @param pOutLen
	 *            数据长度
	 * @return 0成功，其他错误
	 */
	public static native int HeUHFInventoryGet(byte[] pOutData, byte[] pOutLen);

	/**
	 * 功能描述：设置射频功率
	 * 
	 * @param power
	 *            功率
	 * @return 0成功，其他错误
	 */
	public static native int HeUHFSetPower(byte power);

	/**
	 * 功能描述：读取射频功率
	 * 
	 * @param power
	 *            返回数据
	 * @return 0成功，其他错误
	 */
	public static native int HeUHFGetPower(byte[] power);

	/**
	 * 功能描述：设置跳频频率
	 * 
	 * @param frequency
	 *            频率数据
	 * @param frequencyLen
	 *            频率数据长度
	 * @return 0成功，其他错误
	 */
	public static native int HeUHFSetHopFrequency(int[] frequency, byte frequencyLen);

	/**
	 * 功能描述：读取跳频频率
	 * 
	 * @param pMin
	 * @param pMax
	 * @return 0成功，其他错误
	 */
	public static native int HeUHFGetHopFrequency(int[] pMin, byte[] pMax);

	/**
	 * 功能描述：设置地区
	 * 
	 * @param region
	 *            地区
	 * @return 0成功，其他错误
	 */
	public static native int HeUHFSetRegion(byte region);

	/**
	 * 功能描述：读取地区
	 * 
	 * @param region
	 *            地区
	 * @return 0成功，其他错误
	 */
	public static native int HeUHFGetRegion(byte[] region);

	/**
	 * 功能描述：读取标签数据
	 * 
	 * @param pUid
	 * @param pUidLen
	 * @return 0成功，其他错误
	 */
	public static native int HeUHFReadData(byte[] pUid, byte[] pUidLen);

	/**
	 * 功能描述：向标签写入数据
	 * 
	 * @param pUid
	 * @param pUidLen
	 * @return 0成功，其他错误
	 */
	public static native int HeUHFWriteData(byte[] pUid, byte[] pUidLen);

	/**
	 * 功能描述：设置GPIO输出电平
	 * 
	 * @param pin
	 *            GPIO引脚
	 * @param level
	 *            电平
	 */
	public static native void Gpio(int pin, int level);

	/**
	 * 功能描述：检测接触卡
	 * 
	 * @return 0成功，其他错误
	 */
	public static native int ICardIccDetect(int slot);

	/**
	 * Contact-card natives behind R700's Icc wrappers: slot selects the card slot, atr and
	 * recvBuff receive response bytes, and the one-element int arrays receive their lengths.
	 */
	public static native int ICardIccReset(int slot, byte[] atr, int[] atrLen);

	/**
	 * Sends cmdLen bytes of cmd, and recvLen[0] receives the reply length.
	 */
	public static native int ICardIccCommand(int slot, byte[] cmd, int cmdLen, byte[] recvBuff, int[] recvLen);

	public static native int ICardIccClose(int slot);
	
	public static native int DeviceSwitch(int devicetype);
	
	/*******************************************************
	 非接触卡
	 ********************************************************/
	public static native int PiccCheck(byte bMode, byte[] pucUID, byte[] pucOut, int[] pnOutLen);

	/**
	 * A second set of contactless natives without the ICard prefix; R700 uses the ICardPicc* set
	 * instead.
	 */
	public static native int PiccClose();

	public static native int PiccCommand(byte[] pucSendDate, int nSendLen, byte[] pOutData, int[] pOutLen);

	public static native int PiccHalt();

	public static native int PiccM1Authority(byte cA, byte cSecBlk, byte[] pucKey, byte[] pucSerial, int nKeyType);

	/**
	 * Unlike ICardPiccM1Operate, this takes the value as a single int rather than a byte array.
	 */
	public static native int PiccM1Operate(byte ucMode, byte axInBlock, int pxValue, byte axOutBlock);

	public static native int PiccM1ReadBlock(byte cOption, byte[] pOutData, int[] pOutLen);

	public static native int PiccM1WriteBlock(byte cOption, byte[] pOutData, int pOutLen);

	public static native int PiccOpen();

	public static native int PiccRemove();

	public static native int PiccReset(byte[] pucAtr, int[] pnAtrLen);

}
