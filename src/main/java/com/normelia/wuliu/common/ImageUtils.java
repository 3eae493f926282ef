/*
 * Image helpers: load a Bitmap from a content Uri, wrap a File as a file Uri, and create a
 * temporary image file in a given directory, but only when external storage is mounted.
 */
package com.normelia.wuliu.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.normelia.wuliu.R;

import java.io.File;
import java.io.IOException;

/**
 * 处理Bitmap的类
 *
 */
public class ImageUtils {

	public static Bitmap getBitmapFromUri(Context context, Uri uri) {
		// Stays null if loading fails; the exception message and the Uri are logged instead of
		// thrown.
		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media
					.getBitmap(context.getContentResolver(), uri);
		} catch (Exception e) {
			Log.e("ImageUtils", String.valueOf(e.getMessage()));
			Log.e("ImageUtils", "Uri:" + uri);
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Uri getUriFromFile(File file) {
		return Uri.fromFile(file);
	}

	public static File createTempImageFile(Context context, String prefix,
			String suffix, String path) {
		File file = null;
		// Without mounted storage, no file is created, no message is shown, and null is returned.
		if (ImageFileUtils.isSdCardMounted()) {
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			try {
				file = File.createTempFile(prefix, suffix, dir);
			} catch (IOException e) {
				// An IOException shows a short "no SD card" toast, and the method returns null.
				ToastUtils.showShort(context,
						context.getString(R.string.error_no_sdCard));
			}
		}
		return file;
	}
}
