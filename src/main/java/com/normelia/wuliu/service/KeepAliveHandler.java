/*
 * Logs the keep-alive thread's results on the service's handler: -1 carries an exception, 0 the
 * server's remark and 1 means success.
 */
package com.normelia.wuliu.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class KeepAliveHandler extends Handler {
	final CoreService service;

	KeepAliveHandler(CoreService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1) {
			Log.e(CoreService.TAG, "KeepAlive error.",(Exception) msg.obj);
		} else if (msg.what == 0) {
			Log.w(CoreService.TAG,"KeepAlive fail.error code=" + msg.obj.toString());
		} else if (msg.what == 1) {
			Log.d(CoreService.TAG, "KeepAlive success.");
		}
	}
}
