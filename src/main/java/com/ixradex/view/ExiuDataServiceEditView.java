/*
 * Edits a single data-collection service inside a dialog. doAfterViewReady decides between adding
 * and editing, fills the service-name selector from locally stored product categories, and adjusts
 * the buttons and price rows to match. The yes, cancel and delete buttons lead to addService,
 * dismissDialog and deleteService, and after a success callback or a cancel, doCallBack reports to
 * the IProcessDone listener and closes the dialog. Adding sends an AddServicesRequest built from
 * the model and the category matched by name, while editing sends the model itself as an update.
 * Price checks apply only to standard services.
 */
package com.ixradex.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixradex.Const;
import com.ixradex.LoginInfo;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuListSelectView;
import com.ixradex.component.ExiuSelectControl;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.StringUtils;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.ProductCategory;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.enums.EnumProductType;
import com.ixradex.model.product.AddServicesRequest;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.net.ExiuNetWorkFactory;

import java.util.ArrayList;
import java.util.List;

public class ExiuDataServiceEditView extends ExiuEditView {

	/**
	 * Refers to the same object as the inherited m_ViewModel once doAfterViewReady has run, so
	 * values written through either reference reach the request.
	 */
	private ProductViewModel mModel;
	private Dialog mDialog;
	private ExiuSelectControl mServiceNameCtrl;
	private boolean mIsStandard;
	private BaseFragment.IProcessDone mDone;
	private int mTopCategoryId;
	/**
	 * Categories under mTopCategoryId, loaded in initServiceNameCtrl; setBottomInfo later matches
	 * the chosen name against this list.
	 */
	private List<ProductCategory> list;
	private int bottomCategoryId;
	private String bottomCategoryName;
	/**
	 * True when no model was supplied, meaning a new service is being added rather than an
	 * existing one edited.
	 */
	private boolean mIsAdd;


	public ExiuDataServiceEditView(Context context, boolean isStandard,int topCategoryId, Dialog dialog,
			BaseFragment.IProcessDone processDone) {
		super(context);
		mIsStandard = isStandard;
		mDialog = dialog;
		mDone = processDone;
		mTopCategoryId=topCategoryId;		
		// Pairs model field names with input view ids; the service name is bound to the selector
		// control itself.
		m_ViewMap.put("marketPrice", R.id.realPrice);
		m_ViewMap.put("price", R.id.displayPrice);
		m_ViewMap.put("desc", R.id.item_decription);
		m_ViewMap.put("name", R.id.itemIII);
		// Button ids are paired with method names as strings, which must stay equal to the public
		// methods addService, dismissDialog and deleteService below.
		m_BtnlistnerMap.put(R.id.buttonyes, "addService");
		m_BtnlistnerMap.put(R.id.buttoncancel, "dismissDialog");
		m_BtnlistnerMap.put(R.id.buttondelete, "deleteService");
	}

	@Override
	protected void doAfterViewReady() {
		// A null view model means add mode: a fresh ProductViewModel is stored back into
		// m_ViewModel so later saves have a target.
		mModel = (ProductViewModel) m_ViewModel;	
		if (mModel == null) {
			mIsAdd=true;
			m_ViewModel = new ProductViewModel();
			mModel = (ProductViewModel) m_ViewModel;
		}else{
			mIsAdd=false;
		}
		// The selector is set up before restoreFromModel and changeUI, since changeUI uses
		// mServiceNameCtrl.
		initServiceNameCtrl();
		registerBtnListener();
		restoreFromModel();
		changeUI();
	}

	private void changeUI() {
		Button deleteBt = (Button) findViewById(R.id.buttondelete);
		// In edit mode the name is locked and shown from the model and delete becomes available; a
		// new service cannot be deleted.
		if (mIsAdd) {
			deleteBt.setVisibility(View.GONE);
			mServiceNameCtrl.setEnabled(true);
		} else {
			deleteBt.setVisibility(View.VISIBLE);
            mServiceNameCtrl.setEnabled(false);
            mServiceNameCtrl.setInputValue(mModel.getName());
		}
		LinearLayout realpriceLayout = (LinearLayout) findViewById(R.id.realPrice_layer);
		LinearLayout displayPriceLayout = (LinearLayout) findViewById(R.id.displayPrice_layer);
		// Only standard services carry market and store prices; custom services hide both rows,
		// and validateInput skips the price checks to match.
		if (mIsStandard) {
			realpriceLayout.setVisibility(View.VISIBLE);
			displayPriceLayout.setVisibility(View.VISIBLE);
		} else {
			realpriceLayout.setVisibility(View.GONE);
			displayPriceLayout.setVisibility(View.GONE);
		}
	}

