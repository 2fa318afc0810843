/*
 * Shows one album's pictures in an AlbumBrowser, starting at a chosen index, under a header whose
 * back button pops the stack. ExpAlbumDetailFragment.showPicture stores the album model and the
 * tapped position under the two string keys read here before it launches this page.
 */
package com.ixradex.fragment.exp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.album.AlbumBrowser;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.expert.ExpertRepairCaseViewModel;

/**
 * 相册图片展示页
 */
public class ExpAlbumShowFragment extends BaseFragment{
	private AlbumBrowser mAlbumBrowser;
	private ExpertRepairCaseViewModel mModel;
	private int mPosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mModel = (ExpertRepairCaseViewModel) get("exp_album_model");
		// The unboxing needs a position to have been stored; the position indexes the case's
		// picture list.
		mPosition = (Integer) get("exp_album_position");

		LinearLayout li = new LinearLayout(getActivity());
		li.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		li.setOrientation(LinearLayout.VERTICAL);

		ExiuViewHeader1 header = new ExiuViewHeader1(getActivity());
		header.initView("维修相册", 0, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(v.getId() == ExiuViewHeader1.BACK_ID){
					popStack();
				}				
			}
			
		}, BaseActivity.getMainColor());
		
		mAlbumBrowser = new AlbumBrowser(getActivity());
		// The browser gets the model's full picture list and opens at mPosition.
		mAlbumBrowser.setPicStorages(mModel.getCasePics(), mPosition);
		li.addView(header);
		li.addView(mAlbumBrowser);
		return li;
	}
}
