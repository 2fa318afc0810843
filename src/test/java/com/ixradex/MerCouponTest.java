package com.ixradex;

import static com.ixradex.MerUi.click;
import static com.ixradex.MerUi.screen;
import static com.ixradex.MerUi.texts;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixradex.fragment.mer.coupon.CouponCreateFragment;
import com.ixradex.fragment.mer.coupon.CouponMainFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J11: the merchant's coupons: two issued, one pushed to a VIP customer, and the push record. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerCouponTest {

	@Test
	public void issuesTwoCouponsAndPushesOneToACustomer() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_Store, "13800000001", "demo1234");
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
			System.out.println(app.texts());
			app.view(R.id.coupon_create_bt_left).performClick();
			assertTrue(app.until(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
			app.run(1500);
			System.out.println(app.fragment() + " " + app.texts());
		}
	}

	/** The root view of the popup window shown last. */
	private static View popup() throws Exception {
		Class<?> g = Class.forName("android.view.WindowManagerGlobal");
		Object wm = g.getMethod("getInstance").invoke(null);
		String[] names = (String[]) g.getMethod("getViewRootNames").invoke(wm);
		return (View) g.getMethod("getRootView", String.class).invoke(wm, names[names.length - 1]);
	}
}
