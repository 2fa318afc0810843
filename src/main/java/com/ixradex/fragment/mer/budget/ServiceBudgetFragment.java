/*
 * Loads the current store's standard service catalogue into an expandable list that cannot be
 * edited, and builds each product row with prices and an edit button. The button opens a push
 * dialog that assembles one ServiceOrProduct order for that product: the user picks a client, then
 * either sets a quantity (standard services) or fills a settlement sheet (customize services), and
 * Push submits it. The network handle `instance` is set in onCreateView before refresh and push
 * use it. The fields `count` and `intValue` hold the quantity spinner and quantity of the most
 * recently opened dialog.
 */
package com.ixradex.fragment.mer.budget;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuDoubleControl;
import com.ixradex.component.ExiuExpandListView;
import com.ixradex.component.ExiuNumSpinCtrl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.enums.EnumOrderType;
import com.ixradex.model.enums.EnumProductType;
import com.ixradex.model.enums.QueryStoreServiceItemType;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.model.order.SubmitOrderProductOrCoupon;
import com.ixradex.model.order.SubmitOrderRequest;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.model.product.QueryStoreServicesRequest;
import com.ixradex.model.product.QueryStoreServicesViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.FormatHelper;
import com.ixradex.view.MerClientEditView;
import com.ixradex.view.MerClientInventoryEditView;

import java.util.ArrayList;
import java.util.List;

public class ServiceBudgetFragment extends BaseFragment{
	/**
	 * Assigned only when a standard-service dialog opens. The push handler reads it only after the
	 * CustomizeService test fails, so customize dialogs never touch it.
	 */
	private ExiuNumSpinCtrl count;
	private IExiuNetWork instance;
	/**
	 * Quantity sent as the order line count. It is reset to 1 for each dialog and changed only by
	 * the spinner listener, so customize services always submit 1.
	 */
	private int intValue=1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(BaseActivity.getActivity(), R.layout.fragment_mer_service_budget, null);

		final ExiuExpandListView expandListView=(ExiuExpandListView) view.findViewById(R.id.elvShow);
		
