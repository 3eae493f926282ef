/*
 * Returns a tapped district to the caller: the code is read from the row's view id, which
 * AreaAdapter sets from the district code, and the name is read from its text.
 */
package com.normelia.wuliu.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class AreaItemClickListener implements AdapterView.OnItemClickListener {

    final LocateAreaActivity locateAreaActivity;

    AreaItemClickListener(LocateAreaActivity locateAreaActivity)
    {
        this.locateAreaActivity=locateAreaActivity;
    }

    @Override
    public void onItemClick(@SuppressWarnings("rawtypes") AdapterView parent, View view, int position, long id) {
        // Only rows that are themselves TextViews give a result; any other row is ignored and the
        // screen stays open.
        if(view instanceof TextView){
            Intent data = new Intent();
            // Turns the id back into text; for example, id 1201 gives areaCode "1201".
            data.putExtra("areaCode", String.valueOf(view.getId()));
            data.putExtra("areaName", ((TextView)view).getText());
            locateAreaActivity.setResult(Activity.RESULT_OK, data);
            locateAreaActivity.finish();
            locateAreaActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
