/*
 * Shows the order payment code screen from its layout. Both the on-screen back button and the
 * hardware Back key close it, and the key also plays a slide-out-to-right animation.
 */
package com.normelia.wuliu.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

public class MainOrderPaymentCodeActivity extends BaseActivity {
	private final static String TAG = MainOrderPaymentCodeActivity.class.getSimpleName();

	private ImageButton btnBack;// 关闭
	/** 初始化控件 */
	private void initViews() {
		btnBack = (ImageButton) findViewById(R.id.btn_back);
	}

	private void bindListeners() {
		btnBack.setOnClickListener(ToastUtils.createFinishListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_order_payment_code);

		initViews();
		bindListeners();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;

		// Only the key-up of Back is consumed here. Every other key goes to the superclass, and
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
