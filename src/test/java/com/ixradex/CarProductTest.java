/*
 * Drives the car owner's app into a goods category and checks that goods two stores published
 * there appear with their store, sort by distance both ways, and show the pieces sold. All data is
 * seeded over HTTP before the screens are opened. post wraps each call in the envelope the client
 * screens send and returns the reply's result. sell chains post calls to take one order from
 * submit through payment to settlement, which gives the sold count something to show.
 * CarRentalTest also calls post.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixradex.fragment.owner.OwnerCarProductFragment;
import com.ixradex.fragment.owner.OwnerProductFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import apiserver.ApiServer;

/** J34: the car owner picks a goods category and finds the stores' goods in it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarProductTest {

	@Test
	public void carGoodsCategoryListsTheGoodsThatStoresPublishedInIt() throws Exception {
		// Logs in as the seed car owner. app.server is the API server the screens talk to, and it
		// is the same server the post calls below write to.
		AppDriver app = new AppDriver().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		// The seed store's merchant publishes tyres as its product screen does
		int tyres = post(app.server, 1, "Product/AddRealGoods", "{\"storeId\":2,\"productType\":\"实物商品\",\"name\":\"静音轮胎J34\",\"bottomCategoryId\":4,"
				+ "\"bottomCategoryName\":\"轿车轮胎\",\"price\":300.0,\"marketPrice\":350.0,\"inventory\":8}").getAsInt();
		// Two pieces are sold, so the tyres' row later has to read "2" in tvCount.
		sell(app.server, tyres, 2);
		// and another store's merchant, his store nearer the user (the location stand-in's Beijing)
		int near = app.server.put("Store", "{\"name\":\"北郊轮胎J34\",\"applyStatus\":\"审核通过\",\"areaCode\":\"440106\",\"latitude\":23.3,\"longitude\":113.5}");
		// The second store's goods use the same bottomCategoryId 4, so both goods land in the one
		// category screen. The store id comes back from put.
		post(app.server, 1, "Product/AddRealGoods", "{\"storeId\":" + near + ",\"productType\":\"实物商品\",\"name\":\"雨胎J34\",\"bottomCategoryId\":4,"
				+ "\"bottomCategoryName\":\"轿车轮胎\",\"price\":280.0,\"marketPrice\":320.0,\"inventory\":5}");
		app.view(R.id.owner_home_product).performClick();
		assertTrue(app.until(() -> app.showing(OwnerProductFragment.class), 3000));
		GridView grid = app.view(R.id.categoryGridView);
		// Clicks the first category cell, which has to lead to bottom category 4 for the wait
		// below to pass.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertTrue(app.until(() -> app.showing(OwnerCarProductFragment.class) && app.texts().contains("静音轮胎J34"), 5000));
		// The list of visible texts is the failure message, so a failing run shows what was on
		// screen.
		assertTrue(app.texts().toString(), app.texts().contains("演示汽修店"));
		// 按距离: the nearer store's goods first, then the farther
		assertTrue(MerUi.sorts(app, "按距离", "雨胎J34", "静音轮胎J34"));
		// The same sort tapped a second time is expected to reverse the order.
		assertTrue(MerUi.sorts(app, "按距离", "静音轮胎J34", "雨胎J34"));
		// Its row counts the two pieces sold
		assertEquals("2", ((TextView) CarpoolTest.row(app.fragment().getView(), "静音轮胎J34").findViewById(R.id.tvCount)).getText().toString());
	}

	/** A sale of count pieces of the seed store's product, as the car owner's screens send it: ordered, paid (the payment's paid notice) and settled (确认结算). */
	static void sell(ApiServer server, int product, int count) throws Exception {
		// storeId 2 is the seed store, as in the tyres' call above. The reply's orderId feeds the
		// payment calls that follow.
		int order = post(server, 1, "Order/Submit", "{\"storeId\":2,\"userId\":1,\"orderType\":\"车主购买商品或服务\",\"productsOrCoupons\":[{\"productId\":"
				+ product + ",\"count\":" + count + "}]}").getAsJsonObject().get("orderId").getAsInt();
		// The returned view model is reused as the submit body after the payment mode is set on
		// it. Its tradeNo later identifies the trade in the notice.
		JsonObject pay = post(server, 1, "PaymentApi/GetPaymentViewModelByOrderId", "{\"orderId\":[" + order + "],\"tradeType\":6}").getAsJsonObject();
		pay.addProperty("enumPaymentModeType", "支付宝");
		post(server, 1, "PaymentApi/SubmitPayment", pay.toString());
		// The notice is sent as user 0 rather than as the car owner, and success true marks the
		// trade paid.
		post(server, 0, "PaymentApi/Notify", "{\"tradeNo\":\"" + pay.get("tradeNo").getAsString() + "\",\"success\":true}");
		// The param here is a bare order id, which is valid JSON because post splices param in
		// unquoted.
		post(server, 1, "Order/SettleConfirm", String.valueOf(order));
	}

	/** A call as the user's screens send it. */
	static JsonElement post(ApiServer server, int user, String api, String param) throws Exception {
		// For example, api "Order/Submit" is sent to server.url() + "/api/Order/Submit".
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/" + api).openConnection();
		// Asking for the output stream with doOutput set makes HttpURLConnection send a POST.
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			// With user 1 and param {"a":1}, the body is
			// {"clientCommonInfo":{"currentUserId":1},"param":{"a":1}}. param has to be valid JSON
			// on its own.
			o.write(("{\"clientCommonInfo\":{\"currentUserId\":" + user + "},\"param\":" + param + "}").getBytes("UTF-8"));
		}
		// Returns the reply's "result" member, or null if the reply has none. A reply that is not
		// a JSON object throws.
		return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().get("result");
	}
}
