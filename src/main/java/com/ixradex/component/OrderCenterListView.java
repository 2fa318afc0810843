/*
 * Shows a list of orders with a row checkbox, a select-all box and delete or batch-pay buttons.
 * One of two adapters is used, chosen by the running app (Const.getAPP()). Each row is a
 * LongClickItem whose object is an AcrOrderViewModel. Its isDelete flag is the selection state
 * that the row checkboxes, the select-all boxes, deletion and batch payment all read and write.
 * initView must run first, because it creates every child view and the adapter; refreshData later
 * replaces the rows. Server calls go through ExiuNetWorkFactory. On success they either broadcast
 * a refresh action or open another screen through the host BaseFragment, using its put/launch
 * pair.
 */
package com.ixradex.component;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.BaseFragment.FragmentEnum;
import com.ixradex.fragment.mer.MerMainFragment;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.model.acrorder.AcrOrderDetailViewModel;
import com.ixradex.model.acrorder.AcrOrderViewModel;
import com.ixradex.model.acrorder.DeleteOrderRequest;
import com.ixradex.model.acrorderrefund.AcrOrderAfterServiceViewModel;
import com.ixradex.model.custom.LongClickItem;
import com.ixradex.model.enums.EnumAcrOrderStatus;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.pay.OrderPaymentViewModel;
import com.ixradex.model.pay.PaymentViewModel;
import com.ixradex.model.pay.TradeType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LogUtil;
import com.ixradex.util.ScreenUtil;
import com.ixradex.util.dialog.RepickDialog;
import com.ixradex.util.dialog.RepickDialog.RepickDialogListener;
import com.ixradex.view.OrderCenterView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Only the XML-inflation constructor exists, so the view comes from a layout and stays empty until
 * initView fills it.
 */
public class OrderCenterListView  extends LinearLayout{

	/**
	 * Host fragment used both as a key-value store (put) for the next screen and as the navigator
	 * (launch, popStack) for every action that leaves this list.
	 */
	private BaseFragment mBaseFragment;
	/**
	 * Set in initView to the Acr adapter or the merchant adapter. For any other terminal source it
	 * stays null, while refreshData and the checkbox helpers still call it.
	 */
	private BaseAdapter mAdapter;

	private static final int SELECTED_NONE = 0;
	private static final int SELECTED_ALL = 1;
	private static final int SELECTED_PART = 2;
	private int selectStatus = SELECTED_NONE;
	
	private ListView mListView;
	/**
	 * Backing rows shared by both adapters. Items are copied in by reference, so clearing this
	 * list never touches the caller's list, but isDelete changes are visible on the caller's item
	 * objects.
	 */
	private List<LongClickItem> mList = new ArrayList<LongClickItem>();

	/**
	 * Bottom bar for the Acr app, with a select-all box and a delete button.
	 */
	private RelativeLayout mAcrBottomLayout;
	private CheckBox       mAcrChooseAllCb;
	private Button         mAcrDeleteBtn;
	
	/**
	 * Merchant bottom bar with two alternative controls: control_1 (batch select-all and pay) and
	 * control_2 (select-all and delete). The showMer* methods switch between them.
	 */
	private RelativeLayout mMerBottomLayout;
	private CheckBox       mMerBatchChooseAllCb;
	private Button         mMerBatchPayBtn;
	private RelativeLayout mMerControl1;
    private RelativeLayout mMerControl2;    
    private CheckBox       mMerChooseAllCb;
    private Button         mMerDeleteBtn;
	
