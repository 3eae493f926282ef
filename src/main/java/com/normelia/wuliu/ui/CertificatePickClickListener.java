/*
 * Offers the same camera or gallery choice as the avatar picker, but uses request codes supplied
 * by the tapped certificate cell. Results for different cells therefore arrive under different
 * codes.
 */
package com.normelia.wuliu.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ImageFileUtils;
import com.normelia.wuliu.common.ToastUtils;

class CertificatePickClickListener implements DialogInterface.OnClickListener {
    final CertificateItemClickListener parent;
    /**
     * Request code for camera capture; for example, 4 when cell 1 was tapped.
     */
    final int cameraRequestCode;
    /**
     * Request code for the gallery picker. For cells 0 to 3 it is one above the camera code.
     */
    final int galleryRequestCode;
    CertificatePickClickListener(CertificateItemClickListener parent, int cameraRequestCode, int galleryRequestCode) {
        this.parent = parent;
        this.cameraRequestCode = cameraRequestCode;
        this.galleryRequestCode = galleryRequestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dialog positions other than 0 and 1 do nothing.
        switch (which) {
            case 0:
                // Without mounted external storage, no capture starts and a toast is shown
                // instead.
                if (ImageFileUtils.isSdCardMounted()) {
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The capture writes into the imageUri prepared by
                    // CertificateItemClickListener just before this dialog appeared.
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, parent.activity.imageUri);
                    intentFromCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    parent.activity.startActivityForResult(intentFromCapture, cameraRequestCode);
                } else {
                    ToastUtils.showShort(parent.activity.context,
                            parent.activity.getString(R.string.error_insert_sdcard));
                }
                break;
            case 1:
                Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
                intentFromGallery.addCategory(Intent.CATEGORY_OPENABLE);
                intentFromGallery.setType("image/*");
                parent.activity.startActivityForResult(intentFromGallery, galleryRequestCode);
                break;
        }
    }
}
