/*
 * Fetches a head image by id from the app context on a background thread and posts it to the given
 * Handler. It sends 1 with the Bitmap, 0 with an image-error text when nothing comes back, or -1
 * with the thrown AppException.
 */
package com.normelia.wuliu.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;

class LoadBitmapThread extends Thread {
    final MyUserInfoActivity activity;
    final Long photoId;
    final Handler handler;
    LoadBitmapThread(MyUserInfoActivity activity, Long photoId, Handler handler) {
        this.activity = activity;
        this.photoId = photoId;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            Bitmap photo = activity.appContext.getHeadImage(photoId);
            // A null bitmap is reported as an error message, not as success.
            if (null == photo) {
                msg.obj = activity.getString(R.string.msg_image_error);
                msg.what = 0;
            } else {
                msg.what = 1;
                msg.obj = photo;
            }
        } catch (AppException e) {
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }
}
