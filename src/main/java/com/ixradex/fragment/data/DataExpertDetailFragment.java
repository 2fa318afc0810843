/*
 * Reads an expert view model, an edit mode and an edit callback from the fragment's stored values,
 * then builds an ExiuExpDetailView around them as the root view. The model and the view are both
 * kept in fields so refreshView can later push a new model into the view that is already showing.
 */
package com.ixradex.fragment.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.expert.ExpertViewModel;
import com.ixradex.view.ExiuExpDetailView;

/**
 * 达人详情页面
 *
 */
public class DataExpertDetailFragment extends BaseFragment {

    public static final String EDIT_MODE = genkey(DataExpertDetailFragment.class, "edit_mode");
    public static final String VIEW_MODEL = genkey(DataExpertDetailFragment.class, "view_model");
    public static final String CALLBACK_EDIT_EXPERT=genkey(DataExpertDetailFragment.class, "callback_edit_expert");

    private ExpertViewModel mModel;
    private ExiuExpDetailView mEditView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the model, the edit mode gets no default and reaches the view's constructor as
        // stored, null included.
        Integer editmode = (Integer) get(EDIT_MODE);
        mModel = (ExpertViewModel) get(VIEW_MODEL);
        if(mModel==null) mModel=new ExpertViewModel();
        IProcessDone done= (IProcessDone) get(CALLBACK_EDIT_EXPERT);

        mEditView = new ExiuExpDetailView(BaseActivity.getActivity(), this, editmode, done);
        mEditView.initView(mModel, R.layout.view_dat_expert_edit);

        return mEditView;
    }

    /**
     * Uses mEditView, which is set only in onCreateView, so this must be called after the view has
     * been created.
     */
    public void refreshView(ExpertViewModel model){
        this.mModel=model;
        this.mEditView.refreshView(mModel);
    }

}
