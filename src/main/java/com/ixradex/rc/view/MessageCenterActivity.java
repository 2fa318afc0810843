/*
 * Hosts ExiuMessageFragment as the message-center screen and passes it the launchType extra, which
 * is 0 when absent. The Activity overload starts it normally. The Context overload adds NEW_TASK,
 * so it works outside an activity, and CLEAR_TOP, so activities above an existing instance are
 * removed. onNewIntent only calls super, so a launchType arriving that way does not replace the
 * fragment.
 */
package com.ixradex.rc.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixradex.R;
import com.ixradex.fragment.message.ExiuMessageFragment;

public class MessageCenterActivity extends FragmentActivity {

	public static void launch(Activity activity, int launchType) {
		Intent intent = new Intent(activity, MessageCenterActivity.class);
		intent.putExtra("launchType", launchType);
		activity.startActivity(intent);
	}

	public static void launch(Context mContext, int launchType) {
		Intent intent = new Intent(mContext, MessageCenterActivity.class);
		intent.putExtra("launchType", launchType);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_activity_message_center);
		// Replaces the fragment on every onCreate, including after recreation, so only one copy
		// sits in rootView.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(
						R.id.rootView,
						ExiuMessageFragment.newInstance(getIntent()
								.getIntExtra("launchType",
										0))).commit();
	}

}
