/*
 * Shows a store's main brands in a view built at once from the store model under
 * Keys.StoreDetailModel, so that model must already be put on this fragment when its view is
 * created.
 */
package com.ixradex.fragment.acr.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.view.ExiuStoreMainBrandView;

public class StoreMainBrandFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StoreViewModel object = (StoreViewModel) this.get(Keys.StoreDetailModel);
        ExiuStoreMainBrandView exiuStoreMainBrandView = new ExiuStoreMainBrandView(getActivity());
        exiuStoreMainBrandView.initView(object);
        return exiuStoreMainBrandView;
    }
}
