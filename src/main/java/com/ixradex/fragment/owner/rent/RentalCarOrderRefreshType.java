/*
 * Holds the index of the rental order tab to refresh, fixed at construction.
 */
package com.ixradex.fragment.owner.rent;

public class RentalCarOrderRefreshType {

	private int refreshTab;

	public RentalCarOrderRefreshType(int refreshTab){
		this.refreshTab = refreshTab;
	}

	public int getRefreshTab(){
		return refreshTab;
	}

}
