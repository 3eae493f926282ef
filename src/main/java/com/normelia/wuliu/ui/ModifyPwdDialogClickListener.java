/*
 * Confirms the password-change success dialog and opens the login screen with the activity's phone
 * number. FLAG_ACTIVITY_CLEAR_TOP reuses a login activity already in the task and clears the
 * activities above it, and a fade animation replaces the default transition.
 */
package com.normelia.wuliu.ui;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ModifyPwdDialogClickListener implements SweetAlertDialog.OnSweetClickListener {
    final ModifyPwdHandler parent;

    ModifyPwdDialogClickListener(ModifyPwdHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        // 跳转页面
        Intent intent = new Intent(parent.activity.context, LoginActivity.class);
        intent.putExtra("phoneNumber",parent.activity.phoneNumber);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        parent.activity.startActivity(intent);
        parent.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
