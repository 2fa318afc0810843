package com.ixradex;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Taps and reads of the merchant jobs' tests: views found by the text they show, rows picked in lists and dialogs. */
final class MerUi {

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
		View v = find(root, text);
		assertNotNull("no " + text, v);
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
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** The first text field under v. */
	static EditText edit(View v) {
		if (v instanceof EditText) {
			return (EditText) v;
		}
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
		for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		}
		return out;
	}
}
