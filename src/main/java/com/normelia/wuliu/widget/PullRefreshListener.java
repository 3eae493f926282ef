/*
 * Single-method callback that OrderRefreshListener implements for
 * PullToRefreshListView.setOnRefreshListener.
 */
package com.normelia.wuliu.widget;

public interface PullRefreshListener {
    void onRefresh();
}