	private void initServiceNameCtrl() {
		mServiceNameCtrl = (ExiuSelectControl) findViewById(R.id.itemIII);
		list = DBHelper.queryProductCategories(mTopCategoryId);
		IExiuSelectView.SelectItemModel selectItemModel = new IExiuSelectView.SelectItemModel();
		List<IExiuSelectView.SelectItemModel> listitemModels = new ArrayList<IExiuSelectView.SelectItemModel>();
		// Each category contributes one entry whose node text is its name, so the selector holds
		// names only and the id is recovered later by name.
		for (int i = 0; i < list.size(); i++) {
			IExiuSelectView.SelectItemModel itemModel = new IExiuSelectView.SelectItemModel();
			itemModel.setNode(list.get(i).getName());
			listitemModels.add(itemModel);
		}
		selectItemModel.setiExiuSelectViewClass(ExiuListSelectView.class);
		selectItemModel.setChildList(listitemModels);
		selectItemModel.setMulti(false);
		selectItemModel.setHeadTitle("数据采集");
		selectItemModel.setHeaderColor(BaseActivity.getMainColor());
		mServiceNameCtrl.initView(selectItemModel, "请选择服务名称");
	}

	public void addService() {
		// validateInput reads prices from mModel, so the inputs are saved into the model first.
		saveToModel();
		if (validateInput()) {
			if (mIsAdd) {
				// Resolves the chosen name to a category id and name, which are then stored on the
				// model.
				setBottomInfo(list,mServiceNameCtrl.getInputValue());
				AddServicesRequest request = new AddServicesRequest();
				// The store id comes from the static value set by
				// ExiuDataServiceListView.initView.
				request.setStoreId(Const.Dat.STOREID);
				List<ProductViewModel> services = new ArrayList<ProductViewModel>();
				mModel.setTopCategoryId(LoginInfo.getClientDataInfo().getDataTypistId());
				mModel.setBottomCategoryId(bottomCategoryId);
				mModel.setBottomCategoryName(bottomCategoryName);
				mModel.setProductType(mIsStandard ? EnumProductType.StandardService
						: EnumProductType.CustomizeService);
				services.add(mModel);
				request.setServices(services);
				ExiuNetWorkFactory.getInstance().productAddServices(request,
						new ExiuCallBack() {
							@Override
							public void onSuccess(Object result) {
								// On success the listener is told to refresh and the dialog
								// closes.
								doCallBack(true);
							}
						});
			} else {
				// Edit mode sends the model as restored and saved, without touching its category
				// fields.
				ExiuNetWorkFactory.getInstance().productUpdateService(mModel,
						new ExiuCallBack() {
							@Override
							public void onSuccess(Object result) {
								 doCallBack(true);
							}
						});
			}
		}
	}

	
	public void deleteService() {
		// The delete button is visible only in edit mode, so this model is the existing service
		// with its product id.
		ProductViewModel model = (ProductViewModel) m_ViewModel;
		ExiuNetWorkFactory.getInstance().productDelete(model.getProductId(),
				new ExiuCallBack() {
					@Override
					public void onSuccess(Object result) {
						doCallBack(true);
					}
				});
	}

	public void dismissDialog() {
		doCallBack(false);
	}

	/**
	 * refresh is true after a successful add, update or delete and false on cancel, letting the
	 * listener decide whether to reload; the dialog is dismissed only if it is still showing.
	 */
	private void doCallBack(boolean refresh) {
		if (mDone != null) {
			mDone.done(refresh, null);
		}
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
	
	/**
	 * Scans the whole list without stopping, so if two categories share a name the last one wins;
	 * with no match the previous bottom values are left unchanged.
	 */
	private void setBottomInfo(List<ProductCategory> list,String categoryName){
		for(int i=0;i<list.size();i++){
			if(categoryName.equals(list.get(i).getName().toString())){
				bottomCategoryId=list.get(i).getProductCategoryID();
				bottomCategoryName=list.get(i).getName();
			}
		}
	}

	/**
	 * Returns true when a name is chosen and, for standard services, both prices are present and
	 * non-negative and the store price does not exceed the market price; for example market 100
	 * with store 120 is rejected, while 100 with 80 passes. Each failure shows one toast.
	 */
	private boolean validateInput() {
		boolean valid = false;
		String result = null;
		String name = mServiceNameCtrl.getInputValue();
		Double price =mModel.getPrice();
		Double priceMarket =mModel.getMarketPrice();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showShort(getContext(), "请选择服务名称");
		} else {
			if (mIsStandard) {
				// Missing prices return at once with their own messages; the other failures fall
				// through to the shared toast below.
				if (priceMarket==null) {
					ToastUtil.showShort(getContext(), "请输入市场价格");
					return valid;
				} else if (price == null) {
					ToastUtil.showShort(getContext(), "请输入本店价格");
					return valid;
				} else if (price < 0 || priceMarket < 0) {
					result = "请输入正确的价格";
				} else if( price > priceMarket){
					result="本店价格不能高于市场价格";
				}
			}

			if (!StringUtils.isEmpty(result)) {
				ToastUtil.showShort(getContext(), result);
			} else {
				valid = true;
			}
		}
		return valid;
	}
}
