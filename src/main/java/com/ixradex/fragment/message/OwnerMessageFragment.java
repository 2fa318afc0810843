/*
 * Switches between two panes: a RongIM conversation list for instant messages and an
 * OwnerSystemView for system messages. launchType decides which pane shows, and it can be set
 * before the view exists. Each pane is built lazily the first time it is shown in a view, and the
 * two flags that track this are reset on every new view.
 */
package com.ixradex.fragment.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.OwnerMainFragment;
import com.ixradex.view.OwnerSystemView;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * Message tab of the car owner's main screen: instant messages (launch type 0) and system
 * messages (launch type 1, which the OWNER_MOVE_MSG broadcast selects).
 */
public class OwnerMessageFragment extends BaseFragment {
	private BaseFragment mainFragment;
	/**
	 * 0 selects instant messages and 1 selects system messages; showTab treats any value other
	 * than 1 like 0.
	 */
	private int launchType = 0;
	private TextView mImTab, mSysTab;
	private View mImContent;
	private OwnerSystemView mSystemView;
	/**
	 * Each flag records whether its pane has been built in the current view, so each pane is built
	 * at most once per view.
	 */
	private boolean mImAdded, mSysReady;

	public OwnerMessageFragment() {
	}

	/**
	 * Keeps the owner's main fragment so that the system view can work through it rather than
	 * through this child tab.
	 */
	public OwnerMessageFragment(BaseFragment ownerMainFragment) {
		mainFragment = ownerMainFragment;
	}

	public static OwnerMessageFragment newInstance(OwnerMainFragment ownerMainFragment) {
		return new OwnerMessageFragment(ownerMainFragment);
	}

	/**
	 * Selects the tab now if the view exists, else when it is built.
	 */
	public void setLaunchType(int launchType) {
		this.launchType = launchType;
		if (mImTab != null) {
			showTab(launchType);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.owner_fragment_message, container, false);
		ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		header.initView("消息", 3, null, BaseActivity.getMainColor());
		mImTab = (TextView) view.findViewById(R.id.owner_msg_tab_im);
		mSysTab = (TextView) view.findViewById(R.id.owner_msg_tab_sys);
		mImContent = view.findViewById(R.id.owner_msg_im_content);
		mSystemView = (OwnerSystemView) view.findViewById(R.id.owner_msg_sys_view);
		// Falls back to this fragment when it was created with the no-argument constructor.
		mSystemView.setFragment(mainFragment != null ? mainFragment : this);
		// A new view has no built panes yet, even if an earlier view did.
		mImAdded = false;
		mSysReady = false;
		View.OnClickListener tabListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The system tab selects 1 and any other clicked view selects 0.
				setLaunchType(v.getId() == R.id.owner_msg_tab_sys ? 1 : 0);
			}
		};
		mImTab.setOnClickListener(tabListener);
		mSysTab.setOnClickListener(tabListener);
		showTab(launchType);
		return view;
	}

	/**
	 * Colors the active tab _f4712d and the other tab _646464, shows only the matching pane, and
	 * builds that pane on its first display.
	 */
	private void showTab(int type) {
		boolean sys = type == 1;
		int on = getResources().getColor(R.color._f4712d);
		int off = getResources().getColor(R.color._646464);
		mImTab.setTextColor(sys ? off : on);
		mSysTab.setTextColor(sys ? on : off);
		mImContent.setVisibility(sys ? View.GONE : View.VISIBLE);
		mSystemView.setVisibility(sys ? View.VISIBLE : View.GONE);
		// The system list loads once per view; later switches only change visibility.
		if (sys && !mSysReady) {
			mSysReady = true;
			mSystemView.initView();
		} else if (!sys && !mImAdded) {
			mImAdded = true;
			// commitAllowingStateLoss lets the transaction commit even after the state has been
			// saved, for example when setLaunchType is called from a broadcast.
			getChildFragmentManager().beginTransaction().replace(R.id.owner_msg_im_content, new ConversationListFragment()).commitAllowingStateLoss();
		}
	}
}
