/*
 * One-off upload started by AlarmReceiver. It opens a new alert round, reads the user's stored
 * position and area code from the login info, and uploads them if all are present. The outcome
 * goes to the given handler as -1 with the exception, 0 with an error message, or 1 with the
 * TrackPage, which AlarmReportHandler then geocodes.
 */
package com.normelia.wuliu.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.R;
import com.normelia.wuliu.api.UserApi;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.Order;
import com.normelia.wuliu.model.TrackPage;

class PositionUploadThread extends Thread {
	final Context context;
	final AlarmReceiver alarmReceiver;
	final Handler handler;

	PositionUploadThread(AlarmReceiver receiver, Context context, Handler handler) {
		this.alarmReceiver = receiver;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Resetting the shared flag lets GeoCodeTask results from this round alert again.
		AlarmReceiver.alerted = false;
		// One message is enough, since each run sends at most one.
		Message msg = new Message();
		AppContext appContext = (AppContext)context.getApplicationContext();
		TrackPage trackPage;
		// getLongitude is used as longitude and getLatitude as latitude, matching the LatLng order in
		// GeoCodeTask.
		Double userLongitude = appContext.getLoginInfo().getLongitude();
		Double userLatitude = appContext.getLoginInfo().getLatitude();
		String areaCode = "";
		Order order = appContext.getLoginInfo();
		String districtCode = order.getDistrictCode();
		String cityCode = order.getCityCode();
		// Prefers the city code and falls back to the district code, then appends six zeros; "3301"
		// becomes "3301000000".
		if(!TextUtils.isEmpty(cityCode)){
			areaCode = cityCode + "000000";
		}else if(!TextUtils.isEmpty(districtCode)){
			areaCode = districtCode + "000000";
		}

		String longitude = String.valueOf(userLongitude);
		String latitude = String.valueOf(userLatitude);
		Log.i(AlarmReceiver.TAG,"Position for Upload longitude:" + longitude + ",latitude:" + latitude + ",areaCode:" + areaCode);
		// If either coordinate is null or no area code was found, nothing is uploaded and no
		// message is sent; in that case the log above shows "null" for a missing coordinate.
		if(userLongitude != null && userLatitude != null && !TextUtils.isEmpty(areaCode)){
			try {
				trackPage = UserApi.uploadPosition(appContext,longitude, latitude, areaCode);
				if (trackPage.getCode() == 1) {
					Log.d(AlarmReceiver.TAG,context.getString(R.string.msg_position_upload_success));
					msg.what = 1;
					msg.obj = trackPage;
				} else {
					Log.d(AlarmReceiver.TAG,context.getString(R.string.msg_position_upload_failure));
					msg.what = 0;
					msg.obj = ErrorMessages.getErrorMessage(trackPage.getRemark());
				}
				handler.sendMessage(msg);
			} catch (Exception e) {
				msg.what = -1;
				msg.obj = e;
				handler.sendMessage(msg);
			}
		}
	}
}
