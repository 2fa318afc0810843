/*
 * Declares store calls: creating, registering, updating and deleting stores, step-wise editing,
 * consignee address management, account checks, several store searches, and filing complaints and
 * appeals. Some methods return their result directly and take an untyped CallBack. The others
 * return void and deliver a typed result through the callback.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.store.AppealResponse;
import com.ixradex.model.store.ComplainResponse;
import com.ixradex.model.store.StoreConsigneeAddressViewModel;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.model.store.viewmodel.AddOrClaimStoreResponse;
import com.ixradex.model.store.viewmodel.CheckAccountRequest;
import com.ixradex.model.store.viewmodel.CheckAccountResponse;
import com.ixradex.model.store.viewmodel.QueryBaiduStoresRequest;
import com.ixradex.model.store.viewmodel.QueryRescueStoresRequest;
import com.ixradex.model.store.viewmodel.QueryStoreForCRequest;
import com.ixradex.model.store.viewmodel.QueryStoreForClaimRequest;
import com.ixradex.model.store.viewmodel.StoreForListItemDViewModel;

import java.util.List;

public interface StoreInterface {
	/**
	 * Returns an Integer directly, while storeRegistStore and storeUpdate report their Integer
	 * through a typed callback instead.
	 */
	Integer createOrUpdateStore(StoreViewModel model, CallBack callBack);

	List<StoreConsigneeAddressViewModel> getStoreStoreConsigneeAddress(int storeId, CallBack callBack);

	Integer updateStoreConsigneeAddress(StoreConsigneeAddressViewModel address, CallBack callBack);

	/**
	 * Addresses are deleted by a String id, whereas the address list is fetched by an int store
	 * id.
	 */
	void storeDeleteStoreConsigneeAddress(String id, CallBack<Void> callback);
	
	/**
	 * Same shape as the expert step call: the store plus two independent boolean flags, with the
	 * resulting store delivered to the callback.
	 */
	void storeCreateOrUpdateStep(StoreViewModel store, CallBack<StoreViewModel> callback, boolean timeoutReminder,
			boolean haveMsg);
	
	void storeGet(int storeId, CallBack<StoreViewModel> callback);
	
	/**
	 * Takes a boxed Integer store id, unlike storeGet's int, so null can be passed here.
	 */
	void storeGetStep(Integer storeId, CallBack<StoreViewModel> callback);
	
	void storeRegistStore(StoreViewModel store, CallBack<Integer> callback);
	
	void storeUpdate(StoreViewModel store, CallBack<Integer> callback);
	
	AddOrClaimStoreResponse addOrClaimStore(StoreViewModel store, CallBack callback);
	
	void storeCheckStoreAccount(CheckAccountRequest request, CallBack<CheckAccountResponse> callback);
	
	void storeQuery(Page page,QueryStoreForCRequest request, FilterSortMap map, CallBack<Page<StoreViewModel>> callback);
	
	void storeQueryRescueStores(Page page,QueryRescueStoresRequest request, CallBack<Page<StoreViewModel>> callback);
	
	/**
	 * Both this and queryDTEditedStores return pages of StoreForListItemDViewModel; the latter
	 * takes an int loadMoreId alongside the Page.
	 */
	Page<StoreForListItemDViewModel> queryStoreForD(Page page, QueryBaiduStoresRequest request, CallBack callback);
	
	void storeComplain(StoreViewModel store, CallBack<ComplainResponse> callback);
	
	void storeAppeal(StoreViewModel store, CallBack<AppealResponse> callback);
	
	void deleteStore(int id, CallBack callBack);

	Page<StoreForListItemDViewModel> queryDTEditedStores(Page page, int loadMoreId, CallBack callBack);
	
	void storeCreateOrUpdateStoreForModel(StoreViewModel store, CallBack<StoreViewModel> callback);
	
	/**
	 * Reports Void through a typed callback, while deleteStore takes an int id with an untyped
	 * CallBack.
	 */
	void storeRequestDeleteStore(int storeId, CallBack<Void> callback);

    Page<StoreViewModel> queryForClaimStore(Page page, QueryStoreForClaimRequest request, CallBack callback);
}
