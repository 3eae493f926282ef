/*
 * Drives the app from its start screen through login against a backend restarted from the shared
 * sample data before each test, and checks where each path ends up. One test logs in by hand and
 * checks the main screen's three pages and its sliding menu. One checks that an empty account
 * shows a message without starting any screen, while a wrong password is answered by the server.
 * One seeds saved credentials so that the start screen logs in by itself.
 */
package com.normelia.wuliu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.normelia.wuliu.common.EncryptUtils;
import com.normelia.wuliu.ui.LoginActivity;
import com.normelia.wuliu.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {
	private AppContext app;

	@Before
	public void setUp() throws Exception {
		// Null makes startServer copy stubs/sample-data.json, whose driver account matches PHONE
		// and PASSWORD; it also clears the config store singleton, so nothing saved by an earlier
		// test leaks in.
		AppTestSupport.startServer(null);
		app = (AppContext) RuntimeEnvironment.getApplication();
	}

	@Test
	public void splashLeadsToLoginAndKnownAccountOpensMain() {
		LoginActivity login = AppTestSupport.startToLogin();
		AppTestSupport.submitLogin(login, AppTestSupport.PHONE, AppTestSupport.PASSWORD);
		// next polls until login has started an activity, fails if that activity is not
		// MainActivity, and builds it from the started intent, so the login request must have
		// completed.
		MainActivity main = AppTestSupport.next(login, MainActivity.class);

		assertTrue(login.isFinishing());
		assertTrue(app.isLoggedIn());
		assertEquals(Long.valueOf(AppTestSupport.PHONE), app.getLoginInfo().getMemberPhone());
		String texts = AppTestSupport.texts(main.getWindow().getDecorView());
		// Three pages, one for each tab button checked in the loop below.
		assertEquals(3, ((ViewPager) main.findViewById(R.id.navi_view_pager)).getAdapter().getCount());
		for (int id : new int[] {R.id.navi_switcher_item_order, R.id.navi_switcher_item_biding_order, R.id.navi_switcher_item_history_order}) {
			assertTrue(texts.contains(((android.widget.TextView) main.findViewById(id)).getText()));
		}
		assertFalse(main.getSlidingMenu().isMenuShowing());
		main.findViewById(R.id.btn_topbar_userinfo).performClick();
		assertTrue(main.getSlidingMenu().isMenuShowing());
	}

	@Test
	public void wrongPasswordShowsServerMessageAndEmptyAccountSendsNothing() {
		LoginActivity login = AppTestSupport.startToLogin();
		EditText password = (EditText) login.findViewById(R.id.edit_login_password);

		AppTestSupport.submitLogin(login, "", AppTestSupport.PASSWORD);
		// A condition that is already true makes await idle the main looper once, which lets a
		// posted toast appear.
		AppTestSupport.await(() -> true);
		assertEquals(login.getString(R.string.msg_login_email_null), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(app.isLoggedIn());

		AppTestSupport.submitLogin(login, AppTestSupport.PHONE, "654321");
		// The wrong password reaches the server, so the wait polls until the server's message is
		// the latest toast; the field is then focused with all 6 characters of 654321 selected (0
		// to 6).
		AppTestSupport.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(password.isFocused());
		assertEquals(0, password.getSelectionStart());
		assertEquals(6, password.getSelectionEnd());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(app.isLoggedIn());
	}

	@Test
	public void savedAccountLogsInByItself() {
		// what the app stored at an earlier login; the process starts again with nothing in memory
		app.putConfig("user.memberId", "1");
		app.putConfig("user.memberPhone", AppTestSupport.PHONE);
		// The password is stored encrypted, so the start screen has to decrypt it with the same
		// key before it can log in.
		app.putConfig("user.memberPwd", EncryptUtils.encrypt(AppTestSupport.PASSWORD, "<ENCRYPTION_KEY>"));

		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		AppTestSupport.next(start, MainActivity.class);
		// The start screen itself, not a login screen, shows the logging-in message while the
		// saved account is sent.
		assertTrue(AppTestSupport.texts(start.getWindow().getDecorView()).contains(start.getString(R.string.msg_login_logining)));
		assertTrue(app.isLoggedIn());
		assertEquals("张师傅", app.getLoginInfo().getDriverName());
	}
}
