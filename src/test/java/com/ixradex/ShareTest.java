/*
 * Logs in on the store terminal, taps the header's share button, and checks what OnekeyShare last
 * received: the store's title and a link on the local server's /share path with the expected
 * query.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** J37: the merchant's home share button shares the user's store, with the server's link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

	@Test
	public void merchantSharesHisStore() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_Store, "13800000001", "demo1234");
		app.view(ExiuViewHeader1.SHARE_BTN_ID).performClick();
		assertTrue(app.until(() -> OnekeyShare.last() != null, 5000));
		assertEquals("演示汽修店 - 逸休联盟", OnekeyShare.last().title);
		// The url doubles as the failure message, and startsWith allows more query parameters
		// after id=2.
		assertTrue(OnekeyShare.last().url, OnekeyShare.last().url.startsWith(app.server.url() + "/share?type=1&userId=1&id=2"));
	}
}
