/*
 * Binds orders to rows with the same address, time and vehicle fields as the bid list, but styles
 * each row by its order status instead of its bidding status. Views are inflated only when none
 * can be reused, and are cached in an OrderFinishViewHolder stored as the view tag. The state
 * button gets the order as its tag on every bind.
 */
package com.normelia.wuliu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.normelia.wuliu.R;
import com.normelia.wuliu.model.UserProfile;
import com.normelia.wuliu.common.DateUtils;
import com.normelia.wuliu.common.VanTypeUtils;

import java.util.List;

public class OrderFinishAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private int layoutRes;

	private Context context;

	/**
	 * Elements must be UserProfile objects, because getView casts each one.
	 */
	private List items;

	public OrderFinishAdapter(Context context, List items, int layoutRes) {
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
		OrderFinishViewHolder holder;

		// Inflation and view lookup happen only when there is no row to reuse. A reused row gives
		// back its holder from the tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(layoutRes, null);
			holder = new OrderFinishViewHolder();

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

			convertView.setTag(holder);
		} else {
			holder = (OrderFinishViewHolder) convertView.getTag();
		}

		// 显示数据
		UserProfile order = (UserProfile) this.items.get(position);
		holder.startPoint.setText(order.getSendAddress());
		holder.endPoint.setText(order.getConsigneeAddress());
		// The planned send time uses the same pattern resource as the bid list.
		holder.orderTime.setText(DateUtils.formatTime(order.getPlanSendTime(),
				context.getString(R.string.str_order_plan_send_time)));
		holder.vehicleType.setText(VanTypeUtils.getVanTypeName(context,
				order.getVanTypeId()));
		// The quoted price shown here comes from getDetermineAmount(), not from getOrderAmount() as in
		// the bid list.
		holder.stateDetail.setText(context
				.getString(R.string.str_order_my_quote_price,
						order.getDetermineAmount()));

		// 设置状态
		switch (order.getOrderStatus().intValue()) {
		// 待完成
		case 3:
			// Only status 3 is red and only status 4 is green. Every other status, 1 and 2
			// included, takes the grey unknown branch.
			holder.stateDetail.setTextColor(context.getResources().getColor(
					R.color.text_red));
			holder.stateButton.setText(context
					.getString(R.string.str_order_bid_finish));
			holder.stateButton.setBackgroundResource(R.drawable.btn_style_red);
			break;
		// 已评价
		case 4:
			holder.stateDetail.setTextColor(context.getResources().getColor(
					R.color.text_green_1));
			holder.stateButton.setText(context
					.getString(R.string.str_order_bid_evaluated));
			holder.stateButton
					.setBackgroundResource(R.drawable.btn_style_green);
			break;
		// Each branch sets the color, text and background together, so a reused row keeps no
		// styling from its earlier status. A null status throws at intValue.
		default:
			holder.stateDetail.setTextColor(context.getResources().getColor(
					R.color.text_grey_2));
			holder.stateButton.setText(context
					.getString(R.string.str_order_bid_unknown));
			holder.stateButton.setBackgroundResource(R.drawable.btn_grey_link);
			break;
		}
		// The order tag is refreshed on every bind so it matches the row's current order after
		// reuse.
		holder.stateButton.setTag(order);
		return convertView;
	}

}
