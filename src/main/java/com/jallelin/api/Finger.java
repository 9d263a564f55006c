/*
 * Wraps one static GfpUtils fingerprint device behind integer return codes. Open or its callback
 * form creates the device object; Detect, capture, feature and match calls use it, and Close
 * releases it. While it is null every device call returns 3. Results come back through one-element
 * arrays filled by the caller-visible methods, and images travel as Base64 strings that
 * getFpBitmap decodes into bitmaps.
 */
package com.jallelin.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.wellcom.GfpUtils;

public class Finger {
	/**
	 * Shared by every static method; set by Open and cleared by Close, so calls made before Open
	 * or after Close return 3.
	 */
	static GfpUtils mgfp = null;

	public interface FingerResult {
		void onGetResult(int item);
	}

	// Throws to break out of the Looper.loop() call in Open
	static Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			throw new RuntimeException();
		}
	};

	/**
	 * Delegates to RskApi and returns its code unchanged.
	 */
	public static int OpenPower() {
		return RskApi.FingerOpenPower();
	}

	public static int ClosePower() {
		return RskApi.FingerClosePower();
	}

	/**
	 * Broadcasts the given package name as the "AuthoryPackageName" extra; always returns 0
	 * whatever happens to the broadcast.
	 */
	public static int SetPacket(Context mContext,String Packet) {
		Intent notificationCancel = new Intent("com.android.USB.CANCEL_DIALOG_ACTION");
		notificationCancel.putExtra("AuthoryPackageName", Packet);
		mContext.sendBroadcast(notificationCancel);
		return 0;
	}
	
	/**
	 * Tries to open the device up to three times. If the first attempt fails, it waits about 200
	 * ms and retries. A second success returns 0; otherwise the third attempt's code is returned
	 * as is.
	 */
	public static int Open(Context mContext) {
		mgfp = new GfpUtils(mContext.getApplicationContext());
		int ret = mgfp.openWelDevice();
		if(ret != 0){
			// The background thread sleeps, then posts to myHandler, whose throw ends the
			// Looper.loop below.
			Thread t = new Thread(){
				public void run() {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					myHandler.sendEmptyMessage(0);
				}
			};
			t.start();
			try{
				// Runs the calling thread's message loop until the handler's exception arrives;
				// the empty catch swallows it so the retry can follow.
				Looper.loop();
			}catch(Exception e){
			}
			ret = mgfp.openWelDevice();
			if(ret != 0){
				return mgfp.openWelDevice();
			}
		}
		return 0;
	}
	/**
	 * Opens through GfpUtils with a result callback and returns 0 at once, whatever the callback
	 * later reports.
	 */
	public static int Open(Context mContext, FingerResult onFingerResult) {
		mgfp = new GfpUtils(mContext.getApplicationContext());
		mgfp.Open(onFingerResult);
		return 0;
	}

	public static int Close() {
		if(mgfp != null){
			mgfp.closeWelDevice();
			mgfp = null;
		}
		return 0;
	}

	/**
	 * Returns 0 only when the status is "0" and the second field is "1"; every other result,
	 * including no device, gives 3.
	 */
	public static int Detect() {
        if(mgfp == null){
            return 3;
        }
		String[] detectResult = mgfp.fingerDetect();
		if (detectResult[0].equals("0") && detectResult[1].equals("1")) {
			return 0;
		} else {
			return 3;
		}
	}

	/**
	 * On success fills bmpBuffer[0] with the decoded image and num[0] with the quality value; any
	 * nonzero capture status gives 3.
	 */
	public static int CaptureImage(Bitmap[] bmpBuffer, String[] num) {
        if(mgfp == null){
            return 3;
        }
		// call for capture
		String[] captureResult = mgfp.captureImage(3);
		// The quality check runs on the same Base64 image string that is later decoded into the
		// bitmap.
		if (captureResult[0].equals("0")) {
			String FP = captureResult[1];

			// for check quality
			String[] result = mgfp.getImageQuality(FP);
			bmpBuffer[0] = getFpBitmap(captureResult[1]);
			num[0] = result[1];
			return 0;
		}
		return 3; // error return
	}

	/**
	 * Like CaptureImage but returns the raw Base64 image string instead of a bitmap.
	 */
	public static int CaptureImageBase64(String[] base, String[] num) {
        if(mgfp == null){
            return 3;
        }
		// call for capture
		String[] captureResult = mgfp.captureImage(3);
		if (captureResult[0].equals("0")) {
			String FP = captureResult[1];

			// for check quality
			String[] result = mgfp.getImageQuality(FP);
			base[0] = captureResult[1];
			num[0] = result[1];
			return 0;
		}
		return 3; // error return
	}

	/**
	 * Fills sFeature[0] with the feature string on status "0", otherwise returns 3.
	 */
	public static int GetFeature(String[] sFeature) {
        if(mgfp == null){
            return 3;
        }
		// call for capture
		String[] captureResult = mgfp.getFeature(3);
		// check the real return code
		if (captureResult[0].equals("0")) {
			sFeature[0] =  captureResult[1];
			return 0;
		} else { // fail
			return 3; // error return
		}
	}

	/**
	 * Needs at least two inputs. Missing first or second gives 3, while a failed merge gives 5, so
	 * callers can tell bad input from a rejected template.
	 */
	public static int FeatureToTemplate(String strBmp1, String strBmp2, String strBmp3, String[] strRegTemp) {
        if(mgfp == null){
            return 3;
        }
		if(strBmp1 != null && strBmp2 != null) {
			// With only two inputs the second is used twice, so the device always receives three.
			if(strBmp3 == null){
				strBmp3 = strBmp2;
			}

			String[] captureResult = mgfp.FeatureToTemplate(strBmp1, strBmp2, strBmp3);
			// check the real return code
			if (captureResult[0].equals("0")) {
				String strFeatureData = captureResult[1];
				strRegTemp[0] = strFeatureData;
				return 0;
			} else { // fail
				return 5; // error return
			}
		}
		else{
			return 3; // error return
		}
	}
	
	/**
	 * Passes nonzero device codes through unchanged. With a zero code, a score below 5 gives 5;
	 * for example "12" is stored in strScore[0] and 0 is returned.
	 */
	public static int Match(String strRegTem, String strVerTem, String[] strScore) {
        if(mgfp == null){
            return 3;
        }
		if(strRegTem == null || strVerTem == null){
			return 3; // error return
		}

		String[] captureResult  = mgfp.match(strRegTem, strVerTem, 3);
		
		// parseInt throws if the device returns a non-numeric status or score.
		int ret = Integer.parseInt(captureResult[0]);
		if(ret != 0){
			return ret;
		}

		int score = Integer.parseInt(captureResult[1]);
		if(score < 5){
			return 5;// 匹配失败
		}

		strScore[0] = captureResult[1];
		
		return ret;
	}

	/**
	 * Decodes a Base64 image string into a Bitmap via BitmapFactory.
	 */
	private static Bitmap getFpBitmap(String strBmp) {
		byte[] bytes = decoderBase64(strBmp);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * 方法名：encodeBase64 描述：byte型转Base64的String型
	 */
	public static String encodeBase64(byte[] fptemp) {
		return Base64.encodeToString(fptemp, Base64.DEFAULT);
	}

	/**
	 * 方法名：decoderBase64 描述：Base64型转byte型
	 */
	public static byte[] decoderBase64(String base64) {
		return Base64.decode(base64, Base64.DEFAULT);
	}

}
