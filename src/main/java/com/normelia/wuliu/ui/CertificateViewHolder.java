/*
 * Holds the image and caption views of one grid cell, so a recycled cell can be refilled without
 * looking its views up again.
 */
package com.normelia.wuliu.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class CertificateViewHolder {
    final CertificateAdapter adapter;
    /**
     * GridView显示图像
     */
    protected ImageView imageView;
    /**
     * GridView显示文本
     */
    protected TextView textView;

    public CertificateViewHolder(CertificateAdapter adapter) {
        this.adapter = adapter;
    }

}