	public OrderCenterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}	
	
	/**
	 * Meant to be called once. A second call would inflate and add another layout and append the
	 * items to mList again.
	 */
	public void initView(BaseFragment baseFragment, List<LongClickItem> list) {
		this.mBaseFragment = baseFragment;
		this.mList.addAll(list);
		View layoutView = View.inflate(this.getContext(), R.layout.component_order_center_lv_layout, null);
		this.addView(layoutView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		mListView = (ListView)layoutView.findViewById(R.id.listview);
		mListView.setOnItemClickListener(onItemClickListener);
		
		// The merchant app also gets a 45dp bottom list padding, leaving room for the merchant
		// bottom bar that initDisplay makes visible.
		if (Const.getAPP() == TerminalSource.Android_AcrStore) {
			mAdapter = new AcrLongClickListViewAdapter();			
		} else if (Const.getAPP() == TerminalSource.Android_Store) {
			mAdapter = new MerLongClickListViewAdapter();	
			setListPadding45();
		}		
		mListView.setAdapter(mAdapter);
				
		mAcrBottomLayout = (RelativeLayout)layoutView.findViewById(R.id.acr_order_center_bottom);
		mAcrChooseAllCb  = (CheckBox)layoutView.findViewById(R.id.acr_all_cb);
		mAcrDeleteBtn    = (Button)layoutView.findViewById(R.id.acr_delete_btn);
		// All three buttons share onClickListener, which dispatches on the view id.
		mAcrDeleteBtn.setOnClickListener(onClickListener);
		
		mMerBottomLayout      = (RelativeLayout)layoutView.findViewById(R.id.mer_order_center_bottom);
		mMerBatchChooseAllCb  = (CheckBox)layoutView.findViewById(R.id.batch_allpick_cb);
		mMerControl1          = (RelativeLayout)layoutView.findViewById(R.id.control_1);			
		mMerBatchPayBtn       = (Button)layoutView.findViewById(R.id.batch_pay_btn);
		mMerBatchPayBtn.setOnClickListener(onClickListener);
		mMerControl2          = (RelativeLayout)layoutView.findViewById(R.id.control_2);
		mMerChooseAllCb       = (CheckBox)layoutView.findViewById(R.id.allpick_cb);
		mMerDeleteBtn         = (Button)layoutView.findViewById(R.id.delete_btn);
		mMerDeleteBtn.setOnClickListener(onClickListener);
		
		// This ignores isChecked and toggles by list state: if any row is unselected, every row
		// becomes selected; otherwise the box is unchecked and every row is cleared. When a row
		// checkbox sets this box to mirror the rows, isClickMerItem is true, so nothing here runs.
		// For example, with 3 rows and 2 selected, ticking the third row checks the box without
		// rewriting the rows.
		mAcrChooseAllCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!mList.isEmpty() && !isClickMerItem) { 
					if (!isAllSelected()) {
						setCheckBoxChooseAll();
					} else {
						// Unchecking re-enters this listener while every row is still selected, so
						// the re-entered call also ends in setCheckBoxDefault. The following
						// setChecked(false) on an already unchecked box does not notify again, so
						// the recursion stops there.
						mAcrChooseAllCb.setChecked(false);						
						setCheckBoxDefault();
					}
				}
			}
		});
		
		// Same toggle rule for the batch-pay bar's select-all box in control_1.
		mMerBatchChooseAllCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!mList.isEmpty() && !isClickMerItem) {
					if (!isAllSelected()) {
						setCheckBoxChooseAll();
					} else {
						mMerChooseAllCb.setChecked(false);
						setCheckBoxDefault();						
					}
				}
			}			
		});
		
		// Same toggle rule for the select-all box of the delete bar in control_2.
		mMerChooseAllCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!mList.isEmpty() && !isClickMerItem) {
					if (!isAllSelected()) {
						setCheckBoxChooseAll();
					} else {
						mMerChooseAllCb.setChecked(false);
						setCheckBoxDefault();	
					}
				}
			}			
		});
				
		this.initDisplay();
	}
	
	/**
	 * The Acr bar always starts hidden; displayAcrStyle later shows it when rows bind in mType 12.
	 * For any terminal source other than the two checked here, neither bar is touched.
	 */
	private void initDisplay() {
		if (Const.getAPP() == TerminalSource.Android_AcrStore) {
			this.hideAcrBottom();
			mMerBottomLayout.setVisibility(View.GONE);
		} else if (Const.getAPP() == TerminalSource.Android_Store) {
    		this.hideAcrBottom();
    		mMerBottomLayout.setVisibility(View.VISIBLE);
    	}
	}
	
	public void setListPadding45() {
		mListView.setPadding(0, 0, 0, ScreenUtil.dp2px(getContext(), 45f)); 
	}
	
	public void setListPadding0() {
		mListView.setPadding(0, 0, 0, 0); 
	}
		
	/**
	 * Raw List. Each element must be a LongClickItem holding an AcrOrderViewModel, or the casts in
	 * the adapters and request methods fail. The selection shown afterwards is whatever isDelete
	 * the new items carry.
	 */
	public void refreshData(List list) {
		this.mList.clear();
		this.mList.addAll(list);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * True only while a row checkbox handler is updating a select-all box, so that box's listener
	 * does not turn the change back into select-all or clear-all.
	 */
	private boolean isClickMerItem;
	private OnItemClickListener onItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> av, View v, int position, long id) {
			// The tap position is used directly as an index into mList, which assumes the ListView
			// has no header rows.
			AcrOrderViewModel model = (AcrOrderViewModel) mList.get(position).object;
			// The detail screen is keyed by the order number under "orderId".
			mBaseFragment.put("orderId", model.getAcrOrderNo());
			mBaseFragment.launch(true, FragmentEnum.OrderDetailFragment);
		}
	};
	
	private OnClickListener onClickListener = new OnClickListener() {		
		@Override
		public void onClick(View v) {
			// Both delete buttons lead to the same confirmation. The batch-pay button skips
			// confirmation and requests payment data at once.
			int id = v.getId();
			if (id == R.id.batch_pay_btn) {
				requestBatchPayOrder();
			} else if (id == R.id.delete_btn || id == R.id.acr_delete_btn) {
				showDeleteOrderDialog();
			}
		}
	};

