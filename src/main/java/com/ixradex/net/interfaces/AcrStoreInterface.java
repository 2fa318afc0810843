/*
 * Declares store operations: add or claim, create or update, update, several paged queries, get,
 * delete, appeal, complain, account check, a step-based create or update with its matching get,
 * and a delete request. The paged queries differ in request type and in whether the Page is
 * returned or handed to a typed callback. Only queryAcrStoreForS also takes a FilterSortMap.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.acrstore.AcrStoreForListItemDViewModel;
import com.ixradex.model.acrstore.AcrStoreViewModel;
import com.ixradex.model.acrstore.QueryAcrStoreForClaimRequest;
import com.ixradex.model.acrstore.QueryAcrStoreForSRequest;
import com.ixradex.model.acrstore.QueryBaiduAcrStoresRequest;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.store.AppealResponse;
import com.ixradex.model.store.ComplainResponse;
import com.ixradex.model.store.viewmodel.CheckAccountRequest;
import com.ixradex.model.store.viewmodel.CheckAccountResponse;

public interface AcrStoreInterface {

    /**
     * There are three ways to write a store. addOrClaimAcrStore and createOrUpdateAcrStore return
     * Integer with a raw CallBack, while acrStoreUpdate returns void and delivers an Integer
     * through its callback.
     */
    Integer addOrClaimAcrStore(AcrStoreViewModel acrStoreViewModel, CallBack callback);

    Integer createOrUpdateAcrStore(AcrStoreViewModel acrStoreViewModel, CallBack callback);

    void acrStoreUpdate(AcrStoreViewModel acrStoreViewModel, CallBack<Integer> callback);

    void queryAcrStoreForS(Page page, QueryAcrStoreForSRequest queryStoreRequest, CallBack<Page<AcrStoreViewModel>> callback, FilterSortMap filterSort);

    AcrStoreViewModel getAcrStore(int storeId, CallBack callback);

    Page<AcrStoreForListItemDViewModel> queryAcrStoreForD(Page page, QueryBaiduAcrStoresRequest queryAcrStoreRequest, CallBack callback);

    Page<AcrStoreViewModel> queryForClaimAcrStore(Page page, QueryAcrStoreForClaimRequest queryStoreRequest, CallBack callback);

    void deleteAcrStore(int storeId, CallBack callback);

    /**
     * Takes an explicit int pageSize alongside the Page, unlike the other store queries.
     */
    Page<AcrStoreForListItemDViewModel> queryDTEditedAcrStores(Page page, int pageSize, CallBack callback);

    void storeAppeal(AcrStoreViewModel acrStoreViewModel, CallBack<AppealResponse> callback);

    void storeComplain(AcrStoreViewModel acrStoreViewModel, CallBack<ComplainResponse> callback);

    void acrStoreCheckStoreAccount(CheckAccountRequest checkAccountRequest, CallBack<CheckAccountResponse> callback);

    /**
     * Carries two boolean flags, isCreateUser and isCreateRole, beyond the store model.
     * acrStoreGetStep takes an Integer and yields the same AcrStoreViewModel type through its
     * callback.
     */
    void acrStoreCreateOrUpdateStep(AcrStoreViewModel acrStoreViewModel, CallBack<AcrStoreViewModel> callback, boolean isCreateUser, boolean isCreateRole);

    void acrStoreGetStep(Integer requestModel, CallBack<AcrStoreViewModel> callback);

    /**
     * Separate from deleteAcrStore. This one reports through CallBack<Void>, whereas
     * deleteAcrStore uses a raw CallBack.
     */
    void acrStoreRequestDeleteStore(int requestModel, CallBack<Void> callback);
}
