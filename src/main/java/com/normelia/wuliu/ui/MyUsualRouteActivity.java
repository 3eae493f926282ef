/*
 * Shows the usual-routes screen from its layout. It closes through the back button listener or the
 * hardware Back key, and the key also plays the slide-out-to-right animation. onCreate sets
 * context before the views are looked up and the listener is bound.
 */
package com.normelia.wuliu.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

public class MyUsualRouteActivity extends BaseActivity {

	private final static String TAG = MyUsualRouteActivity.class.getSimpleName();
	private Context context; // 上下文环境

	private ImageButton btnBack; // 关闭
	private LinearLayout layoutAddUsualRoute; // 添加常用路线

	/** 初始化控件 */
	private void initViews() {
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		layoutAddUsualRoute = (LinearLayout) findViewById(R.id.layout_add_usual_route);
	}

	private void bindListeners() {
		btnBack.setOnClickListener(ToastUtils.createFinishListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		setContentView(R.layout.activity_my_usual_route);

		initViews();
		bindListeners();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;

		// Only the key-up of Back is consumed here. Other keys fall through to the superclass, and
		// its result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			this.finish();

			this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		} else {
			result = super.onKeyUp(keyCode, event);
		}

		return result;
	}
}
