/*
 * On Save, reads the form values, hides the soft keyboard and passes the values to the activity's
 * saveUserInfo.
 */
package com.normelia.wuliu.ui;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final MyUserInfoActivity activity;
    SubmitClickListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Because of trimming, input made only of spaces arrives as an empty string.
        String realName = activity.editRealName.getText().toString().trim();
        String idNumber = activity.editIdNumber.getText().toString().trim();
        String licenseNumber = activity.editLicenseNumber.getText().toString().trim();
        String vehicleTypeId = activity.getSelectedVehicleType();

        activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

        activity.saveUserInfo(realName, idNumber, licenseNumber, vehicleTypeId);
    }
}
