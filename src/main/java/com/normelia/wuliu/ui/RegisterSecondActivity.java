/*
 * Middle step of the registration and password-recovery flow, where the user enters the code sent
 * for phoneNumber. onCreate looks up views, attaches listeners, reads phoneNumber, codeType and
 * memberId from the intent, and creates the resend countdown. It then clicks the resend button
 * itself, so its listener runs as soon as the screen opens. Replies come back through handler and
 * resultHandler, both created with the activity, and onDestroy cancels the countdown.
 */
package com.normelia.wuliu.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.AppConstants;

public class RegisterSecondActivity extends BaseActivity {
    static final String TAG = RegisterSecondActivity.class.getSimpleName();
    Context context = this;

    private TextView titleText;
    Button regetCodeButton;
    Button postCodeButton;
    TextView messageText;//消息
    TextView codeIdText;
    EditText codeInput;

    String phoneNumber = "";
    String codeId = "";
    String enteredCode = "";
    int codeType;// 验证码分类 1，找回密码；2，注册
    /**
     * Holds -1 rather than null when the intent has no memberId.
     */
    Long memberId; //会员ID

    InputMethodManager inputMethodManager;
    SweetAlertDialog progressDialog;
    /**
     * Created in readArguments; onDestroy calls cancel on it, so onCreate has to reach
     * readArguments first.
     */
    ResendCountDownTimer countDownTimer;

    //通用事件绑定
    private View.OnClickListener regetClickListener = new RegisterSecondResendClickListener(this);

    private View.OnClickListener postClickListener = new RegisterSecondNextClickListener(this);

    Handler handler = new RegisterSecondCodeHandler(this);
    Handler resultHandler = new RegisterSecondHandler(this);


    /**
     * 初始化控件
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.text_register_second);
        regetCodeButton = (Button) findViewById(R.id.reget_verification_code);
        postCodeButton = (Button) findViewById(R.id.post_verification_code);
        messageText = (TextView) findViewById(R.id.txt_vc_msg);
        codeIdText = (TextView) findViewById(R.id.txt_vc_codeId);
        codeInput = (EditText) findViewById(R.id.txt_verification_code);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    private void readArguments() {
        Bundle arguments = getIntent().getExtras();
        phoneNumber = arguments.getString("phoneNumber");
        codeType = arguments.getInt("codeType", 0);
        // getLong with a default of -1 returns -1 for a missing extra, and that value is boxed
        // into the Long field.
        memberId = arguments.getLong("memberId", -1);

        Log.d(TAG, "phoneNumber：" + phoneNumber + " codeType:" + codeType + " memberId:" + memberId);

        // Lasts AppConstants.ONE_MINUTE_MILLIS and ticks every 1000 ms. It is only created here;
        // this method does not start it.
        countDownTimer = new ResendCountDownTimer(this, AppConstants.ONE_MINUTE_MILLIS, 1000);

        switch (codeType) {
            case 1:
                titleText.setText(getString(R.string.activity_login_retrieve));
                break;
            case 2:
                titleText.setText(getString(R.string.activity_register));
                break;
            default:
                break;
        }

        // Focuses the code field and toggles the soft keyboard with SHOW_FORCED.
        codeInput.requestFocus();
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        regetCodeButton.setOnClickListener(regetClickListener);
        postCodeButton.setOnClickListener(postClickListener);

        codeInput.setOnKeyListener(new RegisterSecondKeyListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_second);

        initViews();
        bindListeners();
        // Comes after initViews, because it sets titleText and calls requestFocus on codeInput.
        readArguments();

        // Runs last, so phoneNumber, codeType, memberId and countDownTimer are already set when
        // the resend listener handles this programmatic click.
        regetCodeButton.performClick();
    }

    @Override
    protected void onDestroy() {
        // The resend countdown must not keep running for a closed screen
        countDownTimer.cancel();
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
