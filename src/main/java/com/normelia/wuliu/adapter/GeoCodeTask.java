/*
 * Turns an address into coordinates with the map SDK's GeoCoder and shows the distance from the
 * logged-in user's saved position in a TextView. doInBackground only starts the request and
 * returns null. The result arrives later through onGetGeoCodeResult, which writes the distance
 * text. The view's tag captured at construction is compared again at that point, so a list row
 * recycled for another item is left untouched.
 */
package com.normelia.wuliu.adapter;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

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

public class GeoCodeTask extends AsyncTask implements OnGetGeoCoderResultListener {
    private static final String TAG = GeoCodeTask.class.getSimpleName();

    GeoCoder geoCoder = null;
	private TextView distanceView;
	// The order the view showed when the lookup started; a reused row has another one.
	private Object distanceTag;
	private AppContext appContext;
	
	/**
	 * Must be constructed after the view's tag is set to the row's item, since that tag is the one
	 * compared later.
	 */
	public GeoCodeTask(AppContext appContext, TextView distanceView) {
		this.distanceView = distanceView;
		this.distanceTag = distanceView.getTag();
		this.appContext = appContext;
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
	}
	
	protected String geocode(String... param) {
		try  {
			Log.d(TAG, "param[0]:" + param[0]);
			geoCoder.geocode(new GeoCodeOption().city("")
				.address(param[0]));
		} catch(Exception ex) {
			ex.printStackTrace();
            Log.e(TAG, "发起地理编码(地址信息->经纬度)请求失败:" + ex.getMessage());
		}

		return null;
	}
	
    @Override
    protected Object doInBackground(Object[] params) {
        return geocode((String) params[0]);
    }


	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Skips null results, SDK errors, and rows whose tag no longer matches. The identity check
		// works because the same tag object stays on the view until the row is rebound.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || distanceView.getTag() != distanceTag) {
			return;
		}
		
		double latitude = 0, longitude = 0;
		try {
	        latitude = result.getLocation().latitude;
	        longitude = result.getLocation().longitude;
			
	        LatLng userLatLng = new LatLng(appContext.getLoginInfo().getLatitude(), appContext.getLoginInfo().getLongitude());
	        LatLng itemLatLng = new LatLng(latitude, longitude);
			// The SDK distance is divided by 1000 before formatting, e.g. 12500 becomes 12.5.
			Log.d(TAG, "距离：" + DistanceUtil.getDistance(userLatLng, itemLatLng) / 1000);
			distanceView.setText(appContext.getString(
					R.string.str_destination_distance, DistanceUtil.getDistance(userLatLng, itemLatLng) / 1000));
		} catch(Exception ex) {
			ex.printStackTrace();
            Log.e(TAG, "距离计算错误：" + latitude + "_" + longitude);
			distanceView.setText(appContext.getString(R.string.str_unknown));
		}
        Log.d(TAG, "User LatLng:" + appContext.getLoginInfo().getLatitude() + "_"
        		+ appContext.getLoginInfo().getLongitude());
        Log.d(TAG, "Item LatLng:" + latitude + "_" + longitude);
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

	}    
}
