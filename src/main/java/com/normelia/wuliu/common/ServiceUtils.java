/*
 * Checks whether a service is running by scanning every entry ActivityManager reports. It matches
 * the component's fully qualified class name exactly against className.
 */
package com.normelia.wuliu.common;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtils {

	/**
	 * 判断服务是否在运行
	 * @param className 服务的完整类名
	 */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
			if (className.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
