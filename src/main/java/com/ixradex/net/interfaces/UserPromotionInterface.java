/*
 * Declares the promotion queries: the fan list, income records, fan statistics and users still
 * waiting to be activated. Each method takes a request object and a CallBack. The three list
 * queries also take a Page and a FilterSortMap for paging, filtering and sorting. The statistics
 * query takes neither.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.userpromotion.FansViewModel;
import com.ixradex.model.userpromotion.QueryFansRequest;
import com.ixradex.model.userpromotion.QueryFansStatisticsRequest;
import com.ixradex.model.userpromotion.QueryIncomeRequest;
import com.ixradex.model.userpromotion.QueryUnActivityUsersRequest;
import com.ixradex.model.userpromotion.UserFansStatisticsViewModel;
import com.ixradex.model.userpromotion.UserPromotionIncomeViewModel;

public interface UserPromotionInterface {
	
	//查询粉丝列表
	public Page<FansViewModel> userPromotionQueryFans(Page baseEntity,FilterSortMap filterSortMap,QueryFansRequest queryObject, CallBack callBack);
	
	//查询收入列表
	public void userPromotionQueryIncome(Page<?> baseEntity,QueryIncomeRequest queryObject,FilterSortMap filterSortMap, CallBack<Page<UserPromotionIncomeViewModel>> callBack);
	
	//查询粉丝统计
	public UserFansStatisticsViewModel userPromotionQueryFansStatistics(QueryFansStatisticsRequest queryObject, CallBack callBack);
	
	//查询待激活列表
	public UserFansStatisticsViewModel userPromotionQueryToActivateUsers(Page baseEntity,FilterSortMap filterSortMap,QueryUnActivityUsersRequest queryObject, CallBack callBack);
}
