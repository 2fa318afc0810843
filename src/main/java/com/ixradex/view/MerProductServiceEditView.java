/*
 * Builds the merchant form for adding or editing a store service and validates it before handing
 * off to a listener. The constructor pairs model field names with form widget ids and pairs the
 * cancel and confirm button ids with the names of the public methods below. After initView,
 * doAfterViewReady sets up the header, the price block and the category picker from stored
 * categories, fills the form, and registers the buttons. On confirm, the form is validated and
 * then either confirmed at once or confirmed only after its pictures finish uploading.
 */
package com.ixradex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuListSelectView;
import com.ixradex.component.ExiuPictureListControl;
import com.ixradex.component.ExiuSelectControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.common.KeyboardLayout;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.ProductCategory;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumProductType;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.model.product.QueryStoreServicesViewModel;
import com.ixradex.util.HelpViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家 编辑/新增 商品/服务 View
 */
public class MerProductServiceEditView extends PictureProcessView
{
	private ProductViewModel model;
	private MerProductOnClickListener listener;
	private boolean isEdit;
	/**
	 * Supplies the top category id and whether the service is standard, which decides the price
	 * block and the product type.
	 */
	private QueryStoreServicesViewModel model2;
	/**
	 * Categories loaded in doAfterViewReady; confirm looks up the chosen name here, so it must run
	 * after the view is ready.
	 */
	private List<ProductCategory> list;
	public MerProductServiceEditView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		m_ViewMap.put("bottomCategoryName", R.id.serviceType);
		m_ViewMap.put("name", R.id.serviceName);
		m_ViewMap.put("desc", R.id.serviceDesc);
		m_ViewMap.put("remarks", R.id.serviceExtras);
		m_ViewMap.put("productPicsForCtrl", R.id.productPic);
		m_ViewMap.put("price", R.id.myPrice);
		m_ViewMap.put("marketPrice", R.id.fourSPrice);
		
		m_BtnlistnerMap.put(R.id.cancel, "cancel");
		m_BtnlistnerMap.put(R.id.confirm, "confirm");
	}
	
	public void initView(ProductViewModel model, MerProductOnClickListener listener, boolean isEdit, QueryStoreServicesViewModel model2)
	{
		// The fields are assigned before the layout call because doAfterViewReady reads model2 and
		// isEdit.
		this.model = model;
		this.listener = listener;
		this.isEdit = isEdit;
		this.model2 = model2;
		initView(model, R.layout.dialog_mer_product_service);

		HelpViewUtil.setKeyboardStateListener((KeyboardLayout) findViewById(R.id.keylayout), R.id.btn_layout); 
	}

	@Override
	protected void doAfterViewReady()
	{		
		super.doAfterViewReady();
		
		ExiuViewHeader1 header1 = (ExiuViewHeader1) findViewById(R.id.header);
		
		ExiuSelectControl control = (ExiuSelectControl) findViewById(R.id.serviceType);
		
		String title = "编辑服务";
		// Custom services have no price, so the whole price group is hidden rather than left
		// empty.
		if (!model2.getIsStandardService())
		{
			findViewById(R.id.allprice).setVisibility(View.GONE);
		}
		
		ExiuPictureListControl exiuPictureListControl = (ExiuPictureListControl) findViewById(R.id.productPic);
		// Caps the picture list at 5 images.
		exiuPictureListControl.initView(new ExiuPhotoHandler(), 5);
		// Load categories
		list = DBHelper.queryProductCategories(model2.getTopCategoryId());
		IExiuSelectView.SelectItemModel selectItemModel = new IExiuSelectView.SelectItemModel();
		List<IExiuSelectView.SelectItemModel> listitemModels = new ArrayList<IExiuSelectView.SelectItemModel>();
		// Only category names go into the picker, so a selection comes back as a name and is
		// turned back into an id in confirm.
		for (int i = 0; i < list.size(); i++)
		{
			IExiuSelectView.SelectItemModel model = new IExiuSelectView.SelectItemModel();
			model.setNode(list.get(i).getName());
			listitemModels.add(model);
		}
		selectItemModel.setiExiuSelectViewClass(ExiuListSelectView.class);
		selectItemModel.setChildList(listitemModels);
		selectItemModel.setMulti(false);
		selectItemModel.setHeaderColor(BaseActivity.getMainColor());
		selectItemModel.setHeadTitle("服务类型选择");
		control.initView(selectItemModel, "请选择服务类型");
		
		if (!isEdit)
			title = "新增服务";
		header1.initView(title, 0, new OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				cancel();
			}
		}, BaseActivity.getMainColor());
		
		// Restores after the picker is set up so a stored category name has choices to match
		// against.
		restoreFromModel();
		
		registerBtnListener();
	}
	
	
	
	public void confirm()
	{
		saveToModel();
		
		// Checks run in order: category, then price for standard services, then name; the first
		// failure shows a toast and stops.
		String bottomCategoryName = model.getBottomCategoryName();
		
		if (TextUtils.isEmpty(bottomCategoryName))
		{
			ToastUtil.show(getContext(), "请选择服务分类", Toast.LENGTH_SHORT);
			return ;
		}
		else
		{
			model.setBottomCategoryId(ProductCategory.get(list, bottomCategoryName).getProductCategoryID());
		}
		if (model2.getIsStandardService())
		{
		
			model.setProductType(EnumProductType.StandardService);
			
			// Both prices are required and the own price may not exceed the market price: 80
			// against 100 passes, 120 against 100 is rejected.
			if(model.getPrice() == null || model.getMarketPrice() == null || model.getPrice() > model.getMarketPrice())
			{
				ToastUtil.show(this.getContext(), "请输入正确的商品价格", Toast.LENGTH_SHORT);
				return ;
			}
		}
		else
		{
			model.setProductType(EnumProductType.CustomizeService);
		}
		if (TextUtils.isEmpty(model.getName()))
		{
			ToastUtil.show(this.getContext(), "请输入服务名称", Toast.LENGTH_LONG);
		}
		else
		{
			List<PicStorage> productPicsForCtrl = model.getProductPics();
			// With no pictures, confirmation is immediate; otherwise it waits for doneAfterUpload.
			if (productPicsForCtrl == null || productPicsForCtrl.isEmpty())
			{
				listener.confirm();
			}
			else
			{
				uploadPictures(model.getProductPics());
			}
		}	
	}
	
	public void cancel()
	{
		listener.cancel();
	}

	@Override
	protected void doneAfterUpload(boolean processLastPicture)
	{
		super.doneAfterUpload(processLastPicture);
		
		// Only the last finished upload triggers confirm, so the listener is called once per
		// batch.
		if (processLastPicture)
			listener.confirm();
	}


	public interface MerProductOnClickListener
	{
		void confirm();
		void cancel();
	}
	
}
