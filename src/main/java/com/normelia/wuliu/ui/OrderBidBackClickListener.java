/*
 * Leaves the bid screen by finishing it and starting the activity's home intent. The slide comes
 * in from the left, the reverse of the slide used to open the screen.
 */
package com.normelia.wuliu.ui;

import android.view.View;

import com.normelia.wuliu.R;

class OrderBidBackClickListener implements View.OnClickListener {
    final MainOrderBidingActivity activity;

    OrderBidBackClickListener(MainOrderBidingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        this.activity.startActivity(this.activity.createHomeIntent());
        this.activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
