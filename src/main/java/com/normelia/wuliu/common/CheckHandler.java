/*
 * Handles the result CheckThread posts after a version check, on the Looper of the thread that
 * created it. A what of 1 with a VersionInfo whose code exceeds the installed versionCode copies
 * its URL and log into UpdateManager and opens the update prompt. In verbose mode it also closes
 * the checking dialog and reports "already latest" or a failure.
 */
package com.normelia.wuliu.common;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.model.VersionInfo;

class CheckHandler extends Handler {
    final UpdateManager manager;
    final boolean verbose;

    CheckHandler(UpdateManager manager, boolean verbose) {
        this.manager = manager;
        this.verbose = verbose;
    }

    @Override
    public void handleMessage(Message msg) {
        // 等待窗口已被关闭时不再处理
        if (manager.checkingDialog != null) {
            if (!manager.checkingDialog.isShowing())
                return;
        }
        // 如果等待窗口开着，则关闭它
        if (verbose && manager.checkingDialog != null) {
            manager.checkingDialog.dismiss();
            manager.checkingDialog = null;
        }
        if (msg.what == 1) {// 获取到版本信息
            manager.latestVersion = (VersionInfo) msg.obj;
            if (manager.latestVersion != null) {
                // 当前版本编号 < 最新版本编号时，提示版本升级
                if (manager.versionCode < manager.latestVersion.getVersionCode()) {
                    //显示更新信息对话框
                    manager.downloadUrl = manager.latestVersion.getDownloadUrl();
                    manager.updateLog = manager.latestVersion.getUpdateLog();
                    manager.showUpdateDialog();
                } else if (verbose) {// 已经是最新版本了，没必要升级
                    manager.showResultDialog(0);
                }
            }
        } else if (verbose) {// 无法获取最新版本信息
            // 显示错误对话框
            manager.showResultDialog(1);
        }
    }
}
