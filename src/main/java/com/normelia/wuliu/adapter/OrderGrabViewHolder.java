/*
 * Caches the child views of one grab row, including the distance text whose tag records which
 * order its distance belongs to.
 */
package com.normelia.wuliu.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class OrderGrabViewHolder {
	public TextView startPoint;
	public TextView endPoint;
	public TextView orderTime;
	public TextView vehicleType;
	public Button stateButton;
	public TextView stateDetail;
	public ImageView stateLogo;
	public TextView distance;
}
