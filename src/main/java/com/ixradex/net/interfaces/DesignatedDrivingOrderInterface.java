/*
 * Declares designated driving order creation, paged query and single lookup.
 * requestDesignatedDrivingOrder returns an Integer with a raw CallBack. getDesignatedDrivingOrder
 * returns the order and also passes the same type to a typed callback.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.drivingorder.AddDesignatedDrivingOrderRequest;
import com.ixradex.model.drivingorder.DesignatedDrivingOrderViewModel;
import com.ixradex.model.drivingorder.QueryDesignatedDrivingOrderRequest;

public interface DesignatedDrivingOrderInterface {

    Integer requestDesignatedDrivingOrder(AddDesignatedDrivingOrderRequest requestModel, CallBack callback);

    Page<DesignatedDrivingOrderViewModel> queryOrdersDesignatedDriving(Page page, QueryDesignatedDrivingOrderRequest requestModel, CallBack callback);

    DesignatedDrivingOrderViewModel getDesignatedDrivingOrder(int requestModel, CallBack<DesignatedDrivingOrderViewModel> callback);
}
