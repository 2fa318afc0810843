/*
 * Shows the signed-in user's favourite products in a pull-to-refresh list and lets the user tick
 * rows in an edit mode, tick or clear every row, and delete the ticked products through a network
 * request. initView must be called first: it inflates the layout, wires the buttons and starts the
 * list through request(), whose listener fetches each page and builds each row through
 * getCellView. Which rows are ticked is kept on each ProductViewModel's marked flag, while STATE
 * records whether every loaded row is marked so that the select-all button can toggle. isEditing
 * is shared by the edit toggle, by row binding and by the delete callback.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.favorite.FavoriteProductRequest;
import com.ixradex.model.account.favorite.QueryFavoriteRequest;
import com.ixradex.model.base.GisPoint;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LogUtil;
import com.ixradex.util.ScreenUtil;
import com.ixradex.util.dialog.RepickDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家端【我的】--【我的收藏】--【收藏的商品】
 */
public class OwnerUserCollectProductView extends RelativeLayout {

	private BaseFragment mBaseFragment;
	private LinearLayout mBottomLayout;// 底部删除全选
	private TextView mEditTv;// 编辑
	private ExiuPullToRefresh mListView;
	/**
	 * Read by getCellView on every bind to decide whether the checkbox shows, so after it changes
	 * the adapter must be notified before rows reflect it.
	 */
	private boolean isEditing = false;// 是否在编辑

	private static final int STATE_NONE = 1;// 全不选
	private static final int STATE_ALL = 2;// 全选

	/**
	 * Only ever STATE_NONE or STATE_ALL; a partial selection is also stored as STATE_NONE, so
	 * tapping the select-all button with some rows ticked marks every row.
	 */
	private int STATE = STATE_NONE;// 当前状态 

	public OwnerUserCollectProductView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OwnerUserCollectProductView(Context context) {
		super(context);
	}

