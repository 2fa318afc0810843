/*
 * Declares complaint filing, paged complaint query and appeal filing. addComplain returns an
 * Integer with a raw CallBack, while the query returns void and hands a Page of ComplainViewModel
 * to its callback.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.QueryComplainRequest;
import com.ixradex.model.base.AppealViewModel;
import com.ixradex.model.base.ComplainViewModel;

public interface ComplainInterface {

    Integer addComplain(ComplainViewModel complainViewModel, CallBack callback);

    void complainQuery(Page<?> page, QueryComplainRequest requestModel, CallBack<Page<ComplainViewModel>> callback);

    void appealAdd(AppealViewModel appealViewModel,CallBack callback);
}
