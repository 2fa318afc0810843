/*
 * Finds views by the text they show and taps them as a user would, for dialogs and list rows where
 * ids are not at hand. find walks only the visible tree. tap climbs from the match to whatever
 * handles the click. texts flattens what is shown so tests can assert on order. post and register
 * reach the server directly like MerSteps, but take the AppDriver instead of the server.
 */
package com.ixradex;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import java.util.ArrayList;
import java.util.List;

/** Taps and reads of the merchant jobs' tests: views found by the text they show, rows picked in lists and dialogs. */
final class MerUi {

	/**
	 * Holds only static helpers and is never instantiated.
	 */
	private MerUi() {
	}

	/** The decor view of the dialog shown last. */
	static View dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d.getWindow().getDecorView();
	}

	static View screen(AppDriver app) {
		return app.activity.getWindow().getDecorView();
	}

	/** Taps the shown view under root that reads text, or the row of a list that holds it. */
	static void click(View root, String text) {
		tap(find(root, text, false), text);
	}

	/** As click, the last such view (a list's row rather than the same name in its header). */
	static void clickLast(View root, String text) {
		tap(find(root, text, true), text);
	}

	private static void tap(View v, String text) {
		assertNotNull("no " + text, v);
		// Climbs from the text view towards the root. The first ancestor with a click listener is
		// clicked. Otherwise a direct child of a ListView gets an item click with its position and
		// id. If neither is met, nothing is tapped.
		for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
			if (v.getParent() instanceof ListView) {
				ListView list = (ListView) v.getParent();
				int at = list.getPositionForView(v);
				list.performItemClick(v, at, list.getItemIdAtPosition(at));
				return;
			}
		}
	}

	/** The shown text view under v that reads text. */
	static View find(View v, String text) {
		return find(v, text, false);
	}

	/** The shown text view under v that reads text, the last one if last. */
	static View find(View v, String text, boolean last) {
		// Hidden views and their whole subtrees are skipped, and texts are compared after
		// trimming.
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
			return v;
		}
		View found = null;
		// Without last, the loop stops at the first hit. With last, it keeps going and each later
		// hit replaces the earlier one, which gives the last match in tree order.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount() && (found == null || last); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text, last);
			found = f != null ? f : found;
		}
		return found;
	}

	/** Taps the list header's sort button that reads title; whether the list then shows first above second. */
	static boolean sorts(AppDriver app, String title, String first, String second) {
		click(screen(app), title);
		app.run(1000);
		// Order is judged by the first occurrence of each text in the window's text list.
		return app.until(() -> app.texts().contains(second) && app.texts().indexOf(first) >= 0 && app.texts().indexOf(first) < app.texts().indexOf(second), 5000);
	}

	/** The first text field under v. */
	static EditText edit(View v) {
		if (v instanceof EditText) {
			return (EditText) v;
		}
		// Searches each parent before its children, and the first EditText found wins.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			EditText e = edit(((ViewGroup) v).getChildAt(i));
			if (e != null) {
				return e;
			}
		}
		return null;
	}

	static void fill(AppDriver app, int id, String text) {
		((TextView) app.view(id)).setText(text);
	}

	/** The texts shown under v. */
	static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v.isShown() && v instanceof TextView) {
			out.add(String.valueOf(((TextView) v).getText()).trim());
		}
		// Each parent's text comes before its children's, so the list follows the tree's order and
		// can be indexed by position.
		for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		}
		return out;
	}

	/** A new user, registered as the register screen does, with the code the server sent. */
	static int register(AppDriver app, String phone) throws Exception {
		// Works like MerSteps.register but sends no real name.
		post(app, "System/SendVerificationCode", "{\"param\":{\"phone\":\"" + phone + "\"}}");
		return post(app, "Account/Register", "{\"param\":{\"userName\":\"" + phone + "\",\"password\":\"pass1234\",\"verificationCode\":\""
				+ app.server.verificationCode(phone) + "\"}}").getAsInt();
	}

	/** A call as another user's or terminal's screen sends it; answers its result. */
	static JsonElement post(AppDriver app, String api, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(app.server.url() + "/api/" + api).openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			o.write(body.getBytes("UTF-8"));
		}
		return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().get("result");
	}
}
