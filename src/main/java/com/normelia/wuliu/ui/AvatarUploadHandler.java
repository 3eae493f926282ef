/*
 * Handles the avatar upload result on the UI thread. Failures show a toast. Success shows a
 * confirmation, saves the image locally and stores it in the app's bitmap cache under a URL built
 * from the member id.
 */
package com.normelia.wuliu.ui;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ImageFileUtils;
import com.normelia.wuliu.common.ImageUtils;
import com.normelia.wuliu.common.ToastUtils;

import java.io.File;
import java.text.MessageFormat;

class AvatarUploadHandler extends Handler {
    final MyUserInfoActivity activity;

    AvatarUploadHandler(MyUserInfoActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == -1) {
            ((AppException) msg.obj).showToast(activity.context);
        } else if (msg.what == 0) {
            ToastUtils.showShort(activity.context,
                    msg.obj.toString());
        } else if (msg.what == 1) {
            ToastUtils.showShort(activity.context,
                    activity.getString(R.string.msg_upload_success));

            File imageFile = (File) msg.obj;

            // The {0,number,#} pattern formats the member id without grouping separators. For
            // example, 12345 prints as 12345 rather than 12,345, so the key stays a plain digit
            // string.
            String url = MessageFormat.format("https://www.cargo-app.example:443/web/rest/driver/user/headimg-{0,number,#}.png",
                    activity.loginInfo.getMemberId());
            // The local copy is decoded from the uploaded file on disk, while the cache entry is
            // read from imageUri instead.
            ImageFileUtils.saveImage(activity.context, url, 80,
                    BitmapFactory.decodeFile(imageFile.getPath()));
            activity.appContext.cacheBitmap(url, ImageUtils.getBitmapFromUri(activity.context, activity.imageUri));
        }
        // This runs after every branch, including unrecognised codes, so Save is always re-enabled
        // and the progress dialog closed.
        activity.btnSave.setEnabled(true);
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
