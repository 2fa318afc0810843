/*
 * A tile for one album in an AlbumView, showing one of three child views: a read-only placeholder,
 * a "create album" slot, or a filled tile with cover, title and picture count. setAlbumView must
 * be called before any click, reset or showCover, because these read the owner's edit flag.
 * setType must be called before the first measure, because onMeasure dereferences the type. Taps
 * on the create slot and the delete badge open dialogs that report back through the owner's
 * listener with a new title and type, or with the album's case id. A long press asks the owner to
 * put every tile into delete mode.
 */
package com.ixradex.component.album;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.utils.DialogUtil;
import com.ixradex.component.utils.StringUtils;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumCaseType;
import com.ixradex.model.expert.ExpertRepairCaseViewModel;
import com.ixradex.util.CommonUtil;

public class AlbumButton extends LinearLayout {
	/**
	 * These values choose which child view changeViewByStatus shows; STATUS_EMPTY and STATUS_HAS
	 * both show the filled tile and differ only in whether a cover picture was found.
	 */
	public static final int STATUS_NULL = 0;
	public static final int STATUS_EMPTY = 1;
	public static final int STATUS_HAS = 2;
	public static final int STATUS_SEE_DEFAULT = -1;

	private ImageView mCoverImg;
	private TextView mTitleTv;
	private TextView mNumTv;
	private View mSeeDefaultView;
	private View mNullView;
	private TextView mNullViewTv;
	private View mNotNullView;
	private ImageView mDelImg;
	private View mParentView;

	private ExpertRepairCaseViewModel mModel;

	private PicStorage mCoverPicStorage;

	private AlbumView.OnAlbumButtonClickListener mOnAlbumButtonClickListener;

	private AlbumView mAlbumView;

	private String mType;

	public AlbumButton(Context context) {
		super(context);
		initView();
	}

	public AlbumButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		mParentView = LayoutInflater.from(getContext()).inflate(R.layout.component_album_bt_layout, this);
		mSeeDefaultView = mParentView.findViewById(R.id.album_bt_see_default_view);
		mNullView = mParentView.findViewById(R.id.album_bt_null_view);
		mNullViewTv = (TextView) mNullView.findViewById(R.id.album_bt_null_view_tv);
		mNotNullView = mParentView.findViewById(R.id.album_bt_not_null_view);
		mTitleTv = (TextView) mParentView.findViewById(R.id.album_bt_title_tv);
		mNumTv = (TextView) mParentView.findViewById(R.id.album_bt_num_tv);
		mCoverImg = (ImageView) mParentView.findViewById(R.id.album_bt_cover_img);
		mDelImg = (ImageView) mParentView.findViewById(R.id.album_bt_del_img);

		// The listener fields are assigned by field initializers, which run after super() and
		// before this constructor body calls initView, so they are already non-null here.
		mSeeDefaultView.setOnClickListener(onClickListener);
		mNullView.setOnClickListener(onClickListener);
		mNotNullView.setOnClickListener(onClickListener);
		mDelImg.setOnClickListener(onClickListener);
		mNotNullView.setOnLongClickListener(onLongClickListener);
		
