/*
 * Builds an editable settlement sheet from an order request: accessory rows made in code, plus
 * three fee fields from a layout. One TextWatcher on every field recomputes the total shown. The
 * confirm button runs the same collect step to rebuild the request's items and final amount, then
 * hands the request on. initView must run once before anything else, because it finds the views
 * the other methods use.
 */
package com.ixradex.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.model.enums.EnumOrderRepairType;
import com.ixradex.model.order.OrderRepaireViewModel;
import com.ixradex.model.order.SubmitOrderRequest;
import com.ixradex.util.FormatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The merchant's settlement sheet of an order: accessories (name, count, unit price), hourly pay,
 * other fees and a discount. Confirming writes the items and the final amount (sum minus discount)
 * into the order request and hands it to the listener.
 */
public class MerClientInventoryEditView extends LinearLayout {
	/**
	 * Holds one horizontal row per accessory, each with name, count and unit-price fields in that
	 * order.
	 */
	private LinearLayout mAccessoryList;
	private EditText mHourlyPay, mOtherPay, mFavourable;
	private TextView mTotal;

	public interface InventoryEditListener {
		void onConfirm(SubmitOrderRequest resout);
	}

	/**
	 * Shared by every field. The list it passes to collect is thrown away, so typing never changes
	 * the request.
	 */
	private TextWatcher mWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(Editable s) {
			mTotal.setText("合计：" + FormatHelper.formatNotScientific(collect(new ArrayList<OrderRepaireViewModel>())));
		}
	};

	public MerClientInventoryEditView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	/**
	 * Inflates the sheet, filled from the items the request already holds.
	 */
	public void initView(final InventoryEditListener listener, final SubmitOrderRequest orderRequest) {
		inflate(getContext(), R.layout.view_mer_client_inventory_edit, this);
		mAccessoryList = (LinearLayout) findViewById(R.id.inventory_accessory_list);
		mHourlyPay = (EditText) findViewById(R.id.inventory_hourly_pay);
		mOtherPay = (EditText) findViewById(R.id.inventory_other_pay);
		mFavourable = (EditText) findViewById(R.id.inventory_favourable);
		mTotal = (TextView) findViewById(R.id.inventory_total);
		if (orderRequest.getOrderRepairDetails() != null) {
			for (OrderRepaireViewModel item : orderRequest.getOrderRepairDetails()) {
				String price = FormatHelper.formatNotScientific(item.getPrice());
				// Items of any other type are ignored. Prices are shown with at most two decimals.
				if (EnumOrderRepairType.Accessory.equals(item.getType())) {
					addAccessoryRow(item.getName(), String.valueOf(item.getCount()), price);
				} else if (EnumOrderRepairType.HourlyPay.equals(item.getType())) {
					mHourlyPay.setText(price);
				} else if (EnumOrderRepairType.Other.equals(item.getType())) {
					mOtherPay.setText(price);
				} else if (EnumOrderRepairType.Favourable.equals(item.getType())) {
					mFavourable.setText(price);
				}
			}
		}
		// Leaves one blank row to type into when the request had no accessories.
		if (mAccessoryList.getChildCount() == 0) {
			addAccessoryRow(null, null, null);
		}
		// The watchers are attached after the fields are filled, so filling them does not
		// recompute anything, and the call below shows the starting total once.
		mHourlyPay.addTextChangedListener(mWatcher);
		mOtherPay.addTextChangedListener(mWatcher);
		mFavourable.addTextChangedListener(mWatcher);
		// The watcher ignores its argument, so null is fine here.
		mWatcher.afterTextChanged(null);
		findViewById(R.id.inventory_add_accessory).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addAccessoryRow(null, null, null);
			}
		});
		findViewById(R.id.inventory_confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				List<OrderRepaireViewModel> items = new ArrayList<OrderRepaireViewModel>();
				orderRequest.setFinalAmount(collect(items));
				// Replaces the request's old items, so items no longer on the sheet are dropped.
				orderRequest.setOrderRepairDetails(items);
				listener.onConfirm(orderRequest);
			}
		});
	}

	private void addAccessoryRow(String name, String count, String price) {
		LinearLayout row = new LinearLayout(getContext());
		// collect reads these fields by index, so the order name, count, price must be kept.
		row.addView(newEdit(name, "名称", InputType.TYPE_CLASS_TEXT, 2));
		row.addView(newEdit(count, "数量", InputType.TYPE_CLASS_NUMBER, 1));
		row.addView(newEdit(price, "单价", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, 1));
		mAccessoryList.addView(row);
	}

	private EditText newEdit(String text, String hint, int inputType, float weight) {
		EditText edit = new EditText(getContext());
		edit.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
		edit.setHint(hint);
		edit.setInputType(inputType);
		// The text is set before the watcher is attached, so filling a row does not recompute the
		// total.
		edit.setText(text);
		edit.addTextChangedListener(mWatcher);
		return edit;
	}

	/**
	 * Adds the filled-in items to the list and returns the final amount. An accessory without a
	 * name and a fee of 0 are left out.
	 */
	private double collect(List<OrderRepaireViewModel> items) {
		// Example: a row "oil" with count 2 and price 30, hourly pay 50, no other fee and a
		// discount of 10 give 2 × 30 + 50 + 0 − 10 = 100. The items are the oil, the hourly pay
		// and the discount.
		double total = 0;
		for (int i = 0; i < mAccessoryList.getChildCount(); i++) {
			LinearLayout row = (LinearLayout) mAccessoryList.getChildAt(i);
			String name = ((EditText) row.getChildAt(0)).getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				continue;
			}
			OrderRepaireViewModel item = new OrderRepaireViewModel(name, EnumOrderRepairType.Accessory, number(row.getChildAt(2)));
			// The count is parsed as a double and cut to an int, so "2" gives 2. An empty count
			// gives 0, and the row then costs nothing but is still listed.
			item.setCount((int) number(row.getChildAt(1)));
			items.add(item);
			total += item.getCount() * item.getPrice();
		}
		total += fee(mHourlyPay, "工时费", EnumOrderRepairType.HourlyPay, items);
		total += fee(mOtherPay, "其它费用", EnumOrderRepairType.Other, items);
		// The discount is subtracted from the sum, and it is still listed as an item of its own.
		return total - fee(mFavourable, "优惠折扣", EnumOrderRepairType.Favourable, items);
	}

	private double fee(EditText edit, String name, String type, List<OrderRepaireViewModel> items) {
		double price = number(edit);
		// Only positive amounts become items, but the parsed value is returned either way and
		// enters the total.
		if (price > 0) {
			items.add(new OrderRepaireViewModel(name, type, price));
		}
		return price;
	}

	private static double number(View edit) {
		try {
			return Double.parseDouble(((EditText) edit).getText().toString().trim());
		} catch (NumberFormatException e) {
			// Empty or unparsable text counts as 0.
			return 0;
		}
	}
}
