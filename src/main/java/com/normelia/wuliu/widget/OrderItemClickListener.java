/*
 * Opens the order bidding screen for a tapped row and passes the row's UserProfile as the
 * serializable extra "orderInfo". The profile is read from the tag of the row's state button, or
 * of the view itself when the click target is a Button, so the adapter must tag that button.
 */
package com.normelia.wuliu.widget;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.normelia.wuliu.R;
import com.normelia.wuliu.model.UserProfile;
import com.normelia.wuliu.ui.MainOrderBidingActivity;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final NewOrderFragment owner;

    OrderItemClickListener(NewOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Log.d(NewOrderFragment.TAG, "Item click............");
        // Position 0 and the footer carry no order; the footer's background is cleared and nothing
        // opens.
        if (position == 0 || view == owner.footerView) {
            owner.footerView.setBackgroundColor(0);
            return;
        }
        UserProfile orderInfo = null;
        if (view instanceof Button) {
            Button btnState = (Button) view;
            orderInfo = (UserProfile) btnState.getTag();
        } else {
            Button btnState = (Button) view
                    .findViewById(R.id.logo_order_state);
            orderInfo = (UserProfile) btnState.getTag();
        }
        // An untagged button only logs, so the click opens nothing.
        if (orderInfo == null) {
            Log.d(NewOrderFragment.TAG, "1111--orderInfo is null.");
        } else {
            Intent intent = new Intent(owner.getActivity(), MainOrderBidingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderInfo", orderInfo);
            intent.putExtras(bundle);
            owner.startActivity(intent);
            owner.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }

    }
}
