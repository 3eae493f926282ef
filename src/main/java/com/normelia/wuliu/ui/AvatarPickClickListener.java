/*
 * Turns the avatar dialog choice into an activity launch. Item 0 starts camera capture into the
 * prepared imageUri with request code 0. Item 1 opens a content picker for any image type with
 * request code 1. Results come back to the activity under those codes.
 */
package com.normelia.wuliu.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ImageFileUtils;
import com.normelia.wuliu.common.ToastUtils;

class AvatarPickClickListener implements DialogInterface.OnClickListener {
    final AvatarClickListener parent;
    AvatarPickClickListener(AvatarClickListener parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dialog positions other than 0 and 1 fall through the switch and launch nothing.
        switch (which) {
            case 0:
                // Camera capture requires external storage to be mounted. Otherwise a toast asks
                // for an SD card and no activity is started.
                if (ImageFileUtils.isSdCardMounted()) {
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, parent.activity.imageUri);
                    intentFromCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    parent.activity.startActivityForResult(intentFromCapture, 0);
                } else {
                    ToastUtils.showShort(parent.activity.context,
                            parent.activity.getString(R.string.error_insert_sdcard));
                }
                break;
            case 1:
                Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
                intentFromGallery.addCategory(Intent.CATEGORY_OPENABLE);
                intentFromGallery.setType("image/*");
                parent.activity.startActivityForResult(intentFromGallery, 1);
                break;
        }
    }
}
