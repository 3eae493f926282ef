/*
 * Handles the send-code result for RegisterSecondActivity. On success it stores the returned code
 * id in activity.codeId, which RegisterSecondNextClickListener requires before verifying. It then
 * shows the id, highlights part of the instruction text and starts the resend countdown. Both
 * error results only show a toast.
 */
package com.normelia.wuliu.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

class RegisterSecondCodeHandler extends Handler {
    final RegisterSecondActivity activity;

    RegisterSecondCodeHandler(RegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        if (msg.what == -1) {
            ((AppException) msg.obj).showToast(activity.context);
        } else if (msg.what == 0) {
            ToastUtils.showShort(activity.context, msg.obj.toString());
        } else if (msg.what == 1) {

            try {
                // If obj is null, toString throws, codeId keeps its previous value, and the outer
                // catch shows the unknown placeholder in place of an id.
                activity.codeId =msg.obj.toString();

                activity.codeIdText.setText(activity.getString(R.string.register_send_vc_codeId, activity.codeId));
                try {
                    String message = activity.getString(R.string.register_send_vc_msg, activity.phoneNumber);
                    SpannableStringBuilder tvsb = new SpannableStringBuilder(message);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(232, 84, 84));
                    // The span colours characters 9 through 19 of the formatted message; a message
                    // shorter than 20 characters makes setSpan throw, and the inner catch then
                    // clears the text.
                    tvsb.setSpan(foregroundColorSpan, 9, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    activity.messageText.setText(tvsb);
                } catch (Exception e) {
                    activity.messageText.setText("");
                    Log.e(RegisterSecondActivity.TAG, e.getMessage());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Even when the id cannot be shown, execution continues to the countdown start, so
                // the resend button is still locked for the countdown.
                activity.codeIdText.setText(activity.getString(R.string.register_send_vc_codeId, activity.getString(R.string.str_unknown)));
            }

            //开始计数倒计时
            activity.countDownTimer.start();
        }
    }
}
