/*
 * Declares one call that sends a move-car notification request and hands back a
 * MoveCarNotifyResponse through the callback.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.model.movecar.MoveCarNotifyRequest;
import com.ixradex.model.movecar.MoveCarNotifyResponse;

public interface MoveCarInterface {
	void moveCarNotify(MoveCarNotifyRequest request, CallBack<MoveCarNotifyResponse> callBack);
}
