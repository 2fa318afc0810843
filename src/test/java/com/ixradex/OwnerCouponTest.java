package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;

import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.fragment.owner.coupon.OwnerCouponAllFragment;
import com.ixradex.fragment.owner.coupon.OwnerCouponClaimFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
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
		Button claim = CarpoolTest.row(app.activity.getWindow().getDecorView(), "洗车券J31").findViewById(R.id.coupon_claim_btn_1);
		claim.performClick();
		assertTrue(app.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// Claimed: the button now offers to use it
		assertTrue(app.until(() -> ((Button) CarpoolTest.row(app.activity.getWindow().getDecorView(), "洗车券J31").findViewById(R.id.coupon_claim_btn_1))
				.getText().toString().equals("立\n即\n使\n用"), 5000));
		app.activity.onBackPressed();
		app.run(1500);
		app.view(R.id.owner_main_bottom_card).performClick();
		app.run(500);
		// 所有券卡, pulled down to refresh
		((ExiuPullToRefresh) all(((FragmentActivity) app.activity).getSupportFragmentManager()).getView().findViewById(R.id.listView)).refresh();
		assertTrue(app.texts().toString(), app.until(() -> app.texts().contains("洗车券J31"), 5000));
		assertEquals(1, CarProductTest.post(app.server, 1, "Coupon/GetUserCoupons", "{\"ownerUserId\":1,\"fitStoreId\":2}").getAsJsonArray().size());
	}

	private static Fragment all(FragmentManager fm) {
		for (Fragment f : fm.getFragments()) {
			Fragment r = f instanceof OwnerCouponAllFragment ? f : all(f.getChildFragmentManager());
			if (r != null) {
				return r;
			}
		}
		return null;
	}
}
