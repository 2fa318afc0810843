/*
 * Declares carpool operations on orders, routes, contacts and violations. These cover submitting
 * and reading orders, paging orders and one's own routes, adding, updating, deleting and switching
 * routes, and matching routes with filter and sort. Some methods return their result and take a
 * raw CallBack, while others return void and hand a typed Page to the callback.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.base.ComplainViewModel;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.carpool.CarpoolOrderViewModel;
import com.ixradex.model.carpool.CarpoolRouteViewModel;
import com.ixradex.model.carpool.ContactViewModel;
import com.ixradex.model.carpool.QueryCarpoolOrdersRequest;
import com.ixradex.model.carpool.SubmitCarpoolOrderRequest;
import com.ixradex.model.carpool.SwitchRouteEnableRequest;

public interface CarpoolInterface {

    CarpoolOrderViewModel carpoolSubmitOrder(SubmitCarpoolOrderRequest requestModel, CallBack callback);

    /**
     * Takes a boxed Boolean instead of a request object, unlike the primitive boolean parameters
     * of queryMyRoutesCarpool and queryViolateCarpool.
     */
    void carpoolQueryContact(Page<?> page, Boolean requestModel, CallBack<Page<ContactViewModel>> callback);

    CarpoolRouteViewModel updateRouteCarpool(CarpoolRouteViewModel requestModel, CallBack callback);

    Page<CarpoolOrderViewModel> queryOrdersCarpool(Page page, QueryCarpoolOrdersRequest requestModel, CallBack callback);

    void addRouteCarpool(CarpoolRouteViewModel requestModel, CallBack callback);

    void deleteRouteCarpool(int requestModel, CallBack callback);

    Page<CarpoolRouteViewModel> queryMyRoutesCarpool(Page page, boolean requestModel, CallBack callback);

    CarpoolOrderViewModel getCarpoolOrder(int requestModel, CallBack<CarpoolOrderViewModel> callback);

    /**
     * carpoolQueryMatchRoutes and carpoolQueryPartnerMatchRoutes share the same request, callback
     * and FilterSortMap types. The only signature difference is the raw Page here versus Page<?>
     * there.
     */
    void carpoolQueryMatchRoutes(Page page, CarpoolRouteViewModel requestModel, CallBack<Page<CarpoolRouteViewModel>> callback, FilterSortMap filterSortMap);

    /**
     * Pages ComplainViewModel entries, the same type ComplainInterface uses for complaints.
     */
    Page<ComplainViewModel> queryViolateCarpool(Page page, boolean requestModel, CallBack callback);

    void switchRouteEnableCarpool(SwitchRouteEnableRequest requestModel, CallBack callback);

    void carpoolQueryPartnerMatchRoutes(Page<?> page, CarpoolRouteViewModel routeViewModel, CallBack<Page<CarpoolRouteViewModel>> callback, FilterSortMap filterSortMap);
}
