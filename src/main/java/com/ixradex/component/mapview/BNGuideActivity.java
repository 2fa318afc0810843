/*
 * Finishes itself in onCreate right after the superclass setup, so the screen never shows content
 * and any extras it was started with go unread.
 */
package com.ixradex.component.mapview;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen for turn-by-turn guidance, opened by ExiuMapRoutePlanView with the start node under
 * ROUTE_PLAN_NODE. The navigation engine (stand-in in stubs/) is never ready, so there is no
 * guidance to show and the screen closes at once.
 */
public class BNGuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
