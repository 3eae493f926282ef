package com.normelia.wuliu.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.model.TrackPage;
import com.normelia.wuliu.model.UserProfile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Paged order list of the "my bids" and "history" tabs. Pull-to-refresh reloads page 1 and
 * scrolling to the footer loads the next page; pages load on an OrderPageThread and come back to
 * handleMessage. Actions: 1 first load, 2 pull-to-refresh, 3 next page.
 */
abstract class OrderPageFragment extends BaseOrderFragment implements Handler.Callback,
        PullRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Items per request; handleMessage also uses it to tell whether the last page has been
     * reached.
     */
    static final int PAGE_SIZE = 10;

    Context context;

    AppContext appContext;

    PullToRefreshListView listView;

    View footerView;

    TextView footerMoreText;

    ProgressBar footerProgress;

    BaseAdapter adapter;

    /**
     * The same list is handed to the adapter, so it may only change on the UI thread, followed by
     * notifyDataSetChanged.
     */
    List items = new ArrayList();

    /**
     * Built with the looper of the thread that creates the fragment, so handleMessage runs on that
     * thread.
     */
    Handler handler = new Handler(this);

    // 下一页页码
    int nextPage = 1;

    // 最新请求编号，旧请求的结果不再显示
    volatile int requestId = 0;

    /**
     * Loads one page of the list on a worker thread.
     */
    abstract TrackPage fetchPage(int pageIndex) throws AppException;

    /**
     * Opens the screen for a tapped row.
     */
    abstract void openOrder(UserProfile orderInfo);

    /**
     * Called with every page the server returns.
     */
    void onPageLoaded(TrackPage trackPage) {
    }

    /**
     * The footer must be added before setAdapter.
     */
    void initListView(View rootView, BaseAdapter adapter) {
        footerView = getActivity().getLayoutInflater().inflate(R.layout.listview_footer, null);
        footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.frame_listview_order);
        // Older ListView versions throw if a footer is added after an adapter is set.
        listView.addFooterView(footerView);
        this.adapter = adapter;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(this);
    }

    void loadPage(int pageIndex, int action) {
        // Tag 2 (loading) keeps scrolling from starting a second load.
        listView.setTag(2);
        footerMoreText.setText(R.string.msg_load_loading);
        footerProgress.setVisibility(View.VISIBLE);
        // Each load gets a new id. For example, a refresh (id 5) followed by a next-page load (id
        // 6) means only the result of 6 is posted.
        requestId++;
        new OrderPageThread(this, pageIndex, action, requestId).start();
    }

    void startOrderActivity(Class<?> activityClass, UserProfile orderInfo) {
        Intent intent = new Intent(getActivity(), activityClass);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderInfo", orderInfo);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * what: -1 exception, 0 server error, 1 data; arg1 is the action, arg2 the total count.
     * List tag states: 1 more available, 2 loading, 3 full, 4 empty.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == -1) {
            // After an error, tag 1 lets a later scroll to the bottom retry the same nextPage.
            listView.setTag(1);
            footerMoreText.setText(R.string.load_error);
            ((AppException) msg.obj).showToast(context);
        } else if (msg.what == 0) {
            listView.setTag(1);
            footerMoreText.setText(R.string.load_error);
            ToastUtils.showShort(context, msg.obj.toString());
        } else if (msg.what == 1) {
            TrackPage trackPage = (TrackPage) msg.obj;
            // Only action 3, next page, appends. A first load or a refresh replaces the list.
            if (msg.arg1 != 3) {
                items.clear();
            }
            items.addAll(trackPage.getItems());
            onPageLoaded(trackPage);
            // getTotal() is the page number the server answered for.
            if (msg.arg2 <= PAGE_SIZE * trackPage.getTotal()) {
                listView.setTag(3);
                footerMoreText.setText(R.string.load_full);
            } else {
                nextPage = trackPage.getTotal() + 1;
                listView.setTag(1);
                footerMoreText.setText(R.string.load_more);
            }
            adapter.notifyDataSetChanged();
        }
        // Runs after errors too, so an empty list always ends up in state 4 with the empty text.
        if (adapter.getCount() == 0) {
            listView.setTag(4);
            footerMoreText.setText(R.string.load_empty);
        }
        footerProgress.setVisibility(View.GONE);
        if (msg.arg1 == 2) {
            // This format is the one onRefreshComplete(String) expects.
            listView.onRefreshComplete(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            // Jumps back to the top so the refreshed first page is in view.
            listView.setSelection(0);
        } else {
            // A refresh whose result was superseded still has to close the header.
            listView.onRefreshComplete();
        }
        return true;
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again at page 1.
        loadPage(1, 2);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Setting this fragment as scroll listener replaced the list's own, so these calls must be
        // passed on or the list stops knowing when it is at the top.
        listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        listView.onScrollStateChanged(view, scrollState);
        Object tag = listView.getTag();
        // Loads more only when the list is idle and not empty, and the tag is 1. Tags 2, 3 and 4
        // all block it.
        if (items.isEmpty() || scrollState != SCROLL_STATE_IDLE || tag == null || !tag.equals(1)) {
            return;
        }
        // 滚动到底部时加载下一页
        if (view.getPositionForView(footerView) == view.getLastVisiblePosition()) {
            loadPage(nextPage, 3);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the pull-to-refresh header.
        if (position == 0 || view == footerView) {
            return;
        }
        // The row's order is read from the tag of its logo_order_state view; rows without a tag
        // ignore the tap.
        UserProfile orderInfo = (UserProfile) view.findViewById(R.id.logo_order_state).getTag();
        if (orderInfo != null) {
            openOrder(orderInfo);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Set here so that context is ready before onCreateView, where subclasses pass it to their
        // adapters.
        this.context = activity;
        this.appContext = (AppContext) activity.getApplication();
        super.onAttach(activity);
    }

    /**
     * Reloads the first page on every resume, so changes made in an order screen show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadPage(1, 1);
    }
}
