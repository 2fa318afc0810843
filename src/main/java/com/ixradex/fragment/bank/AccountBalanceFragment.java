/*
 * Shows the user's wallet balance and routes to deposit, withdrawal and a statement history
 * dialog. onCreateView inflates the layout, wires the header and deposit button at once, and
 * starts an asynchronous wallet request. That request's success callback fills in the balance and
 * only then gives the withdraw button its click handler. Withdrawal picks its next screen from the
 * wallet's card list and hands the wallet, and in one case a null card, to that screen through
 * put. The statement dialog is built fresh on every header tap and pages its rows through a
 * pull-to-refresh list.
 */
package com.ixradex.fragment.bank;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuPullToRefreshListenerImpl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.wallet.DepositCardViewModel;
import com.ixradex.model.wallet.StatementViewModel;
import com.ixradex.model.wallet.UserWalletViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CollectionsHelper;

import java.util.List;

public class AccountBalanceFragment extends BaseFragment {

	/**
	 * Kept as a field because the view is found in onCreateView but gets its click listener later,
	 * from the wallet callback in initView; until that callback runs, tapping it does nothing.
	 */
	private View withdraw;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View inflate = inflater.inflate(R.layout.fragment_account_balance_layout, container, false);
		//请求用户钱包信息
		ExiuNetWorkFactory.getInstance().walletGetUserWallet(null,new ExiuCallBack<UserWalletViewModel>() {
			@Override
			public void onSuccess(UserWalletViewModel result) {
				AccountBalanceFragment.this.initView(inflate,result);
			}
		});
		ExiuViewHeader1 header = (ExiuViewHeader1) inflate.findViewById(R.id.header);
		// The header's right button opens the statement dialog; the back button pops this fragment
		// off the stack.
		header.initView("账户余额", "收支明细",1,new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == ExiuViewHeader1.BACK_ID) {
					popStack();
				}else if (id==ExiuViewHeader1.RIGHT_BTN_ID) {
					showRecordDialog();
				}
				
			}
		}, BaseActivity.getMainColor());
		View deposit = inflate.findViewById(R.id.deposit);
		deposit.setBackgroundResource(BaseActivity.getCommonCornerBtBgr());
		deposit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				launch(BaseFragment.FragmentEnum.AccountBalanceDepositFragment);
			}
		});
		withdraw = inflate.findViewById(R.id.withdraw);
		withdraw.setBackgroundResource(BaseActivity.getCommonCornerBtBgr());
		
		return inflate;
	}
	
	private void initView(final View inflate,final UserWalletViewModel model){
		TextView accountBalanceNum = (TextView) inflate.findViewById(R.id.accountBalanceNum);
		// The text is the currency sign, a space, then the balance as Java concatenates it; for a
		// balance of 12.5 the text is "￥ 12.5".
		accountBalanceNum.setText("￥ "+model.getBalance());
		// Captures this model, so a later tap withdraws against the wallet as it was loaded here.
		withdraw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doWithDraw(model);
			}
		});
	}
	/** 提现 **/
	private void doWithDraw(UserWalletViewModel model) {
		List<DepositCardViewModel> list = model.getCards();
		// With no saved card, goes straight to the withdrawal form with the card key set to null;
		// with one or more cards, opens the card list so the user picks one first. Both branches
		// store the wallet under "WalletModel", which the next fragment reads back with get.
		if (CollectionsHelper.isEmpty(list)) {
			put("WalletModel", model);
			// Stored explicitly so that get("model") in BankAccountKitingFragment yields null and
			// not a card stored by an earlier screen.
			put("model", (DepositCardViewModel) null);
			launch(false, FragmentEnum.BankAccountKitingFragment);
			
		} else {
			put("WalletModel", model);
			launch(false, FragmentEnum.BankListFragment);
			
		}
	}
	private void showRecordDialog() {
		// A new dialog is built for each tap; the header's single button dismisses it.
		final Dialog dialog = new Dialog(BaseActivity.getActivity(), R.style.Transparent);
		View view=View.inflate(BaseActivity.getActivity(), R.layout.dialog_account_balance_record, null);
		ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.header);
		header.initView("收支明细", 0, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}, BaseActivity.getMainColor());
		
		ExiuPullToRefresh refresh = (ExiuPullToRefresh) view.findViewById(R.id.refresh);
		// The refresh component calls getData for each page and getHolder for its rows. This
		// listener only forwards the page and callback to the statement query, so paging and
		// result delivery are left to the component and the network layer.
		refresh.initView(new ExiuPullToRefreshListenerImpl<StatementViewModel>() {
			
			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				ExiuNetWorkFactory.getInstance().walletQueryStatement(page,null,exiuCallBack);
			}
			
			@Override
			public MyViewHolder<StatementViewModel> getHolder() {
				// Each holder caches its row's TextViews in fields assigned in getView, so setData
				// relies on getView having run first on the same holder.
				return new MyViewHolder<StatementViewModel>() {
					private TextView content;
					private TextView record;
					private TextView date;
					private TextView balance;
					@Override
					public void setData(StatementViewModel data, int position, View convertView,
							ViewGroup parent) {
						content.setText(data.getStatementTypeDesc());
						// Concatenating with an empty string turns the amount into its string form
						// for the TextView.
						record.setText(data.getAmount()+"");
						// Date and statement id share one line: the date first, then two spaces
						// and the labelled serial number.
						date.setText(data.getCreateDate().toString()+"  交易流水号："+data.getStateMentId());
						balance.setText("余额："+data.getAfterBalance());
					}
					
					@Override
					public View getView() {
						View view=View.inflate(BaseActivity.getActivity(), R.layout.item_account_balance_record, null);
						content = (TextView) view.findViewById(R.id.content);
						record = (TextView) view.findViewById(R.id.record);
						date = (TextView) view.findViewById(R.id.date);
						balance = (TextView) view.findViewById(R.id.balance);
						return view;
					}
				};
			}
		});
		
		dialog.setContentView(view);
		dialog.show();
	
	}
}
