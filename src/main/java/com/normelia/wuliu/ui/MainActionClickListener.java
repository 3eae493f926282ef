/*
 * Click handler that toggles the sliding menu of the MainActivity it was built with, each time the
 * view is clicked.
 */
package com.normelia.wuliu.ui;

import android.view.View;

class MainActionClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getSlidingMenu().toggle();
    }
}
