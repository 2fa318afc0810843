/*
 * Lets a merchant choose a customer in one of two ways. They can look up a user by phone number
 * through accountGet, or pick from a paged list of contact records or store customers shown in a
 * dialog. Every path that chooses a customer ends in the listener's onConfirm with nickname, user
 * id and car name, and the header back button calls onCancel. initView must run before anything
 * else, because it sets the listener and network instance and inflates the layout; the constructor
 * does none of this.
 */
package com.ixradex.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.model.account.GetUserRequest;
import com.ixradex.model.account.GetUserRequestType;
import com.ixradex.model.account.GetUserResponse;
import com.ixradex.model.account.UserViewModel;
import com.ixradex.model.storecustomer.QueryStoreCustomerRequest;
import com.ixradex.model.storecustomer.StoreCustomerRecordViewModel;
import com.ixradex.model.storecustomer.StoreCustomerViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.CommonUtil;

public class MerClientEditView extends LinearLayout {
	/**
	 * record and client are the two list modes; showDialog and getCellView use them to choose the
	 * title, the query and the item type.
	 */
	private final int record= 1;
	private final int client= 2;

	private EditText editText;
	private MerClientEditViewListener listener;
	private IExiuNetWork instance;
	/**
	 * Stays null until a phone lookup finds a user; the confirm button reads its name, id and car.
	 */
	private UserViewModel user;

	public MerClientEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView(final MerClientEditViewListener listener) {
		this.listener = listener;
		instance = ExiuNetWorkFactory.getInstance();

		final View view = inflate(getContext(), R.layout.dialog_mer_client, this);

		final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);

		ExiuViewHeader1 header2 = (ExiuViewHeader1) view.findViewById(R.id.header2);

		final TextView tvName = (TextView) view.findViewById(R.id.tvName);

		// The right button runs the search: it hides the keyboard, trims the text, and sends only
		// non-empty all-digit input. For example, " 138 " is trimmed to "138" and sent, while
		// "138-1" is silently skipped.
		header2.initView("输入手机号查询", "搜索", 6, new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == ExiuViewHeader1.BACK_ID) {

					listener.onCancel();

				} else if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID) {

					CommonUtil.hideImm(getContext(),view);

					String s = editText.getText().toString().trim();

					if (!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)) {
						GetUserRequest model = new GetUserRequest();
						model.setPhone(s);
						model.setType(GetUserRequestType.Basic);

						instance.accountGet(model, new ExiuCallBack<GetUserResponse>() {
							@Override
							public void onSuccess(GetUserResponse t) {

								// A null user means no account for that phone, so a toast is
								// shown; otherwise the user is stored, the result area is made
								// visible and the nickname is shown.
								if (t.getUser() == null) {
									ToastUtil.showShort(BaseActivity.getActivity(), "用户不存在");
								} else {
									user = t.getUser();
									linearLayout.setVisibility(VISIBLE);
									
									tvName.setText(t.getUser().getNickName());
								}

							}
						});
					}
				}
			}
		}, BaseActivity.getMainColor());

		// The search field comes from the header; the click handler above reads it only when
		// clicked, which is after this assignment.
		editText = (EditText) header2.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID);

		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btnConfirm:
					listener.onConfirm(user.getNickName(), user.getUserId(), user.getCarCodeName());
					break;

				case R.id.customerRecord:
					showDialog(record);
					break;

				case R.id.clientSearch:
					showDialog(client);
					break;


				default:
					break;
				}

			}
		};

		view.findViewById(R.id.btnConfirm).setOnClickListener(onClickListener);
		view.findViewById(R.id.customerRecord).setOnClickListener(onClickListener);
		view.findViewById(R.id.clientSearch).setOnClickListener(onClickListener);

	}

	/**
	 * A new Dialog is built on each call; the title defaults to the contact-record one and
	 * switches for client mode. The query request is limited to the current store id.
	 */
	protected void showDialog(final int type) {
		final Dialog dialog = new Dialog(getContext(), R.style.Transparent);

		final View view = inflate(getContext(), R.layout.dialog_mer_client_list, null);

		ExiuViewHeader1 header1 = (ExiuViewHeader1) view.findViewById(R.id.detailHeader);
		String title="联系记录";
		if(type==client){
			title="我的客户";
		}
		header1.initView(title, 0, new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}, BaseActivity.getMainColor());

		final ExiuPullToRefresh refresh = (ExiuPullToRefresh) view.findViewById(R.id.refresh);
		
		final QueryStoreCustomerRequest request= new QueryStoreCustomerRequest();
		request.setStoreId(Const.getSTORE().getStoreId());

		refresh.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {

			@Override
			public View getItemView(int position, View convertView, ViewGroup parent, Object t) {
				return getCellView(position, convertView, parent, t,type);
			}

			// Client mode pages through storeCustomerQuery and record mode through
			// storeCustomerQueryRecord, with the same request and the given page.
			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				if (type == client) {
					instance.storeCustomerQuery(page,request,exiuCallBack, null);
				} else if(type == record) {
					instance.storeCustomerQueryRecord(page,request ,exiuCallBack); 
				}

			}
		});

		refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// The item index is position minus one, so position 1 maps to the first item; the
				// dialog is dismissed before the listener is called.
				Object t = refresh.getItems().get(position-1);
				dialog.dismiss();
				if (type == record) {
					StoreCustomerRecordViewModel vm = (StoreCustomerRecordViewModel) t;
					listener.onConfirm(vm.getNickName(), vm.getUserId(), vm.getCarName());
				} else if(type == client) {
					StoreCustomerViewModel vm = (StoreCustomerViewModel) t;
					listener.onConfirm(vm.getUser().getNickName(), vm.getUser().getUserId(), vm.getUser().getCarCodeName());
				}

			}
		});

		dialog.setContentView(view);
		dialog.show();

	}

	/**
	 * Inflates a new row on every call without reusing convertView. Record rows show the nickname
	 * directly, while client rows read it from the nested user.
	 */
	protected View getCellView(int position, View convertView, ViewGroup parent, Object t,int type) {
		View view = inflate(getContext(), R.layout.item_mer_product_push, null);

		final TextView textView = (TextView) view.findViewById(R.id.textView);

		if (type == record) {
			StoreCustomerRecordViewModel vm = (StoreCustomerRecordViewModel) t;

			textView.setText(vm.getNickName());

		} else if(type == client) {
			StoreCustomerViewModel vm = (StoreCustomerViewModel) t;

			textView.setText(vm.getUser().getNickName());
		}

	

		return view;
	}

	public interface MerClientEditViewListener {
		void onCancel();

		/**
		 * Called with the chosen customer's nickname, user id and car name, whichever way the
		 * customer was chosen.
		 */
		void onConfirm(String name, int userId, String carName);
	}
}
