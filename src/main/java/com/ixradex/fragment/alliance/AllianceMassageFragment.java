/*
 * Shows the pending alliance requests for the current store and lets the user open the other
 * store, accept or refuse each one. Clicking a row's button remembers its member model in
 * mClickModel, and handJoinRequest reads that field to build the verify request. After a
 * successful verify the list reloads. The detail button fetches the store and opens
 * AllianceAllyFragment with the done callback, whose Boolean tag carries the accept-or-refuse
 * choice back into handJoinRequest.
 */
package com.ixradex.fragment.alliance;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.alliance.AllianceMemberViewModel;
import com.ixradex.model.alliance.VerifyRequest;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ImageViewHelper;

public class AllianceMassageFragment extends BaseFragment {

	private ExiuPullToRefresh mListView;
	/**
	 * The row whose button was pressed last. It is set before any request, so the verify step
	 * knows which membership to act on, including when the detail screen triggers it later.
	 */
	private AllianceMemberViewModel mClickModel;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.alliance_massage, null);
		ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.alice_header);
		header.initView("\u8054\u76df\u4fe1\u606f", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == ExiuViewHeader1.BACK_ID) {
					popStack();
				}
			}
		}, BaseActivity.getMainColor());
		mListView = (ExiuPullToRefresh) view.findViewById(R.id.alice_massage_lv);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mListView.initView(pullToRefreshListener);
	}
	ExiuPullToRefresh.IExiuPullToRefreshListener pullToRefreshListener = new ExiuPullToRefresh.IExiuPullToRefreshListener() {
		
		@Override
		public void getData(Page page, ExiuCallBack callBack) {
			// The page argument is not forwarded; the query uses only the current store's id.
			ExiuNetWorkFactory.getInstance().allianceQueryPendingApply(Const.getSTORE().getStoreId() , callBack);
		}
		
		@Override
		public View getItemView(int position, View oldView, ViewGroup parent,
				Object object) {
			final AllianceMemberViewModel model = (AllianceMemberViewModel) object;
			final ViewHolder viewHolder;
			View view = null;
			if (oldView == null) {
				viewHolder = new ViewHolder();
				view = getActivity().getLayoutInflater().inflate(R.layout.alliance_massage_item,  null);
				viewHolder.imgIcon = (CircleImageView) view.findViewById(R.id.alice_massage_item_icon);
				viewHolder.btDetail = (Button) view.findViewById(R.id.alice_massage_item_bt_detail);
				viewHolder.btAgree = (Button) view.findViewById(R.id.alice_massage_item_bt_agree);
				viewHolder.btRefuse = (Button) view.findViewById(R.id.alice_massage_item_bt_refuse);
				viewHolder.tvName = (TextView) view.findViewById(R.id.alice_massage_item_tv_name);
				view.setTag(viewHolder);
			} else {
				view = oldView;
				viewHolder = (ViewHolder) oldView.getTag();
			}
			Spanned info = null;
			// Rows where isInvite() is true show only the alliance name after fixed text; other
			// rows use Html.fromHtml to colour the applicant's name apart from the alliance text.
			if (model.isInvite()) {
				info = Html.fromHtml("\u60a8\u88ab\u9080\u8bf7\u52a0\u5165"+model.getStoreAlliName());
			}else {
				info = Html.fromHtml("<font color='#5fbe2c'>"+model.getName()+"</font><font color='black'>\u7533\u8bf7\u52a0\u5165"+model.getStoreAlliName()+"</font>");
			}
			viewHolder.tvName.setText(info);
			// Each bind creates one listener holding this row's model; all three buttons share it
			// and it tells them apart by view id.
			View.OnClickListener onClickListener = new MyOnClickListener(model);
			viewHolder.btDetail.setOnClickListener(onClickListener);
			viewHolder.btAgree.setOnClickListener(onClickListener);
			viewHolder.btRefuse.setOnClickListener(onClickListener);
			String url = ImageViewHelper.getFirstUrlFromPicStorages(model.getPics());
			ImageViewHelper.displayImage(viewHolder.imgIcon, url, null);
			return view;
		}

		class ViewHolder {
			CircleImageView imgIcon;
			TextView tvName;
			Button btDetail;
			Button btAgree;
			Button btRefuse;
		}

		// Ties a click to the model of the row currently bound, so a recycled view acts on the row
		// it shows now.
		class MyOnClickListener implements View.OnClickListener {
			
			AllianceMemberViewModel model = null;

			public MyOnClickListener (AllianceMemberViewModel model) {
				super();
				this.model = model;
			}
			
			@Override
			public void onClick(View v) {
				// Stored first, so that agree, refuse and the later callback from the detail
				// screen all act on this row.
				mClickModel = model;
				int id = v.getId();
				VerifyRequest verifyRequest = new VerifyRequest();
				verifyRequest.setStoreAlliMemId(model.getStoreAlliMemId());
				if (id == R.id.alice_massage_item_bt_detail) {
					ExiuNetWorkFactory.getInstance().storeGet(model.getStoreId(), new ExiuCallBack<StoreViewModel>() {

						@Override
						public void onSuccess(StoreViewModel result) {
							// The fetched store and this fragment's done callback are handed to
							// the next screen through put before launch.
							put(AllianceAllyFragment.VIEW_MODEL, result);
							put(AllianceAllyFragment.IPROCESS_DONE, done);
							launch(true, FragmentEnum.AllianceAllyFragment);
						}
					});
				}else if (id == R.id.alice_massage_item_bt_agree) {
					handJoinRequest(true);
				}else if (id == R.id.alice_massage_item_bt_refuse) {
					handJoinRequest(false);
				}
			}
		}
	};
	
	IProcessDone done = new IProcessDone() {
		
		@Override
		public void done(boolean refresh, Object tag) {
			// The detail screen passes its decision as a Boolean tag, true to accept and false to
			// refuse; the refresh flag is ignored.
			handJoinRequest((Boolean)tag);
		}
	}; 
	/**
	 * Accepts or rejects the join request of the last clicked item.
	 * @param b true to accept
	 */
	private void handJoinRequest(boolean b) {
		// Nothing is sent when no row has been clicked yet.
		if (mClickModel == null) {
			return;
		}
		VerifyRequest verifyRequest = new VerifyRequest();
		verifyRequest.setStoreAlliMemId(mClickModel.getStoreAlliMemId());
		verifyRequest.setAccept(b);
		ExiuNetWorkFactory.getInstance().allianceVerify(verifyRequest, new ExiuCallBack<Void>() {

			@Override
			public void onSuccess(Void result) {
				// The list reloads only after the server confirms, so it shows the current pending
				// set.
				mListView.initView(pullToRefreshListener);
			}
		});
	}
}
