package com.ixradex;

import static com.ixradex.MerUi.click;
import static com.ixradex.MerUi.screen;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixradex.fragment.mer.coupon.CouponCreateFragment;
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
		MerUi.register(app, "13700001301");
		app.view(R.id.wx_customer).performClick();
		assertTrue(app.until(() -> app.showing(MerCustomerManageFragment.class), 3000));
		click(screen(app), "增加贵宾");
		assertTrue(app.until(() -> app.showing(MerInvitationFragement.class), 3000));
		MerCustomerTest.invite(app, "13700001301", "13013");
		app.view(R.id.buttoninvition).performClick();
		assertTrue(app.until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
		app.activity.onBackPressed();
		app.run(500);
		app.activity.onBackPressed();
		app.run(500);

		app.view(R.id.wx_commodity).performClick();
		assertTrue(app.until(() -> app.showing(CouponMainFragment.class), 3000));
		for (String name : new String[] {"洗车券", "保养券"}) {
			click(screen(app), "发行");
			app.run(500);
			popup().findViewById(R.id.coupon_main_pop_bt_two).performClick();
			assertTrue(app.until(() -> app.showing(CouponCreateFragment.class), 3000));
			app.run(1000);
			MerUi.fill(app, R.id.coupon_create_tv_name, name);
			MerUi.fill(app, R.id.coupon_create_tv_num, "5");
			app.view(R.id.coupon_create_bt_left).performClick();
			assertTrue(app.until(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
			assertTrue(app.until(() -> app.showing(CouponMainFragment.class) && app.texts().contains(name), 3000));
		}
		app.activity.onBackPressed();
		app.run(500);

		app.view(R.id.wx_customer).performClick();
		assertTrue(app.until(() -> app.texts().contains("13700001301"), 3000));
		click(screen(app), "推券");
		assertTrue(app.until(() -> app.showing(CouponMainFragment.class) && app.texts().contains("洗车券"), 3000));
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
		assertTrue(app.texts().contains("券数量 4"));
		app.view(R.id.coupon_push_look_history).performClick();
		assertTrue(app.until(() -> app.texts().contains("已接收您的优惠券,￥20.0 洗车券"), 3000));
	}

	/** The root view of the popup window shown last. */
	private static View popup() throws Exception {
		Class<?> g = Class.forName("android.view.WindowManagerGlobal");
		Object wm = g.getMethod("getInstance").invoke(null);
		String[] names = (String[]) g.getMethod("getViewRootNames").invoke(wm);
		return (View) g.getMethod("getRootView", String.class).invoke(wm, names[names.length - 1]);
	}
}
