/*
 * Lists a store's services in expandable groups. It builds one request for all service items of
 * the store whose model is stored under Keys.StoreDetailModel, fetches the groups, and renders
 * each product as a row. Tapping a row stores the product id under "CarProductId" and opens the
 * service detail fragment through the store main fragment given to the constructor.
 */
package com.ixradex.fragment.owner.store;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuExpandListView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.enums.EnumProductType;
import com.ixradex.model.enums.QueryStoreServiceItemType;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.model.product.QueryStoreServicesRequest;
import com.ixradex.model.product.QueryStoreServicesViewModel;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;

import java.util.List;

public class OwnerStoreServiceFragment extends BaseFragment {
	/**
	 * Host store main fragment used to launch the detail screen; it stays null when the
	 * no-argument constructor is used.
	 */
	private BaseFragment baseFragment;
	private IExiuNetWork instance;
	private QueryStoreServicesRequest queryStoreServicesRequest;

	public OwnerStoreServiceFragment(){
		
	}
	
	public OwnerStoreServiceFragment(OwnerStoreMainFragment ownerStoreMainFragment) {
		baseFragment = ownerStoreMainFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final ExiuExpandListView listView = new ExiuExpandListView(getActivity());
		queryStoreServicesRequest = new QueryStoreServicesRequest();
		// The store model must already be stored under this key; its id scopes the request.
		StoreViewModel storeModel = (StoreViewModel) get(Keys.StoreDetailModel);
		queryStoreServicesRequest.setQueryType(QueryStoreServiceItemType.All);
		queryStoreServicesRequest.setStoreId(storeModel.getStoreId());
		instance = ExiuNetWorkFactory.getInstance();
		refresh(listView);
		listView.setEditable(false);
		return listView;
	}

	/**
	 * Sends the request and, on success, passes the groups to the list together with the strings
	 * "name" and "products" and a listener. Group clicks do nothing.
	 */
	private void refresh(final ExiuExpandListView listView) {
		instance.productQueryStoreServices(queryStoreServicesRequest,
				new ExiuCallBack<List<QueryStoreServicesViewModel>>() {
					@Override
					public void onSuccess(List<QueryStoreServicesViewModel> result) {
						listView.initView(result, "name", "products",
								new ExiuExpandListView.IExiuExpendListViewListener() {

									@Override
									public void onClick(Object parentObj) {

									}

									@Override
									public View getItemView(Object parentObj,
											Object childObj) {
										ProductViewModel productViewModel = (ProductViewModel) childObj;
										// Stamps each product with the requested store id before
										// its row is built.
										productViewModel.setStoreId(queryStoreServicesRequest.getStoreId());
										return getCellView(productViewModel);
									}
								});
					}
				});
	}

	private View getCellView(final ProductViewModel childObj) {
		View view = View.inflate(BaseActivity.getActivity(),R.layout.item_owner_store_service, null);
		TextView serviceName = (TextView) view.findViewById(R.id.name);
		serviceName.setText(childObj.getName());

		TextView price = (TextView) view.findViewById(R.id.price);
		TextView old = (TextView) view.findViewById(R.id.odlPrice);
		// 隐藏是没有价格的效果
		if (EnumProductType.CustomizeService.equals(childObj.getProductType())) {
			price.setVisibility(View.INVISIBLE);
			old.setVisibility(View.INVISIBLE);
		} else {
			price.setText("￥"+childObj.getPrice());
			old.setText("￥"+childObj.getMarketPrice());
			old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same key that OwnerStoreServiceDetailFragment reads to load the product.
				put("CarProductId", childObj.getProductId());
				baseFragment
						.launch(true,
								BaseFragment.FragmentEnum.OwnerStoreServiceDetailFragment);
			}
		});
		return view;
	}
}
