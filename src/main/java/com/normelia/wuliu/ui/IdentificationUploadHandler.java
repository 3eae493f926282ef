/*
 * Handles a certificate photo upload result on the UI thread, using the same -1/0/1 codes as the
 * avatar handler. On success it confirms the upload and stores the image locally and in the bitmap
 * cache. The cache URL combines the member id with the id given to this handler.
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

class IdentificationUploadHandler extends Handler {
    final MyUserInfoActivity activity;
    /**
     * Second number in the cache URL; it is read only when building that URL.
     */
    final Long userId;

    IdentificationUploadHandler(MyUserInfoActivity activity, Long userId) {
        this.activity = activity;
        this.userId = userId;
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

            // Both ids use {n,number,#}, so they print as plain digits; for example, member 12345
            // and id 3 give ...-12345-3.png.
            String url = MessageFormat.format("https://www.cargo-app.example:443/web/rest/driver/user/identification-{0,number,#}-{1,number,#}.png",
                    activity.loginInfo.getMemberId(), userId);
            // The local copy comes from the uploaded file on disk, while the cache entry is
            // decoded from imageUri.
            ImageFileUtils.saveImage(activity.context, url, 80,
                    BitmapFactory.decodeFile(imageFile.getPath()));
            activity.appContext.cacheBitmap(url, ImageUtils.getBitmapFromUri(activity.context, activity.imageUri));
        }
        // Runs after every result, so the form is always unlocked and the dialog closed.
        activity.btnSave.setEnabled(true);
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
