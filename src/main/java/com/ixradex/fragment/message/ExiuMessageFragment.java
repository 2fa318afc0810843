/*
 * Message center whose tabs and starting tab depend on the app build that Const.getAPP() reports.
 * The ACR store build shows system and personal message tabs and reads the starting tab from
 * get("launchType"). The store build adds a visible instant-message tab, hides the back button and
 * reads the starting tab from the arguments. A broadcast receiver is registered on attach and
 * removed on detach, and it reloads the personal tab when a matching reminder arrives. Each tab's
 * child fragment is created once and reused; for any other build no tab is preselected.
 */
package com.ixradex.fragment.message;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.mer.MerMainFragment;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.rc.MsgBroadCastReveiver;
import com.ixradex.rc.model.Message;
import com.ixradex.util.LogUtil;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 消息主界面
 */
public class ExiuMessageFragment extends BaseFragment
{
	// 顶部标签
	private TextView systemView, personSystemView, timelyMessageView;
	// 系统消息
	private ExiuSystemMessageFragment acrSystemMessageFragment = null;
	// 个人消息
	private ExiuPersonMessageFragment acrPersonMessageFragment = null;
	// 即时消息
	private ConversationListFragment mConversationListFragment = null;

	// 启动类型，默认为0
	private int launchType = 0;

	/**
	 * When the message type equals the fixed reminder string, the cached personal fragment is
	 * dropped and the personal tab is clicked, so a new ExiuPersonMessageFragment replaces the old
	 * one. The null check skips this until initView has assigned the tab.
	 */
	private MsgBroadCastReveiver mMessageBroadCastReveiver = new MsgBroadCastReveiver()
	{
		@Override
		protected void onUserCheckMessage(Context context, Message message)
		{
			if (message != null)
			{
				if ("配件订单配件商提醒".equals(message.getType()))
				{
					if (personSystemView != null)
					{
						acrPersonMessageFragment = null;
						personSystemView.performClick();
					}
				}
			}
		}
	};

	public ExiuMessageFragment()
	{
	}

	/**
	 * For the store build, a value set here survives only when the arguments lack the key, because
	 * initData uses it as the default; the ACR store build always overwrites it.
	 */
	public void setLaunchType(int launchtype)
	{
		this.launchType = launchtype;
	}

	/**
	 * Set only by the MerMainFragment constructor and forwarded on every personal tab selection,
	 * so instances made by the other factory forward null.
	 */
	private MerMainFragment fragment;

	public static ExiuMessageFragment newInstance(MerMainFragment fragment)
	{
		ExiuMessageFragment merServiceOrderFragment = new ExiuMessageFragment(fragment);

		return merServiceOrderFragment;
	}

	public static ExiuMessageFragment newInstance(int launchType)
	{
		Bundle args = new Bundle();
		ExiuMessageFragment fragment = new ExiuMessageFragment();
		args.putInt("launchType", launchType);
		fragment.setArguments(args);

		return fragment;
	}

	public ExiuMessageFragment(MerMainFragment fragment)
	{
		this.fragment = fragment;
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
		mMessageBroadCastReveiver.registerTo(getActivity());
	}

	@Override
	public void onDetach()
	{
		mMessageBroadCastReveiver.unRegiser(getActivity());
		super.onDetach();
	}

	private void initData()
	{
		if (Const.getAPP() == TerminalSource.Android_AcrStore)
		{
			// The stored value is cast to Integer and unboxed, so a value must be stored under
			// launchType before this view is created.
			launchType = (Integer) get("launchType");
		}
		else
		{
			Bundle args = getArguments();

			if (args != null)
			{
				launchType = args.getInt("launchType", launchType);
			}
		}
	}

