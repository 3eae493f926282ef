/*
 * Receives the results that MapOrdersLoadThread posts, on this handler's thread. It closes the
 * progress dialog and then acts on msg.what: -1 means an exception, 0 a failure message and 1 a
 * page of orders with the total count in arg1. For a page of orders it updates the page label,
 * moves pageIndex on for the next load and starts one GeocodeTask per order that has a send
 * address.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.model.TrackPage;
import com.normelia.wuliu.model.UserProfile;

import java.util.Iterator;

class MapOrdersLoadHandler extends Handler {
    final MapLocationActivity activity;

    MapOrdersLoadHandler(MapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }

        if (msg.what == -1) {
            // The load thread puts the exception's message String here, so the toString branch
            // shows it; a null message shows no toast.
            if (msg.obj instanceof AppException) {
                ((AppException) msg.obj).showToast(this.activity.context);
            } else if (msg.obj != null) {
                ToastUtils.showShort(this.activity.context, msg.obj.toString());
            }
        } else if (msg.what == 0) {
            ToastUtils.showShort(this.activity.context, msg.obj.toString());
        } else if (1 == msg.what) {
            if (msg.arg1 == 0) {
                //没有找到订单
                ToastUtils.showShort(this.activity.context, this.activity.getString(R.string.load_empty));
                this.activity.nextGroupCount.setText(this.activity.getString(R.string.str_locate_next_group_count, new Object[]{Integer.valueOf(0), Integer.valueOf(0)}));
            } else {
                //找到订单
                TrackPage resultTrackPage = (TrackPage) msg.obj;
                // Ceiling division by a page size of 10: 25 orders give 24 / 10 + 1 = 3 pages, and
                // 10 orders give 1.
                this.activity.pageCount = (msg.arg1 - 1) / 10 + 1;
                // The label shows pageIndex before it is advanced below.
                this.activity.nextGroupCount.setText(this.activity.getString(R.string.str_locate_next_group_count, new Object[]{Integer.valueOf(this.activity.pageIndex), Integer.valueOf(this.activity.pageCount)}));
                // With 25 orders, pageIndex 1 becomes 2 and 2 becomes 3, but pageIndex 3 wraps
                // back to 1 because 25 <= 30.
                if (msg.arg1 <= this.activity.pageIndex * 10) {
                    this.activity.pageIndex = 1;
                    // itemNumber is also reset to 1 here.
                    this.activity.itemNumber = 1;
                } else if (msg.arg1 > this.activity.pageIndex * 10) {
                    this.activity.pageIndex++;
                }

                Iterator iterator = resultTrackPage.getItems().iterator();

                while (iterator.hasNext()) {
                    UserProfile item = (UserProfile) iterator.next();
                    // Orders without a send address get no geocode task.
                    if (!TextUtils.isEmpty(item.getSendAddress())) {
                        (new GeocodeTask(this.activity, item)).execute(new String[]{item.getSendAddress()});
                    }
                }
            }
        }

    }
}
