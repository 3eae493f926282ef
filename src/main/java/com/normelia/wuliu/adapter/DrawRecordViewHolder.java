/*
 * Caches the child views of one draw record row so they are found only once.
 */
package com.normelia.wuliu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.normelia.wuliu.widget.MarqueeTextView;

class DrawRecordViewHolder {
	public ImageView stateLogo;
	public TextView state;
	public MarqueeTextView remarks;
	public TextView date;
	public TextView amount;
}
