/*
 * Shows an order whose bid succeeded and runs its scan steps. onCreate reads the "orderInfo"
 * intent extra and calls loadOrder with its JjOrderId. fillOrderInfo sets up the scan button from
 * orderStatus; onCreate does not call it. onActivityResult checks a scan result with request code
 * 1 against the SubOrderId, then sends it to scanDeliver when orderStatus is 1 or to confirmScan
 * when it is 2, and each starts a worker thread with its own handler. The scan button and the
 * phone number use listeners built with this activity.
 */
package com.normelia.wuliu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.DateUtils;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.common.VanTypeUtils;
import com.normelia.wuliu.model.UserProfile;

public class MainOrderBidingSuccessActivity extends BaseActivity {

    private static final String TAG = MainOrderBidingSuccessActivity.class.getSimpleName();

    Context context = MainOrderBidingSuccessActivity.this;

    // 返回按键
    private ImageButton backButton;

    Button scanButton;
    /**
     * Built during construction and attached in bindListeners.
     */
    private View.OnClickListener scanClickListener = new OrderSweepClickListener(MainOrderBidingSuccessActivity.this);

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
    // 联系人信息
    private TextView contactText;
    // 联系电话
    private TextView contactNumberText;
    // 联系电话点击响应事件监听器
    private View.OnClickListener contactClickListener = new OrderDialClickListener(MainOrderBidingSuccessActivity.this);

    // 报价金额
    private TextView quotePriceText;

    // 处理订单，如提交等，显示等待
    SweetAlertDialog loadingDialog;

    UserProfile orderInfo;

    // 获取扫二维码结果
    private String scanResult = "";

    // 当前处理状态
    int orderStatus = 0;

