/*
 * Binds each order in a list to a row showing its addresses, planned send time, vehicle type name
 * and quoted price, then styles the row by its bidding status. Rows are inflated only when none
 * can be reused, and their child views are cached in an OrderBidViewHolder kept as the view tag.
 * On every bind the state button gets the order as its tag, so code holding the button can recover
 * which order it belongs to.
 */
package com.normelia.wuliu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelia.wuliu.R;
import com.normelia.wuliu.model.UserProfile;
import com.normelia.wuliu.common.DateUtils;
import com.normelia.wuliu.common.VanTypeUtils;

import java.util.List;

public class OrderBidAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private int layoutRes;

	private Context context;

	/**
	 * Elements must be UserProfile objects, because getView casts each one.
	 */
	private List items;

	public OrderBidAdapter(Context context, List items, int layoutRes) {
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
		OrderBidViewHolder holder;

		// A new row is inflated and its views are found only when there is nothing to reuse.
		// Otherwise the cached holder comes from the tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(layoutRes, null);
			holder = new OrderBidViewHolder();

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

			holder.enterLogo = (ImageView) convertView
					.findViewById(R.id.logo_order_enter);

			convertView.setTag(holder);
		} else {
			holder = (OrderBidViewHolder) convertView.getTag();
		}

		// 显示数据
		UserProfile order = (UserProfile) this.items.get(position);
		// The start and end point fields show getSendAddress() and getConsigneeAddress(); the quoted
		// price comes from getOrderAmount().
		holder.startPoint.setText(order.getSendAddress());
		holder.endPoint.setText(order.getConsigneeAddress());
		// The display pattern for the planned send time comes from a string resource, so changing
		// the format means editing that resource.
		holder.orderTime.setText(DateUtils.formatTime(order.getPlanSendTime(),
				context.getString(R.string.str_order_plan_send_time)));
		// VanTypeUtils turns the vehicle type id into a display name, using the context for
		// lookup.
		holder.vehicleType.setText(VanTypeUtils.getVanTypeName(context,
				order.getVanTypeId()));
		// The price text is set before the switch, so each branch below only changes its color.
		holder.stateDetail.setText(context.getString(R.string.str_order_my_quote_price,order.getOrderAmount()));

		// 设置状态
		switch (order.getBidingStatus().intValue()) {
		// 待处理
		case 1:
			// Statuses 1 and 2 get a colored button and a visible enter arrow. Statuses 3, 4, 5
			// and any other value grey the row out and hide the arrow with INVISIBLE, which keeps
			// its space.
			holder.stateDetail.setTextColor(context.getResources().getColor(
					R.color.text_green_1));
			holder.stateButton
					.setBackgroundResource(R.drawable.btn_style_green);
			holder.stateButton.setText(context
					.getString(R.string.str_order_biding));
			holder.enterLogo.setVisibility(View.VISIBLE);
			break;
		// 派单
		case 2:
			holder.stateDetail.setTextColor(context.getResources().getColor(
					R.color.text_red));
			holder.stateButton.setBackgroundResource(R.drawable.btn_style_red);
			holder.stateButton.setText(context
					.getString(R.string.str_order_bid));
			holder.enterLogo.setVisibility(View.VISIBLE);
			break;
		// 竞价失败
		case 3:
			holder.stateDetail.setTextColor(context.getResources().getColor(
					R.color.text_grey_2));
			holder.stateButton.setText(context
					.getString(R.string.str_order_bid_fail));
			holder.stateButton.setBackgroundResource(R.drawable.btn_grey_link);

			holder.enterLogo.setVisibility(View.INVISIBLE);
			break;
		// 竞价超时
		case 4:
			holder.stateDetail.setTextColor(context.getResources().getColor(
					R.color.text_grey_2));
			holder.stateButton.setText(context
					.getString(R.string.str_order_bid_timeout));
			holder.stateButton.setBackgroundResource(R.drawable.btn_grey_link);
			holder.enterLogo.setVisibility(View.INVISIBLE);
			break;
		// 订单取消
		case 5:
			holder.stateDetail.setTextColor(context.getResources().getColor(
					R.color.text_grey_2));
			holder.stateButton.setText(context
					.getString(R.string.str_order_bid_cancel));
			holder.stateButton.setBackgroundResource(R.drawable.btn_grey_link);
			holder.enterLogo.setVisibility(View.INVISIBLE);
			break;
		// Any status outside 1 to 5 falls back to grey with an unknown label. A null status throws
		// at intValue before this switch runs.
		default:
			holder.stateDetail.setTextColor(context.getResources().getColor(
					R.color.text_grey_2));
			holder.stateButton.setText(context
					.getString(R.string.str_order_bid_unknown));
			holder.stateButton.setBackgroundResource(R.drawable.btn_grey_link);
			holder.enterLogo.setVisibility(View.INVISIBLE);
			break;
		}
		// The tag is set on every bind, so it always points to this row's current order and not to
		// one from before reuse.
		holder.stateButton.setTag(order);
		return convertView;
	}

}
