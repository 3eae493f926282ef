/*
 * Splits text greedily from left to right into city names and single characters. It matches
 * against the city list, which it parses again from the app's city JSON on every call.
 */
package com.normelia.wuliu.common;

import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 在文本中查找城市名
 */
public class AreaQueryManager {
	private static AreaQueryManager instance;

	public static AreaQueryManager getInstance() {
		if (instance == null) {
			instance = new AreaQueryManager();
		}
		return instance;
	}

	/**
	 * 把文本拆分为城市名（type 2）和其他字符（type 1）
	 */
	public ArrayList<AreaItem> queryAreas(String text) {
		List<City> cities = AreaNames.getCityList(AppContext.getInstance().cityData);
		ArrayList<AreaItem> items = new ArrayList<AreaItem>();
		int i = 0;
		while (i < text.length()) {
			City found = null;
			// The first city in list order whose name starts at position i is taken, even if a
			// longer name further down the list would also match there.
			for (City city : cities) {
				if (text.startsWith(city.getName(), i)) {
					found = city;
					break;
				}
			}
			if (found != null) {
				items.add(new AreaItem(2, found.getAreaCode(), found.getName()));
				i += found.getName().length();
			} else {
				items.add(new AreaItem(1, "", text.substring(i, i + 1)));
				i++;
			}
		}
		return items;
	}
}
