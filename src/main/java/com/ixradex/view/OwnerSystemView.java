/*
 * Shows the car owner's system messages in a pull-to-refresh list that loads each page from the
 * network with the car-owner role. Each row is filled in according to its message-type string.
 * Tapping a row's header expands it, and only one row can be expanded at a time. Expanding an
 * unread message marks it read on the server and sends a local "MESSAGE_COUNT" broadcast. A long
 * press opens a delete dialog anchored to the bottom, and the detail button opens an order screen
 * chosen by type. Callers must call setFragment and initView before the list is used, because the
 * constructors inflate nothing.
 */
package com.ixradex.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.rent.RentalCarOrderDetailsFragment;
import com.ixradex.model.enums.EnumMsgRoleType;
import com.ixradex.model.systemmsg.SystemMsgViewModel;
import com.ixradex.net.ExiuNetWorkFactory;

public class OwnerSystemView extends LinearLayout {
	/**
	 * Adapter position of the one expanded row, or -1 when no row is expanded. changeImageVisable
	 * writes it, and getSystemMessageItem reads it on every bind to choose the bottom section's
	 * visibility and the arrow.
	 */
	private int mLastPosition = -1;
	/**
	 * Host fragment used to pass arguments through put and to launch detail screens. Row clicks,
	 * the detail button and the read callback all dereference it, so it must be set before the
	 * list takes input.
	 */
	private BaseFragment fragment;
	/**
	 * Assigned only in initView. delete, deleteMsg and changeImageVisable use it to refresh or
	 * rebind the list, so initView must run before them.
	 */
	ExiuPullToRefresh exiuPullToRefresh;

	public OwnerSystemView(Context context) {
		super(context);
	}

	public OwnerSystemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFragment(BaseFragment fragment) {
		this.fragment = fragment;
	}

