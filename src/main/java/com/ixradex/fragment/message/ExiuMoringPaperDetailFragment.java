/*
 * Detail page for a morning paper item. It takes the MorningPagerViewModel stored under
 * ShareViewModel, shows its title and loads its url in an ExiuWebView. A single click listener
 * serves the header back button and the close and share buttons. Back and close both pop the
 * fragment, while share sends the item to WeChat.
 */
package com.ixradex.fragment.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.ExiuWebView;
import com.ixradex.component.utils.BitmapFactoryHelper;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.exiucarowner.wxapi.ShareManager;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.morningpager.MorningPagerViewModel;

import java.util.Date;

public class ExiuMoringPaperDetailFragment extends BaseFragment
{
	private MorningPagerViewModel model;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.exiu_moringpaper_detail, null);
		initView(view);

		return view;
	}

	private void initView(View view)
	{
		// The model is dereferenced right below, so it must be stored under ShareViewModel before
		// this view is created.
		model = (MorningPagerViewModel) get("ShareViewModel");
		TextView textView = (TextView) view.findViewById(R.id.titleView);
		TextView timeTextView = (TextView) view.findViewById(R.id.timeView);
		Button buttonclose = (Button) view.findViewById(R.id.buttonclose);
		buttonclose.setOnClickListener(clickListener);
		Button buttonshare = (Button) view.findViewById(R.id.buttonshare);
		buttonshare.setOnClickListener(clickListener);

		ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.header);
		header.initView("逸休快讯", 0, clickListener, getResources().getColor(R.color._f4712d));
		// 主标题
		textView.setText(model.getTitle());
		// The time line shows the date when the view is built, not a date taken from the item.
		timeTextView.setText(DateUtil.formatDatePool(new Date()));

		ExiuWebView exiuWebView = (ExiuWebView) view.findViewById(R.id.webview);
		exiuWebView.load(model.getUrl());
	}

	View.OnClickListener clickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if (v.getId() == ExiuViewHeader1.BACK_ID)
			{
				// 销毁当前Fragment
				popStack();
			}
			else if (v.getId() == R.id.buttonclose)
			{
				// 销毁当前Fragment
				popStack();
			}
			else if (v.getId() == R.id.buttonshare)
			{
				// The share passes the item's url, title and content together with the bitmap
				// decoded from R.drawable.exiu_icon.
				ShareManager.shareWeChat(model.getUrl(),model.getTitle(), model.getContent(), BitmapFactoryHelper.decodeResource(getResources(), R.drawable.exiu_icon), true);
			}
		}
	};
}
