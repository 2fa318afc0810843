/*
 * Lists the user's saved bank cards and lets the user withdraw to one, delete one or add a new
 * one. onCreateView builds the list, requests the wallet for the current user, registers a local
 * broadcast receiver that repeats that request, and prepares one reusable bottom menu dialog.
 * Tapping a card records it in mSelectModel and shows the menu, whose buttons act on that card. A
 * successful delete and each "BANK_ACCOUNT_LIST" broadcast reload the list through requestWallet.
 * The withdraw and new-card actions store data with put before launching
 * BankAccountKitingFragment, and onDestroy unregisters the receiver.
 */
package com.ixradex.fragment.bank;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.wallet.DepositCardViewModel;
import com.ixradex.model.wallet.UserWalletViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.BitmapUtil;
import com.ixradex.util.DisplayUtil;
import com.ixradex.util.dialog.RepickDialog;

import java.util.ArrayList;
import java.util.List;

public class BankListFragment extends BaseFragment {

	private ListView mListView;
	private MyWalletAdapter mAdapter;
	/**
	 * The adapter's backing list is created once and only refilled in place, so the adapter always
	 * reads from the same instance.
	 */
	private List<DepositCardViewModel> mCardList = new ArrayList<DepositCardViewModel>();
	/**
	 * Set by the last item tap and read by the menu buttons, so the menu acts on the most recently
	 * tapped card.
	 */
	private DepositCardViewModel mSelectModel;
	private AlertDialog mDialog;
	private View mMenuView;
	/**
	 * Passed on to the withdrawal screen; stays null if no wallet was stored for this fragment.
	 */
	private UserWalletViewModel mWalletViewModel;
	private BroadcastReceiver mReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Object wallet = get("WalletModel");
		if(wallet != null){
			mWalletViewModel = (UserWalletViewModel)wallet;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bank_list, container, false);
		initTop(view);
		initView(view);
		requestWallet();
		registerRefeshList();
		// Must be done before the first item tap, since showMenu uses the dialog and the menu view
		// built here.
		initMenuView();
		return view;
	}
	
	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("银行卡", "新卡", 1, onClickListener, BaseActivity.getMainColor());
	}
	
	private void initView(View view){
		mListView = (ListView) view.findViewById(R.id.cards_lv);
		mAdapter = new MyWalletAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mSelectModel = (DepositCardViewModel)mAdapter.getItem(position);
				showMenu();
			}
		});
	}
	
	/**
	 * 初始化菜单 
	 */
	private void initMenuView() {
		// Built once and reused for every card tap; showMenu replaces its content with the menu
		// view.
		mDialog = new AlertDialog.Builder(BaseActivity.getActivity()).create();
		mMenuView = LayoutInflater.from(BaseActivity.getActivity()).inflate(R.layout.select_pic_dialog, null);
		Button btn_one = (Button) mMenuView.findViewById(R.id.btn_one);
		Button btn_two = (Button) mMenuView.findViewById(R.id.btn_two);
		Button btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		btn_one.setText("提现");
		btn_two.setText("删除");
		btn_one.setOnClickListener(itemsOnClick);
		btn_two.setOnClickListener(itemsOnClick);
		btn_cancel.setOnClickListener(itemsOnClick);
		// A touch released above the top of the pop_layout panel counts as a tap outside the menu
		// and dismisses it; for example, with the panel top at 900 px, releasing at y = 400
		// dismisses and y = 950 does not. Returning true consumes every touch on the menu view.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}
				}
				return true;
			}
		});
	}
	
	private void showMenu(){
		// show() comes first because AlertDialog sets up its own content when first shown; setting
		// the window's content afterwards replaces it with the custom menu, placed at the bottom
		// with the AnimBottom animation style.
		mDialog.show();
		Window window = mDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		window.setContentView(mMenuView);
	}
	
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The first button withdraws to the selected card and the second asks to delete it;
			// every button, including cancel, then closes the menu.
			if (v.getId() == R.id.btn_one) {
				//填写提现信息
				put("model", mSelectModel);
				put("WalletModel", mWalletViewModel);
				launch(true, FragmentEnum.BankAccountKitingFragment);
			} else if (v.getId() == R.id.btn_two) {
				deleteCard(mSelectModel);
			}
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}
	};
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			}else if(id == ExiuViewHeader1.RIGHT_BTN_ID){
				//添加新卡
				put("model", (DepositCardViewModel)null);
				launch(true, FragmentEnum.BankAccountKitingFragment);
			}
		}
	};
	
	/**
	 * 删除银行卡
	 */
	private void deleteCard(final DepositCardViewModel model){
		RepickDialog dialog = new RepickDialog(BaseActivity.getActivity());
		// The network delete runs only after the user confirms; on success the wallet is fetched
		// again, so the removed card drops out of the list.
		dialog.show("确定删除此卡？", new RepickDialog.RepickDialogListener() {
			@Override
			public void confirm() {
				ExiuNetWorkFactory.getInstance().walletDeleteDepoistCard(model.getDepositCardId(), new ExiuCallBack<Void>() {
					@Override
					public void onSuccess(Void result) {
						ToastUtil.showShort(getActivity(), "删除银行卡成功");
						requestWallet();
					}
				});
			}
		});
	}

	/**
	 * 刷新列表
	 */
	private void refreshList(List<DepositCardViewModel> list){
		mAdapter.setData(list);
	}
	
	/**
	 * 显示银行图片
	 */
	private void showBankImg(ImageView imageView, String bankName){
		imageView.setImageBitmap(BitmapUtil.getBitmapFromResources(getActivity(), BankHelper.getBankImageResource(bankName)));
	}
	
	/**
	 * 请求钱包信息
	 */
	private void requestWallet(){
		// Asks for the current user's wallet. A null result leaves the list unchanged; otherwise
		// the wallet's card list replaces the cards on screen.
		ExiuNetWorkFactory.getInstance().walletGetUserWallet(Const.getUSER().getUserId(), new ExiuCallBack<UserWalletViewModel>() {
			@Override
			public void onSuccess(UserWalletViewModel result) {
				if(result != null){
					refreshList(result.getCards());
				}
			}
		});
	}
	
	private class MyWalletAdapter extends BaseAdapter{
		
		/**
		 * Copies the given cards into mCardList rather than keeping the caller's list. Null or
		 * empty input leaves an empty list, and either way the list view is told to redraw.
		 */
		public void setData(List<DepositCardViewModel> list){
			mCardList.clear();
			if(list == null || list.isEmpty()){
				mCardList.clear();
				notifyDataSetChanged();
			}else{
				mCardList.clear();
				mCardList.addAll(list);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return mCardList == null ? 0 : mCardList.size();
		}

		@Override
		public Object getItem(int position) {
			return mCardList == null ? new ArrayList<DepositCardViewModel>() : mCardList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses row views: a new row inflates the layout and stores its views in a ViewHolder
			// set as the tag, while a recycled row gets them back from the tag.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getContext(), R.layout.fragment_bank_list_item, null);
				holder.mCardImg = (ImageView) convertView.findViewById(R.id.card_img);
				holder.mCardName = (TextView) convertView.findViewById(R.id.card_name);
				holder.mCardNo = (TextView) convertView.findViewById(R.id.card_no);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			DepositCardViewModel depositCardViewModel = (DepositCardViewModel) mCardList.get(position);
			String bankName = depositCardViewModel.getBankName();
			holder.mCardName.setText(bankName);
			// The icon comes from BankHelper's name lookup, so only names it matches get a bank
			// image.
			showBankImg(holder.mCardImg, bankName);
			String depositCardId = depositCardViewModel.getBankAccount();
			// The account number is passed through DisplayUtil.handelBankAccount before it is
			// shown.
			holder.mCardNo.setText(DisplayUtil.handelBankAccount(depositCardId));
			return convertView;
		}

		class ViewHolder {
			ImageView mCardImg;
			TextView mCardName;
			TextView mCardNo;
		}
	}
	
	/**
	 * 注册广播刷新列表 
	 */
	private void registerRefeshList(){
		// Drops any earlier receiver first, so calling this again when the view is recreated does
		// not leave two receivers that each trigger a reload.
		if(mReceiver != null){
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
		}
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Ignores null intents and any action other than the list refresh one, then
				// reloads the cards.
				if(intent == null || !intent.getAction().equals("BANK_ACCOUNT_LIST")){
					return;
				}
				requestWallet();
			}
		};
		IntentFilter intentFilter = new IntentFilter("BANK_ACCOUNT_LIST");
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
		localBroadcastManager.registerReceiver(mReceiver, intentFilter);
	}
	
	/**
	 * 取消广播接收 
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mReceiver != null){
			// Unregisters the receiver, which calls back into this fragment, so it stops getting
			// broadcasts once the fragment is destroyed.
			LocalBroadcastManager.getInstance(BaseActivity.getActivity()).unregisterReceiver(mReceiver);
		}
	}
}
