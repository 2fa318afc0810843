/*
 * A grid of a case's pictures followed by an "add" cell, used for uploading pictures and deleting
 * them in batches. setModel and setRentalCondition rebuild the grid from a copy of the list with
 * an empty PicStorage appended as the add slot. Each grid cell is a new AlbumPicture registered in
 * mAllPics, so delete mode can be switched on and off across all cells. Checking a cell's box adds
 * its picture to mPicStorages, which getCheckedPicStorages exposes and the delete dialog passes to
 * the listener. The context must be a BaseActivity.
 */
package com.ixradex.component.album;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.common.ScrollGridView;
import com.ixradex.component.interfaces.PhotoChangeListener;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.component.utils.DialogUtil;
import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.expert.ExpertRepairCaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetail extends LinearLayout {
	private View mParentView;
	private ScrollGridView mGridView;

	private ExpertRepairCaseViewModel mModel;

	private List<AlbumPicture> mAllPics = new ArrayList<AlbumPicture>();
	private List<PicStorage> mPicStorages = new ArrayList<PicStorage>();

	private OnAlbumPictureClickListener mOnAlbumPictureClickListener;

	/**
	 * True while the cells show their delete checkboxes; the long-press handler uses it to choose
	 * between entering and leaving delete mode.
	 */
	private boolean isDelete = false;
	private boolean canEdit = true;

	private ExiuPhotoHandler mPhotoHandler;
	private AlbumPictureAdapter mAdapter;
	private BaseActivity mActivity;
	private List<PicStorage> pics;
	/**
	 * The value 1 switches the add cell and the cancel button of the delete dialog to an alternate
	 * style.
	 */
	private int typeIsOwner;

	public AlbumDetail(Context context) {
		super(context);
		initView(context);
	}

	public AlbumDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public AlbumDetail(Context context,int type) {
		this(context);
		// Set after this(context) has already inflated the layout. Only cells and dialogs created
		// later read it, so those get the right style.
		typeIsOwner = type;
	}

	private void initView(Context context) {
		// Throws ClassCastException if the context is not a BaseActivity.
		mActivity = (BaseActivity) context;
		mPhotoHandler = new ExiuPhotoHandler();
		mParentView = LayoutInflater.from(getContext()).inflate(
				R.layout.component_album_detail, this);
		mGridView = (ScrollGridView) mParentView
				.findViewById(R.id.album_detail_gridview);
	}

	public void setOnAlbumPictureClickListener(
			OnAlbumPictureClickListener onAlbumPictureClickListener) {
		mOnAlbumPictureClickListener = onAlbumPictureClickListener;
	}

	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}

	public boolean getCanEdit() {
		return canEdit;
	}

	public void setModel(ExpertRepairCaseViewModel model) {
		mModel = model;

		setListPic(model.getCasePics());
	}

	public void setRentalCondition(List<PicStorage> picStorages) {
		setListPic(picStorages);
	}
	
	private void setListPic(List<PicStorage> picStorages){
		// Drops the cells and checked pictures of the previous list and leaves delete mode.
		mAllPics.clear();
		mPicStorages.clear();

		isDelete = false;

		// A copy is made, so appending the add placeholder leaves the caller's list unchanged: 3
		// pictures give 4 cells, the last one being the add cell. The list passed in must be
		// non-null.
		pics = new ArrayList<PicStorage>();
		pics.addAll(picStorages);
		pics.add(new PicStorage());
		
		mAdapter = new AlbumPictureAdapter(pics);
		mGridView.setAdapter(mAdapter);
	}

	/**
	 * 是否要显示加号
	 */
	public void isShowAdd(){
		// Removes whatever element is last, which is the add placeholder on the first call after
		// setListPic; call it at most once per list.
		if(pics != null && pics.size()>=1){
			pics.remove(pics.size()-1);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	public class AlbumPicture extends LinearLayout {
		private View mParentView;

		public static final int STATUS_NO = 0;
		public static final int STATUS_HAS = 1;

		private View mAddView;
		private View mImgView;

		private ImageView mCoverImg;
		private CheckBox mCheckBox;

		private int mStatus = -1;

		private PicStorage mPicStorage;

		public AlbumPicture(Context context) {
			super(context);
			initView();
		}

		public AlbumPicture(Context context, AttributeSet attrs) {
			super(context, attrs);
			initView();
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// The width spec is also used as the height spec, so a cell 120px wide is measured
				// 120x120.
				setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,  heightMeasureSpec));  
                int childWdithSize=getMeasuredWidth();  
                widthMeasureSpec=MeasureSpec.makeMeasureSpec(childWdithSize, MeasureSpec.EXACTLY);  
		    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		}

		private void initView() {
			mParentView = LayoutInflater.from(getContext()).inflate(
					R.layout.component_album_detail_pic, this);
			
			//添加一个加号
			if(typeIsOwner == 1){
				TextView uploadText = (TextView) mParentView.findViewById(R.id.photoup);
				uploadText.setBackgroundResource(R.drawable.add_img);
				uploadText.setText("");
			}
			
			
			mAddView = mParentView
					.findViewById(R.id.album_detail_pic_add_view);
			mImgView = mParentView
					.findViewById(R.id.album_detail_pic_img_view);
			mCoverImg = (ImageView) mParentView
					.findViewById(R.id.album_detail_pic_img);
			mCheckBox = (CheckBox) mParentView
					.findViewById(R.id.album_detail_pic_check);
			
			// As in the outer class, these listener fields are assigned by initializers before
			// initView runs.
			mAddView.setOnClickListener(onClickListener);
			mImgView.setOnClickListener(onClickListener);
			mImgView.setOnLongClickListener(onLongClickListener);
			mCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
			
			mStatus = STATUS_NO;
			changeViewByStatus();
		}

		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.album_detail_pic_add_view) {
					// The add cell opens the photo menu only when editing is allowed; the chosen
					// bitmap goes to uploadPicture if a listener is set.
					if (canEdit) {
						mPhotoHandler.showMenu(new PhotoChangeListener() {

							@Override
							public void onPhotoChange(ExiuBitmap exiuBitmap) {
								if(mOnAlbumPictureClickListener != null){
									mOnAlbumPictureClickListener.uploadPicture(exiuBitmap);
								}
							}
						});
					}
				} else if (id == R.id.album_detail_pic_img_view) {
					// The position comes from the tag the adapter set in getView. This call has no
					// null check, so the listener must be set before any picture is tapped.
					mOnAlbumPictureClickListener
							.showPicture((Integer) AlbumPicture.this.getTag());
				}
			}
		};

		OnLongClickListener onLongClickListener = new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (canEdit) {
					// The long press switches delete mode for the whole grid through the outer
					// methods, not just for this cell.
					if (isDelete) {
						cancleDelete();
					} else {
						prepareDelete();
					}
				}
				return true;
			}
		};

		CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The contains checks keep each picture in the checked list at most once, and
				// unchecking removes it.
				if (isChecked) {
					if (!mPicStorages.contains(mPicStorage)) {
						mPicStorages.add(mPicStorage);
					}
				} else {
					if (mPicStorages.contains(mPicStorage)) {
						mPicStorages.remove(mPicStorage);
					}
				}
			}
		};

		public void prepareToDelete() {
			mCheckBox.setVisibility(View.VISIBLE);
		}

		public void canclePicDelete() {
			// Unchecking fires the listener above, which removes this picture from the checked
			// list before the box is hidden.
			mCheckBox.setChecked(false);
			mCheckBox.setVisibility(View.GONE);
		}

		public void reset() {
			mStatus = STATUS_NO;
			changeViewByStatus();
			mCheckBox.setVisibility(View.GONE);
			// reset runs from collecPic before setPicStorage, while mPicStorage is still null, so
			// a new cell stays hidden until setPicStorage decides its visibility.
			if(mPicStorage == null){
				setVisibility(View.GONE);
			}
		}

		public void setPicStorage(PicStorage ps) {
			mPicStorage = ps;
			// A null path marks the appended add placeholder. It stays in STATUS_NO, showing the
			// add view, and is visible only when editing is allowed.
			if (mPicStorage.getPicPath() == null) {
				if(canEdit){
					setVisibility(View.VISIBLE);
				}else{
					setVisibility(View.GONE);
				}
			}else{
				setVisibility(View.VISIBLE);
				mStatus = STATUS_HAS;
				changeViewByStatus();
				showPicture();
			}
		}

		public void showPicture() {
			if(null!=mPicStorage)
				mPicStorage.listener.display(mCoverImg, null);
		}

		private void changeViewByStatus() {
			if (mStatus == STATUS_NO) {
				mAddView.setVisibility(View.VISIBLE);
				mImgView.setVisibility(View.GONE);
			} else {
				mAddView.setVisibility(View.GONE);
				mImgView.setVisibility(View.VISIBLE);
			}
		}
	}

	public interface OnAlbumPictureClickListener {
		public void showPicture(int position);

		public void deletePics(List<PicStorage> mPicStorage);

		public void uploadPicture(ExiuBitmap bm);
	}

	/**
	 * Redraws the picture of every registered cell; the add cell's null check in showPicture is
	 * never hit because its PicStorage is set.
	 */
	public void refreshPicture() {
		for (AlbumPicture pic : mAllPics) {
			pic.showPicture();
		}
	}

	/**
	 * Shows the checkboxes on every cell registered so far and records that delete mode is on.
	 */
	public void prepareDelete() {
		for (AlbumPicture pic : mAllPics) {
			pic.prepareToDelete();
		}
		isDelete = true;
	}
	public void cancleDelete() {
		for (AlbumPicture pic : mAllPics) {
			pic.canclePicDelete();
		}
		isDelete = false;

		// The unchecking above already removed each checked picture; clearing the list afterwards
		// guarantees it ends up empty.
		mPicStorages.clear();
	}

	/**
	 * Returns the live list, not a copy, so later checks and unchecks change what the caller
	 * holds.
	 */
	public List<PicStorage> getCheckedPicStorages() {
		return mPicStorages;
	}

	/**
	 * Registers a cell for the grid-wide delete toggles and resets it before it gets its picture.
	 */
	private void collecPic(AlbumPicture pic) {
		if (!mAllPics.contains(pic)) {
			pic.reset();
			mAllPics.add(pic);
		}
	}

	private class AlbumPictureAdapter extends BaseAdapter {
		private List<PicStorage> mDatas = new ArrayList<PicStorage>();

		public AlbumPictureAdapter(List<PicStorage> datas) {
			mDatas = datas;
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// No convertView is reused; every call builds a new cell, tags it with its position
			// for the tap handler and registers it.
			AlbumPicture pic = new AlbumPicture(getContext());
			pic.setTag(position);
			collecPic(pic);
			pic.setPicStorage(mDatas.get(position));
			return pic;
		}
	}

	/**
	 * Asks for confirmation before deleting the checked pictures; the owner style recolors the
	 * cancel button.
	 */
	public void showDeleteAlbumDialog() {
		View dialogView = LayoutInflater.from(getContext()).inflate(
				R.layout.component_album_delete_dialog, null);
		TextView tv = (TextView) dialogView.findViewById(R.id.album_delete_tv_content);
		tv.setText("确认删除这些照片吗?");
		Button cancle = (Button) dialogView.findViewById(R.id.img_cancle_album);
		if(typeIsOwner == 1){
			cancle.setBackgroundResource(R.drawable.selector_btn_yellow_rect);
		}
		Button sure = (Button) dialogView.findViewById(R.id.img_ensure_album);
		final Dialog dialog = DialogUtil.showCustomDialog(getContext(), dialogView);

		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the same live list that getCheckedPicStorages returns; the listener must
				// be set by now.
				mOnAlbumPictureClickListener.deletePics(mPicStorages);
				dialog.dismiss();
			}
		});
		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

}
