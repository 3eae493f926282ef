/*
 * Runs OrderPageFragment.fetchPage on its own thread and packs the outcome into a Message. The
 * message carries what (-1 exception, 0 server error, 1 data), the action in arg1 and the total
 * count in arg2. It is sent to the owner's handler only if no newer load started in the meantime.
 */
package com.normelia.wuliu.widget;

import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.TrackPage;

/**
 * Loads one page for an OrderPageFragment off the UI thread and posts the outcome to its handler.
 */
class OrderPageThread extends Thread {
    final OrderPageFragment owner;

    final int pageIndex;

    final int action;

    /**
     * A copy of the owner's counter taken when the load began; run compares it with the owner's
     * current value.
     */
    final int requestId;

    OrderPageThread(OrderPageFragment owner, int pageIndex, int action, int requestId) {
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.action = action;
        this.requestId = requestId;
    }

    public void run() {
        Message msg = new Message();
        try {
            TrackPage trackPage = owner.fetchPage(pageIndex);
            // A page whose code is not 1 is a server error: ErrorMessages turns its remark into
            // the text that handleMessage shows as a toast.
            if (trackPage.getCode() != 1) {
                msg.obj = ErrorMessages.getErrorMessage(trackPage.getRemark());
                msg.what = 0;
            } else {
                msg.what = 1;
                msg.obj = trackPage;
                msg.arg2 = trackPage.getTotalCount();
            }
        } catch (AppException e) {
            msg.what = -1;
            msg.obj = e;
        }
        // Set after the try, so the action reaches handleMessage in all three outcomes.
        msg.arg1 = action;
        // 只传递最新一次请求的结果
        if (owner.requestId == requestId) {
            owner.handler.sendMessage(msg);
        }
    }
}
