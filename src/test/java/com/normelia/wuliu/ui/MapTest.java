/*
 * Opens the map screen from the main screen after logging in and locating to 340100 with
 * MainScreenTest's data and position, then checks its markers, its order card and paging through
 * groups of orders. setUp waits for the stored city code before pressing the map button, so the
 * map loads that city's twelve orders. The test reads the screen's own fields, baiduMap,
 * currentOrder and the two marker icons, to see what is drawn.
 */
package com.normelia.wuliu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.AppTestSupport;
import com.normelia.wuliu.R;
import com.normelia.wuliu.model.UserProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
	private MapLocationActivity map;

	@Before
	public void setUp() throws Exception {
		// 定位到合肥（十二单），从主界面打开地图
		AppTestSupport.startServer(MainScreenTest.data());
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		LoginActivity login = AppTestSupport.logIn();
		MainScreenTest.simulatePosition(app);
		MainActivity main = AppTestSupport.next(login, MainActivity.class);
		AppTestSupport.await(() -> "340100".equals(app.getLoginInfo().getCityCode()));
		main.findViewById(R.id.open_map_location).performClick();
		map = AppTestSupport.next(main, MapLocationActivity.class);
	}

	private String text(int id) {
		return ((TextView) map.findViewById(id)).getText().toString();
	}

	@Test
	public void markersCardNextGroupAndBidding() throws Exception {
		// 以设备位置为中心，第一组十单各一个标记
		assertEquals(31.82, map.baiduMap.getLocationData().latitude, 1e-9);
		assertEquals(117.22, map.baiduMap.getMapStatusUpdate().getTarget().longitude, 1e-9);
		// Twelve orders in groups of ten give 10 markers and a group count of 1/2.
		AppTestSupport.await(() -> map.baiduMap.getOverlays().size() == 10);
		assertEquals("下一组（1/2）", text(R.id.txt_next_group_count));

		// 点标记：显示该单及距离，标记换成选中图标
		Marker tapped = (Marker) map.baiduMap.getOverlays().get(3);
		UserProfile order = (UserProfile) tapped.getExtraInfo().getSerializable("orderInfo");
		// Calling the marker listener directly acts as a tap; only the tapped marker then uses the
		// selected icon.
		map.baiduMap.getOnMarkerClickListener().onMarkerClick(tapped);
		assertEquals(View.VISIBLE, map.currentOrder.getVisibility());
		assertEquals(order.getSendAddress(), text(R.id.txt_start_point));
		assertEquals("终点" + order.getSubOrderId(), text(R.id.txt_end_point));
		AppTestSupport.await(() -> "距离7.2公里".equals(text(R.id.txt_destination_distance)));
		for (Overlay marker : map.baiduMap.getOverlays()) {
			assertSame(marker == tapped ? map.markerSelected : map.markerDefault, ((Marker) marker).getIcon());
		}

		// 下一组：清空地图，载入第二页
		map.findViewById(R.id.next_order_group).performClick();
		assertEquals(View.INVISIBLE, map.currentOrder.getVisibility());
		AppTestSupport.await(() -> map.baiduMap.getOverlays().size() == 2);
		assertEquals("下一组（2/2）", text(R.id.txt_next_group_count));

		// 点卡片打开竞价界面
		Marker second = (Marker) map.baiduMap.getOverlays().get(1);
		map.baiduMap.getOnMarkerClickListener().onMarkerClick(second);
		// Tapping the card opens bidding with the marker's order as the orderInfo extra.
		map.currentOrder.performClick();
		MainOrderBidingActivity biding = AppTestSupport.next(map, MainOrderBidingActivity.class);
		assertEquals(((UserProfile) second.getExtraInfo().getSerializable("orderInfo")).getSubOrderId(),
				((UserProfile) biding.getIntent().getSerializableExtra("orderInfo")).getSubOrderId());
		assertTrue(AppTestSupport.texts(biding.getWindow().getDecorView()).contains("合肥市"));
	}
}
