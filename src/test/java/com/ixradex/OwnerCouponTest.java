package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.fragment.owner.coupon.OwnerCouponAllFragment;
import com.ixradex.fragment.owner.coupon.OwnerCouponClaimFragment;
import com.ixradex.fragment.owner.coupon.OwnerCouponUsageFragment;
import com.ixradex.fragment.owner.OwnerMainFragment;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.fragment.owner.store.OwnerPayStoreFragment;
import com.ixradex.fragment.owner.user.OwnerUserOrderDetailFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J31: the car owner claims a store's coupon in the coupon centre and finds it among the coupons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnerCouponTest {

	@Test
	public void couponListedOnTheCentreIsClaimedOnceAndShownAmongTheCoupons() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		// The seed store's merchant issues a coupon and lists two of them on the centre, as its coupon screens do
		int coupon = CarProductTest.post(app.server, 1, "Coupon/Issue", "{\"storeId\":2,\"name\":\"洗车券J31\",\"couponType\":\"优惠券\",\"faceValue\":20,"
				+ "\"inventory\":10,\"desc\":\"洗车抵用\",\"couponPara\":{\"periodOfValidity\":30,\"consumMaxCount\":1,\"scopeType\":\"本店\"}}")
				.getAsJsonObject().get("couponStoreId").getAsInt();
		CarProductTest.post(app.server, 1, "Coupon/ListTo", "[{\"couponStoreId\":" + coupon + ",\"count\":2,\"listOn\":\"Center\"}]");
		app.view(R.id.vouchercard).performClick();
		assertTrue(app.until(() -> app.showing(OwnerCouponClaimFragment.class) && app.texts().contains("洗车券J31"), 5000));
		claimButton(app).performClick();
		assertTrue(app.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// Claimed: the list reloads, and the button now offers to use it
		assertTrue(app.until(() -> claimButton(app) != null && claimButton(app).getText().toString().equals("立\n即\n使\n用"), 5000));
		app.activity.onBackPressed();
		app.run(1500);
		app.view(R.id.owner_main_bottom_card).performClick();
		app.run(500);
		// 所有券卡, pulled down to refresh
		((ExiuPullToRefresh) find(((FragmentActivity) app.activity).getSupportFragmentManager(), OwnerCouponAllFragment.class).getView().findViewById(R.id.listView)).refresh();
		assertTrue(app.texts().toString(), app.until(() -> app.texts().contains("洗车券J31"), 5000));
		assertEquals(1, CarProductTest.post(app.server, 1, "Coupon/GetUserCoupons", "{\"ownerUserId\":1,\"fitStoreId\":2}").getAsJsonArray().size());
		// 立即使用 from its details: a 50 yuan wash at the store, less the coupon's 20
		CarpoolTest.row(app.activity.getWindow().getDecorView(), "洗车券J31").findViewById(R.id.checkDetail).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.useNow).performClick();
		assertTrue(app.until(() -> app.showing(OwnerPayStoreFragment.class) && app.texts().contains("洗车券J31"), 5000));
		((TextView) app.view(R.id.productname)).setText("洗车J31");
		((TextView) app.view(R.id.price)).setText("50");
		CarpoolTest.row(app.fragment().getView(), "洗车券J31").findViewById(R.id.checkbox).performClick();
		app.run(500);
		app.view(R.id.sure).performClick();
		assertTrue(app.texts().toString(), app.until(() -> app.showing(OwnerPaymentFragment.class) && app.texts().contains("￥ 30.0"), 5000));
		// The payment stand-in answers unpaid; the order still to pay carries the coupon, already taken from the user's
		app.view(R.id.alipay).performClick();
		app.view(R.id.confirm).performClick();
		assertTrue(app.until(() -> app.showing(OwnerUserOrderDetailFragment.class) && app.texts().contains("待付款"), 5000));
		assertTrue(app.texts().toString(), app.texts().toString().contains("洗车券J31[优惠券1张]"));
		while (!app.showing(OwnerMainFragment.class)) {
			app.activity.onBackPressed();
			app.run(1000);
		}
		// 使用记录 lists the use, and the merchant can redeem one
		app.view(R.id.owner_main_bottom_card).performClick();
		app.run(500);
		MerUi.click(app.activity.getWindow().getDecorView(), "使用记录");
		((ExiuPullToRefresh) find(((FragmentActivity) app.activity).getSupportFragmentManager(), OwnerCouponUsageFragment.class).getView().findViewById(R.id.listView)).refresh();
		assertTrue(app.texts().toString(), app.until(() -> app.texts().contains("使用商家：演示汽修店") && app.texts().contains("￥ 20.0元"), 5000));
		// The use opens its order
		OwnerStoreTest.open(CarpoolTest.row(app.activity.getWindow().getDecorView(), "使用商家：演示汽修店"));
		assertTrue(app.until(() -> app.showing(OwnerUserOrderDetailFragment.class) && app.texts().contains("洗车J31"), 5000));
		assertEquals(0, CarProductTest.post(app.server, 1, "Coupon/GetUserCoupons", "{\"ownerUserId\":1,\"fitStoreId\":2}").getAsJsonArray().size());
		assertTrue(CarProductTest.post(app.server, 1, "Coupon/GetStoreCoupons", "{\"storeId\":2,\"onlyRedeemable\":true}").toString()
				.matches(".*\"couponStoreId\":" + coupon + ",[^{]*\"redeemableCount\":1,.*"));
	}

	private static Fragment find(FragmentManager fm, Class<?> type) {
		for (Fragment f : fm.getFragments()) {
			Fragment r = type.isInstance(f) ? f : find(f.getChildFragmentManager(), type);
			if (r != null) {
				return r;
			}
		}
		return null;
	}

	/** The claim button beside the coupon (a store's row shows two coupons, each with its button), or null while the list reloads. */
	private static Button claimButton(AppDriver app) {
		View row = CarpoolTest.row(app.activity.getWindow().getDecorView(), "洗车券J31");
		if (row == null) {
			return null;
		}
		boolean first = "洗车券J31".equals(((TextView) row.findViewById(R.id.coupon_claim_name_1)).getText().toString());
		return row.findViewById(first ? R.id.coupon_claim_btn_1 : R.id.coupon_claim_btn_2);
	}
}
