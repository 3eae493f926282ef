/*
 * Feeds one city's districts to an AdapterView. The constructor loads the districts once, and
 * getView binds each row's name and numeric code into a reused TextView. The code placed in the
 * view id is what AreaItemClickListener later returns as areaCode.
 */
package com.normelia.wuliu.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.AreaNames;
import com.normelia.wuliu.model.District;

import java.util.List;

/**
 * Lists the districts of one city, read from the bundled district.json.
 */
class AreaAdapter extends BaseAdapter {

    /**
     * Raw list of District objects for the given city code; getCount and getView index into it by
     * position.
     */
    private List districts;
    private LayoutInflater inflater;
    private int layoutResId;

    final LocateAreaActivity locateAreaActivity;

    public AreaAdapter(LocateAreaActivity locateAreaActivity,Context context,int resource, String cityCode)
    {
        this.locateAreaActivity=locateAreaActivity;
        inflater = LayoutInflater.from(context);
        layoutResId = resource;
        districts = AreaNames.getDistrictList(locateAreaActivity.appContext.readAssetFile("district.json"),cityCode);
    }

    @Override
    public int getCount() {
        return districts.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txtTitle;
        if (convertView == null) {
            // First use of a row: inflate it and keep its TextView in the tag, so recycled rows
            // skip findViewById.
            convertView = inflater.inflate(layoutResId, null);
            txtTitle = (TextView) convertView.findViewById(R.id.area_name_item);
            convertView.setTag(txtTitle);
        } else {
            txtTitle = (TextView) convertView.getTag();
        }
        txtTitle.setText(((District)districts.get(position)).getName());
        // Stores the district code as the view id so a click can read it back. The code must be
        // decimal digits within int range, or parseInt throws; for example, code "1201" becomes id
        // 1201.
        txtTitle.setId(Integer.parseInt(((District)districts.get(position)).getCode()));
        return convertView;
    }
}
