/*
 * Edits a store's consignee address in a form. The constructor binds the model properties contact,
 * phone, sltAreaName and address to input views, and pairs the submit and default-toggle buttons
 * with method names. Once the view is ready, it fills the area picker, header and default toggle
 * from the StoreConsigneeAddressViewModel. submit then validates and uploads the address, and the
 * header's right button deletes it. Back, successful delete and successful submit all hand the
 * held buy-cart request back to the fragment before popping it, so setFragment must be called
 * first.
 */
package com.ixradex.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuSelectControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.StringUtils;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.database.table.Area;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.SubmitBuyCartRequest;
import com.ixradex.model.store.StoreConsigneeAddressViewModel;
import com.ixradex.net.ExiuNetWorkFactory;

import java.util.ArrayList;
import java.util.List;

public class ExiuMerAddressEditView extends ExiuEditView{

	public ExiuMerAddressEditView(Context context) {
		super(context);
		// Keys are model property names. The area picker is bound to sltAreaName, so the joined
		// area text is what gets saved and validated.
		m_ViewMap.put("contact", R.id.peoplename);
		m_ViewMap.put("phone", R.id.phone);
		m_ViewMap.put("sltAreaName", R.id.longaddress);
		m_ViewMap.put("address", R.id.address);
		// The values name the public methods below and must stay in step with those method names.
		m_BtnlistnerMap.put(R.id.buttonsumbit, "submit");
		m_BtnlistnerMap.put(R.id.imageViewdefale, "setAddressDefale");
	}
	private BaseFragment fragment;
	private SubmitBuyCartRequest mSubmitBuyCartRequest;
	private boolean mEditAddress = false;
	
	/**
	 * Call this before the view is ready: doAfterViewReady reads editAddress, and every exit path
	 * uses fragment and the stored request.
	 */
	public void setFragment(BaseFragment fragment, SubmitBuyCartRequest getSubmitBuyCartRequest,boolean editAddress) {
		this.fragment = fragment;
		this.mSubmitBuyCartRequest = getSubmitBuyCartRequest;
		this.mEditAddress= editAddress;
	}
	

	@Override
	protected void doAfterViewReady() {
		super.doAfterViewReady();
		// The picker is set up before restoreFromModel writes the saved area into the form.
		initCtrlAddress();
		
		ExiuViewHeader1 header =(ExiuViewHeader1)findViewById(R.id.adreditheader);
		header.initView("地址编辑", mEditAddress?"删除":"", mEditAddress?1:0, clickListener, getResources().getColor(R.color._5fbe2e),null);
		consigneeAddressViewModel = (StoreConsigneeAddressViewModel) m_ViewModel;
		ImageView iv = (ImageView) findViewById(R.id.imageViewdefale);
		// The grey drawable marks a default address. isDefale mirrors the model so that
		// setAddressDefale and submit start from the saved value.
		iv.setBackgroundResource(consigneeAddressViewModel.isDefault()?R.drawable.exiu_default_btn_grey:R.drawable.exiu_default_btn);
		isDefale = consigneeAddressViewModel.isDefault();
		restoreFromModel();
		registerBtnListener();
	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId()==ExiuViewHeader1.BACK_ID) {
				// Back saves nothing but still hands the buy-cart request back, so the previous
				// screen keeps its order data.
				fragment.put("buyCartRequest", mSubmitBuyCartRequest);
				fragment.popStack();
			} else if(v.getId()==ExiuViewHeader1.RIGHT_BTN_ID) {
				ExiuCallBack exiuCallBack = new ExiuCallBack(){
					public void onSuccess(Object result) {
						ToastUtil.showShort(getContext(), "删除成功");
						fragment.put("buyCartRequest", mSubmitBuyCartRequest);
						fragment.popStack();
					}
				};
				// The address is identified by the store id and address id joined with a pipe; for
				// example, store 12 and address 5 give "12|5".
				ExiuNetWorkFactory.getInstance().storeDeleteStoreConsigneeAddress(consigneeAddressViewModel.getStoreId()+"|"+consigneeAddressViewModel.getId(), exiuCallBack);
			}
		}
	};
	
	private StoreConsigneeAddressViewModel consigneeAddressViewModel;
	private boolean isDefale;
	
	private void initCtrlAddress()
	{
		ExiuSelectControl ctrl = (ExiuSelectControl)findViewById(R.id.longaddress);
		IExiuSelectView.SelectItemModel model = Area.getSelectModel3();
		model.setConvertForShow(new IExiuSelectView.SelectItemModel.IConvertForShow() {
			
			@Override
			public String convert(String result, List<String> detail) {
				// The picker joins levels with commas; stripping them shows "A,B,C" as "ABC".
				return result.replace(",", "");
				
			}
		});
		ctrl.initView(model, "请选择常住区域");
	}
	
	private boolean validateInput()
	{
		boolean res = true;
		List<String> valList = new ArrayList<String> ();
		valList.add("contact");
		valList.add("phone");
		valList.add("sltAreaName");
		valList.add("address");
		// Any non-empty return from doValidate is treated as an error message, shown as a toast,
		// and blocks the upload.
		String val = doValidate(valList);
		if(!StringUtils.isEmpty(val))
		{
			ToastUtil.showShort(getContext(), val);
			res = false;
		}
		return res;
	}
	public void submit()
	{
		// Form values are copied into the model first, so validation checks what the user typed.
		saveToModel();
		if(validateInput())
		{
			StoreConsigneeAddressViewModel addressRequest = (StoreConsigneeAddressViewModel)m_ViewModel;
			// The store id comes from the current store in Const, and the local isDefale flag
			// overrides the model's default value.
			addressRequest.setStoreId(Const.getSTORE().getStoreId());
			addressRequest.setDefault(isDefale);
			ExiuCallBack exiuCallBack = new ExiuCallBack(){
				public void onSuccess(Object result) {
					ToastUtil.showShort(getContext(), "提交成功");
					fragment.put("buyCartRequest", mSubmitBuyCartRequest);
					fragment.popStack();
				}
			};
			ExiuNetWorkFactory.getInstance().updateStoreConsigneeAddress(addressRequest, exiuCallBack);
		}
	}
	
	public void setAddressDefale()
	{
		// This only flips the local flag and its artwork; the change reaches the server only when
		// submit sends it.
		if(isDefale)
		{
			isDefale = false;
			findViewById(R.id.imageViewdefale).setBackgroundResource(R.drawable.exiu_default_btn);
		}
		else
		{
			isDefale = true;
			findViewById(R.id.imageViewdefale).setBackgroundResource(R.drawable.exiu_default_btn_grey);
		}
	}


}
