/*
 * Section list of cities whose rows show the city name.
 */
package com.normelia.wuliu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.normelia.wuliu.R;
import com.normelia.wuliu.model.City;

import java.util.List;

public class CityListAdapter extends SectionListAdapter {
    
	public CityListAdapter(Context context, int layout, List<City> items) {
		super(context, layout, items);
	}
	
	/**
	 * Overrides the default, which shows the sort key, so that the city's display name appears;
	 * the section header is still bound by the parent's getView.
	 */
	@Override
	public void bindItem(View view, City city, int position) {
		View sectionRow = view.findViewById(R.id.infoRowContainer);
		TextView cityName = (TextView)sectionRow.findViewById(R.id.cityName);
		cityName.setText(city.getName());
	}
}
