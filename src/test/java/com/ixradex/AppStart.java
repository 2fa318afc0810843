/*
 * Starts the app from its launcher, for the terminal and login given as system properties, runs
 * it, and prints and saves the screen it reaches.
 */
package com.ixradex;

import com.ixradex.model.enums.TerminalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the server stand-in and the app from its launcher, lets it
 * run, prints the screen it reaches and saves a PNG of it under target/. It asserts nothing.
 * -Dterminal=Android_CarOwner (or another TerminalSource) stores that terminal after the
 * application has started, before the launcher; -Dlogin=user:password then logs in on the
 * terminal's login screen (after paging through the guide on a first run, as a user does).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppDriver app = new AppDriver();
		String terminal = System.getProperty("terminal", "");
		String login = System.getProperty("login", "");
		// With no terminal property, the terminal already stored in Const is used.
		TerminalSource source = terminal.isEmpty() ? Const.getAPP() : TerminalSource.valueOf(terminal);
		if (login.isEmpty()) {
			app.start(source);
		} else {
			// login must contain a colon. The user name is what comes before the first colon and
			// the password is everything after it.
			app.start(source, login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
		}
		app.run(Long.getLong("runMillis", 15000));
		// For example, terminal Android_CarOwner with a login gives screen-Android_CarOwner-login.
		String name = "screen-" + (terminal.isEmpty() ? "start" : terminal) + (login.isEmpty() ? "" : "-login");
		System.out.println("== " + app.activity.getClass().getSimpleName() + " / "
				+ (app.fragment() == null ? "-" : app.fragment().getClass().getSimpleName()));
		for (String text : app.texts()) {
			System.out.println(text);
		}
		System.out.println("== " + app.screenshot(name));
	}
}
