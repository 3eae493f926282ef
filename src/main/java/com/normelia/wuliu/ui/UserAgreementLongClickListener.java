/*
 * Long-press handler for the agreement screen.
 */
package com.normelia.wuliu.ui;

import android.view.View;

// 阅读协议：屏蔽长按
class UserAgreementLongClickListener implements View.OnLongClickListener {

    final UserAgreementActivity userAgreementActivity;

    UserAgreementLongClickListener(UserAgreementActivity userAgreementActivity)
    {
                this.userAgreementActivity=userAgreementActivity;
    }

    @Override
    public boolean onLongClick(View view) {

        // Returning true consumes the long press, so the view's own handling, such as text
        // selection or a context menu, never starts.
        return true;
    }
}
