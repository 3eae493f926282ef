/*
 * Opens the bid screen for an order chosen on the map. The UserProfile comes from the tag of the
 * clicked Button, or from the tag of the logo_order_state button inside a clicked container. It is
 * passed on under the "orderInfo" extra.
 */
package com.normelia.wuliu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.normelia.wuliu.R;
import com.normelia.wuliu.model.UserProfile;

class MapOrderDetailClickListener implements View.OnClickListener {
    final MapLocationActivity activity;

    MapOrderDetailClickListener(MapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserProfile orderInfo = null;
        if (v instanceof Button) {
            orderInfo = (UserProfile) v.getTag();
        } else {
            Button stateBtn = (Button) v.findViewById(R.id.logo_order_state);
            orderInfo = (UserProfile) stateBtn.getTag();
        }

        // A missing tag is only logged, and no screen opens.
        if (orderInfo == null) {
            Log.d(MapLocationActivity.TAG, "1111--orderInfo is null.");
        } else {
            Intent orderIntent = new Intent(this.activity.context, MainOrderBidingActivity.class);
            Bundle extras = new Bundle();
            extras.putSerializable("orderInfo", orderInfo);
            orderIntent.putExtras(extras);
            this.activity.startActivity(orderIntent);
            // The new screen slides in from the right, the reverse of the slide the bid screen
            // uses to go back.
            this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }

    }
}