	public void initView() {
		// Inflating with this view as the parent attaches the layout directly to it. Calling
		// initView a second time would add a second copy.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.exiu_personmessage_listview, this);
		exiuPullToRefresh = (ExiuPullToRefresh) view.findViewById(R.id.personmessage);
		exiuPullToRefresh.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {

			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				ExiuNetWorkFactory.getInstance().querySystemMsg(page, EnumMsgRoleType.Carowner, exiuCallBack);
			}

			@Override
			public View getItemView(int position, View convertView, ViewGroup parent, Object object) {
				return getSystemMessageItem(convertView, object, position);
			}
		});
		exiuPullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The click position runs one ahead of the item list, so a click at position 1
				// reads item 0.
				SystemMsgViewModel systemMsgViewModel = (SystemMsgViewModel) exiuPullToRefresh.getItems().get(position - 1);
				// One type string does nothing here, and another opens the owner order detail with
				// relationId as "orderId". Any other type is ignored on a plain row click.
				if (systemMsgViewModel.getMsgType().equals("挪车提醒")) {
				} else if (systemMsgViewModel.getMsgType().equals("普通订单车主提醒")) {
					fragment.put("orderId", Integer.valueOf(systemMsgViewModel.getRelationId()));
					fragment.launch(true, BaseFragment.FragmentEnum.OwnerUserOrderDetailFragment);
				}
			}
		});

	}

	@SuppressLint("InflateParams")
	private void delete(final SystemMsgViewModel systemMsgViewModel) {
		final AlertDialog dialog = new AlertDialog.Builder(getContext()).create(); // 创建消息对话框
		View mMenuView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_msg_delete, null);
		Button delete = (Button) mMenuView.findViewById(R.id.delete);
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ExiuNetWorkFactory.getInstance().SystemMsgDeleteMsg(systemMsgViewModel.getId(), new ExiuCallBack<Boolean>() {
					@Override
					public void onSuccess(Boolean result) {
						ToastUtil.showShort(getContext(), "删除成功");
						exiuPullToRefresh.refresh();
						dialog.dismiss();
					}
				});
			}
		});
		// Closes the sheet when a touch is released above the top edge of pop_layout. For example,
		// if that edge is at 400, releasing at y=120 dismisses the sheet and releasing at y=500
		// does not. Returning true consumes every touch on the panel view.
		mMenuView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				}
				return true;
			}
		});

		// The window is configured after show, and the custom view is then set as the window's
		// content. The sheet therefore sits at the bottom, spans the full width and is as tall as
		// its content.
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(mMenuView);
	}

	/**
	 * Binds one row. The child lookups are reused through the ViewHodler tag, but the listeners
	 * are set again on every call, because a recycled view may now show a different message and
	 * position.
	 */
	private View getSystemMessageItem(View convertView, Object object, final int position) {
		ViewHodler hodler = null;
		final SystemMsgViewModel msgViewModel = (SystemMsgViewModel) object;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.owner_exiu_system_message_item, null);
			hodler.leftImageView = (ImageView) convertView.findViewById(R.id.imgleft);
			hodler.storenameView = (TextView) convertView.findViewById(R.id.storename);
			hodler.timeTextView = (TextView) convertView.findViewById(R.id.txTime);
			hodler.contentView = (TextView) convertView.findViewById(R.id.content);
			hodler.detailButton = (Button) convertView.findViewById(R.id.buttondetail);
			hodler.rightImageView = (ImageView) convertView.findViewById(R.id.imgright);
			hodler.bottomLayout = (LinearLayout) convertView.findViewById(R.id.bottom);
			hodler.topLayout = (LinearLayout) convertView.findViewById(R.id.top);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		// The expanded state is reset on every bind, so a recycled view does not keep the previous
		// row's open section.
		if (position == mLastPosition) {
			hodler.bottomLayout.setVisibility(View.VISIBLE);
			hodler.rightImageView.setBackgroundResource(R.drawable.arrow_down);
		} else {
			hodler.bottomLayout.setVisibility(View.GONE);
			hodler.rightImageView.setBackgroundResource(R.drawable.arrow_right);
		}
		// A final copy so that the anonymous listeners below can capture the holder.
		final ViewHodler hodler1 = hodler;
		hodler.topLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Shows the section at once. changeImageVisable then toggles mLastPosition and
				// rebinds, and that rebind decides the final state, so tapping the row that is
				// already open collapses it.
				hodler1.bottomLayout.setVisibility(View.VISIBLE);
				// Only unread messages contact the server. The toggle happens before the request,
				// so expanding does not wait for the network result.
				if (!msgViewModel.getReaded()) {
					changeImageVisable(position, msgViewModel);
					ExiuCallBack<Boolean> callBack = new ExiuCallBack<Boolean>() {

						@Override
						public void onSuccess(Boolean result) {
							// The icon, the model flag and the broadcast change only after the
							// server confirms. If the request fails, the message stays unread
							// locally.
							hodler1.leftImageView.setBackgroundResource(R.drawable.exiu_news_open);
							msgViewModel.setReaded(true);
							Intent intent = new Intent("MESSAGE_COUNT");
							LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
						}
					};
					// The read call takes an array of ids, and here it holds just this message's
					// id.
					final Integer[] msgId = { msgViewModel.getId() };
					ExiuNetWorkFactory.getInstance().systemMsgSetMsgReaded(msgId, callBack);
				} else {
					changeImageVisable(position, msgViewModel);
				}

			}
		});

		hodler.topLayout.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				delete(msgViewModel);
				// Returning false leaves the long press unconsumed, so the framework may still
				// deliver the click on release and toggle the row as well.
				return false;
			}
		});

		hodler.detailButton.setOnClickListener(new OnClickListener() {
			// Rental messages pass their type code together with "mTab" = 1 and open the rental
			// order details screen.
			private void rentalLaunch(int type) {
				OwnerSystemView.this.fragment.put("type", type);

				OwnerSystemView.this.fragment.put("mTab", 1);
				// 租车
				OwnerSystemView.this.fragment.launch(true, RentalCarOrderDetailsFragment.class);
			}

			@Override
			public void onClick(View v) {
				// "orderId" is put before the branch, so every route below receives it.
				fragment.put("orderId", Integer.valueOf(msgViewModel.getRelationId()));
				String msgType = msgViewModel.getMsgType();
				// Each type string maps to a code. The four shared-ride and driving types use
				// codes 1, 2, 4 and 3 through pdLaunch, and the two rental types use 5 and 6
				// through rentalLaunch. Any other type opens the owner user order detail with only
				// "orderId".
				if ("代驾车主收到的提醒".equals(msgType)) {
					pdLaunch(1);
				} else if ("代驾收到的提醒".equals(msgType)) {
					pdLaunch(2);
				} else if ("拼车车主收到的提醒".equals(msgType)) {
					pdLaunch(4);
				} else if ("拼车乘客收到的提醒".equals(msgType)) {
					pdLaunch(3);

				} else if ("租车承租人收到的提醒".equals(msgType)) {
					rentalLaunch(5);
				} else if ("租车出租人收到的提醒".equals(msgType)) {
					rentalLaunch(6);
				} else {
					fragment.launch(true, BaseFragment.FragmentEnum.OwnerUserOrderDetailFragment);
				}
			}

			// Passes the type code and opens the owner order detail screen.
			private void pdLaunch(int type) {
				fragment.put("type", type);
				fragment.launch(true, BaseFragment.FragmentEnum.OwnerOrderDetailFragment);
			}
		});

		// Every branch sets the read or unread icon, the date and the content. Branches for
		// order-related types show the sender name and the detail button, while the notice types
		// show a fixed label and hide the button.
		if (msgViewModel.getMsgType().equals("普通订单车主提醒")) {

			if (msgViewModel.getReaded()) {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_news_open);
			} else {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_new_news);
			}
			hodler.timeTextView.setText(msgViewModel.getCreateDate());
			hodler.storenameView.setText(msgViewModel.getSenderName());
			hodler.contentView.setText(msgViewModel.getContent());

			hodler.detailButton.setVisibility(View.VISIBLE);

		} else if (msgViewModel.getMsgType().equals("挪车提醒")) {
			if (msgViewModel.getReaded()) {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_news_open);
			} else {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_new_news);
			}

			hodler.timeTextView.setText(msgViewModel.getCreateDate().toString());
			hodler.contentView.setText(msgViewModel.getContent());
			// A fixed label is shown here instead of a sender name.
			hodler.storenameView.setText("挪车提醒");
			hodler.detailButton.setVisibility(View.GONE);
		} else if (msgViewModel.getMsgType().equals("证件审核提醒")) {
			if (msgViewModel.getReaded()) {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_news_open);
			} else {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_new_news);
			}
			hodler.timeTextView.setText(msgViewModel.getCreateDate().toString());
			hodler.contentView.setText(msgViewModel.getContent());
			hodler.storenameView.setText("证件审核提醒");
			hodler.detailButton.setVisibility(View.GONE);
		} else if (msgViewModel.getMsgType().equals("投诉处理提醒")) {
			if (msgViewModel.getReaded()) {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_news_open);
			} else {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_new_news);
			}
			hodler.timeTextView.setText(msgViewModel.getCreateDate().toString());
			hodler.contentView.setText(msgViewModel.getContent());
			hodler.storenameView.setText(" 投诉处理提醒");
			hodler.detailButton.setVisibility(View.GONE);
		} else if (msgViewModel.getMsgType().equals("拼车车主收到的提醒")) {

			// The same fields as the branches around it, set in a different order, which gives the
			// same result.
			hodler.timeTextView.setText(msgViewModel.getCreateDate().toString());
			hodler.storenameView.setText(msgViewModel.getSenderName());
			hodler.contentView.setText(msgViewModel.getContent());
			hodler.detailButton.setVisibility(View.VISIBLE);
			if (msgViewModel.getReaded()) {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_news_open);
			} else {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_new_news);
			}
		} else if (msgViewModel.getMsgType().equals("拼车乘客收到的提醒")) {
			if (msgViewModel.getReaded()) {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_news_open);
			} else {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_new_news);
			}

			hodler.timeTextView.setText(msgViewModel.getCreateDate().toString());
			hodler.storenameView.setText(msgViewModel.getSenderName());
			hodler.contentView.setText(msgViewModel.getContent());
			hodler.detailButton.setVisibility(View.VISIBLE);
		}

		else if (msgViewModel.getMsgType().equals("代驾收到的提醒")) {
			if (msgViewModel.getReaded()) {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_news_open);
			} else {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_new_news);
			}

			hodler.timeTextView.setText(msgViewModel.getCreateDate().toString());
			hodler.storenameView.setText(msgViewModel.getSenderName());
			hodler.contentView.setText(msgViewModel.getContent());
			hodler.detailButton.setVisibility(View.VISIBLE);
		} else if (msgViewModel.getMsgType().equals("代驾车主收到的提醒")) {
			if (msgViewModel.getReaded()) {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_news_open);
			} else {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_new_news);
			}
			hodler.timeTextView.setText(msgViewModel.getCreateDate().toString());
			hodler.storenameView.setText(msgViewModel.getSenderName());
			hodler.contentView.setText(msgViewModel.getContent());
			hodler.detailButton.setVisibility(View.VISIBLE);
		}

		else if (msgViewModel.getMsgType().equals("租车承租人收到的提醒")) {
			if (msgViewModel.getReaded()) {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_news_open);
			} else {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_new_news);
			}

			hodler.timeTextView.setText(msgViewModel.getCreateDate().toString());
			hodler.storenameView.setText(msgViewModel.getSenderName());
			hodler.contentView.setText(msgViewModel.getContent());
			hodler.detailButton.setVisibility(View.VISIBLE);
		}

		else if (msgViewModel.getMsgType().equals("租车出租人收到的提醒")) {
			if (msgViewModel.getReaded()) {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_news_open);
			} else {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_new_news);
			}

			hodler.timeTextView.setText(msgViewModel.getCreateDate().toString());
			hodler.storenameView.setText(msgViewModel.getSenderName());
			hodler.contentView.setText(msgViewModel.getContent());
			hodler.detailButton.setVisibility(View.VISIBLE);
		}

		else if (msgViewModel.getMsgType().equals("邀请升级贵宾")) {
			if (msgViewModel.getReaded()) {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_news_open);
			} else {
				hodler.leftImageView.setBackgroundResource(R.drawable.exiu_new_news);
			}

			hodler.timeTextView.setText(msgViewModel.getCreateDate().toString());
			hodler.storenameView.setText(msgViewModel.getSenderName());
			hodler.contentView.setText(msgViewModel.getContent());
			hodler.detailButton.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches a row's child views so that a recycled row does not search for them again. It is
	 * stored as the row view's tag.
	 */
	static class ViewHodler {
		public ImageView leftImageView;
		public TextView storenameView;
		public TextView timeTextView;
		public TextView contentView;
		public Button detailButton;
		public ImageView rightImageView;
		public LinearLayout bottomLayout;
		public LinearLayout topLayout;
	}

	/**
	 * Deletes without asking and reloads the list only when the server returns true.
	 */
	protected void deleteMsg(SystemMsgViewModel systemMsgViewModel) {
		ExiuNetWorkFactory.getInstance().SystemMsgDeleteMsg(systemMsgViewModel.getId(), new ExiuCallBack<Boolean>() {
			@Override
			public void onSuccess(Boolean result) {
				if (result) {
					exiuPullToRefresh.refresh();
				}
			}
		});
	}

	/**
	 * Toggles which row is expanded. For example, with -1, a tap on 2 gives 2, and a second tap on
	 * 2 gives -1. A tap on 5 while 2 is open gives 5, which closes 2. notifyAdapter then rebinds
	 * the rows so the new state is applied.
	 */
	public void changeImageVisable(int position, SystemMsgViewModel msgViewModel) {
		if (position != mLastPosition) {
			mLastPosition = position;
		} else {
			mLastPosition = -1;
		}
		exiuPullToRefresh.notifyAdapter();
	}
}
