/*
 * List adapter that draws bank-card rows from a list of Shipment objects using a view holder, and
 * marks one row as selected. Each row's bank type id, parsed as an integer, picks the card
 * background and logo and indexes AppConstants.bankNames for the name. The card number is masked
 * when it is longer than eight characters. The selection is an index held by the adapter and set
 * from outside through setSelectedPosition; a change shows only after the list redraws.
 */
package com.normelia.wuliu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.AppConstants;
import com.normelia.wuliu.model.Shipment;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {
    private static final String TAG = BankCardAdapter.class.getSimpleName();

	/**
	 * -1 means no row is selected, since no position can equal it.
	 */
	private int selectedPosition = -1;

	public int getSelectedPosition() {

		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	private Context context;
	private LayoutInflater inflater;
	private int layoutId;
	/**
	 * Raw list; getView casts each element to Shipment.
	 */
	private List cards;

	public BankCardAdapter(Context context, List list, int layoutId) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		this.cards = list;
	}

	@Override
	public int getCount() {
		return cards.size();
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
		// The holder caches child-view lookups on the row's tag, so recycled rows skip
		// findViewById.
		BankCardViewHolder viewHolder = null;
		if (convertView == null) {
			// 第一次加载时，创建条目布局
			convertView = inflater.inflate(layoutId, null);
			// 获取条目的子控件引用、存入BankCardViewHolder
			viewHolder = new BankCardViewHolder();
			viewHolder.logoView = (ImageView) convertView.findViewById(R.id.image_bank_logo);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.txt_bank_name);
			viewHolder.numberView = (TextView) convertView.findViewById(R.id.txt_card_number);
			viewHolder.chooseView = (ImageView) convertView.findViewById(R.id.img_card_choose);
			viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.item_bank_card);
			convertView.setTag(viewHolder);
		} else {
			// 不是第一次加载，从缓存中获取条目
			viewHolder = (BankCardViewHolder) convertView.getTag();
		}

		// A null entry skips the name, logo and number binding, so a recycled row keeps the
		// previous card's content.
		Shipment bankCard = (Shipment) cards.get(position);
        if (bankCard != null) {
        	if(!TextUtils.isEmpty(bankCard.getBankTypeId())) {
        		// Integer.valueOf throws NumberFormatException for a non-numeric id. Ids outside 0
        		// to 11 match no case and leave the background and logo unchanged, which on a
        		// recycled row are the last card's.
        		switch(Integer.valueOf(bankCard.getBankTypeId())) {
        		    case 0: // 中国银行
        			    viewHolder.container.setBackgroundResource(R.drawable.bank_card_red);
        			    viewHolder.logoView.setBackgroundResource(R.drawable.zgyh);
        			    break;
        		    case 1: //工商银行
        			    viewHolder.container.setBackgroundResource(R.drawable.bank_card_red);
        			    viewHolder.logoView.setBackgroundResource(R.drawable.gsyh);
        			    break;
        		    case 2: //建设银行
        			    viewHolder.container.setBackgroundResource(R.drawable.bank_card_blue);
        			    viewHolder.logoView.setBackgroundResource(R.drawable.jsyh);
        			    break;
        		    case 3: //农业银行
        			    viewHolder.container.setBackgroundResource(R.drawable.bank_card_green);
        			    viewHolder.logoView.setBackgroundResource(R.drawable.nyyh);
        			    break;
        		    case 4: //邮政储蓄
        			    viewHolder.container.setBackgroundResource(R.drawable.bank_card_green);
        			    viewHolder.logoView.setBackgroundResource(R.drawable.ycyh);
        			    break;
        		    case 5: //交通银行
        			    viewHolder.container.setBackgroundResource(R.drawable.bank_card_blue);
        			    viewHolder.logoView.setBackgroundResource(R.drawable.jtyh);
        			    break;
        		    case 6:
        			    viewHolder.container.setBackgroundResource(R.drawable.bank_card_purple);
        			    viewHolder.logoView.setBackgroundResource(R.drawable.gdyh);
        			    break;
        		    case 7: //招商银行
        			    viewHolder.container.setBackgroundResource(R.drawable.bank_card_red);
        			    viewHolder.logoView.setBackgroundResource(R.drawable.zsyh);
        			    break;
        		    case 8: //中信银行
        			    viewHolder.container.setBackgroundResource(R.drawable.bank_card_blue);
        			    viewHolder.logoView.setBackgroundResource(R.drawable.zxyh);
        			    break;
        		    case 9: //民生银行
        			    viewHolder.container.setBackgroundResource(R.drawable.bank_card_green);
        			    viewHolder.logoView.setBackgroundResource(R.drawable.msyh);
        			    break;
        		    case 10: //平安银行
        			    viewHolder.container.setBackgroundResource(R.drawable.bank_card_orange);
        			    viewHolder.logoView.setBackgroundResource(R.drawable.payh);
        			    break;
        		    case 11: //兴业银行
        			    viewHolder.container.setBackgroundResource(R.drawable.bank_card_blue);
        			    viewHolder.logoView.setBackgroundResource(R.drawable.xyyh);
        			    break;
        		}
        		
        		viewHolder.nameView.setText(AppConstants.bankNames[Integer.valueOf(bankCard.getBankTypeId())]);
        	}
        	String bankCardNum = bankCard.getCardNumber();
        	// Keeps the first and last four characters, e.g. 1234567890123456 becomes 1234 ****
        	// **** 3456. Numbers of eight or fewer characters are shown unmasked.
        	if(!TextUtils.isEmpty(bankCardNum) && bankCardNum.length() > 8) {
        		bankCardNum = bankCardNum.substring(0, 4) + " **** **** " + bankCardNum.substring(bankCardNum.length() - 4);
            }
            Log.d(TAG, "bankCardNum:" + bankCardNum);
	        viewHolder.numberView.setText(bankCardNum);
        }

		// The selected row gets the container's selected state and a visible check image. Other
		// rows use INVISIBLE, which keeps the image's space so the layout does not shift.
		if (selectedPosition == position) {// 判断是否是选中条目
			viewHolder.container.setSelected(true);
			viewHolder.chooseView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.container.setSelected(false);
			viewHolder.chooseView.setVisibility(View.INVISIBLE);
		}

		// Puts the card on the number view's tag so code holding only that view can recover which
		// card it shows.
		viewHolder.numberView.setTag(bankCard);
		return convertView;
	}
}
