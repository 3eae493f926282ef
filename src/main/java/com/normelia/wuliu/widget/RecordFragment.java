/*
 * Shows the bids tab: orders filtered by the bidding status chosen in a spinner that lives in the
 * host activity's layout. Selecting a different status reloads page 1 through
 * OrderApi.getBidingList. Each loaded page's total count is passed to the activity's badge when it
 * implements BadgeListener. Tapped rows open a screen that depends on the order's bidding status.
 */
package com.normelia.wuliu.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.adapter.OrderBidAdapter;
import com.normelia.wuliu.api.OrderApi;
import com.normelia.wuliu.model.TrackPage;
import com.normelia.wuliu.model.UserProfile;
import com.normelia.wuliu.ui.MainMyOrderBidingActivity;
import com.normelia.wuliu.ui.MainOrderBidingSuccessActivity;

/**
 * "My bids" tab, filtered by the bidding status spinner in the main screen's top bar.
 */
public class RecordFragment extends OrderPageFragment implements AdapterView.OnItemSelectedListener {

    // 竞价状态：AppConstants.orderStatuses中的位置，0为全部
    private long bidingStatus = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        initListView(view, new OrderBidAdapter(context, items, R.layout.fragment_order_item));
        // 状态下拉列表在主界面顶部
        Spinner bidingTypeSpinner = (Spinner) getActivity().findViewById(R.id.spn_biding_type_list);
        bidingTypeSpinner.setOnItemSelectedListener(this);
        return view;
    }

    @Override
    TrackPage fetchPage(int pageIndex) throws AppException {
        // The current spinner position is sent to the server as the status filter, where 0 means
        // all.
        return OrderApi.getBidingList(appContext, bidingStatus, pageIndex, PAGE_SIZE);
    }

    @Override
    void onPageLoaded(TrackPage trackPage) {
        // 底部标签显示竞价单数
        if (getActivity() instanceof BadgeListener) {
            ((BadgeListener) getActivity()).setBadgeCount(String.valueOf(trackPage.getTotalCount()));
        }
    }

    @Override
    void openOrder(UserProfile orderInfo) {
        // Only statuses 1 and 2 have a detail screen; a tap on any other status does nothing.
        switch (orderInfo.getBidingStatus().intValue()) {
            // 竞价中
            case 1:
                startOrderActivity(MainMyOrderBidingActivity.class, orderInfo);
                break;
            // 已中单
            case 2:
                startOrderActivity(MainOrderBidingSuccessActivity.class, orderInfo);
                break;
            // 其他状态无详情
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner reports its first selection once laid out; only a change reloads.
        if (position != bidingStatus) {
            // For example, choosing position 2 sets the filter to 2 and loads page 1 with action
            // 1, so handleMessage clears the rows of the old filter.
            bidingStatus = position;
            loadPage(1, 1);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
