/*
 * Thread started by AppException.report that logs the crash report with its throwable, then passes
 * the report text to ToastUtils.sendCrashReport.
 */
package com.normelia.wuliu;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.normelia.wuliu.common.ToastUtils;

class CrashReportThread extends Thread {
	final AppException exception;
	final String report;
	final Throwable error;
	final Context context;

	CrashReportThread(AppException exception, String report, Throwable error, Context context) {
		this.exception = exception;
		this.report = report;
		this.error = error;
		this.context = context;
	}

	@Override
	public void run() {
		// Gives this thread its own Looper; Looper.loop then keeps the thread processing messages
		// until the looper is quit.
		Looper.prepare();
		Log.e(AppException.TAG, report, error);
		ToastUtils.sendCrashReport(context, report);
		Looper.loop();
	}
}
