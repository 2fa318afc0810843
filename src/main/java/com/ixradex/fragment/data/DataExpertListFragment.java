/*
 * Builds an ExiuDataExpertListView for the store that the caller stored under DATA_EXPERT_STORE
 * and returns it as the fragment's view.
 */
package com.ixradex.fragment.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.activity.BaseActivity;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.store.viewmodel.StoreForListItemDViewModel;
import com.ixradex.view.ExiuDataExpertListView;

public class DataExpertListFragment extends BaseFragment implements IDataConst {

    public static final String DATA_EXPERT_STORE = genkey(DataExpertListFragment.class, "data_expert_store");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No default is applied here, so when nothing was stored, initView receives null.
        StoreForListItemDViewModel store = (StoreForListItemDViewModel) get(DATA_EXPERT_STORE);
        ExiuDataExpertListView editView = new ExiuDataExpertListView(BaseActivity.getActivity(), this);
        editView.initView(store);
        return editView;
    }
}
