/*
 * Builds the merchant's own profile editing screen, picking the view by which app variant is
 * running. The parts-store app creates an empty parts detail view, fetches the current store by ID
 * and fills the view in the network callback. The service-store app fills a store detail view at
 * once from the "storeData" value already put on this fragment. Any other variant gets no view.
 */
package com.ixradex.fragment.acr.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrstore.AcrStoreViewModel;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.view.ExiuDataAutoPartsDetailView;
import com.ixradex.view.ExiuDataStoreDetailView;
import com.ixradex.view.PictureProcessView;

/***
 * 配件门店：商家自家资料
 *
 */
public class AcrMerchantFragment extends BaseFragment  {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both detail views are held through the common PictureProcessView type so one return
		// serves either branch.
		final PictureProcessView view;

		if (Const.getAPP() == TerminalSource.Android_AcrStore) {
			final ExiuDataAutoPartsDetailView view1 = new ExiuDataAutoPartsDetailView(BaseActivity.getActivity(), this, 4, null);
			view = view1;
			int storeID = Const.getACRSTORE().getStoreId();// 当前门店ID
			// The view is returned before this callback runs, so it shows empty until the store
			// data arrives.
			ExiuCallBack exiuCallBack = new ExiuCallBack() {
				@Override
				public void onSuccess(Object result) {
					AcrStoreViewModel mode = (AcrStoreViewModel) result;
					view1.initView(mode, R.layout.view_dat_autoparts_edit);
				}
			};
			ExiuNetWorkFactory.getInstance().getAcrStore(storeID, exiuCallBack);

		} else if (Const.getAPP() == TerminalSource.Android_Store) {
			// 汽车服务类门店
			ExiuDataStoreDetailView view2 = new ExiuDataStoreDetailView(
					BaseActivity.getActivity(), this,
					4, null);
			view = view2;

			StoreViewModel model = (StoreViewModel) get("storeData");
			view2.initView(model, R.layout.view_dat_store_edit);
		} else {
			view = null;
		}
		return view;
	}


}
