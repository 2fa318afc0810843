/*
 * Subclass of RongIM's RongSecActivity that adds no behaviour; its constructor and onCreate defer
 * to the superclass.
 */
package com.ixradex.rc.view;

import android.os.Bundle;

import io.rong.imkit.RongSecActivity;

public class RongSecActivityImpl extends RongSecActivity {

	public RongSecActivityImpl() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
