/*
 * Wraps a LAPI fingerprint reader as a singleton. OpenDevice opens the reader on a background
 * thread and reports 0 or -1 through the callback. The image, quality, press, template and compare
 * calls forward to LAPI with the stored handle, or return -1 while no LAPI object exists.
 * CloseDevice releases the reader and clears it.
 */
package com.jallelin.api;

import android.content.Context;

import com.ZALBEZA.LAPI;

public class FingerApi {
	public interface FingerResult {
		void onGetResult(int item);
	}
	
	/**
	 * Eagerly created shared instance returned by getInstance.
	 */
	public static FingerApi mFapi = new FingerApi();
	/**
	 * Written on the open thread and read by caller threads, hence volatile; 0 means the open
	 * failed or hasn't finished.
	 */
	volatile int m_hDevice;//device handle
	static LAPI mLapi = null;
	public static FingerApi getInstance() {
		return mFapi;
	}

	public void OpenPower() {
		RskApi.FingerOpenPower();
	}

	public void ClosePower() {
		RskApi.FingerClosePower();
	}
	/**
	 * Returns 0 immediately; mLapi is already set, so callers should wait for the callback before
	 * using the handle.
	 */
	public int OpenDevice(Context mContext, FingerResult onFingerResult){
		mLapi = new LAPI(mContext);
		Runnable OpenLapiRun = new Runnable() {  
		    @Override  
		    public void run() {
		    	// A zero handle from OpenDeviceEx is treated as failure and reported as -1.
		    	int hDevice =  mLapi.OpenDeviceEx();
			    if (hDevice != 0){
			    	m_hDevice = hDevice;
			    	if (onFingerResult != null){
				    	onFingerResult.onGetResult(0);
			    	}
			    } 
			    else {
			    	m_hDevice = 0;
			    	if (onFingerResult != null){
			    		onFingerResult.onGetResult(-1);
			    	}
			    }
		    }
		};
		new Thread(OpenLapiRun).start();
		return 0;
	}
	
	/**
	 * Returns -1 when nothing is open; clearing mLapi makes later device calls return -1.
	 */
	public int CloseDevice(){
		 if (mLapi != null) {
			mLapi.CloseDeviceEx(m_hDevice);
			mLapi = null;
	        return 0;
	    }
		return -1;


	}
	
	 /**
	  * Each forwarding method returns LAPI's own code, or -1 when no device object exists.
	  */
	 public int GetImage(byte[] fpImage) {
		 if (mLapi != null) {
			 return mLapi.GetImage(m_hDevice, fpImage);
		} 
		 return -1;
	 }
	
	 public int GetImageQuality(byte[] fpImg) {
		 if (mLapi != null) {
			  return mLapi.GetImageQuality(m_hDevice,fpImg);
		 }
		return -1;
	 }
	  //是否按手指
	 public int IsPressFinger(byte[] fpImg) {
		 if (mLapi != null) {
			  return mLapi.IsPressFinger(m_hDevice,fpImg);
		 }
		 return -1;
	 }
	 
	 public int CreateTemplate(byte[] fpImage4, byte[] fpTemplate) {
		 if (mLapi != null) {
			 return mLapi.CreateTemplate(m_hDevice, fpImage4, fpTemplate);
		 }
		 return -1;
	 }
	
	 public int CompareTemplates(byte[] fpTemplate1, byte[] fpTemplate2) {
		 if (mLapi != null) {
			 return mLapi.CompareTemplates(m_hDevice, fpTemplate1, fpTemplate2);
		 }
		 return -1;
	 }
}
