/*
 * Shows one store's details read-only from an AcrStoreViewModel. The constructor links model
 * property names to view ids and clickable view ids to the names of public methods here
 * (showPhoneDialog, getAddressMap, lanuch). doAfterViewReady then sets up the header, category
 * control, field values and button handlers. It also starts the product query, builds the store
 * photo pager and the chat button, and switches editing off last. Every navigation goes through
 * the fragment's put/launch pair, so setFragment must be called before the view is ready or
 * clicked.
 */
package com.ixradex.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuMerMainCategorieCtr;
import com.ixradex.component.ExiuSelectDlg;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.common.ScrollListView;
import com.ixradex.component.exiulistview.MyPagerAdapter;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.rent.RentalConditionShowFrament;
import com.ixradex.model.acrproduct.AcrProductViewModel;
import com.ixradex.model.acrproduct.QueryProductRequest;
import com.ixradex.model.acrstore.AcrStoreViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.ImageViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ExiuMerStoreDetailView extends ExiuEditView{
	/**
	 * Assigned only in the one-argument constructor. The back click, the chat toast and the phone
	 * dialog use it as their host.
	 */
	private FragmentActivity myActivity ;
	private BaseFragment fragment ;
	private AcrStoreViewModel acrStoreForSViewModel ;
	/**
	 * Header back action: pops the hosting activity's fragment back stack instead of finishing the
	 * activity.
	 */
	private View.OnClickListener  clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			myActivity.getSupportFragmentManager().popBackStack() ;
		}
	};
	
	public void setFragment(BaseFragment fragment) {
		this.fragment = fragment;
	}

	public ExiuMerStoreDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * The context must be a FragmentActivity, otherwise the cast below throws ClassCastException.
	 */
	public ExiuMerStoreDetailView(Context context) {
		super(context);
		myActivity = (FragmentActivity) context ;
		
		// Keys are model property names; values are the view ids that show them when the view is
		// restored from the model.
		this.m_ViewMap.put("name", R.id.storename);
		this.m_ViewMap.put("openStartTime", R.id.opentime);
		this.m_ViewMap.put("openEndTime", R.id.endtime);
		this.m_ViewMap.put("mainCategorie", R.id.mainCategore);
		this.m_ViewMap.put("mainCategoryDesc", R.id.advantage);
		this.m_ViewMap.put("contact", R.id.peoplename);
		// Each value is the name of a public method of this class, which is why showPhoneDialog,
		// getAddressMap and lanuch are public.
		this.m_BtnlistnerMap.put(R.id.buttonphone, "showPhoneDialog");
		this.m_BtnlistnerMap.put(R.id.storenamelayout, "getAddressMap") ;
		this.m_BtnlistnerMap.put(R.id.productslayout, "lanuch") ;
	}

	@Override
	protected void doAfterViewReady(){
		super.doAfterViewReady();
		// m_ViewModel must already hold an AcrStoreViewModel here, or this cast throws.
		acrStoreForSViewModel = (AcrStoreViewModel) m_ViewModel;
		ExiuViewHeader1 header = (ExiuViewHeader1)findViewById(R.id.merhead_detail);
		header.initView("商家详情", null, 0, clickListener, getResources().getColor(R.color._5fbe2e), null);
		ExiuMerMainCategorieCtr mainCate = (ExiuMerMainCategorieCtr)findViewById(R.id.mainCategore);
		
		// Uses the fragment, so setFragment has to have been called before this point.
		mainCate.initView(fragment, acrStoreForSViewModel.getSltMainBusiness());
		restoreFromModel();
		this.registerBtnListener();
		
		TextView storeAddress = (TextView) findViewById(R.id.address);
		storeAddress.setText(acrStoreForSViewModel.getAddress());
		
		//显示产品详情
		showProduct();
		
		ViewPager storeIcons = (ViewPager) findViewById(R.id.storeicons);
		final List<PicStorage> pics = acrStoreForSViewModel.getStorePics();
		
		final TextView currentIcon = (TextView) findViewById(R.id.currenticon);
		TextView iconSize = (TextView) findViewById(R.id.iconsize);
		// iconSize holds the total and currentIcon the "n/" prefix, so the two together read like
		// "2/5".
		iconSize.setText(pics.size()+"");
		StoreIconAdapter adapter = new StoreIconAdapter(pics);
		storeIcons.setAdapter(adapter);
		// Positions are zero-based: selecting the third photo stores 2 in viewpagerPosition and
		// shows "3/".
		storeIcons.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				viewpagerPosition = position ;
				currentIcon.setText(position+1+"/");
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		Button btnIm = (Button)findViewById(R.id.buttonIm );
		btnIm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Chat opens only when the store has an owning user; the peer id is that user's id
				// prefixed with "as_".
				if(acrStoreForSViewModel != null && acrStoreForSViewModel.getOwnStoreUser() != null)
				{
					MsgPlugin.ImSupport("as_", "as_" + acrStoreForSViewModel.getOwnStoreUser().getUserId(), acrStoreForSViewModel.getOwnStoreUser().getUserId());
				}
				else
				{
					// No owning user: shows a short toast instead of opening chat.
					ToastUtil.showShort(myActivity, "该商家暂不支持") ;
				}
			}
		});
		// Runs last so every field filled above ends up read-only.
		this.setEditable(false);
	}
	
	/**
	 * Opens the store's goods list, passing only the store id.
	 */
	public void lanuch(){
		fragment.put("acrStoreId", acrStoreForSViewModel.getAcrStoreId());
		fragment.launch(true, BaseFragment.FragmentEnum.MERGOODSLIST);
	}
	/**
	 * Passes the whole store model plus the type tag "merstore" to the map screen.
	 */
	public void getAddressMap(){
		fragment.put("storeMapLocation", acrStoreForSViewModel);
		fragment.put("storeType","merstore");
		
		fragment.launch(true, BaseFragment.FragmentEnum.ACRSTOREMAPFragment);
	}
	/**
	 * Asks for page 1 with page size 2, so at most two products are previewed. An adapter is
	 * attached only when the result has a non-empty data list; a null or empty result leaves the
	 * list without one.
	 */
	private void showProduct(){
		final ScrollListView listView = (ScrollListView) findViewById(R.id.mer_product_lv);
		//查询产品
		QueryProductRequest request = new QueryProductRequest();
		Page<AcrProductViewModel> pageRequest = new Page<AcrProductViewModel>();
		pageRequest.setPageNo(1);
		pageRequest.setPageSize(2);
		ExiuCallBack<Page<AcrProductViewModel>> callBackproduct = new ExiuCallBack<Page<AcrProductViewModel>>() {
			public void onSuccess(Page<AcrProductViewModel> result) {
				Page<AcrProductViewModel> page = (Page<AcrProductViewModel>) result;
				if (page != null && page.getDataList() != null && !page.getDataList().isEmpty()) {
					ProductsAdapter adapter = new ProductsAdapter();
					adapter.setList(page.getDataList());
					listView.setAdapter(adapter);
				}
				
			};
		};
		// The store id is set before the request is sent; the callback above only runs when the
		// response arrives.
		request.setAcrStoreId(acrStoreForSViewModel.getAcrStoreId());
		ExiuNetWorkFactory.getInstance().queryAcrProduct(pageRequest,request, callBackproduct, null);
		// The listener is attached at once, but it reads the clicked item from whatever adapter
		// the list holds at click time.
		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The click position indexes the adapter directly, so position 0 is the first
				// product.
				fragment.put("acrProductId", ((AcrProductViewModel) listView.getAdapter().getItem(position)).getAcrProductId());
				fragment.launch(true, BaseFragment.FragmentEnum.MERGOODSDETAIL);
			}
		
		});
	}
	
	/**
	 * 显示商家电话号码选择框
	 */
	public void showPhoneDialog() {
		// Collects up to six numbers in fixed order: three landlines, then three mobiles. Null or
		// empty entries are skipped and duplicates are kept, so tel1 set, tel2 empty and mobile1
		// set gives a two-entry list with tel1 first.
		List<String> phoneList = new ArrayList<String>();
		AcrStoreViewModel acrstoreViewModel = acrStoreForSViewModel;
		String phoneNum1 = acrstoreViewModel.getContactTel1();
		if (phoneNum1 != null && !"".equals(phoneNum1)) {
			phoneList.add(phoneNum1);
		}
		String phoneNum2 = acrstoreViewModel.getContactTel2();
		if (phoneNum2 != null && !"".equals(phoneNum2)) {
			phoneList.add(phoneNum2);
		}
		String phoneNum3 = acrstoreViewModel.getContactTel3();
		if (phoneNum3 != null && !"".equals(phoneNum3)) {
			phoneList.add(phoneNum3);
		}
		String mobileNum1 = acrstoreViewModel.getContactMobile1();
		if (mobileNum1 != null && !"".equals(mobileNum1)) {
			phoneList.add(mobileNum1);
		}
		String mobileNum2 = acrstoreViewModel.getContactMobile2();
		if (mobileNum2 != null && !"".equals(mobileNum2)) {
			phoneList.add(mobileNum2);
		}
		String mobileNum3 = acrstoreViewModel.getContactMobile3();
		if (mobileNum3 != null && !"".equals(mobileNum3)) {
			phoneList.add(mobileNum3);
		}
		// The dialog is built even when the list is empty.
		ExiuSelectDlg exiuPhoneListDialog = new ExiuSelectDlg(myActivity);
		exiuPhoneListDialog.initView(phoneList,BaseActivity.getMainColor());
	}
	
	/**
	 * Lists the preview products; setList must be called before the adapter is attached, since
	 * getCount reads the list.
	 */
	private class ProductsAdapter extends BaseAdapter{
		private List<AcrProductViewModel> list ;
		
		public void setList(List<AcrProductViewModel> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AcrProductViewModel acrProductViewModel = list.get(position);
			// View-holder pattern: child views are looked up once per inflated row and reused
			// through the tag.
			ViewHodler hodler = null ;
            if(convertView==null){
            	hodler = new ViewHodler() ;
            	convertView = LayoutInflater.from(getContext()).inflate(R.layout.mer_product_item, null) ;
            	hodler.priceTextView = (TextView) convertView.findViewById(R.id.txnewprice) ;
            	hodler.marckTextView = (TextView) convertView.findViewById(R.id.txoldprice) ;
            	hodler.nameTextView = (TextView) convertView.findViewById(R.id.textViewname) ;
            	hodler.goodsImageView =(ImageView) convertView.findViewById(R.id.imageViewgoods) ;
            	convertView.setTag(hodler) ;
            }else{
            	hodler = (ViewHodler) convertView.getTag() ;
            }
         
            hodler.nameTextView.setText(acrProductViewModel.getName());
            // The strike-through is set on every bind because recycled rows share the holder's
            // TextView paint.
            hodler.marckTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);  
            // Both prices are prefixed with the R.string.money text, with no number formatting.
            hodler.marckTextView.setText(getResources().getString(R.string.money)+acrProductViewModel.getMarketPrice());
            hodler.priceTextView.setText(getResources().getString(R.string.money)+acrProductViewModel.getPrice());
            // Shows the first picture URL of the product, with R.drawable.sp_unupload passed as
            // the default drawable.
            ImageViewHelper.displayImage(hodler.goodsImageView, ImageViewHelper.getFirstUrlFromPicStorages(acrProductViewModel.getProductPics()), R.drawable.sp_unupload);
         
            return convertView;
		}
		
	}
	
	static class ViewHodler{
		private ImageView goodsImageView ;
		private TextView priceTextView ;
		private TextView marckTextView ;
		private TextView nameTextView ;
	}
	
	/**
	 * Last selected pager page; it stays 0 until the page listener fires, and the photo click
	 * reads it.
	 */
	private int viewpagerPosition ;
	
	/**
	 * Renders each store photo as a full-width ImageView 180 pixels high, stretched with FIT_XY. A
	 * tap opens the full photo list at the current page.
	 */
	private class StoreIconAdapter extends MyPagerAdapter<PicStorage>{

		public StoreIconAdapter(List<PicStorage> data) {
			super(data);
		}

		@Override
		public View getView(final PicStorage t) {
			ImageView imageView = new ImageView(getContext()) ;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,180) ;
			imageView.setLayoutParams(layoutParams);
			ImageViewHelper.displayImage(imageView, t.getPicPath(), R.drawable.sj_unupload);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// data is the list held by the pager adapter; an empty or null list opens
					// nothing.
					if(data != null && data.size() != 0)
					{
						
						// The full list, the current index and a header title are handed to
						// RentalConditionShowFrament.
						fragment.put("condition_pics",data) ;
						fragment.put("condition_position",viewpagerPosition) ;
						fragment.put("headerTitle", "商家图片") ;
						fragment.launch(true, RentalConditionShowFrament.class);
					}
				}
			});
			return imageView ;
		}
		
	}
}