		// Replaces the field initializer's STATUS_SEE_DEFAULT, so a new tile starts as the create
		// slot until reset or setAlbumData changes it.
		mStatus = STATUS_NULL;
		changeViewByStatus();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // Only Normal-type tiles are made square. The width spec is passed for both sides, so a
	    // tile measured 200px wide ends up 200x200.
	    if(mType.equals(EnumCaseType.Normal)){
	        // make the button square, using the width for both sides
	        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,  heightMeasureSpec));  
            int childWdithSize=getMeasuredWidth();  
            int childHeightSize=getMeasuredHeight();  
            widthMeasureSpec=MeasureSpec.makeMeasureSpec(childWdithSize, MeasureSpec.EXACTLY);  
            heightMeasureSpec=widthMeasureSpec;  
	    }
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private int mStatus = STATUS_SEE_DEFAULT;

	public void setOnAlbumButtonClickListener(
			AlbumView.OnAlbumButtonClickListener onAlbumButtonClickListener) {
		mOnAlbumButtonClickListener = onAlbumButtonClickListener;
	}

	OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// In read-only mode, a tap on the placeholder or the filled tile of an album with no
			// pictures only shows a toast and is not forwarded. In editable mode it falls through
			// to the branches below.
			if(!mAlbumView.getCanEdit() && (id == R.id.album_bt_see_default_view || id == R.id.album_bt_not_null_view) && (mStatus == STATUS_SEE_DEFAULT || mStatus == STATUS_EMPTY)){
				ToastUtil.showShort(getContext(), "您点击的相册没有照片");
			}else if (mOnAlbumButtonClickListener != null) {
				// Every action needs the owner's listener to be set. A tap on the placeholder view
				// matches no branch, so it does nothing once past the toast check.
				if (id == R.id.album_bt_null_view) {
					showCreateAlbumDialog();
				} else if (id == R.id.album_bt_del_img) {
					showDeleteAlbumDialog();
				} else if (id == R.id.album_bt_not_null_view) {
					// Opens the album using the case id of the model from setAlbumData.
					mOnAlbumButtonClickListener
							.toAlbumDetail(mModel.getExpertRepairCaseId());
				}
			}
		}
	};

	OnLongClickListener onLongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// The long press is always consumed, so no click follows it. Delete mode is entered on
			// the owner only when editing is allowed.
			if (mAlbumView.getCanEdit()) {
				mAlbumView.prepareDelete();
			}
			return true;
		}
	};

	/**
	 * The dialog opens only in editable mode. The input method is toggled when the dialog opens
	 * and again on either button press.
	 */
	private void showCreateAlbumDialog() {
		if (mAlbumView.getCanEdit()) {
			View dialogView = LayoutInflater.from(getContext()).inflate(
					R.layout.component_album_create_dialog, null);

			final EditText titleEdt = (EditText) dialogView
					.findViewById(R.id.edit_album_name);
			Button cancle = (Button) dialogView
					.findViewById(R.id.img_cancle_album);
			Button sure = (Button) dialogView.findViewById(R.id.img_ensure_album);
			final Dialog dialog = DialogUtil.showCustomDialog(getContext(), dialogView);
			CommonUtil.toggleImm(getContext());
			sure.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String title = titleEdt.getText().toString();
					// An empty title only shows a toast and leaves the dialog open; the input
					// method toggle below still runs.
					if(StringUtils.isEmpty(title)){
						ToastUtil.showShort(getContext(), "请输入相册名称");
					}else{
						// The title is re-read from the field and sent together with this tile's
						// type.
						mOnAlbumButtonClickListener.addAlbum(titleEdt.getText().toString(), mType);
						dialog.dismiss();
					}
					CommonUtil.toggleImm(getContext());
				}
			});
			cancle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					CommonUtil.toggleImm(getContext());
				}
			});
		}
	}

	private void showDeleteAlbumDialog() {
		if (mAlbumView.getCanEdit()) {
			View dialogView = LayoutInflater.from(getContext()).inflate(
					R.layout.component_album_delete_dialog, null);
			Button cancle = (Button) dialogView
					.findViewById(R.id.img_cancle_album);
			Button sure = (Button) dialogView.findViewById(R.id.img_ensure_album);
			final Dialog dialog = DialogUtil.showCustomDialog(getContext(), dialogView);

			sure.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Deletes by the case id of the model from setAlbumData, so that model must be
					// non-null by the time the badge is tapped.
					mOnAlbumButtonClickListener.deleteAlbum(mModel
							.getExpertRepairCaseId());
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

	/**
	 * STATUS_SEE_DEFAULT shows the placeholder, STATUS_NULL shows the create slot, and any other
	 * value shows the filled tile.
	 */
	private void changeViewByStatus() {
		if (mStatus == STATUS_SEE_DEFAULT) {
			mSeeDefaultView.setVisibility(View.VISIBLE);
			mNullView.setVisibility(View.GONE);
			mNotNullView.setVisibility(View.GONE);
		} else if (mStatus == STATUS_NULL) {
			mSeeDefaultView.setVisibility(View.GONE);
			mNullView.setVisibility(View.VISIBLE);
			mNotNullView.setVisibility(View.GONE);
		} else {
			mSeeDefaultView.setVisibility(View.GONE);
			mNullView.setVisibility(View.GONE);
			mNotNullView.setVisibility(View.VISIBLE);
		}
	}

	public void setAlbumView(AlbumView albumView) {
		mAlbumView = albumView;
	}

	public void setAlbumData(ExpertRepairCaseViewModel model) {
		mModel = model;
		// A null model is stored but leaves the view state and texts as they were. For a model
		// with 3 pictures the tile becomes STATUS_HAS with the first picture as cover, and the
		// count text comes from getCasePicsCount rather than from the list size.
		if (model != null) {
			if (model.getCasePics() != null && !model.getCasePics().isEmpty()) {
				mStatus = STATUS_HAS;
				// The cover is only remembered here; showCover draws it.
				mCoverPicStorage = model.getCasePics().get(0);
			} else {
				mStatus = STATUS_EMPTY;
			}
			changeViewByStatus();
			mTitleTv.setText(model.getTitle());
			mNumTv.setText("(" + model.getCasePicsCount() + ")");
			invalidate();
		}
	}
	
	public void setType(String type){
		mType = type;
		invalidate();
	}

	public void prepareDelete() {
		mDelImg.setVisibility(View.VISIBLE);
	}

	public void cancleDelete() {
		mDelImg.setVisibility(View.GONE);
	}

	/**
	 * Returns the tile to its empty state for the current edit mode: create slot when editable,
	 * placeholder otherwise. It also hides the delete badge, forgets the cover and draws the
	 * default image.
	 */
	public void reset() {
		if (mAlbumView.getCanEdit()) {
			mStatus = STATUS_NULL;
		} else {
			mStatus = STATUS_SEE_DEFAULT;
		}
		changeViewByStatus();
		mDelImg.setVisibility(View.GONE);

		mCoverPicStorage = null;

		showCover();
	}

	/**
	 * A stored cover draws itself; without one, the default image depends on whether the owner
	 * allows editing.
	 */
	public void showCover() {
		if (mCoverPicStorage != null) {
			mCoverPicStorage.listener.display(mCoverImg, null);
		} else {
			if (mAlbumView.getCanEdit()) {
				mCoverImg.setImageDrawable(getResources().getDrawable(
						R.drawable.exp_upload_four ));
			} else {
				mCoverImg.setImageDrawable(getResources().getDrawable(
						R.drawable.exp_upload_two));
			}
		}
	}

}
