/*
 * Static wrappers around the codec Base64 class that encode or decode strings and byte arrays.
 * Strings are converted to and from bytes with the platform default charset.
 */
package com.symera.yunyouseller.util;

import org.apache.commons.codec.modify.binary.Base64;

public class Base64Util {

	// base64加密
	public static byte[] encode(String str) {
		return Base64.encodeBase64(str.getBytes());
	}

	// base64加密String型
	public static String encodeString(String str) {
		// Base64 output is ASCII only, so building a String from it with the default charset keeps
		// it intact.
		return new String(encode(str));
	}

	// base64加密
	public static byte[] encode(byte[] b) {
		return Base64.encodeBase64(b);
	}

	// base64解密
	public static byte[] decode(byte[] b) {
		return Base64.decodeBase64(b);
	}

	// base64解密
	public static String decodeString(byte[] b) {
		return new String(Base64.decodeBase64(b));
	}

	// base64解密
	public static byte[] decode(String str) {
		return Base64.decodeBase64(str.getBytes());
	}

	// base64解密
	public static String decodeString(String str) {
		return new String(Base64.decodeBase64(str.getBytes()));
	}
}