    /**
     * 初始化
     */
    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.btn_back);

        scanButton = (Button) findViewById(R.id.btn_order_trade_scan_tdc);

        // 订单信息
        startPointText = (TextView) findViewById(R.id.txt_start_point);
        endPointText = (TextView) findViewById(R.id.txt_end_point);
        vehicleTypeText = (TextView) findViewById(R.id.txt_vehicle_type);
        orderTimeText = (TextView) findViewById(R.id.txt_order_time);

        remarkText = (TextView) findViewById(R.id.txt_order_remark);

        // 联络方式
        contactText = (TextView) findViewById(R.id.txt_order_contact);
        contactNumberText = (TextView) findViewById(R.id.txt_order_contact_number);

        // 接单信息
        quotePriceText = (TextView) findViewById(R.id.txt_order_contact_quote_price);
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

            OrderSuccessInfoHandler handler = new OrderSuccessInfoHandler(MainOrderBidingSuccessActivity.this);
            OrderSuccessInfoThread loadThread = new OrderSuccessInfoThread(this, orderId, handler);
            loadThread.start();
        }
    }

    /**
     * 根据code进行扫描配送处理
     *
     * @param orderId 订单ID
     * @param code 扫描得到的code
     */
    private void scanDeliver(Long orderId, String code) {
        // Called only from onActivityResult, which has already shown the progress dialog, so no
        // dialog is created here.
        OrderSweepResultHandler handler = new OrderSweepResultHandler(MainOrderBidingSuccessActivity.this);
        OrderSweepDeliverThread loadThread = new OrderSweepDeliverThread(this, orderId, code, handler);
        loadThread.start();
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {

        backButton.setOnClickListener(ToastUtils.createFinishListener(this));

        scanButton.setOnClickListener(scanClickListener);

        // 为电话号码添加绑定点击响应事件
        contactNumberText.setOnClickListener(contactClickListener);
    }

    /**
     * 根据code进行扫描确认
     *
     * @param orderId 订单ID
     * @param code 扫描得到的code
     */
    private void confirmScan(Long orderId, String code) {
        // Like scanDeliver, this is called only after onActivityResult has shown its dialog; it is
        // used when orderStatus is 2.
        OrderBidFinishHandler handler = new OrderBidFinishHandler(MainOrderBidingSuccessActivity.this);
        OrderReceiveThread loadThread = new OrderReceiveThread(this, orderId, code, handler);
        loadThread.start();
    }

    /**
     * 填充订单数据
     */
    final void fillOrderInfo() {
        // getSubOrderId() is required too, because it is the sub-order id that scan results are
        // matched against.
        if ((null != orderInfo) && (null != orderInfo.getOrderStatus()) && (null != orderInfo.getSubOrderId())) {

            orderStatus = orderInfo.getOrderStatus().intValue();

            Log.d(TAG, "subOrderStatus：" + String.valueOf(orderStatus));

            // Statuses 0 and 1 both use the deliver label, but only 1 enables the button; 2 uses
            // the confirm label on a green background; 3 shows the finished label disabled; any
            // other value shows a toast and disables the button.
            switch (orderStatus) {
                case 0:
                    scanButton.setText(R.string.str_order_sweep_deliver);
                    scanButton.setEnabled(false);
                    break;
                case 1:
                    scanButton.setText(R.string.str_order_sweep_deliver);
                    scanButton.setEnabled(true);
                    break;
                case 2:
                    scanButton.setText(R.string.str_order_sweep_confirm);
                    scanButton.setBackgroundResource(R.drawable.btn_style_green);
                    // 开启
                    scanButton.setEnabled(true);
                    break;
                case 3:
                    scanButton.setText(R.string.str_order_bid_finish);
                    scanButton.setEnabled(false);
                    break;
                default:
                    ToastUtils.showShort(context, getString(R.string.order_status_error));
                    scanButton.setEnabled(false);
                    break;
            }
            // 订单信息
            startPointText.setText(orderInfo.getSendAddress());
            endPointText.setText(orderInfo.getConsigneeAddress());
            vehicleTypeText.setText(VanTypeUtils.getVanTypeName(context, orderInfo.getVanTypeId()));
            orderTimeText.setText(DateUtils.formatTime(orderInfo
                    .getPlanSendTime(), getString(R.string.str_order_plan_send_time)));
            remarkText.setText(orderInfo.getGoodsDesc());

            // 用已知属性做接单信息提示
            contactText.setText(getString(R.string.str_order_contact_info, orderInfo.getSendName(), orderInfo.getCompanyName()));
            // setFlags replaces all paint flags with underline alone, so anti-aliasing has to be
            // turned back on afterwards.
            contactNumberText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            contactNumberText.getPaint().setAntiAlias(true);//抗锯齿

            contactNumberText.setText(orderInfo.getSendPhone());
            // The order amount fills the format argument of the quote string.
            quotePriceText.setText(getString(R.string.str_order_contact_quote_amount, orderInfo.getOrderAmount()));
        } else {
            // When the order, its status or its sub-order id is missing, the views stay blank and
            // scanning is disabled.
            ToastUtils.showShort(context, getString(R.string.msg_locate_fetch_order_fail));
            scanButton.setEnabled(false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result shows the processing dialog before the request code is checked; results
        // that are not OK skip it and go straight to super.
        if (Activity.RESULT_OK == resultCode) {
            loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            loadingDialog.setTitleText(getString(R.string.msg_process_processing));
            loadingDialog.show();
            switch (requestCode) {
                case 1:
                    try {
                        // 获取扫描结果
                        scanResult = data.getStringExtra("result");
                        Log.d(TAG, "subOrderId:" + orderInfo.getSubOrderId());
                        Log.d(TAG, "Result startCityCode:" + scanResult);

                        // 分割返回结果
                        String[] orderScan = scanResult.split(",");

                        // 判断扫描结果是否与订单匹配
                        if (!String.valueOf(orderInfo.getSubOrderId()).equals(orderScan[0])) {
                            loadingDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            loadingDialog.setTitleText(getString(R.string.order_match_error));
                            break;
                        }

                        switch (orderStatus) {
                            case 1:
                                // 进行配送处理
                                String deliverCode = orderScan[1];
                                scanDeliver(orderInfo.getSubOrderId(), deliverCode);
                                break;
                            case 2:
                                // 进行确认处理
                                String confirmCode = orderScan[1];
                                confirmScan(orderInfo.getSubOrderId(), confirmCode);
                                break;
                            default:
                                ToastUtils.showShort(context, getString(R.string.order_status_error));
                                break;

                        }
                    } catch (Exception e) {
                        // Any failure above, such as a null result or a missing code part, changes
                        // the progress dialog into an error dialog with the failure title.
                        String errorMessage = getString(R.string.msg_process_fail);
                        Log.e(TAG, errorMessage + e);
                        loadingDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        loadingDialog.setTitleText(getString(R.string.msg_process_fail));
                    }
                    break;
            }
        }
        // super gets every result, matched or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_order_biding_success);

        Intent intent = getIntent();
        orderInfo = (UserProfile) intent.getSerializableExtra("orderInfo");

        // 初始化界面元素
        initViews();

        // 侦听各个按键的事件
        bindListeners();

        // 拉回最新订单数据
        if (null != orderInfo) {
            // 查询该订单的更新信息
            loadOrder(orderInfo.getJjOrderId());
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean processed = true;
        // A back key release finishes the screen with the slide-out animation; other keys go to
        // super.
        if ((KeyEvent.KEYCODE_BACK == keyCode)
                && (KeyEvent.ACTION_UP == event.getAction())) {

            // 退出
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else {
            processed = super.onKeyUp(keyCode, event);
        }
        return processed;
    }

}
