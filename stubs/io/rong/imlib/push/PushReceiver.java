// Stand-in for the Rong IM push receiver (io.rong.imlib.push.PushReceiver). There is no push
// server in this process, so a broadcast that reaches it carries nothing to handle.
package io.rong.imlib.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
