/*
 * Forwards scroll events to the pull-to-refresh list. When scrolling stops with the footer as the
 * last visible item and the list tag at 1, it starts loading the next page.
 */
package com.normelia.wuliu.widget;

import android.view.View;
import android.widget.AbsListView;

import com.normelia.wuliu.R;

class OrderListScrollListener implements AbsListView.OnScrollListener {
    final NewOrderFragment owner;

    OrderListScrollListener(NewOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        owner.orderListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        owner.orderListView.onScrollStateChanged(view, scrollState);
        Object tag = owner.orderListView.getTag();
        if (owner.orders.isEmpty()
                || (tag != null && tag.equals(2)))// 无数据或正在加载
            return;
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                boolean atBottom = false;
                // Any exception from the position check is ignored and counts as not at the
                // bottom.
                try {
                    if (view.getPositionForView(owner.footerView) == view
                            .getLastVisiblePosition())
                        atBottom = true;
                } catch (Exception e) {
                }
                if (atBottom && tag != null && tag.equals(1)) {// 判断滚动到底部
                    // Tag 2 is set before the thread starts, so later idle events start no second
                    // load until LoadResultHandler changes the tag.
                    owner.orderListView.setTag(2);
                    owner.footerMoreText
                            .setText(R.string.msg_load_loading);
                    owner.footerProgress.setVisibility(View.VISIBLE);

                    // action 3: load next page
                    owner.loadOrders(owner.requestId, owner.nextPage, owner.loadHandler, 3);
                }
                break;
        }
    }
}
