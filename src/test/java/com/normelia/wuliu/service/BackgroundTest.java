/*
 * Exercises the app's alarm-driven background work and its crash handler against a backend
 * restarted for each test. Tests log in, store a city and a position, then find the PendingIntent
 * that the app scheduled with AlarmManager and send it. They poll the main looper until the
 * backend, the log, the notification manager or the activity manager shows the effect.
 * AlarmReceiver.alertedOrderIds is static, so setUp clears it before each test, and the distance
 * checks are observed through lines that AlarmReceiver logs under its tag.
 */
package com.normelia.wuliu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.AppTestSupport;
import com.normelia.wuliu.ui.AboutAppActivity;
import com.normelia.wuliu.ui.MainOrderBidingActivity;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
	/**
	 * Action of the repeating alarm that uploads the driver's position; firing it drives both the
	 * upload and the check for nearby orders.
	 */
	static final String UPLOAD = "com.normelia.wuliu.UploadPostion";
	/**
	 * One driver and one order with a single sub-order in city 340100; the address that geocodeTo
	 * sets decides how far that sub-order's start is from the saved position.
	 */
	static final String ORDER_DATA = "{\"drivers\": [{\"memberPhone\": \"13800000001\", \"password\": \"123456\"}],"
			+ " \"orders\": [{\"orderId\": 20, \"subOrders\": [{\"subOrderId\": 21, \"cityCode\": \"340100\", \"areaCode\": \"340104\","
			+ " \"sendaddress\": \"合肥市蜀山区长江西路100号\", \"consigneeaddresss\": \"南京市玄武区中山路1号\"}]}]}";
	private AppContext app;
	private NotificationManager nm;

	@Before
	public void setUp() {
		app = (AppContext) RuntimeEnvironment.getApplication();
		nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The set is static, so it can still hold ids alerted in an earlier test, and the receiver
		// would then skip them.
		AlarmReceiver.alertedOrderIds.clear();
	}

	/** Logs in, then stores the city and the position as NewOrderFragment and LocationReceiver do. */
	void logInAt(double latitude, double longitude) throws Exception {
		AppTestSupport.logIn();
		app.setCityCode("340100");
		app.saveLocation(latitude, longitude);
	}

	/** Fires the repeating alarm the app scheduled for the action, as AlarmManager would. */
	void fireAlarm(String action) throws Exception {
		// Finds the PendingIntent by the action of its saved intent; a missing alarm fails here
		// rather than surfacing later as a timeout.
		PendingIntent alarm = AppTestSupport.scheduledAlarm(action);
		if (alarm == null) {
			throw new AssertionError("no alarm for " + action);
		}
		alarm.send();
	}

	void geocodeTo(double latitude, double longitude) {
		Address address = new Address(Locale.CHINA);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		// Every geocoder lookup then answers with this single address, so it sets where the
		// order's start address lies.
		shadowOf(GeoCoder.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
	}

	static int logCount(String prefix) {
		int n = 0;
		// Counts AlarmReceiver log lines that begin with prefix; logs accumulate within a test, so
		// the counts only grow.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AlarmReceiver.TAG)) {
			if (item.msg.startsWith(prefix)) n++;
		}
		return n;
	}

	@Test
	public void uploadAlarmSendsTheSavedPosition() throws Exception {
		BackendServer server = AppTestSupport.startServer(null);
		logInAt(31.86, 117.27);
		fireAlarm(UPLOAD);
		// positionTime is absent until an upload arrives, so when it appears the backend has
		// stored the position.
		AppTestSupport.await(() -> server.driver(AppTestSupport.PHONE).get("positionTime") != null);
		Map<String, Object> driver = server.driver(AppTestSupport.PHONE);
		assertEquals("117.27", driver.get("longitude"));
		assertEquals("31.86", driver.get("latitude"));
		// The city code 340100 is sent padded to twelve digits, 340100000000.
		assertEquals("340100000000", driver.get("positionAreaCode"));
	}

	@Test
	public void nearOrderIsNotifiedOnceAndFarOrderNot() throws Exception {
		AppTestSupport.startServer(ORDER_DATA);
		logInAt(31.86, 117.27);
		// 0.09 degrees of latitude is about 10 km; at that distance the receiver logs one distance
		// line but posts no notification.
		geocodeTo(31.95, 117.27); // about 10 km north
		fireAlarm(UPLOAD);
		AppTestSupport.await(() -> logCount("距离：") == 1);
		assertEquals(0, shadowOf(nm).size());

		// 0.01 degrees, about 1 km, is close enough for the receiver to post a notification.
		geocodeTo(31.87, 117.27); // about 1 km north
		fireAlarm(UPLOAD);
		AppTestSupport.await(() -> shadowOf(nm).size() == 1);
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainOrderBidingActivity.class.getName(), open.getComponent().getClassName());
		MainOrderBidingActivity screen = Robolectric.buildActivity(MainOrderBidingActivity.class, open).setup().get();
		assertTrue(AppTestSupport.texts(screen.getWindow().getDecorView()).contains("合肥市蜀山区长江西路100号"));

		// dismissed, the same order is not alerted again on the next upload
		nm.cancelAll();
		fireAlarm(UPLOAD);
		// The count reaching 3 after the third alarm shows that its check has run; the sleep and
		// the extra idle give any notification time to be posted before the test asserts there is
		// none.
		AppTestSupport.await(() -> logCount("param[0]:") == 3);
		Thread.sleep(300);
		AppTestSupport.await(() -> true);
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void coreServiceAlarmStartsServiceWhoseKeepAliveEndsAnExpiredSession() throws Exception {
		AppTestSupport.startServer(null);
		logInAt(31.86, 117.27);
		// Restarting the backend drops its sessions while the app still holds its logged-in state.
		AppTestSupport.startServer(null); // the stand-in restarts and forgets the session
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, CoreService.class);
		// While CoreService is listed as running, the alarm must not start it again.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		fireAlarm(CoreService.class.getName());
		AppTestSupport.await(() -> true);
		assertEquals(null, shadowOf(app).getNextStartedService());

		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.emptyList());
		fireAlarm(CoreService.class.getName());
		AppTestSupport.await(() -> true);
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(CoreService.class.getName(), start.getComponent().getClassName());
		// create followed by startCommand runs the service as the system would; its keep-alive
		// request reaches a backend that no longer knows the session, and the app logs out.
		Robolectric.buildService(CoreService.class, start).create().startCommand(0, 1);
		AppTestSupport.await(() -> !app.isLoggedIn());
	}

	@Test
	public void uncaughtExceptionOnAScreenShowsTheReportDialog() throws Exception {
		AboutAppActivity screen = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
		Thread crashing = new Thread(() -> {
			// The exception is thrown off the main thread and is left uncaught, so it reaches the
			// app's default handler, which shows the report dialog on the current screen.
			throw new IllegalStateException("boom");
		});
		crashing.start();
		crashing.join();
		AppTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("应用程序错误", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] started = new Intent[1];
		AppTestSupport.await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
		AppTestSupport.await(() -> screen.isFinishing());
		Intent chooser = started[0];
		// The positive button sends the report through a chooser that wraps a mail intent whose
		// text carries the exception.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Exception: boom"));
		assertFalse(dialog.isShowing());
		// the crashed app does not stay behind frozen
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
