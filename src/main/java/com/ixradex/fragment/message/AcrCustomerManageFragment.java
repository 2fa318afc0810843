/*
 * Customer management screen with two tabs that share one content area. The first tab shows the
 * conversation list and the second an AcrCustomerTradingFragment. initData reads launchType from
 * the arguments. initView then sets the tab click listener and simulates a click on the starting
 * tab, so the listener has to be set before that click. The header's back action pops the
 * fragment.
 */
package com.ixradex.fragment.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 客户管理
 */
public class AcrCustomerManageFragment extends BaseFragment
{
	private TextView vSystemMessage, vTimelyMessage;
	// 即时消息
	private ConversationListFragment mConversationListFragment = null;

	/**
	 * Both child fragments are created on their first selection and kept in fields, so switching
	 * tabs reuses the same instances.
	 */
	private AcrCustomerTradingFragment acrCustomerTradingFragment = null;

	// 启动类型，默认为0
	private int launchType = 0;

	/**
	 * No arguments are set here, so launchType stays 0 and the chat tab opens first.
	 */
	public static AcrCustomerManageFragment newInstance()
	{
		AcrCustomerManageFragment fragment = new AcrCustomerManageFragment();

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.exiu_activity_message, container, false);
		initData();
		initView(view);

		return view;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	private void initData()
	{
		Bundle args = getArguments();

		if (args != null)
		{
			// The current value serves as the default, so a missing key keeps 0.
			launchType = args.getInt("launchType", launchType);
		}
	}

	private void initView(View rootView)
	{
		ExiuViewHeader1 exiuViewHeader1 = (ExiuViewHeader1) rootView.findViewById(R.id.header);
		exiuViewHeader1.initView("客户管理", 0, listeners);
		vTimelyMessage = (TextView) rootView.findViewById(R.id.vTimelyMessage);
		vSystemMessage = (TextView) rootView.findViewById(R.id.vSystemMessage);
		View lineView = rootView.findViewById(R.id.viewline);
		vTimelyMessage.setOnClickListener(onClickListenerImpl);
		vSystemMessage.setOnClickListener(onClickListenerImpl);
		vTimelyMessage.setText("聊天信息");
		vTimelyMessage.setBackgroundResource(R.drawable.autoparts_rb_tb_selector);
		vSystemMessage.setBackgroundResource(R.drawable.autoparts_rb_tb_selector);
		lineView.setBackgroundResource(R.drawable.autopart_line_red);

		// 0 opens the chat tab; any other value opens the trading tab.
		if (launchType == 0)
		{
			vTimelyMessage.performClick();
		}
		else
		{
			vSystemMessage.performClick();
		}
	}

	private View.OnClickListener onClickListenerImpl = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (v.getId() == R.id.vTimelyMessage)
			{
				vTimelyMessage.setSelected(true);
				vSystemMessage.setSelected(false);

				if (mConversationListFragment == null)
				{
					mConversationListFragment = new ConversationListFragment();
				}

				// replace swaps out whatever child occupies lytContent, and
				// commitAllowingStateLoss lets the swap proceed even after the fragment's state
				// has been saved.
				getChildFragmentManager().beginTransaction().replace(R.id.lytContent, mConversationListFragment).commitAllowingStateLoss();
			}

			if (v.getId() == R.id.vSystemMessage)
			{
				vSystemMessage.setSelected(true);
				vTimelyMessage.setSelected(false);

				if (acrCustomerTradingFragment == null)
				{
					acrCustomerTradingFragment = new AcrCustomerTradingFragment();
				}

				getChildFragmentManager().beginTransaction().replace(R.id.lytContent, acrCustomerTradingFragment).commitAllowingStateLoss();
			}
		}
	};

	View.OnClickListener listeners = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// 销毁当前Fragment
			popStack();
		}
	};
}
