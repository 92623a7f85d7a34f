/*
 * Encrypts and decrypts text with the embedded RSA public key, which is Base64 text parsed as an
 * X.509 key spec on every call. Input is cut into fixed-size chunks, each chunk goes through its
 * own Cipher.doFinal, and the resulting blocks are joined. encrypt Base64-encodes the joined
 * bytes, while decrypt Base64-decodes its input first. Any failure is rethrown as
 * IllegalStateException.
 */
package com.symera.yunyouseller.util;

import org.apache.commons.codec.modify.binary.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加解密（公钥）：RSA/ECB/PKCS1Padding，明文按117字节分块加密，密文按128字节分块解密，密文为Base64文本
 */
public class RSAUtil {
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCDUD6Ktw6OIYyFu9tYGcLyY/dGNLMZdLCtKfvAtceGiCU4qZjv7A+oQ79ItjRGtjqk700QAsynQBVKEf25NeTp/GUmMwsrb9+QvYfquM7dAIXAOZ+gnpj9mLrkRwtAm9DXzhj6qwQ5UrI4Roytohhb8PEdfrZT8OVvWFZIsDrjbwIDAQAB";

	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
	/**
	 * PKCS#1 v1.5 padding takes 11 bytes, so 117 bytes of plaintext fill a 128-byte block.
	 */
	private static final int ENCRYPT_BLOCK = 117;
	/**
	 * Each ciphertext block is as long as the key's modulus, and decrypt splits its input on the
	 * assumption that this is 128 bytes.
	 */
	private static final int DECRYPT_BLOCK = 128;

	/**
	 * 公钥加密
	 * @param str plain text
	 * @return Base64 of the encrypted blocks
	 */
	public static String encrypt(String str) {
		try {
			byte[] out = doFinal(Cipher.ENCRYPT_MODE, str.getBytes(StandardCharsets.UTF_8), ENCRYPT_BLOCK);
			return new String(Base64.encodeBase64(out), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException("RSA encrypt failed", e);
		}
	}

	/**
	 * 公钥解密
	 * @param str Base64 of the blocks encrypted with the private key
	 * @return plain text
	 */
	public static String decrypt(String str) {
		try {
			byte[] in = Base64.decodeBase64(str.getBytes(StandardCharsets.UTF_8));
			return new String(doFinal(Cipher.DECRYPT_MODE, in, DECRYPT_BLOCK), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException("RSA decrypt failed", e);
		}
	}

	private static byte[] doFinal(int mode, byte[] data, int block) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, getPublicKey());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Chunks are taken in order and only the last may be shorter, e.g. 300 bytes are encrypted
		// as 117, 117 and 66.
		for (int i = 0; i < data.length; i += block) {
			out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
		}
		return out.toByteArray();
	}

	private static PublicKey getPublicKey() throws Exception {
		byte[] key = Base64.decodeBase64(PUBLIC_KEY.getBytes(StandardCharsets.UTF_8));
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
	}
}
