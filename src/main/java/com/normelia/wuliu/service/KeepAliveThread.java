package com.normelia.wuliu.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.normelia.wuliu.R;
import com.normelia.wuliu.api.UserApi;
import com.normelia.wuliu.model.Order;

/**
 * Pings the server every 300000ms (5 minutes) and sets the logged-in flag from each reply.
 */
class KeepAliveThread extends Thread {
	final CoreService service;
	final Handler handler;

	KeepAliveThread(CoreService service, Handler handler) {
		this.service = service;
		this.handler = handler;
	}

	@Override
	public void run() {
		while (true) {
			// A dispatched Message cannot be sent again, so each round uses a new one
			Message msg = new Message();
			try {
				Order order = UserApi.keepAlive(service.appContext);
				if (order.getCode() == 1) {
					Log.d(CoreService.TAG, service.getString(R.string.msg_keep_alive_success));
					msg.what = 1;
					service.appContext.setLoggedIn(true);
					msg.obj = null;
					handler.sendMessage(msg);
					Log.d(CoreService.TAG, service.getString(R.string.msg_thread_sleep_done));
				} else {
					Log.d(CoreService.TAG, service.getString(R.string.msg_keep_alive_failure));
					msg.what = 0;
					msg.obj = order.getRemark();
					// This failure message is never sent. The finally block still sleeps 5 minutes
					// before the loop exits.
					service.appContext.setLoggedIn(false);
					// Stop keeping alive once the server rejects the session
					break;
				}
			} catch (Exception e) {
				// An exception keeps the loop running; the handler logs it.
				msg.what = -1;
				msg.obj = e;
				handler.sendMessage(msg);
			} finally {
				try {
					Thread.sleep(300000);
				} catch (InterruptedException e) {
					// CoreService.onDestroy interrupts the thread to end it
					return;
				}
			}
		}
	}
}
