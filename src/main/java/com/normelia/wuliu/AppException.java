/*
 * Serves two roles: a checked exception that sorts network, HTTP-status, HTTP, socket and JSON
 * failures into a type byte plus an optional status code, and the app's uncaught-exception
 * handler. The factory methods build the classified instances, and showToast maps each type to a
 * localized message. The instance from empty() is the only one that records the previous default
 * handler. When installed as a handler, it builds a text report and hands it to a
 * CrashReportThread, and falls back to the previous handler only if no report could be started.
 */
package com.normelia.wuliu;

import org.apache.commons.httpclient.HttpException;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.widget.Toast;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

public class AppException extends Exception implements Thread.UncaughtExceptionHandler {

    /**
     * Shared with CrashReportThread as its log tag.
     */
    static final String TAG = AppException.class.getSimpleName();

	private final static byte TYPE_NETWORK = 0x01;
	private final static byte TYPE_SOCKET = 0x02;
	private final static byte TYPE_HTTP_CODE = 0x03;
	private final static byte TYPE_HTTP_ERROR = 0x04;
	private final static byte TYPE_JSON = 0x05;
	private final static byte TYPE_IO = 0x06;
	private final static byte TYPE_RUN = 0x07;

	/**
	 * This is zero for instances made by empty(). Zero matches no case in showToast, so such an
	 * instance shows no toast.
	 */
	private byte type;
	/**
	 * HTTP status code; only ofStatusCode sets a non-zero value.
	 */
	private int code;

	private Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * Records the default handler in place at construction so uncaughtException can delegate to
	 * it.
	 */
	private AppException() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	private AppException(byte type, int code, Exception excp) {
		super(excp);
		this.type = type;
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	public int getType() {
		return this.type;
	}

	public static AppException ofStatusCode(int code) {
		return new AppException(TYPE_HTTP_CODE, code, null);
	}

	public static AppException ofHttp(Exception e) {
		return new AppException(TYPE_HTTP_ERROR, 0, e);
	}

	public static AppException ofSocket(Exception e) {
		return new AppException(TYPE_SOCKET, 0, e);
	}

	public static AppException ofJson(Exception e) {
		return new AppException(TYPE_JSON, 0, e);
	}

	public static AppException empty() {
		return new AppException();
	}

	public static AppException wrap(Exception e) {
		// UnknownHostException and ConnectException are tested first because ConnectException is a
		// subclass of SocketException and would otherwise be classified as a socket error.
		if (e instanceof UnknownHostException || e instanceof ConnectException) {
			return new AppException(TYPE_NETWORK, 0, e);
		}

		if (e instanceof HttpException) {
			return ofHttp(e);
		}

		if (e instanceof SocketException) {
			return ofSocket(e);
		}

		// Any other exception, such as a plain IOException, falls back to the HTTP-error type.
		return ofHttp(e);
	}

	public void showToast(Context context) {
		switch (getType()) {
			case TYPE_SOCKET:
				Toast.makeText(context, R.string.socket_exception_error, Toast.LENGTH_SHORT).show();
				break;
			case TYPE_HTTP_CODE:
				Toast.makeText(context, context.getString(R.string.http_status_code_error, getCode()), Toast.LENGTH_SHORT).show();
				break;
			case TYPE_HTTP_ERROR:
				Toast.makeText(context, R.string.http_exception_error, Toast.LENGTH_SHORT).show();
				break;
			case TYPE_JSON:
				Toast.makeText(context, R.string.json_parser_failed, Toast.LENGTH_SHORT).show();
				break;
			case TYPE_IO:
				Toast.makeText(context, R.string.io_exception_error, Toast.LENGTH_SHORT).show();
				break;
			case TYPE_RUN:
				Toast.makeText(context, R.string.app_run_code_error, Toast.LENGTH_SHORT).show();
				break;
			case TYPE_NETWORK:
				Toast.makeText(context, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
				break;
		}
	}

	/**
	 * Writes the version name and code from AppContext's package info, the Android release and
	 * device model, and the message, then one stack frame per line. The application context must
	 * be an AppContext or the cast fails.
	 */
	private String buildReport(Context context, Throwable ex) {
		PackageInfo pinfo = ((AppContext) context.getApplicationContext()).getPackageInfo();
		StringBuffer exceptionStr = new StringBuffer();
		exceptionStr.append("Version: " + pinfo.versionName + "("
				+ pinfo.versionCode + ")\n");
		exceptionStr.append("Android: " + Build.VERSION.RELEASE
				+ "(" + Build.MODEL + ")\n");
		exceptionStr.append("Exception: " + ex.getMessage() + "\n");
		StackTraceElement[] elements = ex.getStackTrace();
		for (int i = 0; i < elements.length; i++) {
			exceptionStr.append(elements[i].toString() + "\n");
		}

		return exceptionStr.toString();
	}

	/**
	 * Returns false for a null throwable or when AppManager has no current activity, which tells
	 * uncaughtException to delegate. Otherwise the report is built on the crashing thread and sent
	 * from a new thread.
	 */
	private boolean report(Throwable ex) {
		if (ex == null) return false;

		Activity currentActivity = AppManager.getInstance().getCurrentActivity();
		if (currentActivity == null) return false;

		String report = buildReport(currentActivity, ex);
		new CrashReportThread(this, report, ex, currentActivity).start();
		return true;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!report(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
