/*
 * Exercises the bidding flow end to end on Robolectric: placing a bid, refusing bad bid input,
 * filtering the driver's bids and opening a won order, confirming pickup and delivery by scanning
 * QR codes, and opening a rating from history. setUp starts the default server and logs in before
 * each test. Screens are either built directly from an intent that carries a UserProfile under
 * "orderInfo", or reached from the main screen's tabs. Results are checked on screen and again
 * through OrderApi and HttpClient calls to the same server, and scanning pushes a synthetic camera
 * frame into the real CaptureActivity, whose result is handed back by hand.
 */
package com.normelia.wuliu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.AppTestSupport;
import com.normelia.wuliu.R;
import com.normelia.wuliu.api.HttpClient;
import com.normelia.wuliu.api.OrderApi;
import com.normelia.wuliu.common.zxing.CaptureActivity;
import com.normelia.wuliu.model.UserProfile;
import com.normelia.wuliu.widget.ProfileFragment;
import com.normelia.wuliu.widget.RecordFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
	private AppContext app;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer(null);
		app = (AppContext) RuntimeEnvironment.getApplication();
		AppTestSupport.logIn();
	}

	private static Intent orderIntent(Class<?> screen, UserProfile orderInfo) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("orderInfo", orderInfo);
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
	}

	/**
	 * Only subOrderId is set on the row; the addresses and vehicle the test checks afterwards are
	 * loaded by the form itself, and its loading dialog closes once that is done.
	 */
	private MainOrderBidingActivity openBidForm(long subOrderId) {
		UserProfile row = new UserProfile();
		row.setSubOrderId(subOrderId);
		MainOrderBidingActivity form = Robolectric.buildActivity(MainOrderBidingActivity.class,
				orderIntent(MainOrderBidingActivity.class, row)).setup().get();
		AppTestSupport.await(() -> !form.loadingDialog.isShowing());
		return form;
	}

	@Test
	public void bidReachesBackendWithEnteredValuesAndPosition() throws Exception {
		// LocationReceiver的调用方式：saveLocation(纬度, 经度)
		app.saveLocation(31.82, 117.23);
		MainOrderBidingActivity form = openBidForm(1012L);
		String shown = AppTestSupport.texts(form.getWindow().getDecorView());
		// The start and destination addresses are joined by line breaks around the destination
		// label, which the contains check relies on.
		assertTrue(shown, shown.contains("合肥市蜀山区望江西路66号\n终点\n杭州市上城区解放路9号") && shown.contains("中型面包车"));

		form.quotePriceInput.setText("880");
		form.needHourInput.setText("16");
		form.offerInvoiceCheckBox.setChecked(true);
		form.submitButton.performClick();
		// A valid submit finishes the form and returns to MainActivity.
		AppTestSupport.await(form::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

		// The new bid is the first item of this list, and its row links to the bid record by
		// jjOrderId.
		UserProfile row = (UserProfile) OrderApi.getBidingList(app, 1L, 1, 10).getItems().get(0);
		assertEquals("合肥市蜀山区望江西路66号", row.getSendAddress());
		UserProfile bid = OrderApi.getBidingInfo(app, row.getJjOrderId());
		assertEquals(1012L, bid.getSubOrderId().longValue());
		assertEquals(880.0, bid.getOrderAmount(), 0);
		assertEquals(16.0, bid.getNeedHour(), 0);
		// Invoice comes back as 1 after the box was ticked; the help-handling option, never
		// touched, comes back as 2.
		assertEquals(1L, bid.getInvoice().longValue());
		assertEquals(2L, bid.getHelpHanding().longValue());
		// The raw server record is read to check the stored position itself: longitude 117.23 and
		// latitude 31.82 show the two values kept their places.
		JSONObject raw = new JSONObject(HttpClient.request(app, "https://www.service.example:443/web/rest/esobidingorder/showmyinfo",
				new HashMap<>(Collections.singletonMap("jjOrderId", row.getJjOrderId())), null)).getJSONObject("esobidingorder");
		assertEquals(117.23, Double.parseDouble(raw.getString("longitude")), 0);
		assertEquals(31.82, Double.parseDouble(raw.getString("latitude")), 0);
	}

	@Test
	public void bidFormRefusesEmptyOrZeroAmountAndHours() throws Exception {
		MainOrderBidingActivity form = openBidForm(1012L);
		// a lone decimal point is no number either
		String[][] cases = {{"", "16", "请输入报价"}, {".", "16", "报价必须大于0"}, {"0", "16", "报价必须大于0"}, {"880", "", "请输入所需时间"},
				{"880", ".", "所需时间必须大于0"}, {"880", "0", "所需时间必须大于0"}};
		// Each case is amount, hours and expected toast; empty text and a value of zero give
		// different messages, with "." counting as zero.
		for (String[] c : cases) {
			form.quotePriceInput.setText(c[0]);
			form.needHourInput.setText(c[1]);
			form.submitButton.performClick();
			AppTestSupport.await(() -> true);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			assertFalse(form.isFinishing());
		}
		// Three is the number of bids the default server starts with, as the filter test below
		// also shows, so none of the six refused submits reached the backend.
		assertEquals(3, OrderApi.getBidingList(app, null, 1, 10).getTotalCount());
	}

	/**
	 * Returns the first attached fragment of the given type and fails the test when none is
	 * attached.
	 */
	private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** Taps the n-th data row (after the pull-to-refresh header) as the list would. */
	private static void tapRow(ListView list, int n) {
		// Position n + 1 skips the header; the row view is built fresh by the adapter and passed
		// with the click.
		list.performItemClick(list.getAdapter().getView(n + 1, null, list), n + 1, 0);
	}

	@Test
	public void myBidsFilterByStatusAndWonBidOpensOrder() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.navi_switcher_item_biding_order).performClick();
		ListView list = (ListView) fragment(main, RecordFragment.class).getView().findViewById(R.id.frame_listview_order);
		// The adapter counts two items besides the data rows, hence 3 + 2 for three bids.
		AppTestSupport.await(() -> list.getAdapter().getCount() == 3 + 2);
		assertEquals("3", main.badgeView.getText().toString());

		// Spinner selection 2 narrows the list to two bids, and the badge follows the shown count.
		main.bidingTypeSpinner.setSelection(2);
		AppTestSupport.await(() -> list.getAdapter().getCount() == 2 + 2);
		assertEquals("2", main.badgeView.getText().toString());
		String rows = AppTestSupport.texts(list);
		assertTrue(rows, rows.contains("南京市玄武区珠江路50号") && !rows.contains("合肥市瑶海区胜利路8号"));

		// Row 1 of the filtered list is the won bid; its screen has loaded once orderStatus reads
		// 1.
		tapRow(list, 1);
		MainOrderBidingSuccessActivity won = AppTestSupport.next(main, MainOrderBidingSuccessActivity.class);
		AppTestSupport.await(() -> won.orderStatus == 1);
		assertTrue(AppTestSupport.texts(won.getWindow().getDecorView()).contains("南京市玄武区珠江路50号"));
		// 点击货主电话：拨号
		won.findViewById(R.id.txt_order_contact_number).performClick();
		Intent dial = shadowOf(won).getNextStartedActivity();
		// Tapping the contact number opens the dialer with it rather than calling.
		assertEquals(Intent.ACTION_DIAL + " tel:13900000003", dial.getAction() + " " + dial.getData());
	}

	/** An NV21 camera frame (640x480) showing the QR code of the text. */
	private static byte[] qrFrame(String text) throws Exception {
		// The first w*h bytes, 307200 here, are the luma plane; the remaining 153600 bytes of
		// chroma stay at the neutral 128, making 460800 in all.
		int w = 640, h = 480;
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
		byte[] frame = new byte[w * h * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// The 400x400 code is centred with offsets (640-400)/2 = 120 and (480-400)/2 = 40,
				// so pixel (120, 40) reads module (0, 0) and every pixel outside the code is
				// white.
				int mx = x - (w - 400) / 2, my = y - (h - 400) / 2;
				boolean dark = mx >= 0 && my >= 0 && mx < 400 && my < 400 && matrix.get(mx, my);
				frame[y * w + x] = (byte) (dark ? 0 : 255);
			}
		}
		return frame;
	}

	/** Taps the scan button, shows the frame to the camera and hands the scanner's result back. */
	private static void scan(MainOrderBidingSuccessActivity screen, String text) throws Exception {
		screen.scanButton.performClick();
		Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The capture screen is built from the very intent the order screen started for a result.
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started).setup().get();
		// Creating the preview surface by hand prepares the capture screen, and the frame is then
		// pushed as a camera would deliver it, with no camera object.
		capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
		capture.onPreviewFrame(qrFrame(text), null);
		// Idling the main looper runs the decoding results posted to it, after which the capture
		// screen must have finished.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(capture.isFinishing());
		// The capture's result code and intent are handed to the order screen by hand, as
		// onActivityResult would receive them.
		shadowOf(screen).receiveResult(started, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
	}

	private MainOrderBidingSuccessActivity openWonOrder() throws Exception {
		// Item 1 of this list is the won order whose sub-order id is 1011.
		UserProfile row = (UserProfile) OrderApi.getBidingList(app, 2L, 1, 10).getItems().get(1);
		MainOrderBidingSuccessActivity screen = Robolectric.buildActivity(MainOrderBidingSuccessActivity.class,
				orderIntent(MainOrderBidingSuccessActivity.class, row)).setup().get();
		AppTestSupport.await(() -> !screen.loadingDialog.isShowing());
		return screen;
	}

	@Test
	public void scannedCodeConfirmsPickupThenDeliveryAndOtherOrderIsRefused() throws Exception {
		MainOrderBidingSuccessActivity screen = openWonOrder();
		assertEquals(1011L, screen.orderInfo.getSubOrderId().longValue());
		assertEquals("扫码确认提货", screen.scanButton.getText().toString());

		// The code names order 1001 while the screen shows 1011, so a mismatch dialog appears and
		// the status stays 1.
		scan(screen, "1001,PK1001");
		Dialog refused = ShadowDialog.getLatestDialog();
		assertTrue(AppTestSupport.texts(refused.getWindow().getDecorView()).contains("扫描的订单与当前订单不符"));
		assertEquals(1, screen.orderStatus);
		refused.dismiss();

		scan(screen, "1011,PK1011");
		// A matching code moves the order to status 2 and relabels the button.
		AppTestSupport.await(() -> screen.orderStatus == 2);
		assertEquals("运送中", screen.scanButton.getText().toString());

		// 重新打开订单：送达
		MainOrderBidingSuccessActivity again = openWonOrder();
		assertEquals("扫码确认送达", again.scanButton.getText().toString());
		scan(again, "1011,RC1011");
		AppTestSupport.await(() -> again.orderStatus == 3);
		assertEquals("已完成", again.scanButton.getText().toString());
		// The server record agrees with the screen on status 3.
		assertEquals(3L, OrderApi.getBidingInfo(app, again.orderInfo.getJjOrderId()).getOrderStatus().longValue());
	}

	@Test
	public void historyRowOpensCustomerRating() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.navi_switcher_item_history_order).performClick();
		ProfileFragment history = fragment(main, ProfileFragment.class);
		ListView list = (ListView) history.getView().findViewById(R.id.frame_listview_order);
		// One finished order plus the two extra adapter items; the income total includes its 950.
		AppTestSupport.await(() -> list.getAdapter().getCount() == 1 + 2);
		assertTrue(((TextView) history.getView().findViewById(R.id.txt_total_income)).getText().toString().contains("950"));

		tapRow(list, 0);
		MainOrderCustomerJudgeActivity judge = AppTestSupport.next(main, MainOrderCustomerJudgeActivity.class);
		AppTestSupport.await(() -> !judge.loadingDialog.isShowing());
		// The rating screen shows the customer's top rating of 5 with its text.
		assertEquals(5f, ((RatingBar) judge.findViewById(R.id.rb_order_judge_level)).getRating(), 0);
		assertEquals("非常满意", ((TextView) judge.findViewById(R.id.txt_order_judge_desc)).getText().toString());
	}
}