		// Must be assigned before refresh, because refresh and the push handler call through this
		// field.
		instance = ExiuNetWorkFactory.getInstance();
		final QueryStoreServicesRequest request=new QueryStoreServicesRequest();
		request.setStoreId(Const.getSTORE().getStoreId());
		request.setQueryType(QueryStoreServiceItemType.Standard);
		// The query is asynchronous; setEditable below runs immediately, before any result
		// arrives.
		refresh(expandListView, request);
		expandListView.setEditable(false);
		return view;
	}

	private void refresh(final ExiuExpandListView expandListView,QueryStoreServicesRequest request) {
		instance.productQueryStoreServices(request, new ExiuCallBack<List<QueryStoreServicesViewModel>>(){
			@Override
			public void onSuccess(List<QueryStoreServicesViewModel> result) {
				// The group and child field names are passed as "name" and "products". The onClick
				// handler is empty, so rows react only through their own edit buttons.
				expandListView.initView(result,"name","products", new ExiuExpandListView.IExiuExpendListViewListener() {
					
					@Override
					public void onClick(Object model) {
					}
					
					@Override
					public View getItemView(Object parentObj, Object childObj) {
						return getCellView(parentObj, childObj);
					}
				});
			};
		});
	}
	/**
	 * parentObj is ignored and the child must be a ProductViewModel. Standard services show the
	 * price with the market price struck through; for example, a price of 80.0 shows "￥ 80.0".
	 * Customize services hide both prices. Any other type keeps the layout's default price texts.
	 */
	private View getCellView(Object parentObj, Object childObj) {
		final ProductViewModel model=(ProductViewModel) childObj;
		View view=View.inflate(BaseActivity.getActivity(), R.layout.item_mer_product_service_budget, null);
		TextView tvProductName=(TextView) view.findViewById(R.id.tvProductName);
		tvProductName.setText(model.getName());
		TextView tvNewPrice=(TextView) view.findViewById(R.id.tvNewPrice);
		TextView tvOldPrice=(TextView) view.findViewById(R.id.tvOldPrice);
		if(EnumProductType.StandardService.equals(model.getProductType())){
			double price=model.getPrice();
			tvNewPrice.setText("￥ "+price);
			tvOldPrice.setText("￥"+model.getMarketPrice());
			tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
		} else if(EnumProductType.CustomizeService.equals(model.getProductType())){
			tvNewPrice.setVisibility(View.GONE);
			tvOldPrice.setVisibility(View.GONE);
		}
		TextView desc=(TextView) view.findViewById(R.id.desc);
		desc.setText(model.getDesc());
		view.findViewById(R.id.btnEdit).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPushDialog(model);
			}
		});
		return view;
	}

	/**
	 * Each call builds a fresh dialog and a fresh order request; nothing carries over from an
	 * earlier dialog except the shared fields.
	 */
	protected void showPushDialog(final ProductViewModel model) {
		// each dialog starts with a quantity of one
		intValue=1;
		final Dialog dialog=new Dialog(BaseActivity.getActivity(), R.style.Transparent);
		View view= View.inflate(BaseActivity.getActivity(), R.layout.dialog_mer_service_budget, null);
		ExiuViewHeader1 header=(ExiuViewHeader1) view.findViewById(R.id.header);
		header.initView("服务推送", 0, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}, BaseActivity.getMainColor());
		
		TextView name=(TextView) view.findViewById(R.id.name);
		name.setText(model.getName());
		// This one request object is filled in step by step: the client picker sets the user and
		// car code, the settlement editor receives it, and Push adds the product line and the
		// amount.
		final SubmitOrderRequest orderRequest=new SubmitOrderRequest();
		orderRequest.setStoreId(Const.getSTORE().getStoreId());
		orderRequest.setOrderType(EnumOrderType.ServiceOrProduct);
		final TextView client=(TextView) view.findViewById(R.id.client);
		
		final ExiuDoubleControl totalPrice=(ExiuDoubleControl) view.findViewById(R.id.totalPrice);
		
		View linearlayout=view.findViewById(R.id.linearlayout);
		final View repairDetails=view.findViewById(R.id.repairDetails);
		// Customize services replace the quantity row with the settlement entry and start the
		// total at "0". Standard services show a spinner starting at 1 and a total of one unit
		// price.
		if (EnumProductType.CustomizeService.equals(model.getProductType())){
			linearlayout.setVisibility(View.GONE);
			repairDetails.setVisibility(View.VISIBLE);
			totalPrice.setText("0");
		}else{
			repairDetails.setVisibility(View.GONE);
			linearlayout.setVisibility(View.VISIBLE);
			count=(ExiuNumSpinCtrl) view.findViewById(R.id.count);
			count.initView(1, false);
			count.setNumListener(new ExiuNumSpinCtrl.changeNumListener() {
				
				@Override
				public void getNum(Number number) {
					intValue=number.intValue();
					// The total is the unit price times the quantity; a price of 80.0 with the
					// spinner at 3 gives "240.0".
					totalPrice.setText(""+model.getPrice()*intValue);
				}
			});
			totalPrice.setText(""+model.getPrice());
		}
		
		client.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Dialog dialog=new Dialog(BaseActivity.getActivity(), R.style.Transparent);
				MerClientEditView clientSelect=new MerClientEditView(BaseActivity.getActivity(), null);
				clientSelect.initView(new MerClientEditView.MerClientEditViewListener(){

					@Override
					public void onConfirm(String userRealName, int userId, String carName) {
						// Only the name is shown; the user id and car code are kept on the request
						// for submission.
						orderRequest.setUserId(userId);
						orderRequest.setRepairUserCarCode(carName);
						client.setText(userRealName);
						dialog.dismiss();
					}

					@Override
					public void onCancel() {
						dialog.dismiss();
					}
				});
				dialog.setContentView(clientSelect);
				dialog.show();
			}
		});
		
		view.findViewById(R.id.push).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A user id of 0 is treated the same as no client chosen.
				if (orderRequest.getUserId()==null||orderRequest.getUserId()==0){
					ToastUtil.showShort(BaseActivity.getActivity(),getActivity().getString(
							R.string.clientIsEmpty));
				}else{
					// A customize service skips the quantity check, which keeps the unassigned
					// spinner out of the expression. A standard service needs a spinner value
					// above 0.
					if (EnumProductType.CustomizeService
							.equals(model.getProductType())
							|| (count.getInputValue() != null && count
									.getInputValue().intValue() > 0)) {
						List<SubmitOrderProductOrCoupon> list = new ArrayList<SubmitOrderProductOrCoupon>();
						SubmitOrderProductOrCoupon object = new SubmitOrderProductOrCoupon();
						object.setProductId(model.getProductId());
						// The count comes from intValue, which the spinner listener keeps in step
						// with the spinner.
						object.setCount(intValue);
						list.add(object);
						orderRequest.setProductsOrCoupons(list);
						// The amount is read back from the total control, so it is whatever that
						// control holds at this moment: the settlement total for customize
						// services, or price times quantity for standard ones.
						orderRequest.setFinalAmount(totalPrice.getInputValue());
						instance.orderSubmit(orderRequest, new ExiuCallBack<OrderViewModel>() {

							@Override
							public void onSuccess(OrderViewModel result) {
								ToastUtil.showShort(BaseActivity.getActivity(),
										BaseActivity.getActivity().getString(R.string.pushSucceed));
								// Only success closes the push dialog; no other outcome is handled
								// here, so the dialog stays open.
								dialog.dismiss();

							}
						});
					} else {

						ToastUtil.showShort(BaseActivity.getActivity(),getActivity().getString(
								R.string.numIsEmpty));
					}
				}
				}
		});
		final TextView inventory=(TextView) view.findViewById(R.id.Inventory);
		repairDetails.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a null user id blocks the settlement editor here, unlike the Push check,
				// which also rejects 0.
				if (orderRequest.getUserId()==null){
					ToastUtil.show(getContext(), "请先选择客户", Toast.LENGTH_SHORT);
					return;
				}
				final Dialog dialog=new Dialog(BaseActivity.getActivity(), R.style.Transparent);
					MerClientInventoryEditView editView=new MerClientInventoryEditView(BaseActivity.getActivity());
					// The editor receives the same order request. On confirm, the final amount it
					// returns becomes the displayed total and the label changes to show that a
					// settlement sheet was added.
					editView.initView(new MerClientInventoryEditView.InventoryEditListener() {
						
						@Override
						public void onConfirm(SubmitOrderRequest resout) {
							totalPrice.setText(FormatHelper.formatNotScientific(resout.getFinalAmount()));
							inventory.setText("结算单已添加"+","+"点击修改");
							dialog.dismiss();
						}
					}, orderRequest);
					// The header is looked up inside the editor view, not the push dialog.
					ExiuViewHeader1 header=(ExiuViewHeader1) editView.findViewById(R.id.header);
					header.initView("结算单", 0, new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					}, BaseActivity.getMainColor());
					dialog.setContentView(editView);
					dialog.show();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

}
