/*
 * Callback that receives a SearchInView item together with its position.
 */
package com.ixradex.component.mapview;

import com.ixradex.model.base.SearchInView;

public interface GetPageStoreDataListener {
	public void pageGetData(SearchInView item, int position);
}
