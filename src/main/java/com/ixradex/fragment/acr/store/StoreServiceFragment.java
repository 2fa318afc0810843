/*
 * Shows the service tab of a store page, reusing the package view class. It queries services by
 * the ID of the store model under Keys.StoreDetailModel and fills the view when the results
 * return.
 */
package com.ixradex.fragment.acr.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.product.QueryStoreServicesRequest;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.view.ExiuStorePackageView;

import java.util.List;

/**
 *  汽车门店 服务项目
 */
public class StoreServiceFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The empty view is returned at once and filled later by the callback, so it stays blank
        // until the query succeeds.
        final ExiuStorePackageView exiuStoreServiceView = new ExiuStorePackageView(getActivity());
        StoreViewModel model = (StoreViewModel) this.get(Keys.StoreDetailModel);

        QueryStoreServicesRequest queryStoreServicesRequest = new QueryStoreServicesRequest();
        queryStoreServicesRequest.setStoreId(model.getStoreId());
        CallBack retrieve = new ExiuCallBack() {
            @Override
            public void onSuccess(Object result) {
                List list = (List) result;
                // Passes 1 and "products" as the child field, where the package tab passes 2 and
                // "packageItems".
                exiuStoreServiceView.initView(list, 1,"name","products");
            }
        };
        ExiuNetWorkFactory.getInstance().productQueryStoreServices(queryStoreServicesRequest, retrieve);
        return exiuStoreServiceView;
    }
}
