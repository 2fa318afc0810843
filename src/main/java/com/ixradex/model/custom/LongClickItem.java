/*
 * Pairs an AcrOrderViewModel with a public isDelete flag, and toString prints both fields.
 */
package com.ixradex.model.custom;

import com.ixradex.model.acrorder.AcrOrderViewModel;

public class LongClickItem {
	public AcrOrderViewModel object;
	public boolean isDelete;

	@Override
	public String toString() {
		return "LongClickItem [object=" + object + ", isDelete=" + isDelete
				+ "]";
	}
}
