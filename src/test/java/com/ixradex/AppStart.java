package com.ixradex;

import com.ixradex.activity.WelcomeActivity;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.util.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the server stand-in and the app from its launcher, lets it
 * run, prints the screen it reaches and saves a PNG of it under target/. It asserts nothing.
 * -Dterminal=Android_CarOwner (or another TerminalSource) stores that terminal after the
 * application has started and opens its main activity; -Dlogin=user:password then logs in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppDriver app = new AppDriver();
		String terminal = System.getProperty("terminal", "");
		if (terminal.isEmpty()) {
			app.launch(WelcomeActivity.class);
		} else {
			Const.setAPP(TerminalSource.valueOf(terminal));
			app.launch(IntentHelper.getIndividualIntent());
		}
		app.run(Long.getLong("runMillis", 15000));
		String login = System.getProperty("login", "");
		if (!login.isEmpty()) {
			app.login(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
			app.run(10000);
		}
		String name = "screen-" + (terminal.isEmpty() ? "start" : terminal) + (login.isEmpty() ? "" : "-login");
		System.out.println("== " + app.activity.getClass().getSimpleName() + " / "
				+ (app.fragment() == null ? "-" : app.fragment().getClass().getSimpleName()));
		for (String text : app.texts()) {
			System.out.println(text);
		}
		System.out.println("== " + app.screenshot(name));
	}
}
