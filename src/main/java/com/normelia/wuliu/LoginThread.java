/*
 * Logs in with a cached phone number and password off the main thread and reports the outcome to
 * the given Handler. It sends what = 1 with the saved Order, 0 with a server error text, or -1
 * with the AppException.
 */
package com.normelia.wuliu;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.api.HttpClient;
import com.normelia.wuliu.api.UserApi;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.Order;

class LoginThread extends Thread {
	final StartActivity activity;
	final Order user;
	final Handler handler;

	LoginThread(StartActivity activity, Order user, Handler handler) {
		this.activity = activity;
		this.user = user;
		this.handler = handler;
	}

	@Override
	public void run() {
		final Message message = new Message();
		try {
			HttpClient.init();
			Order result = UserApi.login(activity.appContext,
                    String.valueOf(user.getMemberPhone()), user.getMemberPwd());
			if (result.getCode() != 1) {
				message.obj = ErrorMessages.getErrorMessage(result.getRemark());
				message.what = 0;
			} else {
                // An empty driver name falls back to the phone number's string form.
                if(result.getDriverName() == null || result.getDriverName().length() == 0) {
                    result.setDriverName(result.getMemberPhone().toString());
                }
                // The typed password replaces the one on the result before saving, because
                // enterApp only auto-logs in when the cached info has a non-empty password.
                result.setMemberPwd(user.getMemberPwd());
				activity.appContext.saveLoginInfo(result);
				message.what = 1;
				message.obj = result;
			}
		} catch (AppException e) {
			message.what = -1;
			message.obj = e;
		}

		handler.sendMessage(message);
	}
}
