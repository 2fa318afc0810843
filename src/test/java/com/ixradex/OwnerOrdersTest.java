package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;


import com.ixradex.fragment.owner.OwnerOrderCenterFragment;
import com.ixradex.fragment.owner.OwnerOrderDetailFragment;
import com.ixradex.fragment.owner.drive.OwnerRouteDriveMatchFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J26: a car owner asks two drivers found by 找代驾 to drive, and sees both orders, each with its driver. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnerOrdersTest {

	@Test
	public void ownerOrdersTwoDriversAndSeesTheOrders() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		for (String d : new String[] {"13700002601", "13700002602"}) {
			// Each driver's 提供代驾 screen publishes a route
			int driver = CarpoolTest.register(app.server, d);
			CarProductTest.post(app.server, driver, "DesignatedDrivingRoute/AddOrUpdate", "{\"isServiceProviderRoute\":true,\"userId\":" + driver
					+ ",\"timeBucket\":\"20:00-23:00\",\"from\":{\"address\":\"王府井" + d.substring(9) + "\",\"lat\":39.91,\"lng\":116.41},"
					+ "\"to\":{\"address\":\"望京J26\",\"lat\":39.99,\"lng\":116.47}}");
		}
		for (String d : new String[] {"01", "02"}) {
			app.run(1000);
			app.view(R.id.owner_home_find_drive).performClick();
			assertTrue(app.until(() -> app.showing(OwnerRouteDriveMatchFragment.class) && app.texts().contains("王府井" + d), 5000));
			CarpoolTest.row(app.fragment().getView(), "王府井" + d).findViewById(R.id.confirm).performClick();
			assertTrue(app.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.price) != null, 3000));
			Dialog quote = ShadowDialog.getLatestDialog();
			((TextView) quote.findViewById(R.id.price)).setText("0");
			quote.findViewById(R.id.confirm).performClick();
			assertEquals("请输入正确的价格！", ShadowToast.getTextOfLatestToast());
			((TextView) quote.findViewById(R.id.price)).setText("5" + d.charAt(1));
			quote.findViewById(R.id.confirm).performClick();
			assertTrue(app.until(() -> app.showing(OwnerOrderCenterFragment.class) && app.texts().contains("5" + d.charAt(1) + ".0元"), 5000));
			if (d.equals("01")) {
				app.activity.onBackPressed();
				app.run(500);
				app.activity.onBackPressed();
				app.run(500);
			}
		}
		// Both orders wait for their drivers; the first opens with its driver
		assertEquals(2, app.texts().stream().filter("等待司机回复"::equals).count());
		app.run(600);
		CarpoolTest.row(app.fragment().getView(), "51.0元").findViewById(R.id.owner_order_center_item).performClick();
		assertTrue(app.until(() -> app.showing(OwnerOrderDetailFragment.class) && app.texts().contains("车主2601") && app.texts().contains("51.0元"), 5000));
	}
}
