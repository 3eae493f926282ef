/*
 * On an avatar tap, creates a fresh temp PNG file and its Uri on the activity. It then opens a
 * dialog of avatarOptions, and AvatarPickClickListener turns the choice into a camera or gallery
 * request.
 */
package com.normelia.wuliu.ui;

import android.app.AlertDialog;
import android.view.View;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ImageFileUtils;
import com.normelia.wuliu.common.ImageUtils;

class AvatarClickListener implements View.OnClickListener {
    final MyUserInfoActivity activity;
    AvatarClickListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The file and Uri must be set before the dialog opens. The camera branch passes imageUri
        // as the capture output, and the upload thread later reads imageFile.
        activity.imageFile = ImageUtils.createTempImageFile(activity.context, "avatar", ".png", ImageFileUtils.getImageDirectory(activity.context));
        activity.imageUri = ImageUtils.getUriFromFile(activity.imageFile);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(activity.getString(R.string.str_userinfo_edit_avatar));
        builder.setItems(activity.avatarOptions, new AvatarPickClickListener(this));
        builder.create().show();
    }
}