/*************************设置CheckBox开始***********************************************************************************************/

	private boolean isAllSelected() {
		// Returns true for an empty list, because the loop never runs. The select-all listeners
		// check emptiness before calling this.
		for (int i = 0; i < mList.size(); i++) {
			if (!mList.get(i).isDelete) return false;
		}
		return true;
	}
	
	/**
	 * Only a box that was checked notifies its listener, and that listener then acts on the rows
	 * by the toggle rule set up in initView, so the isDelete flags at call time decide the result.
	 */
	public void merChooseNone() {
		mMerBatchChooseAllCb.setChecked(false);
		mMerChooseAllCb.setChecked(false);
	}
	
	public void acrChooseNone() {
		mAcrChooseAllCb.setChecked(false);
	}
	
	public void showAcrBottom() {
		mAcrBottomLayout.setVisibility(View.VISIBLE);
	}
	
	public void hideAcrBottom() {
		mAcrBottomLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Shows control_1 (batch pay) and hides control_2 inside the merchant bar.
	 */
	public void showMerBatchPayLayout() {
		mMerBottomLayout.setVisibility(View.VISIBLE);
		mMerControl1.setVisibility(View.VISIBLE);
		mMerControl2.setVisibility(View.GONE);
	}
	
	/**
	 * Shows control_2 (select-all and delete) and hides control_1.
	 */
	public void showMerChooseAllLayout() {
		mMerBottomLayout.setVisibility(View.VISIBLE);
		mMerControl2.setVisibility(View.VISIBLE);
		mMerControl1.setVisibility(View.GONE);
	}
	
	/**
	 * Hides the whole merchant bar and both of its controls.
	 */
	public void showMerNullLayout() {
		mMerBottomLayout.setVisibility(View.GONE);
		mMerControl1.setVisibility(View.GONE);
		mMerControl2.setVisibility(View.GONE);
	}
	
	/**
	 * After flags change, notifyDataSetChanged rebinds rows so their checkboxes pick up the new
	 * isDelete values.
	 */
	private void setCheckBoxChooseAll() {
		if (mList.isEmpty()) return;
		for (LongClickItem item : mList) {
			item.isDelete = true;
		}
		mAdapter.notifyDataSetChanged();
	}
	
	private void setCheckBoxDefault() {
		if (mList.isEmpty()) return;
		for (LongClickItem item : mList) {
			item.isDelete = false;
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Only confirm is handled, so dismissing the dialog leaves the selection and the list
	 * unchanged.
	 */
	private void showDeleteOrderDialog() {
		RepickDialog dialog = new RepickDialog(getContext());
		dialog.show("确定删除吗？", new RepickDialogListener() {			
			@Override
			public void confirm() {
				requestDeleteOrder();
			}
		});
	}
	
	/**
	 * Deletes every selected order in one request, identified by order number. The request flags
	 * the caller as Acr store or merchant store and carries that store's id.
	 */
	public void requestDeleteOrder() {
        final ArrayList<String> delList = new ArrayList<String>();
	    // The order numbers of selected rows are collected here. The rows leave mList only once
	    // the request succeeds, and the refresh broadcast sent then reloads the list.
	    Iterator<LongClickItem> iterator = mList.iterator();  
	    while(iterator.hasNext()) {
	    	LongClickItem item = iterator.next();
	        if(item.isDelete) {
	        	delList.add(((AcrOrderViewModel)item.object).getAcrOrderNo());
	        }
	    }
	    
	    // An empty selection stops here with a toast and sends no request.
	    if (delList.isEmpty()) {
	    	ToastUtil.showShort(getContext(), "请先选择删除的列表");
	    	return;
	    }
	    
		DeleteOrderRequest request = new DeleteOrderRequest();
		request.setAcrOrderNoList(delList);
		// For a terminal source other than these two, the request goes out without the store flag
		// or id set.
		if (Const.getAPP() == TerminalSource.Android_AcrStore) {
			request.setIsAcrStoreRequest(true);
			request.setStoreIdOrAcrStoreId(Const.getACRSTORE().getStoreId());
		} else if (Const.getAPP() == TerminalSource.Android_Store) {
			request.setIsAcrStoreRequest(false);
			request.setStoreIdOrAcrStoreId(Const.getSTORE().getStoreId());
		}		
		// Only onSuccess is overridden, so failures get whatever ExiuCallBack does by default and
		// the selection is kept.
		ExiuNetWorkFactory.getInstance().deleteAcrOrder(request, new ExiuCallBack() {			
			@Override
			public void onSuccess(Object object) {		
				ToastUtil.showShort(getContext(), "删除订单成功");
				// Removes rows whose order number is in delList. For example, with delList [A, C]
				// and rows A, B, C, only B remains.
				Iterator<LongClickItem> it = mList.iterator();
				while (it.hasNext()) {
					if (delList.contains(((AcrOrderViewModel) it.next().object).getAcrOrderNo())) {
						it.remove();
					}
				}
				mAdapter.notifyDataSetChanged();
				// Other screens listening on this local action reload their data.
				Intent intent = new Intent("MER_ORDER_CENTER_FINISH_REFRESH");							
        		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
			}
		});
	}

	/**
	 * Collects selected order numbers the same way as deletion and asks the server for payment
	 * data for all of them at once.
	 */
	private void requestBatchPayOrder() {
		final List<String> list = new ArrayList<String>();
		Iterator<LongClickItem> iterator = mList.iterator();  
		while (iterator.hasNext()) {
			LongClickItem item = iterator.next();
			if (item.isDelete) {
				list.add(((AcrOrderViewModel)item.object).getAcrOrderNo());
			}
		}
		// Nothing selected means a toast and no request.
		if (list.isEmpty()) {
			ToastUtil.showShort(getContext(), "请先选择付款的列表");
			return;
		}
		LogUtil.e(this, "--- size = " + list.size());
		final OrderPaymentViewModel orderPaymentViewModel = new OrderPaymentViewModel();
		orderPaymentViewModel.setOrderId(list);
		// Marks the payment as an Acr order trade so the server resolves the ids as Acr order
		// numbers.
		orderPaymentViewModel.setTradeType(TradeType.AcrOrder.getValue());
		ExiuNetWorkFactory.getInstance().paymentApiGetPaymentViewModelByOrderId(orderPaymentViewModel, new ExiuCallBack<PaymentViewModel>() {
			@Override
			public void onSuccess(PaymentViewModel paymentViewModel) {
				// Clearing the rows before unchecking the boxes matters. When a checked box's
				// listener fires, it sees no selected row and acts on that state.
				setCheckBoxDefault();
				merChooseNone();
				// The request model, not the returned PaymentViewModel, is what the payment screen
				// gets under "OrderPaymentViewModel".
				mBaseFragment.put("OrderPaymentViewModel", orderPaymentViewModel);
				mBaseFragment.launch(true, FragmentEnum.OwnerPaymentFragment);
				// Registered on the OwnerPaymentFragment class right after launching it.
				OwnerPaymentFragment.setOnPayFinishListener(new OwnerPaymentFragment.OnPayFinishListener() {
					@Override
					public void onPayFinished(Boolean isSuccess) {
						LogUtil.e(this, "---- 支付回调：批量付款 successful = " + isSuccess);
						// isSuccess is only logged. Either way the stack returns to
						// MerMainFragment and the wait-send refresh broadcast goes out.
						mBaseFragment.popStack(MerMainFragment.class.getName());
						Intent intent = new Intent("MER_ORDER_CENTER_WAIT_SEND_REFRESH");							
		        		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
					}
				});
			}
		});
	}
	
/****************************设置CheckBox结束********************************************************************************************/
	
	
	/**************************商家Adapter开始****************************************************************************************/
	
	public class MerLongClickListViewAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder1 holder1 = null;
			ViewHolder2 holder2 = null;
			int type = OrderCenterView.mType;
			// Rows are always inflated anew; recycled views are not reused
			if (type == 1 || type == 3 || type == 2 || type == 5) {
				holder1 = new ViewHolder1();
				view = View.inflate(getContext(), R.layout.mer_order_center_list_item_1, null);
					
				holder1.orderTitle        = (TextView)view.findViewById(R.id.order_center_orderid_title);
			 	holder1.orderCheckBox     = (CheckBox)view.findViewById(R.id.order_center_cb);
				holder1.orderIv           = (ImageView)view.findViewById(R.id.order_center_content_img);
				holder1.orderName         = (TextView)view.findViewById(R.id.order_center_content_name);
				holder1.orderFirstPrice   = (TextView)view.findViewById(R.id.order_center_content_price);
				holder1.orderFirstNum     = (TextView)view.findViewById(R.id.order_center_content_num);			
				holder1.orderAllNumAndExpress = (TextView)view.findViewById(R.id.order_center_content_final_num_and_express);
				holder1.orderFinalPrice       = (TextView)view.findViewById(R.id.order_center_content_final_price);
				
				holder1.footerLayout1     = (LinearLayout)view.findViewById(R.id.footer_order_layout_1);
				holder1.footerLayout2     = (LinearLayout)view.findViewById(R.id.footer_order_layout_2);
				holder1.closeOrderBtn     = (Button)view.findViewById(R.id.close_order_btn);
				holder1.payOrderBtn       = (Button)view.findViewById(R.id.pay_order_btn);		
				holder1.loockExpressBtn   = (Button)view.findViewById(R.id.look_express_btn);
				holder1.confirmBtn        = (Button)view.findViewById(R.id.confirm_btn);
									
				view.setTag(holder1);
			} 
			if (type == 12) {
				holder2 = new ViewHolder2();
				view = View.inflate(getContext(), R.layout.mer_order_center_list_item_2, null);
				
				holder2.orderTitle            = (TextView)view.findViewById(R.id.order_center_orderid_title);
				holder2.orderCheckBox         = (CheckBox)view.findViewById(R.id.order_center_cb);
				holder2.mContentLayout        = (LinearLayout)view.findViewById(R.id.linearlayout);
				holder2.orderAllNumAndExpress = (TextView)view.findViewById(R.id.order_center_content_final_num_and_express);
				holder2.orderFinalPrice       = (TextView)view.findViewById(R.id.order_center_content_final_price);
				
				view.setTag(holder2);
			}
			
			// The close/pay footer shows only for type 1, the express/confirm footer only for type
			// 3. The row checkbox shows only for type 1, so batch-pay selection is possible only
			// there.
			if (type == 1 || type == 3 || type == 2 || type == 5) {
				if (type == 1) { // 等待付款
					holder1.footerLayout1.setVisibility(View.VISIBLE);
				} else {
					holder1.footerLayout1.setVisibility(View.GONE);
				}
				if (type == 3) { // 配送中
					holder1.footerLayout2.setVisibility(View.VISIBLE);
				} else {
					holder1.footerLayout2.setVisibility(View.GONE);
				}
				if (type == 1) { // 等待付款
					holder1.orderCheckBox.setVisibility(View.VISIBLE);
				} else {
					holder1.orderCheckBox.setVisibility(View.GONE);
				}
				final AcrOrderViewModel item = (AcrOrderViewModel) mList.get(position).object;	
				// 待付款、待发货、待确认、已关闭
				holder1.orderTitle.setText(item.getAcrStoreName());
				// getProducts() must hold at least one item; an empty list throws here.
				AcrOrderDetailViewModel firstModel = item.getProducts().get(0);
				holder1.orderName.setText(firstModel.getName());
				holder1.orderFirstPrice.setText(firstModel.getUnitPrice() + "");
				holder1.orderFirstNum.setText("× " + firstModel.getCount());			
				holder1.orderAllNumAndExpress.setText("共 " + item.getAllCount() + " 件商品(含运费" + item.getExpressAmount() + "元)");
				holder1.orderFinalPrice.setText(item.getFinalAmount() + "");	
				
				holder1.orderCheckBox.setTag(position);
				// The state is set before the listener is attached, and the row is always new, so
				// this setChecked fires no handler.
				holder1.orderCheckBox.setChecked(mList.get(position).isDelete);
				holder1.orderCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {	
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {		
						isClickMerItem = true;
						// position is captured at bind time, so the handler writes the flag of the
						// row it was bound to.
						mList.get(position).isDelete = isChecked;
						// Mirrors the rows into the batch-pay select-all box while isClickMerItem
						// blocks that box's own toggle.
						if (isAllSelected()) {
							mMerBatchChooseAllCb.setChecked(true);
						} else {
							mMerBatchChooseAllCb.setChecked(false);
						}
						isClickMerItem = false;
					}
				});	
				
				holder1.closeOrderBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each button closes over this row's item, so it acts on the order shown
						// even after mList changes.
						showCloseOrderDialog(item.getAcrOrderNo());
					}
				});
				holder1.payOrderBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						requestPayOrder(item.getAcrOrderNo());
					}
				});
				holder1.loockExpressBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The whole order model goes to the express screen, not just its number.
						mBaseFragment.put("model", item);
						mBaseFragment.launch(true, FragmentEnum.MerOrderLookExpressFragment);
					}
				});
				holder1.confirmBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showConfirmOrderDialog(item.getAcrOrderNo());
					}
				});
				
				requestImg(holder1.orderIv, firstModel);
				
			} else if (type == 12) { // 等待评价
				// Type 12 rows drive control_2's select-all box instead of the batch-pay one.
				holder2.orderCheckBox.setTag(position);
				holder2.orderCheckBox.setChecked(mList.get(position).isDelete);
				holder2.orderCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {	
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						isClickMerItem = true;
						mList.get(position).isDelete = isChecked;
						if (isAllSelected()) {
							mMerChooseAllCb.setChecked(true);
						} else {
							mMerChooseAllCb.setChecked(false);
						}
						isClickMerItem = false;
					}
				});
				
				final AcrOrderViewModel item = (AcrOrderViewModel) mList.get(position).object;	
				List<AcrOrderDetailViewModel> list = item.getProducts();
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// One sub-row per product. The row is freshly inflated on every bind, so products
				// are not appended twice to the same container.
				if (!list.isEmpty()) {
					final int size = list.size();
					for (int i = 0; i < size; i++) {
						holder2.mContentLayout.addView(addSubView(item, list.get(i),  item.getDetailStatus(), item.getAcrStoreName()), ll);						
					}
				}
				holder2.orderTitle.setText(item.getAcrStoreName());	
				holder2.orderAllNumAndExpress.setText("共 " + item.getAllCount() + " 件商品(含运费" + item.getExpressAmount() + "元)");
				holder2.orderFinalPrice.setText(item.getFinalAmount() + "");	
			}
			
			return view;
		}

		/**
		 * Views of the single-product row layout used for types 1, 2, 3 and 5.
		 */
		class ViewHolder1 {
			TextView  orderTitle;
			CheckBox  orderCheckBox;
			ImageView orderIv;
			TextView  orderName;
			TextView  orderFirstPrice;
			TextView  orderFirstNum;			
			TextView  orderAllNumAndExpress;
			TextView  orderFinalPrice;
			LinearLayout footerLayout1;
			LinearLayout footerLayout2;
			Button    closeOrderBtn;
			Button    payOrderBtn;
			Button    loockExpressBtn;
			Button    confirmBtn;
		}
		
		/**
		 * Views of the multi-product row layout used for type 12; products go into mContentLayout.
		 */
		class ViewHolder2 {
			TextView orderTitle;
			CheckBox orderCheckBox;
			LinearLayout mContentLayout;
			TextView orderAllNumAndExpress;
			TextView orderFinalPrice;
		}
	}
	
	/**
	 * Builds one product sub-row. With no after-service record, the after-sales button opens the
	 * apply screen with the product model. Otherwise it opens the after-sale detail keyed by
	 * getAcrOrderId. status must not be null, since equals is called on it.
	 */
	private View addSubView(final AcrOrderViewModel outModel, final AcrOrderDetailViewModel model, final String status, String acrstoreName) {
		View childLayout = View.inflate(getContext(), R.layout.mer_order_center_list_item_2_sub, null);
		
		ImageView modelImg   = (ImageView)childLayout.findViewById(R.id.order_center_content_img);
		TextView modelName   = (TextView)childLayout.findViewById(R.id.order_center_content_name);
		TextView modelPrice  = (TextView)childLayout.findViewById(R.id.order_center_content_price);
		TextView modelNum    = (TextView)childLayout.findViewById(R.id.order_center_content_num);
		
		modelName.setText(model.getName());
		modelPrice.setText(model.getUnitPrice() + "");
		modelNum.setText("× " + model.getCount());
		
		Button aftersales_btn = (Button)childLayout.findViewById(R.id.order_aftersales_btn);
		AcrOrderAfterServiceViewModel afterService = model.getAfterService();
		if (afterService == null) {
			aftersales_btn.setText("申请售后");
			aftersales_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {					
					mBaseFragment.put("model", model);
					mBaseFragment.launch(true, FragmentEnum.MerOrderChooseServiceFragment);					
				}
			});
		} else {	
			aftersales_btn.setText("售后详情");
			aftersales_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {					
					mBaseFragment.put("orderId", model.getAcrOrderId());
		    		mBaseFragment.launch(true, FragmentEnum.MerAfterSaleDetailFragment2);					
				}
			});			
		}
		
		Button rating_btn = (Button)childLayout.findViewById(R.id.order_rating_btn);
		rating_btn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				mBaseFragment.put("model", model);
				mBaseFragment.put("source", "Store_OrderCenter_To_Review");
		    	mBaseFragment.launch(true, FragmentEnum.MerOrderTradeRateFragment);				
			}
		});
		
		// Refunded and Closed hide both buttons (for Refunded the later GONE wins). Complete shows
		// after-sales and shows rating only if the product is not yet reviewed; INVISIBLE keeps
		// the button's space. Every other status shows both.
		if (status.equals(EnumAcrOrderStatus.Refunded)) {
			aftersales_btn.setVisibility(View.GONE);
			rating_btn.setVisibility(model.getIsReview() ? View.INVISIBLE : View.VISIBLE);
			rating_btn.setVisibility(View.GONE);
		} else if (status.equals(EnumAcrOrderStatus.Closed)) {		
			aftersales_btn.setVisibility(View.GONE);
			rating_btn.setVisibility(View.GONE);
		} else if (status.equals(EnumAcrOrderStatus.Complete)) {
			aftersales_btn.setVisibility(View.VISIBLE);
			rating_btn.setVisibility(model.getIsReview() ? View.INVISIBLE : View.VISIBLE);
		} else {
			aftersales_btn.setVisibility(View.VISIBLE);
			rating_btn.setVisibility(View.VISIBLE);
		}
		
		requestImg(modelImg, model);
		
		return childLayout;
	}
	
	/**
	 * Uses the first URL from the product's picture storage, with sp_unupload as the placeholder.
	 */
	private void requestImg(ImageView imageView, AcrOrderDetailViewModel model) {	
		ImageViewHelper.displayImage(imageView, ImageViewHelper.getFirstUrlFromPicStorages(model.getProductPic()), R.drawable.sp_unupload);
	}
	
	
	/************************商家Adapter结束*****************************************************************************************/
	
	
	/***************************Acr编辑开始*******************************************************************************************/
	
	private class AcrLongClickListViewAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return mList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Unlike the merchant adapter, this one reuses convertView. Every visibility below
		 * therefore sets both branches, so a recycled row never keeps a badge or checkbox state
		 * from another order.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getContext(), R.layout.acr_order_center_list_item, null);
				holder.orderId         = (TextView)convertView.findViewById(R.id.order_center_orderid_tv);
				holder.orderIv         = (ImageView)convertView.findViewById(R.id.order_center_content_img);
				holder.refundingIv     = (ImageView)convertView.findViewById(R.id.order_center_order_refund_ing);
				holder.aftersaleIv     = (ImageView)convertView.findViewById(R.id.order_center_order_aftersale_ing);
				holder.orderName       = (TextView)convertView.findViewById(R.id.order_center_content_name);
				holder.orderFirstPrice = (TextView)convertView.findViewById(R.id.order_center_content_price);
				holder.orderFirstNum   = (TextView)convertView.findViewById(R.id.order_center_content_num);			
				holder.orderAllNumAndExpress   = (TextView)convertView.findViewById(R.id.order_center_content_final_num_and_express);
				holder.orderFinalPrice = (TextView)convertView.findViewById(R.id.order_center_content_final_price);
				holder.orderCheckBox   = (CheckBox)convertView.findViewById(R.id.order_center_cb);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}	
			
			AcrOrderViewModel item = (AcrOrderViewModel) mList.get(position).object;
			holder.orderId.setText(item.getAcrOrderNo());
			
			AcrOrderDetailViewModel firstModel = item.getProducts().get(0);			
			holder.orderName.setText(firstModel.getName());
			holder.orderFirstPrice.setText(firstModel.getUnitPrice() + "");
			holder.orderFirstNum.setText("× " + firstModel.getCount());		
			holder.orderAllNumAndExpress.setText("共 " + item.getAllCount() + " 件商品(含运费" + item.getExpressAmount() + "元)");
			holder.orderFinalPrice.setText(item.getFinalAmount() + "");
			
			holder.orderCheckBox.setTag(position);
			// The listener is attached before setChecked, so on a recycled row a state change
			// fires this new listener. It writes the row's own flag back unchanged and re-syncs
			// the select-all box, while isClickMerItem keeps that box's listener from touching the
			// rows.
			holder.orderCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {	
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					isClickMerItem = true;
					mList.get(position).isDelete = isChecked;
					if (isAllSelected()) {
						mMerChooseAllCb.setChecked(true);
					} else {
						mMerChooseAllCb.setChecked(false);
					}
					isClickMerItem=false;
				}
			});
			holder.orderCheckBox.setChecked(mList.get(position).isDelete);
			// Runs on every bind, so the bottom bar and list padding follow mType each time the
			// list redraws.
			displayAcrStyle(holder);
			
			// The refund-in-progress badge shows only while the order status equals
			// Buyer_Refund_Apply.
			if (item.getDetailStatus().equals(EnumAcrOrderStatus.Buyer_Refund_Apply)) {
				holder.refundingIv.setVisibility(View.VISIBLE);
			} else {
				holder.refundingIv.setVisibility(View.GONE);
			}
			
			// The after-sale badge needs a completed order with at least one after-service record.
			if (item.getDetailStatus().equals(EnumAcrOrderStatus.Complete) && hasAfterSale(item)) {
				holder.aftersaleIv.setVisibility(View.VISIBLE);
			} else {
				holder.aftersaleIv.setVisibility(View.GONE);
			}
			
			requestImg(holder.orderIv, firstModel);
			
			return convertView;
		}
			
		/**
		 * A null list and an empty list both count as no after-sale.
		 */
		private boolean hasAfterSale(AcrOrderViewModel model) {
			List<AcrOrderAfterServiceViewModel> list = model.getAfterServices();	
			return !(list == null || list.isEmpty());
		}
		
		/**
		 * 访问裁车商城改变样式
		 */
		private void displayAcrStyle(ViewHolder holder) {
			// In mType 12 the row checkbox and the Acr bottom bar show, with 45dp bottom padding.
			// Otherwise both hide and the padding is 0. With clipToPadding off, rows still draw
			// into the padded area while scrolling.
			if (OrderCenterView.mType == 12) {
				showAcrBottom();
	        	holder.orderCheckBox.setVisibility(View.VISIBLE);	
	        	mListView.setPadding(0, 0, 0, ScreenUtil.dp2px(getContext(), 45f)); 
	        	mListView.setClipToPadding(false);
			} else {
				hideAcrBottom();
				holder.orderCheckBox.setVisibility(View.GONE);
				mListView.setPadding(0, 0, 0, 0); 
				mListView.setClipToPadding(false);
			}
		}
		
		class ViewHolder {
			TextView  orderId;
			ImageView orderIv;
			ImageView refundingIv;
			ImageView aftersaleIv;
			TextView  orderName;
			TextView  orderFirstPrice;
			TextView  orderFirstNum;			
			TextView  orderAllNumAndExpress;
			TextView  orderFinalPrice;
			CheckBox  orderCheckBox;
		}
	}
	
    /**
     * Closing needs confirmation; confirm sends the close request for this one order number.
     */
    private void showCloseOrderDialog(final String acrOrderNo) {
		RepickDialog dialog = new RepickDialog(getContext());
		dialog.show("确定关闭订单？", new RepickDialogListener() {
			@Override
			public void confirm() {
				requestCloseOrder(acrOrderNo);
			}
		});
    }
    
    /**
     * On success it toasts and broadcasts the close-refresh action. The broadcast manager is taken
     * from BaseActivity.getActivity() rather than this view's context.
     */
    private void requestCloseOrder(String acrOrderNo) {
    	ExiuNetWorkFactory.getInstance().closeAcrOrder(acrOrderNo, new ExiuCallBack() {
			@Override
			public void onSuccess(Object object) {
				ToastUtil.showShort(getContext(), "关闭订单成功");
				Intent intent = new Intent("MER_ORDER_CENTER_CLOSE_REFRESH");
        		LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(intent);
			}
		});
    }
    
    /**
     * Confirming receipt also goes through a dialog before any request.
     */
    private void showConfirmOrderDialog(final String acrOrderNo) {
		RepickDialog dialog = new RepickDialog(getContext());
		dialog.show("确认收货？", new RepickDialogListener() {			
			@Override
			public void confirm() {
				requestConfirmOrder(acrOrderNo);		
			}
		});
    }
    
    /**
     * On success it broadcasts the order-detail finish-refresh action so listening screens reload.
     */
    private void requestConfirmOrder(String acrOrderNo) {
    	ExiuNetWorkFactory.getInstance().completeAcrOrder(acrOrderNo, new ExiuCallBack() {
			@Override
			public void onSuccess(Object object) {
		        ToastUtil.showShort(getContext(), "确认收货成功");
				Intent intent = new Intent("MER_ORDER_DETAIL_CENTER_FINISH_REFRESH");
				LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
			}
		});
	}
    
    /**
     * Single-order payment: the same payment-data call as the batch path, with a one-element id
     * list. It does not touch the selection.
     */
    private void requestPayOrder(final String acrOrderNo) {
    	List<String> list = new ArrayList<String>();
    	list.add(acrOrderNo);
	    final OrderPaymentViewModel orderPaymentViewModel = new OrderPaymentViewModel();
	    orderPaymentViewModel.setOrderId(list);
	    orderPaymentViewModel.setTradeType(TradeType.AcrOrder.getValue());
	    ExiuNetWorkFactory.getInstance().paymentApiGetPaymentViewModelByOrderId(orderPaymentViewModel, new ExiuCallBack<PaymentViewModel>() {
	    	@Override
	    	public void onSuccess(PaymentViewModel paymentViewModel) {	
	    		mBaseFragment.put("OrderPaymentViewModel", orderPaymentViewModel);
	    		mBaseFragment.launch(true, FragmentEnum.OwnerPaymentFragment);
	    		OwnerPaymentFragment.setOnPayFinishListener(new OwnerPaymentFragment.OnPayFinishListener() {		
	    			@Override
	    			public void onPayFinished(Boolean isSuccess) {
	    				LogUtil.e(this, "---- 支付回调：successful = " + isSuccess);
						mBaseFragment.put("orderId", acrOrderNo);
	    				mBaseFragment.launch(true, FragmentEnum.OrderDetailFragment);
	    			}
	    		});
	    	}
	    });
	}

}
