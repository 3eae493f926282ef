package com.normelia.wuliu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.normelia.wuliu.api.HttpClient;
import com.normelia.wuliu.ui.LoginActivity;
import com.normelia.wuliu.ui.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

/** Starts the backend stand-in with a test's data and waits for the app's background work. */
public final class AppTestSupport {
	public static final String PHONE = "13800000001";
	public static final String PASSWORD = "123456";
	private static BackendServer server;

	private AppTestSupport() {
	}

	/** Restarts the backend stand-in with the given JSON data, or the shared test data when null. */
	public static BackendServer startServer(String json) throws Exception {
		// Only one BackendServer runs at a time. Calling this twice in a test stops the first
		// server, so the second one starts without the sessions the first one held.
		if (server != null) {
			server.stop();
		}
		// The server runs on a fresh temp copy, so stubs/sample-data.json is never the file it is
		// given and no test sees another test's data.
		File data = File.createTempFile("backend", ".json");
		data.deleteOnExit();
		if (json != null) {
			Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
		} else {
			Files.copy(new File("stubs/sample-data.json").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		server = BackendServer.start(data.getPath());
		// the config store singleton must not keep the previous test's files
		ReflectionHelpers.setStaticField(ConfigStore.class, "instance", null);
		// Runs after every restart, once the new server is up.
		HttpClient.init();
		return server;
	}

	/** What a new process of the app has: nothing in memory, only what was saved on disk. */
	public static void newProcess() {
		ReflectionHelpers.setStaticField(ConfigStore.class, "instance", null);
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		ReflectionHelpers.setField(app, "loginInfo", null);
		app.setLoggedIn(false);
	}

	/** Fills in the login screen and presses its button. */
	public static void submitLogin(LoginActivity login, String phone, String password) {
		((EditText) login.findViewById(R.id.edit_login_account)).setText(phone);
		((EditText) login.findViewById(R.id.edit_login_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}

	/** Starts the app, which has no saved account, and opens the login screen it goes to. */
	public static LoginActivity startToLogin() {
		return next(Robolectric.buildActivity(StartActivity.class).setup().get(), LoginActivity.class);
	}

	/** Starts the app with no saved account and logs in on its login screen, which then has started the main screen. */
	public static LoginActivity logIn() {
		LoginActivity login = startToLogin();
		submitLogin(login, PHONE, PASSWORD);
		// This peeks instead of taking the intent, so the started main screen is still queued for
		// next() or MainScreenTest.startMain to take.
		await(() -> shadowOf(login).peekNextStartedActivity() != null);
		return login;
	}

	/** Logs in and opens the main screen, whose sliding menu opens the other screens. */
	public static MainActivity loggedInMain() {
		return next(logIn(), MainActivity.class);
	}

	/** The repeating alarm the app scheduled for the action, or null. */
	public static PendingIntent scheduledAlarm(String action) {
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
			if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				return alarm.operation;
			}
		}
		return null;
	}

	/** Runs the main looper until the condition holds (background threads post their results to it). */
	public static void await(BooleanSupplier condition) {
		// The deadline is 15 s. A condition that is already true returns after one idle, so
		// await(() -> true) only drains the main looper.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Runs what background threads have posted. The 20 ms sleep gives them time to post
			// more before the next check.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Also runs anything posted along with the result that made the condition true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the activity to start another one and builds that one as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent from the queue, so it is read once and kept in
		// the array.
		await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		// Only the class name is checked. Extras are not.
		if (!started[0].getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + started[0].getComponent().getClassName());
		}
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}

	/** All texts shown under the view, one a line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		// A hidden view adds nothing, and neither do its children, whatever their own visibility.
		// This holds for both INVISIBLE and GONE.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Empty texts are skipped, so the output has no blank lines.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
