/*
 * Converts between area names and codes, parsing the city or district JSON string the caller
 * passes on every call. find and getName walk a flat list built by areas. That list holds either
 * the city array or every city's districts gathered into one list. getDistrictList and getCityList
 * build model objects and return whatever they collected before a parse error. So malformed JSON
 * gives a short or empty list rather than an exception.
 */
package com.normelia.wuliu.common;

import com.normelia.wuliu.model.City;
import com.normelia.wuliu.model.District;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 地区名称与地区码的转换。
 * city.json：[{"code":"110100","name":"北京","pinyin":"beijing"}, ...]
 * district.json：{"110100":[{"code":"110101","name":"东城区"}, ...], ...}（以所属城市码为键）
 */
public class AreaNames {

	/**
	 * 把地区名称转换为地区码（type 1：城市，2：区县），找不到时返回空串
	 */
	public static String find(String json, String name, int type) {
		try {
			// The first matching name wins. Any JSON error, including a missing "name" or "code"
			// field, ends the search and returns the empty string.
			for (JSONObject area : areas(json, type)) {
				if (area.getString("name").equals(name)) {
					return area.getString("code");
				}
			}
		} catch (JSONException e) {
		}
		return "";
	}

	/**
	 * 把地区码转换为名称（type 1：城市，2：区县），找不到时返回空串
	 */
	public static String getName(String json, String code, int type) throws JSONException {
		// Unlike find, parse errors here propagate to the caller instead of giving an empty
		// string.
		for (JSONObject area : areas(json, type)) {
			if (area.getString("code").equals(code)) {
				return area.getString("name");
			}
		}
		return "";
	}

	/**
	 * 取得城市下属的区县列表（城市不存在时为空列表）
	 */
	public static List getDistrictList(String districtJson, String cityCode) {
		List<District> districts = new ArrayList<District>();
		try {
			JSONArray array = new JSONObject(districtJson).optJSONArray(cityCode);
			// optJSONArray gives null for an unknown city code, and the loop condition turns that
			// into an empty list.
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				districts.add(new District(item.getString("code"), item.getString("name")));
			}
		} catch (JSONException e) {
		}
		return districts;
	}

	/**
	 * 取得城市列表
	 */
	public static List<City> getCityList(String cityJson) {
		List<City> cities = new ArrayList<City>();
		try {
			JSONArray array = new JSONArray(cityJson);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				cities.add(new City(item.getString("code"), item.getString("name"), item.getString("pinyin")));
			}
		} catch (JSONException e) {
		}
		return cities;
	}

	// 城市数据是一个数组；区县数据按城市分组，逐组取出
	private static List<JSONObject> areas(String json, int type) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		// Any type other than 1 is read as the district format, an object keyed by city code.
		if (type == 1) {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getJSONObject(i));
			}
		} else {
			JSONObject groups = new JSONObject(json);
			for (Iterator<String> keys = groups.keys(); keys.hasNext();) {
				JSONArray array = groups.getJSONArray(keys.next());
				for (int i = 0; i < array.length(); i++) {
					list.add(array.getJSONObject(i));
				}
			}
		}
		return list;
	}
}
