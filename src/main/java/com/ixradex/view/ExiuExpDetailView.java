/*
 * Builds the Android form for viewing, creating or editing an expert profile on top of
 * PictureProcessView, which pairs model keys with view ids through m_ViewMap and button ids with
 * handler names through m_BtnlistnerMap. Once the view is ready, doAfterViewReady configures the
 * header for the edit mode, loads option lists into the selection controls, fills them from the
 * ExpertViewModel, then hides or locks parts of the form. Every save runs through one shared
 * listener: it snapshots the model, copies form values in, sends it to the server, and puts the
 * snapshot back if the request fails. The commit button, the phone check in the account dialog,
 * the header submit and each finished photo upload all end in that listener.
 */
package com.ixradex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuEditText;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuLetterListView;
import com.ixradex.component.ExiuMultiSelectCtrl;
import com.ixradex.component.ExiuPictureListControl;
import com.ixradex.component.ExiuSelectControl;
import com.ixradex.component.ExiuSelectDlg;
import com.ixradex.component.ExiuStepCtrl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.StringUtils;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.Area;
import com.ixradex.database.table.CarCode;
import com.ixradex.database.table.Enums;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.account.AccountLoginFragment;
import com.ixradex.fragment.data.IDataConst;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.expert.CheckAddStoreExpertRequest;
import com.ixradex.model.expert.CheckAddStoreExpertResponse;
import com.ixradex.model.expert.ExpertViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.netutils.GsonHelper;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.ImageViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * mEditMode selects the behaviour: modes 0 and 2 send saves as new records, mode 2 adds a header
 * submit button for the store-add flow, and mode 5 shows a read-only detail page.
 */
@SuppressLint("UseSparseArrays")
public class ExiuExpDetailView extends PictureProcessView implements IDataConst {
	/**
	 * Typed alias of m_ViewModel, read by the phone, IM, visibility and lock logic; refreshView
	 * and the phone-check callback reassign it together with m_ViewModel.
	 */
	private ExpertViewModel mModel;
	private int mEditMode;

	private BaseActivity mActivity;
	private BaseFragment mFragment;
	/**
	 * Set true only by the mode 2 header submit button and reset to false when a save fails; in
	 * mode 2 it becomes isFinalStep and, after a successful save, triggers the return to the login
	 * screen.
	 */
	private boolean isStoreAddDone = false;
	private BaseFragment.IProcessDone mDone;

	public ExiuExpDetailView(final Context context, BaseFragment fragment,
			int editMode, BaseFragment.IProcessDone iProcessDone) {
		super(context);
		// The cast needs the context to be a BaseActivity, so any other host throws
		// ClassCastException here.
		mActivity = (BaseActivity) context;
		mFragment = fragment;
		mEditMode = editMode;
		mDone = iProcessDone;

		// These keys name the model properties bound to each control; validateInput reuses the
		// same keys, so renaming one here means renaming it there too.
		m_ViewMap.put("userNameAndPassword", R.id.id_userName);
		m_ViewMap.put("joinedStoreName", R.id.id_ownStoreName);
		m_ViewMap.put("realName", R.id.expertName);
		m_ViewMap.put("homeTown", R.id.expertHome);
		m_ViewMap.put("workStartYears", R.id.num_spin_ctrl);
		m_ViewMap.put("workYears4S", R.id.expert_edt_Worktime4S);
		m_ViewMap.put("resume", R.id.expertDesc);
		m_ViewMap.put("sltTechGrade", R.id.expertGrade);
		m_ViewMap.put("sltAddress", R.id.longAddressCtrl);
		m_ViewMap.put("sltGoodBrands", R.id.btn_brand_add);
		m_ViewMap.put("sltGoodSkills", R.id.skill_add);
		m_ViewMap.put("personalPhotoForCtrl", R.id.id_personalPics_linears);
		m_ViewMap.put("credentialsPicsForCtrl", R.id.id_honorPics_linears);
		// Pairs button ids with the names of the public handler methods below: doCommit, imExpter
		// and telPhone.
		m_BtnlistnerMap.put(R.id.id_save, "doCommit");
		m_BtnlistnerMap.put(R.id.customer, "imExpter");
		m_BtnlistnerMap.put(R.id.telephone, "telPhone");

	}

