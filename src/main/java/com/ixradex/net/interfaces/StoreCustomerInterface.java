/*
 * Declares calls on a store's customers: paged queries of customers, their operation records and
 * invite records, deleting customers, inviting or adding them, and the honoured-customer upgrade
 * flow. Results come through typed callbacks. The customer query and the invite-record query also
 * take a FilterSortMap, passed after the callback.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.custom.InviteOrAddRequest;
import com.ixradex.model.custom.InviteOrAddResponse;
import com.ixradex.model.custom.InviteRecordViewModel;
import com.ixradex.model.custom.QueryInviteRecordRequest;
import com.ixradex.model.store.StoreCustomerRequest;
import com.ixradex.model.storecustomer.DeleteStoreCustomerRequest;
import com.ixradex.model.storecustomer.QueryStoreCustomerRequest;
import com.ixradex.model.storecustomer.StoreCustomerRecordViewModel;
import com.ixradex.model.storecustomer.StoreCustomerViewModel;

/**
 * The two customer queries share QueryStoreCustomerRequest and differ only in the page element
 * type. The two upgrade calls share StoreCustomerRequest and yield Void, while inviting or adding
 * returns an InviteOrAddResponse.
 */
public interface StoreCustomerInterface {
	
	/*
	 * 查询客户
	 */
	void storeCustomerQuery(Page page,QueryStoreCustomerRequest request,
			CallBack<Page<StoreCustomerViewModel>> callback, FilterSortMap map );
	
	/*
	 * 查询客户操作记录
	 */
	void storeCustomerQueryRecord(Page page,QueryStoreCustomerRequest request,
			CallBack<Page<StoreCustomerRecordViewModel>> callback );
	
	/*
	 * 删除客户
	 */
	void storeCustomerDelete(DeleteStoreCustomerRequest request ,CallBack<Void> callback);
	
	/*
	 * 邀请或添加成为客户
	 */
	void inviteOrAddCustomer(InviteOrAddRequest request,CallBack<InviteOrAddResponse> callback);
	
	/*
	 * 升级为荣誉客户
	 */
	void upgradeToHonoured(StoreCustomerRequest request,CallBack<Void> callback);
	
	/*
	 * 做出升级继续申请的决定
	 */
	void makeUpgradeDecision(StoreCustomerRequest request,CallBack<Void> callback);
	
	/*
	 * 查询客户邀请记录
	 */
	void queryInviteRecord(Page pageNum,QueryInviteRecordRequest request ,
			CallBack<Page<InviteRecordViewModel>> callback,FilterSortMap map);

}
