/*
 * Runs the barcode scanner as one shared instance. Open powers the module and starts a paused
 * reader thread, and Start wakes that thread for one scan. The thread reads the data, hands the
 * decoded text and the raw bytes to the listeners through a Handler, then calls Stop, which pauses
 * it again. Close stops the module, ends the thread and cuts power. Set the listeners and the code
 * mode before a scan completes, because the thread reads them when it builds the result.
 */
package com.jallelin.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class Scanner
{

	private static Scanner sData = new Scanner();
	private int mMode = 0;
	private boolean mIsOpen = false;

	private ScanThread mThread;

	public interface ScannerResult
	{
		public abstract void onGetResult(String result);
	}

	public interface ScannerRawData
	{
		public abstract void onGetResult(byte[] result);
	}

	private ScannerResult mOnScanResult;

	private ScannerRawData mScannerRawData;

	/**
	 * Handler() binds to the Looper of the thread that first loads this class, because the
	 * instance is built in the static initialiser; that thread must have a Looper, and the
	 * listeners run on it.
	 */
	private Handler myHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1 :
					mOnScanResult.onGetResult((String) msg.obj);
					break;

				case 2 :
					Bundle bundle = (Bundle) msg.obj;
					mScannerRawData.onGetResult(bundle.getByteArray("scanData"));
					break;

				default :
					break;
			}
			super.handleMessage(msg);
		}
	};

	public static Scanner getInstance()
	{
		return sData;
	}

	private Scanner()
	{
	}

	public void SetCodeMode(int mode)
	{
		mMode = mode;
	}

	public void SetOnScanResultListener(ScannerResult result)
	{
		mOnScanResult = result;
	}

	public void SetScannerRawDataListener(ScannerRawData result)
	{
		mScannerRawData = result;
	}

	public int SetPort(int path)
	{
		return RskApi.ScannerSetPort(path);
	}

	public int Open()
	{
		if (mIsOpen)
			return 0;

		mIsOpen = true;
		int ret = RskApi.ScannerOpenPower();

		// Close discards the thread, so reopening after Close creates and starts a new one.
		if (mThread == null)
		{
			mThread = new ScanThread();
			mThread.start();
		}

		return ret;
	}

	public int Close()
	{
		mIsOpen = false;
		RskApi.ScannerStop();

		if (mThread != null)
		{
			mThread.closeThread();
			mThread = null;
		}
		return RskApi.ScannerClosePower();
	}

	public int Start()
	{
		if (!mIsOpen)
			return 1;

		RskApi.ScannerStart();
		// Start requires a prior Open, and it wakes the thread only after the hardware has started
		// scanning.
		ScanThread thread = mThread;
		if (thread != null)
			thread.onThreadResume();
		return 0;
	}

	public int Stop()
	{
		if (!mIsOpen)
			return 1;

		ScanThread thread = mThread;
		if (thread != null)
			thread.onThreadPause();
		return RskApi.ScannerStop();
	}

	class ScanThread extends Thread
	{

		private boolean isClose = false;

		private boolean isPause = true;

		public ScanThread()
		{
		}

		public synchronized void onThreadPause()
		{
			isPause = true;
		}

		private void onThreadWait()
		{
			try
			{
				synchronized (this)
				{
					if (isPause)
						this.wait();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		public synchronized void onThreadResume()
		{
			isPause = false;
			this.notify();
		}

		public synchronized void closeThread()
		{
			try
			{
				setClose(true);
				isPause = false;
				this.notify();
				// notify wakes a waiting thread and interrupt breaks a sleep, so run exits in
				// either case.
				interrupt();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		public boolean isClose()
		{
			return isClose;
		}

		public void setClose(boolean isClose)
		{
			this.isClose = isClose;
		}

		@Override
		public void run()
		{
			try
			{
				// isPause starts true, so the loop waits until Start calls onThreadResume.
				while (!isClose && !isInterrupted())
				{
					if (!isPause)
					{
						byte[] buffer = new byte[1000];
						byte[] lenbuf = new byte[1000];

						int len = RskApi.ScannerRead(buffer, 1000);

						if (len > 0)
						{
							// 单个控制字符视为无效数据
							if (len == 1 && buffer[0] < 20)
								continue;

							// 持续读取直到没有新数据
							int id = 0;
							// Keeps reading every 200 ms until a read returns nothing, which
							// collects one scan that arrives in pieces. lenbuf grows when full:
							// 900 bytes held plus a 300-byte read grow it from 1000 to 2000.
							do
							{
								if (len > buffer.length)
									len = buffer.length;
								if (id + len > lenbuf.length)
									lenbuf = Arrays.copyOf(lenbuf, Math.max(lenbuf.length * 2, id + len));
								System.arraycopy(buffer, 0, lenbuf, id, len);
								id = id + len;
								Thread.sleep(200);
								len = RskApi.ScannerRead(buffer, 1000);
							}
							while (len > 0);
							String result = "";

							try
							{
								// Mode 0 decodes as UTF-8, and any other value decodes as GB2312.
								if (mMode == 0)
									result = new String(lenbuf, 0, id, "UTF-8");
								else
									result = new String(lenbuf, 0, id, "GB2312");
							} catch (UnsupportedEncodingException e)
							{
							}

							if (mOnScanResult != null)
							{
								Message msg = new Message();
								msg.what = 1;
								msg.obj = result;
								myHandler.sendMessage(msg);
							}

							if (mScannerRawData != null)
							{
								byte[] b = new byte[id];
								System.arraycopy(lenbuf, 0, b, 0, id);
								Bundle bundle = new Bundle();
								bundle.putByteArray("scanData", b);
								Message msg = new Message();
								msg.what = 2;
								msg.obj = bundle;
								myHandler.sendMessage(msg);
							}

							// Pauses the thread and stops scanning, so each Start yields at most
							// one result.
							Stop();
						} else
						{
							// Polls every 10 ms while no data arrives.
							Thread.sleep(10);
						}
					} else
					{
						onThreadWait();
					}
				}
			} catch (InterruptedException e)
			{
				System.out.println("Exiting by Exception");
			}
		}

	}
}
