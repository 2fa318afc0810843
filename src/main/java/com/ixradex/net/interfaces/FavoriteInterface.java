/*
 * Declares add, delete and paged-query calls for a user's favorites across three kinds of item:
 * products, experts and stores. Each kind has its own request type for add and delete. The three
 * query methods share QueryFavoriteRequest and differ only in the element type of the returned
 * Page.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.account.favorite.FavoriteExpertRequest;
import com.ixradex.model.account.favorite.FavoriteProductRequest;
import com.ixradex.model.account.favorite.FavoriteStoreRequest;
import com.ixradex.model.account.favorite.QueryFavoriteRequest;
import com.ixradex.model.expert.ExpertViewModel;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.model.store.StoreViewModel;

public interface FavoriteInterface {

	/**
	 * Each query method takes the Page to fetch plus an untyped CallBack, and also declares a Page
	 * return value.
	 */
	Page<ProductViewModel> favoriteQueryFavoriteProduct(Page page,
			QueryFavoriteRequest request, CallBack callback);
	
	Page<ExpertViewModel> favoriteQueryFavoriteExpert(Page page,
			QueryFavoriteRequest request, CallBack callback);
	
	Page<StoreViewModel> favoriteQueryFavoriteStore(Page page,
			QueryFavoriteRequest request, CallBack callback);

	/**
	 * Add and delete for the same kind take the same request type, so a caller builds one request
	 * shape for both directions.
	 */
	void favoriteAddFavoriteProduct(FavoriteProductRequest request, CallBack callback);

	void favoriteDeleteFavoriteProduct(FavoriteProductRequest request, CallBack callback);

	void favoriteAddFavoriteStore(FavoriteStoreRequest request, CallBack callback);
	
	void favoriteDeleteFavoriteStore(FavoriteStoreRequest request, CallBack callback);

	void favoriteDeleteFavoriteExpert(FavoriteExpertRequest request, CallBack callback);

	void favoriteAddFavoriteExpert(FavoriteExpertRequest request, CallBack callback);

}
