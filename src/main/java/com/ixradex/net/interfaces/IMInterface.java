/*
 * Declares IM user-info lookups and refreshing of the IM token.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.model.im.GetUserInfoRequest;
import com.ixradex.model.im.IMUserInfoViewModel;

public interface IMInterface {
    /**
     * iMGetUserInfo is overloaded: this form returns the info directly, and the other delivers it
     * through a typed callback.
     */
    IMUserInfoViewModel iMGetUserInfo(GetUserInfoRequest request);

    void iMRefreshImToken(CallBack<String> callback);

    void iMGetUserInfo(GetUserInfoRequest request,CallBack<IMUserInfoViewModel> callback);
}
