/*
 * Opens the driving-service match screen on the car-owner terminal and walks three entries of its
 * header's popup menu, checking that each opens the right screen. Each entry pushes a new screen,
 * so menu first returns to the match screen. more reaches the popup through Robolectric's record
 * of the latest PopupWindow.
 */
package com.ixradex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.owner.OwnerCheckDPRFragment;
import com.ixradex.fragment.owner.OwnerDrawerServicePriceFragment;
import com.ixradex.fragment.owner.OwnerFaultFragment;
import com.ixradex.fragment.owner.drive.OwnerRouteDriveMatchFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** J27: the driving service's menu: service price of the user's city, fault record, qualification papers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnerCarServiceTest {

	@Test
	public void drivingMenuShowsPricesFaultsAndPapers() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		app.view(R.id.owner_home_find_drive).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRouteDriveMatchFragment.class), 3000));
		// Entry 0 is the service price screen. Its time bands and price are checked once it loads.
		menu(app, 0);
		assertTrue(app.until(() -> app.showing(OwnerDrawerServicePriceFragment.class) && app.texts().contains("07:00 ~ 22:00"), 3000));
		assertTrue(app.texts().toString(), app.texts().contains("39.0") && app.texts().contains("22:00 ~ 00:00"));
		menu(app, 1);
		assertTrue(app.until(() -> app.showing(OwnerFaultFragment.class), 3000));
		// Entry 2 is skipped, and entry 3 opens the papers screen.
		menu(app, 3);
		assertTrue(app.until(() -> app.showing(OwnerCheckDPRFragment.class), 3000));
		// The extra second checks that the papers screen stays open after it loads instead of
		// closing itself.
		app.run(1000);
		assertTrue(app.showing(OwnerCheckDPRFragment.class));
	}

	/** Back on the match screen, opens its 更多 menu and picks an entry. */
	static void menu(AppDriver app, int item) {
		// A single back press is expected to reach the match screen. The until result is not
		// checked, so a miss only shows in the caller's next assertion.
		if (!app.showing(OwnerRouteDriveMatchFragment.class)) {
			app.activity.onBackPressed();
			app.until(() -> app.showing(OwnerRouteDriveMatchFragment.class), 3000);
		}
		more(app, item);
	}

	/** Taps the item of the shown screen's 更多 menu. */
	static void more(AppDriver app, int item) {
		app.view(ExiuViewHeader1.RIGHT_BTN_ID).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = popup.getContentView().findViewById(R.id.listView);
		// The row view is taken from the adapter, since the popup's list may not be laid out yet.
		// item serves as both the position and the id.
		list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
		app.run(500);
	}
}
