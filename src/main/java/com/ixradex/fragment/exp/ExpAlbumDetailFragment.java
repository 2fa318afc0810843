/*
 * Shows one repair-case album and lets the user add, delete and open its pictures. onCreateView
 * reads the album id and an optional IProcessDone callback through get, then builds a vertical
 * layout with a header above an AlbumDetail view. It fetches the case over the network, hands the
 * result to the view, and then downloads the pictures before the view refreshes. After an upload
 * or delete succeeds, the case is fetched again and the callback is told, so the caller can reload
 * its list. mModel is set only by the fetch, and every listener path reads it, so those paths rely
 * on the first fetch having succeeded.
 */
package com.ixradex.fragment.exp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.album.AlbumDetail;
import com.ixradex.component.imagedecoder.ImageSize;
import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.model.expert.ExpertRepairCaseViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册详情页
 */
public class ExpAlbumDetailFragment extends BaseFragment{
	/**
	 * ExpAlbumFragment.toAlbumDetail puts the album id and the callback under these two keys
	 * before it launches this fragment.
	 */
	public static final String ALBUMID_ID = genkey(ExpAlbumDetailFragment.class, "albumid_id");
	public static final String CALLBACK_TO_ALBUM_DETAIL = genkey(ExpAlbumDetailFragment.class, "callback_to_album_detail");
	private BaseActivity mActivity;
	private AlbumDetail mAlbumDetail;
	private ExpertRepairCaseViewModel mModel;
	/**
	 * This may be null when the launcher supplies no callback, so each use is guarded.
	 */
	private IProcessDone mDone;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = (BaseActivity) getActivity();
		// The unboxing cast needs an Integer stored under ALBUMID_ID; a missing value would fail
		// here.
		int albumId = (Integer) get(ALBUMID_ID);
		mDone = (IProcessDone) get(CALLBACK_TO_ALBUM_DETAIL);
		
		LinearLayout li = new LinearLayout(getActivity());
		li.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		li.setOrientation(LinearLayout.VERTICAL);

