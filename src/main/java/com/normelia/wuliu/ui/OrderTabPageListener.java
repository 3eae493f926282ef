/*
 * Keeps MainActivity's top bar in step with its three-page order ViewPager. When a page is
 * selected, it checks the matching navigation item and sets the title. It shows the map shortcut
 * only on page 0 and the bidding-type spinner only on page 1. It colors the badge text green on
 * page 1 and red on pages 0 and 2. Scroll and scroll-state callbacks do nothing.
 */
package com.normelia.wuliu.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.normelia.wuliu.R;

class OrderTabPageListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    OrderTabPageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Switches on the pager's current item rather than the position argument. Any value
        // outside 0 to 2 leaves the bar unchanged.
        switch (activity.viewPager.getCurrentItem()) {
            case 0:
                activity.naviSwitcher.check(R.id.navi_switcher_item_order);
                activity.setOrderTypeText(R.string.str_topbar_order);
                activity.mapLocationLayout.setVisibility(View.VISIBLE);
                // INVISIBLE, unlike GONE, keeps the hidden view's space, so the bar does not shift
                // when the page changes.
                activity.bidingTypeSpinner.setVisibility(View.INVISIBLE);

                activity.badgeView.setTextColor(activity.getResources().getColor(R.color.btn_red_link));
                break;
            case 1:
                activity.naviSwitcher.check(R.id.navi_switcher_item_biding_order);
                activity.setOrderTypeText(R.string.str_topbar_biding_order);
                activity.mapLocationLayout.setVisibility(View.INVISIBLE);
                activity.bidingTypeSpinner.setVisibility(View.VISIBLE);

                activity.badgeView.setTextColor(activity.getResources().getColor(R.color.btn_green_link));
                break;
            case 2:
                activity.naviSwitcher.check(R.id.navi_switcher_item_history_order);
                activity.setOrderTypeText(R.string.str_topbar_history_order);
                activity.mapLocationLayout.setVisibility(View.INVISIBLE);
                activity.bidingTypeSpinner.setVisibility(View.INVISIBLE);

                activity.badgeView.setTextColor(activity.getResources().getColor(R.color.btn_red_link));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
