/*
 * Receives LoginThread's result and routes the splash screen. -1 shows the AppException's toast
 * and 0 shows the server message, and both then go to login. 1 goes to main, and any other value
 * does nothing.
 */
package com.normelia.wuliu;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.common.ToastUtils;

class StartHandler extends Handler {
	final StartActivity activity;

	StartHandler(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == -1) {
			((AppException) message.obj).showToast(activity.context);
			activity.gotoLogin();
		} else if (message.what == 0) {
			ToastUtils.showShort(activity.context, message.obj.toString());
			activity.gotoLogin();
		} else if (message.what == 1) {
			activity.gotoMain();
		}
	}
}
