/*
 * ArrayAdapter for cities that sorts them with CityComparator and shows a header on the first row
 * of each section. getView binds the header through bindSection, which asks the SectionIndex
 * whether a position starts a section. It then binds the row body through bindItem, which
 * subclasses override. Search mode hides every header.
 */
package com.normelia.wuliu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelia.wuliu.R;
import com.normelia.wuliu.model.City;
import com.normelia.wuliu.widget.CityComparator;
import com.normelia.wuliu.widget.SectionIndex;

import java.util.Collections;
import java.util.List;

public class SectionListAdapter extends ArrayAdapter<City> {
	private boolean hideSections = false;
	private SectionIndex sectionIndex = null;
	private int layoutRes;

	public SectionListAdapter(Context context, int layout, List<City> items) {
		super(context, layout, items);
		layoutRes = layout;
		// Sorts the caller's list in place after super. ArrayAdapter keeps this same list, so rows
		// come out sorted and the SectionIndex built next matches those positions.
		Collections.sort(items, new CityComparator());
		this.setSectionIndex(new SectionIndex(items));
	}

	public SectionIndex getSectionIndex() {
		return sectionIndex;
	}

	public void bindItem(View view, City city, int position) {
		View sectionRow = view.findViewById(R.id.infoRowContainer);
		TextView cityName = (TextView)sectionRow.findViewById(R.id.cityName);
		cityName.setText(city.getSortKey());
	}
	
	public TextView getSectionTextView(View view) {
		return (TextView) view.findViewById(R.id.sectionTextView);
	}

	/**
	 * A replacement index must be built from the adapter's current item order, since its positions
	 * are matched against the positions getView receives.
	 */
	public void setSectionIndex(SectionIndex sectionIndex) {
		this.sectionIndex = sectionIndex;
	}

	public void setSearchMode(boolean hideSections) {
		this.hideSections = hideSections;
	}

	public void bindSection(View view, City item, int position) {
		TextView sectionTextView = getSectionTextView(view);
		if (hideSections) {
			sectionTextView.setVisibility(View.GONE);
		} else {
			if (sectionIndex.isSectionStart(position)) {
				sectionTextView
						.setText(sectionIndex.getSection(item.getSortKey()));
				sectionTextView.setVisibility(View.VISIBLE);
			} else {
				sectionTextView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final City item = getItem(position);
		final LinearLayout view;
		// New rows wrap the inflated layout in a LinearLayout, so a recycled convertView is always
		// such a wrapper and the cast holds.
		if (convertView == null) {
			view = new LinearLayout(getContext());
			((LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutRes, view,
					true);
		} else {
			view = (LinearLayout) convertView;
		}

		bindSection(view, item, position);
		bindItem(view, item, position);

		return view;
	}
}
