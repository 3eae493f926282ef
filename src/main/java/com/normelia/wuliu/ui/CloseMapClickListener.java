package com.normelia.wuliu.ui;

import android.view.View;

/**
 * Closes the map with the same fade it was opened with.
 */
class CloseMapClickListener implements View.OnClickListener {
    final MapLocationActivity activity;

    CloseMapClickListener(MapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Right after finish(), so the fade replaces the default exit animation.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
