/*
 * Flattens a user Order into a Properties map under user.* keys, in a form that can be merged into
 * ConfigStore through setValues. The member id and phone are always written, and the password only
 * needs to be non-null. Names and codes are written only when non-empty and coordinates only when
 * non-null, so an absent field leaves no key rather than an empty one.
 */
package com.normelia.wuliu;

import android.text.TextUtils;

import com.normelia.wuliu.model.Order;

import java.util.Properties;

class UserProperties extends Properties {
	final AppContext appContext;
	final Order userInfo;

	UserProperties(AppContext appContext, Order userInfo) {
		this.appContext = appContext;
		this.userInfo = userInfo;
		
		setProperty("user.memberId", String.valueOf(userInfo.getMemberId()));
		setProperty("user.memberPhone", String.valueOf(userInfo.getMemberPhone()));
		if(!TextUtils.isEmpty(userInfo.getDriverName())) {
			setProperty("user.driverName", userInfo.getDriverName());
		}
		if(userInfo.getMemberPwd() != null) {
			setProperty("user.memberPwd", userInfo.getMemberPwd());
		}
		if(!TextUtils.isEmpty(userInfo.getCityCode())) {
			setProperty("user.cityCode", userInfo.getCityCode());
		}
		if(!TextUtils.isEmpty(userInfo.getDistrictCode())) {
			setProperty("user.districtCode", userInfo.getDistrictCode());
		}
		if(!TextUtils.isEmpty(userInfo.getEndCityCode())) {
			setProperty("user.endCityCode", userInfo.getEndCityCode());
		}
		if(!TextUtils.isEmpty(userInfo.getEndDistrictCode())) {
			setProperty("user.endDistrictCode", userInfo.getEndDistrictCode());
		}
		if(userInfo.getLongitude() != null) {
		    setProperty("user.userLongitude", String.valueOf(userInfo.getLongitude()));
		}
		if(userInfo.getLatitude() != null) {
			setProperty("user.userLatitude", String.valueOf(userInfo.getLatitude()));
		}
	}
	
	
}
