/*
 * Seeds the test server with a service, goods, a package, alliances, credit and a second nearby
 * store. Then, as a car owner near the seed store, it finds that store from 找修理厂 by distance sort
 * and by keyword. It checks the store's credit, alliances and product tabs, opens each product
 * detail, and checks an order form's subtotal. Finally it marks the store a favourite and pays it
 * 30 yuan through the pay tab. The location comes from system properties cleared after the test.
 * find and open are shared with other tests.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.fragment.owner.OwnerStoreSearchFragment;
import com.ixradex.fragment.owner.store.OwnerPayOrderFragment;
import com.ixradex.fragment.owner.store.OwnerPayStoreFragment;
import com.ixradex.fragment.owner.store.OwnerStoreMainFragment;
import com.ixradex.fragment.owner.store.OwnerStorePackageDetailFragment;
import com.ixradex.fragment.owner.store.OwnerStoreProductDetailFragment;
import com.ixradex.fragment.owner.store.OwnerStoreServiceDetailFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J25: a car owner in Guangzhou finds the seed store by keyword, opens it, marks it a favourite and pays it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnerStoreTest {

	@After
	public void home() {
		for (String k : new String[] {"lbs.province", "lbs.city", "lbs.latitude", "lbs.longitude"}) {
			System.clearProperty(k);
		}
	}

	@Test
	public void storeFoundByKeywordOpensAndIsPaid() throws Exception {
		System.setProperty("lbs.province", "广东省");
		System.setProperty("lbs.city", "广州市");
		System.setProperty("lbs.latitude", "23.1300");
		System.setProperty("lbs.longitude", "113.3300");
		AppDriver app = new AppDriver().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		// The seed store's merchant publishes a service, goods and a package as its publish screens send them
		CarProductTest.post(app.server, 1, "Product/AddServices", "{\"storeId\":2,\"services\":[{\"name\":\"小保养J25\",\"productType\":\"标准化服务\","
				+ "\"bottomCategoryId\":2,\"price\":99.0,\"marketPrice\":120.0}]}");
		// AddRealGoods answers the new product's id, which records the sales below.
		int tyres = CarProductTest.post(app.server, 1, "Product/AddRealGoods", "{\"storeId\":2,\"productType\":\"实物商品\",\"name\":\"雪地胎J25\",\"bottomCategoryId\":4,"
				+ "\"bottomCategoryName\":\"轿车轮胎\",\"price\":400.0,\"marketPrice\":450.0,\"inventory\":4}").getAsInt();
		// Two sales of the goods, so its detail later shows 已售2件 while the service and package
		// show 已售0件.
		CarProductTest.sell(app.server, tyres, 2);
		CarProductTest.post(app.server, 1, "Product/AddPackage", "{\"storeId\":2,\"productType\":\"套餐\",\"name\":\"保养套餐J25\",\"price\":199.0,\"marketPrice\":260.0}");
		// The store's own alliance, and another store's that it is not in, as the alliance screens send them
		CarProductTest.post(app.server, 1, "Alliance/Add", "{\"name\":\"天河联盟J25\",\"storeId\":2,\"desc\":\"互相引流\"}");
		int other = MerSteps.register(app.server, "13700002501", "吴老板");
		// put answers the stored row's id, used as the other alliance's store.
		int yuexiu = app.server.put("Store", "{\"name\":\"越秀轮胎\",\"storeOwnerId\":" + other + ",\"applyStatus\":\"审核通过\",\"areaCode\":\"440104\"}");
		CarProductTest.post(app.server, other, "Alliance/Add", "{\"name\":\"越秀联盟J25\",\"storeId\":" + yuexiu + ",\"desc\":\"互相引流\"}");
		// Its credit, 26: twenty-five points make a sun
		app.server.put("CreditHistory", "{\"storeId\":2,\"score\":26,\"creditSourceType\":\"按时完工\"}");
		// This store has no owner and stands a little off the owner's location, so it is the
		// nearer one in the distance sort.
		app.server.put("Store", "{\"name\":\"隔壁修理厂J25\",\"applyStatus\":\"审核通过\",\"areaCode\":\"440106\",\"sltCategory\":\"修理厂\",\"latitude\":23.131,\"longitude\":113.331}");
		app.view(R.id.owner_home_fix).performClick();
		assertTrue(app.until(() -> app.showing(OwnerStoreSearchFragment.class), 3000));
		app.run(1000);
		// 按距离: the store next door first, then the farther seed store
		assertTrue(MerUi.sorts(app, "按距离", "隔壁修理厂J25", "演示汽修店"));
		assertTrue(MerUi.sorts(app, "按距离", "演示汽修店", "隔壁修理厂J25"));
		app.view(ExiuViewHeader1.Ids.Search).performClick();
		app.run(1000);
		View search = app.fragment().getView();
		search.findViewById(100).performClick();
		// An empty search is rejected with a toast before any query is made.
		assertEquals("请输入搜索内容...", ShadowToast.getTextOfLatestToast());
		((TextView) search.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID)).setText("演示");
		search.findViewById(100).performClick();
		assertTrue(app.until(() -> app.texts().contains("演示汽修店"), 3000));
		app.run(600);
		ListView list = ((ExiuPullToRefresh) search.findViewById(R.id.exiuPullToRefresh1)).getRefreshableView();
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(app.until(() -> app.showing(OwnerStoreMainFragment.class) && app.texts().contains("天河路1号"), 3000));
		// With 26 credit points the store's credit line must read one sun and one star.
		assertTrue(app.texts().contains("店铺信誉  ☀★"));
		View store = app.fragment().getView();
		ViewPager pager = store.findViewById(R.id.pager);
		// The store page has five tabs: index 1 lists alliances, and 2 to 4 hold the service,
		// package and goods.
		assertEquals(5, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		assertTrue(app.until(() -> find(store, "天河联盟J25") != null, 3000));
		// The other store's alliance must not appear, since the seed store is not in it.
		assertTrue(find(store, "越秀联盟J25") == null);
		String[] tabs = {"小保养J25", "保养套餐J25", "雪地胎J25"};
		Class<?>[] details = {OwnerStoreServiceDetailFragment.class, OwnerStorePackageDetailFragment.class, OwnerStoreProductDetailFragment.class};
		// For i from 0 to 2 the pager moves to tab 2 + i, waits for that tab's product, opens it,
		// and expects the matching detail fragment.
		for (int i = 0; i < 3; i++) {
			pager.setCurrentItem(2 + i);
			String name = tabs[i];
			assertTrue(name, app.until(() -> find(store, name) != null, 3000));
			app.run(600);
			open(find(store, name));
			Class<?> detail = details[i];
			assertTrue(detail.getSimpleName(), app.until(() -> app.showing(detail) && app.texts().contains(name), 3000));
			// The goods' two pieces sold, none of the others
			assertTrue(app.texts().contains(i == 2 ? "已售2件" : "已售0件"));
			if (i == 2) {
				// 立即购买 two pieces: the order form names the store (商家), and its 小计 is 2 × 400
				app.view(R.id.buyNow).performClick();
				assertTrue(app.until(() -> app.showing(OwnerPayOrderFragment.class), 3000));
				View form = app.fragment().getView();
				assertEquals("演示汽修店", ((TextView) form.findViewById(R.id.name)).getText().toString());
				// One press raises the count from 1 to 2, so the subtotal becomes 2 × 400.0 =
				// 800.0.
				form.findViewById(R.id.addbutton).performClick();
				TextView subtotal = form.findViewById(R.id.price);
				assertTrue(app.until(() -> "800.0".equals(subtotal.getText().toString()), 3000));
				// The subtotal's first sibling is its label, which must read 小计.
				assertEquals("小计", ((TextView) ((ViewGroup) subtotal.getParent()).getChildAt(0)).getText().toString());
				app.activity.onBackPressed();
				assertTrue(app.until(() -> app.showing(detail), 3000));
			}
			app.activity.onBackPressed();
			assertTrue(app.until(() -> app.showing(OwnerStoreMainFragment.class), 3000));
		}
		CheckBox favourite = store.findViewById(R.id.coddect);
		favourite.performClick();
		assertTrue(app.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
		// Three backs, leaving the store page and the search behind before the pay tab is tapped.
		app.activity.onBackPressed();
		app.run(500);
		app.activity.onBackPressed();
		app.run(500);
		app.activity.onBackPressed();
		app.run(1000);

		app.view(R.id.owner_main_bottom_pay).performClick();
		app.run(500);
		app.view(R.id.store).performClick();
		app.run(1500);
		View pay = app.fragment().getView();
		((TextView) pay.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID)).setText("演示");
		pay.findViewById(100).performClick();
		app.run(2000);
		// The pay tab's store search shows its results in a dialog, whose second row opens the pay
		// form.
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView stores = ((ExiuPullToRefresh) dialog.findViewById(R.id.listView)).getRefreshableView();
		stores.performItemClick(stores.getChildAt(1), 1, 1);
		assertTrue(app.until(() -> app.showing(OwnerPayStoreFragment.class), 3000));
		app.run(1000);
		app.view(R.id.sure).performClick();
		// Confirming with no amount is rejected with a toast and the form stays.
		assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
		((TextView) app.view(R.id.productname)).setText("洗车");
		((TextView) app.view(R.id.price)).setText("30");
		app.run(500);
		app.view(R.id.sure).performClick();
		assertTrue(app.until(() -> app.showing(OwnerPaymentFragment.class), 3000));
		// The server's Order items must hold a line named 洗车 at 30.0 with count 1 for store 2,
		// still 买家待支付.
		assertTrue(app.server.items("Order").contains("\"name\":\"洗车\",\"price\":30.0,\"count\":1}],\"store\":{\"storeId\":2"));
		assertTrue(app.server.items("Order").contains("\"status\":\"买家待支付\""));
	}

	/** The shown text view with the text. */
	static View find(View v, String text) {
		// Depth-first over the view tree, returning the first shown TextView whose text matches
		// exactly, or null when none does.
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View r = find(((ViewGroup) v).getChildAt(i), text);
			if (r != null) {
				return r;
			}
		}
		return null;
	}

	/** Taps the row or cell that holds the view, as its list or its own listener takes it. */
	static void open(View v) {
		// Climbs from the view until it has a click listener or its parent is an AdapterView. A
		// click listener wins; otherwise the list gets performItemClick with the view's position
		// and that position's item id.
		while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		if (v.hasOnClickListeners()) {
			v.performClick();
		} else {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int at = list.getPositionForView(v);
			list.performItemClick(v, at, list.getItemIdAtPosition(at));
		}
	}
}
