package com.jallelin.api;

import com.wellcom.jni.GfpVerifyJni;

public class FingerVerify {
	//Match fp imageByte and fp imageByte 
	public static int Match(byte[] hasp_fptemplate, byte[] hasp_fptemplate1, String[] strScore) {
		if(hasp_fptemplate == null || hasp_fptemplate1 == null){
			return 3; // error return
		}

		String[] captureResult  = GfpVerifyJni.FPIImageMatch(hasp_fptemplate,hasp_fptemplate1);
		
		if(captureResult[0].equals("0")) {

			strScore[0] = captureResult[2];

			return 0;
		}else { // fail
			return 5; // 匹配失败
		}
	}
}
