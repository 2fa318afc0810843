/*
 * Shows a store's labels inside a dialog in two fixed groups, added (approved) and not added, and
 * lets the user apply for, cancel or reapply for a label. The constructor inflates the layout and
 * queries the current store's labels. processDataAndShow then splits them into mPassList and
 * mNotPassList, and the adapter reads rows from those lists by position. Applying goes through the
 * nested MerLabelProtocolView in a second dialog. A successful apply or cancel runs the query
 * again, so the lists and rows are rebuilt.
 */
package com.ixradex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuSelectDialog;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.model.enums.EnumLabelGrantApplyStatus;
import com.ixradex.model.enums.EnumLabelGrantSubjectType;
import com.ixradex.model.storelabel.BaseQueryStoreLabelGrant;
import com.ixradex.model.storelabel.StoreLabelGrantViewModel;
import com.ixradex.model.storelabel.StoreLabelViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.dialog.RepickDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The ExiuSelectDialog passed in hosts this view, and the header back button dismisses it.
 */
public class MerLabelView extends LinearLayout {
	/**
	 * Both lists are cleared and refilled on each non-empty query result, and the adapter indexes
	 * into them by child position.
	 */
	private List<StoreLabelViewModel> mPassList = new ArrayList<StoreLabelViewModel>();
	private List<StoreLabelViewModel> mNotPassList = new ArrayList<StoreLabelViewModel>();
	/**
	 * The titles read "Added labels" and "Not added labels". Group 0 always maps to mPassList and
	 * group 1 to mNotPassList in the adapter.
	 */
	private static final String[] GROUP_ARRAY = { "已添加标签","未添加标签"};
	private Context mContext;
	private ExpandableListView mExpLv;
	private MyAdapter mAdapter;
	private ExiuSelectDialog mDialog;
	public MerLabelView(Context context, ExiuSelectDialog dialog) {
		super(context);
		mContext = context;
		mDialog = dialog;
		initView();
	}
	
