/*
 * Drives the car-owner app end to end through carpooling with Robolectric, with AppDriver tapping
 * views, waiting on screens and posting straight to the ApiServer. The first test seeds a second
 * user's pool route through server posts. It then walks the passenger through quote, acceptance,
 * payment, settlement, complaint and review, switching accounts between the two users. The second
 * test seeds a rider's routes and walks a provider through the qualification form and publishing
 * pool and drive routes. The helpers find list rows by their exact text and register extra users,
 * and publishAndLook returns the form's date and time so later steps can compare order rows with
 * it.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.owner.OwnerCheckDPRFragment;
import com.ixradex.fragment.owner.OwnerMemberDetailFragment;
import com.ixradex.fragment.owner.OwnerMyReviewFragment;
import com.ixradex.fragment.owner.OwnerOrderCenterFragment;
import com.ixradex.fragment.owner.OwnerOrderDetailFragment;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.fragment.owner.OwnerSendReviewFragment;
import com.ixradex.fragment.owner.drive.OwnerRouteDriveFragment;
import com.ixradex.fragment.owner.drive.OwnerRouteDriveMatchFragment;
import com.ixradex.fragment.owner.pool.OwnerMyPoolFragment;
import com.ixradex.fragment.owner.pool.OwnerPoolPartnerFragment;
import com.ixradex.fragment.owner.pool.OwnerRoutePoolFragment;
import com.ixradex.fragment.owner.pool.OwnerRoutePoolMatchFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** J29: a passenger publishes his route, finds another user's pool route with 广州's reference price, quotes, has the order accepted, to pay under 进行中, and then the driver among his pool friends; a provider qualifies, publishes pool and drive routes and sees the other user's routes matched. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarpoolTest {

	@Test
	public void passengerFindsAnotherOwnersPoolRouteAndOrdersASeat() throws Exception {
		// The main account acts as the passenger here. The driver is registered beside him, and
		// his returned id is the caller for the later server posts made on his behalf.
		AppDriver app = new AppDriver().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		int driver = register(app.server, "13700002901");
		// The driver's 提供拼车 form publishes a route with its date and times, then switches it off and on again
		int route = CarProductTest.post(app.server, driver, "Carpool/AddRoute", "{\"isServiceProviderRoute\":true,\"userId\":" + driver
				+ ",\"siteCount\":\"3\",\"departureStartDate\":\"2030/05/01\",\"departureStartTime\":\"08:00\",\"departureEndTime\":\"09:00\",\"from\":{\"address\":\"东单J29\",\"lat\":39.91,\"lng\":116.41},"
				+ "\"to\":{\"address\":\"国贸J29\",\"lat\":39.90,\"lng\":116.46}}").getAsInt();
		// Disabling and then re-enabling leaves the route enabled, so it must still appear in the
		// passenger's match list below.
		CarProductTest.post(app.server, driver, "Carpool/SwitchRouteEnable", "{\"routeId\":" + route + ",\"enable\":false}");
		CarProductTest.post(app.server, driver, "Carpool/SwitchRouteEnable", "{\"routeId\":" + route + ",\"enable\":true}");
		// 找拼车 → 发布路线 → 查看: the routes matching his own, each with its time and quoted by his city's (广州) 拼车 rule
		app.view(R.id.owner_home_find_pool).performClick();
		// The match screen must already list the driver's route before the passenger publishes his
		// own.
		assertTrue(app.until(() -> app.showing(OwnerRoutePoolMatchFragment.class) && app.texts().contains("东单J29"), 5000));
		// One seat is published, and the returned date and time string is reused to check the
		// order row and the detail's date field.
		String time = publishAndLook(app, "1", "东单J29");
		assertTrue(MerUi.texts(row(app.fragment().getView(), "东单J29")).contains("2030/05/01 08:00-09:00"));
		// The row's confirm button opens the quote dialog. The wait below needs its price field to
		// exist before anything is read from it.
		row(app.fragment().getView(), "东单J29").findViewById(R.id.confirm).performClick();
		assertTrue(app.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.price) != null, 3000));
		Dialog quote = ShadowDialog.getLatestDialog();
		// The old price shows the 广州 reference of ￥8.0, which can arrive after the dialog opens,
		// hence the wait.
		assertTrue(app.until(() -> "￥8.0".equals(((TextView) quote.findViewById(R.id.oldprice)).getText().toString()), 3000));
		((TextView) quote.findViewById(R.id.price)).setText("12.5");
		// The price field takes a decimal, but the value sent is the 30 set next, which the order
		// list formats as 30.0元.
		assertEquals("12.5", ((TextView) quote.findViewById(R.id.price)).getText().toString());
		((TextView) quote.findViewById(R.id.price)).setText("30");
		quote.findViewById(R.id.confirm).performClick();
		// Confirming the quote lands on the order center, which must list the new order by its
		// amount.
		assertTrue(app.until(() -> app.showing(OwnerOrderCenterFragment.class) && app.texts().contains("30.0元"), 5000));
		// The order's row shows the time of his route, as the form set it
		assertTrue(time, MerUi.texts(row(app.fragment().getView(), "30.0元")).contains(time));
		// The server's stored orders are read directly. The first is taken as this quote, and its
		// orderId is reused for the settle request.
		JsonObject order = JsonParser.parseString(app.server.items("CarpoolOrder")).getAsJsonArray().get(0).getAsJsonObject();
		// A fresh quote waits for the driver's consent before any payment can start.
		assertEquals("等待同意", order.get("status").getAsString());
		// The driver, on his phone: 提供拼车 → 我的订单, the order's 接受拼车
		CarRentalTest.switchUser(app, "13700002901", "pass1234");
		// The driver reaches his orders through 提供拼车, and myOrders takes either home button
		// because both lead to the same match screen.
		myOrders(app, R.id.owner_home_provide_pool);
		View accept = row(app.fragment().getView(), "30.0元").findViewById(R.id.owner_order_detail_acceptdrive_btn);
		// The accept button must be visible on the driver's side while the order is still 等待同意.
		assertTrue(accept.isShown());
		accept.performClick();
		// Accepting both raises a toast and moves the order to 等待乘客支付 on the driver's list.
		assertTrue(app.until(() -> "接受拼车成功".equals(ShadowToast.getTextOfLatestToast()) && app.texts().contains("等待乘客支付"), 5000));
		// The passenger's 找拼车 → 我的订单: the order stays under 进行中, to be paid; Alipay answers unpaid, so it still waits
		CarRentalTest.switchUser(app, "13800000001", "demo1234");
		myOrders(app, R.id.owner_home_find_pool);
		row(app.fragment().getView(), "30.0元").findViewById(R.id.owner_order_center_item).performClick();
		assertTrue(app.until(() -> app.showing(OwnerOrderDetailFragment.class) && app.texts().contains("等待支付"), 5000));
		// The detail's date field must hold exactly the date and time string read from the form.
		assertEquals(time, ((TextView) app.view(R.id.owner_order_center_date_ctrl)).getText().toString());
		app.view(R.id.owner_order_detail_pay_c_btn).performClick();
		// The payment screen must name the service and show the quoted amount before a method is
		// chosen.
		assertTrue(app.until(() -> app.showing(OwnerPaymentFragment.class) && app.texts().contains("拼车服务") && app.texts().contains("￥ 30.0"), 5000));
		app.fragment().getView().findViewById(R.id.alipay).performClick();
		app.fragment().getView().findViewById(R.id.confirm).performClick();
		// Landing back on the detail with 等待支付 shows that the attempt left the order unpaid.
		assertTrue(app.until(() -> app.showing(OwnerOrderDetailFragment.class) && app.texts().contains("等待支付"), 5000));
		// Backs out one screen at a time, letting each transition run, until the order center is
		// on top. This relies on that screen being in the back stack.
		while (!app.showing(OwnerOrderCenterFragment.class)) {
			app.activity.onBackPressed();
			app.run(500);
		}
		assertTrue(app.until(() -> app.texts().contains("等待支付") && app.texts().contains("30.0元"), 5000));
		// Paid (the payment's paid notice), the driver asks to settle, the passenger's 确认结算 completes it; his review then shows as 已评价, which opens it
		CarProductTest.post(app.server, 0, "PaymentApi/Notify", "{\"tradeNo\":\"" + OwnerPaymentFragment.getPaymentViewModel().getTradeNo() + "\",\"success\":true}");
		// The driver's settle request names the order read from the server and should put it at
		// 结算待确认 for the passenger.
		CarProductTest.post(app.server, driver, "SettleOrder/SettleRequest", "{\"orderId\":" + order.get("orderId") + ",\"tradeType\":\"CarPoolOrder\",\"passsengerCount\":1}");
		detail(app, "结算待确认");
		// 确认结算 on the detail finishes the order, after which its review button reads 评价.
		app.view(R.id.owner_order_detail_cc_confirm_btn).performClick();
		detail(app, "评价");
		// The driver has pooled once; the passenger's 投诉 of him
		assertTrue(app.texts().contains("拼车1次"));
		// This complaint is what the driver's page later counts as 1次 in member_drive_default_tv.
		OwnerOrdersTest.complain(app, "迟到J29");
		app.view(R.id.owner_order_detail_review_btn).performClick();
		assertTrue(app.until(() -> app.showing(OwnerSendReviewFragment.class), 3000));
		((TextView) app.view(R.id.owner_send_review_edt)).setText("准时到达J29");
		app.view(R.id.owner_send_review_confirm_btn).performClick();
		assertTrue(app.until(() -> "发表评论成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
		// After sending, the same button reads 已评价 and opens the sent review rather than the form.
		detail(app, "已评价");
		app.view(R.id.owner_order_detail_review_btn).performClick();
		assertTrue(app.until(() -> app.showing(OwnerMyReviewFragment.class) && app.texts().contains("准时到达J29"), 3000));
		// 更多 → 拼友 lists the driver, pooled with once; his matched route opens his page: pooled once (服务), complained of once (违约)
		while (!app.showing(OwnerRoutePoolMatchFragment.class)) {
			app.activity.onBackPressed();
			app.run(500);
		}
		assertTrue(app.until(() -> app.texts().contains("东单J29"), 5000));
		View mine = row(app.fragment().getView(), "东单J29");
		((ListView) mine.getParent()).performItemClick(mine, ((ListView) mine.getParent()).getPositionForView(mine), 0);
		assertTrue(app.until(() -> app.showing(OwnerMemberDetailFragment.class) && app.view(R.id.member_drive_default_tv).isShown(), 5000));
		assertEquals("1次", ((TextView) app.view(R.id.member_drive_default_tv)).getText().toString());
		assertEquals("1次", ((TextView) app.view(R.id.member_drive_service_tv)).getText().toString());
		app.activity.onBackPressed();
		assertTrue(app.until(() -> app.showing(OwnerRoutePoolMatchFragment.class), 3000));
		// The header's right button opens a popup menu, read next from the latest popup window.
		app.view(ExiuViewHeader1.RIGHT_BTN_ID).performClick();
		ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
		// The fourth entry of the popup's list opens the pool-friends screen checked next. The
		// item view is built through the adapter so the click has a real view to pass.
		menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
		// The driver's real name is 车主 plus the last four characters of his phone, as register
		// builds it, and he is listed with one mutual pool.
		assertTrue(app.until(() -> app.showing(OwnerMyPoolFragment.class) && app.texts().contains("车主2901") && app.texts().contains("互拼1次"), 5000));
	}

	@Test
	public void providerQualifiesPublishesPoolAndDriveRoutesAndSeesThePassengersRoutes() throws Exception {
		// The main account acts here as the provider. The rider is the second user, whose routes
		// should match the provider's.
		AppDriver app = new AppDriver().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		int rider = register(app.server, "13700002902");
		// The rider's 找拼车 and 找代驾 forms publish his routes with their dates and times, about 1 km from the provider
		CarProductTest.post(app.server, rider, "Carpool/AddRoute", "{\"userId\":" + rider + ",\"siteCount\":\"2\",\"departureStartDate\":\"2030/05/01\",\"departureStartTime\":\"09:00\",\"departureEndTime\":\"10:00\","
				+ "\"from\":{\"address\":\"王府井J29\",\"lat\":39.915,\"lng\":116.415},\"to\":{\"address\":\"国贸J29\",\"lat\":39.90,\"lng\":116.46}}");
		// The designated-driving route carries its window twice, once as a display string and once
		// as separate start and end times. The display string is what the drive match list shows
		// later.
		CarProductTest.post(app.server, rider, "DesignatedDrivingRoute/AddOrUpdate", "{\"userId\":" + rider + ",\"driveDateTime\":\"2030/05/01 20:00-23:00\","
				+ "\"startTime\":\"2030-05-01 20:00\",\"endTime\":\"2030-05-01 23:00\","
				+ "\"from\":{\"address\":\"金宝街J29\",\"lat\":39.917,\"lng\":116.418},\"to\":{\"address\":\"望京J29\",\"lat\":39.99,\"lng\":116.47}}");
		// A second pool route departs earlier and farther away, giving the time sort two rows to
		// order.
		CarProductTest.post(app.server, rider, "Carpool/AddRoute", "{\"userId\":" + rider + ",\"siteCount\":\"1\",\"departureStartDate\":\"2030/05/01\",\"departureStartTime\":\"07:00\",\"departureEndTime\":\"08:00\","
				+ "\"from\":{\"address\":\"东四J29\",\"lat\":39.93,\"lng\":116.42},\"to\":{\"address\":\"国贸J29\",\"lat\":39.90,\"lng\":116.46}}");
		// 找拼车 → 发布路线's 找拼友 lists the rider's routes, each with its time
		app.view(R.id.owner_home_find_pool).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRoutePoolMatchFragment.class), 5000));
		// Lets the match list finish loading before 发布路线 is tapped.
		app.run(1000);
		app.view(R.id.releaseRoute).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRoutePoolFragment.class), 5000));
		((TextView) app.view(R.id.seatnumber)).setText("1");
		// With one seat set, 找拼友 lists the rider's routes that match.
		app.view(R.id.findPartner).performClick();
		assertTrue(app.until(() -> app.showing(OwnerPoolPartnerFragment.class) && app.texts().contains("东四J29"), 5000));
		assertTrue(MerUi.texts(row(app.fragment().getView(), "王府井J29")).contains("2030/05/01 09:00-10:00"));
		assertTrue(MerUi.texts(row(app.fragment().getView(), "东四J29")).contains("2030/05/01 07:00-08:00"));
		// Returns home so the provider side starts from the home buttons.
		UserCentreTest.home(app);
		// 提供拼车 → 发布路线 asks for the provider's papers first: driving licence, insurance and vehicle licence photos, plate
		app.view(R.id.owner_home_provide_pool).performClick();
		// The provider's match list already shows the rider's routes before he has qualified.
		assertTrue(app.until(() -> app.showing(OwnerRoutePoolMatchFragment.class) && app.texts().contains("王府井J29"), 5000));
		// Each row with its time; 按时间: the 07:00 route (the farther) first, then the 09:00 one
		assertTrue(MerUi.texts(row(app.fragment().getView(), "王府井J29")).contains("2030/05/01 09:00-10:00"));
		// The two calls expect opposite orders from successive 按时间 sorts, so the sort must toggle
		// direction between them.
		assertTrue(MerUi.sorts(app, "按时间", "东四J29", "王府井J29"));
		assertTrue(MerUi.sorts(app, "按时间", "王府井J29", "东四J29"));
		// Publishing is refused until the qualification form is filled, so 发布路线 opens that form
		// instead.
		app.view(R.id.releaseRoute).performClick();
		assertTrue(app.until(() -> app.showing(OwnerCheckDPRFragment.class), 5000));
		// All three photos are filled before confirming, along with the plate given in two parts.
		for (int id : new int[] {R.id.personal_drive_licence_img, R.id.personal_insurance_img, R.id.personal_drive_verhicle_licence_img}) {
			CarRentalTest.photo(app, id);
		}
		((TextView) app.view(R.id.select_car_plate_prefix_ctrl)).setText("京A");
		((TextView) app.view(R.id.select_car_plate_suffix_ctrl)).setText("J2901");
		app.view(R.id.confirm_btn).performClick();
		// Confirming returns to the match list, and the pause lets it reload before publishing.
		assertTrue(app.until(() -> app.showing(OwnerRoutePoolMatchFragment.class), 5000));
		app.run(1000);
		// 发布路线 passes now: the route with its seats, listed, and its passengers matched
		publishAndLook(app, "3", "王府井J29");
		// 提供代驾 → 发布路线 asks for the driver's ID too; then the route, at any place and time, is published and matched
		UserCentreTest.home(app);
		app.view(R.id.owner_home_provide_drive).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRouteDriveMatchFragment.class), 5000));
		app.run(1000);
		app.view(R.id.releaseRoute).performClick();
		// The drive side asks for the form again, this time with the ID number and its photo.
		assertTrue(app.until(() -> app.showing(OwnerCheckDPRFragment.class), 5000));
		((TextView) app.view(R.id.personal_id)).setText("110101199001011234");
		CarRentalTest.photo(app, R.id.personal_id_img);
		app.view(R.id.confirm_btn).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRouteDriveMatchFragment.class), 5000));
		app.run(1000);
		// His form's earlier route, for a date and times, is listed with them beside the new one
		CarProductTest.post(app.server, 1, "DesignatedDrivingRoute/AddOrUpdate", "{\"isServiceProviderRoute\":true,\"userId\":1,\"driveDateTime\":\"2030/05/02 07:20-08:40\","
				+ "\"startTime\":\"2030-05-02 07:20\",\"endTime\":\"2030-05-02 08:40\",\"from\":{\"address\":\"东单J29\",\"lat\":39.91,\"lng\":116.42},\"to\":{\"address\":\"望京J29\",\"lat\":39.99,\"lng\":116.47}}");
		app.view(R.id.releaseRoute).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRouteDriveFragment.class), 5000));
		app.view(R.id.always).performClick();
		app.view(R.id.release).performClick();
		// The look button must appear along with the earlier 东单J29 route before the row is
		// checked.
		assertTrue(app.until(() -> app.fragment().getView().findViewById(R.id.look) != null && app.texts().contains("东单J29"), 5000));
		assertTrue(MerUi.texts(row(app.fragment().getView(), "东单J29")).contains("2030/05/02 07:20-08:40"));
		app.fragment().getView().findViewById(R.id.look).performClick();
		// The drive match result must list the rider's 金宝街J29 route, shown with the window from
		// its display string.
		assertTrue(app.until(() -> app.showing(OwnerRouteDriveMatchFragment.class) && app.texts().contains("匹配结果") && app.texts().contains("金宝街J29"), 5000));
		assertTrue(MerUi.texts(row(app.fragment().getView(), "金宝街J29")).contains("2030/05/01 20:00-23:00"));
	}

	/** The home's pool button, then 我的订单: runs until the order center lists the quote. */
	private static void myOrders(AppDriver app, int pool) {
		// pool is either side's home button id, since both lead to the same match screen with a
		// 我的订单 button.
		app.view(pool).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRoutePoolMatchFragment.class) && app.view(R.id.myorder) != null, 5000));
		app.view(R.id.myorder).performClick();
		// The wait names 30.0元, so this helper fits only the quote made in the first test.
		assertTrue(app.until(() -> app.showing(OwnerOrderCenterFragment.class) && app.texts().contains("30.0元"), 5000));
	}

	/** Back on the order list, opens the 30-yuan order and runs until its detail shows the text. */
	private static void detail(AppDriver app, String text) {
		// Backs out until the order center is on top, pausing after each press for the transition.
		while (!app.showing(OwnerOrderCenterFragment.class)) {
			app.activity.onBackPressed();
			app.run(500);
		}
		// The row is found by its amount text and opened through its order-center item view.
		row(app.fragment().getView(), "30.0元").findViewById(R.id.owner_order_center_item).performClick();
		// The text doubles as the assertion message, so a failed wait names the status it missed.
		assertTrue(text, app.until(() -> app.showing(OwnerOrderDetailFragment.class) && app.texts().contains(text), 5000));
	}

	/** 发布路线 with the seats, then the route's 查看: runs until its matches show the text; the date and time the form gave the route. */
	private static String publishAndLook(AppDriver app, String seats, String text) {
		app.view(R.id.releaseRoute).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRoutePoolFragment.class), 5000));
		((TextView) app.view(R.id.seatnumber)).setText(seats);
		// Read before release, as the two pickers' texts joined by a single space. Everything
		// after that first space is the time part checked on the routes list.
		String time = ((TextView) app.view(R.id.datepicker)).getText() + " " + ((TextView) app.view(R.id.timepicker)).getText();
		app.view(R.id.release).performClick();
		// The look button appears on the routes list once the route has been published.
		assertTrue(app.until(() -> app.fragment().getView().findViewById(R.id.look) != null, 5000));
		// The routes list shows the route's time as the form gave it
		assertTrue(app.texts().contains(time.substring(time.indexOf(' ') + 1)));
		app.fragment().getView().findViewById(R.id.look).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRoutePoolMatchFragment.class) && app.texts().contains("匹配结果") && app.texts().contains(text), 5000));
		return time;
	}

	/** The list row that shows the text. */
	static View row(View v, String text) {
		// Searches the tree depth first. The first TextView whose whole text equals the given one
		// wins, so partial matches never count.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			// Climbs to the direct child of the enclosing ListView, which is the row. The text
			// must sit under a ListView for this climb to stop.
			while (!(v.getParent() instanceof android.widget.ListView)) {
				v = (View) v.getParent();
			}
			return v;
		}
		// The instanceof test in the condition lets plain views skip the loop. Children are
		// searched in order and the first hit is returned.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View r = row(((ViewGroup) v).getChildAt(i), text);
			if (r != null) {
				return r;
			}
		}
		// Null when no TextView in the subtree shows the text.
		return null;
	}

	/** A second user, registered as the register screen does with the code the server sent. */
	static int register(ApiServer server, String phone) throws Exception {
		// The code must be requested first, because register then reads back from the server the
		// code this send produced.
		CarProductTest.post(server, 0, "System/SendVerificationCode", "{\"phone\":\"" + phone + "\"}");
		// The real name is 车主 plus the phone from index 7 on, which is the last four characters of
		// an 11-digit phone. The new user's id is read from the reply.
		return CarProductTest.post(server, 0, "Account/Register", "{\"userName\":\"" + phone + "\",\"password\":\"pass1234\",\"realName\":\"车主" + phone.substring(7)
				+ "\",\"verificationCode\":\"" + server.verificationCode(phone) + "\"}").getAsInt();
	}
}
