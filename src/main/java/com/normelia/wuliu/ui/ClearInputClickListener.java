/*
 * Clears the city search box when it holds text.
 */
package com.normelia.wuliu.ui;

import android.text.TextUtils;
import android.view.View;

class ClearInputClickListener implements View.OnClickListener {

    final CityListActivity cityListActivity;

    ClearInputClickListener(CityListActivity cityListActivity)
    {
        this.cityListActivity=cityListActivity;
    }

    @Override
    public void onClick(View v) {
        String search = cityListActivity.etSearch.getText().toString();
        // Skipping setText on an already empty box avoids firing text-change callbacks for no
        // change.
        if (!TextUtils.isEmpty(search)) {
            cityListActivity.etSearch.setText("");
        }
    }
}
