/*
 * Lists withdrawal records page by page. Each load runs on a HistoryLoadThread that carries the
 * request id and an action code. Results go to HistoryResultHandler, which is built with the list,
 * the footer views, a page size of 10 and the adapter. handleResult merges a loaded VehiclePage
 * into items, the list the adapter was given. The first page is requested in onCreate after
 * bindListeners, because loadPage needs the handler that bindListeners creates.
 */
package com.normelia.wuliu.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normelia.wuliu.R;
import com.normelia.wuliu.adapter.DrawRecordAdapter;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.model.VehiclePage;
import com.normelia.wuliu.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Withdrawal history, 10 records a page, with pull-to-refresh and loading on scroll.
 */
public class DrawHistoryActivity extends BaseActivity {
    Context context;

    /**
     * Request id that load results must carry to be shown.
     */
    final int requestId = 1;
    /**
     * The page to request next; it is set back to 1 whenever a load replaces the list.
     */
    int nextPage = 1;

    Handler handler;
    List items = new ArrayList();

    PullToRefreshListView listView;
    View footerView;
    TextView footerMoreText;
    ProgressBar footerProgress;

    private DrawRecordAdapter adapter;
    private ImageButton backButton;

    /**
     * action: 1 = first load, 2 = pull-down refresh, 3 = scroll load, 4 = click load.
     */
    final void loadPage(int requestId, int page, Handler h, int action) {
        new HistoryLoadThread(this, page, action, requestId, h).start();
    }

    /**
     * A scroll load appends the page; every other action replaces the list and restarts paging.
     */
    final void handleResult(int total, Object result, int action) {
        VehiclePage page = (VehiclePage) result;
        // For example, a pull-down refresh (2) clears the list and refills it with the new page,
        // while a scroll load (3) keeps the records already shown and appends the new ones.
        if (action != 3) {
            items.clear();
            nextPage = 1;
        }
        items.addAll(page.getItems());
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.btn_back);
        listView = (PullToRefreshListView) findViewById(R.id.lv_draw_history);

        // The footer is inflated with no parent and added before setAdapter, which older ListView
        // versions require.
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
        listView.addFooterView(footerView);

        adapter = new DrawRecordAdapter(context, items, R.layout.item_draw_history);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        backButton.setOnClickListener(ToastUtils.createFinishListener(this));
        listView.setOnScrollListener(new HistoryScrollListener(this));
        listView.setOnRefreshListener(new HistoryLoadMoreListener(this));
        // The handler is created last, once the views and adapter it updates exist.
        handler = new HistoryResultHandler(this, listView, footerMoreText, 10, adapter, footerProgress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_draw_history);

        initViews();
        bindListeners();

        loadPage(requestId, 1, handler, 1);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            this.finish();

            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
