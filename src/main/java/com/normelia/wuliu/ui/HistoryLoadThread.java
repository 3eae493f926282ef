/*
 * Fetches one page of withdrawal records off the UI thread and posts the outcome to a Handler as a
 * Message. The message has what 1 with the page and total count, 0 with an error text, or -1 with
 * the exception. The action code rides in arg1 so the receiver knows which kind of load finished.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.CardApi;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.VehiclePage;

class HistoryLoadThread extends Thread {

    final DrawHistoryActivity drawHistoryActivity;
    final int pageIndex;
    final int action;
    final int requestId;
    final Handler handler;

     HistoryLoadThread(DrawHistoryActivity drawHistoryActivity, int pageIndex,
                              int action, int requestId, Handler handler) {

         this.drawHistoryActivity=drawHistoryActivity;
         this.pageIndex = pageIndex;
         this.action = action;
         this.requestId = requestId;
         this.handler = handler;
    }

    @Override
    public void run() {

        Message msg = new Message();
        try {
            // Page size is fixed at 10 here.
            VehiclePage vehicle = CardApi.listWithdrawals(drawHistoryActivity.appContext, pageIndex, 10);

            if(vehicle.getResultCode() != 1) {
                msg.obj = ErrorMessages.getErrorMessage(vehicle.getErrorCode());
                msg.what = 0;
            }
            else {
                msg.what = 1;// 成功
                msg.obj = vehicle;
                // The total count lets the handler decide whether more pages remain.
                msg.arg2 = vehicle.getTotalCount();
            }
        }
        catch (AppException e) {
            msg.what = -1;
            msg.obj = e;
        }
        // Set after both success and failure, so every message carries the action.
        msg.arg1 = action;
        // 页面已切换时不发送结果
        if(drawHistoryActivity.requestId == requestId)
        {
            handler.sendMessage(msg);
        }
    }
}
