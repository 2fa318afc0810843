/*
 * Hosts the merchant's five tabs in a CustomViewPager with a matching bottom bar. The Factory
 * fragments and bottomIds share one index order, which BOTTOM_HOME, BOTTOM_ORDER and BOTTOM_MSG
 * point into, and mCurrent holds the selected tab across pager restores. Creating the view starts
 * IM, push and the local broadcast receivers, and onDestroy stops them. Broadcasts clear the back
 * stack and switch tabs, or refresh the unread badge.
 */
package com.ixradex.fragment.mer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.common.CustomViewPager;
import com.ixradex.component.common.LazyViewPager;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.message.ExiuMessageFragment;
import com.ixradex.model.enums.EnumMsgRoleType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.rc.IMClient;
import com.ixradex.rc.MsgBroadCastReveiver;
import com.ixradex.rc.PushClient;

/**
 * 商家端主页: the merchant's home, order, message, quick-buy and shop tabs over a bottom bar.
 */
public class MerMainFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Each of these indexes both Factory and bottomIds, so it must match the position in both
	 * arrays.
	 */
	public static final int BOTTOM_HOME = 0;
	public static final int BOTTOM_ORDER = 1;
	public static final int BOTTOM_MSG = 2;

	/**
	 * The fragments are created once per MerMainFragment, and the pager adapter returns these same
	 * instances rather than new ones.
	 */
	private final Fragment[] Factory = {MerHomeFragment.newInstance(this),
			MerOrderMainFragment.newInstance(this),
			ExiuMessageFragment.newInstance(this),
			MerShopingFragement.newInstance(this),
			MerShopMainFragment.newInstance(this)};
	/**
	 * Must keep the same order and length as Factory, because a click on bottomIds[i] selects page
	 * i.
	 */
	private final int[] bottomIds = {R.id.mer_main_bottom_home, R.id.mer_main_bottom_order,
			R.id.mer_main_bottom_msg, R.id.mer_main_bottom_cart, R.id.mer_main_bottom_shop};
	private TextView[] mBottoms = new TextView[bottomIds.length];
	private CustomViewPager mPager;
	private TextView countNumView;
	/**
	 * Survives view recreation because it lives on the fragment, so a rebuilt pager opens on the
	 * tab that was last selected.
	 */
	private int mCurrent = 0;

	private MsgBroadCastReveiver mMessageBroadCastReveiver = new MsgBroadCastReveiver() {
	};

	/** Message count changes refresh the badge; store messages open the message tab, a paid cart the order tab. */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("MESSAGE_COUNT".equals(action)) {
				getMessageCount();
				return;
			}
			// A paid-cart broadcast leaves item as BOTTOM_ORDER; STORE_MSG switches it to the
			// message tab and sets launch type 2 first, so the message fragment knows what to
			// show.
			int item = BOTTOM_ORDER;
			if ("STORE_MSG".equals(action)) {
				((ExiuMessageFragment) Factory[BOTTOM_MSG]).setLaunchType(2);
				item = BOTTOM_MSG;
			}
			// popStack runs once per back-stack entry, so any pages opened above this screen are
			// closed before the tab changes.
			int count = BaseActivity.getActivity().getSupportFragmentManager().getBackStackEntryCount();
			while (count-- > 0) {
				popStack();
			}
			loadChild(item);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mer_fragment_main, container, false);
		// IM connects only when the user has an IM token; push starts regardless and uses the user
		// id as a string for its alias.
		if (Const.getUSER().getImToken() != null) {
			IMClient.getInstance(BaseActivity.getActivity()).connect(BaseActivity.getImToken(Const.getUSER().getImToken().getStore()));
		}
		Context app = BaseActivity.getActivity().getApplicationContext();
		PushClient.getInstance(app).start();
		// For example, user id 42 becomes the alias "42".
		PushClient.getInstance(app).setAlias(String.valueOf(Const.getUSER().getUserId()));
		mMessageBroadCastReveiver.registerTo(app);

		mPager = (CustomViewPager) view.findViewById(R.id.mer_custom_pager);
		// The adapter returns the prebuilt Factory instances, so each tab keeps its fragment
		// object for the lifetime of this fragment.
		mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public int getCount() {
				return Factory.length;
			}

			@Override
			public Fragment getItem(int index) {
				return Factory[index];
			}
		});
		mPager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mCurrent = position;
				setBottomMark(position);
			}
		});
		// After the pager restores its state, this reapplies mCurrent so that the pager page and
		// the bottom bar highlight agree.
		mPager.setOnRestoreListener(new CustomViewPager.RestoreListener() {
			@Override
			public void onResotreFinish() {
				mPager.setCurrentItem(mCurrent);
				setBottomMark(mCurrent);
			}
		});
		for (int i = 0; i < bottomIds.length; i++) {
			mBottoms[i] = (TextView) view.findViewById(bottomIds[i]);
			mBottoms[i].setOnClickListener(this);
		}
		countNumView = (TextView) view.findViewById(R.id.textviewcount);
		// On the first creation mCurrent is 0, so the home tab opens; on later creations it is the
		// tab that was last selected.
		mPager.setCurrentItem(mCurrent);
		setBottomMark(mCurrent);
		getMessageCount();

		IntentFilter filter = new IntentFilter("MESSAGE_COUNT");
		filter.addAction("STORE_MSG");
		filter.addAction(Const.Action.MER_CART_PAY_TO_ORDER_CENTER);
		// Unregistering first keeps a rebuilt view from registering mReceiver a second time, which
		// would deliver each broadcast twice.
		LocalBroadcastManager.getInstance(app).unregisterReceiver(mReceiver);
		LocalBroadcastManager.getInstance(app).registerReceiver(mReceiver, filter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Back on any tab but the first returns to the first tab.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-up of Back is consumed, and only when a tab other than home is
				// showing; on home it returns false so Back is handled as usual.
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK
						&& mPager.getCurrentItem() != BOTTOM_HOME) {
					loadChild(BOTTOM_HOME);
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Calls made before the view exists (mPager still null) or with a negative index do nothing.
	 */
	private void loadChild(int item) {
		if (mPager != null && item >= 0) {
			mCurrent = item;
			mPager.setCurrentItem(item);
			setBottomMark(item);
		}
	}

	/**
	 * Exactly one tab, the one at the given position, is both selected and drawn in the main
	 * color; every other tab is gray and unselected.
	 */
	private void setBottomMark(int position) {
		for (int i = 0; i < mBottoms.length; i++) {
			mBottoms[i].setSelected(i == position);
			mBottoms[i].setTextColor(i == position ? BaseActivity.getMainColor() : Color.GRAY);
		}
	}

	/**
	 * Asks the server for the store role's unread message count; the reply only shows or hides the
	 * badge.
	 */
	private void getMessageCount() {
		ExiuNetWorkFactory.getInstance().systemMsgQueryUnreadCount(EnumMsgRoleType.Store, new ExiuCallBack<Integer>() {
			@Override
			public void onSuccess(Integer result) {
				// A null or zero count hides the badge, and any positive count shows it.
				countNumView.setVisibility(result != null && result > 0 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Compares the clicked id with every bottom id and loads the tab whose index matches.
		for (int i = 0; i < bottomIds.length; i++) {
			if (bottomIds[i] == v.getId()) {
				loadChild(i);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases what onCreateView started: it disconnects IM, unregisters the message receiver
		// and removes mReceiver from the same application-context LocalBroadcastManager.
		Context app = BaseActivity.getActivity().getApplicationContext();
		IMClient.getInstance(BaseActivity.getActivity()).destory();
		mMessageBroadCastReveiver.unRegiser(app);
		LocalBroadcastManager.getInstance(app).unregisterReceiver(mReceiver);
	}
}
