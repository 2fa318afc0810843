package com.ixradex;

import static com.ixradex.MerUi.click;
import static com.ixradex.MerUi.clickLast;
import static com.ixradex.MerUi.dialog;
import static com.ixradex.MerUi.fill;
import static com.ixradex.MerUi.screen;
import static com.ixradex.MerUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixradex.fragment.message.MerCustomerManageFragment;
import com.ixradex.fragment.message.MerInvitationFragement;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** J12: the merchant's customers (invites, VIPs, history) and messages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerCustomerTest {

	@Test
	public void invitesAnUnknownPhoneAndAddsARegisteredUserAsVip() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_Store, "13800000001", "demo1234");
		app.view(R.id.wx_customer).performClick();
		assertTrue(app.until(() -> app.showing(MerCustomerManageFragment.class), 3000));
		app.run(1000);
		System.out.println(app.texts());
		click(screen(app), "增加贵宾");
		assertTrue(app.until(() -> app.showing(MerInvitationFragement.class), 3000));
		fill(app, R.id.editTextphone, "13700001201");
		app.run(1000);
		System.out.println(app.texts());
		app.view(R.id.carategory).performClick();
		app.run(500);
		System.out.println(texts(dialog()));
		clickLast(dialog(), "大众");
		app.run(1000);
		click(dialog(), "朗逸");
		app.run(500);
		fill(app, R.id.select_car_plate_prefix_ctrl, "粤A");
		fill(app, R.id.select_car_plate_suffix_ctrl, "12345");
		System.out.println(app.texts());
		app.view(R.id.buttoninvition).performClick();
		app.run(1500);
		System.out.println(ShadowToast.getTextOfLatestToast() + app.texts());
		click(screen(app), "邀请记录");
		app.run(1500);
		System.out.println(app.fragment() + " " + app.texts());
		app.activity.onBackPressed();
		app.run(500);
		MerUi.register(app, "13700001202");
		fill(app, R.id.editTextphone, "13700001202");
		app.run(1000);
		System.out.println(app.texts());
		app.view(R.id.carategory).performClick();
		app.run(500);
		clickLast(dialog(), "大众");
		app.run(1000);
		click(dialog(), "朗逸");
		app.run(500);
		fill(app, R.id.select_car_plate_prefix_ctrl, "粤A");
		fill(app, R.id.select_car_plate_suffix_ctrl, "54321");
		app.view(R.id.buttoninvition).performClick();
		app.run(1500);
		System.out.println(ShadowToast.getTextOfLatestToast() + app.texts());
		app.activity.onBackPressed();
		app.run(500);
		app.activity.onBackPressed();
		app.run(500);
		app.view(R.id.wx_customer).performClick();
		app.run(1500);
		System.out.println(app.fragment() + " " + app.texts());
		click(screen(app), "13700001202");
		app.run(1500);
		System.out.println(app.fragment() + " " + app.texts());
		click(screen(app), "删除");
		app.run(500);
		click(dialog(), "确定");
		app.run(1500);
		System.out.println(ShadowToast.getTextOfLatestToast() + app.fragment() + " " + app.texts());
		click(screen(app), "历史客户");
		app.run(1500);
		System.out.println(app.fragment() + " " + app.texts());
		click(screen(app), "升级贵宾");
		app.run(1500);
		System.out.println(ShadowToast.getTextOfLatestToast() + app.fragment() + " " + app.texts());
	}
}
