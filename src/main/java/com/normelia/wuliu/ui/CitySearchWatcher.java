/*
 * Starts a new CitySearchTask with the current keyword after every edit of the search box.
 */
package com.normelia.wuliu.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the city list again each time the keyword changes.
 */
class CitySearchWatcher implements TextWatcher {

    final CityListActivity cityListActivity;

    CitySearchWatcher(CityListActivity cityListActivity)
    {
        this.cityListActivity=cityListActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 拼音按大写匹配
        new CitySearchTask(cityListActivity).execute(s.toString().trim().toUpperCase());
    }
}
