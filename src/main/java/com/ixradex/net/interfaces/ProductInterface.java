/*
 * Declares product calls for packages, services and real goods. Packages can be queried, created,
 * updated and have single items removed. Services are added through AddServicesRequest and updated
 * individually. Real goods support paged query, get, add and update. productQuery is the combined
 * search, and the store-scoped queries return their own view models as lists.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.product.AddServicesRequest;
import com.ixradex.model.product.ComprehensiveQueryProduct;
import com.ixradex.model.product.ComprehensiveQueryProductCondition;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.model.product.QueryPackageableProductsRequest;
import com.ixradex.model.product.QueryPackagesRequest;
import com.ixradex.model.product.QueryRealGoodsRequest;
import com.ixradex.model.product.QueryStoreRealGoodsRequest;
import com.ixradex.model.product.QueryStoreRealGoodsViewModel;
import com.ixradex.model.product.QueryStoreServicesRequest;
import com.ixradex.model.product.QueryStoreServicesViewModel;

import java.util.List;

public interface ProductInterface {
	
	/**
	 * Here the FilterSortMap comes after the callback, and the result is a
	 * ComprehensiveQueryProduct rather than a Page.
	 */
	void productQuery(Page page, ComprehensiveQueryProductCondition model, CallBack<ComprehensiveQueryProduct> callBack, FilterSortMap map);
	
	void productGet(int id, CallBack<ProductViewModel> callBack);
	
	/**
	 * The only method here that returns its list directly and takes an untyped CallBack.
	 */
	List<ProductViewModel> queryPackages(QueryPackagesRequest model, CallBack callBack);

	void productQueryPackageableProducts(QueryPackageableProductsRequest model, CallBack<List<ProductViewModel>> callBack);
	
	/**
	 * Adding a package reports an Integer while updating reports Void; real goods follow the same
	 * add and update pattern.
	 */
	void productAddPackage(ProductViewModel model,CallBack<Integer> callBack);
	
	void productUpdatePackage(ProductViewModel model, CallBack<Void> callBack);
	
	void productDelete(int id, CallBack<Void> callBack);
	
	/**
	 * Removes one package item by its own id, distinct from productDelete, which takes a product
	 * id.
	 */
	void productDeletePackageItem(int packageItemId, CallBack<Void> callBack);
	
	void productAddServices(AddServicesRequest model, CallBack<Void> callBack);

	void productQueryRealGoods(Page page, QueryRealGoodsRequest request, CallBack<Page<ProductViewModel>> callback);

	void productGetRealGoods(int productId, CallBack<ProductViewModel> callback);

	void productAddRealGoods(ProductViewModel product, CallBack<Integer> callback);

	void productUpdateRealGoods(ProductViewModel product, CallBack<Void> callback);

	void productUpdateService(ProductViewModel product, CallBack<Void> callback);
	
	void productQueryStoreRealGoods(QueryStoreRealGoodsRequest request, CallBack<List<QueryStoreRealGoodsViewModel>> callback);
	
	void productQueryStoreServices(QueryStoreServicesRequest request, CallBack<List<QueryStoreServicesViewModel>> callback);

}
