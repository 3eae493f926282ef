/*
 * Drives the resend button. While counting down, it keeps the button disabled and shows the
 * remaining whole seconds; when the count finishes, it restores the label and enables the button.
 */
package com.normelia.wuliu.ui;

import android.os.CountDownTimer;

import com.normelia.wuliu.R;

class ResendCountDownTimer extends CountDownTimer {
    final RegisterSecondActivity activity;

    public ResendCountDownTimer(RegisterSecondActivity activity,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.regetCodeButton.setText(R.string.register_reget_verification_code);
        activity.regetCodeButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The button is disabled on every tick rather than once, so a resend tapped mid-countdown
        // is blocked from the next tick onward.
        activity.regetCodeButton.setEnabled(false);
        // Integer division truncates, so 59999 ms remaining shows as 59.
        activity.regetCodeButton.setText(activity.getString(R.string.register_reget_verification_code_time, String.valueOf(millisUntilFinished / 1000L)));
    }
}
