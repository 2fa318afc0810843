/*
 * Launches MerMainActivity with no saved login and drives AccountLoginFragment. It checks that the
 * seed user reaches the merchant main screen and that a second launch skips the form. It also
 * checks that empty fields and a wrong password keep the form open with the matching toast.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixradex.activity.MerMainActivity;
import com.ixradex.fragment.account.AccountLoginFragment;
import com.ixradex.fragment.mer.MerMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J2: login with user name and password (the server's seed user owns an approved store). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void loginReachesTheMerchantMainScreenAndTheSavedLoginLogsInAtOnce() throws Exception {
		final AppDriver app = new AppDriver().launch(MerMainActivity.class);
		assertTrue(app.showing(AccountLoginFragment.class));
		app.login("13800000001", "demo1234");
		assertTrue(app.until(() -> app.showing(MerMainFragment.class), 5000));
		assertEquals("订单", ((TextView) app.view(R.id.mer_main_bottom_order)).getText().toString());

		// Same driver relaunched: reaching MerMainFragment without calling login shows the saved
		// login was used.
		app.launch(MerMainActivity.class);
		assertTrue(app.until(() -> app.showing(MerMainFragment.class), 5000));
	}

	@Test
	public void emptyFieldsAreRefusedAndAWrongPasswordShowsTheServersMessage() throws Exception {
		final AppDriver app = new AppDriver().launch(MerMainActivity.class);
		app.login("13800000001", "");
		// Empty fields are refused on the device, one toast each, before any request.
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		app.login("", "demo1234");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

		app.login("13800000001", "wrong-password");
		// Two toasts are already shown, so a third means the server answered the wrong password.
		app.until(() -> ShadowToast.shownToastCount() > 2, 5000);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(app.showing(AccountLoginFragment.class));
	}
}
