/*
 * Resolves an app-specific pictures directory and writes bitmaps into it, named after the last
 * path segment of their URL. getPicturesDir falls back to internal storage when external storage
 * is unavailable and creates the directory if it is missing. getImageDirectory and saveBitmap
 * build on getPicturesDir. saveImage wraps saveBitmap for callers that want no exception.
 */
package com.normelia.wuliu.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件工具类
 */
public class ImageFileUtils {

	/**
	 * 从图片地址取文件名（最后一个"/"之后的部分）
	 */
	public static String getFileName(String url) {
		// With no "/" in the URL, lastIndexOf gives -1 and the whole string is returned; a
		// trailing "/" gives an empty name.
		return url.substring(url.lastIndexOf("/") + 1);
	}

	/**
	 * 取得图片目录（不存在时创建）
	 */
	public static String getPicturesDir(Context context, String type) {
		// getExternalFilesDir returns null when shared storage is not available, which triggers
		// the internal-storage fallback.
		File dir = context.getExternalFilesDir(type);
		if (dir == null) {
			dir = new File(context.getFilesDir(), type);
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * 拍照、裁剪用的临时文件目录
	 */
	public static String getImageDirectory(Context context) {
		return getPicturesDir(context, Environment.DIRECTORY_PICTURES);
	}

	/**
	 * 保存图片到缓存文件
	 */
	public static void saveBitmap(Context context, String url, int quality, Bitmap bitmap) throws IOException {
		// A file with the same name is overwritten, since FileOutputStream truncates by default.
		File file = new File(getPicturesDir(context, Environment.DIRECTORY_PICTURES), getFileName(url));
		FileOutputStream fos = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, fos);
			fos.flush();
		} finally {
			// The stream is closed even when compress or flush throws, and the IOException still
			// reaches the caller.
			fos.close();
		}
	}

	/**
	 * 保存图片到缓存文件（图片为null或保存失败时不做处理）
	 */
	public static void saveImage(Context context, String url, int quality, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		try {
			saveBitmap(context, url, quality, bitmap);
		} catch (IOException e) {
			Log.e("ImageFileUtils", "save image error:" + e.getMessage());
		}
	}

	/**
	 * 判断SD卡是否挂载
	 */
	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
