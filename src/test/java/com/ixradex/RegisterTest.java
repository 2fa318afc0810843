/*
 * Runs two flows on the account register screen, each opened from the merchant login screen by
 * open. Verification codes are read back from the local server with verificationCode. Results are
 * checked both on screen and by logging in through the API, whose raw response must contain
 * errorCode 0.
 */
package com.ixradex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixradex.activity.MerMainActivity;
import com.ixradex.fragment.account.AccountNoShopFragment;
import com.ixradex.fragment.account.AccountRegisterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** J3: registration and forgotten password on AccountRegisterFragment, from the merchant login screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest {

	@Test
	public void registerCreatesUserAndLogsIn() throws Exception {
		final AppDriver app = open(R.id.account_register);
		final String phone = "13900000301";
		type(app, R.id.account_register_uname_edt, phone);
		// Asks the server to send a code to the typed phone.
		app.view(R.id.account_register_vertify_acquire).performClick();
		// The code arrives after the request, so it is polled until present.
		assertTrue(app.until(() -> app.server.verificationCode(phone) != null, 5000));
		type(app, R.id.account_register_vertify_edt, app.server.verificationCode(phone));
		type(app, R.id.account_register_pwd_edt, "secret77");
		type(app, R.id.account_register_pwd_re_edt, "secret77");
		((CheckBox) app.view(R.id.account_register_protocol_cb)).setChecked(true);
		// Submits with the sent code, matching passwords and the protocol box ticked.
		app.view(R.id.account_register_btn).performClick();
		// registered, then logged in again with the saved name and password: a user without a shop
		assertTrue(app.until(() -> app.showing(AccountNoShopFragment.class), 10000));
		assertTrue(login(app, phone, "secret77").contains("\"errorCode\":0"));
	}

	@Test
	public void forgottenPasswordNeedsTheSentCode() throws Exception {
		final AppDriver app = open(R.id.account_forget_pwd);
		final String phone = "13900000302";
		// The user already exists with oldpass11 before the screen is used, made through the API
		// with a sent code.
		post(app, "System/SendVerificationCode", "{\"phone\":\"" + phone + "\"}");
		post(app, "Account/Register", "{\"userName\":\"" + phone + "\",\"password\":\"oldpass11\",\"verificationCode\":\""
				+ app.server.verificationCode(phone) + "\"}");
		// the code button shows once the phone field loses focus
		app.view(R.id.account_register_uname_edt).requestFocus();
		type(app, R.id.account_register_uname_edt, phone);
		// Moving focus to the code field takes it from the phone field, which is what shows the
		// acquire button.
		app.view(R.id.account_register_vertify_edt).requestFocus();
		final View acquire = app.view(R.id.account_register_vertify_acquire);
		assertTrue(app.until(() -> acquire.isShown(), 5000));
		acquire.performClick();
		assertTrue(app.until(() -> app.server.verificationCode(phone) != null, 5000));
		// The leading 0 makes the typed code differ from the sent one, so this reset must fail.
		type(app, R.id.account_register_vertify_edt, "0" + app.server.verificationCode(phone));
		type(app, R.id.account_register_pwd_edt, "newpass22");
		type(app, R.id.account_register_pwd_re_edt, "newpass22");
		app.view(R.id.account_register_btn).performClick();
		assertTrue(app.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// The failed reset stays on the same screen, and the old password still logs in.
		assertTrue(app.showing(AccountRegisterFragment.class));
		assertTrue(login(app, phone, "oldpass11").contains("\"errorCode\":0"));

		// Only the code is retyped, because the password fields still hold newpass22.
		type(app, R.id.account_register_vertify_edt, app.server.verificationCode(phone));
		app.view(R.id.account_register_btn).performClick();
		assertTrue(app.until(() -> app.showing(AccountNoShopFragment.class), 10000));
		assertTrue(login(app, phone, "newpass22").contains("\"errorCode\":0"));
		// After the reset, the old password no longer logs in.
		assertFalse(login(app, phone, "oldpass11").contains("\"errorCode\":0"));
	}

	/** The merchant terminal's login screen (nobody logged in), then the link given. */
	private static AppDriver open(int link) throws Exception {
		final AppDriver app = new AppDriver();
		// A fresh launch with nobody logged in settles on the login screen within the second.
		app.launch(MerMainActivity.class).run(1000);
		app.view(link).performClick();
		assertTrue(app.until(() -> app.showing(AccountRegisterFragment.class), 3000));
		return app;
	}

	private static void type(AppDriver app, int id, String text) {
		((TextView) app.view(id)).setText(text);
	}

	private static String login(AppDriver app, String user, String password) throws Exception {
		return post(app, "Account/Login", "{\"userName\":\"" + user + "\",\"password\":\"" + password + "\"}");
	}

	/** A call on the server as the app makes it. */
	private static String post(AppDriver app, String action, String param) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(app.server.url() + "/api/" + action).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("{\"param\":" + param + "}").getBytes("UTF-8"));
		// The body holds only param, and the whole response text is returned so callers can search
		// it for errorCode.
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}
}
