/*
 * Checks whether one order's send address lies near the user and, if so, posts a notification.
 * doInBackground starts an asynchronous geocode of the address, skipped for sub-orders already
 * alerted, and returns null at once; the answer arrives in onGetGeoCodeResult. That callback
 * measures the straight-line distance from the user's stored position to the geocoded point and
 * alerts when it is under 3 km. It uses AlarmReceiver's static alerted flag and alertedOrderIds to
 * hold back repeats within a round and for the same sub-order.
 */
package com.normelia.wuliu.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.R;
import com.normelia.wuliu.model.UserProfile;
import com.normelia.wuliu.ui.MainOrderBidingActivity;

class GeoCodeTask extends AsyncTask implements OnGetGeoCoderResultListener {
	GeoCoder geoCoder = null;
	private Context context;
	private UserProfile orderInfo;
	final AlarmReceiver alarmReceiver;
	private AppContext appContext;

	public GeoCodeTask(AlarmReceiver receiver, Context context, UserProfile orderInfo) {
		this.alarmReceiver = receiver;
		this.appContext = (AppContext)context.getApplicationContext();
		this.context = context;
		this.orderInfo = orderInfo;
		geoCoder = GeoCoder.newInstance();
		// Registers this task as the listener, so geocode answers come back to onGetGeoCodeResult.
		geoCoder.setOnGetGeoCodeResultListener(this);
	}

	protected String geocodeAddress(String... param) {
		try {
			Log.d(AlarmReceiver.TAG, "param[0]:" + param[0]);
			// Sub-orders already in alertedOrderIds are not geocoded, so no result callback
			// follows for them.
			if (!AlarmReceiver.alertedOrderIds.contains(orderInfo.getSubOrderId())) {
				geoCoder.geocode(new GeoCodeOption().city("").address(param[0]));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(AlarmReceiver.TAG, "发起地理编码(地址信息->经纬度)请求失败:" + e);
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return geocodeAddress((String[]) params);
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Failed or empty results are dropped without any logging.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			double orderLatitude = 0;
			double orderLongitude = 0;
			// Once any task in the current round has alerted, later results skip the distance
			// check and the coordinate logs.
			if(!AlarmReceiver.alerted) {
				try {
					// 经纬度
					orderLatitude = result.getLocation().latitude;
					orderLongitude = result.getLocation().longitude;
					//计算两点之间的距离
					LatLng userLatLng = new LatLng(appContext.getLoginInfo().getLatitude(),appContext.getLoginInfo().getLongitude());//设置地进行经纬度addr
					LatLng orderLatLng = new LatLng(orderLatitude,orderLongitude);//设置地进行经纬度addr
					Log.d(AlarmReceiver.TAG,"距离：" + DistanceUtil.getDistance(userLatLng, orderLatLng) / 1000);

					// DistanceUtil gives meters, so 2,500 m becomes 2.5 and alerts, while exactly
					// 0 and anything from 3.0 up do not.
					double KM = DistanceUtil.getDistance(userLatLng, orderLatLng) / 1000;
					if (0 < KM && KM < 3) {

						// The flag and id are recorded before the notification is built, so an
						// exception further down still blocks repeats.
						AlarmReceiver.alerted = true;
						AlarmReceiver.alertedOrderIds.add(orderInfo.getSubOrderId());

						// 1.获取一个通知管理器
						NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						// 2.创建一个通知
						Intent intent = new Intent(context, MainOrderBidingActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
						// Adds the activity's declared parent below it, so Back from the order
						// screen goes to that parent.
						stackBuilder.addParentStack(MainOrderBidingActivity.class);
						stackBuilder.addNextIntent(intent);

						Bundle bundle = new Bundle();
						bundle.putSerializable("orderInfo",orderInfo);
						Log.d(AlarmReceiver.TAG, "subOrderId:" + orderInfo.getSubOrderId());
						intent.putExtras(bundle);

						// The sub-order id is both the request code and the notification id, so a
						// repeat for the same id replaces the earlier notification.
						int requestCode =  orderInfo.getSubOrderId().intValue();
						// FLAG_ONE_SHOT lets this pending intent be sent only once.
						PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(requestCode,PendingIntent.FLAG_ONE_SHOT);
						NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
						mBuilder.setSmallIcon(R.drawable.ic_launcher) //设置状态栏的图标
								.setDefaults(1).setWhen(System.currentTimeMillis()).setAutoCancel(true)
								.setContentTitle(context.getString(R.string.str_order_attention_title))
								.setContentText(context.getString(R.string.str_order_attention_desc, orderInfo.getSendAddress()))
								.setContentIntent(resultPendingIntent);

						// 3.将通知发出去
						nm.notify(requestCode, mBuilder.build());
					}
				} catch (Exception e) {
					// Errors in the distance or notification steps are only logged; the coordinate
					// logs below still run and show 0 for an order position that was never set.
					e.printStackTrace();
					Log.e(AlarmReceiver.TAG, "距离计算错误：" + e);
				}
				Log.d(AlarmReceiver.TAG,"User LatLng:" + appContext.getLoginInfo().getLatitude() + "_" + appContext.getLoginInfo().getLongitude());
				Log.d(AlarmReceiver.TAG,"Item LatLng:" + orderLatitude + "_" + orderLongitude);
			}
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}
}
