/*
 * Fetches the latest version info off the UI thread and hands it to the given Handler. On success
 * the message has what 1 and the parsed VersionInfo, which may be null. On AppException it is
 * still sent, with the default what of 0 and no object, which CheckHandler treats as a failure.
 */
package com.normelia.wuliu.common;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.HttpClient;
import com.normelia.wuliu.model.VersionInfo;

class CheckThread extends Thread {
    final UpdateManager manager;
    final Handler handler;

    CheckThread(UpdateManager manager, Handler handler) {
        this.manager = manager;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            // 获取最新版本信息
            VersionInfo info = HttpClient.checkVersion((AppContext) manager.context.getApplicationContext());
            msg.what = 1;
            msg.obj = info;

        } catch (AppException e) {
            e.printStackTrace();
        }
        handler.sendMessage(msg);
    }
}
