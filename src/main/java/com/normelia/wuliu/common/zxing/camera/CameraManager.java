/*
 * Owns one camera for the scanner. The calls must run in order: openDriver, then startPreview,
 * then requestPreviewFrame. requestPreviewFrame registers a one-shot callback and does nothing
 * while preview is off. getFramingRect computes the scan square once from the screen size and
 * caches it.
 */
package com.normelia.wuliu.common.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 管理相机：打开、预览、取预览帧，并给出扫描框的位置
 */
public final class CameraManager {

	private final Context context;
	private Camera camera;
	private Rect framingRect;
	private Point cameraResolution;
	private boolean previewing;

	public CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * 打开相机并把预览显示到holder上
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() opens the first back-facing camera and returns null if there is none;
			// that null is turned into an IOException.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
		}
		camera.setPreviewDisplay(holder);
		// 竖屏显示
		camera.setDisplayOrientation(90);
		Camera.Size size = camera.getParameters().getPreviewSize();
		cameraResolution = new Point(size.width, size.height);
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// The pending one-shot callback is cleared first, so no frame reaches it after preview
			// stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * 取下一帧预览数据，交给callback
	 */
	public void requestPreviewFrame(Camera.PreviewCallback callback) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(callback);
		}
	}

	/**
	 * 预览帧的宽高（相机坐标，横向）
	 */
	public Point getCameraResolution() {
		return cameraResolution;
	}

	/**
	 * 屏幕居中的正方形扫描框，边长为屏幕宽度的5/8
	 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// For example, on a 1080x1920 screen the side is 1080*5/8 = 675, left is (1080-675)/2
			// = 202 and top is (1920-675)/2 = 622, giving 202,622 to 877,1297.
			int width = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
			int left = (metrics.widthPixels - width) / 2;
			int top = (metrics.heightPixels - width) / 2;
			framingRect = new Rect(left, top, left + width, top + width);
		}
		return framingRect;
	}
}
