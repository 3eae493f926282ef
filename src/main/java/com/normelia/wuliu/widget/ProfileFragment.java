/*
 * Shows the history tab: finished orders loaded page by page through OrderApi.getHistoryList.
 * onPageLoaded shows the total income each time a page is handled, and a tapped row opens the
 * customer-rating screen for that order.
 */
package com.normelia.wuliu.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.adapter.OrderFinishAdapter;
import com.normelia.wuliu.api.OrderApi;
import com.normelia.wuliu.model.TrackPage;
import com.normelia.wuliu.model.UserProfile;
import com.normelia.wuliu.ui.MainOrderCustomerJudgeActivity;

/**
 * "History" tab: finished orders with the total income; a row opens the customer's rating.
 */
public class ProfileFragment extends OrderPageFragment {

    private TextView totalIncomeText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        totalIncomeText = (TextView) view.findViewById(R.id.txt_total_income);
        // context is already set here because onAttach runs before onCreateView. The adapter gets
        // the shared items list, which handleMessage fills before calling notifyDataSetChanged.
        initListView(view, new OrderFinishAdapter(context, items, R.layout.fragment_order_item));
        return view;
    }

    @Override
    TrackPage fetchPage(int pageIndex) throws AppException {
        // Runs on an OrderPageThread, not the UI thread, and asks for PAGE_SIZE (10) rows of the
        // given page.
        return OrderApi.getHistoryList(appContext, pageIndex, PAGE_SIZE);
    }

    @Override
    void onPageLoaded(TrackPage trackPage) {
        // Called from handleMessage for every page that loads, so the label shows the income value
        // of the latest page handled.
        totalIncomeText.setText(getString(R.string.str_history_total_income, trackPage.getTotalIncome()));
    }

    @Override
    void openOrder(UserProfile orderInfo) {
        startOrderActivity(MainOrderCustomerJudgeActivity.class, orderInfo);
    }
}
