/*
 * Opens the area picker for the origin. It sends the current start code as the "areaCode" extra
 * and uses request code 1.
 */
package com.normelia.wuliu.widget;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.normelia.wuliu.ui.LocateAreaActivity;

class StartPositionClickListener implements View.OnClickListener {
    final NewOrderFragment owner;

    StartPositionClickListener(NewOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, LocateAreaActivity.class);
        Log.d(NewOrderFragment.TAG, "Btn startCityCode:" + owner.startCityCode);
        intent.putExtra("areaCode", owner.startCityCode);
        // Request code 1 must match the start-position branch of
        // NewOrderFragment.onActivityResult, which stores the picked code in appContext and the
        // label.
        owner.startActivityForResult(intent, 1);
        owner.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
