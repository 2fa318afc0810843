/*
 * Adds nothing to the platform Switch; both constructors pass straight through, so creating it
 * from XML or from code works as for Switch.
 */
package com.ixradex.component.switchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on/off switch.
 */
public class ExiuSwitchButton extends Switch {

	public ExiuSwitchButton(Context context) {
		super(context);
	}

	public ExiuSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
