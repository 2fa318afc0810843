/*
 * Covers the merchant's coupons. The first test adds two VIP customers and issues two coupons. It
 * pushes one to a single customer found by search, pushes the other from a customer's page, and
 * reads the push history. The second test issues a coupon and pushes two to the coupon centre, has
 * a car owner claim one and spend it through the API, then redeems it under 可兑换券 and checks the
 * exchange record. last() scrolls lists so the newest coupon, added last, is bound before texts
 * are read, and popup() reaches popup menus through the window manager's root views.
 */
package com.ixradex;

import static com.ixradex.MerUi.click;
import static com.ixradex.MerUi.screen;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.mer.coupon.CouponCreateFragment;
import com.ixradex.fragment.mer.coupon.CouponCreateRecordFragment;
import com.ixradex.fragment.mer.coupon.CouponExchangeConfigFragment;
import com.ixradex.fragment.mer.coupon.CouponExchangeRecordFragment;
import com.ixradex.fragment.mer.coupon.CouponExchangeResultFragment;
import com.ixradex.fragment.mer.coupon.CouponMainFragment;
import com.ixradex.fragment.mer.coupon.CouponPushConfigFragment;
import com.ixradex.fragment.mer.coupon.CouponPushResultFragment;
import com.ixradex.fragment.message.MerCustomerManageFragment;
import com.ixradex.fragment.message.MerInvitationFragement;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** J11: the merchant's coupons: two issued, one pushed to a VIP customer, and the push record. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerCouponTest {

	@Test
	public void issuesTwoCouponsAndPushesOneToACustomer() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_Store, "13800000001", "demo1234");
		// Registered first; the second customer is registered while the invitation screen is open.
		MerUi.register(app, "13700001301");
		app.view(R.id.wx_customer).performClick();
		assertTrue(app.until(() -> app.showing(MerCustomerManageFragment.class), 3000));
		click(screen(app), "增加贵宾");
		assertTrue(app.until(() -> app.showing(MerInvitationFragement.class), 3000));
		MerUi.register(app, "13700001303");
		MerCustomerTest.invite(app, "13700001303", "13033");
		app.view(R.id.buttoninvition).performClick();
		assertTrue(app.until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
		// Cleared so the next wait cannot be satisfied by the first "添加成功".
		ShadowToast.reset();
		MerCustomerTest.invite(app, "13700001301", "13013");
		app.view(R.id.buttoninvition).performClick();
		assertTrue(app.until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
		app.activity.onBackPressed();
		app.run(500);
		app.activity.onBackPressed();
		app.run(500);

		app.view(R.id.wx_commodity).performClick();
		assertTrue(app.until(() -> app.showing(CouponMainFragment.class), 3000));
		// Each pass issues one coupon with a count of 5 through the 发行 popup.
		for (String name : new String[] {"洗车券", "保养券"}) {
			click(screen(app), "发行");
			app.run(500);
			// coupon_main_pop_bt_two opens the create form.
			popup().findViewById(R.id.coupon_main_pop_bt_two).performClick();
			assertTrue(app.until(() -> app.showing(CouponCreateFragment.class), 3000));
			app.run(1000);
			MerUi.fill(app, R.id.coupon_create_tv_name, name);
			MerUi.fill(app, R.id.coupon_create_tv_num, "5");
			app.view(R.id.coupon_create_bt_left).performClick();
			assertTrue(app.until(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
			// last inside the condition scrolls on every poll, so the new coupon's row exists when
			// the texts are read.
			assertTrue(app.until(() -> app.showing(CouponMainFragment.class) && last(screen(app)) && app.texts().contains(name), 3000));
		}
		// Pushed to my customers: the one checked before searching for another is no longer chosen, the one checked then alone gets it
		View pick = MerUi.find(screen(app), "保养券");
		// Climbs from the coupon name up to its row's checkbox.
		while (pick.findViewById(R.id.coupon_list_item_checkbox) == null) {
			pick = (View) pick.getParent();
		}
		pick.findViewById(R.id.coupon_list_item_checkbox).performClick();
		click(screen(app), "推送");
		assertTrue(app.until(() -> app.showing(CouponPushConfigFragment.class), 3000));
		app.run(500);
		app.view(R.id.coupon_push_config_bt_next).performClick();
		app.run(1000);
		app.view(R.id.coupon_push_select_bt_one).performClick();
		assertTrue(app.until(() -> app.view(R.id.coupon_item_checkbox) != null, 3000));
		// The first customer is checked before searching. The search for 13700001303 loses that
		// check, so the first submit is refused with "请选择要推送的目标".
		app.view(R.id.coupon_item_checkbox).performClick();
		MerUi.edit(app.fragment().getView().findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID)).setText("13700001303");
		click(screen(app), "搜索");
		app.run(1000);
		app.view(R.id.coupon_push_target_bt_submit).performClick();
		assertTrue(app.until(() -> "请选择要推送的目标".equals(ShadowToast.getTextOfLatestToast()), 1000));
		app.view(R.id.coupon_item_checkbox).performClick();
		app.view(R.id.coupon_push_target_bt_submit).performClick();
		assertTrue(app.until(() -> app.showing(CouponPushResultFragment.class), 3000));
		// The order records show only the searched customer received the coupon.
		assertTrue(app.server.items("Order").contains("\"userName\":\"13700001303\"") && !app.server.items("Order").contains("13700001301"));
		app.view(R.id.coupon_push_result_bt_left).performClick();
		assertTrue(app.until(() -> app.showing(CouponMainFragment.class), 3000));
		app.activity.onBackPressed();
		app.run(500);

		app.view(R.id.wx_customer).performClick();
		assertTrue(app.until(() -> app.texts().contains("13700001301"), 3000));
		// 推券 on the customer page opens the coupon list for that customer. Pushing from there
		// reaches the result after the config step alone, with no target selection.
		click(screen(app), "推券");
		assertTrue(app.until(() -> app.showing(CouponMainFragment.class) && last(screen(app)) && app.texts().contains("洗车券"), 3000));
		View row = MerUi.find(screen(app), "洗车券");
		while (row.findViewById(R.id.coupon_list_item_checkbox) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.coupon_list_item_checkbox).performClick();
		click(screen(app), "推送");
		assertTrue(app.until(() -> app.showing(CouponPushConfigFragment.class), 3000));
		app.run(500);
		app.view(R.id.coupon_push_config_bt_next).performClick();
		// One pushed to the customer, four of the five left to push
		assertTrue(app.until(() -> app.showing(CouponPushResultFragment.class) && app.texts().contains("本次推送1张"), 3000));
		// 5 issued, 1 pushed, 4 left.
		assertTrue(app.texts().contains("券数量 4"));
		app.view(R.id.coupon_push_look_history).performClick();
		assertTrue(app.until(() -> app.texts().contains("已接收您的优惠券,￥20.0 洗车券"), 3000));
	}

	@Test
	public void exchangesACouponThatACarOwnerUsed() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_Store, "13800000001", "demo1234");
		app.view(R.id.wx_commodity).performClick();
		assertTrue(app.until(() -> app.showing(CouponMainFragment.class), 3000));
		click(screen(app), "发行");
		app.run(500);
		popup().findViewById(R.id.coupon_main_pop_bt_two).performClick();
		assertTrue(app.until(() -> app.showing(CouponCreateFragment.class), 3000));
		app.run(1000);
		MerUi.fill(app, R.id.coupon_create_tv_name, "兑换券J11");
		MerUi.fill(app, R.id.coupon_create_tv_num, "5");
		app.view(R.id.coupon_create_bt_left).performClick();
		assertTrue(app.until(() -> app.showing(CouponMainFragment.class) && last(screen(app)) && app.texts().contains("兑换券J11"), 3000));
		click(screen(app), "发行");
		app.run(500);
		popup().findViewById(R.id.coupon_main_pop_bt_history).performClick();
		app.run(1500);
		// The record lists the coupon with its type suffix and counts.
		assertTrue(app.until(() -> app.showing(CouponCreateRecordFragment.class) && app.texts().contains("兑换券J11【优惠券】") && app.texts().contains("5/0 张"), 3000));
		app.activity.onBackPressed();
		app.run(500);
		// Two of them shown on the coupon centre
		View row = MerUi.find(screen(app), "兑换券J11");
		while (row.findViewById(R.id.coupon_list_item_checkbox) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.coupon_list_item_checkbox).performClick();
		click(screen(app), "推送");
		assertTrue(app.until(() -> app.showing(CouponPushConfigFragment.class), 3000));
		app.run(500);
		// A lone minus sign is no count: the screen says so and stays
		MerUi.edit(app.view(R.id.coupon_push_config_ctrl_num)).setText("-");
		app.view(R.id.coupon_push_config_bt_next).performClick();
		assertTrue(app.until(() -> "推送数量不能小于1".equals(ShadowToast.getTextOfLatestToast()) && app.showing(CouponPushConfigFragment.class), 1000));
		MerUi.edit(app.view(R.id.coupon_push_config_ctrl_num)).setText("2");
		app.view(R.id.coupon_push_config_bt_next).performClick();
		app.run(1000);
		// bt_five and then 确定 push the two coupons to the coupon centre, where the owner claims
		// one below.
		app.view(R.id.coupon_push_select_bt_five).performClick();
		app.run(500);
		click(MerUi.dialog(), "确定");
		assertTrue(app.until(() -> "推送成功".equals(ShadowToast.getTextOfLatestToast()), 3000));

		// A car owner claims one in the coupon centre and uses it paying at the store, as the car owner's screens send it
		int owner = MerUi.register(app, "13700001302");
		String as = "{\"clientCommonInfo\":{\"currentUserId\":" + owner + "},\"param\":";
		int coupon = 0;
		// Scans every store's centre coupons. The last match wins, and coupon stays 0 if none
		// matches.
		for (JsonElement st : MerUi.post(app, "Coupon/GetCenterCoupons", as + "{}}").getAsJsonArray()) {
			for (JsonElement c : st.getAsJsonObject().getAsJsonArray("couponsOnCenter")) {
				coupon = c.toString().contains("兑换券J11") ? c.getAsJsonObject().get("couponStoreId").getAsInt() : coupon;
			}
		}
		MerUi.post(app, "Coupon/Draw", as + "{\"couponStoreId\":" + coupon + "}}");
		// The owner's first coupon usable at store 2, the only one it has claimed.
		JsonElement account = MerUi.post(app, "Coupon/GetUserCoupons", as + "{\"fitStoreId\":2}}").getAsJsonArray().get(0).getAsJsonObject().get("couponAccountId");
		// A 100-priced item paid with a final amount of 80, deducting one of the claimed coupon.
		MerUi.post(app, "Order/Submit", as + "{\"storeId\":2,\"userId\":" + owner + ",\"finalAmount\":80,\"orderType\":\"车主购买商品或服务\",\"deductionCoupons\":[{\"couponAccountId\":"
				+ account + ",\"count\":1}],\"productsOrCoupons\":[{\"productName\":\"洗车\",\"productUnitPrice\":100,\"count\":1}]}}");

		app.activity.onBackPressed();
		app.run(500);
		app.view(R.id.wx_commodity).performClick();
		assertTrue(app.until(() -> app.showing(CouponMainFragment.class) && last(screen(app)) && app.texts().contains("兑换券J11"), 3000));
		click(screen(app), "可兑换券");
		// The coupon the car owner used is the one to redeem
		assertTrue(app.until(() -> app.texts().contains("券数量 1"), 3000));
		row = MerUi.find(screen(app), "兑换券J11", true);
		while (row.findViewById(R.id.coupon_list_item_checkbox) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.coupon_list_item_checkbox).performClick();
		click(screen(app), "兑换");
		assertTrue(app.until(() -> app.showing(CouponExchangeConfigFragment.class), 3000));
		click(screen(app), "下一步");
		// Redeeming needs no input on the config screen; 下一步 goes straight to the result.
		assertTrue(app.until(() -> app.showing(CouponExchangeResultFragment.class) && app.texts().contains("兑换成功!"), 3000));
		app.activity.onBackPressed();
		app.run(500);
		app.activity.onBackPressed();
		app.run(500);
		click(screen(app), "兑换记录");
		// One coupon redeemed, taken back by the store that issued it
		assertTrue(app.until(() -> app.showing(CouponExchangeRecordFragment.class) && app.texts().contains("兑换券") && app.texts().contains("演示汽修店"), 3000));
	}

	/** Scrolls the lists under v to their last rows (the coupons newest last); true. */
	private static boolean last(View v) {
		// Moves each ListView to its last index; an empty list gets −1.
		if (v instanceof ListView) {
			((ListView) v).setSelection(((ListView) v).getCount() - 1);
		}
		// Recurses into children of every ViewGroup, ListViews included.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			last(((ViewGroup) v).getChildAt(i));
		}
		// Always true, so it can sit inside && in until conditions and scroll on each poll.
		return true;
	}

	/** The root view of the popup window shown last. */
	private static View popup() throws Exception {
		// Reflection on WindowManagerGlobal lists root view names in the order added, and the last
		// name is the newest window, the popup. With no root views, the index is −1 and the call
		// throws.
		Class<?> g = Class.forName("android.view.WindowManagerGlobal");
		Object wm = g.getMethod("getInstance").invoke(null);
		String[] names = (String[]) g.getMethod("getViewRootNames").invoke(wm);
		return (View) g.getMethod("getRootView", String.class).invoke(wm, names[names.length - 1]);
	}
}
