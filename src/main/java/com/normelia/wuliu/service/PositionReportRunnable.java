/*
 * Loop that the binder runs on its own thread while uploading is true. Each round reads the stored
 * user position, picks an area code, uploads, posts a -1/0/1 message to the service's
 * reportHandler and sleeps one minute. The flag is checked only at the top, so a loop ends up to a
 * minute after it is cleared.
 */
package com.normelia.wuliu.service;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.normelia.wuliu.R;
import com.normelia.wuliu.api.UserApi;
import com.normelia.wuliu.common.AppConstants;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.Order;
import com.normelia.wuliu.model.TrackPage;

class PositionReportRunnable implements Runnable {
	final CoreService service;

	PositionReportRunnable(CoreService service) {
		this.service = service;
	}

	@Override
	public void run() {
		TrackPage trackPage;
		while (service.uploading) {
			// A dispatched Message cannot be sent again, so each round uses a new one
			Message msg = new Message();
			try {
				String longitude = String.valueOf(service.appContext.getLoginInfo().getLongitude());
				String latitude = String.valueOf(service.appContext.getLoginInfo().getLatitude());
				Order order = service.appContext.getLoginInfo();
				String districtCode = order.getDistrictCode();
				String cityCode = order.getCityCode();
				// The city code wins over the district code and is sent as is: city "3301" with
				// district "330106" gives "3301". With no city code the district code is used, and
				// with neither the code stays empty.
				String areaCode = "";
				if(!TextUtils.isEmpty(cityCode)){
					areaCode = cityCode;
				}else if(!TextUtils.isEmpty(districtCode)){
					areaCode = districtCode;
				}
				Log.i(CoreService.TAG,"Position for Upload:" + longitude + "_" + latitude);
				trackPage = UserApi.uploadPosition(service.appContext,longitude, latitude, areaCode);
				if (trackPage.getCode() == 1) {
					Log.d(CoreService.TAG,service.getString(R.string.msg_position_upload_success));
					msg.what = 1;
					msg.obj = trackPage;
				} else {
					Log.d(CoreService.TAG,service.getString(R.string.msg_position_upload_failure));
					msg.what = 0;
					msg.obj = ErrorMessages.getErrorMessage(trackPage.getRemark());
				}
				Log.d(CoreService.TAG,
						service.getString(R.string.msg_thread_sleep_done));
			} catch (Exception e) {
				msg.what = -1;
				msg.obj = e;
			} finally {
				try {
					// Sending in finally makes every round report, failures included; an interrupt
					// only cuts the sleep short, and the loop goes on.
					service.reportHandler.sendMessage(msg);
					Thread.sleep(AppConstants.ONE_MINUTE_MILLIS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
