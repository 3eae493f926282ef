/*
 * Null-tolerant string helpers: a blank check that trims first, and number parsing that falls back
 * to a default on any exception.
 */
package com.normelia.wuliu.common;

/**
 * 字符串操作工具包
 */
public class StringUtils {

	/**
	 * 判断字符串是否为空：null、空串或只含空白字符时返回true
	 */
	public static boolean isEmpty(String input) {
		return input == null || input.trim().length() == 0;
	}

	/**
	 * 字符串转整数，转换失败时返回默认值
	 */
	public static int toInt(String str, int defValue) {
		try {
			// Null, " 12" and "12.5" all make parseInt throw, so each of them returns defValue.
			return Integer.parseInt(str);
		} catch (Exception e) {
		}
		return defValue;
	}

	/**
	 * 字符串转小数，转换失败（例如只输入了小数点）时返回默认值
	 */
	public static double toDouble(String str, double defValue) {
		try {
			return Double.parseDouble(str);
		} catch (Exception e) {
		}
		return defValue;
	}
}
