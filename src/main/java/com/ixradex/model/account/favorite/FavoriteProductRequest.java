/*
 * Write-only request for one user and a list of product ids, so a single call covers several
 * products.
 */
package com.ixradex.model.account.favorite;

import java.util.List;

/**
 * Marks or unmarks products as the user's favourites.
 */
public class FavoriteProductRequest {
	private int userId;
	private List<Integer> productIds;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setProductIds(List<Integer> productIds) {
		this.productIds = productIds;
	}
}
