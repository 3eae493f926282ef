/*
 * Click handler that opens MapLocationActivity from the MainActivity it holds, building the intent
 * from that activity's context field.
 */
package com.normelia.wuliu.ui;

import android.content.Intent;
import android.view.View;

class MapLocationClickListener implements View.OnClickListener {
    final MainActivity activity;

    MapLocationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent mapLocationIntent = new Intent(activity.context, MapLocationActivity.class);
        activity.startActivity(mapLocationIntent);

        // Replaces the default transition with the system fade-in and fade-out; it has to follow
        // startActivity to apply to that transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
