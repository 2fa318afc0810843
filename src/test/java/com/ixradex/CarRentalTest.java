package com.ixradex;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.ixradex.fragment.owner.OwnerCheckDPRFragment;
import com.ixradex.fragment.owner.rent.OwnerRentalCarDetailFragment;
import com.ixradex.fragment.owner.rent.OwnerRentalMatchFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J30: a car owner finds a car that another user released and asks to rent it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarRentalTest {

	@Test
	public void renterFindsAReleasedCarAndIsAskedForTheRenterDetails() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		int lessor = CarpoolTest.register(app.server, "13700003001");
		// The lessor's 出租车辆 screen releases a car
		CarProductTest.post(app.server, lessor, "RentalCar/Publish", "{\"isServiceProvider\":true,\"userId\":" + lessor + ",\"carCodeName\":\"大众 朗逸J30\","
				+ "\"carNumber\":\"粤A12345\",\"seatCount\":\"5座\",\"drivingMileage\":\"3\",\"configuration\":[\"天窗\"],\"enumTimeType\":\"任意时间\",\"quotePrice\":200.0,"
				+ "\"handOverPlace\":{\"address\":\"东单J30\",\"lat\":39.91,\"lng\":116.41}}");
		app.view(R.id.owner_home_find_rent).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRentalMatchFragment.class) && app.texts().contains("大众 朗逸J30"), 5000));
		View row = CarpoolTest.row(app.activity.getWindow().getDecorView(), "大众 朗逸J30");
		ListView list = (ListView) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		assertTrue(app.until(() -> app.showing(OwnerRentalCarDetailFragment.class) && app.texts().contains("东单J30") && app.texts().contains("车主3001"), 5000));
		// 预约: the renter's details are not filled in yet
		app.view(R.id.btnContact).performClick();
		assertTrue(app.until(() -> app.showing(OwnerCheckDPRFragment.class), 5000));
	}
}
