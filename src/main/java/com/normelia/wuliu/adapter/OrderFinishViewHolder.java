/*
 * Caches the child views of one finished-order row. Unlike the bid row, it has no enter arrow.
 */
package com.normelia.wuliu.adapter;

import android.widget.Button;
import android.widget.TextView;

class OrderFinishViewHolder {
	public TextView startPoint;
	public TextView endPoint;
	public TextView orderTime;
	public TextView vehicleType;
	public Button stateButton;
	public TextView stateDetail;
}
