package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixradex.fragment.owner.OwnerOrderCenterFragment;
import com.ixradex.fragment.owner.pool.OwnerRoutePoolMatchFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/** J29: a passenger finds another user's pool route, quotes a price and sees the order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarpoolTest {

	@Test
	public void passengerFindsAnotherOwnersPoolRouteAndOrdersASeat() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		int driver = register(app.server, "13700002901");
		// The driver's 提供拼车 screen publishes a route, then switches it off and on again
		int route = CarProductTest.post(app.server, driver, "Carpool/AddRoute", "{\"isServiceProviderRoute\":true,\"userId\":" + driver
				+ ",\"siteCount\":\"3\",\"timeBucket\":\"08:00-09:00\",\"from\":{\"address\":\"东单J29\",\"lat\":39.91,\"lng\":116.41},"
				+ "\"to\":{\"address\":\"国贸J29\",\"lat\":39.90,\"lng\":116.46}}").getAsInt();
		CarProductTest.post(app.server, driver, "Carpool/SwitchRouteEnable", "{\"routeId\":" + route + ",\"enable\":false}");
		CarProductTest.post(app.server, driver, "Carpool/SwitchRouteEnable", "{\"routeId\":" + route + ",\"enable\":true}");
		app.view(R.id.owner_home_find_pool).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRoutePoolMatchFragment.class) && app.texts().contains("东单J29"), 5000));
		row(app.activity.getWindow().getDecorView(), "东单J29").findViewById(R.id.confirm).performClick();
		assertTrue(app.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.price) != null, 3000));
		Dialog quote = ShadowDialog.getLatestDialog();
		((TextView) quote.findViewById(R.id.price)).setText("30");
		quote.findViewById(R.id.confirm).performClick();
		assertTrue(app.until(() -> app.showing(OwnerOrderCenterFragment.class) && app.texts().contains("东单J29"), 5000));
		JsonObject order = JsonParser.parseString(app.server.items("CarpoolOrder")).getAsJsonArray().get(0).getAsJsonObject();
		assertEquals("等待同意", order.get("status").getAsString());
	}

	/** The list row that shows the text. */
	static View row(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			while (!(v.getParent() instanceof android.widget.ListView)) {
				v = (View) v.getParent();
			}
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View r = row(((ViewGroup) v).getChildAt(i), text);
			if (r != null) {
				return r;
			}
		}
		return null;
	}

	/** A second user, registered as the register screen does with the code the server sent. */
	static int register(ApiServer server, String phone) throws Exception {
		CarProductTest.post(server, 0, "System/SendVerificationCode", "{\"phone\":\"" + phone + "\"}");
		return CarProductTest.post(server, 0, "Account/Register", "{\"userName\":\"" + phone + "\",\"password\":\"pass1234\",\"realName\":\"车主" + phone.substring(7)
				+ "\",\"verificationCode\":\"" + server.verificationCode(phone) + "\"}").getAsInt();
	}
}
