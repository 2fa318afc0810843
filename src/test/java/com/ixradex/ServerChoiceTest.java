/*
 * Checks that DevConfig.config takes the host from SPHelper's dev_config_host, that the config
 * dialog marks the stored host and stores a newly picked one, and that Url's host keeps the old
 * value until the next config.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixradex.activity.BaseActivity;
import com.ixradex.activity.MerMainActivity;
import com.ixradex.net.Url;
import com.ixradex.util.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J5: the server choice. */
@RunWith(RobolectricTestRunner.class)
public class ServerChoiceTest {

	@Test
	public void theStoredChoiceIsReadAtStartAndTheDialogStoresANewOne() throws Exception {
		AppDriver app = new AppDriver().launch(MerMainActivity.class);
		// The test host is stored first, so config has a choice to read.
		SPHelper.getInstance().putString("dev_config_host", DevConfig.HOST_TEST);
		try {
			DevConfig.config(ExiuApplication.getContext());
			assertEquals(DevConfig.HOST_TEST, Url.getHostName());

			DevConfig.showConfigDialog((BaseActivity) app.activity);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(((RadioButton) dialog.findViewById(R.id.radio_bt_two)).isChecked());
			// Picking the first button stores HOST_DEV at once and shows the restart notice.
			dialog.findViewById(R.id.radio_bt_one).performClick();
			assertEquals(DevConfig.HOST_DEV, SPHelper.getInstance().getString("dev_config_host", null));
			assertEquals("重新启动程序生效", ((TextView) dialog.findViewById(R.id.tv1)).getText().toString());
			// The new choice takes effect on the next start only.
			assertEquals(DevConfig.HOST_TEST, Url.getHostName());
		} finally {
			// Whatever the asserts did, the app is pointed back at this driver's local server.
			DevConfig.setURL(app.server.url());
		}
	}
}
