/*
 * Keeps the section title of the city list in step with scrolling by showing the uppercased first
 * pinyin letter of the topmost visible city.
 */
package com.normelia.wuliu.ui;

import android.widget.AbsListView;

class CityScrollListener implements AbsListView.OnScrollListener {

    /**
     * Last letter shown; it starts as "#" until the first scroll callback.
     */
    String currentLetter;

    final CityListActivity cityListActivity;

    CityScrollListener(CityListActivity cityListActivity)
    {
        currentLetter = "#";
        this.cityListActivity=cityListActivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Skipped in search mode, where the list shows filtered results whose positions do not
        // match cityList.
        if (!cityListActivity.inSearchMode) {

            char firstChar = cityListActivity.cityList.get(firstVisibleItem).getPinyin().charAt(0);

            // For example, pinyin "beijing" gives "B".
            currentLetter = String.valueOf(firstChar).toUpperCase();
            cityListActivity.txtSectionTitle.setText(currentLetter);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
