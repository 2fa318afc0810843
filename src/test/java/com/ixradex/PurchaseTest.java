/*
 * Drives one long purchase flow in Robolectric. It first seeds the local server through its API,
 * acting as user 1: a freight template with three area rows, two products of store 3, a paid,
 * delivered, completed and reviewed order of the pads, and a second store made through
 * CreateOrUpdateStep with one product. It then logs in on the store terminal and walks the parts
 * purchase screens. Screen lookups go through v, which searches only the shown fragment, and
 * checks are wrapped in app.until with a time limit in milliseconds. The order matters: the goods
 * loop fills the cart that feeds the order form, and the addresses made there feed the freight
 * checks.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixradex.component.ExiuSelectControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.mer.MerMainFragment;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.fragment.purchase.MerCommentFragment;
import com.ixradex.fragment.purchase.MerGoodsDetailFragment;
import com.ixradex.fragment.purchase.MerHarvestAddressFragment;
import com.ixradex.fragment.purchase.MerStoreDetailFragment;
import com.ixradex.fragment.purchase.MerStoreQueryFragment;
import com.ixradex.fragment.purchase.MerSureOrderDetailFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import io.rong.imkit.RongIM;

/** J15: the merchant buys two goods of the accessory store through the cart, to three new addresses, and reaches the unpaid payment (the store's page shows its hours; the goods pages, cart and order form name each store); J35: 咨询 on the store and goods pages opens a chat with the store owner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseTest {

	@Test
	public void merchantBuysTwoGoodsAndReachesThePayment() throws Exception {
		// The driver's local server is seeded below through plain HTTP calls, before any screen is
		// opened.
		AppDriver app = new AppDriver();
		// The accessory store's part, as its template and product screens send it
		int template = post(app, "AcrLogisticsTemplate/Add", "{\"acrStoreId\":3,\"name\":\"快递\",\"isDefault\":true}").getAsInt();
		// Each row gives a freight value and an extra cost; every good below is bought as a single
		// piece, so only the freight values reach the totals checked later.
		post(app, "AcrLogisticsTemplate/AddDetail", "{\"acrTemplateId\":" + template + ",\"areas\":\"上海市\",\"freight\":15.0,\"addtionalCost\":3.0}");
		post(app, "AcrLogisticsTemplate/AddDetail", "{\"acrTemplateId\":" + template + ",\"areas\":\"全国\",\"freight\":10.0,\"addtionalCost\":2.0}");
		post(app, "AcrLogisticsTemplate/AddDetail", "{\"acrTemplateId\":" + template + ",\"areas\":\"北京市\",\"freight\":20.0,\"addtionalCost\":4.0}");
		// Only the pads' id is kept, because the earlier order needs it. The prices 120 and 35.5
		// add up to the 155.5 goods sum on the order form.
		int pads = product(app, "J15刹车片", 120, template, "制动系统,刹车片");
		product(app, "J15机油滤清器", 35.5, template, "发动机系统,滤清器");
		// An earlier order of the pads, reviewed (the 评价 of 我的订单)
		String no = post(app, "AcrOrder/SubmitBuyCartGetOrderIds", "{\"storeId\":2,\"acrStoreList\":[{\"acrStoreId\":3,\"products\":[{\"productId\":" + pads + ",\"count\":1}]}]}")
				.getAsJsonArray().get(0).getAsString();
		// The submit call returns order numbers, but the review needs the numeric acrOrderId, so
		// the number is resolved through AcrOrder/Get, whose param is a bare JSON string.
		int order = post(app, "AcrOrder/Get", "\"" + no + "\"").getAsJsonObject().get("acrOrderId").getAsInt();
		post(app, "Review/Add", "{\"subjectId\":" + order + ",\"type\":\"配件订单配件商品收到的评论\",\"userName\":\"演示用户\",\"score\":3,\"content\":\"J15好评\"}");
		// It is paid (the payment's paid notice), sent by the store and received (确认收货): the pads' one sale
		JsonObject pay = post(app, "PaymentApi/GetPaymentViewModelByOrderId", "{\"orderId\":[\"" + no + "\"],\"tradeType\":1}").getAsJsonObject();
		// The payment view model is sent back as received, with only the payment mode set, so
		// SubmitPayment gets back the tradeNo it issued.
		pay.addProperty("enumPaymentModeType", "支付宝");
		post(app, "PaymentApi/SubmitPayment", pay.toString());
		// Notify, Deliver and Complete run in the order of a real sale, and the completed order is
		// what the later 销量1笔 and saleCount checks of the pads count.
		post(app, "PaymentApi/Notify", "{\"tradeNo\":\"" + pay.get("tradeNo").getAsString() + "\",\"paymentType\":\"支付宝\",\"success\":true}");
		post(app, "AcrOrder/Deliver", "{\"acrOrderNo\":\"" + no + "\",\"expressName\":\"顺丰\",\"expressNo\":\"SF1500001\"}");
		post(app, "AcrOrder/Complete", "\"" + no + "\"");
		// An accessory store in 广州 saved by the data typist's form, which sends its address, no area, and the hours picked
		int collected = post(app, "AcrStore/CreateOrUpdateStep", "{\"name\":\"采集配件J15\",\"sltMainBusiness\":\"全车件\",\"latitude\":23.14,\"longitude\":113.33,"
				+ "\"address\":\"广东省广州市天河路2号\",\"openStartTime\":\"09:30\",\"openEndTime\":\"20:00\",\"openTime\":\"09:30#20:00\",\"dataTypistId\":1}")
				.getAsJsonObject().get("acrStoreId").getAsInt();
		// and a product of its, of the pads' category
		post(app, "AcrProduct/Add", "{\"acrStoreId\":" + collected + ",\"name\":\"采集刹车片J15\",\"price\":80,\"productCategoryFullName\":\"制动系统,刹车片\"}");
		// Every later step acts on screens as this logged-in store account.
		app.start(TerminalSource.Android_Store, "13800000001", "demo1234");
		v(app, R.id.wx_parts).performClick();
		// The accessory store listed with its distance from here (the location stand-in's Beijing)
		assertTrue(app.until(() -> app.texts().contains("演示汽配店") && app.texts().contains("1887.5千米"), 5000));
		// 配件分类 全车件 lists it, its row naming that category
		MerUi.click(MerUi.screen(app), "配件分类");
		// The 配件分类 tap opens a popup; the short run lets it show before the latest popup's content
		// view is searched.
		app.run(500);
		MerUi.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "全车件");
		assertTrue(app.until(() -> MerUi.find(v(app, R.id.merstore_listview), "演示汽配店") != null && MerUi.find(v(app, R.id.merstore_listview), "全车件") != null, 5000));
		// The store's page shows its hours; its 咨询 opens a chat with its owner
		MerUi.click(v(app, R.id.merstore_listview), "演示汽配店");
		// The button is waited for along with the fragment, because it is clicked next.
		assertTrue(app.until(() -> app.showing(MerStoreDetailFragment.class) && v(app, R.id.buttonIm) != null, 5000));
		assertTrue(app.until(() -> app.texts().containsAll(Arrays.asList("08:00:00", "18:00:00")), 3000));
		v(app, R.id.buttonIm).performClick();
		// The chat is checked through the chat SDK's conversation list, for one whose target id is
		// as_1.
		assertTrue(app.until(() -> RongIM.getInstance().getConversationList().stream().anyMatch(c -> "as_1".equals(c.getTargetId())), 5000));
		app.activity.onBackPressed();
		// and so does the form-made store's page
		MerUi.click(v(app, R.id.merstore_listview), "采集配件J15");
		// The form sent 09:30 and 20:00 as text, and the page is expected to show them with
		// seconds added.
		assertTrue(app.until(() -> app.showing(MerStoreDetailFragment.class) && app.texts().containsAll(Arrays.asList("采集配件J15", "09:30:00", "20:00:00")), 5000));
		app.activity.onBackPressed();
		// 商品 is selected once (one query of its page 1) and lists each product once
		Spinner kind = (Spinner) v(app, ExiuViewHeader1.SEARCH_PLANT_ID);
		// The spinner's own listener is kept so the wrapper below can count the calls and still
		// forward each one unchanged.
		AdapterView.OnItemSelectedListener listener = kind.getOnItemSelectedListener();
		int[] selected = {0};
		kind.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selected[0]++;
				listener.onItemSelected(parent, view, position, id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				listener.onNothingSelected(parent);
			}
		});
		// Position 1 is 商品, and this single call must reach the listener exactly once.
		kind.setSelection(1);
		assertTrue(app.until(() -> MerUi.find(v(app, R.id.mergoods_listview), "J15刹车片") != null, 5000));
		// The extra second gives any duplicate selection or listing time to arrive before the
		// counting.
		app.run(1000);
		// Both counts are joined into one string: 1|1 means one selection and one row of the pads,
		// while a second query would give 2|1 and a repeated row 1|2.
		assertEquals("1|1", selected[0] + "|" + MerUi.texts(v(app, R.id.mergoods_listview)).stream().filter("J15刹车片"::equals).count());
		// 价格: the cheaper filter first, then the pads
		assertTrue(MerUi.sorts(app, "价格", "J15机油滤清器", "J15刹车片"));
		assertTrue(MerUi.sorts(app, "价格", "J15刹车片", "J15机油滤清器"));
		// 销量: the filter (no sale) first, then the pads (one)
		assertTrue(MerUi.sorts(app, "销量", "J15机油滤清器", "J15刹车片"));
		assertTrue(MerUi.sorts(app, "销量", "J15刹车片", "J15机油滤清器"));
		// Each pass searches one good by name, checks its list row and page, and adds it to the
		// cart. The pads' pass goes back to the query and the filter's opens the cart, so both
		// goods are in the cart afterwards.
		for (String goods : new String[] {"J15刹车片", "J15机油滤清器"}) {
			assertTrue(app.until(() -> app.showing(MerStoreQueryFragment.class), 5000));
			app.run(500);
			((TextView) v(app, ExiuViewHeader1.SEARCH_CONTENT_ID)).setText(goods);
			// RIGHT_BTN_ID runs the search with the typed name.
			v(app, ExiuViewHeader1.RIGHT_BTN_ID).performClick();
			assertTrue(app.until(() -> MerUi.find(v(app, R.id.mergoods_listview), goods) != null, 5000));
			// The pads have one sale from the completed order and the filter none, shown in the
			// row as 销量1笔 or 销量0笔.
			String sales = goods.endsWith("刹车片") ? "1" : "0";
			assertTrue(MerUi.find(v(app, R.id.mergoods_listview), "销量" + sales + "笔") != null);
			MerUi.click(v(app, R.id.mergoods_listview), goods);
			// Once the page is up, the joined check reads 1|20.0|true for the pads (one review,
			// freight 20.0, the review text shown) and 0|20.0|false for the filter.
			assertTrue(app.until(() -> app.showing(MerGoodsDetailFragment.class) && v(app, R.id.buttonbuyCar) != null, 5000));
			// Its review count, first review and freight (the first piece of the template's row for 北京市, where the location stand-in is)
			assertEquals(goods.endsWith("刹车片") ? "1|20.0|true" : "0|20.0|false", ((TextView) v(app, R.id.tv_num)).getText() + "|"
					+ ((TextView) v(app, R.id.sendprice)).getText() + "|" + app.texts().contains("J15好评"));
			// The page's saleCount must match the number in the list row.
			assertEquals(sales, ((TextView) v(app, R.id.saleCount)).getText().toString());
			// Both goods belong to store 3, so its name shows on either page.
			assertEquals("演示汽配店", ((TextView) v(app, R.id.storename)).getText().toString());
			if (goods.endsWith("刹车片")) {
				// the review tapped: the goods' 评论列表 lists it
				v(app, R.id.cmtlayout).performClick();
				assertTrue(app.until(() -> app.showing(MerCommentFragment.class) && MerUi.find(v(app, R.id.commentView), "J15好评") != null, 5000));
				app.activity.onBackPressed();
				// The cart button is waited for again, because the rest of the pass clicks it.
				assertTrue(app.until(() -> app.showing(MerGoodsDetailFragment.class) && v(app, R.id.buttonbuyCar) != null, 5000));
			}
			// and so does 咨询 on the goods' page
			ShadowToast.reset();
			v(app, R.id.buttonIm).performClick();
			app.run(500);
			assertEquals(0, ShadowToast.shownToastCount());
			// buttonbuyCar adds the good to the cart, and the half second lets that finish before
			// the page is left.
			v(app, R.id.buttonbuyCar).performClick();
			app.run(500);
			// The filter is the last good, so its pass opens the cart from the header, while the
			// pads' pass returns to the query for the next good.
			if (goods.endsWith("滤清器")) {
				v(app, ExiuViewHeader1.SHOPPING_CART_ID).performClick();
			} else {
				app.activity.onBackPressed();
			}
		}
		// all_pick together with a filter row marks the cart as loaded.
		assertTrue(app.until(() -> v(app, R.id.all_pick) != null && MerUi.find(MerUi.screen(app), "J15机油滤清器") != null, 5000));
		// the cart's store header and the order form's 商家 name the store
		assertTrue(app.texts().contains("演示汽配店"));
		// all_pick selects every row, so total_right carries both goods to the order form.
		v(app, R.id.all_pick).performClick();
		v(app, R.id.total_right).performClick();
		assertTrue(app.until(() -> app.showing(MerSureOrderDetailFragment.class) && app.texts().contains("演示汽配店"), 5000));
		// rightin opens the address list, where the three addresses are made.
		v(app, R.id.rightin).performClick();
		// 张三's address in 上海, 李四's in 广东, 王五's in 北京's 东城区
		for (String contact : new String[] {"张三", "李四", "王五"}) {
			assertTrue(app.until(() -> app.showing(MerHarvestAddressFragment.class), 5000));
			app.run(500);
			v(app, R.id.buttonnewcreat).performClick();
			app.run(500);
			MerUi.edit(v(app, R.id.peoplename)).setText(contact);
			MerUi.edit(v(app, R.id.phone)).setText("13912345678");
			((ExiuSelectControl) v(app, R.id.longaddress)).setInputValue(contact.equals("张三") ? "上海市,上海市,浦东新区" : contact.equals("王五") ? "北京市,北京市,东城区" : "广东省,广州市,天河区");
			MerUi.edit(v(app, R.id.address)).setText(contact + "的仓库");
			v(app, R.id.buttonsumbit).performClick();
			// A full second lets the save finish and the list return before the next pass waits
			// for it.
			app.run(1000);
		}
		// Three addresses of the store's own, the store's address untouched
		assertTrue(app.until(() -> app.texts().containsAll(Arrays.asList("张三", "李四", "王五")), 5000));
		// The check reads the server's Store data, not the screen: 天河路1号 must still be there after
		// the three saves.
		assertTrue(app.server.items("Store").contains("天河路1号"));
		// To 上海 the template's 上海市 row: 15 for each of the two goods
		MerUi.click(MerUi.screen(app), "张三");
		// Choosing the 上海 contact returns to the order form with freight 15 + 15 = 30.0 and total
		// 155.5 + 30.0 = 185.5.
		assertTrue(app.until(() -> app.showing(MerSureOrderDetailFragment.class) && app.texts().contains("30.0") && app.texts().contains("185.5"), 5000));
		// Goods 155.5 and, to 东城区, the template's 北京市 row (20 for each), then to 广东, which no row names, its 全国 row added after 上海市's (10 for each)
		for (String[] to : new String[][] {{"王五", "40.0", "195.5"}, {"李四", "20.0", "175.5"}}) {
			// Each change of address goes through rightin again and waits for that contact's row
			// before tapping it.
			v(app, R.id.rightin).performClick();
			assertTrue(app.until(() -> app.showing(MerHarvestAddressFragment.class) && app.texts().contains(to[0]), 5000));
			app.run(500);
			MerUi.click(MerUi.screen(app), to[0]);
			assertTrue(app.until(() -> app.showing(MerSureOrderDetailFragment.class) && app.texts().contains(to[1]) && app.texts().contains(to[2]), 5000));
		}
		// The form may show the 提交订单 text only once.
		assertEquals(1, app.texts().stream().filter("提交订单"::equals).count());
		v(app, R.id.buttonsure).performClick();
		assertTrue(app.until(() -> app.showing(OwnerPaymentFragment.class), 5000));
		// The payment shows 175.5 because the 广东 address was the last one chosen.
		assertTrue(app.until(() -> app.texts().contains("演示汽配店") && app.texts().contains("￥ 175.5"), 5000));
		v(app, R.id.alipay).performClick();
		v(app, R.id.confirm).performClick();
		// The Alipay stand-in answers unpaid: back to the merchant's main screen
		assertTrue(app.until(() -> app.showing(MerMainFragment.class), 5000));
		// The expected text comes from the app's own string resource and is compared with the
		// latest toast.
		assertEquals(app.activity.getString(R.string.payOrderFail), ShadowToast.getTextOfLatestToast());
		// 配件采购's goods by 商品分类 (制动系统, 刹车片): those of that category
		v(app, R.id.wx_parts).performClick();
		assertTrue(app.until(() -> app.showing(MerStoreQueryFragment.class), 5000));
		((Spinner) v(app, ExiuViewHeader1.SEARCH_PLANT_ID)).setSelection(1);
		// Position 1 switches the query to 商品 again, and the second lets the list load before the
		// category popup opens.
		app.run(1000);
		MerUi.click(MerUi.screen(app), "商品分类");
		app.run(500);
		// The popup's view is kept, because its second level, 刹车片, is picked in the same view
		// after 制动系统.
		View kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		MerUi.click(kinds, "制动系统");
		app.run(500);
		MerUi.click(kinds, "刹车片");
		// Only the pads may be listed; the filter's category is 发动机系统.
		assertTrue(app.until(() -> MerUi.find(v(app, R.id.mergoods_listview), "J15刹车片") != null
				&& MerUi.find(v(app, R.id.mergoods_listview), "J15机油滤清器") == null, 5000));
		// The other store's product there: its page, the cart and the order form name its store
		MerUi.click(v(app, R.id.mergoods_listview), "采集刹车片J15");
		// The collected store's product shares the pads' category, so it is listed there and
		// opened.
		assertTrue(app.until(() -> app.showing(MerGoodsDetailFragment.class) && v(app, R.id.buttonbuyCar) != null, 5000));
		// storename may fill in after the page shows, so it is polled on its own.
		assertTrue(app.until(() -> "采集配件J15".equals(((TextView) v(app, R.id.storename)).getText().toString()), 5000));
		v(app, R.id.buttonbuyCar).performClick();
		app.run(500);
		// The cart check only requires this store and product to be present.
		v(app, ExiuViewHeader1.SHOPPING_CART_ID).performClick();
		assertTrue(app.until(() -> v(app, R.id.all_pick) != null && app.texts().containsAll(Arrays.asList("采集配件J15", "采集刹车片J15")), 5000));
		v(app, R.id.all_pick).performClick();
		v(app, R.id.total_right).performClick();
		// The order form must name the collected store.
		assertTrue(app.until(() -> app.showing(MerSureOrderDetailFragment.class) && app.texts().contains("采集配件J15"), 5000));
	}

	/** The view of the shown fragment with that id (hidden fragments keep theirs in the window). */
	private static View v(AppDriver app, int id) {
		// The current fragment must already have its view, since getView() is searched directly.
		return app.fragment().getView().findViewById(id);
	}

	/**
	 * The product always goes to store 3, with marketPrice set to price + 10 (120 gives 130) and
	 * the name used as productCode. The new product id is returned.
	 */
	private static int product(AppDriver app, String name, double price, int template, String category) throws Exception {
		return post(app, "AcrProduct/Add", "{\"acrStoreId\":3,\"name\":\"" + name + "\",\"price\":" + price + ",\"marketPrice\":" + (price + 10)
				+ ",\"productCode\":\"" + name + "\",\"logisticsTemplateId\":" + template + ",\"productCategoryFullName\":\"" + category + "\"}").getAsInt();
	}

	private static com.google.gson.JsonElement post(AppDriver app, String api, String param) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(app.server.url() + "/api/" + api).openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			// The body wraps param with clientCommonInfo naming user 1, so every seeding call acts
			// as that user.
			o.write(("{\"clientCommonInfo\":{\"currentUserId\":1},\"param\":" + param + "}").getBytes("UTF-8"));
		}
		// Only the response's result member is returned, and callers read an int, string, array or
		// object from it.
		return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), "UTF-8")).getAsJsonObject().get("result");
	}
}
