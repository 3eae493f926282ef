/*
 * Lets clients read and set the service's uploading flag. Each call with true starts another
 * PositionReportRunnable thread, and each of these threads stops once the flag turns false.
 */
package com.normelia.wuliu.service;

import android.util.Log;

public class CoreServiceBinder extends ICatStub {
	final CoreService service;

	public CoreServiceBinder(CoreService service) {
		this.service = service;
	}

	@Override
	public void setUploading(boolean uploading) {
		service.uploading = uploading;
		Log.d(CoreService.TAG,"upload1:" + service.uploading);
		if (service.uploading) {
			Log.d(CoreService.TAG, "reUpload!@");
			new Thread(new PositionReportRunnable(service)).start();
			Log.d(CoreService.TAG, "reUpload!!");
		}
	}

	@Override
	public boolean isUploading() {
		Log.d(CoreService.TAG, "get is_upload");
		return service.uploading;
	}
}
