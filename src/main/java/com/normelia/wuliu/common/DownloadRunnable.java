/*
 * Runs on a background thread to fetch the new APK into external storage, and reports to the
 * manager's UpdateHandler with codes 0 (no storage), 1 (progress), 2 (done) and 3 (IO error).
 * Bytes go to a .tmp file that is renamed to the .apk name only when the stream ends. An existing
 * .apk is therefore installed without another download. The loop checks the cancelled flag after
 * each 1024-byte chunk.
 */
package com.normelia.wuliu.common;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

class DownloadRunnable implements Runnable {
    final UpdateManager manager;

    DownloadRunnable(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // 取得相应的文件名

            String fileName = "WuliuApp_" + manager.latestVersion.getVersionName() + ".apk";
            String tmpFileName = "WuliuApp_" + manager.latestVersion.getVersionName() + ".tmp";
            // sdcard存在的场合，把文件下载到sdcard上
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                // 存储到手机上的目录
                manager.saveDir = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Normelia/Update/";
                // 如果目录不存在
                File file = new File(manager.saveDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // 最新apk的路径
                manager.apkPath = manager.saveDir + fileName;
                manager.tmpPath = manager.saveDir + tmpFileName;

            }

            // 没有挂载SD卡，无法下载文件
            if (manager.apkPath == null || manager.apkPath == "") {
                manager.handler.sendEmptyMessage(0);
                return;
            }

            File apkFile = new File(manager.apkPath);

            // 是否已下载更新文件
            if (apkFile.exists()) {
                manager.downloadDialog.dismiss();
                // 安装文件
                manager.installApk();
            } else {
                // 输出临时下载文件
                File tmpFile = new File(manager.tmpPath);
                FileOutputStream fos = new FileOutputStream(tmpFile);
                HttpURLConnection conn = (HttpURLConnection) new URL(manager.downloadUrl).openConnection();
                conn.connect();
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                DecimalFormat df = new DecimalFormat("0.00");

                // Sizes are shown in megabytes with two decimals; for example, 5,242,880 bytes
                // gives "5.00MB".
                manager.totalSizeText = df.format((float) length / 1024 / 1024) + "MB";
                // 已读取的长度
                int count = 0;
                // 缓存
                byte buf[] = new byte[1024];
                // 写入到文件中
                do {
                    int read = is.read(buf);
                    count += read;
                    manager.downloadedSizeText = df.format((float) count / 1024 / 1024) + "MB";
                    // progress is a fraction from 0 to 1; for example, 524,288 of 2,097,152 bytes
                    // gives 0.25.
                    manager.progress = (float) count / length;
                    // 更新进度
                    manager.handler.sendEmptyMessage(1);
                    if (read <= 0) {
                        // 下载完成
                        boolean result = tmpFile.renameTo(apkFile);
                        if (result) {
                            manager.handler.sendEmptyMessage(2);
                        }
                        break;
                    }
                    // 写入文件
                    fos.write(buf, 0, read);

                } while (!manager.cancelled);// 点击取消就停止下载.
                fos.close();
                is.close();
            }
        } catch (IOException e) {
            // Message 3 closes the progress dialog and shows the network-failure alert.
            manager.handler.sendEmptyMessage(3);
            e.printStackTrace();
        }
    }
}
