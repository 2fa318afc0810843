/*
 * Declares checking for the latest software version, with or without a wait-dialog flag, and
 * sending a verification code.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.model.systems.GetLastedSoftRequest;
import com.ixradex.model.systems.SendVerificationCodeRequest;
import com.ixradex.model.systems.SoftUpgradeViewModel;

public interface SystemInterface {

    /**
     * The overload without isShowWaitDialog takes the same request and callback, and both return a
     * SoftUpgradeViewModel directly.
     */
    SoftUpgradeViewModel getLastedSoft(GetLastedSoftRequest request, CallBack callback,
                                       boolean isShowWaitDialog);

    SoftUpgradeViewModel getLastedSoft(GetLastedSoftRequest request, CallBack callback);

    void systemSendVerificationCode(SendVerificationCodeRequest request, CallBack<Void> callback);

}
