/*
 * Exposes one printer facade that turns app-level calls into printer commands. Most methods
 * forward to the ESC command builder held in mESC, while power and port calls go to the native
 * methods inherited from PrinterPort. It also turns images (scaled to at most 384 dots wide),
 * views and Base64 strings into bitmaps for printing. It decodes status, density and version
 * replies read back from the port. It drives a firmware update that sends a .bin file, then polls
 * the version string and power-cycles the printer until the reply stops reading as updating.
 * getInstance must run first, because it is what sets mESC.
 */
package com.jallelin.printerlibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.jallelin.printerlibrary.common.ByteUtils;
import com.jallelin.printerlibrary.common.Printer_Params;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class PrinterManager extends PrinterPort
{

  private final static String TAG = "PrinterManager";
  private static PrinterManager smanager;

  private PrinterManager()
  {
  }

  private static ESC mESC;

  /**
   * Refreshes mESC on every call before returning the lazily created single instance; every other
   * method relies on mESC having been set here.
   */
  public static PrinterManager getInstance()
  {
    mESC = ESC.getInstance();
    return smanager != null ? smanager : (smanager = new PrinterManager());
  }

  public int powerOn()
  {
    return openPower();
  }

  public int powerOff()
  {
    return closePower();
  }

  public boolean openPort(String portName, int baudrate)
  {
    // The native open reports success as 0, which becomes true; any other code becomes false.
    return open(portName, baudrate) == 0 ? true : false;
  }

  public int closePort()
  {
    return close();
  }

  public int clearPort()
  {
    return clear();
  }

  public int PrintInit()
  {
    return mESC.Init();
  }

  public int PrintChars(String data)
  {
    // Null or empty text sends nothing and returns 0.
    if (data == null || "".equals(data))
    {
      return 0;
    }
    try
    {
      // Text is encoded as GBK before sending; if that charset is unavailable the error is logged
      // and 0 is returned.
      byte[] gbk = data.getBytes("gbk");
      return mESC.printChar(gbk);
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  public int PrintDotLines(int lines)
  {
    return mESC.printFeedDots(lines);
  }

  public int PrintLines(int lines)
  {
    return mESC.printFeedLines(lines);
  }

  public int PrintBackDot(int dotLine)
  {
    return mESC.printBackDots(dotLine);
  }

  public int OpenBlackSearch()
  {
    return mESC.openBlackLabel();
  }

  public int closeBlackSearch()
  {
    return mESC.closeBlackLabel();
  }

  public int PrintBlackSearch()
  {
    return mESC.checkBlackLabel();
  }

  public int PrintSetDotLine(int dotlines)
  {
    return mESC.setLinespace(dotlines);
  }

  public int PrintSetLayout(Printer_Params.ALIGN layout)
  {
    return mESC.setAlign(layout);
  }

  public int PrintFontMagnify(Printer_Params.TEXT_ENLARGE zoom)
  {
    return mESC.setFontEnlarge(zoom);
  }

  public int PrintSetColor(int color)
  {
    return mESC.setHighlight(color);
  }

  public int PrintBitmap(Bitmap bitmap)
  {
    return mESC.printImage(bitmap);
  }

  public int PrintCode128(String content)
  {
    return mESC.CODE128_base(content);
  }

  public int PrintSet1DHeight(int height)
  {
    return mESC.set1DHeight(height);
  }

  public int PrintSet1DWidth(int width)
  {
    return mESC.set1DWidth(width);
  }


  public int SetTextPosition(Printer_Params.BAR_TEXT_POS pose)
  {
    return mESC.setTextPosition(pose);
  }

  public int PrintQR(String data)
  {
    if (data == null || "".equals(data))
    {
      return 0;
    }
    try
    {
      // The content is encoded as UTF-8 and passed with its length to downloadBitmapToCache, and
      // printQR_code is called afterwards.
      byte[] gbk = data.getBytes("utf-8");
      mESC.downloadBitmapToCache(gbk, gbk.length);
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return mESC.printQR_code();
  }

  public int printUPCA(String data)
  {
    return mESC.UPCA_auto(data);
  }


  public int PrintClearBuff(int time)
  {
    return mESC.set_ClearBuff(time);
  }

  public void test()
  {
    // Reads up to 64 pending reply bytes and logs as hex only the count actually read.
    byte[] app = new byte[64];
    int i = read(app, 64);
    byte[] resb = new byte[i];
    System.arraycopy(app, 0, resb, 0, i);
    Log.d(TAG, ByteUtils.Bytes2HexString(resb, i));
  }

  public int PrintQRWidth(int moudlesize)
  {
    return mESC.setQR_unit(moudlesize);
  }

  public int PrintQRPixel(int size)
  {
    return mESC.setQR_Pixel(size);
  }

  public int PrintQRCorrection(int correction)
  {
    return mESC.setQR_Correction(correction);
  }

  public int PrintQueryTemperature(byte[] app)
  {
    return mESC.QueryTemperature(app);
  }

  public int PrintSelfInspection()
  {
    return mESC.SelfInspection();
  }

  /**
   * 获取版本号
   */
  public int getVersion(byte[] version)
  {
    return mESC.getHardwareVersion(version);
  }

  /**
   * 设置打印浓度
   */
  public int printConcentration(int deepLevel)
  {
    return mESC.Set_PrtConcentration(deepLevel);
  }

  /**
   * 获取打印浓度
   */
  public int getprintConcentration(byte[] app)
  {
    return mESC.get_PrtConcentration(app);
  }


  /**
   * @param bitmap 位图，宽度大于 384 时按比例缩放到 384
   * @return 打印结果 -101 参数无效
   */
  public int PrintBitmapScale(Bitmap bitmap)
  {
    if (bitmap == null)
    {
      return -101;
    }
    int bmWidth = bitmap.getWidth();
    int maxSize = 384;
    // Wider images are scaled down to 384 with their aspect ratio kept; narrower ones print at
    // their own size and are never enlarged.
    if (bmWidth > maxSize)
    {
      return mESC.printImage(ScaleImgMax(bitmap, 384));
    }
    return mESC.printImage(bitmap);
  }

  public int PrintBitmapByView(View v)
  {
    if (v == null)
    {
      return -101;
    }
    // The view must already be laid out with a nonzero size, since Bitmap.createBitmap rejects a
    // zero width or height.
    Bitmap bitmap = convertViewToBitmap(v);
    if (bitmap == null)
    {
      return -102;
    }
    return PrintBitmapScale(bitmap);
  }

  private static Bitmap convertViewToBitmap(View view)
  {
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    view.draw(canvas);
    return bitmap;
  }

  /**
   * 等比例放大缩小
   */
  private Bitmap ScaleImgMax(Bitmap bitmap, int maxSize)
  {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    // One factor taken from the width is used on both axes: a 576x900 image gives 384/576 ≈ 0.667
    // and comes out 384x600.
    float maxScale = (float) maxSize / width;
    float scaleWidth = maxScale;
    Matrix matrix = new Matrix();
    matrix.postScale(scaleWidth, scaleWidth);
    Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    return resizeBitmap;
  }

  public int printBase64Image(String basess64)
  {
    try
    {
      // For a data URI such as data:image/png;base64,..., only the text after the comma is kept
      // for decoding.
      if (basess64.startsWith("data:image"))
      {
        String[] split = basess64.split(",");
        if (split.length > 1)
        {
          basess64 = split[1];
        }
      }
      // Any failure, including null input, lands in the catch; a null bitmap or an exception
      // returns -1, otherwise PrintBitmap's own result is returned.
      byte[] decode = Base64.decode(basess64, Base64.NO_WRAP);
      Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
      if (bitmap != null)
      {
        return PrintBitmap(bitmap);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * 设备状态获取
   */
  public HashMap<String, Boolean> getStatus()
  {
    byte[] bytes = new byte[50];
    // Sends 1D 61 00 and polls for the reply: one read plus up to 8 retries 5 ms apart, so about
    // 40 ms before giving up and returning null.
    PrinterPort.sendCtl(new byte[]{0x1d, 0x61, 0x00}, 3);
    int len = PrinterPort.read(bytes, 50);
    int i = 0;
    while (len <= 0 && i++ < 8)
    {
      try
      {
        Thread.sleep(5);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
      len = PrinterPort.read(bytes, 50);
    }
    if (len <= 0)
    {
      Log.d(TAG, "getStatus: 获取状态数据失败");
      return null;
    }
    // Bit 6 of byte 1 flags overheating, so a byte 1 of 0x40 reports it; a byte 2 equal to 0x0c
    // flags missing paper.
    byte statusByte = bytes[1];
    byte paperStatusByte = bytes[2];
    boolean overheating = (statusByte >> 6 & 1) == 1;
    boolean outOfPaper = paperStatusByte == 0x0c;
    Log.d(TAG, "打印机温度：" + (overheating ? "过热" : "正常") + "  打印纸状态：" + (outOfPaper ? "缺纸" : "正常"));

    // Keys are overheating and lackOfPaper; a null return instead means no reply came.
    HashMap<String, Boolean> map = new HashMap<>();
    map.put("overheating", overheating);
    map.put("lackOfPaper", outOfPaper);
    return map;
  }


  /**
   * 获取打印浓度等级
   */
  public int getConcentrationLevel()
  {
    byte[] bytes = new byte[50];
    // Expects a reply such as level:3, which parses to 3; any other text or an unparsable number
    // gives -1.
    int len = getprintConcentration(bytes);
    String temp = new String(bytes, 0, 10);
    Log.d(TAG, "showPrinterDeep: 浓度 ：" + temp);
    temp = new String(bytes, 0, len);
    if (temp.startsWith("level:"))
    {
      try
      {
        return Integer.parseInt(temp.replace("level:", "").trim());
      }
      catch (NumberFormatException e)
      {
        e.printStackTrace();
      }
    }
    return -1;
  }


  /**
   * 获取版本号
   */
  public String getVersion()
  {
    byte[] version = new byte[50];
    // Uses the byte-array overload, which fills the buffer and returns its length; surrounding
    // whitespace is trimmed, and update polls this string.
    int len = getVersion(version);
    String str = new String(version, 0, len).trim();
    if (str != null)
    {
      return str;
    }
    return "";
  }

  public Boolean checkPaper()
  {
    byte[] status = new byte[50];
    // True only when at least one status byte comes back and the first equals 12 (0x0c), the same
    // value getStatus maps to lackOfPaper.
    return ESC.getInstance().getStatusInfo(status,50) >= 1 && (status[0] & 0xff) == 12;
  }

  public Boolean checkLabelPaper()
  {
    byte[] result = new byte[50];
    int len = ESC.getInstance().getBlackStatus(result);
    String data = new String(result, 0, len);
    Log.d(TAG, "checkLabelPaper:" + data);
    // The reply counts as label mode when it contains enable in any letter case.
    return data.toLowerCase().contains("enable");
  }

  private byte[] getFile(String updatePath)
  {
    byte[] hexData = null;
    File updateFile = new File(updatePath);
    if (!updateFile.exists())
    {
      return hexData;
    }
    File[] hex = updateFile.listFiles();
    if (hex == null)
    {
      return hexData;
    }
    File hexPath = null;
    // If several .bin files exist, the last one in listing order wins, and File.listFiles gives no
    // guaranteed order.
    for (File f : hex)
    {
      if (f.getName().endsWith(".bin"))
      {
        hexPath = f;
      }
    }
    FileInputStream ios = null;
    try
    {
      // When no .bin file was found the stream cannot be opened, so the exception is logged and
      // null is returned, which update reports as -1.
      ios = new FileInputStream(hexPath);
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      byte[] buf = new byte[1024];
      int len;
      while ((len = ios.read(buf)) != -1)
      {
        bos.write(buf, 0, len);
      }
      hexData = bos.toByteArray();
      if (hexData.length == 0)
      {
        Log.d("update", "init: 读取数据为空 " + len);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (ios != null)
      {
        try
        {
          ios.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return hexData;
  }

  /**
   * 打印机升级
   */
  public int update(String path)
  {
    byte[] data = getFile(path);
    if (data == null)
    {
      Log.d(TAG, "Update文件夹中无升级文件");
      return -1;
    }
    Log.d(TAG, "升级中....");
    // The firmware call's result is only logged; once polling ends, update returns 0.
    int len = ESC.getInstance().UpdataFireware(data, data.length);
    try
    {
      // Together with the next sleep, a fixed 3.5 seconds passes before the first version poll.
      Thread.sleep(1500);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    Log.d("update", "init: len==" + len);
    try
    {
      Thread.sleep(2000);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }

    // Polls getVersion every 300 ms. A reply containing updata, or any non-empty reply from poll
    // 20 on, power-cycles the printer. The loop ends when a non-empty reply contains neither
    // updata nor start, or when a reply is empty at poll 20 or later.
    int percent = 0;
    while (true)
    {
      percent++;
      String percentStr = getVersion();
      if (!TextUtils.isEmpty(percentStr))
      {
        if (percentStr.contains("updata") || percent >= 20)
        {
          try
          {
            powerOff();
            Thread.sleep(250);
            powerOn();
            Thread.sleep(500);
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
          }
        }
        if (!(percentStr.contains("updata") || percentStr.contains("start")))
        { //升级完成
          break;
        }
      }
      else if (percent >= 20)
      {
        break;
      }
      try
      {
        Thread.sleep(300);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
    return 0;
  }
}
