/*
 * Opens the photo-source dialog for a tapped certificate cell. The position picks a title, a key
 * used as the temp file prefix, and a pair of request codes. The temp file and Uri are stored on
 * the activity before the dialog opens, and CertificatePickClickListener launches the camera or
 * gallery with the chosen codes.
 */
package com.normelia.wuliu.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ImageFileUtils;
import com.normelia.wuliu.common.ImageUtils;

class CertificateItemClickListener implements AdapterView.OnItemClickListener {
    final MyUserInfoActivity activity;
    CertificateItemClickListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        String title = "";
        int cameraCode = 0;
        int galleryCode = 0;
        String key = "";
        // For cells 0 to 3, the camera code is 2 × position + 2 and the gallery code is one more.
        // For example, position 2 gives 6 and 7. This keeps them apart from the 0 and 1 used by
        // the avatar picker.
        switch (position) {
            case 0:
                cameraCode = 2;
                galleryCode = 3;
                title = activity.getString(R.string.str_userinfo_edit_identify_card);
                key = "identityCard";
                break;
            case 1:
                cameraCode = 4;
                galleryCode = 5;
                title = activity.getString(R.string.str_userinfo_edit_driver_license);
                key = "driverLicense";
                break;
            case 2:
                cameraCode = 6;
                galleryCode = 7;
                title = activity.getString(R.string.str_userinfo_edit_driving_license);
                key = "drivingLicense";
                break;
            case 3:
                cameraCode = 8;
                galleryCode = 9;
                title = activity.getString(R.string.str_userinfo_edit_operating_license);
                key = "operatingLicense";
                break;
            // Any position past 3 reuses the cell-0 codes and key, but with a generic title.
            default:
                cameraCode = 2;
                galleryCode = 3;
                title = activity.getString(R.string.avatar_item_options);
                key = "identityCard";
                break;
        }

        // The key becomes the temp file name prefix, with a .png suffix in the app's image
        // directory; for example, "driverLicense" for cell 1.
        activity.imageFile = ImageUtils.createTempImageFile(activity.context, key, ".png", ImageFileUtils.getImageDirectory(activity.context));
        activity.imageUri = ImageUtils.getUriFromFile(activity.imageFile);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(title);
        builder.setItems(activity.avatarOptions, new CertificatePickClickListener(this, cameraCode, galleryCode));
        builder.create().show();
    }
}
