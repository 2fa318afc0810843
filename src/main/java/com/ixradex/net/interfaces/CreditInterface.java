/*
 * Declares a paged credit history query keyed by a boxed Integer. It returns void and hands the
 * Page to the callback.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.creditrecord.CreditHistoryViewModel;

public interface CreditInterface {

    void queryCreditHistory(Page page, Integer requestModel, CallBack<Page<CreditHistoryViewModel>> callback);
}
