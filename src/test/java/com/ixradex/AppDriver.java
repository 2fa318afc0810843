/*
 * Each test makes its own AppDriver, but all of them share one server and always act on the most
 * recently launched activity. until is the single pump. It advances the main looper in 50 ms
 * steps, launches any activity the current one started, and re-checks a condition. start and its
 * login overload use it to follow the launcher chain, and run, view, texts and fragment all read
 * the activity that until last switched to. The constructor has to come first, because it sets the
 * host and clears the static pools.
 */
package com.ixradex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.activity.WelcomeActivity;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.GuideFragment;
import com.ixradex.fragment.account.AccountLoginFragment;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.util.IntentHelper;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import apiserver.ApiServer;
import mapwebapi.MapWebApi;

/**
 * Runs the app under Robolectric as Android does: the application from the manifest, then the
 * launcher, following each activity the app starts, with the main looper and the app's own
 * threads running. Used by the start command and the jobs' tests.
 */
public class AppDriver {

	/**
	 * One server for the whole run: Url's nested classes keep the host they first saw, so every
	 * test talks to the same address.
	 */
	private static ApiServer shared;

	public final ApiServer server;
	public Activity activity;

	/** Starts the server stand-ins once and points the app's host setting at the app's server. */
	public AppDriver() throws Exception {
		if (shared == null) {
			// Port 0 lets the server take any free port, and the map API is started alongside it
			// just once.
			shared = ApiServer.start(0);
			MapWebApi.start();
		}
		server = shared;
		// The host is set again for every driver, even though the server is the same.
		DevConfig.setURL(server.url());
		// A new process: the screens' data pool, static in BaseFragment, starts empty (another
		// test's screens left their models there, e.g. the expert opened only to be seen)
		for (String pool : new String[] {"dataPool", "nameType"}) {
			// The pools are static, so reflection reads them with a null target and clears them in
			// place.
			Field f = BaseFragment.class.getDeclaredField(pool);
			f.setAccessible(true);
			((Map<?, ?>) f.get(null)).clear();
		}
	}

	public AppDriver launch(Class<? extends Activity> cls) {
		return launch(new Intent(ExiuApplication.getContext(), cls));
	}

	public AppDriver launch(Intent intent) {
		// setup runs the activity to resumed. The driver then keeps only the newest activity and
		// does not finish the previous one.
		activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
		return this;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			// The class comes from the intent's explicit component, so an intent without one
			// throws here.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Starts a terminal as a user does: stores it after the application has started, opens the
	 * launcher, pages through the guide and taps its last page on a first run, and runs until the
	 * welcome screen (database copy, cache sync) has opened the terminal's main activity.
	 */
	public AppDriver start(TerminalSource terminal) {
		// The terminal is stored before the intent is read, so getIndividualIntent sees this
		// terminal.
		Const.setAPP(terminal);
		final Class<? extends Activity> main = activityClass(IntentHelper.getIndividualIntent());
		launch(WelcomeActivity.class);
		// The guide is checked at every step, because it may appear at any point while the welcome
		// screen is working.
		if (!until(() -> {
			passGuide();
			return main.isInstance(activity);
		}, 30000)) {
			throw new IllegalStateException("the launcher did not open " + main.getSimpleName());
		}
		return this;
	}

	/** Starts the terminal, then logs in from its login screen and runs until the login screen has gone. */
	public AppDriver start(TerminalSource terminal, String user, String password) {
		start(terminal);
		// The login button must exist too, not just the fragment, before login types into its
		// fields.
		if (!until(() -> showing(AccountLoginFragment.class) && view(R.id.account_login_btn) != null, 5000)) {
			throw new IllegalStateException("no login screen");
		}
		login(user, password);
		// The result is not checked here, so a failed login is left for the caller's own
		// assertions.
		until(() -> !showing(AccountLoginFragment.class), 10000);
		run(1000);
		return this;
	}

	/** On the guide: shows its last page and taps it, as a user does. */
	private void passGuide() {
		if (!showing(GuideFragment.class)) {
			return;
		}
		ViewPager pager = view(R.id.guide_viewpager);
		// The jump has no smooth scroll. Then every clickable child with a listener is pressed, on
		// whichever pages are laid out.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).isClickable() && pager.getChildAt(i).hasOnClickListeners()) {
				pager.getChildAt(i).performClick();
			}
		}
	}

	/** Lets the looper and the app's threads run for about ms of the app's time. */
	public AppDriver run(long ms) {
		// The condition is never true, so the whole ms always runs. For example, run(1000) takes
		// 20 looper steps.
		until(() -> false, ms);
		return this;
	}

	/** Runs until the condition holds or ms of the app's time have passed; answers the condition. */
	public boolean until(Callable<Boolean> condition, long ms) {
		// ms is rounded up to whole 50 ms steps: 120 gives three steps, at 0, 50 and 100.
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// A started intent is popped at every step. One without a component is dropped, not
			// launched.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				launch(next);
			}
			try {
				if (condition.call()) {
					return true;
				}
				// The real 25 ms sleep gives the app's own threads time, since idling the looper
				// does not advance them.
				Thread.sleep(25);
			} catch (Exception e) {
				// An exception from the condition is rethrown unchecked and ends the wait.
				throw new IllegalStateException(e);
			}
		}
		return false;
	}

	/** The fragment shown in R.id.container, or null. */
	public Fragment fragment() {
		if (!(activity instanceof FragmentActivity)) {
			return null;
		}
		// R.id.container is the one slot the screens are swapped into.
		return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
	}

	public boolean showing(Class<?> fragmentClass) {
		// isInstance of null is false, so this answers false when no fragment is shown.
		return fragmentClass.isInstance(fragment());
	}

	/** The texts that the current screen shows. */
	public List<String> texts() {
		List<String> out = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// A view that is not shown is skipped along with all its children, so hidden tabs add no
		// texts.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence s = ((TextView) v).getText();
			if (s != null && s.toString().trim().length() > 0) {
				out.add(s.toString().trim());
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	public <T extends View> T view(int id) {
		// The cast to T is unchecked, so a wrong type fails at the caller's assignment.
		return activity.findViewById(id);
	}

	/** Types user name and password into the login screen and presses its button. */
	public void login(String user, String password) {
		((TextView) view(R.id.account_login_uname_edt)).setText(user);
		((TextView) view(R.id.account_login_pwd_edt)).setText(password);
		view(R.id.account_login_btn).performClick();
	}

	/** Saves a PNG of the window. */
	public File screenshot(String name) throws Exception {
		View v = activity.getWindow().getDecorView();
		// Before the window is laid out its size is zero, and createBitmap throws on that.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// target is resolved against the working directory and has to exist.
		File f = new File("target", name + ".png");
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		return f;
	}
}
