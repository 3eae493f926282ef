/*
 * Background service that starts a keep-alive thread when created and exposes a binder through
 * which clients turn the periodic position upload on or off. Each PositionReportRunnable loop
 * reads the shared uploading flag and sends its results to reportHandler, which is created on the
 * thread that constructs the service. START_STICKY asks the system to recreate the service after
 * it is killed.
 */
package com.normelia.wuliu.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.normelia.wuliu.AppContext;

public class CoreService extends Service {
	static final String TAG = CoreService.class.getSimpleName();
	AppContext appContext = null;
	/**
	 * Starts as true, but an upload loop runs only after setUploading(true) is called through the
	 * binder.
	 */
	volatile boolean uploading = true;
	private CoreServiceBinder binder;
	Handler reportHandler = new ReportHandler(this);

	private KeepAliveThread keepAliveRuntime;

	@SuppressLint("HandlerLeak")
	public void startKeepAlive() {
		KeepAliveHandler keepAliveHandler = new KeepAliveHandler(this);

		keepAliveRuntime = new KeepAliveThread(this,keepAliveHandler);
		keepAliveRuntime.start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, "onBind");
		return binder;
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "Thread-" + Thread.currentThread().getId() + " onCreate...");
		super.onCreate();
		appContext = (AppContext) this.getApplicationContext();
		binder = new CoreServiceBinder(this);
		startKeepAlive();
	}

	@Override
	public void onDestroy() {
		// Clearing the flag ends upload loops at their next check; the interrupt wakes the
		// keep-alive thread from its sleep so that it returns.
		uploading = false;
		keepAliveRuntime.interrupt();
		Log.d(TAG, "CoreService Destroy....................");
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		Log.d(TAG, "onRebind");
		super.onRebind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "Thread-" + Thread.currentThread().getId() + " onStartCommand...");
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.d(TAG, "onUnbind");
		return super.onUnbind(intent);
	}

}
