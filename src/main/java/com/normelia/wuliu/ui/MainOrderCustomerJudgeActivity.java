/*
 * Shows a finished order with its evaluation score and description. onCreate fills the views at
 * once from the "orderInfo" intent extra, then loadJudge shows a progress dialog and starts
 * OrderJudgeInfoThread with the SubOrderId and an OrderJudgeInfoHandler. The SMS and phone buttons
 * use listeners built with this activity during construction. A back button tap or a back key
 * release finishes the screen.
 */
package com.normelia.wuliu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.DateUtils;
import com.normelia.wuliu.common.JudgeLevelUtils;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.common.VanTypeUtils;
import com.normelia.wuliu.model.UserProfile;

public class MainOrderCustomerJudgeActivity extends BaseActivity {

    private static final String TAG = MainOrderCustomerJudgeActivity.class.getSimpleName();

    Context context = MainOrderCustomerJudgeActivity.this;

    // 返回按键
    private ImageButton backButton;

    // 用户名
    private TextView contactText;

    // 客户电话、短信按键
    private ImageButton smsButton, phoneButton;

    // 起点
    private TextView startPointText;
    // 终点
    private TextView endPointText;
    // 车型
    private TextView vehicleTypeText;
    // 派单时间
    private TextView orderTimeText;

    /**
     * Set only when fillOrderInfo finds a score of 0 or more.
     */
    private RatingBar ratingBar;

    private TextView judgeDescText;

    // 短信点击响应事件监听器
    private View.OnClickListener smsClickListener = new OrderSmsClickListener(MainOrderCustomerJudgeActivity.this);
    // 电话点击响应事件监听器
    private View.OnClickListener phoneClickListener = new OrderCallClickListener(MainOrderCustomerJudgeActivity.this);

    // 处理订单，如提交等，显示等待
    SweetAlertDialog loadingDialog;

    UserProfile orderInfo;

    /**
     * 初始化
     */
    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.btn_back);

        // 用户名
        contactText = (TextView) findViewById(R.id.txt_order_contact);

        // 订单信息
        startPointText = (TextView) findViewById(R.id.txt_start_point);
        endPointText = (TextView) findViewById(R.id.txt_end_point);
        vehicleTypeText = (TextView) findViewById(R.id.txt_vehicle_type);
        orderTimeText = (TextView) findViewById(R.id.txt_order_time);
        // 评价信息
        ratingBar = (RatingBar) findViewById(R.id.rb_order_judge_level);
        judgeDescText = (TextView) findViewById(R.id.txt_order_judge_desc);

        smsButton = (ImageButton) findViewById(R.id.ibtn_customer_sms);
        phoneButton = (ImageButton) findViewById(R.id.ibtn_customer_phone);
    }

    /**
     * 根据提供的订单ID加载评价信息
     *
     * @param orderId 订单ID
     */
    private void loadJudge(Long orderId) {

        // 是否可以加载订单
        if (null != orderId) {
            // 显示加载订单信息中
            loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            loadingDialog.setTitleText(getString(R.string.msg_load_loading));
            loadingDialog.show();

            OrderJudgeInfoHandler handler = new OrderJudgeInfoHandler(MainOrderCustomerJudgeActivity.this);
            OrderJudgeInfoThread loadThread = new OrderJudgeInfoThread(this, orderId, handler);
            loadThread.start();
        }
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        backButton.setOnClickListener(ToastUtils.createFinishListener(this));

        // 为短信添加绑定点击响应事件
        smsButton.setOnClickListener(smsClickListener);

        // 为电话添加绑定点击响应事件
        phoneButton.setOnClickListener(phoneClickListener);
    }

    /**
     * 填充订单数据
     */
    final void fillOrderInfo() {
        // A null orderInfo leaves every view blank.
        if (null != orderInfo) {

            // 订单信息
            contactText.setText(getString(R.string.str_order_contact_info, orderInfo.getSendName(), orderInfo.getCompanyName()));
            startPointText.setText(orderInfo.getSendAddress());
            endPointText.setText(orderInfo.getConsigneeAddress());
            vehicleTypeText.setText(VanTypeUtils.getVanTypeName(context, orderInfo.getVanTypeId()));
            orderTimeText.setText(DateUtils.formatTime(orderInfo
                    .getPlanSendTime(), getString(R.string.str_order_plan_send_time)));

            // 用已有数据填写基本评价信息
            // 评级
            if ((null != orderInfo.getEvaluationScore()) && (-1 < orderInfo.getEvaluationScore())) {
                ratingBar.setRating(orderInfo.getEvaluationScore());
                // 评价描述
                judgeDescText.setText(JudgeLevelUtils.getJudgeLevelDesc(context, String.valueOf(orderInfo.getEvaluationScore())));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_order_customer_judge);

        Intent intent = getIntent();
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
            loadJudge(orderInfo.getSubOrderId());
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean processed = true;
        // A back key release finishes the screen with a slide-out animation and counts as handled;
        // other keys go to super.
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
