/*
 * Logs the outcome of each PositionReportRunnable round: -1 with the exception, 0 with the error
 * message, and 1 as success. Nothing else is done with the result.
 */
package com.normelia.wuliu.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ReportHandler extends Handler {
	final CoreService service;

	ReportHandler(CoreService service){
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1) {
			Log.e(CoreService.TAG, "Report error.", (Exception) msg.obj);
		} else if (msg.what == 0) {
			Log.w(CoreService.TAG,"Report fail.error code=" + msg.obj.toString());
		} else if (msg.what == 1) {
			Log.d(CoreService.TAG, "Report success.");
		}
	}
}
