/*
 * Robolectric tests of the merchant's trade screen. The orders are seeded through MerSteps.post,
 * as car owners and another merchant would send them, and then checked through the UI. refundAsked
 * creates orders with an open refund request. position, row and status find an order's list row by
 * its OrderViewModel id, scrolling to the row so its views exist. The first test covers the
 * incoming tab: a refund above the order amount, a full refund, a refusal and two detail screens.
 * The second covers the outgoing tab, where the store pays a pushed coupon order while PayTask is
 * forced to answer paid.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixradex.fragment.mer.MerTradeDetailFragment;
import com.ixradex.fragment.mer.MerTradeFragment;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.model.order.OrderViewModel;
import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J8: car owners' orders at the store ask refunds; the merchant refuses too much, refunds one, refuses the other, opens the detail, and a paid one's names its payment mode; the store pays another store's coupon order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerTradeTest {

	@Test
	public void merchantRefundsAnOrderWithinItsAmountRefusesAnotherAndOpensTheDetail() throws Exception {
		AppDriver app = MerSteps.start();
		int owner = MerSteps.register(app.server, "13700001203", "赵车主");
		// Each refundAsked order totals 300 (two at 150), which is the ceiling the refund amounts
		// below are checked against.
		int order = refundAsked(app, owner);
		int other = refundAsked(app, owner);
		// A third order, paid with WeChat: the owner's payment screen's calls, then the paid notice
		String as = "{\"clientCommonInfo\":{\"currentUserId\":" + owner + "},\"param\":";
		int paid = MerSteps.post(app.server, "Order/Submit", as + "{\"storeId\":2,\"userId\":" + owner + ",\"orderType\":\"车主购买商品或服务\",\"finalAmount\":80.0,"
				+ "\"productsOrCoupons\":[{\"productName\":\"洗车J8\",\"productUnitPrice\":80.0,\"count\":1}]}}").getAsJsonObject().get("orderId").getAsInt();
		// The order id goes as a one-element array of strings. The answered model is then edited
		// and sent back whole as SubmitPayment's param.
		JsonObject pay = MerSteps.post(app.server, "PaymentApi/GetPaymentViewModelByOrderId", as + "{\"orderId\":[\"" + paid + "\"],\"tradeType\":6}}").getAsJsonObject();
		pay.addProperty("enumPaymentModeType", "微信App支付");
		pay = MerSteps.post(app.server, "PaymentApi/SubmitPayment", as + pay + "}").getAsJsonObject();
		// The notify call carries no clientCommonInfo. It is keyed only by the trade number that
		// SubmitPayment answered, and success true marks that trade paid.
		MerSteps.post(app.server, "PaymentApi/Notify", "{\"param\":{\"tradeNo\":\"" + pay.get("tradeNo").getAsString() + "\",\"paymentType\":\"微信App支付\",\"success\":true}}");
		// The trade list opens from here. The until calls below poll because the list loads from
		// the server.
		MerSteps.click(app, R.id.wx_pay);
		assertTrue(app.until(() -> app.showing(MerTradeFragment.class), 5000));
		assertTrue(app.until(() -> "退款待确认".equals(status(app, order)), 5000));
		// 350 is above the 300 ordered, so the refund is refused. The status, read right after
		// refund's wait, must therefore be unchanged.
		refund(app, order, "350");
		assertEquals("退款待确认", status(app, order));
		// Exactly the order amount is accepted, and the status moves to refunded.
		refund(app, order, "300");
		assertTrue(app.until(() -> "已退款".equals(status(app, order)), 5000));
		// A refused refund puts the order back where it was
		row(app, other).findViewById(R.id.trade_in_reject_btn).performClick();
		// The other order was never paid, so refusing its refund must put it back to awaiting
		// payment.
		ok(ShadowDialog.getLatestDialog());
		assertTrue(app.until(() -> "待付款".equals(status(app, other)), 5000));
		// The list is fetched once and is reused after the back press below, so the trade fragment
		// must still hold the same ListView then.
		ListView list = find(app.fragment().getView(), ListView.class);
		// performItemClick needs the row view and its adapter position. position reads the
		// position from the adapter, not from the visible children.
		list.performItemClick(row(app, order), position(list, order), 0);
		assertTrue(app.until(() -> app.showing(MerTradeDetailFragment.class), 5000));
		assertTrue(MerSteps.shows(app, "已退款", 5000));
		// The paid order's detail names the mode it was paid with
		app.activity.onBackPressed();
		// The third order was paid but the merchant has not confirmed it, so its status is
		// awaiting payment confirmation.
		assertTrue(app.until(() -> app.showing(MerTradeFragment.class) && "支付待确认".equals(status(app, paid)), 5000));
		list.performItemClick(row(app, paid), position(list, paid), 0);
		assertTrue(app.until(() -> app.showing(MerTradeDetailFragment.class) && app.texts().contains("洗车J8"), 5000));
		assertEquals("微信App支付", ((TextView) app.view(R.id.owner_pay_way)).getText().toString());
		// Each value shows beside its label, whole, and each label on one line, once laid out
		app.run(500);
		for (int id : new int[] {R.id.owner_name, R.id.owner_count, R.id.owner_price, R.id.owner_account, R.id.owner_status, R.id.owner_pay_way, R.id.final_amount}) {
			TextView value = app.view(id);
			// A value counts as whole when its view is at least as wide as the measured text plus
			// both total paddings. An empty value fails at once.
			assertTrue(value.getText().length() > 0 && value.getWidth() >= value.getPaint().measureText(value.getText().toString()) + value.getTotalPaddingLeft() + value.getTotalPaddingRight());
			// The label is taken to be the first child of the value's parent.
			assertEquals(1, ((TextView) ((ViewGroup) value.getParent()).getChildAt(0)).getLineCount());
		}
	}

	@Test
	public void paymentsTabListsWhatTheStorePaysNotItsCustomersOrders() throws Exception {
		AppDriver app = MerSteps.start();
		int owner = MerSteps.register(app.server, "13700001204", "钱车主");
		// A customer's order at the demo store, kept so the end of the test can show that the
		// outgoing tab leaves it out.
		int theirs = refundAsked(app, owner);
		// Another merchant's store pushes a coupon to the demo store for 50, as its coupon push screen sends it
		int merchant = MerSteps.register(app.server, "13700001205", "孙老板");
		String as = "{\"clientCommonInfo\":{\"currentUserId\":" + merchant + "},";
		// isAddNew with isFinalStep creates the other store in one call. Its storeId becomes the
		// seller in the push order below.
		int store = MerSteps.post(app.server, "Store/CreateOrUpdateStep", as + "\"isAddNew\":true,\"isFinalStep\":true,\"param\":{\"name\":\"孙记轮胎\","
				+ "\"areaCode\":\"440106\"}}").getAsJsonObject().get("storeId").getAsInt();
		int coupon = MerSteps.post(app.server, "Coupon/Issue", as + "\"param\":{\"storeId\":" + store + ",\"name\":\"轮胎券J8\",\"couponType\":\"优惠券\","
				+ "\"faceValue\":50,\"inventory\":5,\"couponPara\":{\"periodOfValidity\":30,\"consumMaxCount\":1,\"scopeType\":\"本店\"}}}").getAsJsonObject().get("couponStoreId").getAsInt();
		// recieveStoreId 2 makes the demo store the buyer, so this is an order the demo store pays
		// and lists under its outgoing tab.
		int order = MerSteps.post(app.server, "Order/Submit", as + "\"param\":{\"storeId\":" + store + ",\"recieveStoreId\":2,\"orderType\":\"商家之间推送券\","
				+ "\"finalAmount\":50,\"productsOrCoupons\":[{\"couponStoreId\":" + coupon + ",\"count\":1}]}}").getAsJsonObject().get("orderId").getAsInt();
		MerSteps.click(app, R.id.wx_pay);
		assertTrue(app.until(() -> app.showing(MerTradeFragment.class), 5000));
		MerSteps.click(app, R.id.tab_trade_out);
		// status is null until the row appears, so this poll waits for the outgoing list to load.
		assertTrue(app.until(() -> status(app, order) != null, 5000));
		// The row names the selling store, and its price is the coupon's face value of 50.
		assertEquals("孙记轮胎", ((TextView) row(app, order).findViewById(R.id.trade_account)).getText().toString());
		assertEquals("50.0", ((TextView) row(app, order).findViewById(R.id.trade_price)).getText().toString());
		// 付款 by Alipay, paid by the test's own answer: the detail shows the amount paid, the row no longer waits for payment
		row(app, order).findViewById(R.id.trade_out_pay_btn).performClick();
		assertTrue(app.until(() -> app.showing(OwnerPaymentFragment.class) && app.texts().contains("￥ 50.0"), 5000));
		// The forced paid answer is global state, so it is reset in finally for every later test,
		// whether or not the assertions pass.
		PayTask.setPaidForTest(true);
		try {
			MerSteps.click(app, R.id.alipay);
			MerSteps.click(app, R.id.confirm);
			assertTrue(app.until(() -> app.showing(MerTradeDetailFragment.class) && "支付成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		} finally {
			PayTask.setPaidForTest(false);
		}
		// mer_final_price may not exist until the detail is inflated, hence the null check inside
		// the poll.
		assertTrue(app.until(() -> app.view(R.id.mer_final_price) != null && "50.0".equals(((TextView) app.view(R.id.mer_final_price)).getText().toString()), 5000));
		// The number of screens stacked between payment and detail is not fixed, so back is
		// pressed until the list shows again.
		while (!app.showing(MerTradeFragment.class)) {
			app.activity.onBackPressed();
			app.run(500);
		}
		// Leaving the outgoing tab and returning after a second gives it a fresh look before the
		// status is polled.
		MerSteps.click(app, R.id.tab_trade_in);
		app.run(1000);
		MerSteps.click(app, R.id.tab_trade_out);
		assertTrue(app.until(() -> "支付待确认".equals(status(app, order)), 5000));
		// Once paid, the row's action buttons are hidden. The next assertion checks that the
		// customer's order is absent from the outgoing list, which position reports as -1.
		assertEquals(View.GONE, row(app, order).findViewById(R.id.trade_out_btn_layout).getVisibility());
		// The customer's order at the store is the store's to collect, not to pay
		assertEquals(-1, position(find(app.fragment().getView(), ListView.class), theirs));
	}

	/** A car owner's order at the store, as the owner's pay screen sends it, whose refund the owner then asks for. */
	private static int refundAsked(AppDriver app, int owner) throws Exception {
		// The order is submitted as the owner, for store 2. RequestRefund takes the bare order id
		// as its param.
		int order = MerSteps.post(app.server, "Order/Submit", "{\"clientCommonInfo\":{\"currentUserId\":" + owner + "},\"param\":{\"storeId\":2,\"userId\":"
				+ owner + ",\"orderType\":\"车主购买商品或服务\",\"finalAmount\":300.0,\"productsOrCoupons\":[{\"productName\":\"马牌轮胎\",\"productUnitPrice\":150.0,"
				+ "\"count\":2}]}}").getAsJsonObject().get("orderId").getAsInt();
		MerSteps.post(app.server, "Order/RequestRefund", "{\"clientCommonInfo\":{\"currentUserId\":" + owner + "},\"param\":" + order + "}");
		return order;
	}

	/** The order's row's 同意 button, the amount typed into the dialog, 确定. */
	private static void refund(AppDriver app, int order, String amount) {
		// The amount goes into the first EditText of the latest dialog. The 1500 ms run lets the
		// server call and the list reload finish before callers read the status.
		row(app, order).findViewById(R.id.trade_in_confirm_btn).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		find(d.getWindow().getDecorView(), EditText.class).setText(amount);
		ok(d);
		app.run(1500);
	}

	/** The dialog's 确定. */
	private static void ok(Dialog d) {
		((ViewGroup) find(d.getWindow().getDecorView(), Button.class).getParent()).getChildAt(1).performClick();
	}

	/**
	 * Returns null when the order has no row, so polls that compare with equals keep waiting
	 * instead of throwing.
	 */
	private static String status(AppDriver app, int order) {
		View row = row(app, order);
		return row == null ? null : ((TextView) row.findViewById(R.id.trade_status)).getText().toString();
	}

	/** The order's row in the trade list, scrolled to. */
	private static View row(AppDriver app, int order) {
		// setSelection scrolls the row into view and the 200 ms run lays it out. The child index
		// is the position minus the first visible one, since a ListView holds only its visible
		// rows as children.
		ListView list = find(app.fragment().getView(), ListView.class);
		int i = position(list, order);
		if (i < 0) {
			return null;
		}
		list.setSelection(i);
		app.run(200);
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	/**
	 * Scans the adapter in order and skips items that are not OrderViewModel. A missing list or
	 * adapter gives -1, the same as an absent order.
	 */
	private static int position(ListView list, int order) {
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof OrderViewModel && ((OrderViewModel) o).getOrderId() == order) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Searches depth-first, each parent before its children. The first match wins, and null means
	 * there is none under v.
	 */
	private static <T extends View> T find(View v, Class<T> c) {
		if (c.isInstance(v)) {
			return c.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), c);
			if (t != null) {
				return t;
			}
		}
		return null;
	}
}
