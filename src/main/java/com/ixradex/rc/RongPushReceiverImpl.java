/*
 * Passes each broadcast to the RongIM push receiver and catches any Exception it throws, printing
 * the stack trace instead of letting it escape onReceive.
 */
package com.ixradex.rc;

import android.content.Context;
import android.content.Intent;

public class RongPushReceiverImpl extends io.rong.imlib.push.PushReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            super.onReceive(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
