/*
 * Registers a car owner through the server's HTTP API, then logs in as the merchant. It delivers a
 * location message from that owner through the RongIM instance. It checks that the 消息 tab lists
 * the message under the owner's phone, that one message is unread, and that clicking it opens
 * LocationActivity. The owner id is the register call's result, and "c_" + id links the
 * conversation to that user.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.gson.JsonParser;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.rc.view.LocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.message.LocationMessage;

/** J35: a car owner's location message reaches the merchant's 消息 tab under the owner's name and opens on the map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstantMessageTest {

	@Test
	public void ownersMessageShowsUnderHisNameAndOpensTheMap() throws Exception {
		AppDriver app = new AppDriver();
		String phone = "13700001401";
		// The code must be requested first; server.verificationCode reads back the code issued so
		// the register call can pass it.
		post(app, "System/SendVerificationCode", "{\"param\":{\"phone\":\"" + phone + "\"}}");
		int owner = JsonParser.parseString(post(app, "Account/Register", "{\"param\":{\"userName\":\"" + phone
				+ "\",\"password\":\"pass1234\",\"verificationCode\":\"" + app.server.verificationCode(phone) + "\"}}"))
				.getAsJsonObject().get("result").getAsInt();
		app.start(TerminalSource.Android_Store, "13800000001", "demo1234");
		// Target and sender are both "c_" + owner, making the owner the other party of a private
		// conversation.
		RongIMClient.Message message = new RongIMClient.Message(RongIMClient.ConversationType.PRIVATE, "c_" + owner, "c_" + owner,
				LocationMessage.obtain(23.1356, 113.3354, "天河路1号", Uri.EMPTY));
		assertTrue(RongIM.getInstance().deliver(message));
		app.view(R.id.mer_main_bottom_msg).performClick();
		assertTrue(app.until(() -> app.texts().contains(phone), 5000));
		// Exactly one unread message shows the delivery was counted once.
		assertEquals(1, RongIM.getInstance().getTotalUnreadCount());
		assertTrue(RongIM.getInstance().clickMessage(app.activity, message));
		assertTrue(app.until(() -> app.activity instanceof LocationActivity, 5000));
	}

	private static String post(AppDriver app, String api, String body) throws Exception {
		// Sends body as UTF-8 to /api/<api>. setDoOutput turns the request into a POST. The
		// response is parsed as JSON and returned in compact form; a non-2xx status makes
		// getInputStream throw.
		HttpURLConnection c = (HttpURLConnection) new URL(app.server.url() + "/api/" + api).openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			o.write(body.getBytes("UTF-8"));
		}
		return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).toString();
	}
}
