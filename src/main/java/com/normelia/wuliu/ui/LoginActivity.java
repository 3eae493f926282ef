/*
 * Runs the phone-and-password login screen. initViews finds the widgets, gets the input method
 * service and fills in a phone number passed in the launching intent. bindListeners then gives
 * each widget a listener object built with this activity. showLoginProgress shows a modal progress
 * dialog and starts a LoginRunnable on a new thread. The handler field is a LoginResultHandler
 * built with the activity when the activity object is created, before onCreate.
 */
package com.normelia.wuliu.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.StringUtils;

/**
 * Login screen: phone number and password, with links to registration and password retrieval.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Used as the dialog's context in showLoginProgress.
     */
    Context context = this;

    EditText accountInput;
    EditText passwordInput;
    Button loginButton;
    private ImageButton clearAccountButton;
    private ImageButton passwordEyeButton;
    private Button registerButton;
    private TextView forgetPasswordText;

    InputMethodManager inputMethodManager;
    String savedPhone;
    String password;

    Handler handler = new LoginResultHandler(this);
    SweetAlertDialog loadingDialog;

    /**
     * 初始化控件
     */
    private void initViews() {
        accountInput = (EditText) findViewById(R.id.edit_login_account);
        passwordInput = (EditText) findViewById(R.id.edit_login_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        clearAccountButton = (ImageButton) findViewById(R.id.btn_clear_account);
        passwordEyeButton = (ImageButton) findViewById(R.id.btn_password_eye);
        registerButton = (Button) findViewById(R.id.btn_login_register);
        forgetPasswordText = (TextView) findViewById(R.id.txt_login_forget_password);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // 注册成功或找回密码后带回的手机号码
        String phoneNumber = getIntent().getStringExtra("phoneNumber");
        // A number passed back in the intent goes into the account field, and focus moves to the
        // password so only the password is left to type; with no usable number, both fields keep
        // their layout state.
        if (!StringUtils.isEmpty(phoneNumber)) {
            accountInput.setText(phoneNumber);
            passwordInput.requestFocus();
        }
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        loginButton.setOnClickListener(new LoginSubmitClickListener(this));
        passwordInput.setOnKeyListener(new LoginEnterKeyListener(this));
        clearAccountButton.setOnClickListener(new ClearAccountClickListener(this));
        passwordEyeButton.setOnTouchListener(new PasswordVisibilityTouchListener(this));
        registerButton.setOnClickListener(new RegisterClickListener(this));
        forgetPasswordText.setOnClickListener(new RegisterFirstClickListener(this));
    }

    /**
     * 显示登录进度并启动登录线程
     */
    void showLoginProgress() {
        loadingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(getString(R.string.msg_login_logining));
        // Not cancelable, so Back cannot dismiss the dialog while the login thread started just
        // below is still running.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // The thread starts only after the dialog is on screen, so the progress dialog is already
        // showing while the work runs off the UI thread.
        new Thread(new LoginRunnable(this)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById returns null until it is;
        // initViews must run before bindListeners, which calls methods on the fields it fills and
        // would throw NullPointerException on nulls.
        setContentView(R.layout.activity_login);
        initViews();
        bindListeners();
    }
}
