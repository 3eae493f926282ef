/*
 * First step of the phone-number flow that serves both registration and password recovery. The
 * codeType intent extra picks the mode. 1, also the default, shows the recovery title and hides
 * the user-agreement row. 2 shows the registration title and the agreement row. The phone field,
 * agreement checkbox, send-code button and handler are package-private so the separate listener
 * and handler classes built here can use them.
 */
package com.normelia.wuliu.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normelia.wuliu.R;

public class RegisterFirstActivity extends BaseActivity {
    private static final String TAG = RegisterFirstActivity.class.getSimpleName();
    /**
     * Set during construction to the activity itself, so it is usable even before onCreate.
     */
    Context context = this;

    private TextView titleText;
    private LinearLayout agreementLayout;
    EditText phoneInput;
    CheckBox agreementCheckBox;
    private Button userAgreementButton;
    Button sendCodeButton;
    String phoneNumber;
    /**
     * 1 for password recovery, 2 for registration; read from the intent by applyCodeType.
     */
    int codeType;

    Handler handler = new RegisterFirstHandler(this);
    InputMethodManager inputMethodManager;
    SweetAlertDialog progressDialog;

    //通用事件绑定
    private View.OnClickListener agreementClickListener = new UserAgreementClickListener(this);

    private View.OnClickListener sendCodeClickListener = new RegisterFirstNextClickListener(this);

    /**
     * 初始化控件
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.text_register_first);
        agreementLayout = (LinearLayout) findViewById(R.id.agree_user_agreement_linearLayout);
        phoneInput = (EditText) findViewById(R.id.input_phone_number);
        agreementCheckBox = (CheckBox) findViewById(R.id.ckb_user_agreement);
        userAgreementButton = (Button) findViewById(R.id.btn_user_agreement);
        sendCodeButton = (Button) findViewById(R.id.get_verification_code);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * 更新注册登录操作类型
     */
    private void applyCodeType() {
        // A missing extra gives 1, so a caller that sets nothing gets recovery mode. Any value
        // other than 1 or 2 leaves the title and agreement row as the layout defines them.
        codeType = getIntent().getIntExtra("codeType", 1);
        switch (codeType) {
            case 1:
                titleText.setText(getString(R.string.activity_login_retrieve));
                agreementLayout.setVisibility(View.GONE);
                break;
            case 2:
                titleText.setText(getString(R.string.activity_register));
                agreementLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }


        // Focuses the phone field and calls toggleSoftInput with SHOW_FORCED. Because this
        // toggles, it can hide a keyboard that is already showing.
        phoneInput.requestFocus();
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }


    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        userAgreementButton.setOnClickListener(agreementClickListener);
        sendCodeButton.setOnClickListener(sendCodeClickListener);

        phoneInput.setOnKeyListener(new EnterKeyListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_first);
        initViews();
        bindListeners();
    }


    @Override
    protected void onResume() {
        // Runs on every resume, so returning to this screen re-reads codeType, refocuses the phone
        // field and toggles the keyboard again.
        applyCodeType();
        super.onResume();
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
