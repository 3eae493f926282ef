/*
 * Applies a history load result on the UI thread. It reads what, arg1 (the action) and arg2 (the
 * total count), records the list state in the list view's tag, updates the footer tip, and ends
 * the refresh or load animation. The tag means 1 for more to load, 3 for all loaded and 4 for
 * empty. HistoryScrollListener sets 2 while a load runs and starts a new load only on 1.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.widget.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

class HistoryResultHandler extends Handler {
    final DrawHistoryActivity drawHistoryActivity;
    final PullToRefreshListView listView;
    final TextView tipView;
    /**
     * Rows per page, compared with the total count to find the last page.
     */
    final int pageSize;
    final BaseAdapter adapter;
    final ProgressBar progressBar;

     HistoryResultHandler(DrawHistoryActivity drawHistoryActivity,
                                 PullToRefreshListView listView, TextView tipView, int pageSize, BaseAdapter adapter,
                                 ProgressBar progressBar) {

         this.drawHistoryActivity=drawHistoryActivity;
         this.listView = listView;
         this.tipView = tipView;
         this.pageSize = pageSize;
         this.adapter = adapter;
         this.progressBar = progressBar;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == -1) {
            // 有异常--显示加载出错 & 弹出错误消息
            listView.setTag(Integer.valueOf(1));
            tipView.setText(R.string.load_error);
            ((AppException)msg.obj).showToast(drawHistoryActivity.context);
        }
        else if (msg.what == 0) {
            // 有异常--显示加载出错 & 弹出错误消息
            listView.setTag(Integer.valueOf(1));
            ToastUtils.showShort(drawHistoryActivity.context, msg.obj.toString());
            tipView.setText(R.string.load_error);
        }
        else if (msg.what == 1) {
            // 将获取的数据放到界面中
            drawHistoryActivity.handleResult(msg.arg2, msg.obj, msg.arg1);
            // 数据处理
            if (msg.arg2 <= pageSize * drawHistoryActivity.nextPage) {
                // 数据全部载入
                drawHistoryActivity.nextPage = 1;
                // Tag 3 blocks further scroll loads. For example, with pageSize 10, nextPage 2 and
                // total 20, 20 <= 20, so everything is loaded and nextPage resets to 1.
                listView.setTag(Integer.valueOf(3));
                adapter.notifyDataSetChanged();
                tipView.setText(R.string.load_full);
            }
            else if (msg.arg2 > pageSize * drawHistoryActivity.nextPage) {
                // 数据未加载完
                drawHistoryActivity.nextPage++;
                // For example, with total 25 and nextPage 2, 25 > 20, so nextPage becomes 3 and
                // tag 1 lets the next scroll to the footer load it.
                listView.setTag(Integer.valueOf(1));
                adapter.notifyDataSetChanged();
                tipView.setText(R.string.load_more);
            }
        }
        // 没有数据--显示信息
        if (adapter.getCount() == 0) {
            // Checked after every outcome, so an empty adapter ends as tag 4 with the empty tip
            // even after an error.
            listView.setTag(Integer.valueOf(4));
            tipView.setText(R.string.load_empty);
        }
        progressBar.setVisibility(ProgressBar.GONE);
        // 下拉刷新
        if (msg.arg1 == 2) {
            // The refresh header gets the current local time as yyyy-MM-dd HH:mm:ss, and the list
            // jumps back to the top.
            listView.onRefreshComplete((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()));
            listView.setSelection(0);
        }
        // 点击加载
        else if (msg.arg1 == 4) {
            listView.onLoadComplete();
            listView.setSelection(0);
        }
    }
}
