/*
 * Binds orders to rows with addresses, planned time and vehicle type, and marks each row as
 * waiting or as already being bid on, based on its bid count. Child views are cached in an
 * OrderGrabViewHolder kept as the view tag. Each row also shows a distance that loadDistance
 * fetches through a GeoCodeTask. The order stored in the distance view's tag is compared on each
 * bind to decide whether to fetch again.
 */
package com.normelia.wuliu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.R;
import com.normelia.wuliu.model.UserProfile;
import com.normelia.wuliu.common.DateUtils;
import com.normelia.wuliu.common.VanTypeUtils;

import java.util.List;

public class OrderGrabAdapter extends BaseAdapter {

	private static final String TAG = OrderGrabAdapter.class.getSimpleName();

	private LayoutInflater inflater;

	private int layoutRes;

	private Context context;

	/**
	 * Elements must be UserProfile objects, because getView casts each one.
	 */
	private List items;

	public OrderGrabAdapter(Context context, List items, int layoutRes) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutRes = layoutRes;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderGrabViewHolder holder;

		if (convertView == null) {
			convertView = this.inflater.inflate(layoutRes, null);
			holder = new OrderGrabViewHolder();

			holder.startPoint = (TextView) convertView
					.findViewById(R.id.txt_start_point);
			holder.endPoint = (TextView) convertView
					.findViewById(R.id.txt_end_point);
			holder.orderTime = (TextView) convertView
					.findViewById(R.id.txt_order_time);
			holder.vehicleType = (TextView) convertView
					.findViewById(R.id.txt_vehicle_type);

			holder.stateButton = (Button) convertView
					.findViewById(R.id.logo_order_state);
			holder.stateDetail = (TextView) convertView
					.findViewById(R.id.txt_order_state_detail);

			holder.stateLogo = (ImageView) convertView
					.findViewById(R.id.logo_destination_distance);
			holder.distance = (TextView) convertView
					.findViewById(R.id.txt_destination_distance);

			convertView.setTag(holder);
		} else {
			holder = (OrderGrabViewHolder) convertView.getTag();
		}

		// 显示数据
		UserProfile order = (UserProfile) this.items.get(position);
		holder.startPoint.setText(order.getSendAddress());
		holder.endPoint.setText(order.getConsigneeAddress());
		holder.orderTime.setText(DateUtils.formatTime(order.getPlanSendTime(),
				context.getString(R.string.str_order_plan_send_time)));
		holder.vehicleType.setText(VanTypeUtils.getVanTypeName(context,
				order.getVanTypeId()));

		// The waiting look is applied first on every bind. This resets a reused row that showed a
		// bid count before the check below runs.
		holder.stateLogo.setVisibility(View.VISIBLE);
		holder.distance.setVisibility(View.VISIBLE);
		holder.stateDetail.setVisibility(View.INVISIBLE);
		holder.stateButton.setText(R.string.str_order_wait_grab);
		holder.stateButton.setBackgroundResource(R.drawable.btn_style_red);

		// A null or zero count keeps the waiting look. For example, a count of 3 makes the detail
		// visible, formats 3 into it in green, and switches the button to the bidding label.
		if (order.getBidCount() != null && 0 < order.getBidCount()) {
			holder.stateDetail.setVisibility(View.VISIBLE);
			holder.stateDetail.setText(context.getString(
					R.string.str_order_already_biding, order.getBidCount()));
			holder.stateDetail.setTextColor(context.getResources().getColor(
					R.color.text_green_1));
			holder.stateButton.setText(R.string.str_order_biding);
			holder.stateButton
					.setBackgroundResource(R.drawable.btn_style_green);
		}
		// The button tag is set on every bind, so it matches the current order after reuse.
		holder.stateButton.setTag(order);

		// The distance is fetched while the text is empty or the row shows another order, whose
		// distance is cleared first.
		if (TextUtils.isEmpty(holder.distance.getText()) || holder.distance.getTag() != order) {
			// The tag check compares by reference. A new UserProfile object for the same order,
			// such as one from a reloaded list, still starts a fresh fetch.
			holder.distance.setTag(order);
			holder.distance.setText("");
			loadDistance(holder.distance, order.getSendAddress());
		}

		return convertView;
	}

	/**
	 * Starts a GeoCodeTask for the address, and the task writes into v later, unless the row has
	 * since been reused for another order.
	 */
	private void loadDistance(TextView v, String address) {
		// The cast needs the application object to be an AppContext. Any other class throws
		// ClassCastException here.
		AppContext appContext = (AppContext) this.context
				.getApplicationContext();
		GeoCodeTask task = new GeoCodeTask(appContext, v);
		// The send address passed from getView is the only input given to the task.
		task.execute(address);
	}

}
