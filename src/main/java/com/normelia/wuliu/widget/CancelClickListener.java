/*
 * Dialog button listener whose click cancels the dialog that raised it, so that dialog's cancel
 * handling runs before it closes.
 */
package com.normelia.wuliu.widget;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MenuFragment owner;

    CancelClickListener(MenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
