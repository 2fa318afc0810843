/*
 * Content of a dialog for appealing a complaint on a rental order. init must be called first: it
 * inflates the layout, wires the header close, photo and submit clicks, and creates the photo
 * handler. Picking a photo stores it; submit uploads that optional photo, then builds an
 * AppealViewModel from the complaint model, the typed text and the photo list and posts it through
 * ExiuNetWorkFactory. On success the optional listener is told, a toast is shown and the dialog is
 * dismissed.
 */
package com.ixradex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.interfaces.PhotoChangeListener;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.model.base.AppealViewModel;
import com.ixradex.model.base.ComplainViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumAppealType;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ImageViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ExiuRentalComplainView extends FrameLayout {

	private Activity mActivity;

	private Dialog mDialog;

	private ExiuPhotoHandler mPhotoHandler;

	private ImageView photo;

	private EditText content;

	/**
	 * The last photo picked, or null; a later pick replaces an earlier one.
	 */
	private PicStorage mPicStorage;

	private ComplainViewModel mModel;
	// 值为6时按服务商申诉提交
	private int isService;

	public ExiuRentalComplainView(Context context) {
		super(context);
	}

	public ExiuRentalComplainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExiuRentalComplainView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init(BaseActivity activity, final Dialog dialog,
			ComplainViewModel model, int isService) {
		mActivity = activity;
		mDialog = dialog;
		mModel = model;
		this.isService = isService;
		
		View.inflate(getContext(), R.layout.owner_rental_complain_view, this);
		ExiuViewHeader1 top = (ExiuViewHeader1) findViewById(R.id.topbar);
		top.initView("申诉", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}, getResources().getColor(R.color._f4712d));

		content = (EditText) findViewById(R.id.content);
		photo = (ImageView) findViewById(R.id.photo);
		photo.setOnClickListener(onClickListener);
		findViewById(R.id.submit).setOnClickListener(onClickListener);
		mPhotoHandler = new ExiuPhotoHandler();
	}

	OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.submit) {
				final List<PicStorage> list = new ArrayList<PicStorage>();
				// With no photo the list is empty but still goes through uploadPicStorages,
				// because the appeal is built only in its success callback.
				if (mPicStorage != null) {
					mPicStorage.setType(EnumUploadPicType.AfterSalesService);
					list.add(mPicStorage);
				}

				ImageViewHelper.uploadPicStorages(list,
						new ExiuCallBack<List<PicStorage>>() {
							@Override
							public void onSuccess(List<PicStorage> modelList) {
								// The roles reverse from the complaint: the user who received it
								// appeals against the user who made it. An isService of 6 gives
								// RentalCarServiceProviderSend, and any other value gives
								// RentalCarConsumerSend.
								AppealViewModel appealViewModel = new AppealViewModel();
								// 订单ID
								appealViewModel.setOrderId(mModel.getOrderId());
								// 申诉用户ID(申诉的用户Id)
								appealViewModel.setAppealUserId(mModel
										.getReceiverComplaintUserId());
								// 被申诉用户ID(被申诉的用户Id)
								appealViewModel.setAppealHandledUserId(mModel
										.getComplainUserId());
								// 申诉内容
								appealViewModel.setAppeal(content.getText()
										.toString());
								// 类型
								appealViewModel
										.setType(isService == 6 ? EnumAppealType.RentalCarServiceProviderSend
												: EnumAppealType.RentalCarConsumerSend);
								// 图片
								appealViewModel.setAppealPics(list);

								appealAddPic(appealViewModel);
							}
						});
			} else if (v.getId() == R.id.photo) {
				mPhotoHandler.showMenu(new PhotoChangeListener() {

					@Override
					public void onPhotoChange(ExiuBitmap obj) {
						// The picked bitmap is expected to be a PicStorage; the cast throws
						// otherwise.
						mPicStorage = (PicStorage) obj;
					}
				});
			}
		}

		private void appealAddPic(AppealViewModel appealViewModel) {
			ExiuNetWorkFactory.getInstance().appealAdd(appealViewModel,
					new ExiuCallBack() {
						@Override
						public void onSuccess(Object obj) {
							// The listener is optional and is told before the toast and the
							// dismissal.
							if (mOnAlbumPictureClickListener != null) {
								mOnAlbumPictureClickListener
										.uploadPictureSuccess();
							}
							ToastUtil.showShort(mActivity, "申诉成功");
							if (mDialog != null) {
								mDialog.dismiss();
							}
						}
					});
		}

	};

	public void setOrder(int isService) {
		
	}

	/**
	 * Optional listener, called only from the success callback of the appeal request.
	 */
	private OnAlbumPictureClickListener mOnAlbumPictureClickListener;

	public interface OnAlbumPictureClickListener {
		void uploadPictureSuccess();
	}

	public void setOnAlbumPictureClickListener(OnAlbumPictureClickListener mOnAlbumPictureClickListener) {
		this.mOnAlbumPictureClickListener = mOnAlbumPictureClickListener;
	}

}
