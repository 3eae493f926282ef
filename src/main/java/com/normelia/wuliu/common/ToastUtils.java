/*
 * Short toasts plus small UI helpers: a click listener that finishes the given activity, and a
 * modal crash dialog.
 */
package com.normelia.wuliu.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.normelia.wuliu.R;

/**
 * 提示信息工具类：showShort 显示一条短时 Toast
 */
public class ToastUtils {

	public static void showShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 返回按钮：结束当前Activity
	 */
	public static View.OnClickListener createFinishListener(Activity activity) {
		return new FinishActivityListener(activity);
	}

	/**
	 * 发送App异常崩溃报告
	 */
	public static void sendCrashReport(Context context, String report) {
		// setCancelable(false) means the dialog cannot be dismissed with back or an outside tap,
		// so the user has to press a button. The positive button is handled by
		// SendErrorReportListener with the report, and the negative one by LogoutClickListener.
		new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.app_error)
				.setMessage(R.string.app_error_message)
				.setPositiveButton(R.string.submit_report, new SendErrorReportListener(report, context))
				.setNegativeButton(R.string.dialog_ok, new LogoutClickListener(context))
				.setCancelable(false)
				.show();
	}
}
