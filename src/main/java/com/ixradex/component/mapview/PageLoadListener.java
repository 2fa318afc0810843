/*
 * Called with the page index each time the merchant map's pager selects a page.
 */
package com.ixradex.component.mapview;

public  interface  PageLoadListener {
	public void  loadMore(int position);
}