	private void initView(){
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.mer_label, null);
		
		ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.header_view);
		header.initView("商家标签", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() ==  ExiuViewHeader1.BACK_ID) {
                	mDialog.dismiss();
                }
            }
        }, BaseActivity.getMainColor());
		
		mExpLv = (ExpandableListView)view.findViewById(R.id.exp_lv);
		mExpLv.setGroupIndicator(null);
		
		// Returning true consumes group clicks, so tapping a header can't collapse the groups that
		// processDataAndShow expands.
		mExpLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
		
		mAdapter = new MyAdapter();
		mExpLv.setAdapter(mAdapter);
		
		addView(view);
		queryAllLabels();
	}
	/**
	 * This returns the field itself, the same list each query clears and refills.
	 */
	public List<StoreLabelViewModel> getPassList(){
		return mPassList;
	}
	
	private void queryAllLabels() {
		BaseQueryStoreLabelGrant request = new BaseQueryStoreLabelGrant();
		request.setSubjectId(Const.getSTORE().getStoreId());
		request.setSubjectType(EnumLabelGrantSubjectType.Store);
		// Only page 1 with 100 entries is requested, so at most 100 labels are listed.
		Page page = new Page<>(1,100);
		ExiuNetWorkFactory.getInstance().storeLabelQueryGrantListForAllLabels(page, request, new ExiuCallBack<Page<StoreLabelViewModel>>() {

			@Override
			public void onSuccess(Page<StoreLabelViewModel> result) {
				// A null or empty page leaves the previous lists and rows as they were.
				if(result==null ||result.getDataList()==null ||result.getDataList().isEmpty()){
					
				}else{
					List<StoreLabelViewModel> list = result.getDataList();
					processDataAndShow(list);
				}
			}
		});
	}
	
	private void applyLabel(int id){
		
	}
	
	/**
	 * After the user confirms, the grant is cancelled by its grant id, not its label id. On
	 * success a toast shows and the labels are queried again.
	 */
	private void cancleLabel(final int id){
		RepickDialog dialog = new RepickDialog(getContext());
		dialog.show("您确认申请取消该标签吗?", new RepickDialog.RepickDialogListener() {
			@Override
			public void confirm() {
				ExiuNetWorkFactory.getInstance().storeLabelApplyCancelGrant(id, new ExiuCallBack<Void>() {
					@Override
					public void onSuccess(Void result) {
						ToastUtil.showShort(getContext(), "取消成功");
						queryAllLabels();
					}
				});
			}
		});
	}
	
	/**
	 * A true apply shows the submit section under the agreement, and false shows the agreement
	 * read-only.
	 */
	private void showLabelProtocolView(StoreLabelViewModel model,boolean apply){
		ExiuSelectDialog dialog = new ExiuSelectDialog(mContext,R.style.Transparent);
		MerLabelProtocolView protocolview = new MerLabelProtocolView(mContext,dialog,apply, model);
		dialog.setContentView(protocolview);
		dialog.show();
	}
	
	protected void processDataAndShow(List<StoreLabelViewModel> list) {
		mPassList.clear();
		mNotPassList.clear();
		
		for(StoreLabelViewModel model : list){
			// Only a status equal to Approval goes to the added group, and any other status, empty
			// included. goes to the other group. For example, statuses Approval, Appling and null
			// give one added row and two not-added rows.
			if(!TextUtils.isEmpty(model.getStatus()) && model.getStatus().equals(EnumLabelGrantApplyStatus.Approval)){
				mPassList.add(model);
			}else if(TextUtils.isEmpty(model.getStatus())){
				mNotPassList.add(model);
			}else{
				mNotPassList.add(model);
			}
		}
		// Each group is expanded again after the data changes, since group clicks can't expand
		// them.
		mAdapter.notifyDataSetChanged();
		for(int i = 0;i<mAdapter.getGroupCount();++i){
			mExpLv.expandGroup(i);
		}
	}
	
	
	private class MyAdapter extends BaseExpandableListAdapter{
		

		@Override
		public int getGroupCount() {
			return GROUP_ARRAY.length;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return GROUP_ARRAY[groupPosition];
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return groupPosition==0 ? (mPassList.get(childPosition)):(mNotPassList.get(childPosition));
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// The child id is the label id. hasStableIds still reports false.
			return groupPosition==0 ? (mPassList.get(childPosition).getLabelId()):(mNotPassList.get(childPosition).getLabelId());
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return groupPosition==0 ? (mPassList.size()):(mNotPassList.size());
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.mer_label_parent_item, null);
			
			TextView name = (TextView)view.findViewById(R.id.mer_label_parent_item_tv_name);
			Drawable dr = getResources().getDrawable(R.drawable.distance_icon);
			
			// Group 0 gets the pass icon and group 1 the not-pass icon. setCompoundDrawables uses
			// the drawable's bounds as set, so they are sized to the minimum width and height
			// first.
			if(groupPosition==0){
				dr = getResources().getDrawable(R.drawable.mer_label_icon_pass);
			}else{
				dr = getResources().getDrawable(R.drawable.mer_label_icon_notpass);
			}
			
			dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight()); 
			name.setCompoundDrawables(dr, null, null, null);
			name.setCompoundDrawablePadding(20);
			name.setText(GROUP_ARRAY[groupPosition]);
			return view;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.mer_label_child_item, null);
			//---已添加标签
			View viewPass = view.findViewById(R.id.mer_label_child_item_view_pass);
			
			//---未添加标签
			View viewNotPass = view.findViewById(R.id.mer_label_child_item_view_notpass);
			
			//---申请被拒绝
			View refuseView = view.findViewById(R.id.mer_refuse_child_item_view_pass);
			
			TextView tvName = (TextView)view.findViewById(R.id.mer_label_child_item_tv_name);
			TextView tvDeal = (TextView)view.findViewById(R.id.mer_label_child_item_tv_deal);
			TextView tvCancle = (TextView)view.findViewById(R.id.mer_label_child_item_tv_cancle);
			
			TextView tvStatus = (TextView)view.findViewById(R.id.mer_label_child_item_tv_status);
			TextView tvRefuse = (TextView)view.findViewById(R.id.mer_label_child_item_tv_refuse);
			TextView tvrApple = (TextView)view.findViewById(R.id.mer_label_child_item_tv_rappling);
			// Added rows open the agreement read-only from the agreement text and cancel by grant
			// id from the cancel text.
			if(groupPosition == 0){//---已添加标签显示
				viewPass.setVisibility(View.VISIBLE);
				viewNotPass.setVisibility(View.GONE);
				refuseView.setVisibility(View.GONE);
				tvName.setText(mPassList.get(childPosition).getName());
				tvDeal.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showLabelProtocolView(mPassList.get(childPosition),false);
					}
				});
				tvCancle.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						cancleLabel(mPassList.get(childPosition).getGrandId());
					}
				});
			}else{
				viewPass.setVisibility(View.GONE);
				
				viewNotPass.setVisibility(View.VISIBLE);
				tvName.setText(mNotPassList.get(childPosition).getName());
				// A null status means never applied, so the row reads "Apply now" and opens the
				// agreement in apply mode. Appling reads "Label under review" and only toasts on
				// click. Refuse swaps in the refused layout with its reason and reapply buttons.
				final String status = mNotPassList.get(childPosition).getStatus();
				if(status==null){//立即申请
					tvStatus.setText("立即申请");
					statusTemp = 0;
				}else if(status.equals(EnumLabelGrantApplyStatus.Appling)){//审核中
					tvStatus.setText("标签审核中");
					statusTemp = 1;
				}else if(status.equals(EnumLabelGrantApplyStatus.Refuse)){//拒绝申请
					statusTemp = 2;
					viewNotPass.setVisibility(View.GONE);
					refuseView.setVisibility(View.VISIBLE);
					
				}
				
				// The click uses the status captured when this row was bound, not a fresh read of
				// the list.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(status==null){
							showLabelProtocolView(mNotPassList.get(childPosition),true);
						}else if(status.equals(EnumLabelGrantApplyStatus.Appling)){
							ToastUtil.showShort(getContext(), "您的标签申请正在审核中");
						}
					}
				});
				// The refusal reason is the item's handle result, shown in an alert.
				tvRefuse.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.w("ff","----mNotPassList.get(childPosition).getHandleResult()-------"+mNotPassList.get(childPosition).getHandleResult());
						showRefuseDialog(mNotPassList.get(childPosition).getHandleResult());
					}
				});
				// Reapplying opens the same apply-mode agreement as a first application.
				tvrApple.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showLabelProtocolView(mNotPassList.get(childPosition),true);
						
					}
				});
			}
			
			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Rows aren't selectable, so all actions come from the click listeners set in
			// getChildView.
			return false;
		}
		
		/**
		 * The alert prefixes the reason with a fixed refusal notice, and its single "OK" button
		 * only closes it.
		 */
		private void showRefuseDialog(String content){
			AlertDialog dialog = new AlertDialog.Builder(mContext).create();
			dialog.setMessage("非常遗憾，您的申请没通过，详情请联系客服4000-000-000\n被拒原因:"+content);
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog.show();
		}
		
		private int statusTemp = -1;
	}
	
	
	/**
	 * This opens in its own ExiuSelectDialog on top of the label list, and it submits an
	 * application for mModel's label.
	 */
	private class MerLabelProtocolView extends LinearLayout{
		private ExiuSelectDialog mSubDialog;
		private boolean mApply;
		private StoreLabelViewModel mModel;
		public MerLabelProtocolView(Context context,ExiuSelectDialog dialog,boolean apply,StoreLabelViewModel model) {
			super(context);
			mSubDialog = dialog;
			mApply = apply;
			mModel = model;
			initView();
		}
		
		private void initView(){
			
			// The layout is inflated with this as its root, so it attaches directly, unlike the
			// outer view, which calls addView.
			View view = LayoutInflater.from(mContext).inflate(R.layout.mer_label_protocol, this);
			
			ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.header_view);
			header.initView("标签协议", 0, new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                if (v.getId() ==  ExiuViewHeader1.BACK_ID) {
	                	mSubDialog.dismiss();
	                }
	            }
	        }, BaseActivity.getMainColor());
			
			TextView tvProtocol = (TextView)view.findViewById(R.id.mer_labe_protocol_tv_protocol);
			String agreementString = null;
			// An empty agreement shows "No agreement". Otherwise the HTML is converted to plain
			// text, so its formatting is dropped.
			if(TextUtils.isEmpty(mModel.getAgreement())){
				agreementString = "无协议";
			}else{
				agreementString = Html.fromHtml(mModel.getAgreement()).toString();
			}
			tvProtocol.setText(agreementString);
			view.findViewById(R.id.mer_label_protocol_view_submit).setVisibility(mApply ? (View.VISIBLE):(View.GONE));
			final CheckBox cb = (CheckBox)view.findViewById(R.id.mer_label_protocol_cb);
			view.findViewById(R.id.mer_labe_protocol_bt_submit).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The agreement checkbox must be ticked before the request is built. If not, a
					// toast says the terms aren't accepted yet.
					if(!cb.isChecked()){
						ToastUtil.showShort(getContext(), "亲，您还没有同意以上条款规定");
					}else{
						// The application names the label and the current store as its subject. On
						// success it toasts "Applied, awaiting review", refreshes the outer list
						// and dismisses only this dialog.
						StoreLabelGrantViewModel request = new StoreLabelGrantViewModel();
						request.setLabelId(mModel.getLabelId());
						request.setSubjectId(Const.getSTORE().getStoreId());
						request.setSubjectType(EnumLabelGrantSubjectType.Store);
						ExiuNetWorkFactory.getInstance().storeLabelApplyLabelGrant(request, new ExiuCallBack<Integer>() {

							@Override
							public void onSuccess(Integer result) {
								ToastUtil.showShort(getContext(), "申请成功,请等待审核");
								queryAllLabels();
								mSubDialog.dismiss();
							}
							
						});
					}
				}
			});
		}
	}
}
