/*
 * Hosts AllianceDetailEditView either to create a new alliance or to show an existing one. If
 * ALLIANCE_VIEW_MODEL holds a model, the view gets state 2. If it holds nothing, the view gets an
 * empty model tied to the current store and state 0.
 */
package com.ixradex.fragment.alliance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.alliance.AllianceViewModel;
import com.ixradex.view.AllianceDetailEditView;

/**
 * 联盟详细
 */

public class AllianceDetailFragment extends BaseFragment {
    public static final String ALLIANCE_VIEW_MODEL = genkey(AllianceDetailFragment.class, "alliance_view_model");
    public static final String IPROCESS_DONE = genkey(AllianceDetailFragment.class, "iprocess_done");
    private AllianceDetailEditView view;
    private AllianceViewModel mModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        IProcessDone done = (IProcessDone) get(IPROCESS_DONE);
        mModel = (AllianceViewModel) get(ALLIANCE_VIEW_MODEL);
        // getParentFragment returns null when the fragment sits directly in the activity, leaving
        // editBt null; a parent of any class other than AllianceAlliesFragment fails this cast.
        AllianceAlliesFragment parentFragment = (AllianceAlliesFragment) getParentFragment();
        View editBt = null;
        if(parentFragment != null) {
            editBt = parentFragment.getEditBt();
        }
        view = new AllianceDetailEditView(BaseActivity.getActivity(), this,editBt, done);
        // A missing model means create mode: the new alliance is bound to the current store's id.
        if(mModel == null){
            mModel = new AllianceViewModel();
            mModel.setStoreId(Const.getSTORE().getStoreId());
            view.setState(0);//创建联盟
        } else {
            view.setState(2);
        }

        // Both states inflate the alliance_create layout; only the state value set above tells
        // them apart.
        view.initView(mModel,R.layout.alliance_create);
        return view;
    }
}
