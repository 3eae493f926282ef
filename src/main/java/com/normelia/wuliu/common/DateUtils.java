/*
 * Formats dates as text: today's date, a millisecond timestamp in a caller-given pattern, and a
 * relative "last updated" label computed from a yyyy-MM-dd HH:mm:ss string against the current
 * clock.
 */
package com.normelia.wuliu.common;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	public static String getCurrentDate(){
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static String formatTime(Long timeMillis, String format) {
		String time = "";
		// An invalid pattern, or a null timeMillis that fails unboxing, is caught and yields the
		// empty string.
		try {
			Date date = new Date(timeMillis);
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			time = sdf.format(date);
		} catch (Exception e) {
			return time;
		}
		return time;
	}

	/**
	 * 把时间字符串转换为“最近更新”的相对时间描述；
	 * 超过一天或解析失败时原样返回，为 null 时返回空串。
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatLastUpdate(String timeStr) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date;
		String time = "";
		if (null != timeStr) {
			time = timeStr;
			try {
				String prefix = "最近更新：";
				date = formatter.parse(timeStr);
				Date now = new Date();
				long millis = now.getTime() - date.getTime();
				// Under 60000 ms reads "within 1 minute"; this includes a future time, whose
				// difference is negative. 150000 ms gives 150000 / 60000 = 2 minutes ago, and
				// 7200000 ms gives 2 hours ago. One day or more keeps the input string.
				if (millis < AppConstants.ONE_MINUTE_MILLIS) {
					time = prefix + 1 + "分钟内";
				} else if (millis >= AppConstants.ONE_MINUTE_MILLIS
						&& millis < 3600 * 1000) {
					time = prefix + (millis / AppConstants.ONE_MINUTE_MILLIS) + "分钟前";
				} else if (millis >= 3600 * 1000 && millis < 24 * 3600 * 1000) {
					time = prefix + (millis / (3600 * 1000)) + "小时前";
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return time;
	}
}
