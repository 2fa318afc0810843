/*
 * Checks the store query screen of the accessory store terminal. A second repair store is added to
 * the server before start, and then the list, its distance sort both ways, one store's tabbed main
 * screen and its map are walked in order.
 */
package com.ixradex;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.fragment.acr.store.StoreMainFragment;
import com.ixradex.fragment.acr.store.StoreMapFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** J21: the store query of the user's city, a store's main screen with its tabs, and its map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcrStoresTest {

	@Test
	public void storeQueryListsTheCityStoresAndOpensOneWithItsMap() throws Exception {
		AppDriver app = new AppDriver();
		// Another 修理厂 of the area, nearer the user (the location stand-in's Beijing)
		app.server.put("Store", "{\"name\":\"北郊修理厂J21\",\"applyStatus\":\"审核通过\",\"areaCode\":\"440106\",\"sltCategory\":\"修理厂\",\"latitude\":23.3,\"longitude\":113.5}");
		app.start(TerminalSource.Android_AcrStore, "13800000001", "demo1234");
		// After login, the main screen shows all six of its tab labels.
		assertTrue(app.texts().containsAll(Arrays.asList("商家查询", "个人中心", "消息", "订单", "客户管理", "商品管理")));
		app.view(R.id.htm_yellow_page).performClick();
		assertTrue(app.until(() -> app.texts().contains("演示汽修店"), 5000));
		assertTrue(app.texts().stream().anyMatch(t -> t.endsWith("千米")));
		// 按距离: the nearer store first, then the farther
		assertTrue(MerUi.sorts(app, "按距离", "北郊修理厂J21", "演示汽修店"));
		// The second call expects the reverse order of the first.
		assertTrue(MerUi.sorts(app, "按距离", "演示汽修店", "北郊修理厂J21"));
		ListView list = app.<ExiuPullToRefresh>view(R.id.exiuPullToRefresh1).getRefreshableView();
		// This taps the second laid-out row, whichever store the last sort put there.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(app.until(() -> app.showing(StoreMainFragment.class) && app.texts().contains("服务项目"), 5000));
		ViewPager pager = app.view(R.id.pager);
		// Each tab page is switched to without smooth scrolling and given a second to load, ending
		// back on the first.
		pager.setCurrentItem(2, false);
		app.run(1000);
		pager.setCurrentItem(1, false);
		app.run(1000);
		pager.setCurrentItem(0, false);
		app.run(1000);
		app.view(R.id.location_map).performClick();
		assertTrue(app.until(() -> app.showing(StoreMapFragment.class) && app.texts().contains("店铺位置"), 5000));
	}
}
