/*
 * Shows the new orders that can be grabbed, filtered by a start and an end area, and keeps those
 * areas in step with the application context. Area codes come from the saved login info, from the
 * LocateAreaActivity picker (request codes 1 and 2), or, when no start area is stored, from a
 * Baidu location fix delivered through LocationReceiver. Each load runs in an OrderQueryThread
 * whose message LoadResultHandler applies on the UI thread by calling back into applyLoadResult.
 * The action number travels with the request and decides how results merge: 1 reloads, 2 is
 * pull-to-refresh and 3 loads the next page. Helper listeners in the package read and write the
 * package-private fields directly, so those fields are shared state.
 */
package com.normelia.wuliu.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.R;
import com.normelia.wuliu.adapter.OrderGrabAdapter;
import com.normelia.wuliu.model.Order;
import com.normelia.wuliu.model.TrackPage;
import com.normelia.wuliu.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class NewOrderFragment extends BaseOrderFragment {
    // ---------------------------------------------------------------- fields
    final static String TAG = NewOrderFragment.class.getSimpleName();

    /**
     * Created in onCreateView and stopped in onDestroy; refreshCityText starts it only when the
     * login holds no start area.
     */
    public LocationClient locationClient;

    /**
     * Whole-screen loading indicator, hidden by onResume and after every result in
     * LoadResultHandler.
     */
    ProgressBar loadingProgress;

    private View rootView;

    private LinearLayout startPositionLayout;

    private LinearLayout endPositionLayout;

    /**
     * ExchangePositionClickListener swaps the texts of this label and the end label.
     */
    MarqueeTextView startPositionText;

    MarqueeTextView endPositionText;

    private ImageButton exchangeButton;

    private OrderGrabAdapter orderAdapter;

    /**
     * Footer row of the list. OrderItemClickListener ignores clicks on it, and the scroll listener
     * loads the next page when it is the last visible position.
     */
    View footerView;

    TextView footerMoreText;

    ProgressBar footerProgress;

    PullToRefreshListView orderListView;

    /**
     * Built in setupListView, so every loadOrders caller depends on onCreateView having run.
     */
    Handler loadHandler;

    AppContext appContext;

    /**
     * Backing list shared with OrderGrabAdapter, holding UserProfile rows. applyLoadResult edits
     * it in place so that the adapter sees the changes.
     */
    List orders = new ArrayList();

    private int pageIndex = 0;

    /**
     * Page the scroll listener requests next. applyLoadResult first sets it from the page's
     * getTotal; LoadResultHandler then resets it to 1 when the list is full, or increments it.
     */
    int nextPage = 1;

    /**
     * OrderQueryThread compares this with its own id before sending; a thread whose id no longer
     * matches drops its message.
     */
    int requestId = 1;

    /**
     * Set in onAttach to the host activity; the adapter, the picker intents and the toasts use it.
     */
    Context context = null;

    /**
     * Set by LocationReceiver before it calls onCityLocated; true selects getAreaName level 1 and
     * false selects level 2.
     */
    boolean locatedByCity = false;

    /**
     * Coordinate system requested from the location client in initLocation.
     */
    private String coordType = "gcj02";

    /**
     * Current start area code: a district code when one is stored, otherwise a city code. Empty
     * means unset, which is the only case in which LocationReceiver fills it.
     */
    String startCityCode = "";

    String endCityCode = "";

    /**
     * The listeners are field initialisers built with this fragment before any view exists; they
     * touch its views only when clicked.
     */
    protected View.OnClickListener startClickListener = new StartPositionClickListener(this);

    protected View.OnClickListener endClickListener = new EndPositionClickListener(this);

    protected View.OnClickListener exchangeClickListener = new ExchangePositionClickListener(this);

    /**
     * Builds the handler on the calling thread's Looper. It is called from onCreateView, so its
     * messages are handled on the UI thread.
     */
    private Handler createLoadHandler(PullToRefreshListView listView, BaseAdapter adapter,
                                      TextView footerText, ProgressBar progressBar, int pageSize) {
        return new LoadResultHandler(this, listView, footerText, pageSize, adapter, progressBar);
    }

    /**
     * Reads the area filter from the saved login info, not from startCityCode or endCityCode, so a
     * new pick only applies once it is stored in appContext. Null or empty codes become "", so the
     * thread never receives null. Each call starts a new thread, and only the action decides how
     * the result is merged.
     */
    final void loadOrders(int requestId, int pageIndex, final Handler handler, final int action) {
        String cityCode;
        String districtCode;
        String endCityCode;
        String endDistrictCode;
        Order login = appContext.getLoginInfo();
        if (TextUtils.isEmpty(login.getCityCode())) {
            cityCode = "";
        } else {
            cityCode = login.getCityCode();
        }
        if (TextUtils.isEmpty(login.getDistrictCode())) {
            districtCode = "";
        } else {
            districtCode = login.getDistrictCode();
        }
        if (TextUtils.isEmpty(login.getEndCityCode())) {
            endCityCode = "";
        } else {
            endCityCode = login.getEndCityCode();
        }
        if (TextUtils.isEmpty(login.getEndDistrictCode())) {
            endDistrictCode = "";
        } else {
            endDistrictCode = login.getEndDistrictCode();
        }
        // The request id goes to the thread, so a result is only delivered while the fragment's
        // requestId still equals it.
        OrderQueryThread thread = new OrderQueryThread(this, action, cityCode, districtCode, endCityCode,
                endDistrictCode, pageIndex, requestId, handler);
        thread.start();
    }

    /**
     * Called on the UI thread by LoadResultHandler with arg2, the page and arg1. Actions 1 and 4
     * replace the list. Action 2 also replaces it, after counting how many incoming rows carry a
     * sub-order id not already held. Action 3 appends only rows with a new sub-order id, or every
     * row when the list is empty. Example for action 3: with rows A and B held and a page of B and
     * C, only C is added and newCount ends at 1.
     */
    final void applyLoadResult(int totalCount, Object result, int action) {
        TrackPage trackPage = (TrackPage) result;
        // Overwritten before LoadResultHandler compares the total count with pageSize * nextPage.
        nextPage = trackPage.getTotal();
        this.pageIndex = totalCount;
        int newCount;
        switch (action) {
            case 2:
                newCount = 0;
                if (orders.size() > 0) {
                    for (UserProfile orderInfo : (List<UserProfile>) trackPage.getItems()) {
                        boolean isExist = false;
                        for (UserProfile order : (List<UserProfile>) orders) {
                            // Incoming rows need a non-null sub-order id, since equals is called
                            // on it; the check scans the whole list for each row.
                            if (orderInfo.getSubOrderId().equals(order.getSubOrderId())) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            newCount++;
                        }
                    }
                }
                // Refresh replaces the whole list whatever the count above came to.
                orders.clear();
                orders.addAll(trackPage.getItems());
                break;
            case 3:
                this.pageIndex += totalCount;
                newCount = 0;
                if (orders.size() > 0) {
                    for (UserProfile orderInfo : (List<UserProfile>) trackPage.getItems()) {
                        boolean isExist = false;
                        for (UserProfile order : (List<UserProfile>) orders) {
                            if (orderInfo.getSubOrderId().equals(order.getSubOrderId())) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            orders.add(orderInfo);
                            newCount++;
                        }
                    }
                } else {
                    orders.addAll(trackPage.getItems());
                    break;
                }
                break;
            case 1:
            case 4:
                orders.clear();
                orders.addAll(trackPage.getItems());
                break;
            default:
                break;
        }
    }

    /**
     * Needs rootView, so it can only run after onCreateView assigns it.
     */
    private void findViews() {
        this.startPositionLayout = (LinearLayout) rootView.findViewById(R.id.ll_start_position);
        this.endPositionLayout = (LinearLayout) rootView.findViewById(R.id.ll_end_position);
        this.startPositionText = (MarqueeTextView) rootView.findViewById(R.id.txt_start_position);
        this.endPositionText = (MarqueeTextView) rootView.findViewById(R.id.txt_end_position);
        this.exchangeButton = (ImageButton) rootView.findViewById(R.id.btn_exchange_position);
    }

    /**
     * Must follow findViews, because it dereferences the views found there.
     */
    private void bindClickListeners() {
        this.startPositionLayout.setOnClickListener(startClickListener);
        this.endPositionLayout.setOnClickListener(endClickListener);
        this.exchangeButton.setOnClickListener(exchangeClickListener);
    }

    /**
     * Copies the saved areas into the fields and labels, preferring the district code over the
     * city code for each end. With no start code it starts the location client, and
     * LocationReceiver later fills the start. With no end code it clears endCityCode and shows the
     * placeholder text.
     */
    private void refreshCityText() {
        Order login = appContext.getLoginInfo();
        String startCityCode = login.getCityCode();
        String startDistrictCode = login.getDistrictCode();
        String endCityCode = login.getEndCityCode();
        String endDistrictCode = login.getEndDistrictCode();
        if (!TextUtils.isEmpty(startDistrictCode)) {
            this.startCityCode = startDistrictCode;
            startPositionText.setText(appContext
                    .getLocationText(startDistrictCode));
        } else if (!TextUtils.isEmpty(startCityCode)) {
            this.startCityCode = startCityCode;
            startPositionText.setText(appContext
                    .getLocationText(startCityCode));
        } else {
            locationClient.start();
        }
        if (!TextUtils.isEmpty(endDistrictCode)) {
            this.endCityCode = endDistrictCode;
            endPositionText.setText(appContext
                    .getLocationText(endDistrictCode));
        } else if (!TextUtils.isEmpty(endCityCode)) {
            this.endCityCode = endCityCode;
            endPositionText.setText(appContext
                    .getLocationText(endCityCode));
        } else {
            this.endCityCode = "";
            endPositionText.setText(getString(R.string.str_topbar_location));
        }
    }

    /**
     * Builds the handler with a page size of 10 once initAdapter has created the adapter, the list
     * view and the footer views.
     */
    private void setupListView() {
        initAdapter();
        loadHandler = createLoadHandler(orderListView, orderAdapter, footerMoreText, footerProgress, 10);
    }

    /**
     * The adapter wraps the shared orders list. The footer is added before setAdapter, which older
     * ListView versions require for addFooterView.
     */
    private void initAdapter() {
        orderAdapter = new OrderGrabAdapter(context, orders, R.layout.main_frg_order_item);
        footerView = getActivity().getLayoutInflater().inflate(R.layout.listview_footer, null);
        footerMoreText = (TextView) footerView
                .findViewById(R.id.listview_foot_more);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.listview_foot_progress);
        orderListView = (PullToRefreshListView) rootView
                .findViewById(R.id.frame_listview_new_order);
        orderListView.addFooterView(footerView);
        orderListView.setAdapter(orderAdapter);
        orderListView
                .setOnItemClickListener(new OrderItemClickListener(NewOrderFragment.this));
        orderListView.setOnScrollListener(new OrderListScrollListener(this));
        orderListView.setOnRefreshListener(new OrderRefreshListener(this));
    }

    /**
     * Reloads from page 1.
     */
    private void reloadFirstPage() {
        // action 1: initial load
        loadOrders(requestId, 1, loadHandler, 1);
    }

    /**
     * Requests high-accuracy fixes with address lookup every 10 * 60 * 1000 = 600000 ms, in the
     * gcj02 system. onCreateView applies these options before refreshCityText may start the
     * client.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType(this.coordType);// 设置坐标类型
        option.setScanSpan(10 * 60 * 1000);// 设置发起定位请求的间隔时间为10分钟
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        locationClient.setLocOption(option);
    }

    /**
     * Shows the raw city name, resolves it to a code through getAreaName and passes a non-empty
     * code to appContext.setCityCode, then reloads page 1. Any exception is printed and swallowed;
     * if it is thrown before the reload, no reload happens.
     */
    public void onCityLocated(String city) {
        try {
            startPositionText.setText(city);
            startCityCode =
                    locatedByCity ? this.appContext.getAreaName(city, 1) : this.appContext.getAreaName(city, 2);
            if (!TextUtils.isEmpty(startCityCode)) {
                Log.d(TAG, "startCityCode:" + startCityCode);
                appContext.setCityCode(startCityCode);
            }
            // 加载listview数据
            Log.i(TAG, "加载listView数据");
            reloadFirstPage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Request code 1 is the start picker and 2 is the end picker. On RESULT_OK each writes the
     * returned areaCode to its field, appContext and label; any other result leaves everything
     * unchanged, and this method does not reload the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (Activity.RESULT_OK == resultCode) {
                    startCityCode = data.getStringExtra("areaCode");
                    Log.d(TAG, "Result startCityCode:" + startCityCode);
                    appContext.setCityCode(startCityCode);
                    startPositionText.setText(appContext.getLocationText(startCityCode));
                }
                break;
            case 2:
                if (Activity.RESULT_OK == resultCode) {
                    endCityCode = data.getStringExtra("areaCode");
                    Log.d(TAG, "Result endCityCode:" + endCityCode);
                    appContext.setEndCityCode(endCityCode);
                    endPositionText.setText(appContext.getLocationText(endCityCode));
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the activity as context before the view exists, because the adapter and the listeners
     * read it.
     */
    @Override
    public void onAttach(Activity activity) {
        this.context = activity;
        super.onAttach(activity);
    }

    /**
     * The order matters. appContext and rootView must be set before the location client, findViews
     * and refreshCityText use them. The listener and options must be registered before
     * refreshCityText may start the client. setupListView builds loadHandler and footerProgress,
     * which onResume needs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_frg_new_order, container, false);
        this.loadingProgress = (ProgressBar) view.findViewById(R.id.frm_loading);
        this.appContext = (AppContext) this.getActivity().getApplication();
        this.rootView = view;
        // -------- 定位----
        this.locationClient = new LocationClient(this.appContext);
        this.locationClient.registerLocationListener(new LocationReceiver(this));
        initLocation();
        findViews();
        bindClickListeners();
        refreshCityText();
        setupListView();
        return view;
    }

    /**
     * Stops the location client so fixes stop reaching this fragment.
     */
    @Override
    public void onDestroy() {
        this.locationClient.stop();
        super.onDestroy();
    }

    /**
     * Hides both progress bars and reloads page 1 on every resume, using loadHandler and
     * footerProgress built in onCreateView.
     */
    @Override
    public void onResume() {
        this.loadingProgress.setVisibility(View.GONE);
        this.footerProgress.setVisibility(View.GONE);
        reloadFirstPage();
        super.onResume();
    }

}
