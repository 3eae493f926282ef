/*
 * Handles the worker's result Message on RegisterLastActivity. A what of -1 shows the
 * AppException's toast. A what of 0 shows the error text and returns focus to the selected
 * password field with the keyboard open. A what of 1 opens RegisterSuccessActivity with the phone
 * number.
 */
package com.normelia.wuliu.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

class RegisterLastHandler extends Handler {
    final RegisterLastActivity activity;

    RegisterLastHandler(RegisterLastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (msg.what == -1) {
            ((AppException) msg.obj).showToast(activity.context);
        }else if (msg.what == 0){
            ToastUtils.showShort(activity.context, msg.obj.toString());
            activity.passwordInput.selectAll();
            activity.passwordInput.requestFocus();
            activity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else if (msg.what == 1) {
            // The obj of a what-1 message is not read here, so this branch works even when the
            // worker attaches no payload.
            Intent intent = new Intent(activity.context, RegisterSuccessActivity.class);
            intent.putExtra("phoneNumber",activity.phoneNumber);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }
}
