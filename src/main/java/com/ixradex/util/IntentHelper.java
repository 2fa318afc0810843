/*
 * Builds an Intent aimed at the main activity that matches the terminal source returned by
 * Const.getAPP().
 */
package com.ixradex.util;

import android.content.Intent;

import com.ixradex.Const;
import com.ixradex.ExiuApplication;
import com.ixradex.activity.AcrMainActivity;
import com.ixradex.activity.CarOwnerMainActivity;
import com.ixradex.activity.DataMainActivity;
import com.ixradex.activity.ExpMainActivity;
import com.ixradex.activity.MerMainActivity;
import com.ixradex.model.enums.TerminalSource;

public class IntentHelper {

	/**
	 * Each known terminal source maps to exactly one activity class. For any other value, the
	 * Intent comes back with no target class and no flags set.
	 */
	public static Intent getIndividualIntent()
	{
		Intent intent = new Intent();
		if (TerminalSource.Android_AcrStore == Const.getAPP()) {
			intent.setClass(ExiuApplication.getContext(), AcrMainActivity.class);
		}
		else if (TerminalSource.Android_CarOwner == Const.getAPP()) {
			intent.setClass(ExiuApplication.getContext(), CarOwnerMainActivity.class);
		}
		else if (TerminalSource.Android_DataCollect == Const.getAPP()) {
			intent.setClass(ExiuApplication.getContext(), DataMainActivity.class);
		}
		else if (TerminalSource.Android_Expert == Const.getAPP()) {
			intent.setClass(ExiuApplication.getContext(), ExpMainActivity.class);
		}
		else if (TerminalSource.Android_Store == Const.getAPP()) {
			intent.setClass(ExiuApplication.getContext(), MerMainActivity.class);
		}
		return intent;
	}
	
}
