package com.normelia.wuliu.common.zxing;

import android.os.Handler;
import android.os.Message;

/**
 * Decode results on the UI thread: a decoded text ends the scan, otherwise the next frame is
 * requested.
 */
final class CaptureActivityHandler extends Handler {

	/**
	 * Any code other than DECODE_SUCCEEDED requests another frame.
	 */
	static final int DECODE_FAILED = 0;
	static final int DECODE_SUCCEEDED = 1;

	private final CaptureActivity activity;

	CaptureActivityHandler(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == DECODE_SUCCEEDED) {
			// obj holds the decoded text.
			activity.handleDecode((String) msg.obj);
		} else {
			activity.requestNextFrame();
		}
	}
}
