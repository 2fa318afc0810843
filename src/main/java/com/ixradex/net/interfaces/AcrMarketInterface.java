/*
 * Declares a single market query that takes a QueryMarketRequest and, since it returns void,
 * delivers its List of MarketViewModel only through the typed callback.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.model.acrmarket.QueryMarketRequest;
import com.ixradex.model.clientresource.MarketViewModel;

import java.util.List;

public interface AcrMarketInterface {

    void acrMarketQuery(QueryMarketRequest queryMarketRequest, CallBack<List<MarketViewModel>> completeCallBack);
}
