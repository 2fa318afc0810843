/*
 * Lists the current expert's repair-case albums in an AlbumView. Once the activity is created, it
 * queries every case for the expert id, gives the list to the view, and downloads a cover picture
 * for each album. Creating or deleting an album calls the network and re-queries on success.
 * Opening an album goes through the parent ExpMainFragment and passes callbackToDetail, so picture
 * changes made on the detail page also cause a re-query.
 */
package com.ixradex.fragment.exp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.Const;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.album.AlbumView;
import com.ixradex.component.imagedecoder.ImageSize;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.expert.ExpertRepairCaseViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修相册
 */
public class ExpAlbumFragment extends BaseFragment {
	private AlbumView mAlbumView;
	private ExpMainFragment mMainFragment;
	
	/**
	 * The parent is kept so that the detail page is launched on the parent's fragment stack rather
	 * than on this one.
	 */
	public ExpAlbumFragment(ExpMainFragment mainFragment){
		mMainFragment = mainFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mAlbumView = new AlbumView(getActivity());
		mAlbumView.setOnAlbumButtonClickListener(onAlbumButtonClickListener);
		// View-only mode turns editing off in the album list.
		mAlbumView.setCanEdit(!ExpMainFragment.IS_ONLY_SEE);
		return mAlbumView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The query runs after onCreateView has created mAlbumView, which its success callback
		// writes into.
		queryRepairCases();
	}

	private void queryRepairCases() {		
		ExiuNetWorkFactory.getInstance().queryRepairCases(Const.getEXPERT().getExpertId(), new ExiuCallBack<List<ExpertRepairCaseViewModel>>() {
			@Override
			public void onSuccess( List<ExpertRepairCaseViewModel> list) {
				mAlbumView.setAlbumData(list);
				LogUtil.d("SS", "查询相册成功");
				downloadPics(list);
			}
		});
	}
	
	private void downloadPics(List<ExpertRepairCaseViewModel> models){
		// A null or empty result skips downloading, although the view has already been given the
		// list.
		if(models == null || models.isEmpty()){
			return;
		}
		
		List<PicStorage> list = new ArrayList<PicStorage>();
		for(ExpertRepairCaseViewModel model : models){
			// Only the first picture of each non-empty case is downloaded as its cover; for cases
			// holding 4, 0 and 2 pictures, two pictures are fetched.
			if(model.getCasePics() != null && !model.getCasePics().isEmpty()){
				list.add(model.getCasePics().get(0));
			}
		}
		ImageSize imageSize = ImageViewHelper.customImageSize(200, 200);
		ImageViewHelper.downloadPicStorages(list, imageSize, new ExiuCallBack<List<PicStorage>>() {

			@Override
			public void onSuccess(List<PicStorage> result) {
				LogUtil.d("SS", "downloadPics onSuccess");
				// The covers are redrawn once the whole batch has downloaded.
				mAlbumView.refreshCover();
			}
		});
	}
	
	AlbumView.OnAlbumButtonClickListener onAlbumButtonClickListener = new AlbumView.OnAlbumButtonClickListener() {

		@Override
		public void toAlbumDetail(int albumID) {
			put(ExpAlbumDetailFragment.ALBUMID_ID, albumID);
			put(ExpAlbumDetailFragment.CALLBACK_TO_ALBUM_DETAIL, callbackToDetail);
			mMainFragment.launch(true, FragmentEnum.ExpAlbumDetailFragment);
		}

		// 添加相册
		@Override
		public void addAlbum(String title, String caseType) {
			ExpertRepairCaseViewModel model = new ExpertRepairCaseViewModel();
			// The new album is owned by the logged-in expert's id.
			model.setExpertUserId(Const.getEXPERT().getExpertId());
			model.setTitle(title);
			model.setCaseType(caseType);
			ExiuNetWorkFactory.getInstance().addRepairCase(model, new ExiuCallBack<Integer>() {

				@Override
				public void onSuccess(Integer result) {
					ToastUtil.showShort(BaseActivity.getActivity(), "创建相册成功");
					queryRepairCases();
				}
			});
		}

		// 删除相册
		@Override
		public void deleteAlbum(int albumID) {
			ExiuNetWorkFactory.getInstance().deleteRepairCase(albumID, new ExiuCallBack<Boolean>() {

				@Override
				public void onSuccess(Boolean result) {
					ToastUtil.showShort(BaseActivity.getActivity(), "删除相册成功");
					queryRepairCases();
				}
			});
		}
	};
	
	/**
	 * ExpAlbumDetailFragment calls this after a successful add or delete, and the list is reloaded
	 * whatever arguments it passes.
	 */
	IProcessDone callbackToDetail = new IProcessDone(){
		@Override
		public void done(boolean refresh, Object tag) {
			queryRepairCases();
		}
		
	};
}
