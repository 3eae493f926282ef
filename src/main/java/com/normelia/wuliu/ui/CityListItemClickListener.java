/*
 * Handles a tap on a city row: it reads the City at that position from whichever list the activity
 * is showing, returns its area code and area name to the calling screen as an OK result, and
 * closes the list.
 */
package com.normelia.wuliu.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.normelia.wuliu.model.City;

import java.util.List;

class CityListItemClickListener implements AdapterView.OnItemClickListener {
    final CityListActivity activity;

    CityListItemClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row position indexes the list on screen, so in search mode it must be resolved
        // against filteredCities rather than the full cityList, or the wrong city would be
        // returned.
        List cities;
        if (activity.inSearchMode) {
            cities = activity.filteredCities;
        } else {
            cities = activity.cityList;
        }
        // 返回结果给上个页面
        Intent intent = new Intent();
        intent.putExtra("areaCode", ((City) cities.get(position)).getAreaCode());
        intent.putExtra("areaName", ((City) cities.get(position)).getAreaName());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
