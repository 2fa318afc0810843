/*
 * Singleton crash logger: init must run first, to store the context and install the handler; after
 * that each uncaught exception writes one log file and then goes on to the handler that was
 * installed before.
 */
package com.ixradex.util;

import android.content.Context;
import android.os.Environment;

import com.ixradex.DevConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception to a file in the "exiulog" folder of external storage, which
 * WelcomeFragment uploads on the next start, then hands it on to the previous handler.
 */
public class BaseCrashHandler implements Thread.UncaughtExceptionHandler {

	private static final BaseCrashHandler instance = new BaseCrashHandler();

	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	public static BaseCrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// Installs only when DevConfig.IsCatchException is set; the check against this stops a
		// second init from saving the handler as its own defaultHandler, which would make
		// uncaughtException call itself without end.
		if (DevConfig.IsCatchException && Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), "exiulog");
			dir.mkdirs();
			// The millisecond time in the name gives each crash its own file.
			PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")));
			writer.println("version " + AppUtil.getAppVersionName(context) + " (" + AppUtil.getAppVersionCode(context) + "), thread " + thread.getName());
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			// A failure while writing is only printed, so the previous handler below still runs.
			e.printStackTrace();
		}
		if (defaultHandler != null)
			defaultHandler.uncaughtException(thread, ex);
	}
}
