/*
 * Splash screen that fades its layout in and then routes the user. When the 1.5 s fade ends,
 * StartAnimationListener calls enterApp. enterApp sends the user to login, goes straight to the
 * main screen, or starts a LoginThread whose result StartHandler turns into gotoLogin or gotoMain.
 * Both exits finish this activity.
 */
package com.normelia.wuliu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.normelia.wuliu.common.AlarmHelper;
import com.normelia.wuliu.common.StringUtils;
import com.normelia.wuliu.model.Order;
import com.normelia.wuliu.ui.BaseActivity;
import com.normelia.wuliu.ui.LoginActivity;
import com.normelia.wuliu.ui.MainActivity;

public class StartActivity extends BaseActivity {

    private static final String TAG = StartActivity.class
            .getSimpleName();
    private TextView loginMsgView;

    /**
     * Read by StartHandler as the context for its toasts.
     */
    Context context = this;


    /**
     * Checked in order. No cached info or an empty cached password goes to login, and an existing
     * logged-in session goes to main. Otherwise the cached credentials are tried in the background
     * while the status text is shown.
     */
    final void enterApp() {
        Order loginInfo = appContext.getLoginInfo();
        if (loginInfo == null || StringUtils.isEmpty(loginInfo.getMemberPwd())) {// 判断：缓存中是否有用户信息，没有则跳到登陆页
            gotoLogin();
        } else if (appContext.isLoggedIn()) {// 判断：是否已登录，是则跳到主页
            gotoMain();
        } else {// 直接使用用户名和密码后台进行自动登陆。
            loginMsgView.setVisibility(View.VISIBLE);
            // Created here on the UI thread, so its messages are handled on that thread.
            final StartHandler handler = new StartHandler(this);
            new LoginThread(this, loginInfo, handler).start();
        }
    }

    final void gotoLogin() {
        // Cancels the scheduled alarm for this action before the login screen opens.
        AlarmHelper.cancelUpdateAlarm(appContext,
                "com.normelia.wuliu.UploadPostion", false);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    final void gotoMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_start, null);
        setContentView(view);
        loginMsgView = (TextView) findViewById(R.id.txt_login_msg);

        // A 1500 ms fade from 30% opacity; its end triggers enterApp.
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(1500);
        view.startAnimation(animation);
        animation.setAnimationListener(new StartAnimationListener(this));

    }
}
