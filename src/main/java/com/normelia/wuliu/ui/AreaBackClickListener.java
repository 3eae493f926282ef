/*
 * Back-button listener for the area picker that delegates to closeArea, so it uses the same fade
 * as the hardware back key.
 */
package com.normelia.wuliu.ui;

import android.view.View;

/**
 * Closes the area picker without a result.
 */
class AreaBackClickListener implements View.OnClickListener {

    final LocateAreaActivity locateAreaActivity;
    AreaBackClickListener(LocateAreaActivity locateAreaActivity)
    {
        this.locateAreaActivity=locateAreaActivity;
    }

    @Override
    public void onClick(View v) {
        locateAreaActivity.closeArea();
    }
}
