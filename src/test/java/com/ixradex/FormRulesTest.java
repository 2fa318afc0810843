package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixradex.fragment.alliance.AllianceDetailFragment;
import com.ixradex.fragment.alliance.AllianceMyJoinedFragment;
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
		String before = app.server.items("Alliance");
		app.view(R.id.alice_my_joined_bt_submit).performClick();
		app.run(1000);
		assertEquals("请输入联盟名称", ShadowToast.getTextOfLatestToast());
		assertEquals(before, app.server.items("Alliance"));
		assertTrue(app.showing(AllianceDetailFragment.class));

		app.<TextView>view(R.id.alice_create_edt_name).setText("表单规则测试联盟");
		app.view(R.id.alice_my_joined_bt_submit).performClick();
		assertTrue(app.until(() -> app.server.items("Alliance").contains("表单规则测试联盟"), 5000));
	}
}
