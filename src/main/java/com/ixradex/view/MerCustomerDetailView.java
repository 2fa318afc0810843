/*
 * Shows one store customer's details from a StoreCustomerViewModel, with a delete button in the
 * header and a transaction-record button. setFragment supplies the host fragment and whether this
 * is a history customer, which decides how the phone is shown. Delete asks for confirmation, calls
 * storeCustomerDelete, broadcasts "REFRASH_DATA" locally and pops the fragment stack.
 */
package com.ixradex.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuStringControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.storecustomer.DeleteStoreCustomerRequest;
import com.ixradex.model.storecustomer.StoreCustomerViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.DisplayUtil;
import com.ixradex.util.dialog.RepickDialog;

public class MerCustomerDetailView extends ExiuEditView {

	private BaseFragment fragment;
	private StoreCustomerViewModel customerViewModel;
	/**
	 * When true, the phone row shows the user's phone through DisplayUtil.handleUserName;
	 * otherwise it shows getChangePhone.
	 */
	private boolean IsHistoryCustomer = false;

	public MerCustomerDetailView(Context context) {
		super(context);
		m_ViewMap.put("userName", R.id.username);
		m_ViewMap.put("carName", R.id.carname);
		m_ViewMap.put("carNum", R.id.carnum);
		// The string equals the name of the public transactionrecord method below; keep the two
		// the same.
		m_BtnlistnerMap.put(R.id.transactionrecord, "transactionrecord");
	}

	public void setFragment(BaseFragment fragment, boolean bol) {
		this.fragment = fragment;
		IsHistoryCustomer = bol;
	}

	@Override
	protected void doAfterViewReady() {
		super.doAfterViewReady();
		customerViewModel = (StoreCustomerViewModel) m_ViewModel;
		ExiuViewHeader1 exiuViewHeader1 = (ExiuViewHeader1) findViewById(R.id.adreditheader);
		exiuViewHeader1.initView("客户详情", "删除", 1, clickListener, BaseActivity.getMainColor());
		restoreFromModel();
		registerBtnListener();
		ExiuStringControl phoneControl = (ExiuStringControl) findViewById(R.id.accountId);
		// Set after restoreFromModel, so this choice of phone text is what the control ends up
		// showing.
		phoneControl.setText(IsHistoryCustomer ? DisplayUtil.handleUserName(customerViewModel.getUser().getPhone())
				: customerViewModel.getChangePhone());
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == ExiuViewHeader1.BACK_ID) {

				fragment.popStack();

			} else if (ExiuViewHeader1.RIGHT_BTN_ID == v.getId()) {
				// The delete button only opens a confirmation dialog; delete runs only when the
				// user confirms.
				new RepickDialog(BaseActivity.getActivity()).show(
						BaseActivity.getActivity().getString(R.string.deleteConfrim), new RepickDialog.RepickDialogListener() {
							@Override
							public void confirm() {
								delete();
							}
						});

			}
		}

	};

	/**
	 * Deletes the customer by store id and user id. Only onSuccess is overridden; on success it
	 * shows a toast, broadcasts the refresh, and leaves this screen.
	 */
	public void delete() {
		DeleteStoreCustomerRequest model = new DeleteStoreCustomerRequest();
		model.setStoreId(Const.getSTORE().getStoreId());
		model.setUserId(customerViewModel.getUser().getUserId());
		ExiuCallBack exiuCallBack = new ExiuCallBack() {

			@Override
			public void onSuccess(Object t) {
				ToastUtil.showShort(getContext(), "删除成功");

				Intent intent = new Intent("REFRASH_DATA");

				LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(intent);

				fragment.popStack();

			}
		};

		ExiuNetWorkFactory.getInstance().storeCustomerDelete(model, exiuCallBack);

	}

	public void transactionrecord() {
		// Passes the customer's user id as customerId to the transaction record screen.
		fragment.put("customerId", customerViewModel.getUser().getUserId());
		fragment.launch(true, BaseFragment.FragmentEnum.MerTransactionRecordFragment);

	}

}
