/*
 * Builds the edit view for an AcrStoreViewModel from values stored on this fragment under its own
 * keys: the model, an edit mode and a completion callback. Missing values get defaults, and
 * everything is handed to ExiuDataAutoPartsDetailView, which becomes the fragment's root view.
 */
package com.ixradex.fragment.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrstore.AcrStoreViewModel;
import com.ixradex.view.ExiuDataAutoPartsDetailView;

public class DataAutoPartsEditFragment extends BaseFragment implements IDataConst {

	/**
	 * Each key comes from genkey with this class, so a caller must store its values under these
	 * exact constants for get to find them.
	 */
	public static final String VIEW_MODEL = genkey(DataAutoPartsEditFragment.class, "view_model");
    public static final String EDIT_MODE = genkey(DataAutoPartsEditFragment.class, "edit_mode");
    public static final String IPROCESS_DONE=genkey(DataAutoPartsEditFragment.class, "iprocess_done");

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AcrStoreViewModel model= (AcrStoreViewModel) get(VIEW_MODEL);
        Integer editmode= (Integer) get(EDIT_MODE);
        IProcessDone done= (IProcessDone) get(IPROCESS_DONE);


        // An absent model becomes a fresh empty one and an absent mode becomes 0; the callback is
        // passed on as is, even when null.
        if(model==null) model =new AcrStoreViewModel();
        if(editmode==null) editmode=0;

        ExiuDataAutoPartsDetailView autoView=new ExiuDataAutoPartsDetailView(BaseActivity.getActivity(),this,editmode,done);
        autoView.initView(model, R.layout.view_dat_autoparts_edit);

		return autoView;
	}
	
}
