/*
 * Opens the phone dialer with the order's send phone filled in. If that number is null or empty,
 * it shows a toast saying there is no contact number.
 */
package com.normelia.wuliu.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

class OrderCallClickListener implements View.OnClickListener {
    final MainOrderCustomerJudgeActivity activity;

    OrderCallClickListener(MainOrderCustomerJudgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(this.activity.orderInfo.getSendPhone())) {
            // ACTION_DIAL only fills in the number; the user still places the call.
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.activity.orderInfo.getSendPhone()));
            this.activity.startActivity(intent);
        } else {
            ToastUtils.showShort(this.activity.context, this.activity.getString(R.string.msg_str_no_contact_number));
        }

    }
}
