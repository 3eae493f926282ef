/*
 * Feeds a grid with one cell per label, each showing a caption and an image loaded through the
 * activity for the logged-in member. Views are recycled through a CertificateViewHolder stored as
 * the view's tag. Back-to-back requests for position 0 are counted, and only the first in such a
 * run refills the cell.
 */
package com.normelia.wuliu.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelia.wuliu.R;
import com.normelia.wuliu.model.Order;

/**
 * 九宫格控件，用于证件信息显示
 */
class CertificateAdapter extends BaseAdapter {
    /**
     * Activity that performs the image loads for each cell.
     */
    final MyUserInfoActivity activity;
    /**
     * Counts consecutive getView calls for position 0. Any other position resets it to 0.
     */
    int repeatCount = 0;
    private Context context;
    private LayoutInflater inflater;
    private int layoutResId;
    private String[] labels;
    private Long userId;

    /**
     * 构造函数
     */
    public CertificateAdapter(MyUserInfoActivity activity, Context context, int layoutResId,
                              String[] labels, Order login) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.labels = labels;
        // userId is taken from login.getMemberId() and passed to every image load.
        userId = login.getMemberId();
    }

    @Override
    public int getCount() {
        // One cell per label, so an empty array gives an empty grid.
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        // Item and id are both just the position; no model object backs a cell.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CertificateViewHolder holder = null;
        if (convertView == null) {
            //优化：如果convertView为null,则重新定义一个convertView
            convertView = inflater.inflate(layoutResId, null);
            //同时在新建convertView里面新建一个holder用于存放convertView中的所有View元素
            holder = new CertificateViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_certificate_info);
            holder.textView = (TextView) convertView.findViewById(R.id.txt_certificate_info);
            convertView.setTag(holder);
        } else {
            holder = (CertificateViewHolder) convertView.getTag();
        }
        Log.v(MyUserInfoActivity.TAG, "<getView> position = " + position + " mCount = " + repeatCount);
        // 连续多次请求第0项时跳过重复加载
        if (position == 0) {
            repeatCount++;
        } else {
            repeatCount = 0;
        }
        // For example, calls for 0, 0, 0 give counts 1, 2, 3, so only the first one draws. A call
        // for 1 resets the count, and the next 0 draws again. A dropped recycled view keeps
        // whatever it last showed.
        if (repeatCount > 1) {
            Log.v(MyUserInfoActivity.TAG, "<getView> drop !!!");

        } else {
            holder.textView.setText(labels[position]);
            // Passes the cell position and the member id captured at construction.
            activity.loadCertificateImage(holder.imageView, position, userId);
        }
        return convertView;
    }
}
