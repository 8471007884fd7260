/*
 * Computes the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters.
 */
package com.galnemex.frame.utils;

import java.security.MessageDigest;

/**
 * MD5摘要
 */
public final class MD5 {

	/**
	 * @return 32位小写十六进制摘要
	 */
	public static String toMD5(String src) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] hash = md.digest(src.getBytes("utf-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				// Masking makes negative bytes positive, so -1 prints as ff; %02x pads 10 to 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
