/*
 * Wallet screen that shows the account balance and the list of bound bank cards, and lets the user
 * bind, unbind or withdraw to a card. onCreate looks up views and attaches listeners. Each
 * onResume starts two background runnables, one for the card list and one for the account info.
 * The stored bankCards and walletInfo are turned into views by setupBankCardList and
 * refreshBalance. Unbind and withdraw each show a progress dialog and start a worker thread that
 * reports to a handler created for that call. Many fields are package-private so the separate
 * listener and handler classes built here can read and change them.
 */
package com.normelia.wuliu.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normelia.wuliu.R;
import com.normelia.wuliu.adapter.BankCardAdapter;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.model.Order;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;

public class MyWalletActivity extends BaseActivity {
    static final String TAG = MyWalletActivity.class.getSimpleName();
    Context context;
    int cardCount = 0;
    /**
     * Raw list backing the card list view; setupBankCardList does nothing while it is still null.
     */
    List bankCards;
    Long selectedCardId;
    int selectedBankIndex;

    private Double balance;
    /**
     * Withdrawable amount, copied from walletInfo by refreshBalance; null until account info has
     * been stored.
     */
    Double availableBalance;
    String cardNumber = "";
    String cardholderName = "";

    private ImageButton backButton;
    private ImageButton drawHistoryButton;
    EditText amountInput;
    Button withdrawButton;
    private ListView bankCardListView;
    BankCardAdapter bankCardAdapter;
    private RelativeLayout bindCardLayout;
    private TextView balanceText;
    private InputMethodManager inputMethodManager;

    AlertDialog alertDialog;
    SweetAlertDialog progressDialog;

    MaterialEditText cardNameInput;
    MaterialEditText cardNumberInput;
    Spinner bankSpinner;
    LinearLayout contentLayout;

    /**
     * Account data that refreshBalance reads; refreshBalance leaves the screen unchanged while
     * this is null.
     */
    Order walletInfo;
    Handler bankCardHandler = new CardListHandler(this);

    //绑定银行卡
    private View.OnClickListener bindCardClickListener = new AddCardClickListener(this);

    //历史提现
    private View.OnClickListener drawHistoryClickListener = new DrawHistoryClickListener(this);

    //提现金额
    private TextWatcher amountWatcher = new AmountTextWatcher(this);

    //提现申请
    private View.OnClickListener withdrawClickListener = new DrawClickListener(this);

    final Handler accountInfoHandler = new CardDetailHandler(this);
    Handler bindCardHandler = new BindResultHandler(this);

    /**
     * 设置ListView高度
     *
     * @param listView
     */
    public static void setListViewHeight(ListView listView) {
        if (listView == null) {
            return;
        }

        // 获取ListAdapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Adds up the measured height of every row. Each row view is built fresh from the adapter
        // and measured with measure(0, 0), which is an UNSPECIFIED spec for both axes, so each row
        // reports its natural size.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // listView.getDividerHeight()获取子项间分隔符的高度
        // params.height设置ListView完全显示需要的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows, so n rows get n-1 dividers. For example, 3
        // rows of 60 px with a 2 px divider give 180 + 2*2 = 184 px. Math.max keeps an empty
        // adapter at zero dividers instead of -1.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        // Setting the params again asks for a new layout pass with the computed height.
        listView.setLayoutParams(params);
    }


