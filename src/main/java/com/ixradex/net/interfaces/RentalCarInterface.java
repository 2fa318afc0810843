/*
 * Declares rental car calls covering published listings (publish, update, switch, delete, query,
 * match), adding car conditions, cost lists, and orders (get, query, submit). Every method takes
 * an untyped CallBack. The query methods and the order lookup also declare a direct return value.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.rentalcar.AddCarConditionRequest;
import com.ixradex.model.rentalcar.GetRentalCarOrderRequest;
import com.ixradex.model.rentalcar.MatchPublishRequest;
import com.ixradex.model.rentalcar.QueryPublishRequest;
import com.ixradex.model.rentalcar.QueryRentalCarOrderRequest;
import com.ixradex.model.rentalcar.RentalCarCostRequest;
import com.ixradex.model.rentalcar.RentalCarCostViewModel;
import com.ixradex.model.rentalcar.RentalCarOrderViewModel;
import com.ixradex.model.rentalcar.RentalCarPublishViewModel;
import com.ixradex.model.rentalcar.SubmitRentalCarOrderRequest;

public interface RentalCarInterface {

	/**
	 * Returns a Page but takes no Page argument; only the request is passed in.
	 */
	Page<RentalCarCostViewModel> rentalCarGetCostList(RentalCarCostRequest request, CallBack callback);
	
	void rentalCarSwitchPublish(RentalCarPublishViewModel model, CallBack callback);
	
	void rentalCarPublish(RentalCarPublishViewModel model, CallBack callBack);
	
	/**
	 * Takes a boxed Integer publish id, so null can be passed where an int could not.
	 */
	void rentalCarDeletePublish(Integer publishId, CallBack callback);

	Page<RentalCarPublishViewModel> queryPublish(Page page, QueryPublishRequest request, CallBack callback);

	void rentalCarUpdatePublish(RentalCarPublishViewModel model, CallBack callback);
	
	/**
	 * Matching takes both a Page and a FilterSortMap, while queryPublish takes only a Page.
	 */
	Page<RentalCarPublishViewModel> rentalCarMatchPublish(Page page, FilterSortMap map, MatchPublishRequest request, CallBack callback);
	
	void rentalCarAddCarCondition(AddCarConditionRequest request, CallBack callback);

	RentalCarOrderViewModel getOrder(GetRentalCarOrderRequest request,
			CallBack callback);

	Page<RentalCarOrderViewModel> queryOrder(Page page,
			QueryRentalCarOrderRequest request, CallBack callback);

	void rentalCarSubmitOrder(SubmitRentalCarOrderRequest request,
			CallBack callback);
}
