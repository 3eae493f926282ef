/*
 * Confirmation screen shown after registration. It keeps the phoneNumber extra it was started
 * with. createLoginIntent builds an intent for LoginActivity that carries that number, and the
 * Back key starts that intent instead of finishing this screen.
 */
package com.normelia.wuliu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.normelia.wuliu.R;

public class RegisterSuccessActivity extends BaseActivity {
    private static final String TAG = RegisterSuccessActivity.class.getSimpleName();
    private Context context = this;

    private String phoneNumber = "";
    private Button backButton;

    //通用事件绑定
    private View.OnClickListener backClickListener = new RegisterSuccessClickListener(this);

    /**
     * 初始化控件
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.btn_register_back);
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        backButton.setOnClickListener(backClickListener);
    }

    final Intent createLoginIntent() {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        // With CLEAR_TOP, if LoginActivity is already in the task, the activities above it, this
        // one included, are finished instead of a new login screen being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);

        // Null when the extra is missing; the value is passed on as it is.
        phoneNumber = getIntent().getStringExtra("phoneNumber");

        initViews();
        bindListeners();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            // Starts the login screen with a fade instead of finishing; this screen leaves the
            // stack only when CLEAR_TOP finds a login activity below it.
            startActivity(createLoginIntent());

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
