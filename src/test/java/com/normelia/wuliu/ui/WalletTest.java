/*
 * Tests the wallet reached from the main menu: listing, binding and unbinding bank cards,
 * withdrawing against the available balance, the withdrawal history, and the limits that stop each
 * action. The static helpers open the wallet once its card adapter and wallet info have both
 * loaded, build row views straight from the adapter, and drive the bind dialog to its success
 * toast. The second test seeds five cards and a balance of 100 to reach the card limit and the
 * amount checks.
 */
package com.normelia.wuliu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.normelia.wuliu.AppTestSupport;
import com.normelia.wuliu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	static MyWalletActivity openWallet() throws Exception {
		MainActivity main = AppTestSupport.loggedInMain();
		main.findViewById(R.id.menu_my_wallet).performClick();
		MyWalletActivity wallet = AppTestSupport.next(main, MyWalletActivity.class);
		// Both fields are set by loads the screen starts on opening, and the tests need both.
		AppTestSupport.await(() -> wallet.bankCardAdapter != null && wallet.walletInfo != null);
		return wallet;
	}

	static View row(MyWalletActivity wallet, int position) {
		// Builds a fresh row view from the adapter instead of reading the list's children.
		return wallet.bankCardAdapter.getView(position, null, (ListView) wallet.findViewById(R.id.bank_card_list));
	}

	static void awaitToast(String text) {
		AppTestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void bind(MyWalletActivity wallet, String number, String name, int bank) {
		wallet.findViewById(R.id.bind_bank_card).performClick();
		wallet.bankSpinner.setSelection(bank);
		// The bank choice takes effect after setSelection returns, so the wait holds until
		// selectedBankIndex matches before the dialog is confirmed.
		AppTestSupport.await(() -> wallet.selectedBankIndex == bank);
		wallet.cardNumberInput.setText(number);
		wallet.cardNameInput.setText(name);
		wallet.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitToast("银行卡绑定成功");
	}

	@Test
	public void bindUnbindWithdrawAndHistory() throws Exception {
		AppTestSupport.startServer(null);
		MyWalletActivity wallet = openWallet();
		assertTrue(AppTestSupport.texts(wallet.getWindow().getDecorView()).contains("1580.50"));
		// Card numbers show only their first and last four digits, grouped by spaces.
		assertTrue(AppTestSupport.texts(row(wallet, 0)).contains("工商银行\n6222 **** **** 0123"));
		ListView list = (ListView) wallet.findViewById(R.id.bank_card_list);
		list.getOnItemLongClickListener().onItemLongClick(list, row(wallet, 0), 0, 0);
		// Unbinding asks first, naming the card by its last four digits; the negative button keeps
		// it.
		assertEquals("确定解除绑定尾号为0123的银行卡吗？", shadowOf(wallet.alertDialog).getMessage().toString());
		wallet.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		// a short number keeps OK disabled
		wallet.findViewById(R.id.bind_bank_card).performClick();
		Button ok = wallet.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		// Fourteen digits are too few for OK to enable; the 19-digit numbers below pass.
		wallet.cardNumberInput.setText("62220212345678");
		wallet.cardNameInput.setText("张师傅");
		assertFalse(ok.isEnabled());
		wallet.alertDialog.dismiss();

		bind(wallet, "6217001111222233334", "张师傅", 0);
		AppTestSupport.await(() -> wallet.bankCardAdapter.getCount() == 2);
		bind(wallet, "6227005555666677778", "张师傅", 2);
		AppTestSupport.await(() -> wallet.bankCardAdapter.getCount() == 3);
		// Spinner index 2 picks the bank named in the third row.
		assertEquals("建设银行\n6227 **** **** 7778\n", AppTestSupport.texts(row(wallet, 2)));

		// Removes row 1, the first card bound above, so the card ending 7778 moves up to row 1.
		list.getOnItemLongClickListener().onItemLongClick(list, row(wallet, 1), 1, 0);
		wallet.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitToast("银行卡已解除绑定");
		AppTestSupport.await(() -> wallet.bankCardAdapter.getCount() == 2);
		assertTrue(AppTestSupport.texts(row(wallet, 1)).contains("7778"));

		// Clicking a row chooses the card to withdraw to, which with an amount enables the button.
		list.getOnItemClickListener().onItemClick(list, row(wallet, 1), 1, 0);
		wallet.amountInput.setText("100");
		assertTrue(wallet.withdrawButton.isEnabled());
		wallet.withdrawButton.performClick();
		awaitToast("提现申请已提交");
		// 1580.50 minus 100 leaves 1180.5 available.
		AppTestSupport.await(() -> wallet.walletInfo.getAvailableBalance() == 1180.5);

		// above the available balance: the server refuses
		wallet.amountInput.setText("5000");
		wallet.withdrawButton.performClick();
		AppTestSupport.await(() -> !wallet.progressDialog.isShowing());
		assertEquals("可提现余额不足", ShadowToast.getTextOfLatestToast());

		wallet.findViewById(R.id.btn_draw_history).performClick();
		DrawHistoryActivity history = AppTestSupport.next(wallet, DrawHistoryActivity.class);
		// The history holds this withdrawal and one other entry of 200.
		AppTestSupport.await(() -> history.items.size() == 2);
		String shown = AppTestSupport.texts(history.listView);
		assertTrue(shown, shown.contains("100.00元") && shown.contains("200.00元"));
	}

	@Test
	public void sixthCardNoCardAndZeroAmountAreRefused() throws Exception {
		StringBuilder cards = new StringBuilder();
		// Builds five card records whose 19-digit numbers end in 1 to 5.
		for (int i = 1; i <= 5; i++) {
			cards.append(i > 1 ? "," : "").append("{\"phone\": \"13800000001\", \"bankCardId\": \"622202123456789000")
					.append(i).append("\", \"cardholder\": \"张师傅\", \"bankTypeId\": \"1\"}");
		}
		AppTestSupport.startServer("{\"drivers\": [{\"memberPhone\": \"13800000001\", \"password\": \"123456\", \"dirverName\": \"张师傅\","
				+ " \"enableWithdrawBalance\": 100}], \"cards\": [" + cards + "]}");
		MyWalletActivity wallet = openWallet();
		// Five cards reach the limit, so the bind click is refused at once with a toast.
		assertEquals(5, wallet.bankCardAdapter.getCount());
		wallet.findViewById(R.id.bind_bank_card).performClick();
		assertEquals("最多只能绑定5张银行卡", ShadowToast.getTextOfLatestToast());

		// with no card chosen the button stays disabled; a zero amount shows its message
		wallet.amountInput.setText("0");
		assertFalse(wallet.withdrawButton.isEnabled());
		ListView list = (ListView) wallet.findViewById(R.id.bank_card_list);
		// Choosing a card is what enables the button, even with the amount at zero, so the zero
		// check happens on click.
		list.getOnItemClickListener().onItemClick(list, row(wallet, 0), 0, 0);
		assertTrue(wallet.withdrawButton.isEnabled());
		wallet.withdrawButton.performClick();
		assertEquals("提现金额必须大于0", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// A lone decimal point counts as zero too.
		wallet.amountInput.setText(".");
		wallet.withdrawButton.performClick();
		assertEquals("提现金额必须大于0", ShadowToast.getTextOfLatestToast());
	}
}
