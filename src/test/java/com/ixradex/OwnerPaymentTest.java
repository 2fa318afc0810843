/*
 * Checks payment of an amount the owner enters for a store. With a location set through system
 * properties near the seed store, it creates a 45-yuan order through 向商家付款. Both Alipay and WeChat
 * leave that order 待付款. PayTask's test switch then makes Alipay succeed, and the test checks the
 * detail's status and pay way both right away and when reopened from 我的订单. The @After method
 * clears the location properties so they do not reach other tests in the same JVM.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixradex.fragment.owner.OwnerMainFragment;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.fragment.owner.pay.OwnerPaymentOrderFragment;
import com.ixradex.fragment.owner.user.OwnerUserOrderDetailFragment;
import com.alipay.sdk.app.PayTask;
import com.ixradex.merchant.wxapi.WXPayEntryActivity;
import com.ixradex.model.enums.TerminalSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** J32: the car owner pays a store an amount with Alipay, then the unpaid order from the order list with WeChat: both stand-ins answer unpaid; then with Alipay answering paid, its detail names that mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnerPaymentTest {

	/**
	 * JUnit runs this after the test even when it fails, so the four location properties are
	 * always cleared.
	 */
	@After
	public void home() {
		for (String k : new String[] {"lbs.province", "lbs.city", "lbs.latitude", "lbs.longitude"}) {
			System.clearProperty(k);
		}
	}

	@Test
	public void storePaymentAndUnpaidOrderGoThroughThePaymentScreen() throws Exception {
		// Near the seed store in 天河区, which 向商家付款 lists within its 1000 m
		System.setProperty("lbs.province", "广东省");
		System.setProperty("lbs.city", "广州市");
		System.setProperty("lbs.latitude", "23.1300");
		System.setProperty("lbs.longitude", "113.3300");
		AppDriver app = new AppDriver().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		app.view(R.id.owner_main_bottom_pay).performClick();
		app.run(1000);
		// 向商家付款: the nearby store, an amount for a car wash
		app.view(R.id.store).performClick();
		assertTrue(app.until(() -> app.texts().contains("演示汽修店"), 5000));
		tap(app, "演示汽修店");
		app.run(1000);
		((TextView) app.view(R.id.productname)).setText("洗车J32");
		((TextView) app.view(R.id.price)).setText("45");
		app.run(500);
		app.view(R.id.sure).performClick();
		assertTrue(app.until(() -> app.showing(OwnerPaymentFragment.class) && app.texts().contains("演示汽修店") && app.texts().contains("￥ 45.0"), 5000));
		// The Alipay stand-in answers unpaid: the order's detail, still to be paid
		app.view(R.id.alipay).performClick();
		app.view(R.id.confirm).performClick();
		assertTrue(app.until(() -> app.showing(OwnerUserOrderDetailFragment.class) && app.texts().contains("待付款"), 5000));
		// The failure toast is read only once the detail shows, after the payment call has
		// answered.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// 待支付订单 lists it; its 去支付 goes to the payment again, this time with WeChat
		while (!app.showing(OwnerMainFragment.class)) {
			app.activity.onBackPressed();
			app.run(1000);
		}
		app.view(R.id.order).performClick();
		assertTrue(app.until(() -> app.showing(OwnerPaymentOrderFragment.class) && app.texts().contains("洗车J32"), 5000));
		tap(app, "洗车J32");
		assertTrue(app.until(() -> app.showing(OwnerUserOrderDetailFragment.class), 5000));
		app.run(1000);
		app.view(R.id.order_detail_pay_btn).performClick();
		assertTrue(app.until(() -> app.showing(OwnerPaymentFragment.class) && app.texts().contains("￥ 45.0"), 5000));
		app.view(R.id.wechat).performClick();
		// Keeps the main activity, because the WeChat answer arrives through WXPayEntryActivity
		// and AppDriver's activity then points to it.
		Activity main = app.activity;
		app.view(R.id.confirm).performClick();
		// The WeChat stand-in answers unpaid through the app's WXPayEntryActivity, which closes: back at the order, still to be paid
		assertTrue(app.until(() -> app.activity instanceof WXPayEntryActivity && app.activity.isFinishing(), 5000));
		assertEquals("支付失败。", ShadowToast.getTextOfLatestToast());
		// Points AppDriver back at the main activity so view lookups find the order detail again.
		app.activity = main;
		assertTrue(app.until(() -> app.showing(OwnerUserOrderDetailFragment.class) && app.texts().contains("待付款"), 5000));
		// Paid with Alipay, by the test's own answer: the order's detail, refreshed and opened from 我的订单, names the mode (支付方式)
		app.view(R.id.order_detail_pay_btn).performClick();
		assertTrue(app.until(() -> app.showing(OwnerPaymentFragment.class) && app.texts().contains("￥ 45.0"), 5000));
		app.view(R.id.alipay).performClick();
		// The finally block resets the switch so later payments in this or other tests answer
		// unpaid again.
		PayTask.setPaidForTest(true);
		try {
			app.view(R.id.confirm).performClick();
			assertTrue(app.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		} finally {
			PayTask.setPaidForTest(false);
		}
		// The detail refreshed right after names it too, and holds its rows once
		assertTrue(app.until(() -> app.showing(OwnerUserOrderDetailFragment.class) && app.texts().containsAll(Arrays.asList("支付待确认", "支付宝移动支付")), 5000));
		// detail_view must hold exactly one child, so the refresh after payment did not add its
		// rows a second time.
		assertEquals(1, ((ViewGroup) app.fragment().getView().findViewById(R.id.detail_view)).getChildCount());
		// Goes home and through 我的 → 我的订单, so the pay way is read from a freshly opened detail and
		// not only the refreshed one.
		UserCentreTest.home(app);
		app.view(R.id.owner_main_bottom_user).performClick();
		app.run(500);
		app.view(R.id.fragment_user_my_order).performClick();
		assertTrue(app.until(() -> app.texts().contains("洗车J32"), 5000));
		tap(app, "洗车J32");
		assertTrue(app.until(() -> app.showing(OwnerUserOrderDetailFragment.class) && app.texts().contains("支付待确认"), 5000));
		assertEquals("支付宝移动支付", ((TextView) app.view(R.id.order_pay_way)).getText().toString());
	}

	/** Taps the list row that shows the text. */
	private static void tap(AppDriver app, String text) {
		// Searches the activity's whole window, not only the current fragment. The row's parent
		// must be a ListView.
		View row = CarpoolTest.row(app.activity.getWindow().getDecorView(), text);
		ListView list = (ListView) row.getParent();
		// performItemClick with the row's own position reaches the list's item listener as a real
		// tap on that row would.
		list.performItemClick(row, list.getPositionForView(row), 0);
	}
}
