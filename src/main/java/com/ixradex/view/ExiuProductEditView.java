/*
 * Drives the add-or-edit product form. The constructor pairs model property names with view ids
 * and buttons with the handler methods saveProduct and cancel. doAfterViewReady sets up each
 * control, seeds the shared static logistics template id and description list, and restores the
 * model's values when editing. Saving copies the views into the model, asks for confirmation and
 * validates. It then uploads product pictures if there are any, and submitForm sends an add or
 * update request that pops the fragment on success. The static flag AcrProductEditFragment.isEdit
 * chooses between the edit and add paths throughout.
 */
package com.ixradex.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuLetterListView;
import com.ixradex.component.ExiuMultiSelectCtrl2;
import com.ixradex.component.ExiuMultiSelectView;
import com.ixradex.component.ExiuPictureListControl;
import com.ixradex.component.ExiuSelectControl;
import com.ixradex.component.ExiuSpinnerCtrl;
import com.ixradex.component.ExiuSwitchCtrl;
import com.ixradex.component.ExiuWuLiuControl;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.imagedecoder.ImageSize;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.component.utils.DialogUtil;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.StringUtils;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.AcrProductBrand;
import com.ixradex.database.table.AcrProductCategory;
import com.ixradex.database.table.CarCode;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.product.AcrProductDescFragment;
import com.ixradex.fragment.product.AcrProductEditFragment;
import com.ixradex.model.acrlogisticstemplate.AcrLogisticsTemplateViewModel;
import com.ixradex.model.acrproduct.AcrProductViewModel;
import com.ixradex.model.acrproduct.DescInfo;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumDescType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.dialog.RepickDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends PictureProcessView, which supplies m_ViewModel, the view and button maps, saveToModel,
 * restoreFromModel, doValidate and the picture upload that reports back through doneAfterUpload.
 */
public class ExiuProductEditView extends PictureProcessView {

	/**
	 * Host fragment, used to pop back after cancel or save and to hand data to and launch the
	 * description screen; it stays null until setFragment is called, so that must happen before
	 * any handler runs.
	 */
	private BaseFragment fragment;
	private BaseActivity activity;
	
	/**
	 * Four comma-separated choices for the source spinner; ADDRESS holds the two choices for the
	 * madeIn switch.
	 */
	private static final String SOURCENAME = "原厂件,高仿件,品牌件,其他";
	private static final String ADDRESS = "进口,国产";
	

	
	public ExiuProductEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be a BaseActivity, otherwise this cast throws ClassCastException when
		// the view is created.
		this.activity = (BaseActivity) context;
		// Keys are model property names paired with the views that show them; validateInput checks
		// exactly these eleven names.
		this.m_ViewMap.put("name", R.id.productname);
		this.m_ViewMap.put("marketPrice", R.id.marketPrice);
		this.m_ViewMap.put("price", R.id.price);
		this.m_ViewMap.put("inprice", R.id.inprice);
		this.m_ViewMap.put("productPicsForCtrl", R.id.productPic);
		this.m_ViewMap.put("productCategoryFullName", R.id.productategory);
		this.m_ViewMap.put("source", R.id.spinner);
		this.m_ViewMap.put("brand", R.id.productbrand);
		this.m_ViewMap.put("sltCarCodes", R.id.exiumulti);
		this.m_ViewMap.put("logisticsTemplateName", R.id.LogisticsTemplate);
		this.m_ViewMap.put("madeIn", R.id.exiuswitch);

