/*
 * Shows a store's credit rating as a row of symbols plus a paged list of its credit history
 * records. onCreateView stores the inflated root in a field, then calls initTop, initView and
 * initData in that order. The order matters: initData uses tvCredit, exiuPullToRefresh and
 * instance, which initView assigns. initData reads the store id and rating from values fetched
 * with get. It then hands the pull-to-refresh view a listener that fetches each page with that
 * store id and builds each row through getCellView.
 */
package com.ixradex.fragment.mer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.creditview.ExiuCreditTextView;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.creditrecord.CreditHistoryViewModel;
import com.ixradex.model.creditrecord.CreditStarInfo;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;

public class CreditHistoryFragment extends BaseFragment {
	
	private View view;
	private ExiuCreditTextView tvCredit;
	private ExiuPullToRefresh exiuPullToRefresh;
	private IExiuNetWork instance;
	private CreditStarInfo info;
	private Integer storeId;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Assigned to the field before the init calls, because initTop and initView look up their
		// child views through it.
		view = inflater.inflate(R.layout.fragment_credit, container, false);
		initTop();
		initView();
		initData();
		return view;
	}
	
	/**
	 * Only the header's back button is handled, and it pops this fragment off the stack. Any other
	 * view id is ignored.
	 */
	private View.OnClickListener onClickListener =new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			int id=v.getId();
			if (id==ExiuViewHeader1.BACK_ID) {
				popStack();
			}
		}
		
	};
	private void initTop() {
		ExiuViewHeader1 mTop=(ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("店铺信誉", 0, onClickListener, BaseActivity.getMainColor());
	}
	private void initView(){
		tvCredit=(ExiuCreditTextView) view.findViewById(R.id.tv_credit);
		exiuPullToRefresh=(ExiuPullToRefresh) view.findViewById(R.id.exiuPullToRefresh);
		instance=ExiuNetWorkFactory.getInstance();
	}
	
	private void initData(){
		// Both values come from get. If they were never stored, storeId stays null and is passed
		// as is to every history query, and info stays null.
		storeId=(Integer) get("storeId");
		info=(CreditStarInfo) get("CreditStarInfo");
		creditBindData();
		exiuPullToRefresh.initView(new  ExiuPullToRefresh.IExiuPullToRefreshListener() {
			
			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				// Called by the pull-to-refresh view for each page it needs. The results go back
				// through the callback it supplies, not through a return value.
				instance.queryCreditHistory(page, storeId, exiuCallBack);
			}
			
			@Override
			public View getItemView(int position, View convertView, ViewGroup parent,
					Object object) {
				return getCellView(position, convertView, parent, object);
			}
		});
	}
	
	private void creditBindData(){
		// With info null the text is only this prefix. The loops run in a fixed order. For
		// example, crown 1, diamond 0, sun 2, moon 0 and star 3 append "@$$&&&".
		StringBuffer creditBuffer=new StringBuffer("店铺信誉：");
		if(info!=null){
			
			// one symbol per crown, diamond, sun, moon and star
			int i;
			for(i=0;i<info.getCrown();i++){
				creditBuffer.append("@");
			}
			for(i=0;i<info.getDiamond();i++){
				creditBuffer.append("#");
			}
			for(i=0;i<info.getSun();i++){
				creditBuffer.append("$");
			}
			for(i=0;i<info.getMoon();i++){
				creditBuffer.append("%");
			}
			for(i=0;i<info.getStar();i++){
				creditBuffer.append("&");
			}
			
		}
		tvCredit.setText(creditBuffer.toString());
	}
	
	/**
	 * Uses the view-holder pattern. A fresh row inflates its layout once and keeps the holder as
	 * the view's tag. A recycled convertView reuses the holder from its tag. setData runs on every
	 * call, so recycled rows never show stale text. The object must be a CreditHistoryViewModel.
	 */
	protected View getCellView(int position, View convertView,
			ViewGroup parent, Object object) {
		MyViewHolder<CreditHistoryViewModel> holder;
		if (convertView == null) {
			holder = new MyViewHolder<CreditHistoryViewModel>() {
				private TextView tvType;
				private TextView tvDate;
				private TextView tvNumber;

				@Override
				public View getView() {
					View view = View.inflate(BaseActivity.getActivity(),
							R.layout.ciedit_history_item, null);
					tvType = (TextView) view.findViewById(R.id.tvType);
					tvDate = (TextView) view.findViewById(R.id.tvDate);
					tvNumber = (TextView) view.findViewById(R.id.tvNumber);
					return view;
				}

				@Override
				public void setData(CreditHistoryViewModel data, int position,
						View convertView, ViewGroup parent) {
					tvType.setText(data.getCreditSourceType());
					tvDate.setText(data.getCreateDate());
					// The score is joined with a unit suffix, so a score of 5 shows as "5"
					// followed by that suffix.
					tvNumber.setText(data.getScore()+"分");
				}

			};
			convertView = holder.getView();
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder<CreditHistoryViewModel>) convertView.getTag();
		}
		holder.setData((CreditHistoryViewModel) object, position, convertView,
				parent);
		return convertView;
	}
}
