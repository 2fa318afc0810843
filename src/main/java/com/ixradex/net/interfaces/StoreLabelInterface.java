/*
 * Declares store label calls: paging labels by name, getting one label, applying for or cancelling
 * a label grant, and listing grant status across all labels.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.storelabel.BaseQueryStoreLabelGrant;
import com.ixradex.model.storelabel.StoreLabelGrantViewModel;
import com.ixradex.model.storelabel.StoreLabelViewModel;

public interface StoreLabelInterface {
	
	/**
	 * The Page is wildcard-typed and the name is passed as a plain String alongside it.
	 */
	void storeLabelQueryLabels(Page<?> page,String name,
			CallBack<Page<StoreLabelViewModel>> callback);
	
	/**
	 * Looks a label up by a String id, while cancelling a grant takes an Integer label id.
	 */
	void storeLabelGetLabel(String labelId,
			CallBack<StoreLabelViewModel> callback);
	
	/*
	 * 申请成为授权
	 * 
	 * 如果　id >0 则　为修改
	 */
	void storeLabelApplyLabelGrant(StoreLabelGrantViewModel model,CallBack<Integer> callback);
	
	/*
	 * 申请取消授权
	 */
	void storeLabelApplyCancelGrant(Integer labelId,CallBack<Void> callback);
	
	/*
	 * 查询品牌列表（和状态）
	 */
	void storeLabelQueryGrantListForAllLabels(Page<?> page,BaseQueryStoreLabelGrant request,
			CallBack<Page<StoreLabelViewModel>> callback);

	
	
}
