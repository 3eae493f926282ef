package com.normelia.wuliu.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the dialer when the tapped text view is non-empty.
 */
class OrderDialClickListener implements View.OnClickListener {
    final MainOrderBidingSuccessActivity activity;

    OrderDialClickListener(MainOrderBidingSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            CharSequence phoneNumber = ((TextView) v).getText();
            if (!TextUtils.isEmpty(phoneNumber)) {
                // The number dialed comes from orderInfo.getSendPhone(), not from the tapped
                // view's text, so the view's text only gates the action.
                Intent callIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.activity.orderInfo.getSendPhone()));
                this.activity.startActivity(callIntent);
            }
        }

    }
}
