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
		
		setProperty("user.memberId", String.valueOf(userInfo.getOrderId()));
		setProperty("user.memberPhone", String.valueOf(userInfo.getDriverId()));
		if(!TextUtils.isEmpty(userInfo.getContactPhone())) {
			setProperty("user.driverName", userInfo.getContactPhone());
		}
		if(userInfo.getOrigin() != null) {
			setProperty("user.memberPwd", userInfo.getOrigin());
		}
		if(!TextUtils.isEmpty(userInfo.getCargoName())) {
			setProperty("user.cityCode", userInfo.getCargoName());
		}
		if(!TextUtils.isEmpty(userInfo.getPickupTime())) {
			setProperty("user.districtCode", userInfo.getPickupTime());
		}
		if(!TextUtils.isEmpty(userInfo.getDeliveryTime())) {
			setProperty("user.endCityCode", userInfo.getDeliveryTime());
		}
		if(!TextUtils.isEmpty(userInfo.getRemark2())) {
			setProperty("user.endDistrictCode", userInfo.getRemark2());
		}
		if(userInfo.getPrice() != null) {
		    setProperty("user.userLongitude", String.valueOf(userInfo.getPrice()));
		}
		if(userInfo.getDeposit() != null) {
			setProperty("user.userLatitude", String.valueOf(userInfo.getDeposit()));
		}
	}
	
	
}
