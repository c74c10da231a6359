package com.brinovel.fastestvideodownloader.util;

import java.security.MessageDigest;

/**
 * Task ids: the lowercase hex MD5 of a download's url.
 */
public class MD5Sum {

	public static String get(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
