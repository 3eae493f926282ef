/*
 * Walks the three-step phone flow that starts on the login screen, against the test backend, for
 * registering a new number and for resetting a password, and checks the inputs that stop it. Each
 * step screen is reached through AppTestSupport.next from the previous one: the first takes the
 * phone, the second receives a code that the tests read back from the server with lastCode, and
 * the last takes the password twice. The server handle kept in setUp is used for that code lookup,
 * and a final login through logIn proves which password works.
 */
package com.normelia.wuliu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.normelia.wuliu.AppTestSupport;
import com.normelia.wuliu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * A number the default data does not hold, so registering it is accepted.
	 */
	private static final String NEW_PHONE = "13900000009";
	private BackendServer server;
	private LoginActivity login;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer(null);
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static void awaitToast(String text) {
		AppTestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Enters the phone on the first screen and waits for the second, which asks for a code at once. */
	private RegisterSecondActivity second(RegisterFirstActivity first, String phone) {
		type(first, R.id.input_phone_number, phone);
		click(first, R.id.get_verification_code);
		RegisterSecondActivity second = AppTestSupport.next(first, RegisterSecondActivity.class);
		// codeId stays empty until the code request the second screen sends on opening has come
		// back.
		AppTestSupport.await(() -> !second.codeId.isEmpty());
		return second;
	}

	private RegisterLastActivity last(RegisterSecondActivity second, String phone) {
		// Enters the code the server last issued for this phone.
		type(second, R.id.txt_verification_code, server.lastCode(phone));
		click(second, R.id.post_verification_code);
		return AppTestSupport.next(second, RegisterLastActivity.class);
	}

	private LoginActivity logIn(LoginActivity login, String password) {
		type(login, R.id.edit_login_password, password);
		click(login, R.id.btn_login);
		// Success is the start of MainActivity.
		AppTestSupport.next(login, MainActivity.class);
		return login;
	}

	@Test
	public void registerNewPhoneReadingTheAgreementThenLogIn() throws Exception {
		click(login, R.id.btn_login_register);
		RegisterFirstActivity first = AppTestSupport.next(login, RegisterFirstActivity.class);
		assertEquals("注册", ((TextView) first.findViewById(R.id.text_register_first)).getText().toString());

		click(first, R.id.btn_user_agreement);
		UserAgreementActivity agreement = AppTestSupport.next(first, UserAgreementActivity.class);
		// The agreement is a bundled HTML asset, loaded through its asset URL and required to
		// exist among the assets.
		assertEquals("file:///android_asset/user_agreement.html",
				shadowOf((WebView) agreement.findViewById(R.id.user_agreement_webView)).getLastLoadedUrl());
		assertNotNull(agreement.getAssets().open("user_agreement.html"));

		((CheckBox) first.findViewById(R.id.ckb_user_agreement)).setChecked(true);
		// The agreement box is ticked before a code is requested.
		RegisterSecondActivity second = second(first, NEW_PHONE);
		Button resend = (Button) second.findViewById(R.id.reget_verification_code);
		// Right after the automatic code request the resend button is disabled and shows a
		// countdown.
		assertFalse(resend.isEnabled());
		assertTrue(resend.getText().toString().endsWith("秒后重新获取"));

		RegisterLastActivity last = last(second, NEW_PHONE);
		type(last, R.id.enter_password, "abc123");
		type(last, R.id.reenter_password, "abc123");
		click(last, R.id.btn_register);
		RegisterSuccessActivity success = AppTestSupport.next(last, RegisterSuccessActivity.class);

		click(success, R.id.btn_register_back);
		LoginActivity back = AppTestSupport.next(success, LoginActivity.class);
		// The login screen comes back with the new phone already filled in.
		assertEquals(NEW_PHONE, ((EditText) back.findViewById(R.id.edit_login_account)).getText().toString());
		logIn(back, "abc123");
		// The logged-in phone is kept as a number, hence the Long comparison.
		assertEquals(Long.valueOf(NEW_PHONE), ((com.normelia.wuliu.AppContext) RuntimeEnvironment.getApplication())
				.getLoginInfo().getMemberPhone());
	}

	@Test
	public void resetPasswordThenOnlyTheNewOneLogsIn() {
		click(login, R.id.txt_login_forget_password);
		RegisterFirstActivity first = AppTestSupport.next(login, RegisterFirstActivity.class);
		assertEquals("找回密码", ((TextView) first.findViewById(R.id.text_register_first)).getText().toString());
		RegisterSecondActivity second = second(first, AppTestSupport.PHONE);
		// The reset path finds the existing account, memberId 1 in the default data.
		assertEquals(Long.valueOf(1), second.memberId);

		RegisterLastActivity last = last(second, AppTestSupport.PHONE);
		type(last, R.id.enter_password, "654321");
		type(last, R.id.reenter_password, "654321");
		click(last, R.id.btn_register);
		Object progress = last.progressDialog;
		// The result appears in a new dialog object stored in the same field, so the wait compares
		// against the old reference.
		AppTestSupport.await(() -> last.progressDialog != progress);
		assertEquals("修改成功", ((TextView) last.progressDialog.findViewById(R.id.title_text)).getText().toString());
		last.progressDialog.findViewById(R.id.confirm_button).performClick();
		LoginActivity back = AppTestSupport.next(last, LoginActivity.class);
		assertEquals(AppTestSupport.PHONE, ((EditText) back.findViewById(R.id.edit_login_account)).getText().toString());

		type(back, R.id.edit_login_password, AppTestSupport.PASSWORD);
		click(back, R.id.btn_login);
		// The old password is refused after the reset.
		awaitToast("密码错误");
		logIn(back, "654321");
	}

	@Test
	public void invalidPhoneUsedPhoneWrongCodeAndDifferentPasswordsStop() {
		click(login, R.id.btn_login_register);
		RegisterFirstActivity first = AppTestSupport.next(login, RegisterFirstActivity.class);
		((CheckBox) first.findViewById(R.id.ckb_user_agreement)).setChecked(true);

		// Seven digits fail the format check before any screen change.
		type(first, R.id.input_phone_number, "1380000");
		click(first, R.id.get_verification_code);
		awaitToast("手机号码格式不正确");
		type(first, R.id.input_phone_number, AppTestSupport.PHONE);
		click(first, R.id.get_verification_code);
		awaitToast("该手机号码已经注册");
		assertNull(shadowOf(first).getNextStartedActivity());

		RegisterSecondActivity second = second(first, NEW_PHONE);
		String code = server.lastCode(NEW_PHONE);
		// Picks a six-digit code sure to differ from the issued one: "000001" when the server
		// issued "000000", otherwise "000000".
		type(second, R.id.txt_verification_code, code.equals("000000") ? "000001" : "000000");
		click(second, R.id.post_verification_code);
		awaitToast("验证码不正确，请重试");
		assertNull(shadowOf(second).getNextStartedActivity());

		// The correct code still passes on the same screen after a wrong try.
		RegisterLastActivity last = last(second, NEW_PHONE);
		type(last, R.id.enter_password, "abc123");
		type(last, R.id.reenter_password, "abc124");
		click(last, R.id.btn_register);
		awaitToast("两次输入的密码不一致");
		AppTestSupport.await(() -> true);
		assertNull(shadowOf(last).getNextStartedActivity());
	}
}
