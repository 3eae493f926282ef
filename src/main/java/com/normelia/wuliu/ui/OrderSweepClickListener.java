/*
 * Opens the zxing CaptureActivity to scan a code, fading between screens. The scan result comes
 * back to the activity with request code 1.
 */
package com.normelia.wuliu.ui;

import android.content.Intent;
import android.view.View;

import com.normelia.wuliu.common.zxing.CaptureActivity;

class OrderSweepClickListener implements View.OnClickListener {
    final MainOrderBidingSuccessActivity activity;

    OrderSweepClickListener(MainOrderBidingSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent openCameraIntent = new Intent(this.activity.context, CaptureActivity.class);
        this.activity.startActivityForResult(openCameraIntent, 1);
        this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
