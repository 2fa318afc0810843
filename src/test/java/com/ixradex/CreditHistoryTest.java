/*
 * Checks the store app's credit history screen against rows put into the server before login,
 * including one row for another store. The rows are put before start, so the shop tab loads them
 * on its first visit.
 */
package com.ixradex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixradex.fragment.mer.CreditHistoryFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J16: the shop tab's credit line lists the store's own credit history, not other stores', under the grades its scores add up to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreditHistoryTest {

	@Test
	public void shopListsItsOwnCreditHistory() throws Exception {
		AppDriver app = new AppDriver();
		// The server writes credit rows as orders are reviewed and finished; these stand for three such rows
		app.server.put("CreditHistory", "{\"storeId\":2,\"score\":5,\"creditSourceType\":\"订单好评\",\"createDate\":\"2026-12-01 10:00:00\"}");
		app.server.put("CreditHistory", "{\"storeId\":2,\"score\":2,\"creditSourceType\":\"按时完工\",\"createDate\":\"2026-12-03 10:00:00\"}");
		// This row has a negative score and belongs to another store. Counting it would make the
		// total 4 instead of 7.
		app.server.put("CreditHistory", "{\"storeId\":9999,\"score\":-3,\"creditSourceType\":\"订单差评\",\"createDate\":\"2026-12-02 10:00:00\"}");
		app.start(TerminalSource.Android_Store, "13800000001", "demo1234");
		app.view(R.id.mer_main_bottom_shop).performClick();
		app.run(2000);
		app.view(R.id.ll_creditView).performClick();
		// The wait names 5分 so that the list has loaded before the absence check below runs.
		assertTrue(app.until(() -> app.showing(CreditHistoryFragment.class) && app.texts().contains("5分"), 5000));
		assertTrue(app.texts().contains("订单好评"));
		assertFalse(app.texts().contains("订单差评"));
		// Its own total, 7: five stars make a moon, two stay stars
		assertTrue(app.texts().contains("店铺信誉：☾★★"));
	}
}
