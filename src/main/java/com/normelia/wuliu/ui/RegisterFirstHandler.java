/*
 * Turns the phone check from RegisterFirstCheckRunnable into UI actions on RegisterFirstActivity,
 * and codeType decides what each result means. For codeType 1 the number must already belong to an
 * account: what 2 advances to RegisterSecondActivity with the member id, and what 1 rejects the
 * number. For codeType 2 the number must be new, so those two roles swap. The error results -1 and
 * 0 behave the same in both modes, and any other codeType only closes the progress dialog.
 */
package com.normelia.wuliu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.common.ToastUtils;

/**
 * 注册处理器
 */
class RegisterFirstHandler extends Handler {
    final RegisterFirstActivity activity;

    RegisterFirstHandler(RegisterFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This closes the dialog that RegisterFirstNextClickListener opened before starting the
        // check, so it happens before the branch on codeType.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        switch (activity.codeType) {
            case 1:
                if (msg.what == -1) {
                    ((AppException) msg.obj).showToast(activity.context);
                } else if (msg.what == 0) {
                    // The remark arrives raw from the runnable, so it is translated here into a
                    // readable message.
                    ToastUtils.showShort(activity.context, ErrorMessages.getErrorMessage(msg.obj.toString()));
                    activity.phoneInput.selectAll();
                    activity.phoneInput.requestFocus();
                    activity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else if (msg.what == 1) { // 1--手机号码未与账户进行关联
                    ToastUtils.showShort(activity.context, activity.getString(R.string.msg_register_phone_not_used));
                    // Reselecting the number and forcing the keyboard open lets the user overwrite
                    // the rejected number directly.
                    activity.phoneInput.selectAll();
                    activity.phoneInput.requestFocus();
                    activity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else if (msg.what == 2) { // 2--手机号码已被使用
                    // 跳转页面
                    Intent intent = new Intent(activity.context, RegisterSecondActivity.class);
                    // The phone number and codeType are forwarded so that the next screen knows
                    // which flow it is in and which number to send the code to.
                    Bundle bundle = new Bundle();
                    bundle.putString("phoneNumber", activity.phoneNumber);
                    bundle.putInt("codeType", activity.codeType);
                    // The member id reaches this point as msg.obj from the what-2 branch of the
                    // runnable; for example, an id that prints as 1024 is stored under memberId as
                    // the long 1024.
                    bundle.putLong("memberId", Long.valueOf(msg.obj.toString()));
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
                break;

            case 2:
                if (msg.what == -1) {
                    ((AppException) msg.obj).showToast(activity.context);
                } else if (msg.what == 0) {
                    ToastUtils.showShort(activity.context, ErrorMessages.getErrorMessage(msg.obj.toString()));
                    activity.phoneInput.selectAll();
                    activity.phoneInput.requestFocus();
                    activity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else if (msg.what == 1) { // 未注册
                    // 跳转页面
                    Intent intent = new Intent(activity.context, RegisterSecondActivity.class);
                    // No memberId is put for a new number, so RegisterSecondActivity receives only
                    // the phone number and codeType in this mode.
                    Bundle bundle = new Bundle();
                    bundle.putString("phoneNumber", activity.phoneNumber);
                    bundle.putInt("codeType", activity.codeType);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            } else if (msg.what == 2) { // 已被使用
                    // In codeType 2 an existing number is an error, so the user gets the
                    // already-used message and the field is reselected for a new entry.
                    ToastUtils.showShort(activity.context, activity.getString(R.string.msg_register_phone_already_used));
                    activity.phoneInput.selectAll();
                    activity.phoneInput.requestFocus();
                    activity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
                break;
        }
    }
}
