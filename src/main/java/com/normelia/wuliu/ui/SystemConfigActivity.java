/*
 * Settings screen with one switch that mirrors the app context's upload setting. The switch is set
 * from appContext.isUploadEnabled() once, in onCreate. Changes by the user go to
 * SystemConfigCheckedListener, and the back button closes the screen.
 */
package com.normelia.wuliu.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageButton;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

public class SystemConfigActivity extends BaseActivity {
    private static final String TAG = SystemConfigActivity.class.getSimpleName();
    Context context;

    private ImageButton backButton;
    SwitchCompat uploadSwitch;

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.btn_back);
        uploadSwitch = (SwitchCompat) findViewById(R.id.switch_upload_postion);
    }

    private void bindListeners() {
        backButton.setOnClickListener(ToastUtils.createFinishListener(this));
        uploadSwitch.setOnCheckedChangeListener(new SystemConfigCheckedListener(this));
    }

    private void refreshSwitchState() {
        // appContext comes from BaseActivity; the switch is simply set to match isUploadEnabled().
        if (!appContext.isUploadEnabled()) {
            Log.d(TAG, "pi is null");
            uploadSwitch.setChecked(false);
        } else {
            Log.d(TAG, "pi is not null");
            uploadSwitch.setChecked(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_system_config);

        initViews();
        bindListeners();

        // Runs after the checked listener is attached, so setChecked here also fires
        // SystemConfigCheckedListener whenever the stored value differs from the switch's current
        // state.
        refreshSwitchState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On key-up, Back finishes the screen with a left-to-right slide and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            this.finish();

            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }
}
