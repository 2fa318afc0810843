/*
 * Shows a dialog where the user enters contact details and attaches one photo, then submits either
 * a complaint or an appeal about a store. The constructor only stores its arguments, and show()
 * builds the dialog and wires a photo listener and a submit listener. The photo listener uploads
 * the picked picture at once and records the outcome in mPicStorage, mUploadPicSuccess and
 * isUploadingPic. The submit listener reads those fields to decide whether it may send. On success
 * the dialog closes, the fragment stack is popped back to the login fragment and a re-login
 * broadcast is sent.
 */
package com.ixradex.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.interfaces.PhotoChangeListener;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.account.AccountLoginFragment;
import com.ixradex.model.acrstore.AcrStoreViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.model.store.AppealResponse;
import com.ixradex.model.store.ComplainResponse;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ImageViewHelper;

import java.util.ArrayList;
import java.util.List;

public class StoreComplainDialog {
	/**
	 * These codes pick the title, the model class mModel is cast to and the request sent: 0 and 2
	 * are complaints, 1 and 3 appeals.
	 */
	public static final int STORE_COMPLAIN = 0;
	public static final int STORE_APPEAL = 1;
	public static final int ACR_COMPLAIN = 2;
	public static final int ACR_APPEAL = 3;
	/**
	 * Holds the picked picture, replaced by the server's result after a successful upload; it
	 * becomes the single evidence item.
	 */
	private PicStorage mPicStorage;
	/**
	 * Set to true only in the upload success callback and reset on failure; submit refuses to send
	 * while it is false.
	 */
	private boolean mUploadPicSuccess = false;
	/**
	 * True from the start of an upload until either callback runs.
	 */
	private boolean isUploadingPic=false;
	private Context mContext;
	private EditText mContactEdt;
	/**
	 * Must be a StoreViewModel for the two store codes and an AcrStoreViewModel for the two ACR
	 * codes, or the cast in submit throws ClassCastException.
	 */
	private Object mModel;
	private BaseFragment mFragment;
	private int mType;

	public StoreComplainDialog(Context context,int type, Object model, BaseFragment fragment) {
		mContext = context;
		mModel = model;
		mFragment = fragment;
		mType=type;
	}

