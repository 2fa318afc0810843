/*
 * Declares one call that fetches a ShareViewModel for a GetShareRequest through a typed callback.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.model.Share.GetShareRequest;
import com.ixradex.model.Share.ShareViewModel;

public interface ShareInterface {
	
	void shareGet(GetShareRequest request, CallBack<ShareViewModel> callback);

}
