/*
 * Opens the login screen built by the activity's createLoginIntent when the button is tapped,
 * using a fade in place of the default transition.
 */
package com.normelia.wuliu.ui;

import android.view.View;

class RegisterSuccessClickListener implements View.OnClickListener {

    final RegisterSuccessActivity activity;

    RegisterSuccessClickListener(RegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(activity.createLoginIntent());
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
