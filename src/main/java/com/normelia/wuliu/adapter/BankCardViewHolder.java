/*
 * Holds the child views of one bank-card row; BankCardAdapter stores it as the row's tag so
 * recycled rows skip the lookups.
 */
package com.normelia.wuliu.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class BankCardViewHolder {
    public ImageView logoView;
	public TextView nameView;
	public TextView numberView;
    public ImageView chooseView;
	public RelativeLayout container;
}
