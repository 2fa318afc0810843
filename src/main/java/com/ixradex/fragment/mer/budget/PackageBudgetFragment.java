/*
 * Lists the store's packages fetched from the network and lets the user push one to a client as an
 * order. Each row's push button opens a dialog in which the user picks a client, sets a count that
 * recomputes the total, optionally ticks a box to attach coupon parameters, and submits through
 * orderSubmit. Coupon parameters come from a separate dialog that writes the shared fields
 * dayNumber, countNumber and range. The push dialog later reads those fields, so the coupon dialog
 * has to be confirmed before a coupon order can go through. Picking an alliance stores alliance
 * and scope, which make the coupon scope an alliance one.
 */
package com.ixradex.fragment.mer.budget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuDoubleControl;
import com.ixradex.component.ExiuNumSpinCtrl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.exiulistview.MyBaseAdapter;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.alliance.AllianceViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.coupon.CouponParaViewModel;
import com.ixradex.model.enums.EnumCouponScopeType;
import com.ixradex.model.enums.EnumOrderType;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.model.order.SubmitOrderProductOrCoupon;
import com.ixradex.model.order.SubmitOrderRequest;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.model.product.QueryPackagesRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.PicStoragesHelper;
import com.ixradex.view.MerClientEditView;

import java.util.ArrayList;
import java.util.List;

public class PackageBudgetFragment extends BaseFragment {

	private IExiuNetWork instance;
	/**
	 * The alliance picked in the alliance chooser; it is read only when the coupon scope label
	 * holds neither the country nor the store scope.
	 */
	protected AllianceViewModel alliance;
	/**
	 * Coupon validity in days, as confirmed in the coupon dialog; 0 means no coupon parameters
	 * have been saved yet.
	 */
	protected int dayNumber;
	/**
	 * Coupon use limit, saved together with dayNumber.
	 */
	protected int countNumber;
	/**
	 * Scope label of the most recently opened coupon dialog; the push dialog reads its text to
	 * pick the coupon scope.
	 */
	private TextView range;

	public PackageBudgetFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(BaseActivity.getActivity(), R.layout.fragment_mer_product_package_budget, null);
		final ListView listView = (ListView) view.findViewById(R.id.elvShow);

		QueryPackagesRequest request = new QueryPackagesRequest();
		request.setStoreId(Const.getSTORE().getStoreId());

