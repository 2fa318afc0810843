/*
 * Registers two users on the in-process server, opens the expert list from the 我的店 tab, and adds
 * each one through the add-expert form, reading the SMS code the server recorded for that phone.
 * It then checks that both experts are listed with their years shown. Finally it checks that
 * asking a code for a phone already listed sends nothing. add starts on the list screen and ends
 * back on it.
 */
package com.ixradex;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.mer.expert.MerAddExpertFragment;
import com.ixradex.fragment.mer.expert.MerMyExpertFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J10: the merchant adds two registered users as the store's experts and sees them listed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerExpertsTest {

	@Test
	public void merchantAddsTwoExpertsByTheirPhonesCode() throws Exception {
		AppDriver app = MerSteps.start();
		// Registered after the app starts, so the form finds them only when it queries the server.
		MerSteps.register(app.server, "13700001001", "李专家");
		MerSteps.register(app.server, "13700001002", "王专家");
		MerSteps.click(app, R.id.mer_main_bottom_shop);
		app.run(1000);
		MerSteps.click(app, R.id.customerlayout);
		assertTrue(app.until(() -> app.showing(MerMyExpertFragment.class), 5000));
		add(app, "13700001001");
		add(app, "13700001002");
		assertTrue(MerSteps.shows(app, "李专家", 5000));
		assertTrue(MerSteps.shows(app, "王专家", 5000));
		// New experts: no 4S years yet
		assertTrue(app.texts().toString(), app.texts().contains("0年") && !String.join("|", app.texts()).contains("null"));
		// A user already in the store is refused before any code is sent
		MerSteps.click(app, ExiuViewHeader1.RIGHT_BTN_ID);
		assertTrue(app.until(() -> app.showing(MerAddExpertFragment.class), 5000));
		MerSteps.type(app.activity.getWindow().getDecorView(), R.id.mer_add_exp_phone_edt, "13700001001");
		MerSteps.click(app, R.id.mer_add_exp_vertify_tv);
		// A fixed wait is used instead of until, because the assertion is that nothing arrives.
		app.run(2000);
		// Holds only if the code used during add is no longer kept by the server; a null then
		// means no new code was sent for this phone.
		assertTrue(app.server.verificationCode("13700001001") == null);
	}

	/** From the expert list: 添加, the phone, 获取验证码, the code the phone received, submit. */
	private static void add(AppDriver app, String phone) {
		MerSteps.click(app, ExiuViewHeader1.RIGHT_BTN_ID);
		assertTrue(app.until(() -> app.showing(MerAddExpertFragment.class), 5000));
		// The window's decor view covers every fragment on screen, so the fields are found
		// wherever the form is attached.
		View root = app.activity.getWindow().getDecorView();
		MerSteps.type(root, R.id.mer_add_exp_phone_edt, phone);
		MerSteps.click(app, R.id.mer_add_exp_vertify_tv);
		// Waits for the server to record the code, so the field is never filled with null.
		assertTrue(app.until(() -> app.server.verificationCode(phone) != null, 5000));
		MerSteps.type(root, R.id.mer_add_exp_vertify_edt, app.server.verificationCode(phone));
		MerSteps.click(app, R.id.mer_add_exp_submit_btn);
		// Coming back to the list is how the test knows the submission was accepted; the extra run
		// lets the list refresh.
		assertTrue(app.until(() -> app.showing(MerMyExpertFragment.class), 5000));
		app.run(1000);
	}
}
