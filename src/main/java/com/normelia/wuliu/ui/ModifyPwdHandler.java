/*
 * Receives the password worker's Message on the main thread and updates RegisterLastActivity. A
 * what of -1 carries an AppException that is shown as a toast. A what of 0 carries an error text,
 * and the password field is reselected with the keyboard forced open. A what of 1 swaps the
 * progress dialog for a success dialog whose confirm button leads to login through
 * ModifyPwdDialogClickListener.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

class ModifyPwdHandler extends Handler {
    final RegisterLastActivity activity;

    ModifyPwdHandler(RegisterLastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress dialog shown when the request started is closed first, whatever the
        // outcome.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (msg.what == -1) {
            ((AppException) msg.obj).showToast(activity.context);
        }else if (msg.what == 0){
            ToastUtils.showShort(activity.context, msg.obj.toString());
            activity.passwordInput.selectAll();
            activity.passwordInput.requestFocus();
            activity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else if (msg.what == 1) {
            // The success dialog is stored back in progressDialog, so that field always refers to
            // the dialog currently shown for this activity.
            activity.progressDialog = new SweetAlertDialog(activity.context, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText(activity.getString(R.string.msg_modify_pwd_success_title))
                    .setContentText(activity.getString(R.string.msg_modify_pwd_success_content))
                    .setConfirmText(activity.getString(R.string.dialog_ok))
                    .setConfirmClickListener(new ModifyPwdDialogClickListener(this));
            activity.progressDialog.show();
            // Because the dialog cannot be cancelled, the confirm button is the only way to leave
            // it, which guarantees the jump to login.
            activity.progressDialog.setCancelable(false);
        }
    }
}
