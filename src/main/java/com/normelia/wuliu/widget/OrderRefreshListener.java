/*
 * Wired as the list's refresh listener. It requests page 1 with the current requestId and
 * loadHandler, and LoadResultHandler then replaces the list and stamps the refresh time.
 */
package com.normelia.wuliu.widget;

/**
 * Pull-to-refresh reloads page 1 with action 2.
 */
class OrderRefreshListener implements PullRefreshListener {
    final NewOrderFragment owner;

    OrderRefreshListener(NewOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // action 2: pull-to-refresh
        owner.loadOrders(owner.requestId, 1, owner.loadHandler, 2);
    }
}
