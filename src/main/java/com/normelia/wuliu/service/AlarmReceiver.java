/*
 * Handles two broadcast actions: one restarts CoreService if it is not running, the other starts a
 * one-off position upload on a new thread. The upload result goes to an AlarmReportHandler and may
 * lead to nearby-order notifications.
 */
package com.normelia.wuliu.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.normelia.wuliu.common.ServiceUtils;

import java.util.ArrayList;

public class AlarmReceiver extends BroadcastReceiver {
	static String TAG = AlarmReceiver.class.getName();
	/**
	 * GeoCodeTask sets this to true when it posts a notification, and each PositionUploadThread
	 * resets it. Once one alert is posted, later results in the same round skip the check.
	 */
	static boolean alerted = false;
	/**
	 * Holds the sub-order ids that were already notified; GeoCodeTask does not geocode these
	 * again.
	 */
	static ArrayList<Long> alertedOrderIds = new ArrayList<Long>();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "onReceive...");
		if (intent.getAction().equals(CoreService.class.getName())) {
			startCoreServiceIfStopped(context);
		} else if (intent.getAction().equals("com.normelia.wuliu.UploadPostion")) {
			uploadPosition(context);
		}
	}

	private void startCoreServiceIfStopped(Context context) {
		if (ServiceUtils.isServiceRunning(context, CoreService.class.getName())) {
			Log.d(TAG, "CoreService is running.");
		} else {
			Log.d(TAG, "Auto start CoreService...");
			Intent i = new Intent(context, CoreService.class);
			context.startService(i);
		}
	}

	private void uploadPosition(Context context) {
		// This handler uses the looper of the thread running onReceive, so the upload results are
		// handled there and not on the upload thread.
		final Handler handler = new AlarmReportHandler(this,context);

		PositionUploadThread reportThread = new PositionUploadThread(this,context,handler);
		reportThread.start();
	}
}
