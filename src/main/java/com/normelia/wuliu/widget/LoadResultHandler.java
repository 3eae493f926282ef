/*
 * Applies the outcome of an order query to the list on the thread whose Looper it was created on,
 * which is the UI thread because the fragment builds it in onCreateView. The message's what field
 * selects the case: exception, server failure or success. arg2 carries the total count and arg1
 * the action. The list view's tag is the load state that OrderListScrollListener reads: 1 lets
 * scrolling to the bottom load another page, 2 means a load is running, 3 means everything is
 * loaded and 4 means the list is empty.
 */
package com.normelia.wuliu.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class LoadResultHandler extends Handler {
    final NewOrderFragment owner;

    final PullToRefreshListView listView;

    final TextView footerText;

    final int pageSize;

    final BaseAdapter adapter;

    final ProgressBar progressBar;

    LoadResultHandler(NewOrderFragment owner, PullToRefreshListView listView, TextView footerText, int pageSize, BaseAdapter adapter, ProgressBar progressBar) {
        this.owner = owner;
        this.listView = listView;
        this.footerText = footerText;
        this.pageSize = pageSize;
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    public void handleMessage(Message msg) {
        if (msg.what == -1) {
            // 有异常--显示加载出错 & 弹出错误消息
            listView.setTag(1);
            footerText.setText(R.string.load_error);
            ((AppException) msg.obj).showToast(owner.context);
        } else if (msg.what == 0) {
            ToastUtils.showShort(owner.context, msg.obj.toString());
            footerText.setText(R.string.load_error);
        } else if (msg.what == 1) {
            // The page is merged into the order list before the adapter is notified below.
            // applyLoadResult also overwrites owner.nextPage from the page's getTotal, and the
            // comparison below uses that new value.
            owner.applyLoadResult(msg.arg2, msg.obj, msg.arg1);
            // arg2 is the total count. With pageSize 10 and nextPage 3, a total of 30 or less
            // marks the list full and resets the page counter to 1; 31 or more marks more
            // available and increments it.
            if (msg.arg2 <= pageSize * owner.nextPage) {
                owner.nextPage = 1;
                listView.setTag(3);
                adapter.notifyDataSetChanged();
                footerText
                        .setText(R.string.load_full);
            } else if (msg.arg2 > pageSize * owner.nextPage) {
                owner.nextPage++;
                listView.setTag(1);
                adapter.notifyDataSetChanged();
                footerText
                        .setText(R.string.load_more);
            }
        }
        // This runs for every message kind, so an empty adapter always ends in state 4 with the
        // empty text, replacing any footer text set above.
        if (adapter.getCount() == 0) {
            listView.setTag(4);
            footerText
                    .setText(R.string.load_empty);
        }
        progressBar.setVisibility(View.GONE);
        owner.loadingProgress.setVisibility(View.GONE);
        // arg1 is the action. Action 2 (pull-to-refresh) stamps the refresh time in yyyy-MM-dd
        // HH:mm:ss form, and actions 2 and 4 both scroll back to the first row.
        if (msg.arg1 == 2) {
            listView
                    .onRefreshComplete(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(new Date()));
            listView.setSelection(0);
        } else if (msg.arg1 == 4) {
            listView.onRefreshComplete();
            listView.setSelection(0);
        }
    }
}
