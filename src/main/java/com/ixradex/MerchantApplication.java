/*
 * Runs the common startup, then records this app as the Android_Store terminal source.
 */
package com.ixradex;

import com.ixradex.model.enums.TerminalSource;

public class MerchantApplication extends ExiuApplication
{

	@Override
	public void onCreate()
	{
		super.onCreate();
		Const.setAPP(TerminalSource.Android_Store);
	}
}
