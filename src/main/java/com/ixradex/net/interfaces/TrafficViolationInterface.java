/*
 * Declares a traffic violation query and a lookup of supported cities for a province.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.model.trafficviolation.ApiProvinceDataViewModel;
import com.ixradex.model.trafficviolation.QueryTrafficViolationRequest;
import com.ixradex.model.trafficviolation.QueryTrafficViolationResponse;

import java.util.List;

public interface TrafficViolationInterface {

	/**
	 * Returns its response directly with an untyped CallBack, while the city lookup delivers a
	 * list through a typed callback.
	 */
	QueryTrafficViolationResponse trafficViolationQueryTrafficViolation(QueryTrafficViolationRequest request, CallBack callback);

	void trafficViolationQueryCitySupport(int provinceId, CallBack<List<ApiProvinceDataViewModel>> callBack);
	
}
