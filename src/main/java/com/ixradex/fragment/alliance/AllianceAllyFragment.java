/*
 * Shows one ally store by passing a StoreViewModel and an optional completion callback, both read
 * through get(), to AllianceAllyEditView. That view builds from the alliance_ally layout and
 * becomes this fragment's whole view. Callers put VIEW_MODEL and IPROCESS_DONE before launching;
 * AllianceAlliesListFragment puts null as the callback.
 */
package com.ixradex.fragment.alliance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.view.AllianceAllyEditView;

/**
 * 盟友
 */

public class AllianceAllyFragment extends BaseFragment {
    public static final String VIEW_MODEL = genkey(AllianceAllyFragment.class, "view_model");
    public static final String IPROCESS_DONE = genkey(AllianceAllyFragment.class, "iprocess_done");
    private AllianceAllyEditView view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        StoreViewModel model = (StoreViewModel) get(VIEW_MODEL);
        IProcessDone done = (IProcessDone) get(IPROCESS_DONE);
        view = new AllianceAllyEditView(BaseActivity.getActivity(), this, done);
        view.initView(model,R.layout.alliance_ally);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
