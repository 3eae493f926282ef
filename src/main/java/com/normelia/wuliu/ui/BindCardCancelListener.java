/*
 * Cancel button of the add-card dialog: it cancels the dialog without starting a bind, and the
 * values already typed stay on the activity.
 */
package com.normelia.wuliu.ui;

import android.content.DialogInterface;

class BindCardCancelListener implements DialogInterface.OnClickListener {
    final AddCardClickListener owner;

    BindCardCancelListener(AddCardClickListener addCardClickListener) {
        this.owner = addCardClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
