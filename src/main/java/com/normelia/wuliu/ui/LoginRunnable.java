/*
 * Performs the login request and reports back through loginActivity.handler with one Message. It
 * sends what 1 and the Order on success, 0 and an error text when the server rejects the login, or
 * -1 and the exception on failure. On success, before sending, it saves the login data, switches
 * to per-member preferences, fills them if empty and schedules upload when enabled.
 */
package com.normelia.wuliu.ui;

import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.HttpClient;
import com.normelia.wuliu.api.UserApi;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.Order;

// 验证登陆-新线程
class LoginRunnable implements Runnable {

    final LoginActivity loginActivity;
    LoginRunnable(LoginActivity loginActivity){
        this.loginActivity=loginActivity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            // 初始化http客户端

            HttpClient.init();
            //调用Api接口
            Order order = UserApi.login(loginActivity.appContext, loginActivity.savedPhone, loginActivity.password);

            if (order.getResultCode() != 1)
            {
                msg.obj = ErrorMessages.getErrorMessage(order.getErrorCode());
                msg.what = 0;// 错误
            }
            else
            {
                // With no driver name, the member phone is used instead; getMemberPhone must not be
                // null here.
                if(order.getDriverName()==null || order.getDriverName().length()==0)
                {
                    order.setDriverName(order.getMemberPhone().toString());
                }
                // Stores the password as held on the activity, which LoginSubmitClickListener has
                // already encrypted.
                order.setMemberPwd(loginActivity.password);

                // 服务器返回的数据正确：必要信息逐个写入--Update Application Info
                loginActivity.appContext.saveLoginInfo(order);
                // The preferences file is per member; for example, memberId 42 uses
                // user_config_42. It is set before the config checks that follow.
                loginActivity.appContext.userPrefs = loginActivity.getSharedPreferences("user_config_" + order.getMemberId(),
                        loginActivity.MODE_PRIVATE);
                if(true == loginActivity.appContext.isUserConfigEmpty())
                {
                    loginActivity.appContext.initUserConfig();

                }
                if (loginActivity.appContext.isUploadEnabled()) {
                    loginActivity.appContext.scheduleUpload();
                }
                msg.what = 1;// 成功
                msg.obj = order;
            }
        } catch (AppException e) {
            msg.what = -1;
            msg.obj = e;
        }
        // Sent after each handled outcome, whether success or failure.
        loginActivity.handler.sendMessage(msg);

    }
}
