/*
 * Encrypts and decrypts request text with AES, using the 16-byte MD5 digest of the key string as
 * the AES key; encrypt turns UTF-8 text into Base64 ciphertext and decrypt reverses it. Each call
 * builds its own Cipher, so no cipher state is shared between calls or threads. Every exception is
 * caught and turned into a fixed fallback value instead of being thrown.
 */
package com.rentevo.hall.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数的 AES 加解密: AES/ECB/PKCS5Padding, 密钥为 key 字符串(UTF-8)的 MD5 (16 字节),
 * 密文为 Base64 文本。服务端使用同一方案。
 */
public class CryptoUtil {

	/** 应用默认密钥 (收藏、版本检查及 RequestApiImpl 的 info 参数) */
	public static final String DEFAULT_KEY = "YOUR_AES_KEY";

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/**
	 * 加密, 失败时返回 ""
	 */
	public static String encrypt(String plain, String key) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
			byte[] bytes = cipher.doFinal(plain.getBytes(UTF_8));
			// NO_WRAP keeps the Base64 output on one line with no trailing newline, so it can go
			// into a request parameter unchanged.
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 解密, 失败时返回 "{}" (结果直接交给 Gson 解析)
	 */
	public static String decrypt(String cipherText, String key) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
			// A wrong key or damaged ciphertext usually makes doFinal fail on padding, and the
			// catch then turns that into "{}".
			byte[] bytes = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
			return new String(bytes, UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return "{}";
		}
	}

	public static String encryptAesWithKey(String plain, String key) {
		return encrypt(plain, key);
	}

	private static SecretKeySpec keySpec(String key) throws Exception {
		// MD5 always yields 16 bytes, so a key string of any length becomes an AES-128 key.
		byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF_8));
		return new SecretKeySpec(digest, "AES");
	}
}
