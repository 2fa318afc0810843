package com.ixradex;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.owner.user.OwnerMyFansFragment;
import com.ixradex.fragment.owner.user.OwnerUserCarInfoFragment;
import com.ixradex.fragment.owner.user.OwnerUserPersonalInfoFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** J33: the car owner's user centre: personal details and car (edited) and the friends list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCentreTest {

	@Test
	public void userCentreEditsPersonalInfoAndCarAndOpensFriends() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		app.view(R.id.owner_main_bottom_user).performClick();
		app.run(500);
		app.view(R.id.fragment_user_personal_info).performClick();
		assertTrue(app.until(() -> app.showing(OwnerUserPersonalInfoFragment.class) && app.texts().contains("演示用户"), 5000));
		// A new nick name, saved from its edit dialog
		edit(app, R.id.personal_nickname, "老司机J33");
		assertTrue(CarProductTest.post(app.server, 1, "Account/Get", "{\"userId\":1}").toString().contains("老司机J33"));
		app.activity.onBackPressed();
		app.run(1500);
		// The car's frame number, saved from the car info screen
		app.view(R.id.fragment_user_car_info).performClick();
		assertTrue(app.until(() -> app.showing(OwnerUserCarInfoFragment.class) && app.texts().contains("车架号"), 5000));
		edit(app, R.id.user_car_frame_ctrl, "LSVAB4BR0EN123456");
		assertTrue(CarProductTest.post(app.server, 1, "UserCar/GetUserCar", "1").toString().contains("LSVAB4BR0EN123456"));
		app.activity.onBackPressed();
		app.run(1500);
		app.view(R.id.fragment_user_fans_layout).performClick();
		assertTrue(app.until(() -> app.showing(OwnerMyFansFragment.class) && app.texts().contains("一级好友0人"), 5000));
	}

	/** Opens a field's edit dialog, types the value and saves it; runs until the dialog has closed on the server's answer. */
	private static void edit(AppDriver app, int field, String value) {
		app.<View>view(field).findViewById(R.id.item_layout).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		((TextView) edit.findViewById(R.id.content)).setText(value);
		edit.findViewById(ExiuViewHeader1.RIGHT_BTN_ID).performClick();
		assertTrue(app.until(() -> !edit.isShowing() && app.texts().contains(value), 5000));
	}
}
