/*
 * Opens UserAgreementActivity from the first registration screen, using the in_from_right and
 * out_to_left animations.
 */
package com.normelia.wuliu.ui;

import android.content.Intent;
import android.view.View;

import com.normelia.wuliu.R;

class UserAgreementClickListener implements View.OnClickListener {
    final RegisterFirstActivity activity;

    UserAgreementClickListener(RegisterFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden first, using the clicked view's window token, so it does not
        // stay up over the next screen.
        activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        Intent intent = new Intent(activity.context, UserAgreementActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
