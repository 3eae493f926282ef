/*
 * Receives the outcome of a one-off position upload: -1 carries an exception, 0 an error message
 * and 1 a TrackPage. On success, each listed profile that has a sub-order id gets its own
 * GeoCodeTask. That task geocodes the send address and may notify the user of a nearby order.
 */
package com.normelia.wuliu.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.normelia.wuliu.model.TrackPage;
import com.normelia.wuliu.model.UserProfile;

import java.util.List;

class AlarmReportHandler extends Handler {
	final Context context;
	final AlarmReceiver receiver;

	AlarmReportHandler(AlarmReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1) {
			Log.e(AlarmReceiver.TAG, "Report error:", (Exception) msg.obj);
		} else if (msg.what == 0) {
			Log.w(AlarmReceiver.TAG, "Report fail.error:" + msg.obj.toString());
		} else if (msg.what == 1) {
			Log.d(AlarmReceiver.TAG, "Report success.");
			TrackPage trackPage = (TrackPage)msg.obj;
			List<UserProfile> userProfileList = trackPage.getItems();
			for (UserProfile userProfile : userProfileList) {
				// Only entries with a sub-order id are geocoded, and the send address is passed as the
				// address.
				if(userProfile.getSubOrderId() != null){
					GeoCodeTask geocode = new GeoCodeTask(receiver, context,userProfile);
					geocode.execute(new String[]{userProfile.getSendAddress()});
				}
			}
		}
	}
}
