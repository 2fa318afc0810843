/*
 * MD5 hashing of text into a hex string.
 */
package com.ixradex.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class CipherUtil {

	/** The MD5 of the text's UTF-8 bytes as 32 hex digits. */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			// %032x puts back the leading zeros that BigInteger drops, so a digest that starts
			// with zero bytes still gives 32 lowercase digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