	public void show() {
		final Dialog dialog = new Dialog(mContext, R.style.TRANSDIALOG);
		final View view = View.inflate(mContext, R.layout.dialog_store_complain, null);
		dialog.setContentView(view);

		TextView titleTv=(TextView)view.findViewById(R.id.dialog_title);
		// Any other value, including an unknown code, gets the second title.
		if(mType==STORE_COMPLAIN||mType==ACR_COMPLAIN) titleTv.setText("冒领申诉");
		else titleTv.setText("店铺认领");
		
		mContactEdt = (EditText) view.findViewById(R.id.dialog_edittext);

		final ImageView photoImg = (ImageView) view.findViewById(R.id.dialog_img_photo);
		// One handler per show() call, reused for every tap on the photo.
		final ExiuPhotoHandler handler = new ExiuPhotoHandler();
		photoImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.showMenu(new PhotoChangeListener() {
					@Override
					public void onPhotoChange(ExiuBitmap exiuBitmap) {

						exiuBitmap.getListener().display(photoImg, null);
						// The picture is shown before its upload finishes, and the cast requires
						// the handler to deliver a PicStorage.
						mPicStorage = (PicStorage) exiuBitmap;
						mPicStorage.setType(EnumUploadPicType.Store);
						// Picking again after a successful upload leaves mUploadPicSuccess true,
						// so during the new upload only this flag stops submit from sending the
						// previous picture.
						isUploadingPic=true;
						ImageViewHelper.uploadPicStorage(mPicStorage, new ExiuCallBack<PicStorage>() {
							@Override
							public void onSuccess(PicStorage result) {
								mPicStorage = result;
								mUploadPicSuccess=true;
								isUploadingPic=false;
							}

							@Override
							public void onFailure(ErrorInfo errorInfo) {
								// The base callback's failure handling runs before the flags are
								// reset.
								super.onFailure(errorInfo);
								mUploadPicSuccess=false;
								isUploadingPic=false;
							}
						});
					}
				});
			}
		});

		final ImageView submit = (ImageView) view.findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String contact = mContactEdt.getText().toString();
				// The checks run in order: contact, upload success, upload in progress; the first
				// that fails shows a toast and returns without sending.
				if (TextUtils.isEmpty(contact)) {
					ToastUtil.showShort(mContext, "请输入您的联系方式");
					return;
				}
				if(!mUploadPicSuccess){
					ToastUtil.showShort(mContext, "请上传您的营业执照、店铺照片或名片照片");
					return;
				}
				// Example: first upload succeeded, second still running, so this check blocks
				// submit. During a first upload the previous check already returns with the upload
				// prompt.
				if(isUploadingPic){
					ToastUtil.showShort(mContext, "正在上传图片，请稍等！");
					return;
				}
				List<PicStorage> evidencePic = new ArrayList<PicStorage>();
				evidencePic.add(mPicStorage);
				// A type outside 0 to 3 matches no case, so nothing is sent and the dialog stays
				// open.
				switch (mType) {

				case STORE_COMPLAIN:
					StoreViewModel storeViewModel = ((StoreViewModel) mModel);
					storeViewModel.setComplainantContact(contact);
					// Const.getUSER() is dereferenced here, so a logged-in user is required.
					storeViewModel.setComplainantUserId(Const.getUSER().getUserId());
					storeViewModel.setEvidencePic(evidencePic);
					// Only onSuccess is overridden, so on failure the dialog stays open and the
					// user can submit again.
					ExiuNetWorkFactory.getInstance().storeComplain(storeViewModel, new ExiuCallBack<ComplainResponse>() {
						@Override
						public void onSuccess(ComplainResponse result) {
							ToastUtil.showShort(mContext, "您的申诉已提交，我们将尽快给您答复，请耐心等待");
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							// The pop and the broadcast run after dismissing, and only on success.
							mFragment.popStack(AccountLoginFragment.class.getName());
							AccountLoginFragment.sendBroadcastReLogin();
						}
					});
					break;
				case STORE_APPEAL:
					StoreViewModel storeViewModel2 = ((StoreViewModel) mModel);
					// The appeal path fills the appeal fields and the store owner id instead of
					// the complainant fields.
					storeViewModel2.setAppealContact(contact);
					storeViewModel2.setAppealEvidencePic(evidencePic);
					storeViewModel2.setStoreOwnerId(Const.getUSER().getUserId());
					ExiuNetWorkFactory.getInstance().storeAppeal(storeViewModel2, new ExiuCallBack<AppealResponse>() {
						@Override
						public void onSuccess(AppealResponse result) {
							ToastUtil.showShort(mContext, "您的申领已提交，我们将尽快给您答复，请耐心等待");
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							mFragment.popStack(AccountLoginFragment.class.getName());
							AccountLoginFragment.sendBroadcastReLogin();
						}
					});
					break;
				case ACR_COMPLAIN:
					AcrStoreViewModel acrStoreViewModel = ((AcrStoreViewModel) mModel);
					acrStoreViewModel.setComplainantContact(contact);
					acrStoreViewModel.setComplainantUserId(Const.getUSER().getUserId());
					acrStoreViewModel.setEvidencePic(evidencePic);
					// Same request as STORE_COMPLAIN, but sent with the AcrStoreViewModel.
					ExiuNetWorkFactory.getInstance().storeComplain(acrStoreViewModel, new ExiuCallBack<ComplainResponse>() {
						@Override
						public void onSuccess(ComplainResponse result) {
							ToastUtil.showShort(mContext, "您的申诉已提交，我们将尽快给您答复，请耐心等待");
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							mFragment.popStack(AccountLoginFragment.class.getName());
							AccountLoginFragment.sendBroadcastReLogin();
						}
					});
					break;
				case ACR_APPEAL:
					AcrStoreViewModel acrStoreViewModel2 = ((AcrStoreViewModel) mModel);
					acrStoreViewModel2.setAppealContact(contact);
					acrStoreViewModel2.setAppealEvidencePic(evidencePic);
					acrStoreViewModel2.setStoreOwnerId(Const.getUSER().getUserId());
					// Same request as STORE_APPEAL, but sent with the AcrStoreViewModel.
					ExiuNetWorkFactory.getInstance().storeAppeal(acrStoreViewModel2, new ExiuCallBack<AppealResponse>() {
						@Override
						public void onSuccess(AppealResponse result) {
							ToastUtil.showShort(mContext, "您的申领已提交，我们将尽快给您答复，请耐心等待");
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							mFragment.popStack(AccountLoginFragment.class.getName());
							AccountLoginFragment.sendBroadcastReLogin();
						}
					});
					break;
				}

			}
		});
		
	// The dialog appears only after both listeners are attached.
	dialog.show();
	}

	public interface StoreComplainDialogListener {
		public void confirm();
	}
}
