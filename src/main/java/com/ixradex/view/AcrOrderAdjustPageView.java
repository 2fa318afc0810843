/*
 * Lets a seller adjust an order's total by a discount or a surcharge, plus an express fee, and
 * then submit the change. initView binds the fields, wires a discount/surcharge switch, a
 * free-shipping toggle and two amount watchers, and then fills the form from the
 * AcrOrderViewModel. Each amount edit is stored in an EditBean, an Observable whose two observers
 * redraw the formula text and the final payable price. They work from the order amount, the
 * entered values and the switch state. Saving copies the form back into the model and sends a
 * change-price request, with the switch deciding the sign of the discount.
 */
package com.ixradex.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.ExiuDoubleControl;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuSwitchCtrl;
import com.ixradex.component.ExiuSwitchCtrl2;
import com.ixradex.component.OrderDetailListViewCtrl;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrOrderViewModel;
import com.ixradex.model.acrorder.ChangePriceRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Acts as its own listener for the discount/surcharge switch and for the free-shipping toggle.
 */
public class AcrOrderAdjustPageView extends ExiuEditView implements ExiuSwitchCtrl.OnSelectListener,
		ExiuSwitchCtrl2.OniOSSwitchListener {
	private ExiuSwitchCtrl switchCtrl;
	
	private ImageView mDiscountIv;
	
	private ExiuDoubleControl mDiscountCtrl;
	
	private ExiuDoubleControl mExpressPriceCtrl;
	
	private ExiuDoubleControl mFinalPriceCtrl;
	
	private TextView mCalPriceTv;
	
	private BaseFragment mBaseFragment;
	
	/**
	 * Order amount is read once in initView and is never changed by edits; initShowPrice and both
	 * observers add to it or subtract from it.
	 */
	private double mOrderAmount;
	
	/**
	 * Holds the discount and express values currently typed; it is created in initObserver, and
	 * both amount watchers write to it on every change.
	 */
	private EditBean editbean;
	
	/**
	 * Express fee that was shown before free shipping was switched on, so it can be put back when
	 * the toggle is switched off.
	 */
	private double mLastExpressAmount;
	
	public AcrOrderAdjustPageView(Context context) {
		super(context);
	}

	public AcrOrderAdjustPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Order matters. The fragment is stored first for the list and the buttons. The bindings are
	 * put in place before restoreFromModel. initObserver must run before the watchers write to
	 * editbean, which restoreFromModel's field texts already do. initShowPrice comes last so the
	 * switch and totals start from the model.
	 */
	public void initView(BaseFragment baseFragment, AcrOrderViewModel viewModel, int requestCode) {
		mBaseFragment = baseFragment;
		super.initView(viewModel, requestCode);
		mOrderAmount = ((AcrOrderViewModel) m_ViewModel).getAmount();   // 订单金额
		Double discountAmount = ((AcrOrderViewModel) m_ViewModel).getDiscountAmount();
		
		LogUtil.e(this, "-- initView 订单金额 = " + mOrderAmount);
		LogUtil.e(this, "-- initView discountAmount = " + discountAmount);
		
		// Keys are the view-model property names behind getAcrOrderNo, getDiscountAmount and
		// getExpressAmount, each paired with the view that shows it.
		m_ViewMap.put("acrOrderNo", R.id.order_adjust_orderid);
		m_ViewMap.put("discountAmount", R.id.order_adjust_up_down_price);
		m_ViewMap.put("expressAmount", R.id.order_adjust_express_price);
		
		switchCtrl = (ExiuSwitchCtrl) findViewById(R.id.order_adjust_up_down_switch);
		// Options are comma-separated: 优惠 is the left choice (onSelectedLeft, state 0 in the
		// observers) and 涨价 is the right one (onSelectedRight, state 1).
		switchCtrl.initView("优惠,涨价");
		switchCtrl.setInputValue("优惠");
		switchCtrl.setOnSelectListener(this);
		
		mDiscountIv = (ImageView) findViewById(R.id.order_adjust_up_down_price_img);    // 涨价 或者 降价
		
		mDiscountCtrl = (ExiuDoubleControl) findViewById(R.id.order_adjust_up_down_price);
		mDiscountCtrl.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String discount = s.toString();
				// 最多保留两位小数
				if (discount.length() >= 4 && discount.contains(".")) {
					int pos = discount.indexOf(".");
					if (discount.length()-1 > pos + 2) {
						mDiscountCtrl.setText(discount.substring(0, pos+3));
					}
				}
				// An empty field counts as 0, and every keystroke notifies both observers, so the
				// formula and the final price follow the typing.
				editbean.setDiscount(s.length() == 0 ? 0: mDiscountCtrl.getInputValue());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		ExiuSwitchCtrl2 switchCtrl2 = (ExiuSwitchCtrl2) findViewById(R.id.order_adjust_express_free_sw);  // 包邮
		// Free shipping starts off, so the express field starts out editable.
		switchCtrl2.setInputValue(false);
		switchCtrl2.setOniOSSwitchListener(this);
		
		mExpressPriceCtrl = (ExiuDoubleControl) findViewById(R.id.order_adjust_express_price);
		mExpressPriceCtrl.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String price = s.toString();
				// 最多保留两位小数
				if (price.length() >= 4 && price.contains(".")) {
					int pos = price.indexOf(".");
					if (price.length()-1 > pos + 2) {
						mExpressPriceCtrl.setText(price.substring(0, pos+3));
					}
				}
				// An empty field counts as a 0 express fee in the totals.
				editbean.setExpress(s.length() == 0 ? 0: mExpressPriceCtrl.getInputValue());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		mCalPriceTv = (TextView) findViewById(R.id.order_adjust_calculate_price_by_all);    // 根据优惠或者涨价显示算式
		
		mFinalPriceCtrl = (ExiuDoubleControl) findViewById(R.id.order_adjust_final_price);  // 最终实付会根据 涨价或者优惠算出最终价格
		
		OrderDetailListViewCtrl listView = (OrderDetailListViewCtrl) findViewById(R.id.order_adjust_product_list);
		listView.initView(mBaseFragment, viewModel);
		listView.setOnlyShowFirst(true);
		listView.findViewById(R.id.order_product_footer).setVisibility(GONE);  // 隐藏底部
		
		initObserver();

		restoreFromModel();

		initShowPrice();
	}
	
	@Override
	protected void doAfterViewReady() {
		super.doAfterViewReady();
		// Cancel leaves the page without calling saveModel, so edits made here do not reach the
		// view model.
		findViewById(R.id.order_adjust_cancel_btn).setOnClickListener(onClickListener);
		findViewById(R.id.order_adjust_save_btn).setOnClickListener(onClickListener); 
	}
	
	private OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.order_adjust_cancel_btn) {
				mBaseFragment.popStack();
			} else if (id == R.id.order_adjust_save_btn) {
				requestChangePrice();
			}
		}
	};
	
	/**
	 * 保存调整
	 */
	private void requestChangePrice() {
		// saveModel copies the bound fields into the view model first, so the getters below read
		// what is on screen rather than the values the page opened with.
		saveModel();
		AcrOrderViewModel acrOrderViewModel = (AcrOrderViewModel) m_ViewModel;
		String acrOrderNo = acrOrderViewModel.getAcrOrderNo();
		
		Double discountAmount = acrOrderViewModel.getDiscountAmount();  
		Double expressAmount = acrOrderViewModel.getExpressAmount();
		ChangePriceRequest request = new ChangePriceRequest();
		request.setAcrOrderNo(acrOrderNo);
		
		// 优惠时以负数提交
		if (switchCtrl.getInputValue().equals("优惠")) {
			request.setDiscountAmount(-discountAmount);
		} else {
			request.setDiscountAmount(discountAmount);
		}
		
		request.setExpressAmount(expressAmount);
		
		LogUtil.e(this, "---> requestChangePrice ->  discountDouble = " + discountAmount + ", expressDouble = " + expressAmount);
		ExiuNetWorkFactory.getInstance().changeAcrOrderPrice(request, new ExiuCallBack() {
			
			@Override
			public void onSuccess(Object o) {
				ToastUtil.showShort(getContext(), "调整总价成功");
				// The local broadcast asks listeners for this action to refresh the order detail;
				// the two popStack calls then remove two back-stack entries.
				Intent intent = new Intent("ACR_ORDER_DETAIL_REFRESH");
				LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
				mBaseFragment.popStack();
				mBaseFragment.popStack();
			}
		});
		
	}
	
	private void initObserver() {
		AcrOrderViewModel viewModel = (AcrOrderViewModel) super.m_ViewModel;
		// Seeded from the model's raw values, which may be negative; the observers take Math.abs
		// of the discount, so the sign comes only from the switch.
		editbean = new EditBean(viewModel.getDiscountAmount(), viewModel.getExpressAmount()); 
		CalPriceObserver obser1 = new CalPriceObserver(mCalPriceTv);
		editbean.addObserver(obser1);
		FinalPriceObserver obser2 = new FinalPriceObserver(mFinalPriceCtrl);
		editbean.addObserver(obser2);
	}
	
	// 初始化后，显示优惠价 / 涨价 / 快递费
	private void initShowPrice() {
		AcrOrderViewModel acrOrderViewModel = (AcrOrderViewModel) super.m_ViewModel;
		Double discountAmount = acrOrderViewModel.getDiscountAmount();
		Double expressAmount = acrOrderViewModel.getExpressAmount();
		LogUtil.e(this, "---> initShowPrice ->  discount = "+discountAmount+", express = "+expressAmount);
		
		mDiscountCtrl.setInputValue(Math.abs(discountAmount));
		
		// A zero discount counts as 涨价. Example: amount 100, discount -10 and express 8 show
		// "100.0-10.0+8.0" with 优惠 selected.
		if (acrOrderViewModel.getDiscountAmount() >= 0) {
			mCalPriceTv.setText(mOrderAmount + "+"+ Math.abs(acrOrderViewModel.getDiscountAmount())+"+"+acrOrderViewModel.getExpressAmount());
			switchCtrl.setInputValue("涨价");
		} else {
			mCalPriceTv.setText(mOrderAmount + "-"+ Math.abs(acrOrderViewModel.getDiscountAmount())+"+"+acrOrderViewModel.getExpressAmount());
			switchCtrl.setInputValue("优惠");
		}
		
		// The final price starts from the model's own figure and is not recomputed here from the
		// formula.
		mFinalPriceCtrl.setInputValue(acrOrderViewModel.getFinalAmount());
	}
	
	public void saveModel() {
		saveToModel();
	}
	
	@Override
	public void onSelectedLeft() {
		mDiscountIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_adjust_ic_price_down));  // 优惠
		// No amount changed, but the observers read the switch state, so forcing a notification
		// redraws the formula and the total with the new sign.
		editbean.isChanged();
	}

	@Override
	public void onSelectedRight() {   // 涨价
		mDiscountIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_adjust_ic_price_up));
		editbean.isChanged();
	}

	@Override
	public void oniOSSelected() {
		// The current fee is saved before the field is zeroed; setting "0.0" fires the express
		// watcher, so the totals drop the fee.
		mLastExpressAmount = mExpressPriceCtrl.getInputValue();
		mExpressPriceCtrl.setText("0.0");
		mExpressPriceCtrl.setEnabled(false);
	}

	@Override
	public void oniOSUnSelected() {
		// Restoring the saved fee as text runs the express watcher again and adds the fee back
		// into the totals.
		mExpressPriceCtrl.setText(mLastExpressAmount + "");
		mExpressPriceCtrl.setEnabled(true);
	}
	
	/**
	 * Observable holding the two entered amounts. Each setter calls setChanged before
	 * notifyObservers, because notifyObservers does nothing unless the object is marked changed.
	 */
	class EditBean extends Observable{
		private double discount;
		private double express;
		
		public EditBean(double discount, double express) {
			this.discount = discount;
			this.express = express;
		}
		
		public double getDiscount() {
			return discount;
		}
		
		private void isChanged() {
			this.setChanged();
			this.notifyObservers();
		}

		public void setDiscount(double discount) {
			this.discount = discount;
			isChanged();
		}

		public double getExpress() {
			return express;
		}

		public void setExpress(double express) {
			this.express = express;
			isChanged();
		}
	}
	
	/**
	 * Redraws the formula line as amount, discount sign, discount and express fee: 100, 10 and 8
	 * in state 0 give "100.0-10.0+8.0". A switch state other than 0 or 1 leaves the text
	 * unchanged.
	 */
	class CalPriceObserver implements Observer {
		private EditBean bean;
		private TextView textView;

		public CalPriceObserver (TextView textView) {
			this.textView = textView;
		}
		
		@Override
		public void update(Observable observable, Object data) {
			bean = (EditBean) observable;
			double discount = bean.getDiscount();
			double express = bean.getExpress();
			
			int switchState = switchCtrl.getState();
			if (switchState == 0) {   // 优惠
				textView.setText(mOrderAmount + "-" + Math.abs(discount) + "+" + express);
			} else if (switchState == 1) {  // 涨价
				textView.setText(mOrderAmount + "+" + Math.abs(discount) + "+" + express);
			}
		}
	}
	
/**
 * Writes the payable total through FormatHelper.formatDouble: with amount 100, discount 10 and
 * express 8, state 0 gives 98 and state 1 gives 118.
 */
class FinalPriceObserver implements Observer {
		
		private EditBean bean;
		private TextView textView;
		
		public FinalPriceObserver(TextView textView) {
			this.textView = textView;
		}
		
		@Override
		public void update(Observable observable, Object data) {
			bean = (EditBean) observable;
			double discount = bean.getDiscount();
			double express = bean.getExpress();
			
			int switchState = switchCtrl.getState();
					
			if (switchState == 0) {
				textView.setText(""+FormatHelper.formatDouble(mOrderAmount - Math.abs(discount) + express)); 
			} else if (switchState == 1) {
				textView.setText(""+FormatHelper.formatDouble(mOrderAmount + Math.abs(discount) + express)); 
			}
		}
	}
}
