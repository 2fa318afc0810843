/*
 * Drives the merchant's alliance screens while seeding the other side directly through the server
 * API with MerUi.post, as the other merchants' screens would. The first test sets lbs.province and
 * lbs.city to place the device in 广州 and checks 查找其他联盟 search, sorting and area choice. It then
 * applies, accepts an invitation, and checks the demo store is listed once among the allies. The
 * second test creates an alliance, invites a store and approves an application. The @After hook
 * clears both properties so no later test inherits the location.
 */
package com.ixradex;

import static com.ixradex.MerUi.click;
import static com.ixradex.MerUi.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.alliance.AllianceAlliesFragment;
import com.ixradex.fragment.alliance.AllianceDetailFragment;
import com.ixradex.fragment.alliance.AllianceInviteFragment;
import com.ixradex.fragment.alliance.AllianceInviteListFragment;
import com.ixradex.fragment.alliance.AllianceMassageFragment;
import com.ixradex.fragment.alliance.AllianceOtherFragment;
import com.ixradex.fragment.alliance.AllianceMyJoinedFragment;
import com.ixradex.model.enums.TerminalSource;

import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** J13: 查找其他联盟 finds another store's alliance in the city to apply to; its invitation reaches the merchant's alliance messages and is accepted there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerAllianceTest {

	@After
	public void home() {
		// Runs after every test, failing ones included, so the location never carries over.
		for (String k : new String[] {"lbs.province", "lbs.city"}) {
			System.clearProperty(k);
		}
	}

	@Test
	public void invitationFromAnotherStoresAllianceIsAccepted() throws Exception {
		// Located in the store's city, 广州
		System.setProperty("lbs.province", "广东省");
		System.setProperty("lbs.city", "广州市");
		AppDriver app = new AppDriver().start(TerminalSource.Android_Store, "13800000001", "demo1234");
		// Another store's owner makes an alliance and invites the demo store, as that merchant's screens send it
		int owner = MerUi.register(app, "13700001501");
		// A store registered to the new owner; the alliances below are created for it.
		int store = app.server.put("Store", "{\"name\":\"天河轮胎\",\"storeOwnerId\":" + owner + ",\"applyStatus\":\"审核通过\",\"areaCode\":\"440106\"}");
		// and another alliance there, which a third store has joined: two members
		int big = MerUi.post(app, "Alliance/Add", "{\"clientCommonInfo\":{\"currentUserId\":" + owner + "},\"param\":{\"name\":\"天河大联盟\",\"storeId\":"
				+ store + ",\"sltAreaCode\":\"广东省,广州市\"}}").getAsJsonObject().get("storeAlliId").getAsInt();
		int third = app.server.put("Store", "{\"name\":\"天河钣喷\",\"applyStatus\":\"审核通过\",\"areaCode\":\"440106\"}");
		// Apply answers the member id that Verify needs.
		int member = MerUi.post(app, "Alliance/Apply", "{\"param\":{\"storeId\":" + third + ",\"storeAlliId\":" + big + "}}").getAsInt();
		MerUi.post(app, "Alliance/Verify", "{\"clientCommonInfo\":{\"currentUserId\":" + owner + "},\"param\":{\"storeAlliMemId\":" + member + ",\"accept\":true}}");
		int alliance = MerUi.post(app, "Alliance/Add", "{\"clientCommonInfo\":{\"currentUserId\":" + owner + "},\"param\":{\"name\":\"天河联盟\",\"storeId\":"
				+ store + ",\"desc\":\"互相引流\",\"sltAreaCode\":\"广东省,广州市\"}}").getAsJsonObject().get("storeAlliId").getAsInt();
		// A 深圳 alliance lies outside the located city. It must be missing from the default and
		// search lists and appear only once 地区 picks 深圳市.
		MerUi.post(app, "Alliance/Add", "{\"clientCommonInfo\":{\"currentUserId\":" + owner + "},\"param\":{\"name\":\"天河深圳联盟\",\"storeId\":"
				+ store + ",\"sltAreaCode\":\"广东省,深圳市\"}}");
		// Invites store 2, which the comment above calls the demo store; the invitation is read on
		// its 消息 screen later.
		MerUi.post(app, "Alliance/Invite", "{\"clientCommonInfo\":{\"currentUserId\":" + owner + "},\"param\":{\"storeAlliId\":" + alliance + ",\"storeIds\":[2]}}");

		app.view(R.id.mer_main_bottom_shop).performClick();
		app.run(1000);
		app.view(R.id.account).performClick();
		assertTrue(app.until(() -> app.showing(AllianceMyJoinedFragment.class), 3000));
		// 查找其他联盟 lists the city's alliances, also on 搜索 "天河", and 申请加入 sends the application
		click(screen(app), "查找其他联盟");
		assertTrue(app.until(() -> app.showing(AllianceOtherFragment.class) && app.texts().contains("天河联盟"), 3000));
		// "天河" matches all three names; the 深圳 one still stays out because of the city filter.
		MerUi.edit(app.fragment().getView().findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID)).setText("天河");
		app.fragment().getView().findViewById(ExiuViewHeader1.RIGHT_BTN_ID).performClick();
		app.run(1000);
		assertTrue(app.texts().contains("天河联盟") && !app.texts().contains("天河深圳联盟"));
		// 盟友数量: the one-member alliance first, then the two-member one
		assertTrue(MerUi.sorts(app, "盟友数量", "天河联盟", "天河大联盟"));
		assertTrue(MerUi.sorts(app, "盟友数量", "天河大联盟", "天河联盟"));
		View apply = MerUi.find(screen(app), "天河联盟");
		// Climbs from the name's text view up to the row that holds the apply button.
		while (apply.findViewById(R.id.bt_next) == null) {
			apply = (View) apply.getParent();
		}
		apply.findViewById(R.id.bt_next).performClick();
		assertTrue(app.until(() -> "已经申请过,请等待批准".equals(ShadowToast.getTextOfLatestToast()), 3000));
		// The 地区 picked (广东省, 深圳市) lists the alliances there in place of the located city's
		click(screen(app), "地区");
		app.run(500);
		// The area chooser is a popup window. Its content view is kept and reused for both the
		// province and the city tap.
		View areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		click(areas, "广东省");
		app.run(500);
		click(areas, "深圳市");
		assertTrue(app.until(() -> app.texts().contains("天河深圳联盟") && !app.texts().contains("天河联盟"), 3000));
		app.activity.onBackPressed();
		app.run(500);
		click(screen(app), "消息");
		assertTrue(app.until(() -> app.showing(AllianceMassageFragment.class) && app.texts().contains("您被邀请加入天河联盟"), 3000));
		// The application waits in the owner's 消息; joining by the invitation answers it
		JsonObject applied = MerUi.post(app, "Alliance/QueryPendingApply", "{\"param\":" + store + "}").getAsJsonArray().get(0).getAsJsonObject();
		click(screen(app), "同意");
		assertTrue(app.until(() -> !app.texts().contains("您被邀请加入天河联盟"), 3000));
		// Accepting the invitation leaves no pending item for the alliance's store, so the count
		// is 0.
		assertEquals(0, MerUi.post(app, "Alliance/QueryPendingApply", "{\"param\":" + store + "}").getAsJsonArray().size());
		// The owner's 同意 on it, as his 消息 showed it before
		MerUi.post(app, "Alliance/Verify", "{\"clientCommonInfo\":{\"currentUserId\":" + owner + "},\"param\":{\"storeAlliMemId\":"
				+ applied.get("storeAlliMemId") + ",\"accept\":true}}");
		app.activity.onBackPressed();
		app.run(500);
		app.activity.onBackPressed();
		app.run(500);
		app.view(R.id.account).performClick();
		// The joined list must now include the alliance the store was invited to.
		assertTrue(app.until(() -> app.showing(AllianceMyJoinedFragment.class) && app.texts().contains("天河联盟"), 3000));
		// 盟友 lists the store once
		CarpoolTest.row(screen(app), "天河联盟").findViewById(R.id.bt_next).performClick();
		assertTrue(app.until(() -> app.showing(AllianceAlliesFragment.class) && app.texts().contains("天河轮胎"), 3000));
		// Exactly one occurrence shows the joins by invitation and by application did not both add
		// the store.
		assertEquals(1, app.texts().stream().filter("演示汽修店"::equals).count());
	}

	@Test
	public void createsAnAllianceInvitesAStoreAndApprovesAnApply() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_Store, "13800000001", "demo1234");
		// Two more merchants with stores: one is invited from the screen, the other applies
		// through the API.
		int invited = store(app, "13700001402", "车美轮胎");
		int applicant = store(app, "13700001403", "车美钣喷");

		app.view(R.id.mer_main_bottom_shop).performClick();
		app.run(1000);
		app.view(R.id.account).performClick();
		assertTrue(app.until(() -> app.showing(AllianceMyJoinedFragment.class), 3000));
		app.view(R.id.bt_create).performClick();
		assertTrue(app.until(() -> app.showing(AllianceDetailFragment.class), 3000));
		app.view(R.id.alice_create_ctrl_cate).performClick();
		app.run(500);
		click(MerUi.dialog(), "汽车美容");
		app.run(500);
		app.view(R.id.alice_create_ctrl_address).performClick();
		app.run(500);
		// Province and city are picked in turn on the same dialog.
		click(MerUi.dialog(), "广东省");
		app.run(500);
		click(MerUi.dialog(), "广州市");
		app.run(500);
		MerUi.edit(app.view(R.id.alice_create_edt_name)).setText("车美联盟");
		MerUi.edit(app.view(R.id.alice_create_ctrl_desc)).setText("互相引流");
		MerUi.edit(app.view(R.id.alice_create_ctrl_rules)).setText("价格透明");
		click(screen(app), "提交");
		assertTrue(app.until(() -> app.showing(AllianceInviteFragment.class), 3000));
		MerSteps.click(app, R.id.bt_invite);
		// The own store is not offered
		assertTrue(app.until(() -> app.showing(AllianceInviteListFragment.class) && app.texts().contains("车美轮胎"), 3000));
		assertFalse(app.texts().contains("演示汽修店"));
		View row = MerUi.find(screen(app), "车美轮胎");
		while (row.findViewById(R.id.coupon_item_checkbox) == null) {
			row = (View) row.getParent();
		}
		((CheckBox) row.findViewById(R.id.coupon_item_checkbox)).setChecked(true);
		MerSteps.click(app, R.id.bt_invite);
		assertTrue(app.until(() -> "已经发出邀请".equals(ShadowToast.getTextOfLatestToast()) && app.showing(AllianceInviteFragment.class), 3000));
		// The invitation reaches the invited store's alliance messages
		assertTrue(MerUi.post(app, "Alliance/QueryPendingApply", "{\"param\":" + invited + "}").toString().contains("车美联盟"));
		app.activity.onBackPressed();
		assertTrue(app.until(() -> app.showing(AllianceMyJoinedFragment.class) && app.texts().contains("车美联盟"), 3000));
		// The list row shows the category and the area as province and city joined.
		assertTrue(app.texts().contains("汽车美容") && app.texts().contains("广东省广州市"));
		click(screen(app), "查找其他联盟");
		assertTrue(app.until(() -> app.showing(AllianceOtherFragment.class), 3000));
		app.run(1000);
		// An alliance of one's own is not listed among other alliances.
		assertFalse(app.texts().contains("车美联盟"));
		app.activity.onBackPressed();
		app.run(500);

		// The other merchant finds the alliance under 查找其他联盟 and taps 申请加入
		int alliance = MerUi.post(app, "Alliance/Query", "{\"clientCommonInfo\":{\"currentUserId\":" + applicant + "},\"page\":{\"pageIndex\":1,\"pageSize\":10},"
				+ "\"param\":{\"keyword\":\"车美联盟\",\"storeId\":" + applicant + ",\"queryType\":\"Other\"}}").getAsJsonArray().get(0).getAsJsonObject().get("storeAlliId").getAsInt();
		// then 申请加入 again on the alliance's page: one application, gone once agreed
		for (int i = 0; i < 2; i++) {
			MerUi.post(app, "Alliance/Apply", "{\"clientCommonInfo\":{\"currentUserId\":" + applicant + "},\"param\":{\"storeId\":" + applicant + ",\"storeAlliId\":" + alliance + "}}");
		}
		click(screen(app), "消息");
		assertTrue(app.until(() -> app.showing(AllianceMassageFragment.class) && app.texts().contains("车美钣喷申请加入车美联盟"), 3000));
		row = MerUi.find(screen(app), "车美钣喷申请加入车美联盟");
		while (row.findViewById(R.id.alice_massage_item_bt_agree) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.alice_massage_item_bt_agree).performClick();
		// Agreeing removes the message, and the applicant must then appear among the allies.
		assertTrue(app.until(() -> !app.texts().contains("车美钣喷申请加入车美联盟"), 3000));
		app.activity.onBackPressed();
		app.run(1000);
		row = MerUi.find(screen(app), "车美联盟");
		while (row.findViewById(R.id.bt_next) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.bt_next).performClick();
		assertTrue(app.until(() -> app.showing(AllianceAlliesFragment.class) && app.texts().contains("车美钣喷"), 3000));
	}

	/** A second merchant with its store, as the register and store screens send them; answers the store's id. */
	private static int store(AppDriver app, String phone, String name) throws Exception {
		// Register first for the owner id; CreateOrUpdateStep with isAddNew and isFinalStep makes
		// the store in one call and answers its storeId.
		int owner = MerUi.register(app, phone);
		return MerUi.post(app, "Store/CreateOrUpdateStep", "{\"clientCommonInfo\":{\"currentUserId\":" + owner + "},\"isAddNew\":true,\"isFinalStep\":true,"
				+ "\"param\":{\"name\":\"" + name + "\",\"areaCode\":\"440106\",\"address\":\"天河路1号\",\"latitude\":23.13,\"longitude\":113.33}}").getAsJsonObject().get("storeId").getAsInt();
	}
}
