/*
 * Runs the app's home screen: a ViewPager switched by three bottom radio tabs, a left sliding
 * menu, a top bar with an order-type spinner, and a badge on the bidding tab that shows a count of
 * incoming orders. onCreate must call initViews before initSlidingMenu and bindListeners, because
 * both use the views that initViews looks up. onKeyDown and onKeyUp share lastBackPressTime and
 * exitHintShown to make two back presses exit the app. dispatchTouchEvent filters taps, and
 * onResume clears notifications.
 */
package com.normelia.wuliu.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.normelia.wuliu.AppManager;
import com.normelia.wuliu.R;
import com.normelia.wuliu.adapter.TabPagerAdapter;
import com.normelia.wuliu.common.AppConstants;
import com.normelia.wuliu.common.LogUtils;
import com.normelia.wuliu.common.UpdateManager;
import com.normelia.wuliu.widget.BadgeListener;
import com.normelia.wuliu.widget.BadgeView;
import com.normelia.wuliu.widget.MenuFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class MainActivity extends SlidingFragmentActivity implements View.OnClickListener, BadgeListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    Context context = MainActivity.this;

    // 底部切换菜单
    RadioGroup naviSwitcher;

    // 中间内容区域
    ViewPager viewPager;

    // 底部待接订单标记
    BadgeView badgeView;

    // 顶部用户信息按钮
    private Button userInfoButton;

    // 顶部地址位置组件
    LinearLayout mapLocationLayout;

    // 顶部类型选择组件
    Spinner bidingTypeSpinner;
    private TextView orderTypeText;

    // 底部标签
    private RadioButton orderItem;
    private RadioButton bidingOrderItem;
    private RadioButton orderHistoryItem;

    // 标签索引
    private final int orderTabIndex = 0, bidingTabIndex = 1, historyTabIndex = 2;

    // 顶部用户信息按钮点击事件监听器类
    private View.OnClickListener userInfoClickListener = new MainActionClickListener(MainActivity.this);

    // 顶部区域位置图标点击事件监听器类
    private View.OnClickListener mapLocationClickListener = new MapLocationClickListener(MainActivity.this);

    // ViewPager内容切换事件监听类
    private ViewPager.OnPageChangeListener pageChangeListener = new OrderTabPageListener(MainActivity.this);

    // 最后一次点击返回按钮的时间
    private long lastBackPressTime = 0;

    // 提示过退出消息
    private boolean exitHintShown = false;

    /**
     * 更新顶部显示在文本框中的订单类型
     *
     * @param resId 显示资源名称ID
     */
    void setOrderTypeText(int resId) {
        // orderTypeText is only assigned in initViews, and resId must be a string resource id.
        orderTypeText.setText(resId);
    }

    /**
     * 初始化界面元素
     */
    private void initViews() {
        naviSwitcher = (RadioGroup) findViewById(R.id.navi_switcher);
        viewPager = (ViewPager) findViewById(R.id.navi_view_pager);

        // 顶部左边用户信息按钮
        userInfoButton = (Button) findViewById(R.id.btn_topbar_userinfo);

        // 顶部右边地址位置图标
        mapLocationLayout = (LinearLayout) findViewById(R.id.open_map_location);

        // 初始化类型下拉列表组件
        bidingTypeSpinner = (Spinner) findViewById(R.id.spn_biding_type_list);
        // initSpinner uses bidingTypeSpinner, so it has to run after that lookup.
        initSpinner();
        // 顶部类型文字
        orderTypeText = (TextView) findViewById(R.id.txt_order_type);

        orderItem = (RadioButton) findViewById(R.id.navi_switcher_item_order);
        bidingOrderItem = (RadioButton) findViewById(R.id.navi_switcher_item_biding_order);
        orderHistoryItem = (RadioButton) findViewById(R.id.navi_switcher_item_history_order);

    }

    /**
     * 初始化左边菜单滑动组件
     */
    private void initSlidingMenu() {
        // customize the SlidingMenu
        SlidingMenu sm = getSlidingMenu();
        sm.setBackgroundColor(Color.rgb(130, 129, 127));

        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.slide_menu_shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);

        sm.setFadeDegree(0.35f);
        // TOUCHMODE_MARGIN opens or closes the menu only from the screen edge margin, so swipes
        // elsewhere still reach the ViewPager.
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        sm.setTouchModeBehind(SlidingMenu.TOUCHMODE_MARGIN);
        sm.setMode(SlidingMenu.LEFT);

        // 绑定底部订单标签点击响应事件
        orderItem.setOnClickListener(this);
        // The tabs are wired here and not in bindListeners; every tap reaches onClick below.
        bidingOrderItem.setOnClickListener(this);
        orderHistoryItem.setOnClickListener(this);
        // 待接订单data数目提示初始化
        badgeView = new BadgeView(this, bidingOrderItem);

        // 绑定信息栏，需要显示的组件
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // The badge is anchored to the bidding tab, so setBadgeCount marks that tab.
        badgeView.setTextColor(this.getResources().getColor(R.color.btn_red_link));
        badgeView.setBadgeBackgroundColor(this.getResources().getColor(R.color.text_white));

        // 中间订单类型切换
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // Keeps two pages on each side of the current one, so no page at positions 0 to 2 is
        // destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(pageChangeListener);

        // 左边隐藏菜单
        MenuFragment fragment = new MenuFragment();
        // The behind view must be set before the transaction, so R.id.menu_frame exists when
        // MenuFragment is placed in it.
        setBehindContentView(R.layout.slide_menu_frame);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.menu_frame, fragment)
                .commit();
    }

    /**
     * 侦听各个按键的事件
     */
    private void bindListeners() {
        userInfoButton.setOnClickListener(userInfoClickListener);
        mapLocationLayout.setOnClickListener(mapLocationClickListener);
    }

    /**
     * 初始化选择下拉列表数据
     */
    private void initSpinner() {
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter(this,
                R.layout.spinner_display_style, R.id.txtSpinner,
                AppConstants.orderStatuses);

        adapter.setDropDownViewResource(R.layout.spinner_dropdown_style);
        bidingTypeSpinner.setAdapter(adapter);
    }

    /**
     * 根据提供数据显示订单Badge标签
     *
     * @param data
     *            通知有订单过来，订单的数量
     */
    @Override
    public void setBadgeCount(String data) {
        // 停止动画显示
        badgeView.clearAnimation();
        // data must be a decimal integer string, because Integer.valueOf throws
        // NumberFormatException on anything else.
        int count = Integer.valueOf(data);
        // A count of zero or less hides the badge, and a visible badge first fades out over 300
        // ms.
        if (count <= 0) {
            // 消息为0，提示消息已收到
            if (badgeView.isShown()) {
                AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
                fadeOut.setDuration(300);
                badgeView.startAnimation(fadeOut);
            }
            badgeView.hide();
        } else {
            // 未阅读消息达到100条，只显示99
            if (count > 0 && 100 > count) {
                badgeView.setText(data);
            } else {
                badgeView.setText("99");
            }

            // 提示消息未收到
            if (!badgeView.isShown()) {
                ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnim.setDuration(400);
                badgeView.startAnimation(scaleAnim);
            }
            badgeView.show();
        }
    }

    /**
     * 主界面区域，防快速点击
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked: when LogUtils.isFastClick() returns true, the event is
        // consumed and never reaches the child views, so no tap starts from it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (LogUtils.isFastClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // 底部标签点击改变中间界面功能
        int newTab = 0;
        // Ids other than the three tabs leave newTab at 0, the order tab.
        switch (v.getId()){
            case R.id.navi_switcher_item_order:
                newTab = orderTabIndex;
                break;
            case R.id.navi_switcher_item_biding_order:
                newTab =  bidingTabIndex;
                break;
            case R.id.navi_switcher_item_history_order:
                newTab =  historyTabIndex;
                break;
        }
        // 改变中间显示内容，但该内容已点击不响应
        if (viewPager.getCurrentItem() != newTab) {
            viewPager.setCurrentItem(newTab);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first, so the findViewById calls in initViews find their views.
        setContentView(R.layout.main_content_frame);
        // While this screen is in front, the volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Paired with removeActivity in onDestroy.
        AppManager.getInstance().addActivity(this);

        // 初始化界面元素
        initViews();
        // 初始化左边菜单
        initSlidingMenu();

        // 侦听各个按键的事件
        bindListeners();

        // 检查更新
        UpdateManager.getInstance().checkUpdate(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed = false;
        // Only back key presses are handled, and only while the menu is closed; with the menu open
        // the press goes to super, and the release in onKeyUp closes the menu.
        if ((KeyEvent.KEYCODE_BACK == keyCode)
                && (KeyEvent.ACTION_DOWN == event.getAction())) {
            if (!getSlidingMenu().isMenuShowing()) {
                // Example: a release at 10000 ms stores that time; a press at 11500 ms (1500 ms
                // later) exits, while a press at 12500 ms shows the toast instead.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    if (!exitHintShown) {
                        // 提示按钮退出
                        Toast.makeText(this, getString(R.string.double_click_exit), Toast.LENGTH_SHORT)
                                .show();
                        exitHintShown = true;
                    }
                } else {
                    // 退出App
                    AppManager.getInstance().exitApp(this);
                }

                processed = true;
            }
        }

        // Returning true for a handled back press keeps the default back handling from running.
        return processed || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean processed = false;
        if ((KeyEvent.KEYCODE_BACK == keyCode)
                && (KeyEvent.ACTION_UP == event.getAction())) {
            if (128 != event.getAction()) {
                // When the menu is open, the release only closes it, so that press never counts
                // toward exiting.
                if (getSlidingMenu().isMenuShowing()) {
                    // 隐藏Sliding Menu界面
                    getSlidingMenu().showContent();
                } else {
                    // 记录返回键时间，再次按下时退出App
                    exitHintShown = false;
                    lastBackPressTime = System.currentTimeMillis();
                }

                processed = true;
            }
        }
        return processed || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        // 清除所有打开程序后的所有消息
        final NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification this app has posted is removed each time the screen resumes.
        nm.cancelAll();
        super.onResume();
    }
}