	@Override
	protected void doAfterViewReady() {
		// m_ViewModel is already set by the superclass when this runs, so the typed alias can be
		// taken here.
		mModel = (ExpertViewModel) m_ViewModel;

		// In mode 2 the right header button marks the final step and saves; every other mode shows
		// only a back button, with a detail title for mode 5.
		if (mEditMode == 2) {
			final ExiuViewHeader1 header = (ExiuViewHeader1) findViewById(R.id.header_expert);
			header.initView("专家编辑", "提交审核", 1,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v.getId() == ExiuViewHeader1.BACK_ID) {
								mFragment.popStack();
							} else if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID) {
								// submit for review: this is the final step
								isStoreAddDone = true;
								if (onEditFinishListener != null) {
									onEditFinishListener.onEditFinish(null);
								}
							}
						}
					}, BaseActivity.getMainColor());
		} else {
			final ExiuViewHeader1 header = (ExiuViewHeader1) findViewById(R.id.header_expert);
			header.initView(
					mEditMode == 5 ? "专家详情"
							: "专家编辑", 0, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v.getId() == ExiuViewHeader1.BACK_ID) {
								mFragment.popStack();
							}
						}
					}, BaseActivity.getMainColor());
		}
		// The order matters: controls get their option lists before restoreFromModel selects
		// values in them, and changeUI and lockUI run last because they read the restored mModel.
		setUserNameCtrlListener();
		initCtrlTechGrade();
		initCtrlAddress();
		initCtrlCarCodes();
		initCtrlSkills();
		initCtrlPicture();
		registerBtnListener();
		restoreFromModel();
		changeUI();
		lockUI();
		setOnEditFinishListener(onEditFinishListener);
	}

	/**
	 * Lists only the single contact phone; when it is null the dialog is never initialised and a
	 * "no contact" toast appears instead.
	 */
	public void telPhone() {
		ExiuSelectDlg exiuPhoneListDialog = new ExiuSelectDlg(mActivity);

		List<String> phonelist = new ArrayList<String>();

		if (mModel.getContactPhone() != null) {
			phonelist.add(mModel.getContactPhone());
			exiuPhoneListDialog.initView(phonelist, BaseActivity.getMainColor());
		} else {
			ToastUtil.showShort(mActivity, "暂无联系方式");
		}
	}

	public void imExpter() {

		// Opens an IM session addressed by the "e_" prefix followed by the expert's user id.
		MsgPlugin.ImSupport("e_",
				"e_" + mModel.getUserId(),
				mModel.getUserId());

	}

	/**
	 * Shared save path. The clone is taken before saveToModel so a failed request can restore the
	 * pre-edit values. Example: in mode 2 an ordinary save sends isAddNew=true and
	 * isFinalStep=false; after the header submit both are true. In every other mode isFinalStep
	 * stays true.
	 */
	private ExiuEditView.OnEditFinishListener onEditFinishListener = new ExiuEditView.OnEditFinishListener() {
		@Override
		public void onEditFinish(Object data) {
			final ExpertViewModel clone = GsonHelper
					.clone((ExpertViewModel) m_ViewModel);
			saveToModel();
			boolean isAddNew = false;
			boolean isFinalStep = true;
			if (mEditMode == 0
					|| mEditMode == 2) {
				isAddNew = true;
			}
			if (mEditMode == 2)
				isFinalStep = isStoreAddDone;
			// In the expert terminal the record always belongs to the logged-in user, whatever
			// user id the model held.
			if (Const.getAPP() == TerminalSource.Android_Expert) {
				((ExpertViewModel) m_ViewModel).setUserId(Const.getUSER()
						.getUserId());
			}

			ExiuNetWorkFactory.getInstance().expertCreateOrUpdateStep(
					(ExpertViewModel) m_ViewModel,
					new ExiuCallBack<ExpertViewModel>() {
						@Override
						public void onSuccess(ExpertViewModel data) {
							// The server's copy replaces the local model; once it carries a user
							// name, the account field becomes read-only with the password masked.
							m_ViewModel = data;
							restoreFromModel();
							if (!TextUtils.isEmpty(data.getUserName())) {
								((ExiuStepCtrl) findViewById(R.id.id_userName))
										.setEditable(false);
								((ExiuStepCtrl) findViewById(R.id.id_userName))
										.setHidePassword(true);
							}

							// The final store-add step leaves the flow by popping back to the
							// login fragment and broadcasting a re-login.
							if (mEditMode == 2
									&& isStoreAddDone) {
								mFragment.popStack(AccountLoginFragment.class
										.getName());
								AccountLoginFragment.sendBroadcastReLogin();
							}

						}

						@Override
						public void onFailure(ErrorInfo errorInfo) {
							super.onFailure(errorInfo);
							// roll back to the state before the edit
							isStoreAddDone = false;
							m_ViewModel = clone;
							restoreFromModel();
						}
					}, isAddNew, isFinalStep);
		}
	};

	public void refreshView(ExpertViewModel viewModel) {
		m_ViewModel = viewModel;
		mModel = (ExpertViewModel) m_ViewModel;
		restoreFromModel();
	}

	/**
	 * When the account dialog opens, its check button asks the server whether the phone can join
	 * the model's store. A positive result reveals the dialog's save button and adopts the
	 * returned expert. A negative one hides that button and shows the server's message.
	 */
	private void setUserNameCtrlListener() {
		final ExiuStepCtrl userNameCtrl = (ExiuStepCtrl) findViewById(R.id.id_userName);
		userNameCtrl
				.setStepCtrlListener(new ExiuStepCtrl.ExiuStepCtrlListener() {

					@Override
					public void onStepCtrlDailogShow() {
						View dialogView = userNameCtrl.getDaialogView();
						final View saveBt = dialogView.findViewById(ExiuViewHeader1.RIGHT_BTN_ID);
						Button CheckBt = (Button) dialogView
								.findViewById(R.id.check_bt);
						final ExiuEditText contentEdit = (ExiuEditText) dialogView
								.findViewById(R.id.content);
						CheckBt.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CheckAddStoreExpertRequest request = new CheckAddStoreExpertRequest();
								request.setStoreId(mModel.getJoinedStoreId());
								request.setPhone(contentEdit.getText()
										.toString().trim());
								ExiuNetWorkFactory.getInstance()
										.checkAddStoreExpert(
												request,
												new ExiuCallBack() {
													@Override
													public void onSuccess(
															Object data) {
														CheckAddStoreExpertResponse response = (CheckAddStoreExpertResponse) data;
														if (response
																.getResults()) {
															ToastUtil
																	.showShort(
																			mActivity,
																			"校验成功,可以添加");
															saveBt.setVisibility(View.VISIBLE);
															// The returned expert carries no store data of its
															// own, so the current store id and name are copied
															// onto it before it replaces the model, is locked
															// and is saved.
															ExpertViewModel model = response
																	.getExpert();
															if (model != null) {
																model.setJoinedStoreId(mModel
																		.getJoinedStoreId());
																model.setJoinedStoreName(mModel
																		.getJoinedStoreName());
																m_ViewModel = model;
																mModel = (ExpertViewModel) m_ViewModel;
																restoreFromModel();
																lockUI();
																if (onEditFinishListener != null) {
																	onEditFinishListener
																			.onEditFinish(null);
																}
															}
														} else {
															saveBt.setVisibility(View.INVISIBLE);
															ToastUtil
																	.showShort(
																			mActivity,
																			response.getMessage());
														}
													}
												});
							}
						});
					}
				});
	}

	/**
	 * Both picture lists share one photo handler and one upload listener; each gets its own upload
	 * picture type so the server can tell portrait from credential images.
	 */
	private void initCtrlPicture() {
		ExiuPictureListControl mCtrlHead = (ExiuPictureListControl) findViewById(R.id.id_personalPics_linears);
		ExiuPictureListControl mCtrlHonor = (ExiuPictureListControl) findViewById(R.id.id_honorPics_linears);
		ExiuPhotoHandler handler = new ExiuPhotoHandler();
		UploadListener uploadListener = new UploadListener();
		mCtrlHead.initView(handler, 1);
		mCtrlHead.setPictureType(EnumUploadPicType.Expert);
		mCtrlHead.setUploadPicListener(uploadListener);
		mCtrlHonor.initView(handler, 4);
		mCtrlHonor.setPictureType(EnumUploadPicType.ExpertAuthen);
		mCtrlHonor.setUploadPicListener(uploadListener);
	}

	private class UploadListener implements
			ExiuPictureListControl.UploadPicListener {

		@Override
		public void onShowMenu() {
		}

		@Override
		public void doUpload(ExiuBitmap imgOK, String type) {
			PicStorage picStorage = (PicStorage) imgOK;
			picStorage.setType(type);
			ImageViewHelper.uploadPicStorage(picStorage,
					new ExiuCallBack<PicStorage>() {
						@Override
						public void onSuccess(PicStorage data) {
							ToastUtil.showShort(getContext(), "上传成功");
							// A successful upload triggers a save so the model stored on the
							// server includes the new picture.
							if (onEditFinishListener != null) {
								onEditFinishListener.onEditFinish(null);
							}
						}

						@Override
						public void onFailure(ErrorInfo errorInfo) {
							super.onFailure(errorInfo);
							ToastUtil.showShort(getContext(), "上传失败");
						}
					});
		}
	}

	private void initCtrlTechGrade() {
		ExiuSelectControl ctrl = (ExiuSelectControl) findViewById(R.id.expertGrade);
		ctrl.initView(Enums.getTechGradeListData(), "请选择技工等级");
	}

	private void initCtrlAddress() {
		ExiuSelectControl ctrl = (ExiuSelectControl) findViewById(R.id.longAddressCtrl);
		IExiuSelectView.SelectItemModel model = Area.getSelectModel3();
		model.setConvertForShow(new IExiuSelectView.SelectItemModel.IConvertForShow() {

			@Override
			public String convert(String result, List<String> detail) {
				// Strips the separators from the joined area path for display, e.g. "A,B,C" is
				// shown as "ABC".
				return result.replace(",", "");
			}
		});
		ctrl.initView(model, "请选择常住区域");
	}

	/**
	 * Builds the letter-indexed, multi-select brand picker from the car codes in the local
	 * database; each row loads its brand icon with a placeholder drawable.
	 */
	private void initCtrlCarCodes() {
		List<CarCode> list = DBHelper.queryCarCodes();
		IExiuSelectView.SelectItemModel selectItemModel = new IExiuSelectView.SelectItemModel();
		List<IExiuSelectView.SelectItemModel> childList = new ArrayList<IExiuSelectView.SelectItemModel>();
		for (int i = 0; i < list.size(); i++) {
			CarCode carCode = list.get(i);
			IExiuSelectView.SelectItemModel m = new IExiuSelectView.SelectItemModel();
			m.setFirstLetter(carCode.getCodeFirstLetter());
			m.setNode(carCode.getName());
			m.setHot(carCode.isHot());
			m.setIconUrl(carCode.getBrandPicUrl());
			m.setShowIconListener(new IExiuSelectView.SelectItemModel.ShowIconListener() {

				@Override
				public void showIcon(ImageView imageView, String path) {
					ImageViewHelper.displayImage(imageView, path,
							R.drawable.qc_unupload);
				}
			});
			childList.add(m);
		}
		selectItemModel.setiExiuSelectViewClass(ExiuLetterListView.class);
		selectItemModel.setChildList(childList);
		selectItemModel.setMulti(true);
		selectItemModel.setHeadTitle("品牌选择");
		selectItemModel.setHeaderColor(BaseActivity.getMainColor());
		ExiuMultiSelectCtrl ctrl = (ExiuMultiSelectCtrl) findViewById(R.id.btn_brand_add);
		ctrl.initView(selectItemModel);
	}

	private void initCtrlSkills() {
		ExiuMultiSelectCtrl ctrl = (ExiuMultiSelectCtrl) findViewById(R.id.skill_add);
		ctrl.initView(Enums.getSkillListData());
	}

	public void doCommit() {
		if (validateInput())
			onEditFinishListener.onEditFinish(null);
	}

	/**
	 * The keys match m_ViewMap; doValidate returns an empty string when every field passes,
	 * otherwise a message that is shown as a toast while the save is skipped.
	 */
	private boolean validateInput() {
		List<String> valList = new ArrayList<String>();
		valList.add("userNameAndPassword");
		valList.add("joinedStoreName");
		valList.add("realName");
		valList.add("homeTown");
		valList.add("sltTechGrade");
		valList.add("sltAddress");
		valList.add("workStartYears");
		valList.add("workYears4S");
		valList.add("sltGoodBrands");
		valList.add("sltGoodSkills");
		String result = doValidate(valList);
		boolean valid = true;
		if (!StringUtils.isEmpty(result)) {
			ToastUtil.showShort(getContext(), result);
			valid = false;
		}
		return valid;
	}

	/**
	 * In the expert, car-owner and store terminals the account block is hidden; mode 5 also hides
	 * the header, portrait and name, and the store row disappears when no store name or id is set.
	 */
	private void changeUI() {
		if (Const.getAPP() == TerminalSource.Android_Expert
				|| Const.getAPP() == TerminalSource.Android_CarOwner
				|| Const.getAPP() == TerminalSource.Android_Store) {
			findViewById(R.id.exp_layout_account_info).setVisibility(View.GONE);
			if (mEditMode == 5) {
				findViewById(R.id.header_expert).setVisibility(View.GONE);
				findViewById(R.id.exp_layout_portrait).setVisibility(
						View.GONE);
				findViewById(R.id.exp_layout_name).setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(mModel.getJoinedStoreName())
					|| mModel.getJoinedStoreId() == null) {
				findViewById(R.id.id_ownStoreName_layout).setVisibility(
						View.GONE);
			}
		}
		// The phone and IM buttons appear only in the car-owner terminal; mode 5 turns off editing
		// for the whole form.
		findViewById(R.id.phone_im).setVisibility(
				Const.getAPP() == TerminalSource.Android_CarOwner ? View.VISIBLE
						: View.GONE);
		setEditable(mEditMode != 5);
	}

	private void lockUI() {
		// The store name is never editable here; it comes from the model or from the phone check.
		ExiuStepCtrl storeName = (ExiuStepCtrl) findViewById(R.id.id_ownStoreName);
		storeName.setEditable(false);
		// A non-null user id means the expert already exists, so the account field is locked with
		// its password masked.
		boolean isPersist = mModel.getUserId() == null ? false : true;
		if (isPersist) {
			((ExiuStepCtrl) findViewById(R.id.id_userName)).setEditable(false);
			((ExiuStepCtrl) findViewById(R.id.id_userName))
					.setHidePassword(true);
		}
	}

}
