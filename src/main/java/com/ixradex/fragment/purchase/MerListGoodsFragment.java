/*
 * Shows a paged, pull-to-refresh list of products for the store whose id was put under
 * "acrStoreId". ExiuPullToRefresh calls back into getData for each page, which queries products
 * for that store, and into getItemView, which renders each product row. Tapping a row stores the
 * product id and launches the goods detail screen.
 */
package com.ixradex.fragment.purchase;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrproduct.AcrProductViewModel;
import com.ixradex.model.acrproduct.QueryProductRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ImageViewHelper;

public class MerListGoodsFragment extends BaseFragment {
	/**
	 * One request object is reused for every page; only the store id is set on it, just before
	 * each query.
	 */
	QueryProductRequest queryProductRequest = new QueryProductRequest();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mer_acrstore_goodslist, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		ExiuViewHeader1 header1 = (ExiuViewHeader1) view
				.findViewById(R.id.topheader);
		final ExiuPullToRefresh exiuPullToRefresh = (ExiuPullToRefresh) view
				.findViewById(R.id.mergoods_listview);
		// Final so the paging listener can read it whenever a page is requested later.
		final Integer storeId = (Integer) get("acrStoreId");
		exiuPullToRefresh
				.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
					@Override
					public void getData(Page page, ExiuCallBack exiuCallBack) {
						// The page object and the callback come from ExiuPullToRefresh, which
						// receives the results.
						queryProductRequest.setAcrStoreId(storeId);
						ExiuNetWorkFactory
								.getInstance()
								.queryAcrProduct(page, queryProductRequest, exiuCallBack,
										null);
					}

					@Override
					public View getItemView(int pos, View contenView, ViewGroup parentView,
							Object itemObject) {
						return getProductItemView(contenView, itemObject);
					}
				});
		// The header gets a right-side text, but clickListener reacts only to the back view id.
		header1.initView("商品列表", "添加", 0, clickListener, getResources()
				.getColor(R.color._5fbe2e), null);
		exiuPullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// list positions are offset by one by the pull-to-refresh header
				put("acrProductId",
						((AcrProductViewModel) exiuPullToRefresh.getItems()
								.get(position - 1)).getAcrProductId());
				// A tap on the first product row (position 1) reads items index 0.
				launch(true, FragmentEnum.MERGOODSDETAIL);
			}
		});
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vId = v.getId();
			// Any other view id, including the header's right-side button, does nothing.
			if (vId == R.id.id_backView) {
				popStack();
			}
		}
	};

	/**
	 * Binds one product row, reusing a recycled row's holder from its tag.
	 */
	private View getProductItemView(View contenView, Object item) {
		AcrProductViewModel acrProductViewModel = (AcrProductViewModel) item;
		ViewHodler viewHodler = null;
		if (contenView == null) {
			viewHodler = new ViewHodler();
			contenView = LayoutInflater.from(getActivity()).inflate(
					R.layout.mer_product_item, null);
			viewHodler.priceTextView = (TextView) contenView
					.findViewById(R.id.txnewprice);
			viewHodler.marckTextView = (TextView) contenView
					.findViewById(R.id.txoldprice);
			viewHodler.nameTextView = (TextView) contenView
					.findViewById(R.id.textViewname);
			viewHodler.goodsImageView = (ImageView) contenView
					.findViewById(R.id.imageViewgoods);
			contenView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) contenView.getTag();
		}
		viewHodler.nameTextView.setText(acrProductViewModel.getName());
		// setFlags replaces all paint flags with strike-through plus anti-alias, and this runs on
		// every bind so recycled rows keep the style.
		viewHodler.marckTextView.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// Both prices are prefixed with the money string resource and concatenated as they come
		// from the model.
		viewHodler.marckTextView.setText(getResources().getString(R.string.money)+acrProductViewModel.getMarketPrice());
		viewHodler.priceTextView.setText(getResources().getString(R.string.money)+acrProductViewModel.getPrice());

		// Shows the first picture URL from the product's pictures, with sp_unupload as the
		// fallback drawable.
		ImageViewHelper.displayImage(viewHodler.goodsImageView,
				ImageViewHelper.getFirstUrlFromPicStorages(acrProductViewModel
						.getProductPics()), R.drawable.sp_unupload);
		return contenView;
	}

	static class ViewHodler {
		private TextView nameTextView;
		private TextView priceTextView;
		private TextView marckTextView;
		private ImageView goodsImageView;

	}
}