	private void initView(View rootView)
	{
		ExiuViewHeader1 exiuViewHeader1 = (ExiuViewHeader1) rootView.findViewById(R.id.header);
		// The ids and fields do not pair by name: vTimelyMessage is held as systemView and opens
		// system messages, while vSystemMessage is held as personSystemView and opens personal
		// messages.
		systemView = (TextView) rootView.findViewById(R.id.vTimelyMessage);
		personSystemView = (TextView) rootView.findViewById(R.id.vSystemMessage);
		timelyMessageView = (TextView) rootView.findViewById(R.id.vImMessage);

		View lineView = rootView.findViewById(R.id.viewline);
		systemView.setOnClickListener(onClickListenerImpl);
		personSystemView.setOnClickListener(onClickListenerImpl);
		timelyMessageView.setOnClickListener(onClickListenerImpl);

		if (Const.getAPP() == TerminalSource.Android_AcrStore)
		{
			systemView.setText("系统消息");
			personSystemView.setText("个人消息");
			exiuViewHeader1.initView("消息中心", 0, listeners, BaseActivity.getMainColor());
			systemView.setBackgroundResource(R.drawable.autoparts_rb_tb_selector);
			personSystemView.setBackgroundResource(R.drawable.autoparts_rb_tb_selector);
			lineView.setBackgroundResource(R.drawable.autopart_line_red);

			// 0 opens the system tab; any other value opens the personal tab.
			if (launchType == 0)
			{
				systemView.performClick();
			}
			else
			{
				personSystemView.performClick();
			}
		}
		else if (Const.getAPP() == TerminalSource.Android_Store)
		{
			timelyMessageView.setVisibility(View.VISIBLE);
			systemView.setText("系统公告");
			personSystemView.setText("系统通知");
			exiuViewHeader1.initView("消息中心", 0, listeners, BaseActivity.getMainColor());
			exiuViewHeader1.findViewById(ExiuViewHeader1.BACK_ID).setVisibility(View.INVISIBLE);
			// Only the store build changes the content area, making it fill its parent with a
			// 100-pixel bottom margin.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// 左上右下
			layoutParams.setMargins(0, 0, 0, 100);
			rootView.findViewById(R.id.lytContent).setLayoutParams(layoutParams);
			timelyMessageView.setBackgroundResource(R.drawable.rb_tb_selector);
			systemView.setBackgroundResource(R.drawable.rb_tb_selector);
			personSystemView.setBackgroundResource(R.drawable.rb_tb_selector);
			lineView.setBackgroundResource(R.drawable.exiu_grey_line);

			// Values 0, 1 and 2 select the instant, system and personal tabs; any other value
			// selects no tab and places no child fragment.
			if (launchType == 0)
			{
				timelyMessageView.performClick();
			}
			else if (launchType == 1)
			{
				systemView.performClick();
			}
			else if (launchType == 2)
			{
				personSystemView.performClick();
			}
		}

		LogUtil.w("ff", "launchType------------" + launchType);
	}

	private View.OnClickListener onClickListenerImpl = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// The first check is a separate if, but the three ids differ, so each click runs only
			// one branch.
			if (v.getId() == R.id.vTimelyMessage)
			{
				systemView.setSelected(true);
				personSystemView.setSelected(false);
				timelyMessageView.setSelected(false);

				if (acrSystemMessageFragment == null)
				{
					acrSystemMessageFragment = new ExiuSystemMessageFragment();
				}

				getChildFragmentManager().beginTransaction().replace(R.id.lytContent, acrSystemMessageFragment).commitAllowingStateLoss();
			}

			if (v.getId() == R.id.vSystemMessage)
			{
				personSystemView.setSelected(true);
				systemView.setSelected(false);
				timelyMessageView.setSelected(false);

				if (acrPersonMessageFragment == null)
				{
					acrPersonMessageFragment = new ExiuPersonMessageFragment();
				}

				// The parent is forwarded again on every selection, including when the cached
				// instance is reused.
				acrPersonMessageFragment.setFragment(fragment);
				getChildFragmentManager().beginTransaction().replace(R.id.lytContent, acrPersonMessageFragment).commitAllowingStateLoss();
			}
			else if (v.getId() == R.id.vImMessage)
			{
				timelyMessageView.setSelected(true);
				systemView.setSelected(false);
				personSystemView.setSelected(false);

				if (mConversationListFragment == null)
				{
					mConversationListFragment = new ConversationListFragment();
				}

				getChildFragmentManager().beginTransaction().replace(R.id.lytContent, mConversationListFragment).commitAllowingStateLoss();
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
