// Stand-in for LitePal (org.litepal.LitePalApplication): the Application whose context the
// small ORM in org.litepal.crud uses to open the app's database.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

	private static Context sContext;

	public LitePalApplication() {
		sContext = this;
	}

	public static Context getContext() {
		return sContext;
	}
}
