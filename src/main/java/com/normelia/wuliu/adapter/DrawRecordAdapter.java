/*
 * Binds each record in a list to a row that shows a state icon and label, a remark for rejected
 * records, a formatted creation time and an amount. getView inflates the row layout only when no
 * view is available for reuse, and caches the child views in a DrawRecordViewHolder stored as the
 * view's tag so reused rows skip the lookups. getCount reads the list size on each call, so the
 * adapter always reflects the list it was given.
 */
package com.normelia.wuliu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelia.wuliu.R;
import com.normelia.wuliu.model.Quote;
import com.normelia.wuliu.common.DateUtils;
import com.normelia.wuliu.widget.MarqueeTextView;

import java.util.List;

public class DrawRecordAdapter extends BaseAdapter{
	
	private static final String TAG = DrawRecordAdapter.class.getSimpleName();
	
	private LayoutInflater inflater;
	
	private int layoutRes;

	private Context context;

	/**
	 * Elements are cast to Quote in getView, so any other element type throws ClassCastException
	 * when its row is drawn.
	 */
	private List items;

	/**
	 * layoutRes must contain every draw_* id looked up in getView. The context is kept for string
	 * and resource lookups.
	 */
	public DrawRecordAdapter(Context context, List items, int layoutRes) {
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
		DrawRecordViewHolder holder;

		// A null convertView means there is no row to reuse, so one is inflated and its views are
		// found once. A reused row already carries its holder in the tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(layoutRes, null);
			holder = new DrawRecordViewHolder();

			holder.stateLogo = (ImageView) convertView.findViewById(R.id.draw_state_logo);
			holder.state = (TextView) convertView.findViewById(R.id.draw_state);
			holder.remarks = (MarqueeTextView) convertView.findViewById(R.id.draw_remarks);
			holder.date = (TextView) convertView.findViewById(R.id.draw_date);
			holder.amount = (TextView) convertView.findViewById(R.id.draw_amount);

			convertView.setTag(holder);
		} else {
			holder = (DrawRecordViewHolder) convertView.getTag();
		}

		// 显示数据
		Quote record = (Quote) this.items.get(position);
		// 设置状态
		switch (record.getState().intValue()) {

		// 待处理
		case 1:
			holder.stateLogo.setBackgroundResource(R.drawable.draw_wait);
			holder.state.setText(R.string.str_wallet_draw_wait);
			break;
		// 成功
		case 2:
			holder.stateLogo.setBackgroundResource(R.drawable.draw_pass);
			holder.state.setText(R.string.str_wallet_draw_success);
			break;
		// 驳回
		case 3:
			holder.stateLogo.setBackgroundResource(R.drawable.draw_fail);
			holder.state.setText(R.string.str_wallet_draw_fail);
			break;

		// Any state outside 1 to 3 gets the same icon and label as a rejection. A null state
		// throws NullPointerException at intValue before any case is chosen.
		default:
			holder.stateLogo.setBackgroundResource(R.drawable.draw_fail);
			holder.state.setText(R.string.str_wallet_draw_fail);
			break;
		}
		
		// The remark is set on every call because a reused row may still show the previous
		// record's remark. INVISIBLE keeps its space, so row height is the same for every state.
		if (3 == record.getState().longValue()) {
			holder.remarks.setVisibility(View.VISIBLE);
			holder.remarks.setText(record.getNote());
		} else {
			holder.remarks.setVisibility(View.INVISIBLE);
		}
		
		// getCreateTime() is formatted as the time, using the pattern held in a string resource.
		holder.date.setText(DateUtils.formatTime(record.getCreateTime(), context.getString(R.string.str_wallet_draw_format_date)));
		// The amount is a format argument to the string resource, so that resource's placeholder
		// decides how it is printed.
		holder.amount.setText(context.getString(R.string.str_wallet_draw_history_amount, record.getAmount()));

		return convertView;
	}



}
