/*
 * Validates the phone number typed on the first registration screen and, if it passes, starts the
 * background existence check. The trimmed text is stored in activity.phoneNumber before
 * validation, and that field is what RegisterFirstCheckRunnable and RegisterFirstHandler read
 * later. The checks run in order: empty, then phone format, then the agreement checkbox for
 * codeType 2 only. The first failure shows a toast and stops there.
 */
package com.normelia.wuliu.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.StringUtils;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.common.ValidatorUtil;

class RegisterFirstNextClickListener implements View.OnClickListener {
    final RegisterFirstActivity activity;

    RegisterFirstNextClickListener(RegisterFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming here means a value such as " 13800000000 " is both validated and sent without
        // its spaces.
        activity.phoneNumber = activity.phoneInput.getText().toString().trim();
        // 验证手机号码
        if (StringUtils.isEmpty(activity.phoneNumber)) {
            ToastUtils.showShort(v.getContext(), activity.getString(R.string.msg_register_phone_null));
            activity.phoneInput.requestFocus();
            activity.inputMethodManager.showSoftInput(activity.phoneInput, InputMethodManager.SHOW_FORCED);
        } else if (!ValidatorUtil.isPhoneNumber(activity.phoneNumber)) {
            ToastUtils.showShort(v.getContext(), activity.getString(R.string.msg_register_phone_error));
            activity.phoneInput.selectAll();
            activity.phoneInput.requestFocus();
            activity.inputMethodManager.showSoftInput(activity.phoneInput, InputMethodManager.SHOW_FORCED);
        } else if (activity.codeType == 2 && !activity.agreementCheckBox.isChecked()) {
            ToastUtils.showShort(v.getContext(), activity.getString(R.string.msg_register_user_agreement_tip));
        } else {
            // 隐藏软键盘
            activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // The dialog must be assigned before the thread starts, because RegisterFirstHandler
            // dismisses activity.progressDialog when the result arrives.
            activity.progressDialog = new SweetAlertDialog(activity.context, SweetAlertDialog.PROGRESS_TYPE).setTitleText(activity.getString(R.string.msg_register_second_verify_code));
            activity.progressDialog.show();

            // 验证手机号码是否已存在
            new Thread(new RegisterFirstCheckRunnable(activity)).start();
        }
    }
}
