/*
 * Declares designated driving route operations: add or update, paged query, delete, disable,
 * enable, and matching with filter and sort.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.drivingorder.BothBusinessRequest;
import com.ixradex.model.drivingorder.DesignatedDrivingRouteViewModel;

public interface DesignatedDrivingRouteInterface {

    /**
     * Returns a primitive int, so unlike the Integer returns elsewhere the result can never be
     * null.
     */
    int addOrUpdateDesignatedDrivingRoute(DesignatedDrivingRouteViewModel designatedDrivingRouteViewModel, CallBack callback);

    Page<DesignatedDrivingRouteViewModel> queryDesignatedDrivingRoute(Page page, BothBusinessRequest bothBusinessRequest, CallBack callback);

    void deleteDesignatedDrivingRoute(int routeId, CallBack callback);

    /**
     * Disable and enable are separate calls taking the same int and raw CallBack, rather than one
     * call with a flag as in switchRouteEnableCarpool.
     */
    void routerDisableDesignatedDrivingRoute(int requestModel, CallBack callback);

    void routerEnableDesignatedDrivingRoute(int requestModel, CallBack callback);

    /**
     * Matching takes a whole route model as the request and delivers a Page of routes through the
     * callback, unlike queryDesignatedDrivingRoute, which returns its Page.
     */
    void designatedDrivingRouteMatch(Page page, DesignatedDrivingRouteViewModel requestModel, CallBack<Page<DesignatedDrivingRouteViewModel>> callback, FilterSortMap filterSortMap);
}
