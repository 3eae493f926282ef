/*
 * Input checks for mainland mobile numbers and for string length bounds; both return false for
 * null.
 */
package com.normelia.wuliu.common;

import java.util.regex.Pattern;

/**
 * 输入验证工具类
 */
public class ValidatorUtil {
	// 大陆手机号：1开头，第二位3-9，共11位
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isPhoneNumber(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	/**
	 * 长度是否在[min, max]之内，null返回false
	 */
	public static boolean isLengthInRange(String str, int min, int max) {
		// Both bounds are inclusive: with min 2 and max 4, "ab" and "abcd" pass while "a" and
		// "abcde" fail.
		return str != null && str.length() >= min && str.length() <= max;
	}
}
