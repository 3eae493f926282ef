/*
 * Last step of the registration and password-recovery flow, where the user enters a new password
 * twice. readArguments takes phoneNumber, codeType and rid from the intent and sets the title and
 * button text for the mode. The submit button and the key listener on the repeat field are
 * separate package classes. Each submit method encrypts the password text with EncryptUtils,
 * creates a new result handler, and starts a worker thread that carries the phone number, the
 * ciphertext and rid.
 */
package com.normelia.wuliu.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.EncryptUtils;

public class RegisterLastActivity extends BaseActivity {
    static final String TAG = RegisterLastActivity.class.getSimpleName();
    Context context = this;

    private TextView titleText;
    EditText passwordInput;
    EditText repasswordInput;
    Button registerButton;
    InputMethodManager inputMethodManager;

    SweetAlertDialog progressDialog;

    String phoneNumber = "";

    int codeType;// 验证码分类 1，找回密码；2，注册
    /**
     * Taken from the intent extras and passed unchanged to the worker thread on submit.
     */
    String rid = "";

    //通用事件绑定
    private View.OnClickListener registerClickListener = new RegisterLastSubmitClickListener(this);


    /**
     * Only the password is encrypted; the phone number and rid go out as given. A new handler is
     * created for each call.
     */
    final void submitRegistration(String phoneNumber, String password, String rid) {
        String passwordCiphertext = EncryptUtils.encrypt(password, "ENCRYPTION_KEY_PLACEHOLDER");

        RegisterLastHandler registerLastHandler = new RegisterLastHandler(this);
        new ModifyPwdThread(this, phoneNumber, passwordCiphertext, rid, registerLastHandler).start();
    }

    /**
     * Both entries are encrypted separately, and both ciphertexts are passed to the worker
     * together with rid.
     */
    final void submitPasswordChange(String phoneNumber, String password, String repassword, String rid) {
        String passwordCiphertext = EncryptUtils.encrypt(password, "ENCRYPTION_KEY_PLACEHOLDER");
        String repasswordCiphertext = EncryptUtils.encrypt(repassword, "ENCRYPTION_KEY_PLACEHOLDER");
        ModifyPwdHandler modifyPwdHandler = new ModifyPwdHandler(this);
        new RegisterAccountThread(this, phoneNumber, passwordCiphertext, rid, repasswordCiphertext, modifyPwdHandler).start();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.text_register_last);
        passwordInput = (EditText) findViewById(R.id.enter_password);
        repasswordInput = (EditText) findViewById(R.id.reenter_password);
        registerButton = (Button) findViewById(R.id.btn_register);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        registerButton.setOnClickListener(registerClickListener);

        repasswordInput.setOnKeyListener(new RegisterLastKeyListener(this));
    }

    private void readArguments() {
        // getExtras returns null when the intent has no extras, and then the next line throws;
        // this screen must be started with a bundle.
        Bundle arguments = getIntent().getExtras();
        phoneNumber = arguments.getString("phoneNumber");
        // A missing codeType gives 0, which matches neither case, so the title and button keep the
        // text from the layout.
        codeType = arguments.getInt("codeType", 0);// 验证码分类 1，找回密码；2，注册
        rid = arguments.getString("rid");

        Log.d(TAG, "phoneNumber：" + phoneNumber + " codeType:" + codeType + " rid:" + rid);
        switch (codeType) {
            case 1:// 1，找回密码；
                titleText.setText(getString(R.string.activity_login_retrieve));//找回密码
                registerButton.setText(R.string.register_comfirm_modify_pwd);//确认修改密码
                break;
            case 2://2，注册
                titleText.setText(getString(R.string.activity_register));//注册
                registerButton.setText(R.string.activity_register);
                break;
            default:
                break;
        }

        // Focuses the first password field and toggles the soft keyboard with SHOW_FORCED.
        passwordInput.requestFocus();
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_last);

        initViews();
        bindListeners();
        // Must come after initViews, because it writes into titleText and registerButton and uses
        // inputMethodManager, which are null until then.
        readArguments();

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
