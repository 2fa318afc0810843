/*
 * Shows rescue stores near the user in a pull-to-refresh list. initView inflates the layout and
 * finds the ExiuPullToRefresh. request then installs a listener through which the list fetches
 * each page from storeQueryRescueStores using the user's location, and builds rows with
 * getCellView. Each row shows the store name, coupon badge, rating, distance, address and label
 * icons, plus a dial button that opens a phone chooser and a message button that starts a chat
 * with the store owner. initView must run before request, refresh or getListData, since all three
 * use mListView.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuSelectDlg;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.GisPoint;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.model.store.viewmodel.QueryRescueStoresRequest;
import com.ixradex.model.storelabel.StoreLabelViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.CollectionsHelper;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.PicStoragesHelper;

import java.util.ArrayList;
import java.util.List;

public class OwnerRescueListView extends LinearLayout {
	private ExiuPullToRefresh mListView;
	private BaseFragment mBaseFragment;

	public OwnerRescueListView(Context context) {
		super(context);
	}

	public OwnerRescueListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView(BaseFragment baseFragment) {
		mBaseFragment = baseFragment;
		View view = View.inflate(getContext(), R.layout.view_owner_rescue_lv,
				null);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mListView = (ExiuPullToRefresh) view.findViewById(R.id.rescue_lv);
	}

	public ExiuPullToRefresh getListView() {
		return mListView;
	}

	/**
	 * A null or empty list is ignored, so an empty result never clears rows already shown.
	 */
	public void refresh(List data) {
		if (data == null || data.isEmpty()) {
			return;
		}
		mListView.refreshList(data);
	}

	/**
	 * Every item is cast to StoreViewModel, so any other item type in the list throws
	 * ClassCastException.
	 */
	public List<StoreViewModel> getListData() {
		List<Object> list = mListView.getItems();
		List<StoreViewModel> result = new ArrayList<StoreViewModel>();
		for (int i = 0; i < list.size(); i++) {
			result.add((StoreViewModel) list.get(i));
		}
		return result;
	}

	public void request() {
		// Each call installs a new listener on the list; the list calls getData with a page and a
		// callback whenever it needs data.
		mListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				QueryRescueStoresRequest request = new QueryRescueStoresRequest();
				// The location is read on every page request, so later pages use the position at
				// the time they load.
				request.setUserLocation(GisPoint.ToGisPoint());
				ExiuNetWorkFactory.getInstance().storeQueryRescueStores(page,
						request, exiuCallBack);
			}

			@Override
			public View getItemView(int position, View convertView,
					ViewGroup parent, Object object) {
				return getCellView(position, convertView, parent, object);
			}
		});
	}

	private View getCellView(int position, View convertView, ViewGroup parent,
			Object object) {
		// A new row inflates its views once and keeps them in a holder on its tag, and a recycled
		// row reuses that holder instead of calling findViewById again.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(),
					R.layout.owner_s_rescue_list_item, null);
			holder.storeImg = (ImageView) convertView.findViewById(R.id.rescue_lv_item_img);
			holder.storeName = (TextView) convertView.findViewById(R.id.rescue_lv_item_name);
			holder.storeCardImg = (ImageView) convertView.findViewById(R.id.rescue_lv_item_card);
			holder.ratingBarCtrl = (RatingBarCtrl) convertView.findViewById(R.id.rescue_lv_item_ratingbar);
			holder.storeDistance = (TextView) convertView.findViewById(R.id.rescue_lv_item_distance);
			holder.storeAddress = (TextView) convertView.findViewById(R.id.rescue_lv_item_address);
			holder.dialImg = (ImageView) convertView.findViewById(R.id.rescue_lv_item_dial);
			holder.msgImg = (ImageView) convertView.findViewById(R.id.rescue_lv_item_msg);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.StoreLabel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final StoreViewModel model = (StoreViewModel) object;
		holder.storeName.setText(model.getName());
		holder.storeCardImg.setVisibility(model
				.isCanRequestPreferentialCoupon() ? View.VISIBLE : View.GONE);
		// The rating control is set to five units on every bind before the score is applied.
		holder.ratingBarCtrl.initView(5);
		holder.ratingBarCtrl.setInputValue(model.getScore());
		holder.storeDistance.setText(FormatHelper.formatDistance(model
				.getDistance()));
		holder.storeAddress.setText(model.getAddress());
		List<StoreLabelViewModel> storeLabels = model.getStoreLabels();
		// Recycled rows still hold the previous store's label icons, so they are cleared before
		// this store's labels are added.
		holder.layout.removeAllViews();
		if (!CollectionsHelper.isEmpty(storeLabels)) {
			// One LayoutParams object is shared by all label icons, each given a left margin of 5
			// pixels.
			LayoutParams layoutparam = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutparam.leftMargin = 5;
			for (StoreLabelViewModel storeLabelViewModel : storeLabels) {
				final ImageView imageView = new ImageView(getContext());
				String firstUrlFromPicStorages = PicStoragesHelper
						.getFirstUrlFromPicStorages(storeLabelViewModel.getPic());
				ImageViewHelper.displayImage(imageView,
						firstUrlFromPicStorages, null);
				holder.layout.addView(imageView, layoutparam);
			}

		}
		// Listeners are replaced on every bind so that a recycled row acts on its current store,
		// not on the store it showed before.
		holder.dialImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null or empty phone list shows a toast instead of the chooser.
				if (model.getPhoneList() != null
						&& model.getPhoneList().size() > 0) {
					ExiuSelectDlg exiuPhoneListDialog = new ExiuSelectDlg(
							getContext());
					exiuPhoneListDialog.initView(model.getPhoneList(),
							BaseActivity.getMainColor());
				} else {
					ToastUtil.showShort(getContext(),
							"该商家暂无联系方式");
				}
			}
		});
		holder.msgImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The store owner id is passed both with the "s_" prefix and bare.
				MsgPlugin.ImSupport("s_", "s_" + model.getStoreOwnerId(), model.getStoreOwnerId());
			}
		});
		requestImg(holder, model);
		return convertView;
	}

	/**
	 * Loads the first store picture, with the sj_unupload drawable passed as the default image.
	 */
	private void requestImg(ViewHolder holder, StoreViewModel model) {
		ImageViewHelper.displayImage(holder.storeImg,
				ImageViewHelper.getFirstUrlFromPicStorages(model
						.getStorePics()), R.drawable.sj_unupload);
	}

	class ViewHolder {
		ImageView storeImg;
		TextView storeName;
		ImageView storeCardImg;
		RatingBarCtrl ratingBarCtrl;
		TextView storeDistance;
		TextView storeAddress;
		ImageView dialImg;
		ImageView msgImg;
		LinearLayout layout;
	}
}
