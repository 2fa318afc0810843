/*
 * Drives the merchant terminal for tests and plays other users by posting JSON straight to the
 * embedded ApiServer. start gives a logged-in AppDriver, and click, type and shows act on its
 * screens. register and post reach the server without the UI, so a test can seed users and orders
 * before it taps. register depends on post and on the server keeping the code it sent.
 */
package com.ixradex;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixradex.model.enums.TerminalSource;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import apiserver.ApiServer;

/** Steps the merchant jobs' tests share: the merchant terminal from its start, and another user's calls. */
class MerSteps {

	/** The merchant terminal from the launcher, logged in as the seed user. */
	static AppDriver start() throws Exception {
		return new AppDriver().start(TerminalSource.Android_Store, "13800000001", "demo1234");
	}

	/** Clicks the view of that id on the screen shown (the fragment in the container, else the window). */
	static void click(AppDriver app, int id) {
		// The shown fragment's view is searched first, so an id that also exists elsewhere in the
		// window resolves to the fragment's copy; app.view is the fallback.
		View v = app.fragment() != null && app.fragment().getView().findViewById(id) != null ? app.fragment().getView().findViewById(id) : app.view(id);
		v.performClick();
	}

	static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	/** Whether the window shows a text that contains s, after running up to ms. */
	static boolean shows(AppDriver app, String s, long ms) {
		// Joining with a bar means s can match across two neighbouring texts only if s itself
		// contains a bar.
		return app.until(() -> String.join("|", app.texts()).contains(s), ms);
	}

	/** A new user, registered as the register screen does, with the code the server sent. */
	static int register(ApiServer server, String phone, String realName) throws Exception {
		// The code must be requested first so that verificationCode has one to return. The
		// answer's result is the new user's id. Phone and realName go into the JSON unescaped, so
		// they must hold no quotes.
		post(server, "System/SendVerificationCode", "{\"param\":{\"phone\":\"" + phone + "\"}}");
		return post(server, "Account/Register", "{\"param\":{\"userName\":\"" + phone + "\",\"password\":\"pass1234\",\"realName\":\""
				+ realName + "\",\"verificationCode\":\"" + server.verificationCode(phone) + "\"}}").getAsInt();
	}

	/** A call as another terminal's screen sends it, for the user userId. */
	static JsonElement post(ApiServer server, String api, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/" + api).openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			o.write(body.getBytes("UTF-8"));
		}
		// setDoOutput plus writing the body makes the request a POST. The reply's result member is
		// returned, and a failing status makes getInputStream throw.
		return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().get("result");
	}
}
