/*
 * Shows a form for creating, editing or only viewing an auto-parts store record held in an
 * AcrStoreViewModel. The constructor ties model keys to view ids and button ids to the public
 * methods doCommit, doDelete and doClaim. doAfterViewReady then builds the header, the
 * business-category and market selectors and the picture controls, fills the views from the model
 * and sets the form up for the edit mode. Each edit-finish saves the views into the model and
 * sends it to the server as one create-or-update step. If that step fails, the views are restored
 * from a snapshot taken before the save.
 */
package com.ixradex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ixradex.Const;
import com.ixradex.LoginInfo;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuEditText;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuLetterListView;
import com.ixradex.component.ExiuListSelectView;
import com.ixradex.component.ExiuMultiSelectView;
import com.ixradex.component.ExiuPictureListControl;
import com.ixradex.component.ExiuSelectControl;
import com.ixradex.component.ExiuSelectControl2;
import com.ixradex.component.ExiuStepCtrl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.component.utils.DialogUtil;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.StringUtils;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.AcrProductCategory;
import com.ixradex.database.table.AcrStoreType;
import com.ixradex.database.table.CarCode;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.account.AccountLoginFragment;
import com.ixradex.fragment.data.IDataConst;
import com.ixradex.model.acrmarket.QueryMarketRequest;
import com.ixradex.model.acrstore.AcrStoreViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.clientresource.MarketViewModel;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.store.viewmodel.CheckAccountRequest;
import com.ixradex.model.store.viewmodel.CheckAccountResponse;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.netutils.GsonHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.dialog.StoreComplainDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class ExiuDataAutoPartsDetailView extends PictureProcessView implements
		IDataConst {

	private BaseFragment mFragment;
	/**
	 * Modes used here: 0 and 2 send steps as additions, 1 edits, 2 also submits for review from
	 * the header, and 3 is view-only with a claim or appeal button.
	 */
	private int mEditMode;
	private BaseFragment.IProcessDone mDone;
	private BaseActivity mActivity;
	/**
	 * Points to the same object as m_ViewModel. Every place that reassigns m_ViewModel also
	 * reassigns this field so the two stay in step.
	 */
	private AcrStoreViewModel mModel;
	/**
	 * Null until a market query returns at least one market. It is used to map a chosen market
	 * name back to its id.
	 */
	private List<MarketViewModel> mMarketViewModels;
	/**
	 * Set true only by the mode-2 header submit button and reset on any failed step. It decides
	 * whether a mode-2 step is final.
	 */
	private boolean isStoreAddDone=false;

	public ExiuDataAutoPartsDetailView(Context context, BaseFragment fragment,
			int editMode, BaseFragment.IProcessDone done) {
		super(context);
		mActivity = (BaseActivity) context;
		mFragment = fragment;
		mEditMode = editMode;
		mDone = done;

		m_ViewMap.put("userNameAndPassword", R.id.id_userName);
		m_ViewMap.put("name", R.id.id_storeName);
		m_ViewMap.put("baiDuDataCtrl", R.id.selectmack);
		m_ViewMap.put("contact", R.id.id_contact);
		m_ViewMap.put("contactTel", R.id.id_tel_list_region);
		m_ViewMap.put("contactMobile", R.id.id_mobile_list_region);
		m_ViewMap.put("openTime", R.id.id_clock);
		m_ViewMap.put("acrMarketName", R.id.etpartsindustry);
		m_ViewMap.put("mainCategoryDesc", R.id.id_mainFeatures);
		m_ViewMap.put("sltMainBusiness", R.id.mainBusinessView);
		m_ViewMap.put("sltSecondBusiness", R.id.otherBusinessView);

		m_ViewMap.put("businessLicencesForCtrl", R.id.id_business_linears);
		m_ViewMap.put("ownerIdentityForCtrl", R.id.id_personal_linears);
		m_ViewMap.put("storePicsForCtrl", R.id.id_storePics_linears);

		m_BtnlistnerMap.put(R.id.id_save, "doCommit");
		m_BtnlistnerMap.put(R.id.id_delete, "doDelete");
		m_BtnlistnerMap.put(R.id.store_bt_claim, "doClaim");
	}

	private ExiuEditView.OnEditFinishListener onEditFinishListener = new ExiuEditView.OnEditFinishListener() {

		@Override
		public void onEditFinish(Object tag) {
			// The snapshot must be taken before saveToModel overwrites the model, because
			// onFailure puts it back into both model references.
			final AcrStoreViewModel clone = GsonHelper
					.clone((AcrStoreViewModel) m_ViewModel);
			saveToModel();
			if (tag != null) {
				// The tag is assumed to be an Integer or null. A tag of 7 re-queries markets using
				// the coordinates that were just saved into the model.
				int value = (Integer) tag;
				if (value == 7) {
					// 查询当前位置的汽配业带信息
					quertAcrMarket(mModel.getLatitude(), mModel.getLongitude());
				}
			}
			// Worked cases: mode 1 gives isAdd=false and isFinal=true. A field edit in mode 2
			// gives true and false. After the mode-2 header submit it gives true and true.
			boolean isAdd = false;
			boolean isFinal = true;
			if (mEditMode == 2 || mEditMode == 0) {
				isAdd = true;
			}
			if (mEditMode == 2) {
				isFinal = isStoreAddDone;
			}
			
			// The collector id or owner id is rewritten on every send, so a value restored from
			// the server or the snapshot never overrides the logged-in identity.
			if (Const.getAPP()==TerminalSource.Android_DataCollect) {
				// 重新赋值数据采集人id
				((AcrStoreViewModel) m_ViewModel).setDataTypistId(LoginInfo.getClientDataInfo().getDataTypistId());
			}
			if (Const.getAPP()==TerminalSource.Android_Store) {
				// 重新赋值店主id
				((AcrStoreViewModel) m_ViewModel).setStoreOwnerId(Const.getUSER().getUserId());
			}	
			
			ExiuNetWorkFactory.getInstance().acrStoreCreateOrUpdateStep(
					(AcrStoreViewModel) m_ViewModel,
					new ExiuCallBack<AcrStoreViewModel>() {

						@Override
						public void onSuccess(AcrStoreViewModel result) {
							if (result == null) {
								// A null result goes through onFailure so the pre-save snapshot is
								// restored, just as for a real error.
								onFailure(null);
								return;
							}
							// The server's copy replaces the local model, so later steps carry
							// whatever the server filled in.
							m_ViewModel = result;
							mModel = result;
							restoreFromModel();
							//店铺创建完成屏蔽店主账号
							if (!TextUtils.isEmpty(mModel.getUserName())) {
								ExiuStepCtrl step = (ExiuStepCtrl) findViewById(R.id.id_userName);
								step.setEditable(false);
								step.setHidePassword(true);
							}
							// Only the final mode-2 submit leaves the form. It returns to the
							// login screen, broadcasts a re-login and reports success.
							if (mEditMode == 2 && isStoreAddDone) {
								// 店铺提交完成后，处理界面跳转事宜
								mFragment.popStack(AccountLoginFragment.class
										.getName());
								AccountLoginFragment.sendBroadcastReLogin();
								doCallback(true);
							}

						}

						@Override
						public void onFailure(ErrorInfo errorInfo) {
							super.onFailure(errorInfo);
							// Resetting here means the next ordinary field edit is not sent as a
							// final submit.
							isStoreAddDone = false;
							m_ViewModel = clone;
							mModel = clone;
							restoreFromModel();
						}
					}, isAdd,isFinal);

		}
	};

	@Override
	public void doAfterViewReady() {
		mModel = (AcrStoreViewModel) m_ViewModel;
		
		// In mode 2 the header's right button validates the input, then sets isStoreAddDone before
		// sending, so that step goes out with isFinal true. The other modes get a back-only
		// header.
		if(mEditMode == 2){
			ExiuViewHeader1 header1 = (ExiuViewHeader1) findViewById(R.id.header_auto);
			header1.initView("商家编辑", "提交审核", 1, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getId() == ExiuViewHeader1.BACK_ID) {
						mFragment.popStack();
					} else if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID) {
						if (!validateInput())
							return;
						isStoreAddDone = true;
						if (onEditFinishListener != null) {
							onEditFinishListener.onEditFinish(null);
						}
					}
				}
			},BaseActivity.getMainColor());
		}else{
			ExiuViewHeader1 header1 = (ExiuViewHeader1) findViewById(R.id.header_auto);
			header1.initView("商家编辑",0, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getId() == ExiuViewHeader1.BACK_ID) {
						mFragment.popStack();
					} 
				}
			},BaseActivity.getMainColor());
		}
		
		setUserNameCtrlListener();
		ExiuTextViewMultiLineControl mobileView = (ExiuTextViewMultiLineControl) findViewById(R.id.id_mobile_list_region);
		mobileView.initview("添加手机号", BaseActivity.getMainColor(), 3, "手  机  号", "添加手机号");
		ExiuTextViewMultiLineControl telView = (ExiuTextViewMultiLineControl) findViewById(R.id.id_tel_list_region);
		telView.initview("添加固定电话", BaseActivity.getMainColor(), 3, "固定电话", "添加固定电话");

		final ExiuStepCtrl ctrl1 = (ExiuStepCtrl) findViewById(R.id.selectmack);
		
		// 经营分类选择控件
		final ExiuSelectControl2 mainBussCtrl = (ExiuSelectControl2) findViewById(R.id.mainBusinessView);
		final ExiuSelectControl2 subBussCtrl = (ExiuSelectControl2) findViewById(R.id.otherBusinessView);
		// 初始化经营分类
		mainBussCtrl.initView(getBussData());
		subBussCtrl.initView(getBussData());

		// 汽配业带
		final ExiuSelectControl ctrl2 = (ExiuSelectControl) findViewById(R.id.etpartsindustry);
		// The market list is only filled after quertAcrMarket succeeds. selectStart explains why
		// the list may be missing or empty.
		ctrl2.setCtrlSelectDone(new ExiuSelectControl.ICtrlSelectDone() {
			@Override
			public void selectStart() {
				// 判断当前地址的业带选项，如果没有，提示没有找到
				if (mMarketViewModels == null) {
					ToastUtil.showShort(getContext(), "请在地图标注位置");
				} else if (mMarketViewModels.isEmpty()) {
					ToastUtil.showShort(getContext(), "没有找到该地区汽配产业带");
				}
			}

			@Override
			public void selectDone(boolean confirm) {
				// The chosen text is matched to a market by its name. If several markets share a
				// name, the last match sets the id.
				if (!confirm || mMarketViewModels == null) {
					return;
				}
				for (MarketViewModel marketViewModel : mMarketViewModels) {
					if (marketViewModel.getName().equals(ctrl2.getInputValue())) {
						mModel.setAcrMarketId(marketViewModel.getAcrMarketId());
					}
				}
			}
		});

		// Does nothing when either coordinate is null. A later edit-finish with tag 7 can trigger
		// the query again.
		quertAcrMarket(mModel.getLatitude(), mModel.getLongitude());
		// 初始化图片上传控制view
		initPictureListCtrl();
		registerBtnListener();
		// Views are filled before changeUI so that changeUI reads the same model values the user
		// sees.
		restoreFromModel();
		changeUI();
		setOnEditFinishListener(onEditFinishListener);
	}

	/**
	 * Deletes only after the user confirms. The server result is cast to Boolean, and only true
	 * closes the form.
	 */
	public void doDelete() {
		DialogUtil.showDialog(mActivity, "确认删除吗？",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						ExiuNetWorkFactory.getInstance().deleteAcrStore(
								mModel.getAcrStoreId(), new ExiuCallBack() {

									@Override
									public void onSuccess(Object result) {
										boolean bol = (Boolean) result;
										if (bol) {
											ToastUtil.showShort(mActivity, "删除成功");
											mFragment.popStack();
										} else {
											ToastUtil.showShort(mActivity, "删除失败");
										}
									}
								});
					}
				});
	}

	public void doClaim() {
	
		if(mModel.getStoreOwnerId() == null ){  // 申领流程
			StoreComplainDialog claimDialog = new StoreComplainDialog(getContext(), 3, mModel,mFragment);
			claimDialog.show();
		}else {  // 申诉流程
			StoreComplainDialog claimDialog = new StoreComplainDialog(getContext(), 2, mModel,mFragment);
			claimDialog.show();
		}
	}

	/**
	 * When the account dialog opens, its check button is wired to ask the server whether the
	 * entered name is free. The dialog's save button is shown only after a positive answer.
	 */
	private void setUserNameCtrlListener() {
		final ExiuStepCtrl userNameCtrl = (ExiuStepCtrl) findViewById(R.id.id_userName);
		userNameCtrl
				.setStepCtrlListener(new ExiuStepCtrl.ExiuStepCtrlListener() {
					@Override
					public void onStepCtrlDailogShow() {
						View view = userNameCtrl.getDaialogView();
						final View saveBt = view.findViewById(ExiuViewHeader1.RIGHT_BTN_ID);
						Button CheckBt = (Button) view
								.findViewById(R.id.check_bt);
						final ExiuEditText contentEdit = (ExiuEditText) view
								.findViewById(R.id.content);
						CheckBt.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								CheckAccountRequest request = new CheckAccountRequest();
								// Surrounding whitespace is trimmed, so the name checked is the
								// trimmed text.
								request.setUserName(contentEdit.getText()
										.toString().trim());
								ExiuNetWorkFactory.getInstance()
										.acrStoreCheckStoreAccount(
												request,
												new ExiuCallBack<CheckAccountResponse>() {
													@Override
													public void onSuccess(
															CheckAccountResponse result) {
														String msg;
														if (result.getResult()) {
															msg = "该号码可以使用";
															saveBt.setVisibility(View.VISIBLE);
														} else {
															if (StringUtils
																	.isEmpty(result
																			.getMessage())) {
																// Falls back to a generic failure text when the
																// server gives no message.
																msg = "验证失败";
															} else {
																msg = result
																		.getMessage();
															}
															// INVISIBLE rather than GONE keeps the header layout
															// unchanged while the save button is blocked.
															saveBt.setVisibility(View.INVISIBLE);
														}
														ToastUtil.showShort(
																getContext(),
																msg);
													}
												});
							}
						});
					}
				});
	}

	/**
	 * Turns a stored selection into display text and fills detail with the leaf names. Example:
	 * "A,x;A,y" splits on ";" into "A,x" and "A,y". The prefix is "A", then each segment adds its
	 * last comma part, giving "A - x,y" and detail [x, y]. Input without a comma is returned
	 * unchanged, with detail left empty. result must not be null.
	 */
	private IExiuSelectView.SelectItemModel.IConvertForShow convertForShow = new IExiuSelectView.SelectItemModel.IConvertForShow() {
		@Override
		public String convert(String result, List<String> detail) {
			StringBuffer str_buff = new StringBuffer();
			detail.clear();
			if (result.contains(",")) {
				String[] all = result.split(";");
				str_buff.append(all[0].substring(0, all[0].indexOf(",")));
				str_buff.append(" - ");
				int size = all.length;
				for (int i = 0; i < size; i++) {
					String[] childs = all[i].split(",");
					String temp = childs[childs.length - 1];
					// Empty leaf names are left out of both the text and detail.
					if (!StringUtils.isEmpty(temp)) {
						detail.add(temp);
						str_buff.append(temp);
						if (i != all.length - 1) {
							str_buff.append(",");
						}
					}
				}
			} else {
				str_buff.append(result);
			}
			return str_buff.toString();
		}
	};

	/**
	 * Builds a single-select root with one child per store type read from the database. Types 1
	 * and 5 open a letter-indexed car-code list, type 3 opens a multi-select product-category
	 * tree, types 2 and 4 are plain labels, and any other id uses its database name.
	 */
	private IExiuSelectView.SelectItemModel getBussData() {
		IExiuSelectView.SelectItemModel root = new IExiuSelectView.SelectItemModel();
		List<AcrStoreType> actStoreTypeList = DBHelper.queryAcrStoreTypes();

		List<IExiuSelectView.SelectItemModel> childListModel = new ArrayList<>();
		for (AcrStoreType acrStoreType : actStoreTypeList) {
			IExiuSelectView.SelectItemModel temp = new IExiuSelectView.SelectItemModel();
			switch (acrStoreType.getStoreTypeId()) {
			case 1:
				temp = CarCode.setSelectmodel(DBHelper.queryCarCodes(), 2);
				temp.setiExiuSelectViewClass(ExiuLetterListView.class);
				temp.setNode("全车件");
				break;

			case 2:
				temp.setNode("汽保工具");
				break;
			case 3:
				temp = AcrProductCategory.getProductCategoryModel();
				temp.setiExiuSelectViewClass(ExiuMultiSelectView.class);
				temp.setNode("易损件");
				temp.setHeadTitle("易损件分类");
				temp.setMulti(true);
				break;
			case 4:
				temp.setNode("装饰用品");
				break;
			case 5:
				temp = CarCode.setSelectmodel(DBHelper.queryCarCodes(), 2);
				temp.setiExiuSelectViewClass(ExiuLetterListView.class);
				temp.setNode("拆车件");
				break;
			default:
				temp.setNode(acrStoreType.getName());
				break;
			}
			// Every child, whether newly built or returned by a factory, gets the root as its
			// parent so the selector can walk back up.
			temp.setParentModel(root);

			childListModel.add(temp);
		}
		root.setiExiuSelectViewClass(ExiuListSelectView.class);
		root.setMulti(false);
		root.setConvertForShow(convertForShow);
		root.setChildList(childListModel);
		root.setHeaderColor(BaseActivity.getMainColor());
		root.setHeadTitle("配件商分类");
		return root;
	}

	/**
	 * 初始化图片上传
	 */
	private void initPictureListCtrl() {
		ExiuPictureListControl mBusinessCtrl = (ExiuPictureListControl) findViewById(R.id.id_business_linears);
		ExiuPictureListControl mPersonalCtrl = (ExiuPictureListControl) findViewById(R.id.id_personal_linears);
		ExiuPictureListControl mStorePicsCtrl = (ExiuPictureListControl) findViewById(R.id.id_storePics_linears);
		// All three controls share one photo handler and one upload listener. Store pictures use a
		// different picture type from the two certificate controls.
		ExiuPhotoHandler photoHandler = new ExiuPhotoHandler();
		/** 图片监听 */
		UploadListener uploadListener = new UploadListener();
		/** 图片初始化 */
		mBusinessCtrl.initView(photoHandler, 1);
		mBusinessCtrl.setPictureType(EnumUploadPicType.AutoParts_StoreAuthen);
		mBusinessCtrl.setUploadPicListener(uploadListener);
		mPersonalCtrl.initView(photoHandler, 1);
		mPersonalCtrl.setPictureType(EnumUploadPicType.AutoParts_StoreAuthen);
		mPersonalCtrl.setUploadPicListener(uploadListener);
		mStorePicsCtrl.initView(photoHandler, 20);
		mStorePicsCtrl.setPictureType(EnumUploadPicType.AutoParts_Store);
		mStorePicsCtrl.setUploadPicListener(uploadListener);
	}
	
	/**
	 * In mode 2 this sends a non-final step unless the header submit has already set
	 * isStoreAddDone.
	 */
	public void doCommit() {
		if (validateInput())
			onEditFinishListener.onEditFinish(null);
	}

	/**
	 * doValidate gets the keys to skip and returns an error text, where empty means valid. The
	 * account key is checked only in modes 2 and 3, and four other keys are always skipped.
	 */
	private boolean validateInput() {
		List<String> ignoreKeys = new ArrayList<String>();
		if(mEditMode != 2 && mEditMode !=3){
			ignoreKeys.add("userNameAndPassword");
		}
		ignoreKeys.add("sltMainBusiness");
		ignoreKeys.add("name");
		ignoreKeys.add("contact");
		ignoreKeys.add("storePicsForCtrl");
		
		String error = doValidate(ignoreKeys);
		if (!StringUtils.isEmpty(error)) {
			ToastUtil.showShort(getContext(), error);
			return false;
		}

		return true;
	}

	/**
	 * A false argument does nothing. mDone is optional.
	 */
	private void doCallback(boolean success) {
		if (success) {
			ToastUtil.showShort(mActivity, "提交成功");
			if (mDone != null) {
				mDone.done(true, null);
			}
		}
	}

	private class UploadListener implements
			ExiuPictureListControl.UploadPicListener {

		@Override
		public void onShowMenu() {

		}

		@Override
		public void doUpload(ExiuBitmap exiuBitmap, String pictureType) {
			ToastUtil.showShort(getContext(), "上传图片中，请稍候...");
			// Assumes every bitmap handed to the listener is a PicStorage. The control's picture
			// type is stamped on before upload.
			PicStorage p = (PicStorage) exiuBitmap;
			p.setType(pictureType);
			ImageViewHelper.uploadPicStorage(p,
					new ExiuCallBack<PicStorage>() {
						@Override
						public void onSuccess(PicStorage result) {
							ToastUtil.showShort(getContext(), "上传成功");
							// A successful upload triggers a full edit-finish, so the current form
							// is sent to the server as another step.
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

	/**
	 * Null coordinates skip the request. A null or empty reply keeps the previous list and control
	 * unchanged.
	 */
	private void quertAcrMarket(Double lat, Double lon) {
		if (lat == null || lon == null) {
			return;
		}
		QueryMarketRequest request = new QueryMarketRequest();
		request.setLatitude(lat);
		request.setLongitude(lon);
		ExiuNetWorkFactory.getInstance().acrMarketQuery(request,
				new ExiuCallBack<List<MarketViewModel>>() {
					@Override
					public void onSuccess(List<MarketViewModel> result) {
						if (result == null || result.isEmpty()) {
							return;
						}
						mMarketViewModels = result;
						IExiuSelectView.SelectItemModel acrMarketSelect = new IExiuSelectView.SelectItemModel();
						List<IExiuSelectView.SelectItemModel> temp = new ArrayList<>();
						for (int i = 0; i < result.size(); i++) {
							IExiuSelectView.SelectItemModel item = new IExiuSelectView.SelectItemModel();
							item.setNode(result.get(i).getName());
							temp.add(item);
						}
						acrMarketSelect.setiExiuSelectViewClass(ExiuListSelectView.class);
						acrMarketSelect.setChildList(temp);
						acrMarketSelect.setMulti(false);
						acrMarketSelect.setHeadTitle("汽配产业带");
						acrMarketSelect.setHeaderColor(BaseActivity.getMainColor());
						ExiuSelectControl ctrl = (ExiuSelectControl) findViewById(R.id.etpartsindustry);
						// initView replaces the control's choices, so only the market name is
						// restored afterwards to show the model's saved market in the new list.
						ctrl.initView(acrMarketSelect, "请选择汽配产业带");
						List<String> temp2 = new ArrayList<>();
						temp2.add("acrMarketName");
						restoreFromModel(temp2);
					}
				});
	}

	private void changeUI() {
		// The data-collection app hides delete. The store app also hides the password area.
		if (Const.getAPP() == TerminalSource.Android_DataCollect) {
			findViewById(R.id.id_delete).setVisibility(View.GONE);
		} else if (Const.getAPP() == TerminalSource.Android_AcrStore) {
			findViewById(R.id.cus_acrstore_actpwd).setVisibility(View.GONE);
			findViewById(R.id.id_delete).setVisibility(View.GONE);
		}

		switch (mEditMode) {
		case 1: // 编辑
			if (!TextUtils.isEmpty(mModel.getUserName())) {
				((ExiuStepCtrl) findViewById(R.id.id_userName)).setEditable(false);
				((ExiuStepCtrl) findViewById(R.id.id_userName)).setHidePassword(true);
			}
			break;
		case 2: // 编辑并提交审核
		
			break;
		case 3: // 仅仅查看
			// Mode 3 makes the form read-only and shows the claim button. Its label depends on
			// whether the store already has an owner, which matches the dialog type doClaim opens.
			setEditable(false);
			ExiuViewHeader1 header = (ExiuViewHeader1) findViewById(R.id.header_store);
			Button clainBt = (Button) findViewById(R.id.store_bt_claim);
			clainBt.setVisibility(View.VISIBLE);
			
				if (mModel.getStoreOwnerId() == null
						) {
					clainBt.setText("这是我的店铺"+"     "+"我要领取");
				} else {
					clainBt.setText("这是我的店铺"+"     "+"我要申诉");
				}
			break;
		default:
			break;
		}
	}
}
