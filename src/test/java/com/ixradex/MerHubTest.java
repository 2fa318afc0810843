/*
 * Checks the merchant's home screen under Robolectric. It seeds two credit records, waits for the
 * banner to show a decoded picture, opens each hub tile and compares the fragment shown with the
 * expected one, then clicks each bottom tab and checks the pager's page. picture walks the view
 * tree to find a loaded image.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixradex.component.common.LazyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J6: the merchant's main hub: the banner ad's picture, each tile's screen, each tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerHubTest {

	@Test
	public void hubShowsTheAdAndOpensEachTileAndTab() throws Exception {
		AppDriver app = MerSteps.start();
		// Scores 4 and -2 total 2, which gives the two stars asserted at the end.
		app.server.put("CreditHistory", "{\"storeId\":2,\"score\":4,\"creditSourceType\":\"按时完工\"}");
		app.server.put("CreditHistory", "{\"storeId\":2,\"score\":-2,\"creditSourceType\":\"投诉扣分\"}");
		assertTrue(app.until(() -> picture(app.view(R.id.head)), 5000));
		// tiles and screens are parallel arrays: tile i must open screens[i], so both must keep
		// the same order and length.
		int[] tiles = {R.id.wx_commodity, R.id.wx_customer, R.id.wx_pay, R.id.wx_maintain, R.id.wx_parts, R.id.wx_publish};
		String[] screens = {"CouponMainFragment", "MerCustomerManageFragment", "MerTradeFragment", "MerBudgetMainFragment",
				"MerStoreQueryFragment", "MerPublishProductMainFragment"};
		for (int i = 0; i < tiles.length; i++) {
			app.view(tiles[i]).performClick();
			app.run(1500);
			// Simple names are compared, so the fragment classes need not be imported.
			assertEquals(screens[i], app.fragment().getClass().getSimpleName());
			// Back returns to the hub before the next tile is clicked.
			app.activity.onBackPressed();
			app.run(500);
		}
		int[] tabs = {R.id.mer_main_bottom_order, R.id.mer_main_bottom_msg, R.id.mer_main_bottom_cart, R.id.mer_main_bottom_shop};
		for (int i = 0; i < tabs.length; i++) {
			app.view(tabs[i]).performClick();
			app.run(1000);
			// Tab i is expected at pager page i + 1.
			assertEquals(i + 1, app.<LazyViewPager>view(R.id.mer_custom_pager).getCurrentItem());
		}
		assertTrue(MerSteps.shows(app, "我的专家", 3000));
		// 我的店's credit line: one star per point of the store's credit total
		assertTrue(app.texts().contains("店铺信誉：★★"));
	}

	/** Whether the view holds a picture loaded into an ImageView. */
	private static boolean picture(View v) {
		if (v instanceof ImageView) {
			// Only a BitmapDrawable counts, so an ImageView holding a drawable of another type
			// does not pass.
			return ((ImageView) v).getDrawable() instanceof BitmapDrawable;
		}
		if (v instanceof ViewGroup) {
			// Depth first, stopping at the first child subtree that holds a picture.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (picture(((ViewGroup) v).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}
}
