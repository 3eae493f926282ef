package com.normelia.wuliu.widget;

/**
 * Pull-to-refresh reloads with action 2 and page size 1.
 */
class OrderRefreshListener implements PullRefreshListener {
    final NewOrderFragment owner;

    OrderRefreshListener(NewOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // action 2: pull-to-refresh
        owner.loadOrders(owner.currentPage, 1, owner.loadHandler, 2);
    }
}
