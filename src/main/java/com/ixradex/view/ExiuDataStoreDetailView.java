/*
 * Builds and drives a store-editing form that binds StoreViewModel fields to views, sets up
 * category, brand and picture controls, and sends the edited model to the server through
 * storeCreateOrUpdateStep. doAfterViewReady casts the model and sets up the header for the edit
 * mode. It then initialises every control, fills them from the model, and adjusts what is visible.
 * Saving goes through onEditFinishListener, which clones the model before saveToModel so that a
 * failed request can roll the form back. Successful picture uploads trigger the same save. The
 * flag isStoreAddDone is set by the mode-2 submit button and decides whether a save is the final
 * step and whether navigation follows it.
 */
package com.ixradex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixradex.Const;
import com.ixradex.LoginInfo;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuEditText;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuLetterListView;
import com.ixradex.component.ExiuMultiSelectCtrl;
import com.ixradex.component.ExiuPictureListControl;
import com.ixradex.component.ExiuSelectControl;
import com.ixradex.component.ExiuStepCtrl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuSelectView.SelectItemModel;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.component.utils.DialogUtil;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.StringUtils;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.CarCode;
import com.ixradex.database.table.StoreCategory;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.account.AccountLoginFragment;
import com.ixradex.fragment.data.IDataConst;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.model.store.viewmodel.CheckAccountRequest;
import com.ixradex.model.store.viewmodel.CheckAccountResponse;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.netutils.GsonHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.dialog.StoreComplainDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("UseSparseArrays") public class ExiuDataStoreDetailView extends PictureProcessView implements IDataConst
{
	/**
	 * The code reads modes 0 to 3. Modes 0 and 2 save as a new store. Mode 1 locks an existing
	 * user name. Mode 2 adds a submit button to the header. Mode 3 makes the form read-only and
	 * offers the claim button.
	 */
	private int mEditMode;
	private BaseFragment mFragment;
	private BaseFragment.IProcessDone mDone;
	private BaseActivity mActivity;
	private StoreViewModel mModel;
	/**
	 * Becomes true only after the mode-2 header submit passes validation, and is reset on a failed
	 * save. While it is false in mode 2, saves are sent as non-final steps.
	 */
	private boolean isStoreAddDone=false;

	public ExiuDataStoreDetailView(Context context,BaseFragment fragment,int editmode,BaseFragment.IProcessDone done)
	{
		super(context);
		// The context must be a BaseActivity, or this cast throws ClassCastException.
		mActivity = (BaseActivity)context;
		mFragment = fragment;
		mEditMode = editmode;
		mDone = done;

		// map model fields to views
		m_ViewMap.put("userNameAndPassword", R.id.id_userName);
		m_ViewMap.put("name", R.id.id_storeName);
		m_ViewMap.put("baiDuDataCtrl", R.id.selectmack);
    	m_ViewMap.put("contact", R.id.id_contact);
		m_ViewMap.put("contactTel", R.id.id_tel_list_region);
		m_ViewMap.put("contactMobile",R.id.id_mobile_list_region);
		m_ViewMap.put("mainFeatures", R.id.id_mainFeatures);
    	m_ViewMap.put("openTime", R.id.id_clock);
    	m_ViewMap.put("storeLabels", R.id.label_ctrl);
    	m_ViewMap.put("sltCategory",R.id.ids_StoreMainBusiness);
    	m_ViewMap.put("sltSecCategory", R.id.ids_storeSecBusiness);
    	m_ViewMap.put("sltSpecialBrands",R.id.selectcontrol);
    	m_ViewMap.put("businessLicencesForCtrl",R.id.id_business_linears);
    	m_ViewMap.put("ownerIdentityForCtrl", R.id.id_personal_linears);
    	m_ViewMap.put("storePicsForCtrl", R.id.id_storePics_linears);
    	
    	// The strings match the public methods doCommit, doDelete and doClaim below, so renaming a
    	// method without updating its string breaks the pairing.
    	m_BtnlistnerMap.put(R.id.id_save, "doCommit");
    	m_BtnlistnerMap.put(R.id.id_delete, "doDelete");
    	m_BtnlistnerMap.put(R.id.store_bt_claim, "doClaim");
	}

	@Override
	protected void doAfterViewReady()
	{
		// mModel keeps this instance. Later successful saves assign a new object to m_ViewModel
		// without updating mModel, so mModel still refers to the model loaded here.
		mModel = (StoreViewModel)m_ViewModel;

		//Header
		if(mEditMode==2)
		{
			// The mode-2 header has a right button. It validates first, then sets isStoreAddDone
			// before saving, so that save is sent as the final step and its success pops back to
			// the login screen.
			ExiuViewHeader1 header=(ExiuViewHeader1) findViewById(R.id.header_store);
			header.initView("商家编辑", "提交审核", 1, new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if (v.getId() == ExiuViewHeader1.BACK_ID ) {
						mFragment.popStack();
					}
					else if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID) {
						if(!validateInput())
							return;
						isStoreAddDone=true;
						if(onEditFinishListener!=null){
							onEditFinishListener.onEditFinish(null);
						}
					}
				}
			},BaseActivity.getMainColor());
		}
		else
		{
			ExiuViewHeader1 header=(ExiuViewHeader1) findViewById(R.id.header_store);
			// In the other modes the header offers only the back button, so saving goes through
			// the id_save button.
			header.initView("商家编辑", 0, new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if (v.getId() == ExiuViewHeader1.BACK_ID ) {
						mFragment.popStack();
					}
				}
			},BaseActivity.getMainColor());
		}
		setUserNameCtrlListener();
		ExiuTextViewMultiLineControl control=(ExiuTextViewMultiLineControl) findViewById(R.id.id_mobile_list_region);
		control.initview("添加手机号",BaseActivity.getMainColor(), 3,"手  机  号","添加手机号");
		ExiuTextViewMultiLineControl control1=(ExiuTextViewMultiLineControl) findViewById(R.id.id_tel_list_region);
		control1.initview("添加固定电话",BaseActivity.getMainColor(), 3,"固定电话","添加固定电话");
		// Controls must be initialised before restoreFromModel so that their choice data exists
		// when values are written into them. showOrHideSpecial runs after the restore so the brand
		// control reflects the restored categories, and changeUI runs last so its visibility and
		// editability settings are not undone.
		initMainBusCtrl();
		initSecBusCtrl();
		initSpecialBrandCtrl();
		initPictureListCtrl();
		registerBtnListener();
		restoreFromModel();
		showOrHideSpecial();
		changeUI();

		// Set EditFinish Listener
		this.setOnEditFinishListener(onEditFinishListener);
	}
	
	public void doDelete()
	{
		// After confirmation the store is deleted by id. The callback casts the result to Boolean
		// and pops the fragment only on true.
		DialogUtil.showDialog(mActivity, "确认删除吗？", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				ExiuNetWorkFactory.getInstance().deleteStore(((StoreViewModel) m_ViewModel).getStoreId(), new ExiuCallBack()
				{
					@Override
					public void onSuccess(Object result) 
					{
						boolean bol = (Boolean)result;
						if(bol)
						{
							ToastUtil.showShort(mActivity,"删除成功");
							mFragment.popStack();
						}
						else
						{
							ToastUtil.showShort(mActivity,"删除失败");
						}
					}
				});
			}
		});  
	}
	public void doClaim(){
		// Dialog type 1 is used when the store has no owner and type 0 when it has one. This
		// matches the claim and appeal labels that changeUI puts on the same button in mode 3.
		if(mModel.getStoreOwnerId()==null){
			StoreComplainDialog dialog=new StoreComplainDialog(getContext(), 1, mModel, mFragment);
			dialog.show();
		}else{
			StoreComplainDialog dialog=new StoreComplainDialog(getContext(), 0, mModel, mFragment);
			dialog.show();
		}
	}

	private void setUserNameCtrlListener() 
	{
		// Each time the user-name dialog opens, its check button asks the server whether the
		// trimmed name can be used. The dialog's save button is shown only when the answer is
		// true, which keeps an unchecked or rejected name from being saved.
		final ExiuStepCtrl userNameCtrl = (ExiuStepCtrl)findViewById(R.id.id_userName);
		userNameCtrl.setStepCtrlListener(new ExiuStepCtrl.ExiuStepCtrlListener() {

			@Override
			public void onStepCtrlDailogShow() {
				View dialogView = userNameCtrl.getDaialogView();
				final View saveBt = dialogView.findViewById(ExiuViewHeader1.RIGHT_BTN_ID);
				Button CheckBt = (Button)dialogView.findViewById(R.id.check_bt);
				final ExiuEditText contentEdit = (ExiuEditText)dialogView.findViewById(R.id.content);
				CheckBt.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						CheckAccountRequest request = new CheckAccountRequest();
						request.setUserName(contentEdit.getText().toString().trim());
						ExiuNetWorkFactory.getInstance().storeCheckStoreAccount(request, new ExiuCallBack<CheckAccountResponse>()
						{
							@Override
							public void onSuccess(CheckAccountResponse result) {
								String msg = "";
								if(result.getResult())
								{
									msg = "该号码可以使用";
									saveBt.setVisibility(View.VISIBLE);
								}
								else
								{
									// When the server rejects the name without a message, a
									// generic failure text is shown instead.
									if(StringUtils.isEmpty(result.getMessage()))
									{
										msg = "验证失败";
									}
									else
									{
										msg = result.getMessage();
									}
									saveBt.setVisibility(View.INVISIBLE);
								}
								ToastUtil.showShort(getContext(), msg);
							}
						});
					}
				});
			}

		});
	}
	
	private void initMainBusCtrl() 
	{
		final ExiuSelectControl mainBusCtrl = (ExiuSelectControl) findViewById(R.id.ids_StoreMainBusiness);

		// Main category is a single choice. Each finished selection re-runs showOrHideSpecial,
		// because the brand control depends on it.
		mainBusCtrl.initView(StoreCategory.getCategoryData(false,"主营类别"), "请选择主营类别");
		mainBusCtrl.setCtrlSelectDone(new ExiuSelectControl.ICtrlSelectDone()
		{			
			@Override
			public void selectStart() 
			{}

			@Override
			public void selectDone(boolean confimSelect) 
			{
				showOrHideSpecial();
			}
		});
	}

	private void initSecBusCtrl()
	{
		final ExiuSelectControl secBusCtrl = (ExiuSelectControl) findViewById(R.id.ids_storeSecBusiness);
		
		// The secondary list drops every "4S店" entry. The iterator's remove avoids the
		// ConcurrentModificationException that removing inside a for-each loop would raise. At
		// most 4 secondary categories can be picked.
		SelectItemModel secBusItemModel = StoreCategory.getCategoryData(true,"兼营类别");
		List<SelectItemModel> list=secBusItemModel.getChildList();
		for (Iterator<SelectItemModel> iter = list.iterator();iter.hasNext();) {
			SelectItemModel s=iter.next();
			if (s.getNode().toString().equals("4S店")) {
				iter.remove();
			}
		}
		secBusItemModel.setConfimBtText("保存");
		secBusItemModel.setMax(4);
		secBusItemModel.setConvertForShow(new SelectItemModel.IConvertForShow() 
		{	
			@Override
			public String convert(String result
					,List<String> detail) 
			{
				// Semicolon-joined values are shown separated by two spaces. For example, "A;B"
				// becomes "A  B  " with a trailing gap. Clearing detail means no detail lines are
				// shown.
				StringBuffer sb = new StringBuffer();
				detail.clear();
				if(result.contains(";"))
				{
					String[] all = result.split(";");
					for(int i = 0; i < all.length;i++)
					{
						sb.append(all[i]);	
						sb.append("  ");
					}
				}
				else
				{
					sb.append(result);
				}
				return sb.toString();
			}
			
		});
		
		secBusCtrl.initView(secBusItemModel, "请选择兼营类别");
		secBusCtrl.setCtrlSelectDone(new ExiuSelectControl.ICtrlSelectDone()
		{
			@Override
			public void selectStart() 
			{}

			@Override
			public void selectDone(boolean confimSelect) 
			{
				showOrHideSpecial();
			}

		});
	}

	private void initSpecialBrandCtrl()
	{
		// Each car code from the local database becomes one entry in a letter-indexed multi-select
		// list. The entry carries its first letter, hot flag and brand icon, and the icon falls
		// back to a placeholder drawable.
		List<CarCode> list = DBHelper.queryCarCodes();
		SelectItemModel selectItemModel = new SelectItemModel();
		List<SelectItemModel> childList = new ArrayList<SelectItemModel>();
		for (int i=0;i<list.size();i++){
			CarCode carCode = list.get(i);
			SelectItemModel model = new SelectItemModel();
			model.setFirstLetter(carCode.getCodeFirstLetter());
			model.setNode(carCode.getName());
			model.setHot(carCode.isHot());
			model.setIconUrl(carCode.getBrandPicUrl());
			model.setShowIconListener(new SelectItemModel.ShowIconListener() {

				@Override
				public void showIcon(ImageView imageView, String url) {
					ImageViewHelper.displayImage(imageView, url, R.drawable.qc_unupload);
				}
			});
			childList.add(model);
		}
		selectItemModel.setiExiuSelectViewClass(ExiuLetterListView.class);
		selectItemModel.setChildList(childList);
		selectItemModel.setMulti(true);
		selectItemModel.setHeadTitle("品牌选择");
		selectItemModel.setConfimBtText("保存");
		selectItemModel.setHeaderColor(BaseActivity.getMainColor());
		
		ExiuMultiSelectCtrl ctrl = (ExiuMultiSelectCtrl) findViewById(R.id.selectcontrol);
	    ctrl.initView(selectItemModel);
	}
	private void initPictureListCtrl() 
	{
		ExiuPictureListControl mBusinessCtrl = (ExiuPictureListControl) findViewById(R.id.id_business_linears);
		ExiuPictureListControl mPersonalCtrl = (ExiuPictureListControl) findViewById(R.id.id_personal_linears);
		ExiuPictureListControl mStorePicsCtrl = (ExiuPictureListControl) findViewById(R.id.id_storePics_linears);
		
		// All three picture controls share one photo handler and one upload listener. Licence and
		// identity photos allow 1 picture each and are tagged StoreAuthen, while store photos
		// allow up to 20 and are tagged Store.
		ExiuPhotoHandler handler = new ExiuPhotoHandler();
		UploadListener uploadListener = new UploadListener();
		mBusinessCtrl.initView(handler, 1);
		mBusinessCtrl.setPictureType(EnumUploadPicType.StoreAuthen);
		mBusinessCtrl.setUploadPicListener(uploadListener);
		
		mPersonalCtrl.initView(handler, 1);
		mPersonalCtrl.setPictureType(EnumUploadPicType.StoreAuthen);
		mPersonalCtrl.setUploadPicListener(uploadListener);
		
		mStorePicsCtrl.initView(handler, 20);
		mStorePicsCtrl.setPictureType(EnumUploadPicType.Store);
		mStorePicsCtrl.setUploadPicListener(uploadListener);
	}
	
	/**
	 * Gathers the main category and every semicolon-separated secondary category. The brand
	 * control is shown if any of them is a repair shop, 4S store or gearbox specialist.
	 */
	private void showOrHideSpecial(){
		List<String> businessList=new ArrayList<String>();
		ExiuSelectControl mainBusCtrl = (ExiuSelectControl) findViewById(R.id.ids_StoreMainBusiness);
		ExiuSelectControl secBusCtrl = (ExiuSelectControl) findViewById(R.id.ids_storeSecBusiness);
		ExiuMultiSelectCtrl mSpecialCtrl = (ExiuMultiSelectCtrl) findViewById(R.id.selectcontrol);
		String temp=mainBusCtrl.getInputValue();
		if(!TextUtils.isEmpty(temp)){
			businessList.add(temp);
		}
		temp=secBusCtrl.getInputValue();
		if(temp.contains(";")){
			String[] all=temp.split(";");
			for(int i=0;i<all.length;i++){
				businessList.add(all[i]);
			}
		}else if(!TextUtils.isEmpty(temp)){
			businessList.add(temp);
		}
		// Each non-matching entry hides the control until a match shows it and stops the loop. For
		// example, with main "洗车" and secondary "修理厂;美容", the control is hidden, then shown. When
		// no category is chosen the loop does not run and visibility stays unchanged.
		for(String result:businessList){
			if(result.equals("修理厂")||result.equals("4S店")||result.equals("变速箱专修店")){
				mSpecialCtrl.setVisibility(VISIBLE);
				break;
			}else{
				mSpecialCtrl.setVisibility(GONE);
			}
		}
	}
	public void doCommit()
	{
		// Saves only when validation passes.
		if(validateInput())
			onEditFinishListener.onEditFinish(null);
	}
	/**
	 * Name and main category are always required. Store pictures are required unless the main
	 * category is "停车场". doValidate returns an error message, and an empty result means the input
	 * is valid.
	 */
	private boolean validateInput()
	{
		List<String> valList = new ArrayList<String>();
		valList.add("sltCategory");
		valList.add("name");
		ExiuSelectControl exiuSelectCtrl=(ExiuSelectControl)findViewById(R.id.ids_StoreMainBusiness);
		if(!exiuSelectCtrl.getInputValue().equals("停车场")){
			valList.add("storePicsForCtrl");
		};
		String result = doValidate(valList);
		if(!StringUtils.isEmpty(result))
		{
			ToastUtil.showShort(getContext(), result);
			return false;
		}
		else
		{
			return true;
		}	
	}
	/**
	 * Acts only on success. In the shown code it is reached only from the final mode-2 save.
	 */
	private void doCallback(boolean success)
	{
		if(success)
		{
			ToastUtil.showShort(mActivity, "提交成功");
			if(mDone!=null)
			{
				mDone.done(true, null);
			}
		}
	}
	private void changeUI() 
	{
		// Hide controls not used by this terminal
		if(Const.getAPP() == TerminalSource.Android_DataCollect)
		{
			findViewById(R.id.id_delete).setVisibility(GONE);
			findViewById(R.id.label_ctrl).setVisibility(View.GONE);
		}
		else if(Const.getAPP() == TerminalSource.Android_Store)
		{
			findViewById(R.id.cus_store_actpwd).setVisibility(View.GONE);
			findViewById(R.id.id_delete).setVisibility(GONE);
		}
		
		// Mode 0 has no case, so the form stays fully editable apart from the terminal-specific
		// hiding above.
		switch(mEditMode)
		{
		case 1: //编辑
			// Once a user name exists it can no longer be edited and its password is hidden. A
			// successful save applies the same rule again.
			if(!TextUtils.isEmpty(mModel.getUserName()))
			{
				((ExiuStepCtrl)findViewById(R.id.id_userName)).setEditable(false);
				((ExiuStepCtrl)findViewById(R.id.id_userName)).setHidePassword(true);
			}
			break;
		case 2: //审核
			findViewById(R.id.label_ctrl).setVisibility(GONE);
			break;
		case 3: //认领
			// Claim mode shows the store read-only, with only the claim or appeal button active.
			setEditable(false);
			ExiuViewHeader1 header=(ExiuViewHeader1) findViewById(R.id.header_store);
			findViewById(R.id.label_ctrl).setVisibility(GONE);
			Button clainBt=(Button) findViewById(R.id.store_bt_claim);
			clainBt.setVisibility(View.VISIBLE);
			if(mModel.getStoreOwnerId()==null){
				clainBt.setText("这是我的店铺     我要领取");
			}else{
				clainBt.setText("这是我的店铺     我要申诉");
			}
			break;
		}
	}
	
	private ExiuEditView.OnEditFinishListener onEditFinishListener = new ExiuEditView.OnEditFinishListener()
	{
		@Override
		public void onEditFinish(Object tag) 
		{
			// The clone is taken before saveToModel overwrites the model with the form values, so
			// onFailure can restore the previous state.
			final StoreViewModel clone = GsonHelper.clone((StoreViewModel) m_ViewModel);
			saveToModel();
			boolean isAddNew = false;
			boolean isFinalStep = true;
			// Modes 0 and 2 send the store as new. In mode 2 a save counts as final only after the
			// header submit. A save triggered earlier, for example by a picture upload, is sent as
			// an intermediate step.
			if(mEditMode==2||mEditMode==0)
			{
				isAddNew=true;
			}
			if(mEditMode==2)
			{
				isFinalStep=isStoreAddDone;
			}
			// The data-collection terminal stamps the typist id and the store terminal stamps the
			// current user as owner before sending.
			if(Const.getAPP() == TerminalSource.Android_DataCollect)
				((StoreViewModel)m_ViewModel).setDataTypistId(LoginInfo.getClientDataInfo().getDataTypistId());
			if(Const.getAPP()==TerminalSource.Android_Store){
				((StoreViewModel) m_ViewModel).setStoreOwnerId(Const.getUSER().getUserId());
			}
			ExiuNetWorkFactory.getInstance().storeCreateOrUpdateStep((StoreViewModel)m_ViewModel, new ExiuCallBack<StoreViewModel>()
					{
						@Override
						public void onSuccess(StoreViewModel result) 
						{
							// The server's returned model replaces the local one and refreshes the
							// form, so any server-assigned values appear. A null result is handled
							// as a failure.
							if(result != null)
							{
								m_ViewModel = result;
								// Post-Process
								restoreFromModel();
								
								if(!TextUtils.isEmpty(result.getUserName()))
								{
									((ExiuStepCtrl)findViewById(R.id.id_userName)).setEditable(false);
									((ExiuStepCtrl)findViewById(R.id.id_userName)).setHidePassword(true);
								}
								
								// Only the final mode-2 submit returns to the login fragment,
								// broadcasts a re-login and reports completion through doCallback.
								if(mEditMode==2&&isStoreAddDone){//登录弹框跳转
									mFragment.popStack(AccountLoginFragment.class.getName());
									AccountLoginFragment.sendBroadcastReLogin();
									doCallback(true);
								}
							}
							else
							{
								onFailure(null);
							}			
						}
						
						@Override
						public void onFailure(ErrorInfo errorInfo) 
						{
							super.onFailure(errorInfo);
							// Resetting the flag makes a later save in mode 2 non-final until the
							// header submit is pressed again. The form is then refilled from the
							// pre-save clone.
							isStoreAddDone = false;
							m_ViewModel = clone;
							restoreFromModel();
						}
						
					}, isAddNew, isFinalStep);
		}	
	};
	
	/**
	 * Uploads each picked picture and then runs a full save, so the new picture is stored with the
	 * store right away.
	 */
	private class UploadListener implements ExiuPictureListControl.UploadPicListener
	{
		@Override
		public void onShowMenu() {
		}

		@Override
		public void doUpload(ExiuBitmap exiuBitmap,String pictureType) 
		{
			ToastUtil.showShort(getContext(), "上传图片中，请稍候...");
			
			// The control is expected to pass a PicStorage, otherwise this cast throws
			// ClassCastException. Its type is set from the control's picture type so the upload is
			// tagged correctly.
			PicStorage picStorage = (PicStorage)exiuBitmap;
			picStorage.setType(pictureType);
			ImageViewHelper.uploadPicStorage(picStorage,new ExiuCallBack<PicStorage>()
			{
				@Override
				public void onSuccess(PicStorage result) 
				{
					ToastUtil.showShort(getContext(), "上传成功");
					if(onEditFinishListener!=null){
						onEditFinishListener.onEditFinish(null);
					}
				}
				
				@Override
				public void onFailure(ErrorInfo errorInfo) 
				{
					super.onFailure(errorInfo);
					ToastUtil.showShort(getContext(), "上传失败");
				}
			});
		}
	}
}
