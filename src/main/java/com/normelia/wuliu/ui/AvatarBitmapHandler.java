/*
 * Shows the result of a head-image load on the avatar button. A what of -1 carries an AppException
 * whose own toast is shown, 0 carries a message text, and both then reset the button to the
 * default face drawable. A what of 1 carries the Bitmap to display.
 */
package com.normelia.wuliu.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

class AvatarBitmapHandler extends Handler {
    final MyUserInfoActivity activity;

    AvatarBitmapHandler(MyUserInfoActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Codes other than -1, 0 and 1 leave the button unchanged.
        if (msg.what == -1) {
            ((AppException) msg.obj).showToast(activity.context);
            activity.btnAvatar.setImageResource(R.drawable.default_face);
        } else if (msg.what == 0) {
            ToastUtils.showShort(activity.context,
                    msg.obj.toString());
            activity.btnAvatar.setImageResource(R.drawable.default_face);
        } else if (msg.what == 1) {
            activity.btnAvatar.setImageBitmap((Bitmap) msg.obj);
        }
    }
}
