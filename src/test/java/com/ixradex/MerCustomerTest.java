/*
 * Drives the merchant app under Robolectric against its in-process server, which each test seeds
 * before or during the run through app.server.put and MerSteps.register. app.until polls for
 * expected texts or fragments up to a limit, and app.run lets queued work finish for a fixed time.
 * The first test checks that the system-message list keeps only notices for the logged-in
 * merchant's user and role, and that reading one hides the 消息 tab's badge. The second runs the
 * add-VIP form for an unknown phone and then a registered one, deletes the VIP, and upgrades them
 * again from history, using row and invite.
 */
package com.ixradex;

import static com.ixradex.MerUi.click;
import static com.ixradex.MerUi.clickLast;
import static com.ixradex.MerUi.dialog;
import static com.ixradex.MerUi.fill;
import static com.ixradex.MerUi.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixradex.fragment.message.MerCustomerDetailFragment;
import com.ixradex.fragment.message.MerCustomerManageFragment;
import com.ixradex.fragment.message.MerInvitationFragement;
import com.ixradex.fragment.message.MerInvitationRecordFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** J12: the merchant's customers: an unknown phone invited by SMS, a user added as VIP, moved to history and asked again; the merchant's system notices and their red dot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerCustomerTest {

	@Test
	public void systemNoticesAreTheMerchantsOwn() throws Exception {
		AppDriver app = new AppDriver();
		// The returned id is another user's, so the third notice below is addressed to someone
		// other than the logged-in merchant.
		int owner = MerSteps.register(app.server, "13700001206", "周车主");
		// User 1 with the merchant role is the one notice the test expects listed, so it takes
		// user 1 to be the demo merchant it logs in as.
		app.server.put("SystemMsg", "{\"userId\":1,\"receiverRole\":\"商家\",\"msgType\":\"商家标签审核提醒\",\"content\":\"门店标签已通过审核J12\"}");
		// Same user but the owner role, so only a role filter keeps it off the merchant's list.
		app.server.put("SystemMsg", "{\"userId\":1,\"receiverRole\":\"车主\",\"msgType\":\"普通订单车主提醒\",\"content\":\"您的订单已付款J12\"}");
		// Merchant role but the other user's id, so only a user filter keeps it off.
		app.server.put("SystemMsg", "{\"userId\":" + owner + ",\"receiverRole\":\"商家\",\"msgType\":\"商家标签审核提醒\",\"content\":\"他店标签已通过审核J12\"}");
		app.start(TerminalSource.Android_Store, "13800000001", "demo1234");
		app.view(R.id.mer_main_bottom_msg).performClick();
		// Lets the message tab load before its system-message entry is clicked.
		app.run(1000);
		app.view(R.id.vSystemMessage).performClick();
		assertTrue(app.until(() -> app.texts().contains("门店标签已通过审核J12"), 5000));
		// The texts are joined with | so a substring anywhere in any text is found, where
		// List.contains would need a whole-text match.
		assertFalse(String.join("|", app.texts()).contains("您的订单已付款J12") || String.join("|", app.texts()).contains("他店标签已通过审核J12"));
		// The 消息 tab's red dot goes once his own notice is read
		assertEquals(View.VISIBLE, app.view(R.id.textviewcount).getVisibility());
		click(screen(app), "门店标签已通过审核J12");
		// Polled rather than checked at once, since the read mark may take effect only after a
		// server round trip.
		assertTrue(app.until(() -> app.view(R.id.textviewcount).getVisibility() == View.GONE, 3000));
	}

	@Test
	public void invitesAnUnknownPhoneAndAddsARegisteredUserAsVip() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_Store, "13800000001", "demo1234");
		app.view(R.id.wx_customer).performClick();
		assertTrue(app.until(() -> app.showing(MerCustomerManageFragment.class), 3000));
		click(screen(app), "增加贵宾");
		assertTrue(app.until(() -> app.showing(MerInvitationFragement.class), 3000));
		// The phone is not registered, so the form must label it unregistered and offer an
		// invitation rather than an add.
		invite(app, "13700001201", "12345");
		// The texts are passed as the failure message, so a failed run shows what the screen held.
		assertTrue(app.texts().toString(), app.texts().contains("(帐号未注册)") && app.texts().contains("邀请新客户"));
		app.view(R.id.buttoninvition).performClick();
		// The SMS composer opens with the invite text and the form is cleared
		assertTrue(app.until(() -> !app.texts().contains("13700001201"), 3000));
		assertFalse("发送内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
		click(screen(app), "邀请记录");
		// The record joins the car model picked in invite with its not-yet-downloaded state.
		assertTrue(app.until(() -> app.showing(MerInvitationRecordFragment.class) && app.texts().contains("大众,朗逸车主未下载可继续邀请"), 3000));
		// Returns to the invitation form, which invite fills again below without navigating.
		app.activity.onBackPressed();
		app.run(500);

		// Registered while the app runs, so invite's lookup must ask the server when the phone is
		// typed.
		MerSteps.register(app.server, "13700001202", "李明");
		invite(app, "13700001202", "54321");
		assertTrue(app.texts().contains("(帐号已注册)") && app.texts().contains("添加客户"));
		app.view(R.id.buttoninvition).performClick();
		assertTrue(app.until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
		// Two backs lead out to the hub, and reopening the customer tile reloads the list so the
		// new VIP appears.
		app.activity.onBackPressed();
		app.run(500);
		app.activity.onBackPressed();
		app.run(500);
		app.view(R.id.wx_customer).performClick();
		// 推券 is the button on a current VIP's row.
		assertTrue(app.until(() -> app.texts().contains("13700001202") && app.texts().contains("推券"), 3000));
		click(screen(app), "13700001202");
		// The detail shows the customer's name and the car recorded on inviting
		assertTrue(app.until(() -> app.showing(MerCustomerDetailFragment.class) && app.texts().containsAll(Arrays.asList("李明", "大众,朗逸", "粤A54321")), 3000));
		click(screen(app), "删除");
		app.run(500);
		click(dialog(), "确定");
		// After deletion, only the masked form of the number remains on the manage screen.
		assertTrue(app.until(() -> app.showing(MerCustomerManageFragment.class) && app.texts().contains("137****1202"), 3000));
		assertFalse(app.texts().contains("13700001202"));
		click(screen(app), "历史客户");
		// The button is looked up inside this customer's row, so another row's button cannot be
		// picked up.
		View upgrade = row(app, "137****1202").findViewById(R.id.pushcoupon);
		assertEquals("升级贵宾", ((TextView) upgrade).getText().toString());
		upgrade.performClick();
		assertTrue(app.until(() -> "邀请已发送".equals(ShadowToast.getTextOfLatestToast()), 3000));
		app.run(1000);
		// The row is found again rather than reused, since the list may have rebuilt its views
		// after the invitation.
		assertFalse(row(app, "137****1202").findViewById(R.id.pushcoupon).isEnabled());
	}

	/** The list row that shows the text. */
	private static View row(AppDriver app, String text) {
		// Climbs from the view showing the text to the ListView's direct child, so findViewById on
		// the result searches only that row.
		View v = MerUi.find(screen(app), text);
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** Types the phone, picks the car model and types the plate on the add-VIP form. */
	static void invite(AppDriver app, String phone, String plate) {
		fill(app, R.id.editTextphone, phone);
		// The 帐号 label shows only after the lookup answers, so the car fields are not touched
		// before it.
		assertTrue(app.until(() -> app.texts().toString().contains("(帐号"), 5000));
		app.view(R.id.carategory).performClick();
		app.run(500);
		// clickLast uses the last view in the dialog that shows 大众.
		clickLast(dialog(), "大众");
		// The longer wait lets the model list for the chosen brand load before 朗逸 is clicked.
		app.run(1000);
		click(dialog(), "朗逸");
		app.run(500);
		fill(app, R.id.select_car_plate_prefix_ctrl, "粤A");
		fill(app, R.id.select_car_plate_suffix_ctrl, plate);
	}
}
