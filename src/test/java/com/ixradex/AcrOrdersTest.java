/*
 * Drives the accessory store's order centre through AppDriver after placing orders straight
 * through the server's API with place and post. The orders are created before start, so the
 * centre's first load already lists them. Every wait is an until on the screen's visible texts,
 * which tracks the UI's changes instead of fixed delays. open taps a listed order by its product
 * name, and ok presses the latest dialog's 确定; each needs the matching screen to be showing. The
 * second test also pays for both orders and refund-applies one through the API, so both reach the
 * 待发货 state.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixradex.fragment.OrderDetailFragment;
import com.ixradex.component.IExiuControl;
import com.ixradex.fragment.acr.AcrOrderCenterFragment;
import com.ixradex.fragment.acr.AcrOrderDeliveryFragment;
import com.ixradex.fragment.acr.AcrOrderExpressInfoFragment;
import com.ixradex.fragment.acr.AcrOrderRefundFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/** J19: the accessory store's order centre: a merchant's orders listed by state, closed, delivered with their express, refunded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcrOrdersTest {

	@Test
	public void placedOrdersAreListedAndAClosedOneMovesToFinished() throws Exception {
		// The driver is built first because place and post need the server it points the app at.
		AppDriver app = new AppDriver();
		String kept = "刹车片J19";
		String closed = "火花塞J19";
		// Both orders are placed before login, so the order centre lists them on its first load
		// without a refresh.
		place(app, kept);
		place(app, closed);
		app.start(TerminalSource.Android_AcrStore, "13800000001", "demo1234");
		app.view(R.id.htm_order).performClick();
		// Waiting for both product names, not only the fragment, makes sure the list has loaded
		// its rows.
		assertTrue(app.until(() -> app.showing(AcrOrderCenterFragment.class) && app.texts().contains(kept) && app.texts().contains(closed), 5000));
		// Each order's summary line joins its item count and its freight, and a missing field
		// would show up as the text null.
		assertTrue(app.texts().stream().anyMatch(t -> t.startsWith("共 ") && t.contains("件商品(含运费") && !t.contains("null")));
		open(app, closed);
		// The close button asks for confirmation, which ok answers.
		app.view(R.id.order_wait_pay_close_btn).performClick();
		ok(app);
		// The closed order leaves the current tab while the other one stays.
		assertTrue(app.until(() -> app.showing(AcrOrderCenterFragment.class) && app.texts().contains(kept) && !app.texts().contains(closed), 5000));
		app.view(R.id.order_center_tab_finish).performClick();
		// The finished tab lists only the closed order, which the next assertion checks.
		assertTrue(app.until(() -> app.texts().contains(closed), 5000));
		assertFalse(app.texts().contains(kept));
		// Back leaves the order centre, and then the client tab's system message list must show
		// the demo repair store.
		app.activity.onBackPressed();
		app.run(1000);
		app.view(R.id.htm_client).performClick();
		app.run(1000);
		app.view(R.id.vSystemMessage).performClick();
		assertTrue(app.until(() -> app.texts().contains("演示汽修店"), 5000));
	}

	@Test
	public void paidOrdersAreDeliveredWithTheirExpressOrRefunded() throws Exception {
		AppDriver app = new AppDriver();
		String sent = place(app, "轮胎J19D");
		String refunded = place(app, "机油J19R");
		// One payment view model covers both order ids. It is sent back with a payment mode added,
		// and then Notify, using its tradeNo, reports success, so SubmitPayment has to come before
		// Notify.
		JsonObject pay = post(app, "PaymentApi/GetPaymentViewModelByOrderId", "{\"orderId\":[\"" + sent + "\",\"" + refunded + "\"],\"tradeType\":1}").getAsJsonObject();
		pay.addProperty("enumPaymentModeType", "支付宝");
		post(app, "PaymentApi/SubmitPayment", pay.toString());
		post(app, "PaymentApi/Notify", "{\"tradeNo\":\"" + pay.get("tradeNo").getAsString() + "\",\"paymentType\":\"支付宝\",\"success\":true}");
		// AcrOrder/Get takes the order id as a quoted JSON string. toString on its acrOrderNo
		// keeps the JSON quoting, so the result is a valid param for RefundApply.
		post(app, "AcrOrder/RefundApply", post(app, "AcrOrder/Get", "\"" + refunded + "\"").getAsJsonObject().get("acrOrderNo").toString());
		app.start(TerminalSource.Android_AcrStore, "13800000001", "demo1234");
		app.view(R.id.htm_order).performClick();
		assertTrue(app.until(() -> app.showing(AcrOrderCenterFragment.class), 5000));
		app.view(R.id.order_center_tab_waitsend).performClick();
		assertTrue(app.until(() -> app.texts().contains("轮胎J19D") && app.texts().contains("机油J19R"), 5000));
		open(app, "轮胎J19D");
		app.view(R.id.order_wait_get_btn_only).performClick();
		assertTrue(app.until(() -> app.showing(AcrOrderDeliveryFragment.class), 5000));
		// Confirming with no express number is refused with a toast and stays on the delivery
		// screen.
		app.view(R.id.order_delivery_confirm_btn).performClick();
		assertEquals("快递单号不能为空", ShadowToast.getTextOfLatestToast());
		((IExiuControl<String>) (Object) app.view(R.id.order_express_company)).setInputValue("顺丰");
		((IExiuControl<String>) (Object) app.view(R.id.order_express_no)).setInputValue("SF1900001");
		// With company and number filled in, confirming returns to the order centre.
		app.view(R.id.order_delivery_confirm_btn).performClick();
		assertTrue(app.until(() -> app.showing(AcrOrderCenterFragment.class) && app.texts().contains("轮胎J19D") && !app.texts().contains("机油J19R"), 5000));
		open(app, "轮胎J19D");
		app.view(R.id.order_look_express_btn).performClick();
		assertTrue(app.until(() -> app.showing(AcrOrderExpressInfoFragment.class) && app.texts().contains("SF1900001"), 5000));
		// The first back closes the express info and the second closes the order detail.
		app.activity.onBackPressed();
		app.run(500);
		app.activity.onBackPressed();
		app.run(500);
		// The 待发货 tab now holds only the refund-applied order.
		app.view(R.id.order_center_tab_waitsend).performClick();
		assertTrue(app.until(() -> app.texts().contains("机油J19R") && !app.texts().contains("轮胎J19D"), 5000));
		open(app, "机油J19R");
		// The refund button asks for confirmation before it acts.
		app.view(R.id.order_wait_refund_btn).performClick();
		ok(app);
		assertTrue(app.until(() -> app.showing(AcrOrderCenterFragment.class) && app.texts().contains("机油J19R") && !app.texts().contains("轮胎J19D"), 5000));
		open(app, "机油J19R");
		// The refund screen must show its confirmation time line and no field rendered as null.
		app.view(R.id.order_refund_state_layout).performClick();
		assertTrue(app.until(() -> app.showing(AcrOrderRefundFragment.class) && app.texts().contains("确认退款时间"), 5000));
		assertFalse(app.texts().contains("null"));
	}

	/** Opens the listed order of a product. */
	private static void open(AppDriver app, String product) {
		// order_center_lv wraps a ListView whose id is listview. Only the rows that are laid out
		// are scanned, so an order scrolled out of view is not found, and every row with a
		// matching name is clicked.
		ListView list = app.<View>view(R.id.order_center_lv).findViewById(R.id.listview);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (((android.widget.TextView) list.getChildAt(i).findViewById(R.id.order_center_content_name)).getText().toString().equals(product)) {
				list.performItemClick(list.getChildAt(i), i, i);
			}
		}
		// If no row matched, no detail opens and this assertion fails after 5000 ms. The extra
		// second after that lets the detail load its data.
		assertTrue(app.until(() -> app.showing(OrderDetailFragment.class), 5000));
		app.run(1000);
	}

	/** The merchant's purchase (ExiuMerOrderDetailView): two of a product from the demo accessory store, to its store's address. */
	private static String place(AppDriver app, String product) throws Exception {
		// One store entry in acrStoreList, holding two of the product at 45.5 plus 8.0 freight,
		// yields one order, so exactly one id is expected back.
		JsonElement r = post(app, "AcrOrder/SubmitBuyCartGetOrderIds", "{\"storeId\":2,\"deliveryType\":\"快递\",\"address\":{\"contact\":\"张三\",\"phone\":\"13800000001\","
				+ "\"address\":\"天河路1号\",\"proviceName\":\"广东省\",\"sltAreaName\":\"广州市\"},\"acrStoreList\":[{\"acrStoreId\":3,"
				+ "\"name\":\"演示汽配店\",\"sumFreight\":8.0,\"products\":[{\"productId\":0,\"name\":\"" + product + "\",\"count\":2,\"price\":45.5}]}]}");
		assertEquals(1, r.getAsJsonArray().size());
		return r.getAsJsonArray().get(0).getAsString();
	}

	/** A call of the demo merchant's app. */
	private static JsonElement post(AppDriver app, String api, String param) throws Exception {
		// param is inserted raw into the envelope, so it must already be JSON (a bare id is sent
		// as a quoted string). Only the response's result member is returned.
		HttpURLConnection c = (HttpURLConnection) new URL(app.server.url() + "/api/" + api).openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			o.write(("{\"clientCommonInfo\":{\"currentUserId\":1},\"param\":" + param + "}").getBytes("UTF-8"));
		}
		// getInputStream throws on an error status, so a failed call ends the test with an
		// IOException.
		return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().get("result");
	}

	/** Presses the confirmation dialog's 确定. */
	private static void ok(AppDriver app) {
		ArrayList<View> found = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches any view whose text contains 确定. The last match is pressed,
		// and if there is none the get throws.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
		found.get(found.size() - 1).performClick();
		app.run(300);
	}
}
