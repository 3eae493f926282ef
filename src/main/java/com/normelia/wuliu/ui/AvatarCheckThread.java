/*
 * Uploads the activity's current image file as the avatar on a background thread. It reports the
 * outcome to the given Handler as a single Message using the -1/0/1 what codes that the upload
 * handlers decode.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.UserApi;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.Order;

class AvatarCheckThread extends Thread {
    final MyUserInfoActivity activity;
    final Handler handler;
    AvatarCheckThread(MyUserInfoActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            // Waits about one second before uploading. An interrupt is only printed, and the
            // upload still runs.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            Order result = UserApi.uploadAvatar(activity.appContext, activity.imageFile);
            // A server code other than 1 becomes a what of 0, with the remark mapped to readable
            // text. On 1 the uploaded File itself is sent back so the handler can decode it.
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
        // Exactly one message is sent per run, whichever branch was taken.
        handler.sendMessage(msg);
    }
}
