/*
 * Maps an Enter key release in the code screen to a click on postCodeButton, so the keyboard can
 * submit the code.
 */
package com.normelia.wuliu.ui;

import android.view.KeyEvent;
import android.view.View;

class RegisterSecondKeyListener implements View.OnKeyListener {
    final RegisterSecondActivity activity;

    RegisterSecondKeyListener(RegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            // 执行按钮的单击事件
            return activity.postCodeButton.performClick();
        }
        // Other keys and key presses are not consumed, so the view handles them normally.
        return false;
    }
}
