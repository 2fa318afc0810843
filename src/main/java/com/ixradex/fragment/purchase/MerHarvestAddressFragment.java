/*
 * Lists the current store's consignee addresses and serves two roles. Tapping a row copies that
 * address into the pending buy-cart request, stores the request and pops back. The edit button or
 * the create button instead opens the address editor. The address list is fetched by store id, and
 * the adapter is created only when the callback delivers a non-null list. The list field holds
 * those rows for the tap handler.
 */
package com.ixradex.fragment.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.SubmitBuyCartRequest;
import com.ixradex.model.store.StoreConsigneeAddressViewModel;
import com.ixradex.net.ExiuNetWorkFactory;

import java.util.ArrayList;
import java.util.List;

public class MerHarvestAddressFragment extends BaseFragment {
	/**
	 * Replaced wholesale by the network result. It stays empty until the callback runs, and row
	 * taps index into it.
	 */
	private List<StoreConsigneeAddressViewModel> list = new ArrayList<StoreConsigneeAddressViewModel>();
	/**
	 * Read under "buyCartRequest" but written back under "submitBuyCartRequest", the key the
	 * editor and order-detail screens read.
	 */
	private SubmitBuyCartRequest submitBuyCartRequest;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_mer_harvest_address, null);
		submitBuyCartRequest = (SubmitBuyCartRequest) get("buyCartRequest");
		initView(view);
		return view;
	}

	/**
	 * Binds one address row and reuses a recycled row's holder via its tag, so findViewById runs
	 * only when a row is first inflated.
	 */
	private View getitemView(View convertView, Object object) {
		final StoreConsigneeAddressViewModel addressViewModel = (StoreConsigneeAddressViewModel) object;
		viewHolder holder = null;
		if (convertView == null) {
			holder = new viewHolder();
			convertView = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_mer_harvestaddress_item, null);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.textViewname);
			holder.phoneTextView = (TextView) convertView
					.findViewById(R.id.phone);
			holder.addressTextView = (TextView) convertView
					.findViewById(R.id.address);
			holder.editbutton = (Button) convertView
					.findViewById(R.id.imageViewedit);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		holder.nameTextView.setText(addressViewModel.getContact());
		holder.phoneTextView.setText(addressViewModel.getPhone());
		// Area name and street address are joined with no separator: area "A" and address "B" show
		// as "AB".
		holder.addressTextView.setText(addressViewModel.getSltAreaName()
				+ addressViewModel.getAddress());
		// The listener is replaced on every bind, so a recycled row always edits the address it
		// currently shows.
		holder.editbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				put("submitBuyCartRequest", submitBuyCartRequest);
				// A non-null address puts the editor in edit mode for this entry.
				put("address", addressViewModel);
				launch(false, FragmentEnum.MERADDRESSEDIT);

			}
		});
		return convertView;
	}

	private void initView(View view) {
		ExiuViewHeader1 exiuViewHeader1 = (ExiuViewHeader1) view
				.findViewById(R.id.addressheader);
		final ListView exiuPullToRefresh = (ListView) view
				.findViewById(R.id.addresslistview);
		ExiuCallBack exiuCallBack = new ExiuCallBack() {
			@Override
			public void onSuccess(Object result) {
				// The unchecked cast assumes the callback yields a list of address models. A null
				// result leaves no adapter attached, so the list stays blank.
				list = (List<StoreConsigneeAddressViewModel>) result;
				if (list != null) {
					AddressListAdapter listAdapter = new AddressListAdapter();
					listAdapter.setDataList(list);
					exiuPullToRefresh.setAdapter(listAdapter);
				}
			}
		};
		// Addresses are looked up by the store id from Const.getSTORE().
		ExiuNetWorkFactory.getInstance().getStoreStoreConsigneeAddress(
				Const.getSTORE().getStoreId(), exiuCallBack);
		exiuViewHeader1.initView("地址列表", null, 0, clickListener, getResources()
				.getColor(R.color._5fbe2e), null);
		Button createButton = (Button) view.findViewById(R.id.buttonnewcreat);
		createButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				put("submitBuyCartRequest", submitBuyCartRequest);
				// A null "address" makes the editor start in create mode with an empty model.
				put("address", null);
				launch(false, FragmentEnum.MERADDRESSEDIT);
			}
		});
		exiuPullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// With no pending request there is nothing to fill, so the user gets a toast and
				// stays on this screen.
				if (submitBuyCartRequest != null) {
					// The position maps straight into list because this plain ListView has no
					// header row. For example, tapping position 0 copies the first address.
					submitBuyCartRequest.setContact(list.get(position).getContact());
					submitBuyCartRequest.setPhone(list.get(position).getPhone());
					// As in the row display, the address area name is area plus street with no
					// separator. The street and area are also stored separately.
					submitBuyCartRequest.setAddressAreaName(list.get(position)
							.getSltAreaName()
							+ list.get(position).getAddress());
					submitBuyCartRequest.setDetailAddress(list.get(position)
							.getAddress());
					submitBuyCartRequest.setSltAreaName(list.get(position)
							.getSltAreaName());
					submitBuyCartRequest.setProviceName(list.get(position)
							.getProviceName());
					// The request is stored before popping so the screen returned to can read it
					// back.
					put("submitBuyCartRequest", submitBuyCartRequest);
					popStack();
				} else {
					ToastUtil.showShort(BaseActivity.getActivity(), "亲，您还没有选中请重新选择");
				}

			}
		});
	}

	/**
	 * The header's listener pops on any click, not only on the back id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			popStack();
		}
	};

	/**
	 * Holds the list given by setDataList. getCount dereferences it, so setDataList must run
	 * before the adapter is attached, as it does in the callback.
	 */
	class AddressListAdapter extends BaseAdapter {
		private List<StoreConsigneeAddressViewModel> list2;

		@Override
		public int getCount() {

			return list2.size();
		}

		@Override
		public Object getItem(int position) {

			return list2.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Delegates to getitemView, which uses the outer fragment's put and launch for the
			// edit button.
			convertView = getitemView(convertView, list2.get(position));
			return convertView;
		}

		public void setDataList(List<StoreConsigneeAddressViewModel> listModels) {
			list2 = listModels;
		}
	}

	/**
	 * Caches a row's views in the row's tag so recycled rows skip findViewById.
	 */
	class viewHolder {
		TextView nameTextView;
		TextView phoneTextView;
		TextView addressTextView;
		Button editbutton;
	}
}
