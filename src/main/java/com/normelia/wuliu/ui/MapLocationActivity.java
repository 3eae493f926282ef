/*
 * Shows a Baidu map with the driver's own location and order markers, plus a bottom panel with the
 * details of one order. onCreate builds the views, copies the route codes from the login info,
 * sets up the map and location client, then wires the listeners; bindListeners uses baiduMap, so
 * it must follow initMap. Each onResume hides the panel, clears the map overlays and reloads page
 * pageIndex of orders on a background thread whose handler is given this activity. The
 * package-visible fields are state that the helper listeners, handlers and threads in this package
 * can read and write through the activity.
 */
package com.normelia.wuliu.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.normelia.wuliu.R;
import com.normelia.wuliu.adapter.GeoCodeTask;
import com.normelia.wuliu.common.DateUtils;
import com.normelia.wuliu.common.VanTypeUtils;
import com.normelia.wuliu.model.Order;
import com.normelia.wuliu.model.UserProfile;
import com.normelia.wuliu.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class MapLocationActivity extends BaseActivity {

	final static String TAG = MapLocationActivity.class.getSimpleName();
	private LinearLayout nextOrderGroup; // 下一单
	MarqueeTextView nextGroupCount; // 待调度单数
	private LinearLayout closeMapLocation; // 关闭
	RelativeLayout currentOrder; // 当前订单

	MapView mapView; // 百度地图控件
	private TextView txtStartPoint; // 出发点
	private TextView txtEndPoint; // 目标地
	private TextView txtOrderTime; // 调度时间
	private TextView txtVehicleType; // 车型
	private Button logoOrderState; // 订单状态图标
	private TextView txtOrderStateDetail; // 订单状态说明
	private ImageView logoDestinationDistance; // 目标地距离图标
	private TextView txtDestinationDistance; // 目标地距离说明
	private ImageButton btnManualLocate; // 手动定位
	/**
	 * Divider that is hidden together with currentOrder in onKeyUp and onResume.
	 */
	View bottomLine;

	BaiduMap baiduMap;
	private UiSettings uiSettings;
	private LocationClient locationClient;
	Context context = this;
	private LocationMode locationMode = LocationMode.NORMAL;
	boolean firstLocate = true;
	/**
	 * Marker icons created in initMap and recycled in onDestroy, so they can't be used after the
	 * activity is destroyed.
	 */
	BitmapDescriptor markerDefault = null;
	BitmapDescriptor markerSelected = null;
	SweetAlertDialog progressDialog;
	LatLng latLng;
	List markerList = new ArrayList();
	/**
	 * Route codes filled by loadUserInfo; each holds "" rather than null when the login info has
	 * no value.
	 */
	String startCityCode = "";
	String startDistrictCode = "";
	String endCityCode = "";
	String endDistrictCode = "";
	/**
	 * Page of orders that every onResume requests through loadOrders.
	 */
	int pageIndex = 1;
	/**
	 * Number that the next geocoded order gets in the log; it starts again at 1 when the pages
	 * wrap around.
	 */
	int itemNumber = 1;
	int pageCount = 0;

	/** 初始化控件 */
	private void initViews() {
		nextOrderGroup = (LinearLayout) findViewById(R.id.next_order_group);
		nextGroupCount = (MarqueeTextView) findViewById(R.id.txt_next_group_count);
		closeMapLocation = (LinearLayout) findViewById(R.id.close_map_location);
		currentOrder = (RelativeLayout) findViewById(R.id.current_order);
		bottomLine = findViewById(R.id.map_order_bottmon_line);
		mapView = (MapView) findViewById(R.id.bmapView);
		btnManualLocate = (ImageButton) findViewById(R.id.btn_manual_locate);
		txtStartPoint = (TextView) findViewById(R.id.txt_start_point);
		txtEndPoint = (TextView) findViewById(R.id.txt_end_point);
		txtOrderTime = (TextView) findViewById(R.id.txt_order_time);
		txtVehicleType = (TextView) findViewById(R.id.txt_vehicle_type);
		logoOrderState = (Button) findViewById(R.id.logo_order_state);
		txtOrderStateDetail = (TextView) findViewById(R.id.txt_order_state_detail);
		logoDestinationDistance = (ImageView) findViewById(R.id.logo_destination_distance);
		txtDestinationDistance = (TextView) findViewById(R.id.txt_destination_distance);
	}

	/**
	 * TextUtils.isEmpty is also true for null, so a missing code becomes "" and these fields never
	 * hold null. The login info itself is read without a null check, so it must be set before this
	 * screen opens.
	 */
	private void loadUserInfo() {
		Order loginInfo = appContext.getLoginInfo();
		startCityCode = TextUtils.isEmpty(loginInfo.getCityCode()) ? "" : loginInfo.getCityCode();
		startDistrictCode = TextUtils.isEmpty(loginInfo.getDistrictCode()) ? ""
				: loginInfo.getDistrictCode();
		endCityCode = TextUtils.isEmpty(loginInfo.getEndCityCode()) ? ""
				: loginInfo.getEndCityCode();
		endDistrictCode = TextUtils.isEmpty(loginInfo.getEndDistrictCode()) ? ""
				: loginInfo.getEndDistrictCode();
	}

	/** 初始化地图数据 */
	private void initMap() {
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		// NORMAL mode, with the direction indicator off (false) and the SDK's default location
		// icon (null).
		MyLocationConfiguration config = new MyLocationConfiguration(locationMode, false, null);
		baiduMap.setMyLocationConfigeration(config);
		uiSettings = baiduMap.getUiSettings();
		// Rotate and overlook gestures are turned off, so users can't rotate or tilt the map.
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setOverlookingGesturesEnabled(false);

		// 定位初始化
		locationClient = new LocationClient(this);

		// 设置定位的相关配置
		locationClient.registerLocationListener(new MapLocationListener(this));
		// The listener was registered before start() is called below. bd09ll asks for
		// latitude/longitude in Baidu's own coordinate system, the one the Baidu map uses.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(600000); // 每隔10分钟更新位置信息
		locationClient.setLocOption(option);
		// 启动定位SDK
		locationClient.start();

		markerDefault = BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_default);
		markerSelected = BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_selected);
	}

	/**
	 * These are created while the activity is being constructed, before onCreate runs. They are
	 * attached to views only in bindListeners.
	 */
	private View.OnClickListener nextGroupListener = new MapClearClickListener(this);
	private View.OnClickListener closeListener = new CloseMapClickListener(this);
	private View.OnClickListener locateListener = new MapLocateClickListener(this);
	private View.OnClickListener currentOrderListener = new MapOrderDetailClickListener(this);

	private void bindListeners() {
		nextOrderGroup.setOnClickListener(nextGroupListener);
		closeMapLocation.setOnClickListener(closeListener);
		btnManualLocate.setOnClickListener(locateListener);
		currentOrder.setOnClickListener(currentOrderListener);

		// Marker taps go to a listener that receives this activity.
		baiduMap.setOnMarkerClickListener(new MapMarkerClickListener(this));
	}

	/**
	 * Shows a progress dialog, then fetches the given page on a new thread that reports through a
	 * handler given this activity. The dialog is stored in progressDialog, the field where classes
	 * holding the activity can reach it.
	 */
	void loadOrders(int pageIndex) {
		progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(
				getString(R.string.msg_load_loading));
		progressDialog.show();

		MapOrdersLoadHandler handler = new MapOrdersLoadHandler(this);
		MapOrdersLoadThread thread = new MapOrdersLoadThread(this, pageIndex, handler);
		thread.start();
	}

	/**
	 * Hands the address to a GeoCodeTask bound to the view, so the view's text is set
	 * asynchronously.
	 */
	private void loadAddress(TextView view, String address){
		GeoCodeTask task = new GeoCodeTask(appContext, view);
		task.execute(address);
	}

	/**
	 * Fills the order panel, starting from the waiting-to-grab state: a red button and the detail
	 * text hidden. A positive bid count switches to the bidding state, with a green button and the
	 * count in the detail text. For example, bidCount 3 formats the already-bidding string with 3,
	 * while null or 0 keeps the red state. The order is kept as the state button's tag, and the
	 * distance text is filled asynchronously from the send address.
	 */
	void showOrder(UserProfile order) {
		txtStartPoint.setText(order.getSendAddress());
		txtEndPoint.setText(order.getConsigneeAddress());
		txtOrderTime.setText(DateUtils.formatTime(order.getPlanSendTime(),
				getString(R.string.str_order_plan_send_time)));
		txtVehicleType.setText(VanTypeUtils.getVanTypeName(context, order.getVanTypeId()));

		logoDestinationDistance.setVisibility(View.VISIBLE);
		txtDestinationDistance.setVisibility(View.VISIBLE);
		txtOrderStateDetail.setVisibility(View.INVISIBLE);
		logoOrderState.setText(R.string.str_order_wait_grab);
		logoOrderState.setBackgroundResource(R.drawable.btn_style_red);

		// The null check must come first, because the comparison unboxes the returned value and
		// would throw on null.
		if (order.getBidCount() != null && 0 < order.getBidCount()) {
			txtOrderStateDetail.setVisibility(View.VISIBLE);
			txtOrderStateDetail.setText(getString(R.string.str_order_already_biding, order.getBidCount()));
			txtOrderStateDetail.setTextColor(getResources().getColor(R.color.text_green_1));
			logoOrderState.setText(R.string.str_order_biding);
			logoOrderState.setBackgroundResource(R.drawable.btn_style_green);
		}

		logoOrderState.setTag(order);

		loadAddress(txtDestinationDistance, order.getSendAddress());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_location);
		initViews();
		loadUserInfo();
		initMap();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		// Location updates stop and the my-location layer is turned off before the map view is
		// destroyed. The marker bitmaps are recycled last, just before super.onDestroy.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		markerDefault.recycle();
		markerSelected.recycle();
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;

		// 如果正在显示订单详情，先将其隐藏
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			// Back first hides the order panel if it is on screen. Only a Back press while the
			// panel is hidden finishes the activity, with a fade.
			if (currentOrder.isShown()) {
				currentOrder.setVisibility(View.INVISIBLE);
				bottomLine.setVisibility(View.INVISIBLE);
			} else {
				this.finish();

				this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onPause() {
		// 在activity执行onPause时执行mapView. onPause (),实现地图生命周期管理
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The panel starts hidden each time the screen comes back, so no earlier order's details
		// stay visible.
		currentOrder.setVisibility(View.INVISIBLE);
		bottomLine.setVisibility(View.INVISIBLE);
		// 在activity执行onResume时执行mapView. onResume (),实现地图生命周期管理
		mapView.onResume();
		// Old overlays are removed before the reload, so markers from the previous load don't stay
		// on the map.
		baiduMap.clear();
		loadOrders(pageIndex);
		super.onResume();
	}

}
