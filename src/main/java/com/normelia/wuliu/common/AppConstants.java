/*
 * Holds shared constants: a one-minute span in milliseconds, and fixed Chinese label lists for ID
 * document types, bank names and order status filters.
 */
package com.normelia.wuliu.common;

import android.annotation.SuppressLint;

@SuppressLint("SdCardPath")
public class AppConstants {
	/**
	 * Boxed Long equal to 60000; DateUtils compares elapsed times against it.
	 */
	public static final Long ONE_MINUTE_MILLIS = 60 * 1000L;
	public static final String[] idTypes = { "身份证", "驾驶证", "行驶证", "运营证" };
	public static final String[] bankNames = { "中国银行", "工商银行", "建设银行", "农业银行", "邮储银行",
			"交通银行", "光大银行", "招商银行", "中信银行", "民生银行", "平安银行", "兴业银行" };
	public static final String[] orderStatuses = { "全部", "竞价中", "已中单", "未中单",
			"已失效", "已取消" };
}
