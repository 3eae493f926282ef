/*
 * Opens the area picker for the destination. It sends the current end code as the "areaCode" extra
 * and uses request code 2.
 */
package com.normelia.wuliu.widget;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.normelia.wuliu.ui.LocateAreaActivity;

class EndPositionClickListener implements View.OnClickListener {
    final NewOrderFragment owner;

    EndPositionClickListener(NewOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, LocateAreaActivity.class);
        Log.d(NewOrderFragment.TAG, "Btn endCityCode:" + owner.endCityCode);
        intent.putExtra("areaCode", owner.endCityCode);
        // Request code 2 must match the end-position branch of NewOrderFragment.onActivityResult,
        // which stores the picked code and updates the label.
        owner.startActivityForResult(intent, 2);
        owner.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
