/*
 * Confirms the area currently chosen on LocateAreaActivity, returns it to the caller as the
 * activity result, then closes the screen with a fade.
 */
package com.normelia.wuliu.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class AreaConfirmClickListener implements View.OnClickListener {

    final LocateAreaActivity locateAreaActivity;
    AreaConfirmClickListener(LocateAreaActivity locateAreaActivity)
    {
        this.locateAreaActivity=locateAreaActivity;
    }

    @Override
    public void onClick(View v) {
        // 回调选择的区域编码 & 名称
        Intent data = new Intent();
        // The code comes from the activity's selectedAreaCode field, while the name comes from the
        // on-screen label, so both must be updated together when the selection changes.
        data.putExtra("areaCode", locateAreaActivity.selectedAreaCode);
        data.putExtra("areaName", locateAreaActivity.txtCurrentCityName.getText());
        locateAreaActivity.setResult(Activity.RESULT_OK, data);
        locateAreaActivity.finish();
        locateAreaActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
