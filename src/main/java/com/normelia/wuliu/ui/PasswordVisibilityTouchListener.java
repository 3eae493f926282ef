/*
 * Shows the password in clear text while the toggle is pressed and masks it again on release.
 */
package com.normelia.wuliu.ui;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;

class PasswordVisibilityTouchListener implements View.OnTouchListener {

    final LoginActivity loginActivity;
    PasswordVisibilityTouchListener(LoginActivity loginActivity)
    {
        this.loginActivity=loginActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // On press, switch to the visible password variation.
                loginActivity.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // On release, go back to the masked text password type.
                loginActivity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            }
        }

        // Changing the input type can reset the cursor, so it is put after the last character on
        // every event.
        Editable etext = loginActivity.passwordInput.getText();
        Selection.setSelection(etext, etext.length());
        // False leaves the touch unconsumed, so the view still handles it normally.
        return false;

    }

}
