package com.ixradex;

import static com.ixradex.MerUi.click;
import static com.ixradex.MerUi.screen;
import static org.junit.Assert.assertTrue;

import com.ixradex.fragment.alliance.AllianceMassageFragment;
import com.ixradex.fragment.alliance.AllianceMyJoinedFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J13: an alliance's invitation reaches the merchant's alliance messages and is accepted there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerAllianceTest {

	@Test
	public void invitationFromAnotherStoresAllianceIsAccepted() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_Store, "13800000001", "demo1234");
		// Another store's owner makes an alliance and invites the demo store, as that merchant's screens send it
		int owner = MerUi.register(app, "13700001501");
		int store = app.server.put("Store", "{\"name\":\"天河轮胎\",\"storeOwnerId\":" + owner + ",\"applyStatus\":\"审核通过\",\"areaCode\":\"440106\"}");
		int alliance = MerUi.post(app, "Alliance/Add", "{\"clientCommonInfo\":{\"currentUserId\":" + owner + "},\"param\":{\"name\":\"天河联盟\",\"storeId\":"
				+ store + ",\"desc\":\"互相引流\"}}").getAsJsonObject().get("storeAlliId").getAsInt();
		MerUi.post(app, "Alliance/Invite", "{\"clientCommonInfo\":{\"currentUserId\":" + owner + "},\"param\":{\"storeAlliId\":" + alliance + ",\"storeIds\":[2]}}");

		app.view(R.id.mer_main_bottom_shop).performClick();
		app.run(1000);
		app.view(R.id.account).performClick();
		assertTrue(app.until(() -> app.showing(AllianceMyJoinedFragment.class), 3000));
		click(screen(app), "消息");
		assertTrue(app.until(() -> app.showing(AllianceMassageFragment.class) && app.texts().contains("您被邀请加入天河联盟"), 3000));
		click(screen(app), "同意");
		assertTrue(app.until(() -> !app.texts().contains("您被邀请加入天河联盟"), 3000));
		app.activity.onBackPressed();
		app.run(500);
		app.activity.onBackPressed();
		app.run(500);
		app.view(R.id.account).performClick();
		assertTrue(app.until(() -> app.showing(AllianceMyJoinedFragment.class) && app.texts().contains("天河联盟"), 3000));
	}
}
