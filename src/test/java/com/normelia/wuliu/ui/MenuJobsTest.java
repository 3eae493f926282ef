/*
 * Drives the logged-in main screen's menu through Robolectric against the backend that
 * AppTestSupport starts, one scenario per test: editing and saving the driver profile, picking,
 * cropping and uploading avatar and certificate pictures, the upload switch and its alarm, the
 * update check, the payment-code, usual-route and about screens, and logout. Every test starts its
 * own server first, some with a JSON seed, then opens screens by clicking menu items and takes the
 * started activity from AppTestSupport.next. The private helpers wrap the repeated steps. State
 * read back through the AppContext application and the API classes confirms what the screens sent
 * to the server.
 */
package com.normelia.wuliu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.AppTestSupport;
import com.normelia.wuliu.R;
import com.normelia.wuliu.api.UserApi;
import com.normelia.wuliu.model.Order;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	/**
	 * The Robolectric application cast to the app's own AppContext, so tests can read the saved
	 * login, upload flag and cached images.
	 */
	private final AppContext app = (AppContext) RuntimeEnvironment.getApplication();

	/**
	 * Returns the profile screen only after its progress dialog has closed, so its fields already
	 * hold the driver data loaded from the server.
	 */
	private MyUserInfoActivity openProfile(MainActivity main) throws Exception {
		main.findViewById(R.id.menu_user_info).performClick();
		MyUserInfoActivity info = AppTestSupport.next(main, MyUserInfoActivity.class);
		AppTestSupport.await(() -> !info.progressDialog.isShowing());
		return info;
	}

	/**
	 * A null result from the lookup means no alarm is registered under this name.
	 */
	private boolean uploadAlarmScheduled() {
		return AppTestSupport.scheduledAlarm("com.normelia.wuliu.UploadPostion") != null;
	}

	/** A finger's tap: the view is pressed while it handles the click. */
	private static void tap(View view) {
		view.setPressed(true);
		view.performClick();
		view.setPressed(false);
	}

	/** Clicks a button of the latest alert dialog, whose click is delivered through the main looper. */
	private static void answer(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		AppTestSupport.await(() -> true);
	}

	/**
	 * Returns an empty string when there is no dialog or the latest one was dismissed, so contains
	 * checks never match text of a closed dialog.
	 */
	private static String dialogTexts() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? "" : AppTestSupport.texts(dialog.getWindow().getDecorView());
	}

	@Test
	public void profileShowsAndSavesTheDriver() throws Exception {
		AppTestSupport.startServer(null);
		MyUserInfoActivity info = openProfile(AppTestSupport.loggedInMain());
		// These values come from the data the server starts with when given a null seed.
		assertEquals("张师傅", info.editRealName.getText().toString());
		assertEquals("340104198001010011", info.editIdNumber.getText().toString());
		assertEquals("皖A12345", info.editLicenseNumber.getText().toString());
		// The vehicle type travels as a code string; clicking the light-truck button below changes
		// it from "2" to "4".
		assertEquals("2", info.getSelectedVehicleType());

		info.editRealName.setText("李师傅");
		info.editLicenseNumber.setText("皖B54321");
		info.findViewById(R.id.rb_light_trucks).performClick();
		info.btnSave.performClick();
		// The button being enabled again marks the end of the save, after which both the server
		// record and the driver cached in AppContext must carry the new values.
		AppTestSupport.await(() -> info.btnSave.isEnabled());
		assertTrue(ShadowToast.showedToast("保存成功"));
		Order saved = UserApi.getUserInfo(app);
		assertEquals("李师傅", saved.getDriverName());
		assertEquals("皖B54321", saved.getVehicleNo());
		assertEquals("4", saved.getVehicleType());
		assertEquals("李师傅", app.getLoginInfo().getDriverName());
	}

	/** Picks a 40x30 picture from the gallery and crops it, as the chooser dialog that the click opened leads to. */
	private static void pickAndCrop(MyUserInfoActivity info) throws Exception {
		// Item 1 of the chooser leads to the gallery, as the GET_CONTENT action checked next
		// shows; the temp file is then handed back as a RESULT_OK pick.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent gallery = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		File picked = File.createTempFile("picked", ".png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
		shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// The gallery result makes the activity start a crop of that same picture.
		Intent crop = shadowOf(info).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(picked), crop.getData());
		// the crop writes its result to the prepared file
		Files.copy(picked.toPath(), info.imageFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The crop output must point at the activity's imageFile, which is why the copy above
		// fills that file before the crop result is delivered.
		assertEquals(Uri.fromFile(info.imageFile), crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The crop result carries no data, and the upload it triggers ends in a success toast;
		// resetting toasts makes the next pick wait for a fresh one.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
		AppTestSupport.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	@Test
	public void avatarAndCertificateAreCroppedUploadedAndShownAgain() throws Exception {
		AppTestSupport.startServer(null);
		// Storage is reported mounted for the file work of the pick and crop flow.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = AppTestSupport.loggedInMain();
		MyUserInfoActivity info = openProfile(main);
		info.btnAvatar.performClick();
		pickAndCrop(info);
		GridView grid = (GridView) info.findViewById(R.id.gv_certificate_info);
		// Position 1 of the certificate grid is certificate slot 1, the one later read back
		// through getCertificateImage(1L, 1L).
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		pickAndCrop(info);

		// Reading the served pictures at their 40-pixel width shows the server stored the cropped
		// uploads as sent.
		BufferedImage served = ImageIO.read(new URL("https://www.cargo-app.example/web/rest/driver/user/headimg-1.png"));
		assertEquals(40, served.getWidth());
		served = ImageIO.read(new URL("https://www.cargo-app.example/web/rest/driver/user/identification-1-1.png"));
		assertEquals(40, served.getWidth());
		info.findViewById(R.id.btn_back).performClick();
		// Reopening after back must show the very Bitmap objects the app holds, which assertSame
		// checks below.
		MyUserInfoActivity again = openProfile(main);
		AppTestSupport.await(() -> again.btnAvatar.getDrawable() instanceof BitmapDrawable);
		assertSame(app.getHeadImage(1L), ((BitmapDrawable) again.btnAvatar.getDrawable()).getBitmap());
		ImageView tile = (ImageView) ((GridView) again.findViewById(R.id.gv_certificate_info)).getChildAt(1)
				.findViewById(R.id.img_certificate_info);
		AppTestSupport.await(() -> tile.getDrawable() instanceof BitmapDrawable);
		assertSame(app.getCertificateImage(1L, 1L), ((BitmapDrawable) tile.getDrawable()).getBitmap());
		// The last alert dialog must not carry the app's error title, so no upload or load failed
		// along the way.
		assertFalse(app.getString(R.string.app_error).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
	}

	@Test
	public void imagesOnTheServerShowForAFourDigitDriverId() throws Exception {
		// Seeds a single driver whose memberId has four digits.
		AppTestSupport.startServer("{\"drivers\": [{\"memberId\": 1234, \"memberPhone\": \"" + AppTestSupport.PHONE
				+ "\", \"password\": \"" + AppTestSupport.PASSWORD + "\", \"dirverName\": \"张师傅\"}]}");
		MainActivity main = AppTestSupport.loggedInMain();
		// uploaded earlier, so this phone has them in no cache
		File picture = File.createTempFile("picture", ".png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
		// The uploads go straight through UserApi, not the profile screen; a code of 1 means the
		// server accepted each.
		assertEquals(1, UserApi.uploadAvatar(app, picture).getCode());
		assertEquals(1, UserApi.uploadIdentification(app, 1L, picture).getCode());
		MyUserInfoActivity info = openProfile(main);
		AppTestSupport.await(() -> info.btnAvatar.getDrawable() instanceof BitmapDrawable);
		// Width 40 shows the avatar was fetched from the server for this driver.
		assertEquals(40, ((BitmapDrawable) info.btnAvatar.getDrawable()).getBitmap().getWidth());
		ImageView tile = (ImageView) ((GridView) info.findViewById(R.id.gv_certificate_info)).getChildAt(1)
				.findViewById(R.id.img_certificate_info);
		AppTestSupport.await(() -> tile.getDrawable() instanceof BitmapDrawable);
		assertEquals(40, ((BitmapDrawable) tile.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void uploadSwitchOffAsksAndOnlyYesCancelsTheAlarm() throws Exception {
		AppTestSupport.startServer(null);
		MainActivity main = AppTestSupport.loggedInMain();
		main.findViewById(R.id.menu_system_config).performClick();
		SystemConfigActivity config = AppTestSupport.next(main, SystemConfigActivity.class);
		// Upload is on right after login and its alarm is already scheduled.
		assertTrue(config.uploadSwitch.isChecked());
		assertTrue(uploadAlarmScheduled());

		tap(config.uploadSwitch);
		// Declining the confirmation leaves the switch on and the alarm in place.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(config.uploadSwitch.isChecked());
		assertTrue(uploadAlarmScheduled());

		tap(config.uploadSwitch);
		// Only confirming turns the switch off, cancels the alarm and clears the stored upload
		// flag.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(config.uploadSwitch.isChecked());
		assertFalse(uploadAlarmScheduled());
		assertFalse(app.isUploadEnabled());

		// Turning the switch back on needs no answer to any dialog: the alarm and the flag return
		// at once.
		tap(config.uploadSwitch);
		assertTrue(uploadAlarmScheduled());
		assertTrue(app.isUploadEnabled());
	}

	@Test
	public void updateIsOfferedForANewerVersionOnly() throws Exception {
		// Seeds an offered versionCode 2 with an update log, which the app announces in a dialog
		// soon after start.
		AppTestSupport.startServer("{\"drivers\": [{\"memberPhone\": \"13800000001\", \"password\": \"123456\"}],"
				+ " \"version\": {\"versionCode\": 2, \"versionName\": \"2.0\", \"updateLog\": \"修复问题\", \"file\": \"pom.xml\"}}");
		MainActivity main = AppTestSupport.loggedInMain();
		AppTestSupport.await(() -> dialogTexts().contains("发现新版本"));
		assertTrue(dialogTexts().contains("修复问题"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Confirming starts the download with storage mounted; the dialog that follows must close
		// without the failure text.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		Dialog download = ShadowDialog.getLatestDialog();
		AppTestSupport.await(() -> !download.isShowing());
		assertFalse(dialogTexts().contains("下载失败"));

		// After restarting with versionCode 1, the manual check from the menu must report that the
		// app is current.
		AppTestSupport.startServer("{\"drivers\": [{\"memberPhone\": \"13800000001\", \"password\": \"123456\"}],"
				+ " \"version\": {\"versionCode\": 1, \"versionName\": \"1.0\"}}");
		main.findViewById(R.id.menu_check_update).performClick();
		AppTestSupport.await(() -> dialogTexts().contains("已经是最新版本"));
	}

	@Test
	public void paymentCodeOpensFromTheMenuAndBackCloses() throws Exception {
		AppTestSupport.startServer(null);
		MainActivity main = AppTestSupport.loggedInMain();
		main.findViewById(R.id.menu_payment_code).performClick();
		MainOrderPaymentCodeActivity code = AppTestSupport.next(main, MainOrderPaymentCodeActivity.class);
		// Both the title and the instruction must be among the texts of the decor view.
		String shown = AppTestSupport.texts(code.getWindow().getDecorView());
		assertTrue(shown.contains("付款码") && shown.contains("请向客户出示付款码完成收款"));
		code.findViewById(R.id.btn_back).performClick();
		assertTrue(code.isFinishing());
	}

	@Test
	public void usualRouteOpensFromTheMenuAndBackCloses() throws Exception {
		AppTestSupport.startServer(null);
		MainActivity main = AppTestSupport.loggedInMain();
		main.findViewById(R.id.menu_usual_route).performClick();
		MyUsualRouteActivity route = AppTestSupport.next(main, MyUsualRouteActivity.class);
		assertTrue(AppTestSupport.texts(route.getWindow().getDecorView()).contains("添加常用路线"));
		route.findViewById(R.id.btn_back).performClick();
		assertTrue(route.isFinishing());
	}

	@Test
	public void aboutShowsTheVersionAndOpensWechatOnlyWhenInstalled() throws Exception {
		AppTestSupport.startServer(null);
		MainActivity main = AppTestSupport.loggedInMain();
		main.findViewById(R.id.menu_about_app).performClick();
		AboutAppActivity about = AppTestSupport.next(main, AboutAppActivity.class);
		// The expected label is built from the installed package's versionName, not a fixed
		// string.
		String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		assertEquals("版本 " + versionName, ((TextView) about.findViewById(R.id.txt_app_version)).getText().toString());

		// With the package absent the screen shows a toast and starts no activity.
		about.findViewById(R.id.btn_open_wechat).performClick();
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(about).getNextStartedActivity());

		// Registers a launcher activity for the package so the package manager can resolve it; the
		// second click must then start exactly this component.
		ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, launcher);
		about.findViewById(R.id.btn_open_wechat).performClick();
		assertEquals(wechat, shadowOf(about).getNextStartedActivity().getComponent());
	}

	@Test
	public void logoutThenStartShowsLogin() throws Exception {
		AppTestSupport.startServer(null);
		MainActivity main = AppTestSupport.loggedInMain();
		main.findViewById(R.id.menu_logout).performClick();
		// Confirming the logout dialog finishes the main screen and cancels the upload alarm.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		assertFalse(uploadAlarmScheduled());

		// The state left after logout is carried into a fresh start, which must end on the login
		// screen.
		AppTestSupport.newProcess();
		AppTestSupport.startToLogin();
	}
}
