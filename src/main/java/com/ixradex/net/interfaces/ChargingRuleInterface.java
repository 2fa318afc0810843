/*
 * Declares charging rule operations. A paged rule query and a current-rule lookup both take
 * QueryChargingRuleRequest and report through typed callbacks. A price evaluation instead returns
 * a RouteMatrixResponse directly and takes a raw CallBack.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.chargingrule.ChargingRuleViewModel;
import com.ixradex.model.chargingrule.CurrentChargingRuleViewModel;
import com.ixradex.model.chargingrule.EvaluatePriceRequest;
import com.ixradex.model.chargingrule.QueryChargingRuleRequest;
import com.ixradex.model.chargingrule.RouteMatrixResponse;

public interface ChargingRuleInterface {

    void chargingRuleQuery(Page page, QueryChargingRuleRequest requestModel, CallBack<Page<ChargingRuleViewModel>> callback);

    /**
     * Shares its request type with chargingRuleQuery but yields one CurrentChargingRuleViewModel
     * instead of a Page.
     */
    void chargingRuleGetCurrentChargingRule(QueryChargingRuleRequest requestModel, CallBack<CurrentChargingRuleViewModel> callback);

    /**
     * 测算运费
     */
    RouteMatrixResponse getEvaluatePriceChargingRule(EvaluatePriceRequest requestModel,CallBack callback);
}
