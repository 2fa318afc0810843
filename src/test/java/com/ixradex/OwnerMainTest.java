/*
 * Drives the car owner's main screen through AppDriver after logging in as a car owner. It checks
 * the bottom bar's labels and walks the tabs, reading the pager index each one selects. It then
 * opens the repair-store search and comes back, expands the 更多 panel, and opens the rescue screen.
 * AppDriver's run and until pauses let posted UI work finish before each assertion reads the
 * screen.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixradex.component.common.CustomViewPager;
import com.ixradex.fragment.owner.OwnerMainFragment;
import com.ixradex.fragment.owner.OwnerStoreSearchFragment;
import com.ixradex.fragment.owner.service.rescue.OwnerRescueFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** J24: the car owner's main hub, its tabs, 更多 and the tiles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnerMainTest {

	@Test
	public void tabsAndTilesOpenTheirScreens() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		assertTrue(app.showing(OwnerMainFragment.class));
		// Each tab shows its word and its mark
		assertTrue(app.texts().containsAll(Arrays.asList("首页", "券卡", "消息", "支付", "我的")));
		// The home tab's mark is its background drawable, so a missing drawable fails here.
		assertNotNull(app.view(R.id.owner_main_bottom_home).getBackground());
		CustomViewPager pager = app.view(R.id.owner_custom_pager);
		// The order starts at the second tab and ends with home, so after the i-th click the pager
		// should sit at (i + 1) % 5. Card gives 1, user gives 4, and home wraps to 0.
		int[] tabs = {R.id.owner_main_bottom_card, R.id.owner_main_bottom_msg, R.id.owner_main_bottom_pay, R.id.owner_main_bottom_user, R.id.owner_main_bottom_home};
		for (int i = 0; i < tabs.length; i++) {
			app.view(tabs[i]).performClick();
			// Lets the tab switch settle before the pager's current item is read.
			app.run(500);
			assertEquals((i + 1) % 5, pager.getCurrentItem());
		}
		app.view(R.id.owner_home_fix).performClick();
		assertTrue(app.until(() -> app.showing(OwnerStoreSearchFragment.class), 3000));
		app.activity.onBackPressed();
		assertTrue(app.until(() -> app.showing(OwnerMainFragment.class), 3000));
		// Gives the restored main screen time to settle before its 更多 tile is tapped.
		app.run(1500);
		app.view(R.id.owner_home_more).performClick();
		// The panel's visibility is read straight after the click, with no wait.
		assertEquals(View.VISIBLE, app.view(R.id.owner_home_more_layout).getVisibility());
		app.run(1500);
		app.view(R.id.owner_home_rescue).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRescueFragment.class), 3000));
	}
}
