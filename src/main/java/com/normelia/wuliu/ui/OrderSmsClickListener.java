/*
 * Opens a text message to the order's send phone through ACTION_SENDTO. If that number is null or
 * empty, it shows a toast saying there is no contact number.
 */
package com.normelia.wuliu.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

class OrderSmsClickListener implements View.OnClickListener {
    final MainOrderCustomerJudgeActivity activity;

    OrderSmsClickListener(MainOrderCustomerJudgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(this.activity.orderInfo.getSendPhone())) {
            // The sms: scheme sends the intent to a messaging app, with the number already filled
            // in as the recipient.
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("sms:" + this.activity.orderInfo.getSendPhone()));
            this.activity.startActivity(intent);
        } else {
            ToastUtils.showShort(this.activity.context, this.activity.getString(R.string.msg_str_no_contact_number));
        }

    }
}