		ExiuViewHeader1 header = new ExiuViewHeader1(getActivity());
		header.initView("维修相册", "", 15, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// 115: header right button (delete selected pictures)
				if(v.getId() == ExiuViewHeader1.RIGHT_DELETEIMG_ID){
					// Delete only opens the confirmation dialog when at least one picture is
					// checked; otherwise a toast tells the user to long-press and select pictures.
					List<PicStorage> list = mAlbumDetail.getCheckedPicStorages();
					if(list != null && !list.isEmpty()){
						mAlbumDetail.showDeleteAlbumDialog();
					}else{
						ToastUtil.showShort(BaseActivity.getActivity(), "请长按图片并选择要删除的图片");
					}
				}else if(v.getId() == ExiuViewHeader1.BACK_ID){
					popStack();
				}				
			}
			
		}, BaseActivity.getMainColor(), null);
		header.findViewById(ExiuViewHeader1.SHARE_BTN_ID).setVisibility(View.GONE);
		// In view-only mode the delete button is hidden and, at the AlbumDetail below, editing is
		// turned off.
		if(ExpMainFragment.IS_ONLY_SEE){
			header.findViewById(ExiuViewHeader1.RIGHT_DELETEIMG_ID).setVisibility(View.GONE);
			header.findViewById(ExiuViewHeader1.SHARE_BTN_ID).setVisibility(View.GONE);
		}
		// The view must exist before getRepairCase runs, because its success callback writes into
		// mAlbumDetail.
		mAlbumDetail = new AlbumDetail(mActivity);
		mAlbumDetail.setOnAlbumPictureClickListener(listener);
		mAlbumDetail.setCanEdit(!ExpMainFragment.IS_ONLY_SEE);
		getRepairCase(albumId);
		li.addView(header);
		li.addView(mAlbumDetail, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return li;
	}
	
	private void getRepairCase(final int albumId){
		ExiuNetWorkFactory.getInstance().getRepairCase(albumId, new ExiuCallBack<ExpertRepairCaseViewModel>() {

			@Override
			public void onSuccess(ExpertRepairCaseViewModel result) {
				LogUtil.d("SS", "getRepairCase onSuccess");
				// The model is stored before downloadPics runs, because downloadPics reads its
				// picture list from mModel.
				mModel = result;
				mAlbumDetail.setModel(mModel);
				downloadPics();
			}

		});
	}
	
	private void addCasePics(final ExpertRepairCaseViewModel model){
		ExiuNetWorkFactory.getInstance().addCasePics(model, new ExiuCallBack<ExpertRepairCaseViewModel>() {

			@Override
			public void onSuccess(ExpertRepairCaseViewModel result) {
				LogUtil.d("SS", "addCasePics onSuccess");
				// The reload uses the case id in mModel rather than the returned result, and the
				// caller is notified after the reload is started.
				getRepairCase(mModel.getExpertRepairCaseId());
				if(mDone != null){
					mDone.done(true, null);
				}
			}
		});
	}
	
	private void deleteCasePics(final ExpertRepairCaseViewModel model){
		ExiuNetWorkFactory.getInstance().deleteCasePics(model, new ExiuCallBack<ExpertRepairCaseViewModel>() {

			@Override
			public void onSuccess(ExpertRepairCaseViewModel result) {
				LogUtil.d("SS", "deleteCasePics onSuccess");
				getRepairCase(mModel.getExpertRepairCaseId());
				if(mDone != null){
					mDone.done(true, null);
				}
			}
			
		});
	}
	
	private void downloadPics(){
		// Pictures are requested at a 200x200 target size.
		ImageSize imageSize = ImageViewHelper.customImageSize(200, 200);
		ImageViewHelper.downloadPicStorages(mModel.getCasePics(), imageSize, new ExiuCallBack<List<PicStorage>>() {

			@Override
			public void onSuccess(List<PicStorage> result) {
				LogUtil.d("SS", "downloadPics onSuccess");
				// The view is redrawn only once the whole download batch reports success.
				mAlbumDetail.refreshPicture();
			}
		});
	}
	
	AlbumDetail.OnAlbumPictureClickListener listener = new AlbumDetail.OnAlbumPictureClickListener() {
		
		@Override
		public void uploadPicture(ExiuBitmap bitmap) {
			if(bitmap != null){
				// The cast assumes that every bitmap AlbumDetail hands over is a PicStorage.
				PicStorage ps = (PicStorage) bitmap;
				ps.setType(EnumUploadPicType.ExpertRepairCase);
				// The same single-item list is sent for upload and then becomes the case's picture
				// list in the add request.
				final List<PicStorage> list = new ArrayList<PicStorage>();
				list.add(ps);
				ImageViewHelper.uploadPicStorages(list, new ExiuCallBack<List<PicStorage>>() {

					@Override
					public void onSuccess(List<PicStorage> models) {
						// The add request carries only the case id and the new pictures, not the
						// whole case.
						ExpertRepairCaseViewModel model = new ExpertRepairCaseViewModel();
						model.setExpertRepairCaseId(mModel.getExpertRepairCaseId());
						model.setCasePics(list);
						addCasePics(model);
					}
				});
			}
		}

		@Override
		public void deletePics(List<PicStorage>  picStorages) {
			// The delete request likewise carries only the case id and the pictures chosen for
			// removal.
			ExpertRepairCaseViewModel model = new ExpertRepairCaseViewModel();
			model.setExpertRepairCaseId(mModel.getExpertRepairCaseId());
			model.setCasePics(picStorages);
			deleteCasePics(model);
		}

		@Override
		public void showPicture(int position) {
			// ExpAlbumShowFragment reads these two string keys, so the names must match on both
			// sides.
			put("exp_album_model", mModel);
			put("exp_album_position", position);
			launch(true, FragmentEnum.ExpAlbumShowFragment);
		}
	};
}
