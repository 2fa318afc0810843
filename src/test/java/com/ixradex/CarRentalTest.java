/*
 * Runs the whole car rental flow on one app instance with two accounts: the seed user as lessor
 * and a registered user as renter. It moves between them by logging out from the user centre
 * (switchUser), and myOrders logs in as either side and opens that side's order centre. pay, tap
 * and photo repeat the payment screens, list-row taps and the upload dialog with its camera and
 * crop answers. Data that no screen in the flow creates, such as a review or another renter's
 * wanted car, is posted directly through CarProductTest.post. PayTask.setPaidForTest decides
 * whether Alipay answers paid, and it is reset in finally blocks so later steps and tests get the
 * unpaid answer. The steps build on each other: requests have to be accepted before they can be
 * paid, and paid before they can be photographed or settled.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ListView;

import com.ixradex.component.OwnerDateTimeCtrl;
import com.ixradex.component.route.RouteSelectLayout;
import com.ixradex.fragment.account.AccountLoginFragment;
import com.ixradex.fragment.owner.OwnerAllReviewFragment;
import com.ixradex.fragment.owner.OwnerCheckDPRFragment;
import com.ixradex.fragment.owner.OwnerMyReviewFragment;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.fragment.owner.OwnerSendReviewFragment;
import com.ixradex.fragment.owner.rent.CarRentalReleaseFragment;
import com.ixradex.fragment.owner.rent.OwnerMyRentalFragment;
import com.ixradex.fragment.owner.rent.OwnerRentalCarDetailFragment;
import com.ixradex.fragment.owner.rent.OwnerRentalCarListFragment;
import com.ixradex.fragment.owner.rent.OwnerRentalFindDetailFragment;
import com.ixradex.fragment.owner.rent.OwnerRentalMatchFragment;
import com.ixradex.fragment.owner.rent.RentalCarOrderCenterFragment;
import com.ixradex.fragment.owner.rent.RentalCarOrderDetailsFragment;
import com.ixradex.fragment.owner.rent.RentalCarPhotoFragment;
import com.ixradex.fragment.owner.rent.RentalConditionShowFrament;
import com.ixradex.fragment.owner.rent.RentalPaymentFragment;
import com.ixradex.model.enums.TerminalSource;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J30: a lessor fills in his details and releases cars; a renter fills in his, orders one for today and one for tomorrow,
 * the lessor accepts them, the renter pays them and photographs tomorrow's car; today's is settled on the two sides' buttons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarRentalTest {

	@Test
	public void lessorReleasesCarsRenterOrdersOneLessorAcceptsAndRenterPays() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		// Registers the renter whom switchUser later logs in as, with phone 13700003001 and
		// password pass1234.
		CarpoolTest.register(app.server, "13700003001");
		// 出租车辆 → 发布车辆 asks the lessor for his details first: photos of the car, its insurance, licence and his ID, then the car
		app.view(R.id.owner_home_provide_rent).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRentalCarListFragment.class), 5000));
		app.view(R.id.releaseRoute).performClick();
		// The first 发布车辆 opens the qualification form, because the lessor has no details yet.
		assertTrue(app.until(() -> app.showing(OwnerCheckDPRFragment.class), 5000));
		((TextView) app.view(R.id.personal_id)).setText("110101199001011234");
		// photo waits for each upload's toast before the next picture is tapped, so the four
		// uploads never overlap.
		for (int id : new int[] {R.id.user_car_img, R.id.personal_insurance_img, R.id.personal_drive_verhicle_licence_img, R.id.personal_id_img}) {
			photo(app, id);
		}
		((TextView) app.view(R.id.select_car_plate_prefix_ctrl)).setText("粤A");
		((TextView) app.view(R.id.select_car_plate_suffix_ctrl)).setText("J3001");
		for (int id : new int[] {R.id.user_car_color_ctrl, R.id.user_car_seat_ctrl, R.id.user_car_mile_ctrl}) {
			// Each picker opens from its inner text view. The 300 ms run lets its dialog show
			// before MerUi.dialog looks for the choice.
			app.view(id).findViewById(R.id.text).performClick();
			app.run(300);
			MerUi.click(MerUi.dialog(), id == R.id.user_car_color_ctrl ? "白色" : id == R.id.user_car_seat_ctrl ? "5座" : "0~5");
		}
		app.view(R.id.user_car_brand_ctrl).findViewById(R.id.iv_click).performClick();
		// The brand dialog gets a longer run, 1000 ms, before its choice is searched.
		app.run(1000);
		MerUi.click(MerUi.dialog(), "本田");
		app.view(R.id.confirm_btn).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRentalCarListFragment.class), 5000));
		// 发布车辆 passes now, estimated by the city's rental rule: the car released at any time for 200 a day, and again on the next day's dates
		app.view(R.id.releaseRoute).performClick();
		// The release form has to show the estimate "180.0" before the price is overwritten.
		assertTrue(app.until(() -> app.showing(CarRentalReleaseFragment.class) && app.texts().contains("180.0"), 5000));
		app.view(R.id.rb_anytime).performClick();
		((TextView) app.view(R.id.price_number)).setText("200");
		app.view(R.id.release).performClick();
		// The first release is any time at 200, and its row shows 任意时间.
		assertTrue(app.until(() -> app.texts().contains("任意时间"), 5000));
		app.view(R.id.rb_anytime).performClick();
		((TextView) app.view(R.id.price_number)).setText("300");
		app.view(R.id.release).performClick();
		// After the second release at 300, two 本田 texts prove that both cars were listed.
		assertTrue(app.until(() -> app.texts().stream().filter("本田"::equals).count() == 2, 5000));
		// The renter finds the any-time car: the lessor's car, at his place, under his name
		switchUser(app, "13700003001", "pass1234");
		app.view(R.id.owner_home_find_rent).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRentalMatchFragment.class) && app.texts().contains("任意时间"), 5000));
		tap(app, "任意时间");
		// The detail has to show the lessor's address text and his name.
		assertTrue(app.until(() -> app.showing(OwnerRentalCarDetailFragment.class) && app.texts().contains("东长安街") && app.texts().contains("演示用户"), 5000));
		// Its mileage, with its unit once
		assertTrue(app.texts().contains("0~5千公里"));
		// 预约: the renter's details are not filled in yet; ID number, driving licence and ID card photos
		app.view(R.id.btnContact).performClick();
		// The renter's form asks for no car photos, only an ID number, a driving licence and an ID
		// card.
		assertTrue(app.until(() -> app.showing(OwnerCheckDPRFragment.class), 5000));
		((TextView) app.view(R.id.personal_id)).setText("110101199001011234");
		photo(app, R.id.personal_drive_licence_img);
		photo(app, R.id.personal_id_img);
		app.view(R.id.confirm_btn).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRentalCarDetailFragment.class), 5000));
		// 预约 again: the qualification passes, the order dialog adds the deposit to a day's rent; ordered for the day shown (today), then for tomorrow
		String tomorrow = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + 86400000L));
		// null keeps the dialog's default dates (today). tomorrow overrides both ends.
		for (String day : new String[] {null, tomorrow}) {
			// The dialog shown before the click is kept, so the wait can tell a new order dialog
			// from a stale one.
			Dialog last = ShadowDialog.getLatestDialog();
			app.view(R.id.btnContact).performClick();
			// Both days' dialogs have to show the same total of ￥2200.00.
			assertTrue(app.until(() -> ShadowDialog.getLatestDialog() != last && ShadowDialog.getLatestDialog().findViewById(R.id.count) != null
					&& "￥2200.00".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.count)).getText().toString()), 5000));
			if (day != null) {
				((OwnerDateTimeCtrl) ShadowDialog.getLatestDialog().findViewById(R.id.timestart)).setInputValue(day + " 00:00");
				((OwnerDateTimeCtrl) ShadowDialog.getLatestDialog().findViewById(R.id.timeend)).setInputValue(day + " 23:50");
			}
			ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
			assertTrue(app.until(() -> app.showing(RentalCarOrderDetailsFragment.class) && app.texts().contains("租客请求"), 5000));
			// Back to the car detail so the next loop's 预约 can be clicked.
			app.activity.onBackPressed();
			assertTrue(app.until(() -> app.showing(OwnerRentalCarDetailFragment.class), 5000));
		}
		// The lessor's 我的订单 shows the requests, his 接受 accepts each; the renter's 我的订单 shows them to be paid, tomorrow's first
		myOrders(app, true, "本田(粤AJ3001)", "租客请求");
		// Each 接受 plus 确定 has to raise the 订单待付 count by exactly one, first to 1 and then to 2.
		// accepted is a final copy of i that the lambda can capture.
		for (long i = 1; i <= 2; i++) {
			long accepted = i;
			MerUi.click(MerUi.screen(app), "接受");
			MerUi.click(MerUi.dialog(), "确定");
			assertTrue(app.until(() -> app.texts().stream().filter("订单待付"::equals).count() == accepted, 5000));
		}
		myOrders(app, false, "订单待付");
		app.run(1000);
		// The renter's first 订单待付 row is opened. The 1000 ms run lets the list settle before the
		// row is searched.
		tap(app, "订单待付");
		assertTrue(app.until(() -> app.showing(RentalCarOrderDetailsFragment.class) && app.texts().contains("总     价：2200.0元"), 5000));
		// 支付 → the rental payment → Alipay, whose stand-in answers unpaid: back at the order, still to be paid
		app.fragment().getView().findViewById(R.id.confirm).performClick();
		assertTrue(app.until(() -> app.showing(RentalPaymentFragment.class) && app.texts().contains("2200.0元"), 5000));
		app.fragment().getView().findViewById(R.id.submit).performClick();
		assertTrue(app.until(() -> app.showing(OwnerPaymentFragment.class) && app.texts().contains("￥ 2200.0"), 5000));
		app.fragment().getView().findViewById(R.id.alipay).performClick();
		app.fragment().getView().findViewById(R.id.confirm).performClick();
		// With the unpaid answer, the flow returns to the order detail, which is still 订单待付, and
		// the toast reads 支付失败.
		assertTrue(app.until(() -> app.showing(RentalCarOrderDetailsFragment.class) && app.texts().contains("订单待付"), 5000));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// Paid by the test's own Alipay answer: the car is booked; today's, paid by its row's 支付, has started and waits for settlement;
		// tomorrow's 拍摄车况 takes the car's condition photos, which the order then shows
		PayTask.setPaidForTest(true);
		try {
			app.fragment().getView().findViewById(R.id.confirm).performClick();
			pay(app);
			assertTrue(app.until(() -> app.showing(RentalCarOrderDetailsFragment.class) && app.texts().contains("已约租车") && app.texts().contains("拍摄车况"), 5000));
			app.activity.onBackPressed();
			// Back in the order centre, the remaining 支付 row is today's order. Paying it moves
			// that order to 待结算.
			assertTrue(app.until(() -> app.showing(RentalCarOrderCenterFragment.class) && app.texts().contains("支付"), 5000));
			MerUi.click(MerUi.screen(app), "支付");
			pay(app);
			assertTrue(app.until(() -> app.showing(RentalCarOrderCenterFragment.class) && app.texts().contains("待结算"), 5000));
		} finally {
			PayTask.setPaidForTest(false);
		}
		app.run(1000);
		tap(app, "已约租车");
		assertTrue(app.until(() -> app.showing(RentalCarOrderDetailsFragment.class) && app.texts().contains("拍摄车况"), 5000));
		// On a booked order, R.id.cancel is the button that leads to the condition photos.
		app.fragment().getView().findViewById(R.id.cancel).performClick();
		assertTrue(app.until(() -> app.showing(RentalCarPhotoFragment.class), 5000));
		for (int i = 0; i < 2; i++) {
			app.fragment().getView().findViewById(R.id.album_detail_pic_add_view).performClick();
			// btn_one picks the source, and the two answer calls play the camera and then the crop
			// result. 2000 ms is given for each upload.
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_one).performClick();
			ShopAccountTest.answer(app);
			ShopAccountTest.answer(app);
			app.run(2000);
		}
		// One of the two deleted before 提交: the renter's own car photos stay as they were
		app.fragment().getView().findViewById(R.id.album_detail_pic_img_view).performLongClick();
		((CompoundButton) app.fragment().getView().findViewById(R.id.album_detail_pic_check)).setChecked(true);
		app.fragment().getView().findViewById(115).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.img_ensure_album).performClick();
		app.run(1000);
		// Before 提交, the renter's account still has no carCondition, so the photos belong to the
		// order and not to the user.
		assertNull(CarProductTest.post(app.server, 0, "Account/Get", "{\"phone\":\"13700003001\"}").getAsJsonObject().getAsJsonObject("user").get("carCondition"));
		app.fragment().getView().findViewById(R.id.submit).performClick();
		MerUi.click(MerUi.dialog(), "确定");
		// After submit, the order no longer offers 拍摄车况 and shows the gallery with the photo.
		assertTrue(app.until(() -> app.showing(RentalCarOrderDetailsFragment.class) && !app.texts().contains("拍摄车况")
				&& app.fragment().getView().findViewById(R.id.gallery).getVisibility() == View.VISIBLE, 5000));
		app.run(500);
		((ViewGroup) app.fragment().getView().findViewById(R.id.gallery)).getChildAt(0).performClick();
		assertTrue(app.until(() -> app.showing(RentalConditionShowFrament.class) && app.texts().contains("车况图片"), 5000));
		// Backs out one screen at a time, 1000 ms each, until the renter's match screen shows.
		while (!app.showing(OwnerRentalMatchFragment.class)) {
			app.activity.onBackPressed();
			app.run(1000);
		}
		// The lessor reviews the renter on the order (his OwnerSendReviewFragment's call): the renter's 更多 → 所有评价 lists it
		JsonArray orders = JsonParser.parseString(app.server.items("RentalCarOrder")).getAsJsonArray();
		// The last item of the server's RentalCarOrder list is used. Its orderId is taken as raw
		// JSON text, so it can be spliced into the body unquoted.
		String order = orders.get(orders.size() - 1).getAsJsonObject().get("orderId").toString();
		// Posted as user 1, the lessor, with the type that the renter receives.
		CarProductTest.post(app.server, 1, "Review/Add", "{\"reviewsId\":" + order + ",\"subjectId\":" + order
				+ ",\"userId\":1,\"score\":5,\"content\":\"爱惜车辆J30\",\"type\":\"租车订单租用者收到的评论\"}");
		// The renter ends the order in 我的订单 and reviews the lessor: the reloaded row shows 已评价, which opens his review
		app.view(R.id.myorder).performClick();
		assertTrue(app.until(() -> app.showing(RentalCarOrderCenterFragment.class) && app.texts().contains("终止订单"), 5000));
		MerUi.click(MerUi.screen(app), "终止订单");
		MerUi.click(MerUi.dialog(), "确定");
		// Ending the order turns its state into 租客终止 and offers 评价.
		assertTrue(app.until(() -> app.texts().contains("租客终止") && app.texts().contains("评价"), 5000));
		MerUi.click(MerUi.screen(app), "评价");
		assertTrue(app.until(() -> app.showing(OwnerSendReviewFragment.class), 3000));
		((TextView) app.view(R.id.owner_send_review_edt)).setText("车况良好J30");
		app.view(R.id.owner_send_review_confirm_btn).performClick();
		assertTrue(app.until(() -> "发表评论成功".equals(ShadowToast.getTextOfLatestToast()) && app.showing(RentalCarOrderCenterFragment.class), 3000));
		// The row is reloaded after the review is sent, and it has to change to 已评价.
		assertTrue(app.until(() -> app.texts().contains("已评价"), 5000));
		MerUi.click(MerUi.screen(app), "已评价");
		assertTrue(app.until(() -> app.showing(OwnerMyReviewFragment.class) && app.texts().contains("车况良好J30"), 3000));
		// Today's order: the lessor's 申请结算, then the renter's 同意结算; the rental is done, and the order counts the lessor's one
		myOrders(app, true, "申请结算");
		MerUi.click(MerUi.screen(app), "申请结算");
		MerUi.click(MerUi.dialog(), "确定");
		assertTrue(app.until(() -> app.texts().contains("结算待确认"), 5000));
		myOrders(app, false, "同意结算");
		MerUi.click(MerUi.screen(app), "同意结算");
		MerUi.click(MerUi.dialog(), "确定");
		assertTrue(app.until(() -> app.texts().contains("租车成功"), 5000));
		app.run(1000);
		tap(app, "租车成功");
		// The detail has to count the lessor's finished rental as 已租车1次.
		assertTrue(app.until(() -> app.showing(RentalCarOrderDetailsFragment.class) && app.texts().contains("租车成功") && app.texts().contains("已租车1次"), 5000));
		while (!app.showing(OwnerRentalMatchFragment.class)) {
			app.activity.onBackPressed();
			app.run(1000);
		}
		// His 更多 → 所有评价 lists the lessor's review under its average score
		OwnerCarServiceTest.more(app, 2);
		// The average has to read 总评分5分 after the single score-5 review.
		assertTrue(app.until(() -> app.showing(OwnerAllReviewFragment.class) && app.texts().contains("爱惜车辆J30") && app.texts().contains("总评分5分"), 5000));
		// one star placeholder per star of the bar, and the score beside it wide enough to read
		RatingBar bar = app.view(R.id.ratingbar_big);
		// For example, 5 stars with a 20 px grey star give a bar exactly 100 px wide.
		assertEquals(bar.getNumStars() * app.activity.getDrawable(R.drawable.star_big_grey).getIntrinsicWidth(), bar.getWidth());
		TextView score = app.view(R.id.owner_review_num);
		// The text's measured width plus both paddings must fit, so 总评分5分 is not clipped.
		assertTrue(score.getWidth() >= score.getPaint().measureText("总评分5分") + score.getTotalPaddingLeft() + score.getTotalPaddingRight());
		app.activity.onBackPressed();
		app.run(500);
		// 发布需求 (my rentals): the hand-over place picked on the map, published with the default dates; 查看 matches it with the released car
		app.view(R.id.releaseRoute).performClick();
		assertTrue(app.until(() -> app.showing(OwnerMyRentalFragment.class), 5000));
		((RouteSelectLayout) app.fragment().getView().findViewById(R.id.route)).getLocationEdt().performClick();
		// Waits for the map dialog's view 100, then runs 1000 ms before clicking it.
		assertTrue(app.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(100) != null, 3000));
		app.run(1000);
		ShadowDialog.getLatestDialog().findViewById(100).performClick();
		app.fragment().getView().findViewById(R.id.release).performClick();
		// The published row is found by its fromtime view. The loop climbs up to the ListView's
		// direct child, the whole row.
		assertTrue(app.until(() -> app.fragment().getView().findViewById(R.id.fromtime) != null, 5000));
		View mine = app.fragment().getView().findViewById(R.id.fromtime);
		while (!(mine.getParent() instanceof ListView)) {
			mine = (View) mine.getParent();
		}
		// Default dates have to read like "yyyy-MM-dd HH:mm", in the same form the other rows use.
		assertTrue(((TextView) mine.findViewById(R.id.fromtime)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		mine.findViewById(R.id.look).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRentalMatchFragment.class) && app.texts().contains("本田"), 5000));
		// Its edit dialog saves other dates, which its row then reads as the others do
		app.activity.onBackPressed();
		assertTrue(app.until(() -> app.showing(OwnerMyRentalFragment.class), 5000));
		ListView mines = (ListView) mine.getParent();
		// Clicking the row opens its edit dialog. The slash-form dates saved there have to come
		// back in dash form.
		mines.performItemClick(mine, mines.getPositionForView(mine), 0);
		Dialog edit = ShadowDialog.getLatestDialog();
		((OwnerDateTimeCtrl) edit.findViewById(R.id.timestart)).setInputValue("2026/12/17 08:00");
		((OwnerDateTimeCtrl) edit.findViewById(R.id.timeend)).setInputValue("2026/12/18 18:00");
		edit.findViewById(R.id.confirm).performClick();
		assertTrue(app.until(() -> app.texts().contains("2026-12-17 08:00"), 5000));
		// Another renter's wanted car, from the 20th
		int other = CarpoolTest.register(app.server, "13700003003");
		// Another renter's wanted car is given slash dates, and the lessor's list later has to
		// show them as "12-20 09:00——12-22 09:00".
		CarProductTest.post(app.server, other, "RentalCar/Publish", "{\"isServiceProvider\":false,\"userId\":" + other + ",\"carTypeNeed\":[\"经济型\"],"
				+ "\"rentalStartDate\":\"2026/12/20 09:00\",\"rentalEndDate\":\"2026/12/22 09:00\",\"handOverPlace\":{\"address\":\"雍和宫J30\",\"lat\":39.95,\"lng\":116.42}}");
		// The lessor's 出租车辆 lists that wanted car with its dates; its renter's page counts the rental settled
		switchUser(app, "13800000001", "demo1234");
		app.view(R.id.owner_home_provide_rent).performClick();
		// The lessor's list has to show the edited wanted car in MM-dd HH:mm form joined by ——.
		assertTrue(app.until(() -> app.showing(OwnerRentalCarListFragment.class) && app.texts().contains("12-17 08:00——12-18 18:00"), 5000));
		// 时间排序: first the edited car (the earliest), then a car of the 20th, then the edited car again
		for (String first : new String[] {"12-17 08:00——12-18 18:00", "12-20 09:00——12-22 09:00", "12-17 08:00——12-18 18:00"}) {
			MerUi.click(MerUi.screen(app), "时间排序");
			app.run(1000);
			assertTrue(app.until(() -> first.equals(app.texts().stream().filter(t -> t.contains("——")).findFirst().orElse(null)), 5000));
		}
		CarpoolTest.row(app.activity.getWindow().getDecorView(), "车主3001").findViewById(R.id.head).performClick();
		// The renter's page has to count the settled rental as 共租1次.
		assertTrue(app.until(() -> app.showing(OwnerRentalFindDetailFragment.class) && app.texts().contains("共租1次"), 5000));
		// The lessor's 预约 on that wanted car, for tomorrow, is his request with his own car; the renter accepts it by paying it
		app.activity.onBackPressed();
		assertTrue(app.until(() -> app.showing(OwnerRentalCarListFragment.class), 3000));
		app.run(500);
		// As above, the previous dialog is kept so the wait sees the new order dialog.
		Dialog last = ShadowDialog.getLatestDialog();
		CarpoolTest.row(app.activity.getWindow().getDecorView(), "车主3001").findViewById(R.id.confirm).performClick();
		assertTrue(app.until(() -> ShadowDialog.getLatestDialog() != last && ShadowDialog.getLatestDialog().findViewById(R.id.timestart) != null, 5000));
		((OwnerDateTimeCtrl) ShadowDialog.getLatestDialog().findViewById(R.id.timestart)).setInputValue(tomorrow + " 00:00");
		((OwnerDateTimeCtrl) ShadowDialog.getLatestDialog().findViewById(R.id.timeend)).setInputValue(tomorrow + " 23:50");
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// The lessor's own 预约 makes a 车主请求 that names his car.
		assertTrue(app.until(() -> app.showing(RentalCarOrderDetailsFragment.class) && app.texts().contains("车主请求") && app.texts().contains("本田(粤AJ3001)"), 5000));
		myOrders(app, false, "车主请求", "本田(粤AJ3001)");
		PayTask.setPaidForTest(true);
		try {
			MerUi.click(MerUi.screen(app), "支付");
			pay(app);
			// The renter pays the request, and it has to turn into 已约租车 with no 车主请求 left.
			assertTrue(app.until(() -> app.showing(RentalCarOrderCenterFragment.class) && app.texts().contains("已约租车") && !app.texts().contains("车主请求"), 5000));
		} finally {
			PayTask.setPaidForTest(false);
		}
		app.run(1000);
		tap(app, "已约租车");
		assertTrue(app.until(() -> app.showing(RentalCarOrderDetailsFragment.class) && app.texts().contains("本田(粤AJ3001)"), 5000));
	}

	@Test
	public void lessorFindsAWantedCarNearbyAndIsAskedForTheLessorDetails() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		// Its id serves as both currentUserId and userId in the publish calls.
		int renter = CarpoolTest.register(app.server, "13700003002");
		// The renter's 发布匹配 screen publishes a wanted car
		CarProductTest.post(app.server, renter, "RentalCar/Publish", "{\"isServiceProvider\":false,\"userId\":" + renter + ",\"carTypeNeed\":[\"经济型\"],"
				+ "\"rentalStartDate\":\"2026-12-20 09:00:00\",\"rentalEndDate\":\"2026-12-22 09:00:00\",\"message\":\"要车J30\","
				+ "\"handOverPlace\":{\"address\":\"王府井J30\",\"lat\":39.915,\"lng\":116.411}}");
		// This second car starts earlier than the first but is farther away, which is what the
		// time sort below relies on.
		CarProductTest.post(app.server, renter, "RentalCar/Publish", "{\"isServiceProvider\":false,\"userId\":" + renter + ",\"carTypeNeed\":[\"经济型\"],"
				+ "\"rentalStartDate\":\"2026-12-18 09:00:00\",\"rentalEndDate\":\"2026-12-19 09:00:00\",\"handOverPlace\":{\"address\":\"东四J30\",\"lat\":39.93,\"lng\":116.42}}");
		// 提供租车: the wanted cars near the user, with their dates and distance
		app.view(R.id.owner_home_provide_rent).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRentalCarListFragment.class) && app.texts().contains("王府井J30"), 5000));
		// The row has to show the renter's name, the dates in MM-dd form and the distance as 600米.
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("车主3002", "12-20 09:00——12-22 09:00", "600米")));
		// 时间排序: the earlier (farther) car first, then the later one
		assertTrue(MerUi.sorts(app, "时间排序", "东四J30", "王府井J30"));
		// The second tap reverses the order.
		assertTrue(MerUi.sorts(app, "时间排序", "王府井J30", "东四J30"));
		// Each row's 预约 asks the city's rental rule for the lessor's price: no error shown
		app.run(500);
		// After 500 ms no toast has appeared, so the price request raised no error.
		assertNull(ShadowToast.getTextOfLatestToast());
		CarpoolTest.row(app.activity.getWindow().getDecorView(), "王府井J30").findViewById(R.id.head).performClick();
		// No rental is finished yet, so the renter's page reads 共租0次.
		assertTrue(app.until(() -> app.showing(OwnerRentalFindDetailFragment.class) && app.texts().contains("车主3002") && app.texts().contains("共租0次"), 5000));
		app.activity.onBackPressed();
		assertTrue(app.until(() -> app.showing(OwnerRentalCarListFragment.class), 3000));
		// 预约 needs the lessor's car details first
		CarpoolTest.row(app.activity.getWindow().getDecorView(), "王府井J30").findViewById(R.id.confirm).performClick();
		// The lessor has no details yet, so 预约 opens the qualification form with its 车辆照片 field.
		assertTrue(app.until(() -> app.showing(OwnerCheckDPRFragment.class) && app.texts().contains("车辆照片"), 5000));
	}

	/** The user centre's 退出登录 → 切换账号, then the login screen as the other user. */
	static void switchUser(AppDriver app, String user, String password) {
		// Presses back until the bottom user tab exists and is shown. The null check comes first
		// because view can return null.
		while (app.view(R.id.owner_main_bottom_user) == null || !app.view(R.id.owner_main_bottom_user).isShown()) {
			app.activity.onBackPressed();
			app.run(500);
		}
		app.view(R.id.owner_main_bottom_user).performClick();
		app.run(500);
		app.view(R.id.fragment_user_exit).performClick();
		// The exit dialog's switchuser button leads to the login screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.switchuser).performClick();
		assertTrue(app.until(() -> app.showing(AccountLoginFragment.class) && app.view(R.id.account_login_btn) != null, 5000));
		app.login(user, password);
		// Up to 10 s for the login to leave the login screen, then 1000 ms for the home screen to
		// settle.
		assertTrue(app.until(() -> !app.showing(AccountLoginFragment.class), 10000));
		app.run(1000);
	}

	/** Logged in again as the lessor (the seed user) or the renter, his rental home's 我的订单: runs until it shows the texts. */
	private static void myOrders(AppDriver app, boolean lessor, String... texts) {
		// lessor true logs in as the seed user, false as the renter registered in the first test.
		switchUser(app, lessor ? "13800000001" : "13700003001", lessor ? "demo1234" : "pass1234");
		app.view(lessor ? R.id.owner_home_provide_rent : R.id.owner_home_find_rent).performClick();
		assertTrue(app.until(() -> app.showing(lessor ? OwnerRentalCarListFragment.class : OwnerRentalMatchFragment.class), 5000));
		app.view(R.id.myorder).performClick();
		// Waits until every one of the given texts shows, so the caller can rely on the rows it
		// expects.
		assertTrue(app.until(() -> app.showing(RentalCarOrderCenterFragment.class) && app.texts().containsAll(Arrays.asList(texts)), 5000));
	}

	/** The rental payment's 支付, then, once the payment screen shows the trade's amount, Alipay's. */
	private static void pay(AppDriver app) {
		assertTrue(app.until(() -> app.showing(RentalPaymentFragment.class), 5000));
		app.fragment().getView().findViewById(R.id.submit).performClick();
		// Clicks Alipay only once the amount reads "￥…", so the trade has loaded.
		assertTrue(app.until(() -> app.showing(OwnerPaymentFragment.class)
				&& app.fragment().getView().<TextView>findViewById(R.id.amount).getText().toString().startsWith("￥"), 5000));
		app.fragment().getView().findViewById(R.id.alipay).performClick();
		app.fragment().getView().findViewById(R.id.confirm).performClick();
	}

	/** Taps the list row that shows the text. */
	private static void tap(AppDriver app, String text) {
		View row = CarpoolTest.row(app.activity.getWindow().getDecorView(), text);
		// The row's parent has to be a ListView, otherwise the cast throws. The click uses the
		// row's own position.
		ListView list = (ListView) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
	}

	/** Taps the picture, then the upload dialog's photo, picks 拍照 and plays the camera and crop apps. */
	static void photo(AppDriver app, int id) throws Exception {
		app.view(id).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_one).performClick();
		ShopAccountTest.answer(app);
		ShopAccountTest.answer(app);
		assertTrue(app.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// The toast is cleared so the next upload's wait cannot pass on this one.
		ShadowToast.reset();
	}
}
