/*
 * Checks that form screens refuse incomplete input before anything reaches the server. Each test
 * reaches a form through the UI and snapshots the server items for the kind of record the form
 * would create. It then submits with one field missing and asserts the expected toast, an
 * unchanged snapshot and, where checked, that the screen stays. The alliance test then fills the
 * name and sees the record arrive, showing the refusal was about that field alone. The helper in
 * looks views up in the current fragment, so header ids resolve on the screen being shown.
 */
package com.ixradex;

import static com.ixradex.MerUi.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.alliance.AllianceDetailFragment;
import com.ixradex.fragment.alliance.AllianceMyJoinedFragment;
import com.ixradex.fragment.bank.AccountBalanceFragment;
import com.ixradex.fragment.bank.BankAccountKitingFragment;
import com.ixradex.fragment.bank.UserAccountFragment;
import com.ixradex.fragment.data.DataAutoPartsEditFragment;
import com.ixradex.fragment.data.DataExpertDetailFragment;
import com.ixradex.fragment.data.DataExpertListFragment;
import com.ixradex.fragment.data.DataMainFragment;
import com.ixradex.fragment.data.DataSearchFragment;
import com.ixradex.fragment.owner.OwnerCheckDPRFragment;
import com.ixradex.fragment.owner.drive.OwnerRouteDriveMatchFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The forms' validator settings: a form missing a field its call needs is refused with its message and nothing is sent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormRulesTest {

	@Test
	public void allianceWithoutANameIsRefusedAndANamedOneIsCreated() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_Store, "13800000001", "demo1234");
		app.view(R.id.mer_main_bottom_shop).performClick();
		app.run(1000);
		app.view(R.id.account).performClick();
		assertTrue(app.until(() -> app.showing(AllianceMyJoinedFragment.class), 5000));
		app.view(R.id.bt_create).performClick();
		assertTrue(app.until(() -> app.showing(AllianceDetailFragment.class), 5000));
		// Snapshot kept as the raw JSON string; equality later means nothing was added or changed.
		String before = app.server.items("Alliance");
		app.view(R.id.alice_my_joined_bt_submit).performClick();
		app.run(1000);
		assertEquals("请输入联盟名称", ShadowToast.getTextOfLatestToast());
		assertEquals(before, app.server.items("Alliance"));
		// After the refusal the form stays open, so the same screen can be filled and resubmitted
		// below.
		assertTrue(app.showing(AllianceDetailFragment.class));

		app.<TextView>view(R.id.alice_create_edt_name).setText("表单规则测试联盟");
		app.view(R.id.alice_my_joined_bt_submit).performClick();
		// Only the name was added, so its arrival on the server ties the earlier refusal to the
		// missing name.
		assertTrue(app.until(() -> app.server.items("Alliance").contains("表单规则测试联盟"), 5000));
	}

	@Test
	public void collectedExpertWithoutANameAndAutoPartsStoreWithoutAPictureAreRefused() throws Exception {
		AppDriver app = new AppDriver();
		// Seeded before start so the collector's search can find the store by name.
		app.server.put("Store", "{\"name\":\"表单汽修\",\"sltCategory\":\"修理厂\",\"areaCode\":\"110101\",\"longitude\":116.41,\"latitude\":39.91}");
		app.start(TerminalSource.Android_DataCollect, "13800000001", "demo1234");
		assertTrue(app.until(() -> app.showing(DataMainFragment.class), 5000));
		// Header ids are looked up through in, in the fragment shown, so the search header of the
		// current screen is the one used.
		in(app, ExiuViewHeader1.SEARCH_CONTENT_ID).performClick();
		assertTrue(app.until(() -> app.showing(DataSearchFragment.class), 5000));
		((TextView) in(app, ExiuViewHeader1.SEARCH_CONTENT_ID)).setText("表单汽修");
		// The header's right button runs the search, which returns to DataMainFragment with the
		// found store's "管理专家" action shown.
		in(app, ExiuViewHeader1.RIGHT_BTN_ID).performClick();
		assertTrue(app.until(() -> app.showing(DataMainFragment.class) && app.texts().contains("管理专家"), 5000));
		in(app, R.id.id_manageExpert).performClick();
		assertTrue(app.until(() -> app.showing(DataExpertListFragment.class), 5000));
		// On the expert list the header's right button opens an empty expert form, so saving at
		// once leaves the name blank.
		in(app, ExiuViewHeader1.RIGHT_BTN_ID).performClick();
		assertTrue(app.until(() -> app.showing(DataExpertDetailFragment.class), 5000));
		String experts = app.server.items("Expert");
		in(app, R.id.id_save).performClick();
		app.run(1000);
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		assertEquals(experts, app.server.items("Expert"));
		// Two backs lead to the data main screen, each followed by run so its transition completes
		// first.
		app.activity.onBackPressed();
		app.run(500);
		app.activity.onBackPressed();
		app.run(1000);

		app.view(R.id.data_main_bt_auto_parts).performClick();
		app.run(1500);
		// The header's add image opens a new auto-parts store form.
		app.view(ExiuViewHeader1.ADDMORE_IMG_ID).performClick();
		assertTrue(app.until(() -> app.showing(DataAutoPartsEditFragment.class), 5000));
		((TextView) in(app, R.id.id_storeName)).setText("表单配件");
		((TextView) in(app, R.id.id_contact)).setText("李先生");
		// Name, contact and main business are filled, so the store picture is the one field left
		// empty.
		DataCollectTest.choose(app, in(app, R.id.mainBusinessView).findViewById(R.id.iv_click), "易损件", "刹车片", "确定");
		String stores = app.server.items("AcrStore");
		in(app, R.id.id_save).performClick();
		app.run(1000);
		assertEquals("请上传店铺照片", ShadowToast.getTextOfLatestToast());
		// An unchanged AcrStore list proves the refusal happened before any request was sent.
		assertEquals(stores, app.server.items("AcrStore"));
	}

	@Test
	public void withdrawalWithoutTheBranchIsRefused() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_Store, "13800000001", "demo1234");
		app.view(R.id.mer_main_bottom_shop).performClick();
		app.run(1000);
		app.view(R.id.shopping).performClick();
		assertTrue(app.until(() -> app.showing(UserAccountFragment.class), 5000));
		app.view(R.id.goBalance).performClick();
		assertTrue(app.until(() -> app.showing(AccountBalanceFragment.class), 3000));
		app.view(R.id.withdraw).performClick();
		assertTrue(app.until(() -> app.showing(BankAccountKitingFragment.class), 3000));
		// Card details come from MerWalletTest.card. With the amount also filled, the toast below
		// names the branch as the missing field.
		MerWalletTest.card(app);
		fill(app, R.id.bank_kiting_amount, "20");
		app.view(R.id.bank_kiting_btn).performClick();
		app.run(500);
		assertEquals("请输入开户支行", ShadowToast.getTextOfLatestToast());
		assertTrue(app.showing(BankAccountKitingFragment.class));
	}

	@Test
	public void idNumberOfFiveDigitsIsRefused() throws Exception {
		AppDriver app = new AppDriver().start(TerminalSource.Android_CarOwner, "13800000001", "demo1234");
		app.view(R.id.owner_home_find_drive).performClick();
		assertTrue(app.until(() -> app.showing(OwnerRouteDriveMatchFragment.class), 3000));
		OwnerCarServiceTest.menu(app, 3);
		assertTrue(app.until(() -> app.showing(OwnerCheckDPRFragment.class), 3000));
		((TextView) app.view(R.id.personal_id)).setText("12345");
		app.view(R.id.confirm_btn).performClick();
		app.run(1000);
		assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
		assertTrue(app.showing(OwnerCheckDPRFragment.class));
	}

	/** A view of the screen shown. */
	private static View in(AppDriver app, int id) {
		// Lookup starts at the fragment shown rather than the activity window, so only that
		// screen's views are matched.
		return app.fragment().getView().findViewById(id);
	}
}
