/*
 * Forwards every scroll event to the pull-to-refresh list, then starts loading the next page when
 * scrolling stops with the footer in view. It coordinates with HistoryResultHandler through the
 * list view's tag: only tag 1 starts a load, and this listener sets tag 2 so a second stop cannot
 * start another load before the result arrives.
 */
package com.normelia.wuliu.ui;

import android.view.View;
import android.widget.AbsListView;

import com.normelia.wuliu.R;

class HistoryScrollListener implements AbsListView.OnScrollListener {

    final DrawHistoryActivity drawHistoryActivity;

     HistoryScrollListener(DrawHistoryActivity drawHistoryActivity)
     {
         this.drawHistoryActivity=drawHistoryActivity;
     }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        drawHistoryActivity.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState){
        drawHistoryActivity.listView.onScrollStateChanged(view, scrollState);

        Object state = drawHistoryActivity.listView.getTag();
        // 数据为空或正在加载时，不处理滚动事件
        if(drawHistoryActivity.items.isEmpty() || state.equals(2)) return;

        switch (scrollState)
        {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                boolean scrollReLoadFlag = false;
                try {
                    // The footer counts as reached when its position equals the last visible
                    // position; any exception thrown here is treated as not reached.
                    if (view.getPositionForView(drawHistoryActivity.footerView) == view.getLastVisiblePosition())
                    {
                        scrollReLoadFlag = true;
                    }
                } catch (Exception ex) {
                    scrollReLoadFlag = false;
                }
                if (scrollReLoadFlag)
                {
                    if (state.equals(1))
                    {
                        drawHistoryActivity.listView.setTag(Integer.valueOf(2));
                        drawHistoryActivity.footerMoreText.setText(R.string.msg_load_loading);
                        drawHistoryActivity.footerProgress.setVisibility(View.VISIBLE);
                        // Loads nextPage with action 3; the footer's loading text and progress
                        // stay shown until the result comes back.
                        drawHistoryActivity.loadPage(drawHistoryActivity.requestId, drawHistoryActivity.nextPage,
                                drawHistoryActivity.handler, 3);
                    }
                }
                break;
        }
    }
}
