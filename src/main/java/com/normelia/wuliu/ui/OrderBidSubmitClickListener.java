/*
 * Checks the bid form and passes a valid bid to submitOrder. The checks run in order and stop at
 * the first failure: empty price, price not above zero, empty hours, hours not above zero, and
 * finally a loaded order that has a sub-order id.
 */
package com.normelia.wuliu.ui;

import android.view.View;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.StringUtils;
import com.normelia.wuliu.common.ToastUtils;

class OrderBidSubmitClickListener implements View.OnClickListener {
    final MainOrderBidingActivity activity;

    OrderBidSubmitClickListener(MainOrderBidingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String strQuotePrice = this.activity.quotePriceInput.getText().toString();
        String strNeedHour = this.activity.needHourInput.getText().toString();
        if (StringUtils.isEmpty(strQuotePrice)) {
            ToastUtils.showShort(v.getContext(), this.activity.getString(R.string.order_bid_price_null));
        } else if (StringUtils.toDouble(strQuotePrice, 0.0D) <= 0.0D) {
            ToastUtils.showShort(v.getContext(), this.activity.getString(R.string.order_bid_price_zero));
        } else if (StringUtils.isEmpty(strNeedHour)) {
            ToastUtils.showShort(v.getContext(), this.activity.getString(R.string.order_need_time_null));
        } else if (StringUtils.toDouble(strNeedHour, 0.0D) <= 0.0D) {
            ToastUtils.showShort(v.getContext(), this.activity.getString(R.string.order_need_time_zero));
        } else if (this.activity.orderInfo != null && this.activity.orderInfo.getSubOrderId() != null) {
            // For both invoice and handling, a checked box sends 1 and an unchecked box sends 2.
            long invoiceType = !this.activity.offerInvoiceCheckBox.isChecked() ? 2L : 1L;
            long handleType = !this.activity.helpHandlingCheckBox.isChecked() ? 2L : 1L;
            this.activity.submitOrder(this.activity.orderInfo.getSubOrderId(), Double.valueOf(strQuotePrice), Double.valueOf(strNeedHour), invoiceType, handleType);
        } else {
            // Reached when the order details are not loaded or have no sub-order id.
            ToastUtils.showShort(this.activity.context, R.string.str_order_info_null);
        }

    }
}
