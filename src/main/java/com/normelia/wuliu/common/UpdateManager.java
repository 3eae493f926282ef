/*
 * Drives the self-update flow as a shared instance whose package-private fields the helper classes
 * read and write. checkUpdate loads the installed version and starts CheckThread, and CheckHandler
 * compares version codes and calls showUpdateDialog. Confirming opens the progress dialog and runs
 * DownloadRunnable on a new thread, and UpdateHandler turns its events into progress, errors or
 * installApk. getInstance resets the cancelled flag and the two cancel listeners set it. Before
 * installing, the APK's package name and signer set must match the installed app.
 */
package com.normelia.wuliu.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normelia.wuliu.R;
import com.normelia.wuliu.model.VersionInfo;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Checks for, downloads and installs app updates.
 */
public class UpdateManager {

    /**
     * Created lazily and kept, so fields such as apkPath and latestVersion carry over between
     * checks.
     */
    private static UpdateManager instance;
    private SweetAlertDialog resultDialog, updateDialog;
    Context context;
    float progress;
    // 服务器上取得的最新版本信息
    VersionInfo latestVersion;
    private String versionName = "";
    // 更新日志信息
    String updateLog = "";
    // 本地的当前版本号
    int versionCode;
    // download url;
    String downloadUrl = "";
    // 最新apk存储到本地上的目录
    String saveDir = "";
    String apkPath = "";
    String tmpPath = "";
    /**
     * checkingDialog is set only when a check runs with messages shown; CheckHandler clears it
     * once it has handled the result.
     */
    SweetAlertDialog checkingDialog, downloadDialog;
    /**
     * Built when the instance is constructed, so its messages run on that thread's Looper.
     */
    Handler handler = new UpdateHandler(this);
    private Runnable downloadRunnable = new DownloadRunnable(this);
    private Thread downloadThread;

    /**
     * volatile because a dialog listener writes it while the download thread reads it between
     * chunks.
     */
    volatile boolean cancelled;

    String totalSizeText, downloadedSizeText;

    public UpdateManager() {
    }

    public static UpdateManager getInstance() {
        if (instance == null)
            instance = new UpdateManager();
        // Every call clears cancelled, so a new check or download starts without a stale cancel.
        instance.cancelled = false;
        return instance;
    }

    /**
     * flag 0 shows the up-to-date success dialog and any other value the request-failure dialog; a
     * previous result dialog is closed first so only one is on screen.
     */
    final void showResultDialog(int flag) {
        if (resultDialog != null) {
            resultDialog.dismiss();
            resultDialog = null;
        }
        if (flag == 0) {
            resultDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                  .setTitleText(context.getString(R.string.msg_update_app_latest));
        } else {
            resultDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                  .setTitleText(context.getString(R.string.msg_update_app_fail_req))
                  .setContentText(context.getString(R.string.msg_update_app_fail_req_desc));
        }
        resultDialog.show();
    }
    
    /**
     * 获取当前客户端版本信息
     */
    private void loadLocalVersion() {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            this.versionName = pi.versionName;
            this.versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
    }

    final void showUpdateDialog() {
        String showLog = updateLog;
        Html.fromHtml(showLog);
        // Literal backslash-n pairs in the log become real line breaks, so the text "Fix A\nFix B"
        // shows on two lines.
        updateDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
              .setTitleText(context.getString(R.string.msg_update_app_title))
              .setContentText(String.valueOf(showLog).replace("\\n", "\n"))
              .setCancelText(context.getString(R.string.msg_update_app_later))
              .setConfirmText(context.getString(R.string.msg_update_app_get_it))
              .showCancelButton(true)
              .setConfirmClickListener(new UpdateConfirmListener(this));
        updateDialog.show();
    }

    /**
     * The progress dialog is shown before the thread starts, so DownloadRunnable and UpdateHandler
     * can use downloadDialog from the first message on.
     */
    final void showDownloadDialog() {
        downloadDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
              .setTitleText(context.getString(R.string.msg_download_downloading))
              .setContentText(context.getString(R.string.msg_update_app_preparing))
              .showCancelButton(true)
              .setCancelText(context.getString(R.string.cancel))
              .setCancelClickListener(new CancelClickListener(this));
        downloadDialog.setOnCancelListener(new DismissListener(this));
        // With outside touches ignored, the download stops only through the Cancel button or a
        // dialog cancel such as the back key.
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.show();
        startDownload();
    }

    private void startDownload() {
        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }

    /**
     * Returns quietly when the file is missing. An APK that fails the package and signature match
     * is deleted, so the next attempt downloads it again.
     */
    final void installApk() {
        File apkfile = new File(apkPath);
        if (!apkfile.exists()) {
            return;
        }
        if (!matchesInstalledPackage(apkfile)) {
            apkfile.delete();
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    /**
     * True only when the archive parses, declares this app's package name, and has the same set of
     * signing certificates as the installed app. Comparing HashSets ignores order and duplicates,
     * and any missing piece gives false.
     */
    private boolean matchesInstalledPackage(File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 检测软件更新
     */
    public void checkUpdate(Context ctx, final boolean isShowMsg) {
        context = ctx;
        loadLocalVersion();
        if (isShowMsg) {
            checkingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                  .setTitleText(context.getString(R.string.msg_check_checking));
            checkingDialog.show();
        }
        Handler handler = new CheckHandler(this, isShowMsg);
        // 启动检测线程
        new CheckThread(this, handler).start();
    }

}