    /**
     * 删除银行卡
     *
     * @param cardId 银行卡Id
     */
    void unbindCard(final Long cardId) {
        // A null id only shows a toast; no dialog is shown and no thread is started.
        if (cardId == null) {
            ToastUtils.showShort(context, getString(R.string.msg_unbind_card_info_error));
            return;
        }

        // The dialog is kept in the progressDialog field, where other classes in this package can
        // reach it. Each call replaces the previous reference.
        progressDialog = new SweetAlertDialog(MyWalletActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText(getString(R.string.msg_unbind_binding)).show();

        // A new result handler is created for each request, and the worker thread is given the
        // card id and that handler.
        UnbindResultHandler unbindResultHandler = new UnbindResultHandler(this);
        new CardDetailThread(this, cardId, unbindResultHandler).start();
    }


    /**
     * 提现申请
     *
     * @param cardId 银行卡Id
     * @param amount 金额
     */
    final void withdraw(final Long cardId, final Double amount) {
        // A missing card id gets the same error toast as unbinding, and nothing else happens.
        if (cardId == null) {
            ToastUtils.showShort(context, getString(R.string.msg_unbind_card_info_error));
            return;
        }

        // Disabled before the request starts, so repeated taps cannot start a second withdrawal
        // meanwhile; this method never enables it again.
        withdrawButton.setEnabled(false);

        progressDialog = new SweetAlertDialog(MyWalletActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText(getString(R.string.msg_draw_drawing)).show();

        DrawResultHandler drawResultHandler = new DrawResultHandler(this);
        // The amount is passed on as given; this method checks neither its range nor the available
        // balance.
        new DrawThread(this, cardId, amount, drawResultHandler).start();
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.btn_back);
        drawHistoryButton = (ImageButton) findViewById(R.id.btn_draw_history);
        amountInput = (EditText) findViewById(R.id.edit_withdrawal_amount);
        withdrawButton = (Button) findViewById(R.id.btn_confirm_withdrawal);
        bankCardListView = (ListView) findViewById(R.id.bank_card_list);
        bindCardLayout = (RelativeLayout) findViewById(R.id.bind_bank_card);
        balanceText = (TextView) findViewById(R.id.txt_wallet_balance_sum);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }


    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        backButton.setOnClickListener(ToastUtils.createFinishListener(this));
        drawHistoryButton.setOnClickListener(drawHistoryClickListener);
        amountInput.addTextChangedListener(amountWatcher);

        withdrawButton.setOnClickListener(withdrawClickListener);

        bindCardLayout.setOnClickListener(bindCardClickListener);
    }


    /**
     * 绑定银行卡列表数据
     */
    final void setupBankCardList() {
        // Skipped while bankCards is null. Each call builds a new adapter and new item listeners
        // instead of updating the old ones.
        if (bankCards != null) {
            bankCardAdapter = new BankCardAdapter(context, bankCards, R.layout.item_my_wallet_bank_card);
            bankCardListView.setAdapter(bankCardAdapter);
            // Must come after setAdapter, because the height is measured from the adapter's rows.
            setListViewHeight(bankCardListView);

            bankCardListView.setOnItemClickListener(new BankCardItemClickListener(this));

            bankCardListView.setOnItemLongClickListener(new BankCardLongClickListener(this));
        }
    }


    final void refreshBalance() {
        if (walletInfo != null) {
            //钱包总额
            Log.d(TAG, walletInfo.getAccountBalance() + "");
            // The total balance is read from getAccountBalance and the withdrawable amount from
            // getAvailableBalance.
            balance = walletInfo.getAccountBalance();
            availableBalance = walletInfo.getAvailableBalance();

            // Fills the placeholder in the format string with balance through getString(id, args).
            balanceText.setText(getString(R.string.str_wallet_balance_num, balance));

            String text = getString(R.string.str_wallet_available_balance, availableBalance);
            SpannableString ss = new SpannableString(text);
            // A size of 16 with dip set to true is in density-independent pixels. The span covers
            // the whole string, so the hint draws at that size whatever the field's own text size
            // is.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
            ss.setSpan(ass, 0, ss.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Wrapped as an immutable SpannedString, which keeps the size span on the hint.
            amountInput.setHint(new SpannedString(ss));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any view or listener setup, so code that reads the context field later gets
        // this activity.
        context = this;

        setContentView(R.layout.activity_my_wallet);
        initViews();
        bindListeners();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        // Both fetches run again on every resume, so the card list and the balance reload each
        // time the screen comes to the front. The two threads run in parallel, and their results
        // can arrive in either order.
        new Thread(new CardListRunnable(this)).start();

        new Thread(new AccountInfoRunnable(this)).start();

        super.onResume();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On key-up, Back finishes the screen with a left-to-right slide and consumes the event;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            this.finish();

            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }
}
