/*
 * Shows the app version from the package info that appContext holds and wires the back button and
 * the launch button. Leaving through the hardware back key finishes with a slide-out animation
 * instead of the default one.
 */
package com.normelia.wuliu.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

/**
 * About screen: app name and version, and a button that opens WeChat.
 */
public class AboutAppActivity extends BaseActivity {
    Context context;

    private ImageButton backButton;
    private TextView versionText;
    private Button wechatButton;

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.btn_back);
        versionText = (TextView) findViewById(R.id.txt_app_version);
        wechatButton = (Button) findViewById(R.id.btn_open_wechat);
    }

    private void bindListeners() {
        backButton.setOnClickListener(ToastUtils.createFinishListener(this));
        wechatButton.setOnClickListener(new WechatLaunchClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_about_app);

        initViews();
        bindListeners();

        // versionName is formatted into the str_about_version string resource, so the surrounding
        // wording lives in resources.
        versionText.setText(getString(R.string.str_about_version, appContext.getPackageInfo().versionName));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            this.finish();

            // This must follow finish() directly to replace the closing transition.
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
