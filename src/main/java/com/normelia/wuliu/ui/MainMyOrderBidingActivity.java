/*
 * Shows an order with its bid fields read-only. onCreate reads the "orderInfo" intent extra,
 * disables every bid input, and calls loadOrder with the order's JjOrderId. loadOrder shows a
 * progress dialog and starts OrderBidingFetchThread with this activity and a MyOrderBidingHandler.
 * fillOrderInfo copies orderInfo into the views, but onCreate here does not call it, so the fields
 * stay empty until something does. A back button tap or a back key release finishes the screen.
 */
package com.normelia.wuliu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.DateUtils;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.common.VanTypeUtils;
import com.normelia.wuliu.model.UserProfile;

public class MainMyOrderBidingActivity extends BaseActivity {

    private static final String TAG = MainMyOrderBidingActivity.class.getSimpleName();

    Context context = MainMyOrderBidingActivity.this;

    // 返回按键
    private ImageButton backButton;
    // 提交按键
    private Button submitButton;

    // 订单起点
    private TextView startPointText;
    // 订单终点
    private TextView endPointText;
    // 车辆类型
    private TextView vehicleTypeText;
    // 时间
    private TextView orderTimeText;
    // 备注
    private TextView remarkText;

    // 报价金额
    private EditText quotePriceInput;
    // 需要运行的时间
    private EditText needHourInput;
    // 提供发票
    private CheckBox offerInvoiceCheckBox;
    // 是否帮助卸货
    private CheckBox helpHandlingCheckBox;

    /**
     * Only disabled here; fillOrderInfo never sets its checked state.
     */
    private CheckBox insuranceClaimsCheckBox;

    // 处理订单，如提交等，显示等待
    SweetAlertDialog loadingDialog;

    UserProfile orderInfo;

    /**
     * 初始化
     */
    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.btn_back);
        submitButton = (Button) findViewById(R.id.btn_submit);

        // 订单信息
        startPointText = (TextView) findViewById(R.id.txt_start_point);
        endPointText = (TextView) findViewById(R.id.txt_end_point);
        vehicleTypeText = (TextView) findViewById(R.id.txt_vehicle_type);
        orderTimeText = (TextView) findViewById(R.id.txt_order_time);
        remarkText = (TextView) findViewById(R.id.txt_order_remark);
        // 接单信息
        quotePriceInput = (EditText) findViewById(R.id.txt_order_contact_quote_price);
        needHourInput = (EditText) findViewById(R.id.txt_order_contact_need_hour);
        offerInvoiceCheckBox = (CheckBox) findViewById(R.id.ckb_offer_invoice);
        helpHandlingCheckBox = (CheckBox) findViewById(R.id.ckb_help_handling);
        insuranceClaimsCheckBox = (CheckBox) findViewById(R.id.ckb_insurance_claims);
    }

    /**
     * 根据提供的订单ID加载订单
     *
     * @param orderId 订单ID
     */
    private void loadOrder(Long orderId) {

        // 是否可以加载订单
        if (null != orderId) {
            // 显示加载订单信息中
            loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            loadingDialog.setTitleText(getString(R.string.msg_load_loading));
            loadingDialog.show();

            // The thread gets both this activity and the handler, and nothing here waits for it to
            // finish.
            MyOrderBidingHandler handler = new MyOrderBidingHandler(MainMyOrderBidingActivity.this);
            OrderBidingFetchThread loadThread = new OrderBidingFetchThread(this, orderId, handler);
            loadThread.start();
        }
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {

        backButton.setOnClickListener(ToastUtils.createFinishListener(this));
    }

    /**
     * 编辑框不可用
     */
    private void disableInputs() {
        // 接单信息只读
        quotePriceInput.setEnabled(false);
        needHourInput.setEnabled(false);
        offerInvoiceCheckBox.setClickable(false);
        helpHandlingCheckBox.setClickable(false);
        insuranceClaimsCheckBox.setClickable(false);
        submitButton.setText(R.string.str_order_btn_biding);
        submitButton.setEnabled(false);
    }

    /**
     * 填充订单数据
     */
    final void fillOrderInfo() {
        // A null orderInfo leaves every view as it was.
        if (null != orderInfo) {
            // 订单信息
            startPointText.setText(orderInfo.getSendAddress());
            endPointText.setText(orderInfo.getConsigneeAddress());
            vehicleTypeText.setText(VanTypeUtils.getVanTypeName(context, orderInfo.getVanTypeId()));
            orderTimeText.setText(DateUtils.formatTime(orderInfo
                    .getPlanSendTime(), getString(R.string.str_order_plan_send_time)));
            remarkText.setText(orderInfo.getGoodsDesc());

            // 用已知属性做接单信息提示
            quotePriceInput.setText(String.valueOf(orderInfo.getOrderAmount()));
            needHourInput.setText(String.valueOf(orderInfo.getNeedHour()));
            // A box is ticked only when the stored value is exactly 1; for example a value of 0
            // leaves offer invoice unticked.
            offerInvoiceCheckBox.setChecked(1 == orderInfo.getInvoice());
            helpHandlingCheckBox.setChecked(1 == orderInfo.getHelpHanding());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_order_biding);

        Intent intent = getIntent();
        // orderInfo is null when the extra is missing, and then no load starts.
        orderInfo = (UserProfile) intent.getSerializableExtra("orderInfo");

        // 初始化界面元素
        initViews();

        // 侦听各个按键的事件
        bindListeners();

        // 不可编辑
        disableInputs();

        // 拉回最新订单数据
        if (null != orderInfo) {
            // 查询该订单的更新信息
            loadOrder(orderInfo.getJjOrderId());
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean processed = true;
        // Any back key release finishes the screen with a slide-out animation and counts as
        // handled; other keys go to super.
        if ((KeyEvent.KEYCODE_BACK == keyCode)
                && (KeyEvent.ACTION_UP == event.getAction())) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else {
            processed = super.onKeyUp(keyCode, event);
        }
        return processed;
    }
}
