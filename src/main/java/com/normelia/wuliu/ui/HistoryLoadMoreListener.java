/*
 * Pull-down refresh handler for the history list: it reloads from page 1 under the current
 * requestId.
 */
package com.normelia.wuliu.ui;

import com.normelia.wuliu.widget.PullRefreshListener;

class HistoryLoadMoreListener implements PullRefreshListener {

    final DrawHistoryActivity drawHistoryActivity;

    HistoryLoadMoreListener(DrawHistoryActivity drawHistoryActivity)
    {

        this.drawHistoryActivity=drawHistoryActivity;
    }

    @Override
    public void onRefresh() {
        // Action 2 is the value HistoryResultHandler reads back from msg.arg1 as a pull-down
        // refresh.
        drawHistoryActivity.loadPage(drawHistoryActivity.requestId, 1, drawHistoryActivity.handler, 2);
    }
}
