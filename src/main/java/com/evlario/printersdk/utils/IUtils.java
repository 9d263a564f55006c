package com.evlario.printersdk.utils;

public class IUtils {
	/**
	 * Hex dump of the first len bytes, each followed by a space.
	 */
	public static String bytesToHexString(byte[] src, int len) {
		StringBuilder sb = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < len; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				sb.append(0);
			}
			sb.append(hv);
			sb.append(" ");
		}
		return sb.toString();
	}

	/**
	 * Length in columns, counting characters above 256 as two.
	 */
	public static int getStringCharacterLength(String text) {
		int sublen = 0;
		for (int j = 0; j < text.length(); j++) {
			if (text.charAt(j) > 256) {
				sublen += 2;
			} else {
				sublen += 1;
			}
		}
		return sublen;
	}

	/**
	 * Index at which to cut text so that it fits into max_len columns,
	 * preferring the last space.
	 */
	public static int getSubLength(String text, int max_len) {
		int sublen = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) > 256) {
				sublen += 2;
			} else {
				sublen += 1;
			}
			if (sublen > max_len) {
				int end = i;
				String subtext = text.substring(0, end);
				int index = subtext.lastIndexOf(" ");
				if (index==-1) {
					end = (end==0)?1:end;
				}else {
					end = index;
				}
				return end;
			}
		}
		return text.length();
	}
}
