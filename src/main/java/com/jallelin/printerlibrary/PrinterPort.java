/*
 * Wraps a native serial port library and sends printer command bytes in fixed-size packets with
 * XON/XOFF-style flow control. sendCtl splits a payload into packetSize chunks and reads the port
 * before each one. A 0x13 byte without 0x11 pauses sending until 0x11 arrives or the wait limit
 * passes. While isOneCtl is set, sendCtl only appends to buf, which getBuf returns, instead of
 * writing to the port.
 */
package com.jallelin.printerlibrary;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class PrinterPort
{
  static
  {
    System.loadLibrary("RskApi");
  }

  /**
   * Shared scratch buffer for flow-control reads; it is cleared before each read so that a 0x11 or
   * 0x13 from an earlier reply is not seen again.
   */
  private static byte[] readBytes = new byte[24];
  public static int loop = 550; // most full_sleep waits for the resume byte 0x11 before sendCtl gives up
  public static int packetSize = 64;//分包大小
  private static Object lock = new Object();
  /**
   * When true, sendCtl stores the bytes in buf and returns 1 without touching the port.
   */
  protected static boolean isOneCtl;
  protected static ByteArrayOutputStream buf = new ByteArrayOutputStream();

  private static void saveBuf(byte[] data, int length)
  {
    buf.write(data, 0, length);
  }

  protected static byte[] getBuf()
  {
    return buf.toByteArray();
  }

  public static int full_sleep = 60;  // 缓冲区可调节延迟参数
  public static int largeFileDelay = 5; //大文件发送时，分包发送延迟参数

  /**
   * Synchronized on the class, so packets from concurrent sendCtl calls never interleave. Returns
   * 0 once every packet is sent, 1 in buffering mode, and -1 on a flow-control timeout or an
   * interrupt; an interrupt also restores the thread's interrupt flag.
   */
  public synchronized static int sendCtl(byte[] datasource, int source_ln)
  {
    if (isOneCtl)
    {
      saveBuf(datasource, source_ln);
      return 1;
    }
    Log.d("sendCtl", "sendCtl: data len=" + source_ln);
    // The packet count rounds up: 150 bytes with packetSize 64 gives two full packets plus one of
    // 22, so fileLen is 3, while 128 bytes gives exactly 2.
    int fileLen = source_ln % packetSize > 0 ? (source_ln / packetSize + 1) : source_ln / packetSize;
    for (int i = 0; i < fileLen; i++)
    {
      int sendlen = i + 1 == fileLen ? (source_ln % packetSize == 0 ? packetSize : (source_ln % packetSize)) : packetSize; //发送数据长度
      byte[] sendbyte = new byte[sendlen];
      System.arraycopy(datasource, packetSize * i, sendbyte, 0, sendlen);
      Arrays.fill(readBytes, (byte) 0x0);
      int ln_read = read(readBytes, readBytes.length);
      Log.d("sendCtl", "sendCtl: read=" + ln_read + "---last= i=" + i + " sendlen" + "=" + sendlen);
      if (ln_read > 0)
      {
        // A 0x13 without 0x11 in the same read pauses sending; the wait is bounded by loop polls
        // of full_sleep ms, about 33 seconds with the defaults 550 and 60.
        if (isRead13(readBytes) && !isRead11(readBytes))
        {
          Log.d("sendCtl", "sendCtl:-------- 开始等待0x11数据 i =" + i);
          int waits = 0;
          while (true)
          {
            if (++waits > loop)
            {
              return -1;
            }
            try
            {
              Thread.sleep(full_sleep);
            }
            catch (InterruptedException e)
            {
              e.printStackTrace();
              Thread.currentThread().interrupt();
              return -1;
            }
            Arrays.fill(readBytes, (byte) 0x0);
            ln_read = read(readBytes, readBytes.length);
            if (ln_read > 0 && isRead11(readBytes))
            {
              break;
            }
          }
          Log.d("sendCtl", "sendCtl:--------缓冲区满   等待 完成   full_sleep = " + full_sleep);
          try
          {
            Thread.sleep(full_sleep);
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return -1;
          }
        }
      }
      try
      {
        // Payloads over 2000 bytes wait largeFileDelay ms before each packet instead of 1 ms.
        if (source_ln > 2000)
        {
          Thread.sleep(largeFileDelay);
        }
        else
        {
          Thread.sleep(1);
        }
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
        Thread.currentThread().interrupt();
        return -1;
      }
      send(sendbyte, sendlen);//发送数据
      try
      {
        Thread.sleep(1);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
        Thread.currentThread().interrupt();
        return -1;
      }
    }
    return 0;
  }

  /**
   * Any 0x11 anywhere in the buffer counts as resume; isRead13 does the same scan for the pause
   * byte 0x13.
   */
  private static boolean isRead11(byte[] readBytes)
  {
    for (byte b : readBytes)
    {
      if (b == 0x11)
      {
        return true;
      }
    }
    return false;
  }

  private static boolean isRead13(byte[] readBytes)
  {
    for (byte b : readBytes)
    {
      if (b == 0x13)
      {
        return true;
      }
    }
    return false;
  }

  public native int open(String path, int bsp);

  public native int close();

  public native int openPower();

  public native int closePower();

  public native int clear();

  private native static int send(byte[] bs, int send_ln);

  /**
   * Static so that callers can read replies without an instance; it returns the count of bytes
   * read, and callers treat zero or less as no reply.
   */
  public static native int read(byte[] bufdata, int rcev_ln);


}
