package com.ixradex;

import static org.junit.Assert.assertTrue;

import com.ixradex.fragment.owner.user.OwnerMyFansFragment;
import com.ixradex.fragment.owner.user.OwnerUserPersonalInfoFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J33: the car owner's user centre shows the personal details and the friends list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCentreTest {

	@Test
	public void userCentreOpensPersonalInfoAndFriends() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		app.view(R.id.owner_main_bottom_user).performClick();
		app.run(500);
		app.view(R.id.fragment_user_personal_info).performClick();
		assertTrue(app.until(() -> app.showing(OwnerUserPersonalInfoFragment.class) && app.texts().contains("演示用户"), 5000));
		app.activity.onBackPressed();
		app.run(1500);
		app.view(R.id.fragment_user_fans_layout).performClick();
		assertTrue(app.until(() -> app.showing(OwnerMyFansFragment.class) && app.texts().contains("一级好友0人"), 5000));
	}
}
