/*
 * Lets the user enter a bid for an order. onCreate shows the "orderInfo" intent extra at once
 * through fillOrderInfo, then loadOrder starts OrderBidFetchThread with the order's SubOrderId.
 * The bid inputs, submitOrder and createHomeIntent are package-private, so other classes in the
 * package can reach them. The back and submit listeners are built with this activity. submitOrder
 * locks the submit button, shows a progress dialog, and passes the quote values to
 * OrderBidSubmitThread with an OrderBidResultHandler.
 */
package com.normelia.wuliu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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

public class MainOrderBidingActivity extends BaseActivity {

    private static final String TAG = MainOrderBidingActivity.class.getSimpleName();

    Context context = MainOrderBidingActivity.this;

    // 返回按键
    private ImageButton backButton;
    // 返回按键事件监听
    private View.OnClickListener backClickListener = new OrderBidBackClickListener(MainOrderBidingActivity.this);;
    // 提交按键
    Button submitButton;
    // 提交按键事件监听
    private View.OnClickListener submitClickListener = new OrderBidSubmitClickListener(MainOrderBidingActivity.this);;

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
    EditText quotePriceInput;
    // 需要运行的时间
    EditText needHourInput;
    // 提供发票
    CheckBox offerInvoiceCheckBox;
    // 是否帮助卸货
    CheckBox helpHandlingCheckBox;

    private CheckBox insuranceClaimsCheckBox;

    // 处理订单，如提交等，显示等待
    SweetAlertDialog loadingDialog;

    UserProfile orderInfo;

    /**
     * Filled in by fillOrderInfo from the login info, and set to 0 when it cannot be read.
     */
    Double currentLatitude;
    Double currentLongitude;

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

            OrderBidingHandler handler = new OrderBidingHandler(MainOrderBidingActivity.this);
            OrderBidFetchThread loadThread = new OrderBidFetchThread(this, orderId, handler);
            loadThread.start();
        }
    }

    /**
     * 提交订单
     *
     * @param orderId 订单ID
     * @param quote 报价金额
     * @param needHour 需要运行的时间
     * @param invoiceType 提供发票
     * @param handlingType 是否帮助卸货
     */
    final void submitOrder(Long orderId, Double quote, Double needHour, Long invoiceType, Long handlingType) {

        // 是否可以提交订单
        if (null != orderId) {
            // 提交订单过程中不允许再一次提交订单
            submitButton.setEnabled(false);

            // 显示处理中
            loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            // This replaces the loadingDialog reference, including one left by loadOrder.
            loadingDialog.setTitleText(getString(R.string.msg_submit_submiting));
            loadingDialog.show();

            // The submit values reach the worker thread unchanged; a null orderId returns earlier,
            // with no button change and no dialog.
            OrderBidResultHandler handler = new OrderBidResultHandler(MainOrderBidingActivity.this);
            OrderBidSubmitThread loadThread =
                    new OrderBidSubmitThread(this, orderId, quote, needHour, invoiceType, handlingType, handler);
            loadThread.start();
        }
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {

        backButton.setOnClickListener(backClickListener);

        // 为提交按钮绑定点击响应事件
        submitButton.setOnClickListener(submitClickListener);
    }

    /**
     * 填充订单数据
     */
    final void fillOrderInfo() {
        // A missing order shows a short toast, but the coordinates are still read below.
        if (null != orderInfo) {
            // 订单信息
            startPointText.setText(orderInfo.getSendAddress());
            endPointText.setText(orderInfo.getConsigneeAddress());
            vehicleTypeText.setText(VanTypeUtils.getVanTypeName(context, orderInfo.getVanTypeId()));

            orderTimeText.setText(DateUtils.formatTime(orderInfo
                    .getPlanSendTime(), getString(R.string.str_order_plan_send_time)));
            remarkText.setText(orderInfo.getGoodsDesc());

        } else {
            ToastUtils.showShort(context, R.string.str_order_info_null);
        }

        // 获取当前经纬度
        try {
            // Any exception while reading, such as a NullPointerException from a null login info,
            // sets both coordinates to 0.
            currentLatitude = appContext.getLoginInfo().getLatitude();
            currentLongitude = appContext.getLoginInfo().getLongitude();
        } catch (Exception e) {
            e.printStackTrace();
            currentLatitude = 0d;
            currentLongitude = 0d;
        }
    }

    /**
     * 转到首页
     *
     * @return 转到首页的Intent
     */
    final Intent createHomeIntent() {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP finishes every activity above an existing MainActivity in the task, rather
        // than stacking a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_order_biding);

        Intent intent = getIntent();
        // orderInfo is null when the extra is missing; the null branch in fillOrderInfo then shows
        // its toast.
        orderInfo = (UserProfile) intent.getSerializableExtra("orderInfo");

        // 初始化界面元素
        initViews();

        // 侦听各个按键的事件
        bindListeners();

        // 填充订单基本数据
        fillOrderInfo();

        // 拉回最新订单数据
        if (null != orderInfo) {
            // 查询该订单的更新信息
            loadOrder(orderInfo.getSubOrderId());
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key release, back included, is passed straight to super.
        return super.onKeyUp(keyCode, event);
    }

}
