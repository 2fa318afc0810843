/*
 * Runs a designated-driving order from the owner's side against the test server. Two drivers are
 * registered and publish routes through direct posts. The owner finds each driver through 找代驾 and
 * quotes a price. The driver side's accept, settle, review and complaint steps are then sent as
 * server posts, and the owner's screens are checked after each one. The variable driver ends as
 * the last registered driver, and order holds that driver's first queried order; every later
 * driver-side post reuses both. The helpers open and complain return to known screens so the steps
 * can be chained.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;


import com.ixradex.fragment.owner.OwnerAllReviewFragment;
import com.ixradex.fragment.owner.OwnerFaultFragment;
import com.ixradex.fragment.owner.OwnerMyReviewFragment;
import com.ixradex.fragment.owner.OwnerOrderCenterFragment;
import com.ixradex.fragment.owner.OwnerOrderDetailFragment;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.fragment.owner.OwnerSendComplainFragment;
import com.ixradex.fragment.owner.OwnerSendReviewFragment;
import com.ixradex.fragment.owner.drive.OwnerRouteDriveFragment;
import com.ixradex.fragment.owner.drive.OwnerRouteDriveMatchFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J26: a car owner asks two drivers found by 找代驾 to drive, sees both orders, pays, settles, reviews and complains of one, and sees the driver's complaint in 违约记录. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnerOrdersTest {

	@Test
	public void ownerOrdersTwoDriversAndSeesTheOrders() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		// After the loop this holds the id of the driver registered last, the one every later
		// driver-side post acts as.
		int driver = 0;
		for (String d : new String[] {"13700002602", "13700002601"}) {
			// Each driver's 提供代驾 form publishes a route with its date and times
			driver = CarpoolTest.register(app.server, d);
			// The route's start address is 王府井 plus the number's last two digits, so substring(9)
			// of a number ending 2602 gives 02. The two rows therefore read 王府井02 and 王府井01 and
			// can be found by that text.
			CarProductTest.post(app.server, driver, "DesignatedDrivingRoute/AddOrUpdate", "{\"isServiceProviderRoute\":true,\"userId\":" + driver
					+ ",\"driveDateTime\":\"2030/05/01 20:00-23:00\",\"startTime\":\"2030-05-01 20:00\",\"endTime\":\"2030-05-01 23:00\",\"from\":{\"address\":\"王府井" + d.substring(9) + "\",\"lat\":39.91,\"lng\":116.41},"
					+ "\"to\":{\"address\":\"望京J26\",\"lat\":39.99,\"lng\":116.47}}");
		}
		// Filled from the route form's time picker on the first pass. It is the time the first
		// order is later expected to show.
		String time = null;
		// The first pass orders the 王府井01 driver through 发布路线 and 搜索; the second pass orders the
		// 王府井02 driver straight from the match list.
		for (String d : new String[] {"01", "02"}) {
			app.run(1000);
			app.view(R.id.owner_home_find_drive).performClick();
			assertTrue(app.until(() -> app.showing(OwnerRouteDriveMatchFragment.class) && app.texts().contains("王府井" + d), 5000));
			// The row's texts must include the route's date and time span exactly as published.
			assertTrue(MerUi.texts(CarpoolTest.row(app.fragment().getView(), "王府井" + d)).contains("2030/05/01 20:00-23:00"));
			if (d.equals("01")) {
				// 发布路线's form, 搜索: the drivers matched to his route at the form's time
				app.view(R.id.releaseRoute).performClick();
				assertTrue(app.until(() -> app.showing(OwnerRouteDriveFragment.class), 5000));
				time = ((TextView) app.view(R.id.timepicker)).getText().toString();
				app.view(R.id.search).performClick();
				assertTrue(app.until(() -> app.showing(OwnerRouteDriveMatchFragment.class) && app.texts().contains("王府井" + d), 5000));
			}
			CarpoolTest.row(app.fragment().getView(), "王府井" + d).findViewById(R.id.confirm).performClick();
			assertTrue(app.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.price) != null, 3000));
			Dialog quote = ShadowDialog.getLatestDialog();
			((TextView) quote.findViewById(R.id.price)).setText("0");
			quote.findViewById(R.id.confirm).performClick();
			assertEquals("请输入正确的价格！", ShadowToast.getTextOfLatestToast());
			((TextView) quote.findViewById(R.id.price)).setText("5" + d.charAt(1));
			quote.findViewById(R.id.confirm).performClick();
			assertTrue(app.until(() -> app.showing(OwnerOrderCenterFragment.class) && app.texts().contains("5" + d.charAt(1) + ".0元"), 5000));
			// After the first order the test returns home, so the second pass starts from the main
			// screen's 找代驾 tile.
			if (d.equals("01")) {
				UserCentreTest.home(app);
			}
		}
		// The order asked from his route shows its time, in its row and as the detail's 出发时间
		assertTrue(time, MerUi.texts(CarpoolTest.row(app.fragment().getView(), "51.0元")).contains(time));
		// Both orders wait for their drivers; driver 2601 accepts the first (his detail's 接受代驾), which opens with him, to be paid
		assertEquals(2, app.texts().stream().filter("等待司机回复"::equals).count());
		// Takes the first order in that driver's provider query. Its id is kept as JSON text so it
		// can be spliced into later request bodies unchanged.
		String order = CarProductTest.post(app.server, driver, "DesignatedDrivingOrder/QueryOrders", "{\"isServiceProvider\":true}").getAsJsonArray().get(0).getAsJsonObject().get("orderId").toString();
		String settle = "{\"orderId\":" + order + ",\"tradeType\":\"DesignatedDrivingOrder\"}";
		// The driver's confirm moves the order to 等待支付, the status open then waits for on the
		// 51.0元 row.
		CarProductTest.post(app.server, driver, "SettleOrder/OrderConfirm", settle);
		open(app, "等待支付");
		assertTrue(app.texts().contains("车主2601"));
		// The detail's date field must match the time picker text captured before the search.
		assertEquals(time, ((TextView) app.view(R.id.owner_order_center_date_ctrl)).getText().toString());
		// Paid online by Alipay, which answers unpaid: still to pay until the payment's paid notice comes
		app.view(R.id.owner_order_detail_pay_c_btn).performClick();
		assertTrue(app.until(() -> app.showing(OwnerPaymentFragment.class) && app.texts().contains("代驾服务") && app.texts().contains("￥ 51.0"), 5000));
		app.fragment().getView().findViewById(R.id.alipay).performClick();
		app.fragment().getView().findViewById(R.id.confirm).performClick();
		assertTrue(app.until(() -> app.showing(OwnerOrderDetailFragment.class) && app.texts().contains("等待支付"), 5000));
		// Posting the notify as user 0, with the payment view model's trade number and success
		// true, is what marks the order paid.
		CarProductTest.post(app.server, 0, "PaymentApi/Notify", "{\"tradeNo\":\"" + OwnerPaymentFragment.getPaymentViewModel().getTradeNo() + "\",\"success\":true}");
		// The driver asks to settle, the owner agrees: the order is complete, to be reviewed (not empty) and complained of
		CarProductTest.post(app.server, driver, "SettleOrder/SettleRequest", settle);
		open(app, "结算待确认");
		// The owner's confirm completes the order, after which its detail offers 评价.
		app.view(R.id.owner_order_detail_cc_confirm_btn).performClick();
		open(app, "评价");
		app.view(R.id.owner_order_detail_review_btn).performClick();
		assertTrue(app.until(() -> app.showing(OwnerSendReviewFragment.class), 3000));
		app.view(R.id.owner_send_review_confirm_btn).performClick();
		// An empty review is rejected with a toast and the form stays open.
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
		((TextView) app.view(R.id.owner_send_review_edt)).setText("准时稳当J26");
		app.view(R.id.owner_send_review_confirm_btn).performClick();
		assertTrue(app.until(() -> "发表评论成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
		// The complaint is sent after the review, from the detail the review returned to.
		complain(app, "绕路J26");
		open(app, "已评价");
		assertTrue(app.texts().contains("代驾1次"));
		// After one complaint the detail hides its complaint button.
		assertEquals(View.GONE, app.view(R.id.owner_order_detail_complain_btn).getVisibility());
		app.view(R.id.owner_order_detail_review_btn).performClick();
		assertTrue(app.until(() -> app.showing(OwnerMyReviewFragment.class) && app.texts().contains("准时稳当J26"), 3000));
		// The driver reviews the owner from his side (his OwnerSendReviewFragment's call): the owner's 所有评价 of 找代驾 lists it
		CarProductTest.post(app.server, driver, "Review/Add", "{\"reviewsId\":" + order + ",\"subjectId\":" + order + ",\"userId\":" + driver
				+ ",\"score\":4,\"content\":\"车主守时J26\",\"type\":\"代驾订单车主收到的评论\"}");
		// Backs out one screen at a time, half a second apart, until the 找代驾 match list is on top
		// for the menu calls below.
		while (!app.showing(OwnerRouteDriveMatchFragment.class)) {
			app.activity.onBackPressed();
			app.run(500);
		}
		OwnerCarServiceTest.menu(app, 2);
		assertTrue(app.until(() -> app.showing(OwnerAllReviewFragment.class) && app.texts().contains("车主守时J26") && app.texts().contains("车主2601"), 5000));
		// The driver complains of the owner (his OwnerSendComplainFragment's call): the owner's 违约记录 lists it
		CarProductTest.post(app.server, driver, "Complain/Add", "{\"orderId\":" + order + ",\"complainUserId\":" + driver
				+ ",\"complainContent\":\"车主迟到J27\",\"type\":\"代驾订单车主收到的投诉\"}");
		OwnerCarServiceTest.menu(app, 1);
		assertTrue(app.until(() -> app.showing(OwnerFaultFragment.class) && app.texts().contains("车主迟到J27"), 5000));
	}

	/** Back on the order list, opens the 51-yuan order and runs until its detail shows the text. */
	/** The order detail's 投诉 with the text: sent, and the detail shown again. */
	static void complain(AppDriver app, String text) {
		app.view(R.id.owner_order_detail_complain_btn).performClick();
		assertTrue(app.until(() -> app.showing(OwnerSendComplainFragment.class), 3000));
		((TextView) app.view(R.id.owner_send_complain_edt)).setText(text);
		app.view(R.id.owner_send_complain_confirm_btn).performClick();
		// Waits for both the success toast and the detail's return, so the caller can go on from
		// the detail.
		assertTrue(app.until(() -> "发送投诉成功".equals(ShadowToast.getTextOfLatestToast()) && app.showing(OwnerOrderDetailFragment.class), 3000));
	}

	/**
	 * The text doubles as the assertion message, so a failure names the status that never
	 * appeared. The 600 ms pause lets the list fill before its 51.0元 row is looked up.
	 */
	private static void open(AppDriver app, String text) {
		while (!app.showing(OwnerOrderCenterFragment.class)) {
			app.activity.onBackPressed();
			app.run(500);
		}
		app.run(600);
		CarpoolTest.row(app.fragment().getView(), "51.0元").findViewById(R.id.owner_order_center_item).performClick();
		assertTrue(text, app.until(() -> app.showing(OwnerOrderDetailFragment.class) && app.texts().contains(text), 5000));
	}
}
