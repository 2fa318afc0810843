/*
 * Shows a cart submission grouped by store: each store gets a row with its name, item count,
 * freight and total, followed by one sub-row per product. The control's input value is a
 * SubmitBuyCartRequest. refrash sets the freight flag, stores the request and rebuilds, in that
 * order, because initView reads the request and getStoreView reads the flag. allPrice sums over
 * the store list kept from the last build. Tapping a store name opens its detail page through the
 * BaseFragment, so setBaseFragment must be called before the user can tap.
 */
package com.ixradex.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.validator.IValiator;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrBuyProductViewModel;
import com.ixradex.model.acrorder.SubmitBuyCartRequest;
import com.ixradex.model.acrstore.AcrStoreBuyCartViewModel;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.ImageViewHelper;

import java.util.List;

public class ExiuMerGoodsListViewCtr extends LinearLayout implements
		IExiuControl<SubmitBuyCartRequest> {
	/**
	 * Starts true. When true, freight is shown and added to both the per-store and overall totals;
	 * when false, it is hidden and left out of them.
	 */
	private boolean IsShowView = true;
	private IValiator validator;
	private SubmitBuyCartRequest buyCartRequest;
	private BaseFragment baseFragment;
	/**
	 * Set by initView; allPrice returns 0 until the first build.
	 */
	private List<AcrStoreBuyCartViewModel> list;

	public void setBaseFragment(BaseFragment baseFragment) {
		this.baseFragment = baseFragment;
	}

	public ExiuMerGoodsListViewCtr(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExiuMerGoodsListViewCtr(Context context) {
		super(context);
	}

	/**
	 * Requires a request with a store list already set. The rows are added to the goodslin
	 * container before the container is attached to this view.
	 */
	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View v = inflater.inflate(R.layout.view_mer_goods_listview, null);
		// Clears the previous build so that repeated refreshes do not stack the rows.
		this.removeAllViews();
		// 取数据 开始循环
		this.list = getInputValue().getAcrStoreList();
		LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.goodslin);
		for (int i = 0; i < list.size(); i++) {
			layout1.addView(getStoreView(list.get(i), i));
		}
		addView(v);
	}

	public View getStoreView(
			final AcrStoreBuyCartViewModel acrStoreBuyCartViewModel, int postion) {
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.view_mergoods_listview_item, null);
		TextView storenameControl = (TextView) v
				.findViewById(R.id.acrstorename);
		LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.linview);
		ExiuStringControl postageControl = (ExiuStringControl) v
				.findViewById(R.id.postage);
		ExiuStringControl storenumControl = (ExiuStringControl) v
				.findViewById(R.id.storenum);
		ExiuStringControl allpriceControl = (ExiuStringControl) v
				.findViewById(R.id.allprice);
		TextView textView2 = (TextView) v.findViewById(R.id.text2);
		storenameControl.setText(acrStoreBuyCartViewModel.getName());
		// The store total from getAcrPrice, which includes freight only when IsShowView is true.
		allpriceControl.setText(getAcrPrice(acrStoreBuyCartViewModel) + "");
		// The text shows the sum of product counts from allcount.
		storenumControl
				.setText("共" + allcount(acrStoreBuyCartViewModel) + "件商品");
		postageControl.setText(acrStoreBuyCartViewModel.getSumFreight() + "");
		if (IsShowView) {
			textView2.setVisibility(View.VISIBLE);
			postageControl.setVisibility(View.VISIBLE);
		} else {
			textView2.setVisibility(View.GONE);
			postageControl.setVisibility(View.GONE);
		}

		List<AcrBuyProductViewModel> listProductViewModels = acrStoreBuyCartViewModel
				.getProducts();
		if (listProductViewModels != null && listProductViewModels.size() > 0) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < listProductViewModels.size(); i++) {
				linearLayout.addView(
						subView(listProductViewModels.get(i)),
						layoutParams);

			}
		}
		// Puts the store id into the fragment's shared values and then launches the store detail
		// page.
		storenameControl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				baseFragment.put("acrStoreId",
						acrStoreBuyCartViewModel.getAcrStoreId());
				baseFragment.launch(true, BaseFragment.FragmentEnum.MERSTOREDETAIL);
			}
		});
		return v;
	}

	/**
	 * Builds one product row with name, price and "x" plus the count. An image loads only when the
	 * product has a non-empty picture list; it uses the first URL, with sp_unupload as the
	 * placeholder.
	 */
	private View subView(AcrBuyProductViewModel acrBuyProductViewModel) {
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.view_mergoods_listview_item_sub, null);
		final ImageView goodsView = (ImageView) v.findViewById(R.id.imageView1);
		ExiuStringControl stringControl = (ExiuStringControl) v
				.findViewById(R.id.goodsname);
		ExiuStringControl priceControl = (ExiuStringControl) v
				.findViewById(R.id.price);
		ExiuStringControl numControl = (ExiuStringControl) v
				.findViewById(R.id.num);
		stringControl.setText(acrBuyProductViewModel.getName());
		priceControl.setText(acrBuyProductViewModel.getPrice() + "");
		numControl.setText("x" + acrBuyProductViewModel.getCount());

		ExiuCallBack exiuCallBack = new ExiuCallBack() {

			@Override
			public void onSuccess(Object obj) {
				Bitmap bitmap = (Bitmap) obj;
				goodsView.setImageBitmap(bitmap);
			}
		};
		if (acrBuyProductViewModel.getPic() != null
				&& acrBuyProductViewModel.getPic().size() > 0) {
			ImageViewHelper.displayImage(goodsView,
					ImageViewHelper
							.getFirstUrlFromPicStorages(acrBuyProductViewModel
									.getPic()),
					R.drawable.sp_unupload);
		}
		return v;
	}

	/**
	 * Adds up the product counts for one store; a null store or a null product list gives 0.
	 * Example: counts 2 and 3 give 5.
	 */
	private Integer allcount(AcrStoreBuyCartViewModel buyCartViewModel) {
		Integer allCount = 0;
		if (buyCartViewModel != null) {
			List<AcrBuyProductViewModel> products = buyCartViewModel
					.getProducts();
			if (products != null)
			for (AcrBuyProductViewModel acrBuyProductViewModel : products) {
				allCount = allCount + acrBuyProductViewModel.getCount();
			}
			return allCount;
		}
		return allCount;
	}

	// 默认显示运费
	public double allPrice() {
		// Adds price times count over every product of every store, and adds each store's freight
		// on the side. Example: one store with 10.0 x 2 and 5.0 x 1 and freight 8 gives 25 + 8 =
		// 33 when freight is shown, or 25 otherwise. The result then goes through
		// CommonUtil.doubleNum.
		double price = 0;
		double yunfei = 0;
		if (list != null) {
			for (AcrStoreBuyCartViewModel acrStoreBuyCartViewModel : list) {
				List<AcrBuyProductViewModel> products = acrStoreBuyCartViewModel
						.getProducts();
				if (products != null)
				for (AcrBuyProductViewModel acrBuyProductViewModel : products) {
					price = price
							+ acrBuyProductViewModel.getPrice()
							* acrBuyProductViewModel.getCount();
				}
				yunfei = yunfei + acrStoreBuyCartViewModel.getSumFreight();
			}
		}
		if (IsShowView) {
			return CommonUtil.doubleNum(price + yunfei);
		} else {
			return CommonUtil.doubleNum(price);
		}
	}

	/**
	 * Applies the same rule as allPrice to a single store, which must not be null. A null product
	 * list gives the freight alone, or 0 when freight is hidden.
	 */
	public double getAcrPrice(AcrStoreBuyCartViewModel acrStoreBuyCartViewModel) {
		double price = 0;
		List<AcrBuyProductViewModel> products = acrStoreBuyCartViewModel
				.getProducts();
		if (products != null)
		for (AcrBuyProductViewModel acrBuyProductViewModel : products) {
			price = price + acrBuyProductViewModel.getPrice()
					* acrBuyProductViewModel.getCount();
		}
		if (IsShowView) {
			return CommonUtil.doubleNum(acrStoreBuyCartViewModel.getSumFreight()
					+ price);
		} else {
			return CommonUtil.doubleNum(price);
		}
	}

	/**
	 * Returns the request from setInputValue or refrash, or null before either call.
	 */
	@Override
	public SubmitBuyCartRequest getInputValue() {
		return buyCartRequest;
	}

	@Override
	public void setInputValue(SubmitBuyCartRequest mbuyCartRequest) {
		this.buyCartRequest = mbuyCartRequest;
	}

	@Override
	public void cleanInput() {
	}

	@Override
	public void setEditable(boolean editable) {
	}

	@Override
	public void setValiator(IValiator v) {
		this.validator = v;
	}

	/**
	 * With no validator set this returns null, the same as input that passes.
	 */
	@Override
	public String validateCtrlInput() {
		return validator != null ? validator.validateInput() : null;
	}

	public void refrash(SubmitBuyCartRequest v, boolean ishow) {
		IsShowView = ishow;
		setInputValue(v);
		initView();
	}

	@Override
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
	}

}
