/*
 * Shows the alliances of a store in a pull-to-refresh list. The request is built once, with the
 * All query type and the id of the store model stored under Keys.StoreDetailModel, and the list's
 * getData callback reuses it for every page it asks for. getCellView builds rows with a view
 * holder: it creates and tags a holder for new rows, reuses the tagged holder for recycled rows,
 * and binds the current alliance each time. A row's look button opens the alliance members screen
 * through the host store main fragment.
 */
package com.ixradex.fragment.owner.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.alliance.AllianceAlliesFragment;
import com.ixradex.model.alliance.AllianceQueryType;
import com.ixradex.model.alliance.AllianceViewModel;
import com.ixradex.model.alliance.QueryAllianceRequest;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.PicStoragesHelper;

import java.util.List;

/**
 * 店铺中显示的联盟
 * 
 */
public class StoreAllianceFragment extends BaseFragment {
	private IExiuNetWork instance;
	/**
	 * Host used to launch the alliance screen; it stays null when the no-argument constructor is
	 * used.
	 */
	private OwnerStoreMainFragment ownerStoreMainFragment;

	public StoreAllianceFragment() {

	}

	public StoreAllianceFragment(
			OwnerStoreMainFragment ownerStoreMainFragment) {
		this.ownerStoreMainFragment = ownerStoreMainFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = View.inflate(BaseActivity.getActivity(),
				R.layout.owner_fragment_store_alliance, null);
		final ExiuPullToRefresh exiuPullToRefresh = (ExiuPullToRefresh) view
				.findViewById(R.id.listView);
		instance = ExiuNetWorkFactory.getInstance();
		final QueryAllianceRequest model = new QueryAllianceRequest();
		model.setQueryType(AllianceQueryType.All);
		StoreViewModel object = (StoreViewModel) get(Keys.StoreDetailModel);
		model.setStoreId(object.getStoreId());

		exiuPullToRefresh.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
			@Override
			public View getItemView(int position, View convertView,
					ViewGroup parent, Object object) {
				return getCellView(position, convertView, parent, object);
			}

			@Override
			public void getData(Page page,
					ExiuCallBack exiuCallBack) {
				// Each page request passes the page, the shared request, the list's own callback
				// and null as the last argument.
				instance.allianceQuery(page, model, exiuCallBack, null);
			}
		});

		return view;
	}

	protected View getCellView(int position, View convertView,
			ViewGroup parent, Object object) {
		MyViewHolder<AllianceViewModel> holder = null;
		// A new row gets a holder that inflates the layout and caches its widgets, and the holder
		// is stored as the view's tag. A recycled row takes the holder back from its tag, so no
		// views are looked up again.
		if (convertView == null) {
			holder = new MyViewHolder<AllianceViewModel>() {
				private ImageView icon;
				private TextView name;
				private TextView address;
				private TextView people;
				private TextView theme;
				private TextView look;

				@Override
				public View getView() {
					View view = View
							.inflate(BaseActivity.getActivity(),
									R.layout.store_alliance_item,
									null);
					icon = (ImageView) view.findViewById(R.id.icon);
					name = (TextView) view.findViewById(R.id.name);
					address = (TextView) view.findViewById(R.id.address);
					people = (TextView) view.findViewById(R.id.people);
					theme = (TextView) view.findViewById(R.id.theme);
					look = (TextView) view.findViewById(R.id.look);
					return view;
				}

				@Override
				public void setData(final AllianceViewModel data, int position,
						View convertView, ViewGroup parent) {
					List<PicStorage> storePic = data.getPics();
					// The icon uses the URL of the first stored picture, with a placeholder
					// drawable.
					ImageViewHelper.displayImage(icon,
							PicStoragesHelper.getFirstUrlFromPicStorages(storePic),
							R.drawable.sj_unupload);
					name.setText(data.getName());
					// The address line shows the area code string. The member count gets a "人"
					// suffix, so 12 shows as "12人".
					address.setText(data.getSltAreaCode());
					people.setText(data.getAlliMemCount()+"人");
					theme.setText(data.getSltStoreCategorys());
					// The listener is set again on every bind, so a recycled row opens the
					// alliance it now shows. The alliance model and a true flag are stored before
					// the launch.
					look.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							put(AllianceAlliesFragment.ALLIANCE_VIEW_MODEL, data);
							put(AllianceAlliesFragment.MY_OR_OHTER, true);
							ownerStoreMainFragment.launch(true,
									FragmentEnum.AllianceAlliesFragment);
						}
					});
				}
				
				
			};
			convertView = holder.getView();
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder<AllianceViewModel>) convertView.getTag();
		}
		// Binding runs for both new and recycled rows, so each row shows the alliance at its
		// current position.
		holder.setData((AllianceViewModel) object, position, convertView, parent);
		return convertView;
	}
}
