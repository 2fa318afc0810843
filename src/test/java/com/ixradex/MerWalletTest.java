/*
 * Runs the merchant's wallet end to end on the Robolectric terminal. It sets and then changes the
 * pay password with codes the server sent. It tries a refused deposit, an unpaid Alipay deposit
 * and a forced-paid one, then withdraws to a card entered on the spot and checks the statement and
 * the card list. Each step clicks by id and waits with until or fixed runs, because screens load
 * from the embedded server. The balance carries across steps (0, then 50, then 28), so the steps
 * must keep this order.
 */
package com.ixradex;

import static com.ixradex.MerUi.click;
import static com.ixradex.MerUi.dialog;
import static com.ixradex.MerUi.edit;
import static com.ixradex.MerUi.fill;
import static com.ixradex.MerUi.screen;
import static com.ixradex.MerUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.ixradex.fragment.bank.AccountBalanceDepositFragment;
import com.ixradex.fragment.bank.AccountBalanceFragment;
import com.ixradex.fragment.bank.BankAccountKitingFragment;
import com.ixradex.fragment.bank.BankListFragment;
import com.ixradex.fragment.bank.PayManagerFragment;
import com.ixradex.fragment.bank.UserAccountFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J14: the merchant's wallet: pay password, deposit, withdrawal to a new card, statement and cards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerWalletTest {

	@Test
	public void payPasswordDepositAndWithdrawalToANewCard() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_Store, "13800000001", "demo1234");
		app.view(R.id.mer_main_bottom_shop).performClick();
		app.run(1000);
		app.view(R.id.shopping).performClick();
		// The account starts at a zero balance, which the later 50 and 28 build on.
		assertTrue(app.until(() -> app.showing(UserAccountFragment.class) && app.texts().contains("￥0.0"), 5000));
		app.view(R.id.pay_manager).performClick();
		assertTrue(app.until(() -> app.showing(PayManagerFragment.class), 3000));
		app.view(R.id.set_pay_pwd).performClick();
		app.run(500);
		// The code is read only after get_code was tapped and the run settled, so verificationCode
		// returns the one just sent.
		app.view(R.id.set_pwd_get_code).performClick();
		app.run(500);
		fill(app, R.id.set_pwd_edt, "123456");
		fill(app, R.id.set_pwd_re_edt, "123456");
		fill(app, R.id.set_pwd_code_edt, app.server.verificationCode("13800000001"));
		app.view(R.id.set_ok_btn).performClick();
		assertTrue(app.until(() -> app.showing(PayManagerFragment.class) && app.view(R.id.modify_pay_pwd).isShown(), 3000));
		app.view(R.id.modify_pay_pwd).performClick();
		app.run(500);
		app.view(R.id.modify_pwd_get_code).performClick();
		app.run(500);
		// 654321 is also what the withdrawal's password dialog is given later, so both must change
		// together.
		fill(app, R.id.modify_pwd_edt, "654321");
		fill(app, R.id.modify_pwd_re_edt, "654321");
		fill(app, R.id.modify_pwd_code_edt, app.server.verificationCode("13800000001"));
		app.view(R.id.modify_pwd_confirm_btn).performClick();
		assertTrue(app.until(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
		app.run(500);
		app.activity.onBackPressed();
		app.run(500);
		app.view(R.id.goBalance).performClick();
		assertTrue(app.until(() -> app.showing(AccountBalanceFragment.class) && app.texts().contains("￥ 0.0"), 3000));

		app.view(R.id.deposit).performClick();
		app.run(500);
		// A lone dot is not a number, so the deposit screen refuses it with a toast and stays
		// open.
		fill(app, R.id.amount, ".");
		app.view(R.id.alipay).performClick();
		app.view(R.id.confirm).performClick();
		assertTrue(app.until(() -> "请输入正确的充值金额".equals(ShadowToast.getTextOfLatestToast()), 1000));
		assertTrue(app.showing(AccountBalanceDepositFragment.class));
		app.activity.onBackPressed();
		app.run(500);
		// PayTask answers unpaid by default, so this deposit fails and the balance stays at zero.
		deposit(app);
		assertTrue(app.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 3000));
		PayTask.setPaidForTest(true);
		try {
			// This time the answer is paid, and the finally restores the default for later tests.
			deposit(app);
			assertTrue(app.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
		} finally {
			PayTask.setPaidForTest(false);
		}
		app.run(500);
		// The result dialog's finish button returns to the balance, which now shows 50.
		dialog().findViewById(R.id.finish).performClick();
		assertTrue(app.until(() -> app.texts().contains("￥ 50.0"), 3000));

		app.view(R.id.withdraw).performClick();
		assertTrue(app.until(() -> app.showing(BankAccountKitingFragment.class), 3000));
		// A withdrawal needs a card. card fills one in, and the branch and amount follow.
		card(app);
		fill(app, R.id.bank_add_branch, "天河支行");
		fill(app, R.id.bank_kiting_amount, "20");
		app.view(R.id.bank_kiting_btn).performClick();
		app.run(500);
		// The pay password dialog takes the password set above, and its confirm button is found by
		// its text.
		edit(dialog()).setText("654321");
		click(dialog(), "确定");
		assertTrue(app.until(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
		app.run(500);
		dialog().findViewById(R.id.finish).performClick();
		// 20 and the fee of 2 leave 28 of the 50 paid in, each on its statement line
		assertTrue(app.until(() -> app.texts().contains("￥ 28.0"), 3000));
		click(screen(app), "收支明细");
		app.run(1500);
		// Statement entries are read as flat texts after the title. The newest comes first, so the
		// withdrawal's name is followed by its signed total.
		List<String> lines = texts(dialog());
		int title = lines.indexOf("收支明细");
		assertEquals("提现", lines.get(title + 1));
		// -22.0 is the 20 withdrawn plus the fee of 2, booked as one line.
		assertEquals("-22.0", lines.get(title + 2));
		assertTrue(lines.contains("余额：28.0") && lines.contains("充值") && lines.contains("余额：50.0"));
		// The statement is a dialog with its own header. Its back button closes it before the next
		// back press leaves the balance screen.
		dialog().findViewById(R.id.header).findViewById(com.ixradex.component.ExiuViewHeader1.BACK_ID).performClick();
		app.activity.onBackPressed();
		app.run(1000);
		app.view(R.id.goBank).performClick();
		assertTrue(app.until(() -> app.showing(BankListFragment.class) && app.texts().contains("招商银行"), 3000));
		// The bank list masks the number down to its last four digits, and 3445 ends the number
		// typed in card.
		assertTrue(app.texts().contains("**** **** **** 3445"));
	}

	/** The card on the withdrawal screen: holder, number, city and bank. */
	static void card(AppDriver app) {
		fill(app, R.id.bank_add_name, "演示用户");
		fill(app, R.id.bank_add_card_no, "6222020200112233445");
		// The city is picked in two dialogs, province then city. The longer wait lets the city
		// list load after the province is chosen.
		app.view(R.id.bank_add_city_layout).performClick();
		app.run(500);
		click(dialog(), "广东省");
		app.run(1000);
		click(dialog(), "广州市");
		app.run(500);
		// The bank type comes from its own picker dialog.
		app.view(R.id.bank_add_type_layout).performClick();
		app.run(500);
		click(dialog(), "招商银行");
		app.run(500);
	}

	/** Deposits 50 by Alipay from the balance screen. */
	private static void deposit(AppDriver app) {
		app.view(R.id.deposit).performClick();
		app.run(500);
		fill(app, R.id.amount, "50");
		app.view(R.id.alipay).performClick();
		app.view(R.id.confirm).performClick();
		// The 1500 ms run covers the payment call and the toast it leads to.
		app.run(1500);
	}
}
