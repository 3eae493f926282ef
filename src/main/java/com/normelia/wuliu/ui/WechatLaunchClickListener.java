/*
 * Click handler on AboutAppActivity that opens the installed app with a fixed package name, or
 * shows a "not installed" toast when the system finds no launch intent for it.
 */
package com.normelia.wuliu.ui;

import android.content.Intent;
import android.view.View;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

class WechatLaunchClickListener implements View.OnClickListener {
    final AboutAppActivity activity;

    WechatLaunchClickListener(AboutAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity; the null check below covers both cases.
        Intent wechatIntent = activity.context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");

        if (wechatIntent == null) {
            ToastUtils.showShort(activity.context, R.string.str_wechat_not_install);
        } else {
            activity.startActivity(wechatIntent);
        }

    }
}
