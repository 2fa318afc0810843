/*
 * Declares a single paged query for morning pager items, with the result delivered through a
 * callback.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.morningpager.MorningPagerRequest;
import com.ixradex.model.morningpager.MorningPagerViewModel;

public interface MorningPaperInterface {

	/**
	 * The Page is wildcard-typed, so a Page of any element type is accepted; the result page comes
	 * back in the callback.
	 */
	void morningPagerQuery(Page<?> page, MorningPagerRequest request,CallBack<Page<MorningPagerViewModel>> callback);
	
}
