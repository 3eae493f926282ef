/*
 * Scans QR codes from the camera preview one frame at a time. onResume creates a CameraManager and
 * opens the camera once a surface exists, either directly or later from surfaceCreated.
 * onPreviewFrame decodes a single requested frame and posts success or failure to
 * CaptureActivityHandler. The handler either returns the text or asks for the next frame, so a new
 * frame is requested only after the last one is handled. onPause stops the preview and releases
 * the camera.
 */
package com.normelia.wuliu.common.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.common.zxing.camera.CameraManager;
import com.normelia.wuliu.common.zxing.view.ViewfinderResultListener;
import com.normelia.wuliu.common.zxing.view.ViewfinderView;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫描二维码：相机预览上叠加扫描框，逐帧解码，解出后以RESULT_OK返回，extra "result"为码的内容
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private CameraManager cameraManager;
	private ViewfinderView viewfinderView;
	private SurfaceView surfaceView;
	/**
	 * Set only by surfaceCreated and cleared by surfaceDestroyed. onResume uses it to decide
	 * whether the camera can be opened at once.
	 */
	private boolean hasSurface;
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();
	/**
	 * The handler is created with the looper of the constructing thread, which for an activity is
	 * the main thread. So decode results from onPreviewFrame are handled there.
	 */
	private final Handler handler = new CaptureActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_capture);

		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		findViewById(R.id.btn_back).setOnClickListener(ToastUtils.createFinishListener(this));

		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultListener(viewfinderView));
		multiFormatReader.setHints(hints);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new manager is created on each resume, because onPause releases the camera it held.
		cameraManager = new CameraManager(getApplication());
		viewfinderView.setCameraManager(cameraManager);

		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			// 等surfaceCreated再打开相机
			surfaceHolder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		cameraManager.stopPreview();
		cameraManager.closeDriver();
		// Without a surface, the callback added in onResume is removed so the next onResume does
		// not register it twice. With a surface, it stays registered so surfaceDestroyed can still
		// clear hasSurface.
		if (!hasSurface) {
			surfaceView.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			cameraManager.openDriver(surfaceHolder);
			cameraManager.startPreview();
			requestNextFrame();
		} catch (Exception e) {
			// 相机不可用
			Toast.makeText(this, R.string.msg_camera_error, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	void requestNextFrame() {
		cameraManager.requestPreviewFrame(this);
	}

	/**
	 * 解码一帧预览数据（NV21，相机分辨率），结果交给handler
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point size = cameraManager.getCameraResolution();
		Result rawResult = null;
		try {
			// The whole preview frame is decoded, not just the scan frame: the crop starts at 0,0
			// and covers the full camera resolution, and false means no horizontal flip.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.x, size.y,
					0, 0, size.x, size.y, false);
			rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
			// 本帧没有可识别的码
		} finally {
			// reset clears the reader's per-decode state whether or not this frame decoded, so the
			// next frame starts fresh.
			multiFormatReader.reset();
		}
		if (rawResult != null) {
			handler.obtainMessage(CaptureActivityHandler.DECODE_SUCCEEDED, rawResult.getText()).sendToTarget();
		} else {
			// Every frame produces exactly one message, so scanning continues only through the
			// handler's request for the next frame.
			handler.sendEmptyMessage(CaptureActivityHandler.DECODE_FAILED);
		}
	}

	/**
	 * 返回扫描结果
	 */
	void handleDecode(String text) {
		Intent data = new Intent();
		data.putExtra("result", text);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops a repeated surfaceCreated from opening the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