		instance = ExiuNetWorkFactory.getInstance();
		// The request runs asynchronously, and the list gets an adapter only in onSuccess, so it
		// stays empty until the packages arrive.
		instance.queryPackages(request, new ExiuCallBack<List<ProductViewModel>>() {
			@Override
			public void onSuccess(List<ProductViewModel> result) {
				listView.setAdapter(new MyBaseAdapter<ProductViewModel>(result) {
					@Override
					public MyViewHolder<ProductViewModel> getMyViewHolder() {
						return getPackageHolder();
					}
				});
			}
		});
		return view;
	}

	private MyViewHolder<ProductViewModel> getPackageHolder() {
		// getView inflates one row and keeps its child views in the holder's fields, so setData
		// can fill them without looking them up again.
		return new MyViewHolder<ProductViewModel>() {
			private TextView name;
			private ImageView icon;
			private TextView oldPrice;
			private TextView newPrice;
			private TextView desc;
			private View push;

			@Override
			public View getView() {
				View view = View.inflate(BaseActivity.getActivity(), R.layout.item_mer_product_package_budget, null);
				name = (TextView) view.findViewById(R.id.tvProductName);
				icon = (ImageView) view.findViewById(R.id.packageIcon);
				oldPrice = (TextView) view.findViewById(R.id.tvOldPrice);
				newPrice = (TextView) view.findViewById(R.id.tvNewPrice);
				desc = (TextView) view.findViewById(R.id.desc);
				push = view.findViewById(R.id.push);
				return view;
			}

			@Override
			public void setData(final ProductViewModel data, int position, View convertView, ViewGroup parent) {
				name.setText(data.getName());
				oldPrice.setText("￥" + data.getMarketPrice());
				// The struck-through market price sits beside the selling price set on the next
				// line.
				oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				newPrice.setText("￥" + data.getPrice());
				desc.setText(data.getRemarks());
				push.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPushDialog(data);
					}
				});
				ImageViewHelper.displayImage(icon, PicStoragesHelper.getFirstUrlFromPicStorages(data.getProductPics()),
						R.drawable.sp_unupload);
			}
		};
	}

	private void showPushDialog(final ProductViewModel data) {
		final Dialog dialog = new Dialog(BaseActivity.getActivity(), R.style.Transparent);
		View view = View.inflate(BaseActivity.getActivity(), R.layout.dialog_mer_package_budget, null);

		ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.header);
		header.initView("套餐推送", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}, BaseActivity.getMainColor());

		// Each push dialog builds its own request, so the client and order type chosen in it apply
		// only to that dialog's submit.
		final SubmitOrderRequest orderRequest = new SubmitOrderRequest();
		orderRequest.setStoreId(Const.getSTORE().getStoreId());
		orderRequest.setOrderType(EnumOrderType.ServiceOrProduct);

		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(data.getName());

		final TextView client = (TextView) view.findViewById(R.id.client);

		final ExiuDoubleControl totalPrice = (ExiuDoubleControl) view.findViewById(R.id.totalPrice);
		// The starting total is one unit price, matching the count's starting value of 1.
		totalPrice.setText("" + data.getPrice());

		client.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This client-picker dialog shadows the outer push dialog, so onConfirm and
				// onCancel close only the picker.
				final Dialog dialog = new Dialog(BaseActivity.getActivity(), R.style.Transparent);
				final MerClientEditView editView = new MerClientEditView(BaseActivity.getActivity(), null);
				editView.initView(new MerClientEditView.MerClientEditViewListener() {
					@Override
					public void onConfirm(String contactsName, int userId, String carName) {
						// Storing the user id here is what lets the push check further down pass.
						orderRequest.setUserId(userId);
						client.setText(contactsName);
						dialog.dismiss();
					}

					@Override
					public void onCancel() {
						dialog.dismiss();
					}
				});
				dialog.setContentView(editView);
				dialog.show();
			}
		});

		final ExiuNumSpinCtrl count = (ExiuNumSpinCtrl) view.findViewById(R.id.count);
		count.initView(1, false);
		// The total is recomputed on every count change; for example, a price of 50 with a count
		// of 3 gives 150.
		count.setNumListener(new ExiuNumSpinCtrl.changeNumListener() {
			@Override
			public void getNum(Number num) {
				int i = num.intValue();
				double price = data.getPrice() * i;
				totalPrice.setText("" + FormatHelper.formatDouble(price));
			}
		});

		final CheckBox box = (CheckBox) view.findViewById(R.id.cb);

		view.findViewById(R.id.coupon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCouponDialog();
			}
		});

		view.findViewById(R.id.push).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null or 0 user id means no client has been confirmed in the picker yet.
				if (orderRequest.getUserId() == null || orderRequest.getUserId() == 0) {
					ToastUtil.showShort(BaseActivity.getActivity(), getActivity().getString(R.string.clientIsEmpty));
				} else if (count.getInputValue() == null) {
					ToastUtil.showShort(BaseActivity.getActivity(), getActivity().getString(R.string.numIsEmpty));
				} else {
					List<SubmitOrderProductOrCoupon> list = new ArrayList<SubmitOrderProductOrCoupon>();
					SubmitOrderProductOrCoupon object = new SubmitOrderProductOrCoupon();
					object.setProductId(data.getProductId());
					// getInputValue was checked for null just above, so intValue is reached only
					// with a value.
					object.setCount(count.getInputValue().intValue());
					list.add(object);

					if (box.isChecked()) {
						// A zero dayNumber or an empty scope label blocks submitting and asks the
						// user to fill in the coupon parameters first.
						if (dayNumber == 0 || TextUtils.isEmpty(range.getText().toString().trim())) {
							ToastUtil.showShort(BaseActivity.getActivity(),
									getActivity().getString(R.string.FinishCouponFirst));
							return;
						} else {
							CouponParaViewModel value = new CouponParaViewModel();
							value.setPeriodOfValidity(dayNumber);
							value.setConsumMaxCount(countNumber);

							// A label equal to the country or store scope is sent as that scope;
							// any other text is taken as an alliance name, so the scope becomes
							// Alliance with the selected alliance's id.
							if (EnumCouponScopeType.Country.equals(range.getText().toString())
									|| EnumCouponScopeType.Store.equals(range.getText().toString())) {
								value.setScopeType(range.getText().toString().trim());
							} else {
								value.setScopeType(EnumCouponScopeType.Alliance);
								value.setPayto_Alli_Id(alliance.getStoreAlliId());
							}

							object.setCouponPara(value);
							// Attaching coupon parameters also switches the order type from
							// ServiceOrProduct to ServiceOrProductAsCoupon.
							orderRequest.setOrderType(EnumOrderType.ServiceOrProductAsCoupon);
						}
					}

					orderRequest.setProductsOrCoupons(list);
					// The submitted amount is whatever the total control holds, which the count
					// listener keeps at price times count.
					orderRequest.setFinalAmount(totalPrice.getInputValue());
					instance.orderSubmit(orderRequest, new ExiuCallBack<OrderViewModel>() {
						@Override
						public void onSuccess(OrderViewModel result) {
							ToastUtil
									.showShort(BaseActivity.getActivity(), BaseActivity.getActivity().getString(R.string.pushSucceed));
							// This dismisses the outer push dialog only after the server reports
							// success.
							dialog.dismiss();
						}
					});
				}
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Name of the chosen alliance; while empty, the coupon dialog's scope label falls back to the
	 * store scope.
	 */
	private String scope;

	protected void showCouponDialog() {

		final Dialog dialog = new Dialog(BaseActivity.getActivity(), R.style.Transparent);

		View view = View.inflate(BaseActivity.getActivity(), R.layout.dialog_mer_package_coupon, null);

		ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.header);
		header.initView("卡券参数", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}, BaseActivity.getMainColor());

		final EditText days = (EditText) view.findViewById(R.id.days);
		final EditText number = (EditText) view.findViewById(R.id.number);

		// When earlier parameters were saved, both fields are prefilled; countNumber is saved only
		// together with dayNumber.
		if (dayNumber > 0) {
			days.setText(String.valueOf(dayNumber));
			number.setText(String.valueOf(countNumber));
		}

		// The field is reassigned on each opening, so the push dialog reads the label of the
		// latest coupon dialog.
		range = (TextView) view.findViewById(R.id.range);
		range.setText(TextUtils.isEmpty(scope) ? EnumCouponScopeType.Store : scope);

		view.findViewById(R.id.push).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String day = days.getText().toString().trim();
				String num = number.getText().toString().trim();
				if (TextUtils.isEmpty(day)) {
					ToastUtil.showShort(BaseActivity.getActivity(), "有效期不能为空");
				} else if (TextUtils.isEmpty(num)) {
					ToastUtil.showShort(BaseActivity.getActivity(), "限制数量不能为空");
				} else {
					// Both values are stored only when neither field is empty; closing through the
					// header keeps the previous values.
					dayNumber = Integer.parseInt(day);
					countNumber = Integer.parseInt(num);
					dialog.dismiss();
				}
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Shows a chooser over the given alliances. Picking a row stores it in alliance and its name
	 * in scope, writes the name into the range label, and closes both this chooser and the
	 * passed-in parent dialog; the header's close button also closes both.
	 */
	private void showAllianceDialog(final DialogInterface dialog, final List<AllianceViewModel> result) {
		final Dialog dialog2 = new Dialog(BaseActivity.getActivity(), R.style.Transparent);
		View view = View.inflate(BaseActivity.getActivity(), R.layout.dialog_mer_choose_alliance, null);

		ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.header);
		header.initView("我的联盟", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog2.dismiss();
				dialog.dismiss();
			}
		}, BaseActivity.getMainColor());

		ListView exiuPullToRefresh = (ListView) view.findViewById(R.id.listView);
		exiuPullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				alliance = result.get(position);
				scope = alliance.getName();
				range.setText(scope);
				dialog2.dismiss();
				dialog.dismiss();
			}
		});
		exiuPullToRefresh.setAdapter(new MyBaseAdapter<AllianceViewModel>(result) {
			@Override
			public MyViewHolder<AllianceViewModel> getMyViewHolder() {
				return new MyViewHolder<AllianceViewModel>() {
					private ImageView icon;
					private TextView name;
					private TextView address;
					private TextView people;
					private TextView theme;
					private TextView look;

					@Override
					public View getView() {
						View view = View.inflate(BaseActivity.getActivity(), R.layout.store_alliance_item, null);
						icon = (ImageView) view.findViewById(R.id.icon);
						name = (TextView) view.findViewById(R.id.name);
						address = (TextView) view.findViewById(R.id.address);
						people = (TextView) view.findViewById(R.id.people);
						theme = (TextView) view.findViewById(R.id.theme);
						look = (TextView) view.findViewById(R.id.look);
						// The look action is hidden because rows here only serve as choices.
						look.setVisibility(View.GONE);
						return view;
					}

					@Override
					public void setData(AllianceViewModel data, int position, View convertView, ViewGroup parent) {
						List<PicStorage> storePic = data.getPics();
						ImageViewHelper.displayImage(icon, PicStoragesHelper.getFirstUrlFromPicStorages(storePic),
								R.drawable.sj_unupload);

						name.setText(data.getName());
						// The row's address line shows the alliance's area code.
						address.setText(data.getSltAreaCode());
						// The member count gets the people suffix character, so 12 shows as 12人.
						people.setText(data.getAlliMemCount() + "人");
						theme.setText(data.getSltStoreCategorys());
					}
				};
			}
		});

		dialog2.setContentView(view);
		dialog2.show();
	}
}
