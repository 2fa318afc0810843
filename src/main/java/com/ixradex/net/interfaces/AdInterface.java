/*
 * Declares one ad query that returns a List of AdViewModel for a QueryAdRequest and also takes a
 * raw CallBack.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.model.ad.AdViewModel;
import com.ixradex.model.ad.QueryAdRequest;

import java.util.List;

public interface AdInterface {

    List<AdViewModel> queryAd(QueryAdRequest queryAdRequest, CallBack callback);

}
