/*
 * Builds the content of a dialog that shows a repair order's settlement: the car code, the final
 * amount, the expert's name and a list of billed items with a struck-through pre-discount total
 * and a discount line. After construction, initView must be called once with the order and its
 * dialog. It inflates the layout, then runs initTop, initData and initList in that order, and all
 * three read the mDialog and mModel fields it sets first. initList sorts the order's repair
 * details into the item fields and hands the merged list to an InventoryAdapter that renders each
 * row.
 */
package com.ixradex.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.common.ScrollListView;
import com.ixradex.component.exiulistview.MyBaseAdapter;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.model.enums.EnumOrderRepairType;
import com.ixradex.model.expert.ExpertViewModel;
import com.ixradex.model.order.OrderRepaireViewModel;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.FormatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *车主维修详情dialog
 */

public class OrderRepairDetailsView extends FrameLayout {

    private Dialog mDialog;
	private OrderViewModel mModel;
	private List<OrderRepaireViewModel> repaireItemsAll = new ArrayList<OrderRepaireViewModel>();
	private List<OrderRepaireViewModel> repaireItems = new ArrayList<OrderRepaireViewModel>();
	private List<OrderRepaireViewModel> otherRepaireItems = new ArrayList<OrderRepaireViewModel>();
	/**
	 * These two start as empty models, so if the order has no HourlyPay or Favourable entry, the
	 * empty instance is still used: it is added as the hourly row and read for the discount price.
	 */
	private OrderRepaireViewModel hourlyPayItem = new OrderRepaireViewModel();
	private OrderRepaireViewModel favourablePayItem  = new OrderRepaireViewModel();
	/**
	 * Pre-discount sum of accessories, other items and hourly pay; the Favourable amount is never
	 * added to it.
	 */
	private double totalPrice;

    /**
     * The constructor only creates an empty frame, and nothing is shown until initView inflates
     * the layout.
     */
    public OrderRepairDetailsView(Context context) {
		super(context);
    }
 
	   /**
	    * Dialog and model are stored before any init step runs, because the header's close click
	    * and the data and list steps read them.
	    */
	   public void initView(final OrderViewModel orderRepairDetails, Dialog mAlertDialog){

			mDialog = mAlertDialog;
			mModel = orderRepairDetails;
			
		   View.inflate(getContext(), R.layout.view_orderrepairdetails_dialog, this);
		   initTop();
		   initData();
		   initList();
	  }
	   
	   private void initTop() {

			ExiuViewHeader1 ok=(ExiuViewHeader1)findViewById(R.id.header);

			ok.initView("结算单", 0,new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The null check lets the view be shown without a dialog, in which case the
					// close button does nothing.
					if(mDialog!=null){
						mDialog.dismiss();
					}

				}
			}, BaseActivity.getMainColor());
		}
	  private void initData() {
		  
		  TextView carname=(TextView) findViewById(R.id.carname);
		  TextView totalTextPrice=(TextView) findViewById(R.id.totalPrice);
		  final TextView expert=(TextView) findViewById(R.id.expert);
		  carname.setText(mModel.getRepairUserCarCode());
		  totalTextPrice.setText(FormatHelper.formatNotScientific(mModel.getFinalAmount()));
		  // The expert is looked up only for a non-null, positive id; the name is filled in later
		  // when the asynchronous callback succeeds, so the field stays as inflated until then.
		  if(mModel.getParticipateExpertId()!=null&&mModel.getParticipateExpertId()>0){
			  ExiuNetWorkFactory.getInstance().getExpert(mModel.getParticipateExpertId(), new ExiuCallBack<ExpertViewModel>() {
				  @Override
				  public void onSuccess(ExpertViewModel result) {
					  expert.setText(result.getRealName());
				  }
			  });
		  }

	  }

	private void initList() {
	  
		  ScrollListView listView=(ScrollListView)findViewById(R.id.listView);
		  TextView totalTextprice = (TextView) findViewById(R.id.marketprice);
		  TextView favourableTextPrice = (TextView) findViewById(R.id.favourablePrice);
		  // Reset before summing so that each call starts the total from zero.
		  totalPrice = 0;
		  if(mModel.getOrderRepairDetails()!=null){
			  
			  for(OrderRepaireViewModel item : mModel.getOrderRepairDetails()){
				  if(EnumOrderRepairType.Accessory.equals(item.getType())){
					  repaireItems.add(item);
					  // Accessories are billed per unit: count 2 at price 30.0 adds 60.0, while
					  // Other and HourlyPay entries add their price once.
					  totalPrice += item.getCount() * item.getPrice();
				  }else if(EnumOrderRepairType.Other.equals(item.getType())){
					  otherRepaireItems.add(item);
					  totalPrice += item.getPrice();
				  }else if(EnumOrderRepairType.HourlyPay.equals(item.getType())){
					  // A later HourlyPay or Favourable entry overwrites an earlier one, so only
					  // the last of each type is shown.
					  hourlyPayItem = item;
					  totalPrice += item.getPrice();
				  }else if(EnumOrderRepairType.Favourable.equals(item.getType())){
					  favourablePayItem= item;
				  }
				  
			  }
			  // Rows are shown as all accessories, then the single hourly-pay row, then the other
			  // items; Favourable entries never appear in the list.
			  repaireItemsAll.addAll(repaireItems);
			  repaireItemsAll.add(hourlyPayItem);
			  repaireItemsAll.addAll(otherRepaireItems);
			  
		  }
		  
		  	totalTextprice.setText(FormatHelper.formatNotScientific(totalPrice));
		  	// setFlags replaces the paint's flags, so anti-aliasing is set again together with the
		  	// strike-through.
		  	totalTextprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			favourableTextPrice.setText("-"+FormatHelper.formatNotScientific(favourablePayItem.getPrice()));
		  
		  listView.setAdapter(new InventoryAdapter(repaireItemsAll));
	}

	class InventoryAdapter extends MyBaseAdapter<OrderRepaireViewModel> {

		public InventoryAdapter(List<OrderRepaireViewModel> data) {
			super(data);
		}

		@Override
		public MyViewHolder<OrderRepaireViewModel> getMyViewHolder() {
			return new MyViewHolder<OrderRepaireViewModel>() {

				private TextView order_name;
				private TextView order_unit_price;
				private TextView total_price;

				@Override
				public View getView() {
					View view =  View.inflate(getContext(), R.layout.item_orderrepairdetails_listview, null);
					order_name = (TextView) view.findViewById(R.id.order_name);
					order_unit_price = (TextView) view.findViewById(R.id.order_unit_price);
					total_price = (TextView) view.findViewById(R.id.total_price);
					return view;
				}

				@Override
				public void setData(OrderRepaireViewModel data,int position,View convertView,ViewGroup parent) {
					
					// A count above one is appended to the name, e.g. "Filter" with count 3 shows
					// "Filter*3".
					if(data.getCount()>1){
						order_name.setText(data.getName() + "*" + data.getCount());
					}else{
						order_name.setText(data.getName());
					}
					// HourlyPay and Other rows show their price as the line total and do not set
					// the unit-price field; accessory rows show the unit price and count times
					// price, e.g. 2 × 30.0 = 60.0.
					if(EnumOrderRepairType.HourlyPay.equals(data.getType())||EnumOrderRepairType.Other.equals(data.getType())){
						total_price.setText(FormatHelper.formatNotScientific(data.getPrice()));
					}else{
						order_unit_price.setText(FormatHelper.formatNotScientific(data.getPrice()));
						total_price.setText(FormatHelper.formatNotScientific((double)data.getCount() * data.getPrice()));
					}
					
				}
			};
		}
		
	}

}
