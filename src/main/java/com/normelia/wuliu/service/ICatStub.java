package com.normelia.wuliu.service;

import android.os.Binder;
import android.os.IBinder;

/**
 * Local Binder stub for UploadControl, in the manner of an AIDL-generated Stub.
 */
public abstract class ICatStub extends Binder implements UploadControl {

	@Override
	public IBinder asBinder() {
		// A local caller receives this object itself as the binder.
		return this;
	}
}
