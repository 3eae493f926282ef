/*
 * Opens the city picker from the area screen, passing the city name now shown as currentCity.
 */
package com.normelia.wuliu.ui;

import android.content.Intent;
import android.view.View;

class AreaCityPickClickListener implements View.OnClickListener {

    final LocateAreaActivity locateAreaActivity;

    AreaCityPickClickListener(LocateAreaActivity locateAreaActivity)
    {
        this.locateAreaActivity=locateAreaActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(locateAreaActivity.context, CityListActivity.class);
        intent.putExtra("currentCity", (String) locateAreaActivity.txtCurrentCityName.getText());
        // Request code 1 marks this pick when the result comes back to LocateAreaActivity; the
        // fade pair replaces the default transition.
        locateAreaActivity.startActivityForResult(intent, 1);
        locateAreaActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
