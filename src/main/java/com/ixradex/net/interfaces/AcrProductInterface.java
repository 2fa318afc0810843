/*
 * Declares product operations: add, update, paged query with filter and sort, single lookup by
 * int, bulk delete by a List of Integer, and a lookup that includes freight. Add and update return
 * Integer directly, while the paged query returns nothing and hands its Page to the callback.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.acrproduct.AcrProductBaseViewModel;
import com.ixradex.model.acrproduct.AcrProductViewModel;
import com.ixradex.model.acrproduct.GetAcrProductRequest;
import com.ixradex.model.acrproduct.QueryProductRequest;
import com.ixradex.model.base.FilterSortMap;

import java.util.List;

public interface AcrProductInterface {

    Integer addAcrProduct(AcrProductBaseViewModel acrProductBaseViewModel, CallBack callback);

    Integer updateAcrProduct(AcrProductBaseViewModel requestModel, CallBack callback);

    void queryAcrProduct(Page page, QueryProductRequest requestModel, CallBack<Page<AcrProductViewModel>> callback, FilterSortMap filterSort);

    AcrProductViewModel getAcrProduct(int requestModel, CallBack callback);

    void acrProductDelete(List<Integer> idList, CallBack callback);

    /**
     * Returns AcrProductViewModel and also passes one to a typed callback, so both routes carry
     * the same type.
     */
    AcrProductViewModel acrProductGetContainFreight(GetAcrProductRequest getAcrProductRequest, CallBack<AcrProductViewModel> completeCallBack);
}
