/*
 * Single-method callback receiving an activity result's request code, result code and Intent.
 */
package com.ixradex.component;

import android.content.Intent;

/**
 * OnActivityResult的句柄
 */
public interface IActivityResultHandler {
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
