/*
 * Uploads the activity's current image file as a certificate photo of the given type on a
 * background thread. It reports to the Handler with what 1 and the File on success, 0 with
 * readable text when the server code is not 1, or -1 with the AppException.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.UserApi;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.Order;

class PhotoRefreshThread extends Thread {
    final MyUserInfoActivity activity;
    final Long photoType;
    final Handler handler;
    PhotoRefreshThread(MyUserInfoActivity activity, Long photoType, Handler handler) {
        this.activity = activity;
        this.photoType = photoType;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            // Pauses about one second first. An interrupt is only printed, and the upload still
            // happens.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            Log.d(MyUserInfoActivity.TAG, "photoType:" + photoType);
            // imageFile is read only now, after the pause. A picker tap during the pause would
            // therefore change which file is uploaded.
            Order result = UserApi.uploadIdentification(activity.appContext, photoType, activity.imageFile);
            if (result.getCode() != 1) {
                msg.obj = ErrorMessages.getErrorMessage(result.getRemark());
                msg.what = 0;
            } else {
                msg.what = 1;
                msg.obj = activity.imageFile;
            }
        } catch (AppException e) {
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }
}
