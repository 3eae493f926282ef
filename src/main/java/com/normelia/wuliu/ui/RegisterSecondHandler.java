/*
 * Reacts to the code-verification result from RegisterSecondVerifyRunnable. Success moves to
 * RegisterLastActivity with the phone number, codeType and the returned rid. A failure text
 * reselects the code field with the keyboard open, and -1 shows the AppException's toast.
 */
package com.normelia.wuliu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

/**
 * 注册处理器
 */
class RegisterSecondHandler extends Handler {
    final RegisterSecondActivity activity;

    RegisterSecondHandler(RegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This handler checks the dialog for null rather than asking isShowing, and dismisses it
        // either way.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }

        if (msg.what == -1) {
            ((AppException) msg.obj).showToast(activity.context);
        } else if (msg.what == 0) {
            ToastUtils.showShort(activity.context, msg.obj.toString());
            activity.codeInput.selectAll();
            activity.codeInput.requestFocus();
            activity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else if (msg.what == 1) {
            Intent intent = new Intent(activity.context, RegisterLastActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", activity.phoneNumber);
            bundle.putInt("codeType", activity.codeType);
            // rid is the value from Feedback.getRid in the verify runnable;
            // RegisterLastSubmitClickListener later passes activity.rid to both submit calls.
            bundle.putString("rid",msg.obj.toString());
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }
}
