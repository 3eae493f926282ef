/*
 * Encrypts a string with DES in ECB mode with PKCS5 padding, keyed by the UTF-8 bytes of the key,
 * and returns Base64 text.
 */
package com.normelia.wuliu.common;

import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密工具类
 */
public class EncryptUtils {

	/**
	 * DES加密，返回Base64编码的密文；出错时返回空串
	 */
	public static String encrypt(String text, String key) {
		try {
			// DESKeySpec uses only the first 8 key bytes and throws if fewer are given; that
			// exception lands in the catch and the result is "".
			DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, keyFactory.generateSecret(keySpec));
			byte[] cipherBytes = cipher.doFinal(text.getBytes("UTF-8"));
			return Base64Encoder.encode(cipherBytes);
		} catch (Exception e) {
			Log.e("EncryptUtils", "encrypt error:" + e.getMessage());
			return "";
		}
	}
}
