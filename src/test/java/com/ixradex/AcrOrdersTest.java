package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixradex.fragment.OrderDetailFragment;
import com.ixradex.fragment.acr.AcrOrderCenterFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/** J19: the accessory store's order centre: orders placed by a merchant, listed by state, one closed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcrOrdersTest {

	@Test
	public void placedOrdersAreListedAndAClosedOneMovesToFinished() throws Exception {
		AppDriver app = new AppDriver();
		String kept = "刹车片J19";
		String closed = "火花塞J19";
		place(app, kept);
		place(app, closed);
		app.start(TerminalSource.Android_AcrStore, "13800000001", "demo1234");
		app.view(R.id.htm_order).performClick();
		assertTrue(app.until(() -> app.showing(AcrOrderCenterFragment.class) && app.texts().contains(kept) && app.texts().contains(closed), 5000));
		assertTrue(app.texts().stream().anyMatch(t -> t.startsWith("共 2 件商品(含运费") && !t.contains("null")));
		ListView list = app.<View>view(R.id.order_center_lv).findViewById(R.id.listview);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (((android.widget.TextView) list.getChildAt(i).findViewById(R.id.order_center_content_name)).getText().toString().equals(closed)) {
				list.performItemClick(list.getChildAt(i), i, i);
			}
		}
		assertTrue(app.until(() -> app.showing(OrderDetailFragment.class), 5000));
		app.run(1000);
		app.view(R.id.order_wait_pay_close_btn).performClick();
		ok(app);
		assertTrue(app.until(() -> app.showing(AcrOrderCenterFragment.class) && app.texts().contains(kept) && !app.texts().contains(closed), 5000));
		app.view(R.id.order_center_tab_finish).performClick();
		assertTrue(app.until(() -> app.texts().contains(closed), 5000));
		assertFalse(app.texts().contains(kept));
		app.activity.onBackPressed();
		app.run(1000);
		app.view(R.id.htm_client).performClick();
		app.run(1000);
		app.view(R.id.vSystemMessage).performClick();
		assertTrue(app.until(() -> app.texts().contains("演示汽修店"), 5000));
	}

	/** The merchant's purchase (ExiuMerOrderDetailView): two of a product from the demo accessory store, to its store's address. */
	private static void place(AppDriver app, String product) throws Exception {
		String cart = "{\"clientCommonInfo\":{\"currentUserId\":1},\"param\":{\"storeId\":2,\"deliveryType\":\"快递\",\"address\":{\"contact\":\"张三\",\"phone\":\"13800000001\","
				+ "\"address\":\"天河路1号\",\"proviceName\":\"广东省\",\"sltAreaName\":\"广州市\"},\"acrStoreList\":[{\"acrStoreId\":3,"
				+ "\"name\":\"演示汽配店\",\"sumFreight\":8.0,\"products\":[{\"productId\":0,\"name\":\"" + product + "\",\"count\":2,\"price\":45.5}]}]}}";
		HttpURLConnection c = (HttpURLConnection) new URL(app.server.url() + "/api/AcrOrder/SubmitBuyCartGetOrderIds").openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			o.write(cart.getBytes("UTF-8"));
		}
		JsonElement r = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().get("result");
		assertEquals(1, r.getAsJsonArray().size());
	}

	/** Presses the confirmation dialog's 确定. */
	private static void ok(AppDriver app) {
		ArrayList<View> found = new ArrayList<>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
		found.get(found.size() - 1).performClick();
		app.run(300);
	}
}