		// The strings match the public methods saveProduct and cancel below.
		this.m_BtnlistnerMap.put(R.id.buttonsave, "saveProduct");
		this.m_BtnlistnerMap.put(R.id.buttoncancel, "cancel");

	}
	
	public void setFragment(BaseFragment fragment) {
		this.fragment = fragment;
	}

	
	public void cancel(){
		// The listener passed here pops the host fragment, discarding unsaved input.
		DialogUtil.showDialog(activity, "确认取消吗？",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						fragment.popStack();
					}
		});
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void doAfterViewReady() {
		// 必须先调用super.doAfterViewReady(); 再使用m_ViewModel
		super.doAfterViewReady();
		// The listeners below capture this one model instance.
		final AcrProductViewModel acrProductViewModel = (AcrProductViewModel) m_ViewModel;

		ExiuPictureListControl productPic = (ExiuPictureListControl) this.findViewById(R.id.productPic);
		productPic.initView(new ExiuPhotoHandler(), 3);
		
		ExiuSelectControl productategory = (ExiuSelectControl) this.findViewById(R.id.productategory);
		IExiuSelectView.SelectItemModel productategorymodel = AcrProductCategory.getProductModel();
		productategorymodel.setHeaderColor(BaseActivity.getMainColor());
		productategory.initView(productategorymodel, "请选择商品类别");
		
		ExiuSpinnerCtrl spinner = (ExiuSpinnerCtrl)findViewById(R.id.spinner);
		spinner.initView(SOURCENAME);
		
		ExiuSelectControl productbrand = (ExiuSelectControl) this.findViewById(R.id.productbrand);
		IExiuSelectView.SelectItemModel productbrandmodel = AcrProductBrand.getProductBrandModel();
		// Brand is a single choice shown through ExiuMultiSelectView, while the category control
		// keeps its model's defaults.
		productbrandmodel.setMulti(false);
		productbrandmodel.setiExiuSelectViewClass(ExiuMultiSelectView.class);
		productbrand.initView(productbrandmodel,"请选择品牌");

		ExiuMultiSelectCtrl2 exiumulti = (ExiuMultiSelectCtrl2) this.findViewById(R.id.exiumulti);
		IExiuSelectView.SelectItemModel tempModel = CarCode.setSelectmodel(DBHelper.queryCarCodes(), 3);
		tempModel.setiExiuSelectViewClass(ExiuLetterListView.class);
		exiumulti.initView(tempModel);

		ExiuSwitchCtrl switchCtrl = (ExiuSwitchCtrl) findViewById(R.id.exiuswitch);
		switchCtrl.initView(ADDRESS);
		
		ExiuWuLiuControl LogisticsTemplate = (ExiuWuLiuControl) this.findViewById(R.id.LogisticsTemplate);
		LogisticsTemplate.initView();
		// The template id submitted is the control's static one: it starts from this product's own (none for a new one)
		ExiuWuLiuControl.LogisticsTemplateId = AcrProductEditFragment.isEdit ? acrProductViewModel.getLogisticsTemplateId() : null;
		
		// With no template name on the model, the store's default template is fetched
		// asynchronously and fills the name, the control and the static id when it arrives.
		if(acrProductViewModel.getLogisticsTemplateName()== null || acrProductViewModel.getLogisticsTemplateName().equals("")){
			getlogisticsTemplate(acrProductViewModel,LogisticsTemplate);
		}
			
		LogisticsTemplate.setFragment(fragment);

		// The description submitted is AcrProductDescFragment's static list: it starts from this product's own (none for a new one)
		AcrProductDescFragment.ListdescInfos = acrProductViewModel.getDesc();
		TextView desctextView = (TextView) findViewById(R.id.txproductdsc);
		// Tapping the description stores isEdit in the host fragment, true only when the model
		// already has description entries, along with the model and the description objects.
		desctextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(acrProductViewModel.getDesc()!=null && acrProductViewModel.getDesc().size()>0){
					fragment.put("isEdit", true);
				}else{
					fragment.put("isEdit", false);
				}
				fragment.put("model", acrProductViewModel);
				// getObjects runs before the desc entry is stored, and it launches the description
				// screen either at once or after its pictures have downloaded.
				fragment.put("desc", getObjects(acrProductViewModel.getDesc()));
			}
		});
		
		// Views are filled back from the model only when editing.
		if (AcrProductEditFragment.isEdit) {
			this.restoreFromModel();
		}

		registerBtnListener();
		
	}
	
	@Override
	protected void doneAfterUpload(boolean isSuccess) {
		super.doneAfterUpload(isSuccess);
		// Only a successful picture upload continues to submitForm; on failure nothing further
		// happens here.
		if (isSuccess) {
			submitForm();
		}
	}

	/**
	 * Both paths take the template id from ExiuWuLiuControl's static id, which the form starts from
	 * the product it opens (none for a new one) and a pick or the default lookup sets. When adding,
	 * the static id is always copied, even if null. Both paths take the description from the
	 * static list held by AcrProductDescFragment, which the form starts from the product it opens.
	 */
	private void submitForm() {
		if (AcrProductEditFragment.isEdit) {
			final AcrProductViewModel acrProductViewModel = (AcrProductViewModel) m_ViewModel;
			acrProductViewModel.setAcrStoreId(Const.getACRSTORE().getStoreId());
			// When editing, a null static id keeps the id already on the model instead of clearing
			// it.
			if(ExiuWuLiuControl.LogisticsTemplateId!=null){
				acrProductViewModel.setLogisticsTemplateId(ExiuWuLiuControl.LogisticsTemplateId);
			}
			acrProductViewModel.setDesc(AcrProductDescFragment.getListdescInfos());
			
			ExiuCallBack exiuCallBack = new ExiuCallBack() {
				@Override
				public void onSuccess(Object obj) {
					ToastUtil.showShort(activity, "编辑成功");
					fragment.popStack();
				}
			};
			ExiuNetWorkFactory.getInstance().updateAcrProduct(acrProductViewModel, exiuCallBack);
		} else {
			final AcrProductViewModel acrProductViewModel = ((AcrProductViewModel) m_ViewModel);
			acrProductViewModel.setAcrStoreId(Const.getACRSTORE().getStoreId());
			acrProductViewModel.setLogisticsTemplateId(ExiuWuLiuControl.LogisticsTemplateId);
			acrProductViewModel.setDesc(AcrProductDescFragment.getListdescInfos());
			ExiuCallBack exiuCallBack = new ExiuCallBack() {
				@Override
				public void onSuccess(Object obj) {
					ToastUtil.showShort(activity, "添加成功");
					fragment.popStack();
				}
			};
			ExiuNetWorkFactory.getInstance().addAcrProduct((AcrProductViewModel)m_ViewModel, exiuCallBack);
			
		}
	}

	public void saveProduct() {
		// View values are copied into the model first, because validateInput and the picture list
		// both read the model.
		super.saveToModel();
		
		new RepickDialog(BaseActivity.getActivity()).show("确认保存么？",
				new RepickDialog.RepickDialogListener() {
					@Override
					public void confirm() {
						if (validateInput()) {
							List<PicStorage> pics = new ArrayList<PicStorage>();
							pics.addAll(((AcrProductViewModel) m_ViewModel).getProductPics());
							// With no pictures the upload step is skipped and the form is
							// submitted directly; otherwise submitForm runs later from
							// doneAfterUpload.
							if(pics.isEmpty()){
								submitForm();
							}else{
								uploadPictures(pics);
							}
						}
					}
				});

	}
	
	/**
	 * Returns false after showing a toast if doValidate reports a message for any registered
	 * field, or if the discounted price exceeds the market price. For example, a price of 120
	 * against a market price of 100 is rejected, while equal prices pass.
	 */
	private boolean validateInput() {
		
		List<String> valList = new ArrayList<String>();
		valList.add("name");
		valList.add("marketPrice");
		valList.add("price");
		valList.add("inprice");
		valList.add("productPicsForCtrl");
		valList.add("productCategoryFullName");
		valList.add("logisticsTemplateName");
		valList.add("source");
		valList.add("brand");
		valList.add("sltCarCodes");
		valList.add("madeIn");
		
		
		String errmsg = doValidate(valList);
		if (!StringUtils.isEmpty(errmsg)) {
			ToastUtil.showShort(getContext(), errmsg);
			return false;
		} else if(((AcrProductViewModel) m_ViewModel).getPrice() > ((AcrProductViewModel) m_ViewModel).getMarketPrice()){
			ToastUtil.showShort(activity, "优惠价不能大于市场价");
			return false;
		}
		return true;
	}
	
	
	
	
	/**
	 * Builds the list for the description screen with one object per description entry, in order:
	 * text entries as their String content, and each picture first as its path and later as the
	 * downloaded PicStorage. For entries [Text a, Picture p1, Text b, Picture p2], the positions
	 * list holds 1 and 3, and a download result [s1, s2] turns the objects into [a, s1, b, s2].
	 * The returned list is the one changed later, so the caller sees the replacements.
	 */
	private List<Object> getObjects(final List<DescInfo> descInfos){
		final List<Object> objects = new ArrayList<Object>();
		List<PicStorage> picList = new ArrayList<PicStorage>();
		final List<Integer> list = new ArrayList<Integer>();
	
		
		// With no description, the screen is launched at once with the empty list.
		if(descInfos==null){
			fragment.launch(true, BaseFragment.FragmentEnum.PRODUCTDESC);
			return objects;
		}
		
		for(int i = 0;i < descInfos.size();i++){
			if(descInfos.get(i).getType().equals(EnumDescType.Text)){
				String object = descInfos.get(i).getContent();
				objects.add(object);
			}else if(descInfos.get(i).getType().equals(EnumDescType.Picture)){
				list.add(i);
				PicStorage picStorage = new PicStorage();
				picStorage.setPicPath(descInfos.get(i).getContent());				
				picList.add(picStorage);
				objects.add(descInfos.get(i).getContent());
			}
		}
		
		
		// With only text entries there is nothing to download, so the screen is launched at once.
		if(picList==null || picList.isEmpty()){
			fragment.launch(true, BaseFragment.FragmentEnum.PRODUCTDESC);
			return objects;
		}

		ExiuCallBack exiuCallBack = new ExiuCallBack() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object obj) {
				List<PicStorage> picStorage = (List<PicStorage>)obj;
				// A null or empty download result leaves the paths in place and does not launch
				// the screen.
				if(picStorage==null || picStorage.isEmpty()){
					return;
				}
				
				
				for(int i = 0;i < picStorage.size();i++){
					// Relies on the downloaded list following picList's order, so its i-th item
					// belongs at the i-th recorded position.
					objects.set(list.get(i), picStorage.get(i));
				}
				fragment.launch(true, BaseFragment.FragmentEnum.PRODUCTDESC);
				
				
			}
		};
		
		ImageSize mImageSize = ImageViewHelper.customImageSize(300, 300);
		
		ImageViewHelper.downloadPicStorages(picList,mImageSize,exiuCallBack);
		
		
		return objects;
	}

	/**
	 * Wraps each path string in a PicStorage, keeping order; null or empty input gives an empty
	 * list.
	 */
	private List<PicStorage>  getPicStorages(List<String> list) {
		List<PicStorage> listpicStorage = new ArrayList<PicStorage>();
		if(list==null || list.isEmpty())
			return listpicStorage;
		for(int i = 0;i < list.size();i++){
			PicStorage picStorage = new PicStorage();
			picStorage.setPicPath(list.get(i));
			listpicStorage.add(picStorage);
		}
		return listpicStorage;
		
	}
	/**
	 * Queries the first page of up to 100 logistics templates for the current store. The default
	 * template is applied to the model's name, the control's shown text and the shared static id.
	 * If several are marked default, the last one in the list wins; with none, nothing changes.
	 */
	public void getlogisticsTemplate(final AcrProductViewModel acrProductViewModel,final ExiuWuLiuControl LogisticsTemplate){

		ExiuCallBack exiuCallBack = new ExiuCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object obj) {
				Page<AcrLogisticsTemplateViewModel> pageLogisticsTemplate = (Page<AcrLogisticsTemplateViewModel>) obj;
				if( pageLogisticsTemplate != null ){
					 List<AcrLogisticsTemplateViewModel> list =  pageLogisticsTemplate.getDataList();
					 if(list!= null && list.size()>0){
						 for(AcrLogisticsTemplateViewModel acrLogisticsTemplateViewModel : list){
							 if(acrLogisticsTemplateViewModel.isDefault()){
								 acrProductViewModel.setLogisticsTemplateName(acrLogisticsTemplateViewModel.getName());
								 LogisticsTemplate.setInputValue(acrLogisticsTemplateViewModel
										 .getName());
								 ExiuWuLiuControl.LogisticsTemplateId = acrLogisticsTemplateViewModel.getAcrTemplateId();
							 }
						 }
					 }
				}
			}
		};
		
		final Page<AcrLogisticsTemplateViewModel> page = new Page<AcrLogisticsTemplateViewModel>();
		page.setPageNo(1);
		page.setPageSize(100);
		
		ExiuNetWorkFactory.getInstance().queryAcrLogisticsTemplate(page,Const.getACRSTORE().getStoreId(),exiuCallBack);
	}
	
}
