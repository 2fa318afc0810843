/*
 * Publishes a carpool route to a city chosen in the route form's city picker and checks the map
 * and the stored route. The map dialog opens centred on that city, and the published Carpool item
 * carries the same coordinates. tap waits for a text in the latest dialog and opens it through
 * OwnerStoreTest.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixradex.fragment.owner.pool.OwnerRoutePoolFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * J29: a route to a city that is not the device's (北京市): the route form asks the map web
 * service for the city's position, its map opens there, and the route is published with it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarpoolCityTest {

	@Test
	public void routeToAnotherCityOpensItsMapThere() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		app.view(R.id.owner_home_find_pool).performClick();
		assertTrue(app.until(() -> app.view(R.id.releaseRoute) != null, 5000));
		app.view(R.id.releaseRoute).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRoutePoolFragment.class), 5000));
		View to = app.view(R.id.route_to_layout);
		// the city picker's arrow shows its word
		assertTrue(OwnerStoreTest.find(to, "选择").getWidth() > 0);
		to.findViewById(R.id.from_city).performClick();
		// Picks the province first, then the city within it.
		tap(app, "广东省");
		tap(app, "深圳市");
		app.run(500);
		assertEquals("深圳市", ((TextView) to.findViewById(R.id.from_city)).getText().toString());
		to.findViewById(R.id.from_location).performClick();
		// Waits until the map dialog exists and shows the address 广东省深圳市.
		assertTrue(app.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.commentbmapView) != null
				&& OwnerStoreTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "广东省深圳市") != null, 5000));
		Dialog map = ShadowDialog.getLatestDialog();
		MapView mapView = map.findViewById(R.id.commentbmapView);
		// The map has to centre on the city's position to within 1e-6 degrees.
		assertEquals(22.547, mapView.getMap().getMapStatus().target.latitude, 1e-6);
		assertEquals(114.085947, mapView.getMap().getMapStatus().target.longitude, 1e-6);
		tap(app, "确定");
		((TextView) app.view(R.id.seatnumber)).setText("2");
		app.view(R.id.release).performClick();
		// Waits until the server's Carpool items contain the address, then checks that the route's
		// "to" latitude matches the map's centre.
		assertTrue(app.until(() -> app.server.items("Carpool").contains("广东省深圳市"), 5000));
		JsonObject route = JsonParser.parseString(app.server.items("Carpool")).getAsJsonArray().get(0).getAsJsonObject();
		assertEquals(22.547, route.getAsJsonObject("to").get("lat").getAsDouble(), 1e-6);
	}

	/** Once the latest dialog shows the text, taps it as a user does. */
	private static void tap(AppDriver app, String text) {
		// The text is the failure message, so a missing choice is named.
		assertTrue(text, app.until(() -> OwnerStoreTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null, 3000));
		OwnerStoreTest.open(OwnerStoreTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
	}
}
