/*
 * Drives the app under Robolectric as the accessory-store terminal. It opens the personal centre
 * and the store details, adds a second contact phone and checks that the test server stored both
 * numbers. It then checks the password form's two error toasts. Each wait is asserted true, so a
 * condition not met within its 5000 limit fails the test.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ixradex.fragment.acr.personal.AcrMerchantFragment;
import com.ixradex.fragment.acr.personal.ModifyPasswordFragment;
import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** J18: the accessory store's personal centre, its store's details and the password change. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcrCentreTest {

	@Test
	public void personalCentreShowsTheStoreAndRefusesBadPasswords() throws Exception {
		// Starts through AppDriver as the Android_AcrStore terminal, with the demo phone number
		// and password.
		AppDriver app = new AppDriver().start(TerminalSource.Android_AcrStore, "13800000001", "demo1234");
		app.view(R.id.htm_personal).performClick();
		assertTrue(app.until(() -> app.texts().contains("商户资料"), 5000));
		app.view(R.id.merchant).performClick();
		assertTrue(app.until(() -> app.showing(AcrMerchantFragment.class) && app.texts().contains("演示汽配店"), 5000));
		assertTrue(app.until(() -> app.texts().contains("天河路2号") && app.texts().contains("广州汽配城"), 5000));
		// and its contact's phone and 营业时间 (the hours picker's two fields)
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("13800000001", "08:00", "18:00")));
		// 手机号 → 添加 a second phone → 保存: the store keeps both, and the reopened form shows both
		app.view(R.id.id_mobile_list_region).findViewById(R.id.id_contactMobile1).performClick();
		// The phone dialog now showing, whose first field must hold the existing number.
		View phones = MerUi.dialog();
		assertEquals("13800000001", ((TextView) phones.findViewById(R.id.id_contactMobile1)).getText().toString());
		phones.findViewById(R.id.id_addMobile).performClick();
		((TextView) phones.findViewById(R.id.id_phone)).setText("13900000018");
		// Id 100 is the dialog's save button.
		phones.findViewById(100).performClick();
		// The store record on the test server must hold both numbers, each in its own field.
		assertTrue(app.until(() -> app.server.items("AcrStore").contains("\"contactMobile1\":\"13800000001\"")
				&& app.server.items("AcrStore").contains("\"contactMobile2\":\"13900000018\""), 5000));
		// Goes back and runs the pending work before the details are opened again.
		app.activity.onBackPressed();
		app.run(1000);
		app.view(R.id.merchant).performClick();
		assertTrue(app.until(() -> app.texts().contains("13800000001") && app.texts().contains("13900000018"), 5000));
		app.activity.onBackPressed();
		app.run(1000);
		app.view(R.id.modify).performClick();
		assertTrue(app.until(() -> app.showing(ModifyPasswordFragment.class), 5000));
		// Pressing confirm with every field empty must raise the empty-password toast.
		app.view(R.id.confirm).performClick();
		assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
		((TextView) app.view(R.id.oldpwd)).setText("wrong123");
		((TextView) app.view(R.id.newpwd)).setText("newpass12");
		((TextView) app.view(R.id.confirmpwd)).setText("newpass12");
		// A wrong old password with matching new ones must raise the wrong-old-password toast
		// instead.
		app.view(R.id.confirm).performClick();
		assertEquals("旧密码不正确！", ShadowToast.getTextOfLatestToast());
	}
}
