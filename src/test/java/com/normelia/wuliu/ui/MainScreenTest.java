/*
 * Checks the main screen's new-order list, its start and end city pickers, its tabs, its sliding
 * menu and the back key against a backend loaded with data(). setUp restarts the backend and logs
 * in, which leaves the MainActivity intent pending on the login screen; each test may store city
 * codes first and then builds the main screen with startMain. Pickers are driven by pick, which
 * builds the activity a button started for a result, and by answer, which hands that result back
 * between pause and resume. rows reads the adapter wrapped inside the list, so header and footer
 * views are not counted.
 */
package com.normelia.wuliu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.AppTestSupport;
import com.normelia.wuliu.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/** One order from 南京 to 合肥, eleven from 合肥蜀山区 to 南京, one from 合肥瑶海区 to 上海. */
	static String data() {
		// Thirteen sub-orders: 2021 starts in 320100, 2001 to 2011 start in district 340104 of
		// 340100 and go to 320100, and 2012 starts in district 340102 of 340100 and goes to
		// 310100, so 340100 holds twelve, which is two pages of ten.
		StringBuilder subs = new StringBuilder(sub(2021, "320100", "320102", "340100", "南京市玄武区珠江路50号"));
		for (int i = 1; i <= 11; i++) {
			subs.append(',').append(sub(2000 + i, "340100", "340104", "320100", "合肥市蜀山区长江西路" + i + "号"));
		}
		subs.append(',').append(sub(2012, "340100", "340102", "310100", "合肥市瑶海区胜利路8号"));
		return "{\"drivers\": [{\"memberId\": 1, \"memberPhone\": \"" + AppTestSupport.PHONE + "\", \"password\": \""
				+ AppTestSupport.PASSWORD + "\", \"dirverName\": \"张师傅\", \"vanTypeId\": \"2\", \"memberState\": 3}],"
				+ " \"orders\": [{\"orderId\": 200, \"companyName\": \"合肥顺达\", \"sendName\": \"李经理\", \"sendPhone\": \"13900000002\","
				+ " \"subOrders\": [" + subs + "]}]}";
	}

	private static String sub(int id, String city, String area, String endCity, String address) {
		// Builds the JSON for one sub-order; consigneeaddresss is 终点 followed by the id, which
		// MapTest checks as the end-point text.
		return "{\"subOrderId\": " + id + ", \"cityCode\": \"" + city + "\", \"areaCode\": \"" + area + "\", \"endCityCode\": \""
				+ endCity + "\", \"endAreaCode\": \"\", \"sendaddress\": \"" + address + "\", \"consigneeaddresss\": \"终点" + id
				+ "\", \"vanTypeId\": \"2\", \"planSendTime\": 1700000000000, \"bidingClass\": 1}";
	}

	/** The geocoder answers 合肥市 at (31.86, 117.28); the device then reports (31.82, 117.22). */
	static void simulatePosition(AppContext app) {
		Address address = new Address(Locale.CHINA);
		address.setLocality("合肥市");
		address.setLatitude(31.86);
		address.setLongitude(117.28);
		// Every geocoder lookup answers (31.86, 117.28) and the device fix is (31.82, 117.22), so
		// an order's distance is about 4.4 km north and 5.7 km east, or 7.2 km, which is the value
		// the tests expect.
		shadowOf(GeoCoder.getGeocoder(app)).setFromLocation(Arrays.asList(address));
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(31.82);
		location.setLongitude(117.22);
		location.setAccuracy(30);
		// Provider, accuracy, time and elapsed realtime are all set, so the fix is a complete
		// Location.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
	}

	private AppContext app;
	private LoginActivity login;
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer(data());
		app = (AppContext) RuntimeEnvironment.getApplication();
		login = AppTestSupport.logIn();
	}

	private void startMain() {
		// Consumes the intent that logIn only peeked at, so any city codes stored before this call
		// are read when the screen starts.
		controller = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
		main = controller.get();
	}

	private ListView list() {
		return (ListView) main.findViewById(R.id.frame_listview_new_order);
	}

	/** The start addresses the new-order list shows. */
	private List<String> rows() {
		ListView list = list();
		List<String> rows = new ArrayList<String>();
		if (list.getAdapter() == null) {
			return rows;
		}
		// The list adapter also carries header and footer views, so only the wrapped adapter's
		// count is taken as orders.
		android.widget.ListAdapter orders = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < orders.getCount(); i++) {
			rows.add(((TextView) orders.getView(i, null, list).findViewById(R.id.txt_start_point)).getText().toString());
		}
		return rows;
	}

	private String footer() {
		return ((TextView) main.findViewById(R.id.listview_foot_more)).getText().toString();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** Starts the picker behind the view, lets it answer, and hands the answer back as the system does. */
	private Activity pick(Activity from, View button, Class<? extends Activity> type) {
		ShadowActivity shadow = shadowOf(from);
		button.performClick();
		// Peeks without consuming, so answer can later take the same request and reply to its
		// request code.
		ShadowActivity.IntentForResult started = shadow.peekNextStartedActivityForResult();
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	private void answer(Activity from, Activity picker, ActivityController<? extends Activity> fromController) {
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertTrue(picker.isFinishing());
		if (fromController != null) {
			// Pausing before the result and resuming after it follows the lifecycle the system
			// runs around onActivityResult; null skips this when the caller has no controller.
			fromController.pause();
		}
		shadowOf(from).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		if (fromController != null) {
			fromController.resume();
		}
	}

	@Test
	public void locatedCityListsItsOrdersWithDistancesAndPagesToTheEnd() throws Exception {
		startMain();
		// 未选城市：先列出全部订单，定位后按所在城市重新加载
		AppTestSupport.await(() -> rows().size() == 10);
		assertEquals("南京市玄武区珠江路50号", rows().get(0));
		simulatePosition(app);
		AppTestSupport.await(() -> rows().size() == 10 && rows().get(0).startsWith("合肥市"));
		assertEquals("合肥", text(R.id.txt_start_position));
		assertEquals("340100", app.getLoginInfo().getCityCode());
		assertEquals(app.getString(R.string.load_more), footer());
		TextView distance = (TextView) list().getChildAt(1).findViewById(R.id.txt_destination_distance);
		// The distance text is filled in after the row is shown, so it is awaited; 7.2 km is the
		// distance traced at simulatePosition.
		AppTestSupport.await(() -> "距离7.2公里".equals(distance.getText().toString()));

		// 滚到底部加载下一页，直到全部加载
		ListView list = list();
		// Selects the last position, then calls the list's own scroll listener with the idle
		// state, which makes it load page two: 12 rows and the load-full footer.
		list.setSelection(list.getAdapter().getCount() - 1);
		AppTestSupport.await(() -> true);
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppTestSupport.await(() -> rows().size() == 12);
		assertEquals(app.getString(R.string.load_full), footer());
		assertEquals("合肥市瑶海区胜利路8号", rows().get(11));

		// 改选起点后，十分钟后的新定位不改回所在城市
		LocateAreaActivity area = (LocateAreaActivity) pick(main, main.findViewById(R.id.ll_start_position), LocateAreaActivity.class);
		GridView grid = (GridView) area.findViewById(R.id.gv_area_list);
		// Grid item 0 is 瑶海区, as the next test checks, and its only order is 2012.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		answer(main, area, controller);
		AppTestSupport.await(() -> rows().equals(Arrays.asList("合肥市瑶海区胜利路8号")));
		// Ten minutes later a new fix arrives, and the start label must keep the district picked
		// by hand rather than switch back to the located city.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
		simulatePosition(app);
		AppTestSupport.await(() -> true);
		assertEquals("瑶海区", text(R.id.txt_start_position));
	}

	@Test
	public void pickingADistrictAndThenACityChangesWhatLoads() throws Exception {
		// A stored city code avoids waiting for a fix; page one is then ten of the twelve 340100
		// orders.
		app.setCityCode("340100");
		startMain();
		AppTestSupport.await(() -> rows().size() == 10);

		// 选择瑶海区
		LocateAreaActivity area = (LocateAreaActivity) pick(main, main.findViewById(R.id.ll_start_position), LocateAreaActivity.class);
		assertEquals("合肥", ((TextView) area.findViewById(R.id.txt_current_city_name)).getText().toString());
		GridView grid = (GridView) area.findViewById(R.id.gv_area_list);
		View district = grid.getAdapter().getView(0, null, grid);
		assertEquals("瑶海区", ((TextView) district).getText().toString());
		grid.performItemClick(district, 0, 0);
		answer(main, area, controller);
		AppTestSupport.await(() -> rows().equals(Arrays.asList("合肥市瑶海区胜利路8号")));
		assertEquals("瑶海区", text(R.id.txt_start_position));

		// 换城市为南京，整个城市确认
		area = (LocateAreaActivity) pick(main, main.findViewById(R.id.ll_start_position), LocateAreaActivity.class);
		// The city list is opened from the district picker, so its result goes to area, not to
		// main.
		CityListActivity cities = (CityListActivity) pick(area, area.findViewById(R.id.ll_current_city), CityListActivity.class);
		int nanjing = 0;
		while (!"南京".equals(cities.cityList.get(nanjing).getName())) {
			nanjing++;
		}
		// performItemClick with a null view still runs the list's item listener for that position.
		cities.cityListView.performItemClick(null, nanjing, nanjing);
		answer(area, cities, null);
		assertEquals("南京", ((TextView) area.findViewById(R.id.txt_current_city_name)).getText().toString());
		// Confirming without choosing a district takes the whole city, so only 2021, the one order
		// in 320100, loads.
		area.findViewById(R.id.btn_area_confirm).performClick();
		answer(main, area, controller);
		AppTestSupport.await(() -> rows().equals(Arrays.asList("南京市玄武区珠江路50号")));
		assertEquals("南京", text(R.id.txt_start_position));
		assertEquals("320100", app.getLoginInfo().getCityCode());
	}

	@Test
	public void exchangeSwapsStartAndEndAndPullToRefreshLoadsTheOtherWay() throws Exception {
		app.setCityCode("340100");
		app.setEndCityCode("320100");
		startMain();
		// With start 340100 and end 320100, page one holds ten of the eleven 340104 orders that go
		// to 320100.
		AppTestSupport.await(() -> rows().size() == 10 && rows().get(0).startsWith("合肥市蜀山区"));
		assertEquals("合肥", text(R.id.txt_start_position));
		assertEquals("南京", text(R.id.txt_end_position));

		// The exchange swaps both the labels and the stored codes right away, before any reload.
		main.findViewById(R.id.btn_exchange_position).performClick();
		assertEquals("南京", text(R.id.txt_start_position));
		assertEquals("合肥", text(R.id.txt_end_position));
		assertEquals("320100", app.getLoginInfo().getCityCode());
		assertEquals("340100", app.getLoginInfo().getEndCityCode());

		// 下拉刷新
		ListView list = list();
		long now = SystemClock.uptimeMillis();
		// Drags down from y 10 to 600 in steps of 40 and then releases; the refresh uses the
		// swapped codes, so only 2021, which runs from 320100 to 340100, loads.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 40; y <= 600; y += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, 100, 600, 0));
		AppTestSupport.await(() -> rows().equals(Arrays.asList("南京市玄武区珠江路50号")));
		assertEquals(app.getString(R.string.load_full), footer());
	}

	@Test
	public void cityWithoutOrdersShowsTheEmptyText() throws Exception {
		// No sub-order starts in 110100, so the footer shows load_empty and the label shows that
		// code's city name.
		app.setCityCode("110100");
		startMain();
		AppTestSupport.await(() -> app.getString(R.string.load_empty).equals(footer()));
		assertEquals("北京", text(R.id.txt_start_position));
		assertEquals(0, rows().size());
	}

	@Test
	public void tabsSwipeAndMenu() throws Exception {
		app.setCityCode("340100");
		startMain();
		// Both tab clicks and setCurrentItem update the title and the checked radio button, and
		// the map button is hidden away from the new-order tab.
		main.findViewById(R.id.navi_switcher_item_biding_order).performClick();
		AppTestSupport.await(() -> true);
		assertEquals("我的竞价", text(R.id.txt_order_type));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.open_map_location).getVisibility());
		main.viewPager.setCurrentItem(2);
		AppTestSupport.await(() -> true);
		assertEquals("历史订单", text(R.id.txt_order_type));
		assertTrue(((android.widget.RadioButton) main.findViewById(R.id.navi_switcher_item_history_order)).isChecked());
		main.viewPager.setCurrentItem(0);
		assertEquals("新订单", text(R.id.txt_order_type));

		View menuButton = main.findViewById(R.id.btn_topbar_userinfo);
		menuButton.performClick();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		menuButton.performClick();
		assertFalse(main.getSlidingMenu().isMenuShowing());
		// The menu is opened a third time, and back then only closes it, without finishing the
		// screen or showing the exit hint.
		menuButton.performClick();
		back();
		assertFalse(main.getSlidingMenu().isMenuShowing());
		assertFalse(main.isFinishing());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOnceHintsAndTwiceExits() throws Exception {
		app.setCityCode("340100");
		startMain();
		// The first back press only shows the exit hint; a second one finishes the screen.
		back();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back();
		assertTrue(main.isFinishing());
	}

	private void back() {
		// Sends a full press, down and then up.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