	/**
	 * Must run before anything else, because mListView, mBottomLayout and mEditTv stay null until
	 * it does.
	 */
	public void initView(BaseFragment fragment) {
		mBaseFragment = fragment;
		View v = View.inflate(getContext(), R.layout.owner_user_collect_product_list, null);
		// 顶部title
		initTop(v);
		// 底部删除全选
		mBottomLayout = (LinearLayout) v.findViewById(R.id.bottom_layout);
		// The view starts outside edit mode, so the delete and select-all bar begins hidden.
		hideBottomLayout();
		// 全选按钮
		v.findViewById(R.id.all_btn).setOnClickListener(onClickListener);
		// 删除按钮
		v.findViewById(R.id.delete_btn).setOnClickListener(onClickListener);
		this.addView(v, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// ListView
		mListView = (ExiuPullToRefresh) v.findViewById(R.id.user_collect_product_lv);
		mListView.setOnItemClickListener(onItemClickListener);

		// Reset before the first load so that rows first bind without checkboxes.
		isEditing = false;
		request();
	}

	/**
	 * 顶部title
	 * 
	 * @param v
	 */
	private void initTop(View v) {
		v.findViewById(R.id.back).setOnClickListener(onClickListener);
		mEditTv = (TextView) v.findViewById(R.id.edit_tv);
		mEditTv.setOnClickListener(onClickListener);
	}

	/**
	 * 点击编辑
	 */
	private void clickEdit() {
		// Edit mode can only be toggled while items are loaded; on an empty list the tap does
		// nothing.
		if (!mListView.getItems().isEmpty()) {
			isEditing = !isEditing;
			setEditing(isEditing);
			mEditTv.setText(isEditing ? "取消" : "选择");
			// 退出编辑状态，全部不选择
			if (!isEditing) {
				// Leaving edit mode clears every mark and resets STATE, so the next edit session
				// starts with nothing ticked.
				setNoneMarked();
			}
		}
	}

	/**
	 * 设置进入或退出编辑状态
	 * 
	 * @param flag
	 */
	private void setEditing(boolean flag) {
		// Set before notifyAdapter so that rows rebound by it already see the new mode.
		isEditing = flag;
		mListView.notifyAdapter();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		if (flag) {
			showBottomLayout();
			// Both branches keep the same 46dp top margin; only edit mode adds a 50dp bottom
			// margin, so the list ends 50dp above the bottom while the bottom bar is visible.
			params.setMargins(0, ScreenUtil.dp2px(getContext(), 46), 0, ScreenUtil.dp2px(getContext(), 50));
			mListView.setLayoutParams(params);
		} else {
			hideBottomLayout();
			params.setMargins(0, ScreenUtil.dp2px(getContext(), 46), 0, 0);
			mListView.setLayoutParams(params);
		}

	}

	private void showBottomLayout() {
		mBottomLayout.setVisibility(View.VISIBLE);
	}

	private void hideBottomLayout() {
		mBottomLayout.setVisibility(View.GONE);
	}

	// -------------------------------------------
	// ListView
	// -------------------------------------------

	public void request() {
		// The listener's getData is handed a Page and a callback for each load; every query
		// carries the current user's id and location.
		mListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {

			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				// 查询收藏的商品
				QueryFavoriteRequest model = new QueryFavoriteRequest();
				model.setUserId(Const.getUSER().getUserId());
				model.setUserLocation(GisPoint.ToGisPoint());

				ExiuNetWorkFactory.getInstance().favoriteQueryFavoriteProduct(page, model, exiuCallBack);
			}

			@Override
			public View getItemView(final int position, View convertView, ViewGroup parent, Object object) {
				return getCellView(position, convertView, parent, object);
			}
		});
	}

	/**
	 * 自用viewHolder
	 */
	class ViewHolder {
		CheckBox checkBox;
		ImageView productImg;
		TextView productNameTv;
		TextView shopNameTv;
		TextView priceTv;
		RatingBarCtrl ratingBarCtrl;
		TextView distanceTv;
		TextView salesvolumeTv;
	}

	/**
	 * Recycled rows reuse the ViewHolder stored in the view's tag instead of looking up the child
	 * views again.
	 */
	private View getCellView(int position, View convertView, ViewGroup parent, Object object) {
		final ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.owner_user_collect_product_list_item, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.user_collect_product_item_cb);
			holder.productImg = (ImageView) convertView.findViewById(R.id.user_collect_product_item_img);// 图
			holder.productNameTv = (TextView) convertView.findViewById(R.id.user_collect_product_item_name);// 品名
			holder.shopNameTv = (TextView) convertView.findViewById(R.id.user_collect_product_item_shop);// 店名
			holder.priceTv = (TextView) convertView.findViewById(R.id.user_collect_product_item_price);// 价格
			holder.ratingBarCtrl = (RatingBarCtrl) convertView.findViewById(R.id.user_collect_product_item_ratingbar);// 评分
			holder.distanceTv = (TextView) convertView.findViewById(R.id.user_collect_product_item_distance);// 距离
			holder.salesvolumeTv = (TextView) convertView.findViewById(R.id.user_collect_product_item_salesvolume);// 销量

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ProductViewModel item = (ProductViewModel) object;
		holder.productNameTv.setText(item.getName());
		holder.shopNameTv.setText(item.getStoreName());
		// The price is appended to the currency sign as is, with no number formatting.
		holder.priceTv.setText("￥" + item.getPrice());
		// The rating bar is initialised with 5 on every bind, before the item's rating is applied.
		holder.ratingBarCtrl.initView(5);
		holder.ratingBarCtrl.setInputValue(item.getRating());
		holder.distanceTv.setText(FormatHelper.formatDistance(item.getDistance()));
		holder.salesvolumeTv.setText(item.getSalesVolume() + "");

		// CheckBox
		if (isEditing) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			// Outside edit mode, binding a row also clears its marked flag, so marks do not
			// survive leaving edit mode even on rows that setNoneMarked did not reach.
			holder.checkBox.setVisibility(View.GONE);
			item.setMarked(false);
			holder.checkBox.setChecked(false);
		}

		if (isEditing) {
			// The new listener must replace the one left on a recycled view first, because
			// setChecked fires whatever listener is attached; otherwise the change would be
			// written to the item previously shown in that view.
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					LogUtil.e(this, "-- isChecked = " + isChecked);
					item.setMarked(isChecked);
					// 获取selectedList
					if (getChooseList().size() == mListView.getItems().size()) {
						LogUtil.e(this, "-- isChecked 全部选中");
						STATE = STATE_ALL;
					} else {
						LogUtil.e(this, "-- isChecked 非全部选中");
						STATE = STATE_NONE;
					}
				}
			}); // 需放在setChecked之前
			holder.checkBox.setChecked(item.isMarked());
		}
		// The image is requested again on every bind, so a recycled view gets the current item's
		// picture or the placeholder.
		requestProductImg(holder.productImg, item);

		return convertView;
	}

	/**
	 * 显示商品图片
	 * 
	 * @param imageView
	 * @param item
	 */
	private void requestProductImg(final ImageView imageView, final ProductViewModel item) {
		// Url
		String url = ImageViewHelper.getFirstUrlFromPicStorages(item.getProductPics());
		// 显示图
		ImageViewHelper.displayImage(imageView, url, R.drawable.sp_unupload); // 商品
	}

	// -------------------------------------------
	// Events
	// -------------------------------------------

	/**
	 * 所有按钮点击事件
	 */
	private android.view.View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.back) {
				mBaseFragment.popStack();
			} else if (id == R.id.edit_tv) {
				clickEdit();
			} else if (id == R.id.delete_btn) {
				// 获取选择列表
				final List<Integer> list = getDeleteIds();
				if (list.isEmpty()) {
					ToastUtil.showShort(getContext(), "请选择要删除的列表");
				} else {
					RepickDialog dialog = new RepickDialog(BaseActivity.getActivity());
					dialog.show("确定要删除商品吗？", new RepickDialog.RepickDialogListener() {

						@Override
						public void confirm() {
							// 删除请求
							requestDeleteFavProduct(list);
						}
					});

				}
			} else if (id == R.id.all_btn) {
				clickAllBtn();
			}
		}

	};

	/**
	 * 全选按钮点击
	 */
	private void clickAllBtn() {
		// Toggles on the stored STATE rather than recounting the marks, so it relies on the
		// checkbox listener and on the two mark methods to keep STATE current.
		if (STATE == STATE_NONE) {
			setAllMarked();
		} else if (STATE == STATE_ALL) {
			setNoneMarked();
		}
	}

	/**
	 * 将全部Ｉtem设置为全选
	 */
	private void setAllMarked() {
		LogUtil.e(OwnerUserCollectProductView.this, "-- setAllMarked");
		STATE = STATE_ALL;

		// Marks every loaded item, then notifyAdapter rebinds the rows, and each checkbox is
		// ticked through setChecked(item.isMarked()).
		List<Object> list = mListView.getItems();
		for (int i = 0; i < list.size(); i++) {
			ProductViewModel model = (ProductViewModel) list.get(i);
			model.setMarked(true);
		}

		mListView.notifyAdapter();
	}

	/**
	 * 将全部Ｉtem设置为全不选
	 */
	private void setNoneMarked() {
		LogUtil.e(OwnerUserCollectProductView.this, "-- setNoneMarked");
		STATE = STATE_NONE;

		// Clears the flag on every loaded item and rebinds, which unticks every visible checkbox.
		List<Object> list = mListView.getItems();
		for (int i = 0; i < list.size(); i++) {
			ProductViewModel model = (ProductViewModel) list.get(i);
			model.setMarked(false);
		}

		mListView.notifyAdapter();
	}

	/**
	 * 获取已经选择的列表
	 * 
	 * @return
	 */
	private List<ProductViewModel> getChooseList() {
		// Returns a new list of the marked items in list order; it is empty when nothing is
		// marked.
		List<ProductViewModel> chooseList = new ArrayList<ProductViewModel>();

		List<Object> list = mListView.getItems();
		for (int i = 0; i < list.size(); i++) {
			ProductViewModel item = (ProductViewModel) list.get(i);
			if (item.isMarked()) {
				chooseList.add(item);
			}
		}
		return chooseList;
	}

	/**
	 * 获取要删除的id列表
	 * 
	 * @return
	 */
	private List<Integer> getDeleteIds() {
		// Maps the chosen items to product ids in the same order; an empty result makes the delete
		// button show a hint instead of the dialog.
		List<ProductViewModel> choosedList = getChooseList();
		List<Integer> list = new ArrayList<Integer>();

		for (int i = 0; i < choosedList.size(); i++) {
			list.add(choosedList.get(i).getProductId());
		}
		return list;
	}

	/**
	 * 请求删除选中的商品
	 * 
	 * @param list
	 */
	private void requestDeleteFavProduct(final List<Integer> list) {
		// 删除收藏的商品
		FavoriteProductRequest model = new FavoriteProductRequest();
		model.setUserId(Const.getUSER().getUserId());
		model.setProductIds(list);

		ExiuNetWorkFactory.getInstance().favoriteDeleteFavoriteProduct(model, new ExiuCallBack() {

			@Override
			public void onSuccess(Object t) {
				ToastUtil.showShort(getContext(), "删除成功");

				// When the deleted count equals the loaded count, the list is cleared locally and
				// isEditing is flipped, which leaves edit mode when delete ran from it; otherwise
				// the list is reloaded through refresh. Only loaded items are counted.
				if (list.size() == mListView.getItems().size()) {
					mListView.clearAllItems();
					isEditing = !isEditing;
					setEditing(isEditing);
				} else {
					mListView.refresh(); 
				}
			}

		});
	}

	/**
	 * item点击事件
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// The click position is one ahead of the item index, so position 1 maps to the first
			// loaded item.
			ProductViewModel product = (ProductViewModel) mListView.getItems().get(position - 1);
			// 携带数据
			mBaseFragment.put("CarProductId", product.getProductId());
			// 跳转到商品详情页
			mBaseFragment.launch(true, BaseFragment.FragmentEnum.OwnerStoreProductDetailFragment);

		}
	};

}
