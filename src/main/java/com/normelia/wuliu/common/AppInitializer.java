/*
 * Prepares first-launch state by making sure the external pictures directory exists; the path it
 * returns is discarded.
 */
package com.normelia.wuliu.common;

import android.content.Context;
import android.os.Environment;

/**
 * 首次启动时的初始化
 */
public class AppInitializer {

	public static void init(Context context) {
		// 创建图片缓存目录
		ImageFileUtils.getPicturesDir(context, Environment.DIRECTORY_PICTURES);
	}
}
