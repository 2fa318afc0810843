/*
 * Builds the screen that shows or edits a store by wrapping an ExiuDataStoreDetailView around a
 * StoreViewModel. The caller passes the model, an integer edit mode and an optional IProcessDone
 * callback under this class's keys. Missing values get defaults, and the detail view itself
 * becomes the fragment's root view.
 */
package com.ixradex.fragment.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.view.ExiuDataStoreDetailView;

public class DataStoreEditFragment extends BaseFragment implements IDataConst
{
	public static final String VIEW_MODEL = genkey(DataStoreEditFragment.class, "view_model");
	public static final String EDIT_MODE = genkey(DataStoreEditFragment.class, "edit_mode");
	public static final String IPROCESS_DONE = genkey(DataStoreEditFragment.class, "iprocess_done");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		StoreViewModel viewModel = (StoreViewModel) get(VIEW_MODEL);
		Integer editmode = (Integer) get(EDIT_MODE);
		IProcessDone iProcessDone = (IProcessDone) get(IPROCESS_DONE);
		// A missing model becomes an empty StoreViewModel and a missing edit mode becomes 0, so
		// the detail view always gets both; the callback may still be null.
		if (viewModel == null)
			viewModel = new StoreViewModel();
		if (editmode == null)
			editmode = 0;

		// This fragment is passed to the view together with the mode and callback, so the view
		// handles the form and its result.
		ExiuDataStoreDetailView detailView = new ExiuDataStoreDetailView(BaseActivity.getActivity(),
				this, editmode, iProcessDone);
		detailView.initView(viewModel, R.layout.view_dat_store_edit);
		return detailView;
	}

}
