/*
 * Declares two traffic control lookups, a get and a query, with different request types. Both
 * return void and deliver a single CityTrafficControlViewModel through the callback.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.model.citytrafficcontrol.CityTrafficControlViewModel;
import com.ixradex.model.citytrafficcontrol.GetTrafficControlRequest;
import com.ixradex.model.citytrafficcontrol.QueryCityTrafficControlRequest;

public interface CityTrafficControlInterface {

    void cityTrafficControlGet(GetTrafficControlRequest requestModel, CallBack<CityTrafficControlViewModel> callback);

    void cityTrafficControlQuery(QueryCityTrafficControlRequest requestModel, CallBack<CityTrafficControlViewModel> callback);
}
