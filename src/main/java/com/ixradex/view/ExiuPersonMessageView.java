/*
 * Lists system messages in a pull-to-refresh list, fetching pages with a message role chosen by
 * the running app. Rows are drawn by getPerMessageItem. Tapping an unread message first marks it
 * read on the server. On success it updates the local flag, broadcasts MESSAGE_COUNT, refreshes
 * the list and opens the related screen; read messages open directly. initView builds the content
 * and setFragment must be called before taps, because broadcasting and navigation go through the
 * fragment.
 */
package com.ixradex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.enums.EnumMsgRoleType;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.systemmsg.SystemMsgViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ImageViewHelper;

public class ExiuPersonMessageView extends LinearLayout{
	private Activity activity ;
	private BaseFragment fragment ; 
	
	public void setFragment(BaseFragment fragment) {
		this.fragment = fragment;
	}
	public ExiuPersonMessageView(Context context) {
		super(context);
	}
	
	public ExiuPersonMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * 系统消息
	 */
	private Page<SystemMsgViewModel> page;
	/**
	 * Inflates the layout straight into this view, so calling it again adds a second list.
	 */
	public void initView(Activity mActivity){
		View view = LayoutInflater.from(getContext()).inflate(R.layout.exiu_personmessage_listview, this) ;
		activity = mActivity ;
		@SuppressWarnings("unchecked")
		final ExiuPullToRefresh exiuPullToRefresh=(ExiuPullToRefresh)view.findViewById(R.id.personmessage);
		exiuPullToRefresh.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
			
			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				if(Const.getAPP()==TerminalSource.Android_AcrStore){
					ExiuNetWorkFactory.getInstance().querySystemMsg(page, EnumMsgRoleType.AutoParts, exiuCallBack);
				}else if(Const.getAPP()==TerminalSource.Android_Store){
					ExiuNetWorkFactory.getInstance().querySystemMsg(page, EnumMsgRoleType.Store, exiuCallBack);
				}
			}
			
			@Override
			public View getItemView(int position, View convertView, ViewGroup parent, Object object) {
				return getPerMessageItem(convertView, object);
			}
		});
		exiuPullToRefresh.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The click position is shifted by one before indexing getItems(), so list
				// position 1 maps to the first loaded message.
				final SystemMsgViewModel systemMsgViewModel =   (SystemMsgViewModel) exiuPullToRefresh.getItems().get(position-1) ;
				// Already-read messages skip the server call and navigate immediately.
				if(systemMsgViewModel.getReaded()) {
					msgLanuch(systemMsgViewModel);
				} else {
					// Every step runs only on success; if the mark-read call fails, the message
					// stays unread and nothing opens.
					ExiuCallBack<Boolean> callBackproduct = new ExiuCallBack<Boolean>() {
						public void onSuccess(Boolean result) {
							systemMsgViewModel.setReaded(true);
							sendBroadcasetReceiver();
							exiuPullToRefresh.refresh();
							msgLanuch(systemMsgViewModel);
						};
					};
					// The server call takes an array of ids; here it always holds exactly one.
					Integer[] msgId = { systemMsgViewModel.getId() };
					ExiuNetWorkFactory.getInstance().systemMsgSetMsgReaded(msgId, callBackproduct);
				}
			}
		});
	}
	
	/**
	 * Sends a local, extras-free MESSAGE_COUNT broadcast that reaches only receivers registered in
	 * this app process.
	 */
	private void sendBroadcasetReceiver()
	{
		Intent intent = new Intent("MESSAGE_COUNT");
		LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
	}
	
	/**
	 * Picks the target screen by comparing msgType with four fixed strings; unmatched types open
	 * nothing. The first and third branches convert relationId to Integer, which throws
	 * NumberFormatException for non-numeric text, while the other two pass it as a String.
	 */
	private void msgLanuch(SystemMsgViewModel systemMsgViewModel){
		if(systemMsgViewModel.getMsgType().equals("配件订单售后服务配件商收到的提醒")){
			Integer orderId = Integer.parseInt(systemMsgViewModel.getRelationId());
			fragment.put("orderId",orderId);
			fragment.launch(true, BaseFragment.FragmentEnum.MerAfterSaleDetailFragment2);
		}else if(systemMsgViewModel.getMsgType().equals("配件订单配件商提醒")){
			fragment.put("orderId",systemMsgViewModel.getRelationId());
			fragment.launch(true, BaseFragment.FragmentEnum.OrderDetailFragment);
		}else if(systemMsgViewModel.getMsgType().equals("普通订单商家提醒")){
			fragment.put("orderId",Integer.valueOf(systemMsgViewModel.getRelationId()));
			fragment.launch(true, BaseFragment.FragmentEnum.MerTradeDetailFragment);
        } else if(systemMsgViewModel.getMsgType().equals("配件订单商家提醒")) {
        	fragment.put("orderId",systemMsgViewModel.getRelationId());
            fragment.launch(true, BaseFragment.FragmentEnum.OrderDetailFragment);
        }
		if(Const.getAPP()==TerminalSource.Android_AcrStore){

		}else if(Const.getAPP()==TerminalSource.Android_Store){

		}
	}
	static class ViewHodler{
		public LinearLayout topLayout ;
		public TextView bottomContentView ;
		public ImageView imageView ;
		public TextView nameTextView ;
		public TextView contentTextView ;
		public ImageView newView ;
	}
	/**
	 * Binds one message row with the view-holder pattern. Two specific message types show only the
	 * bottom content text, and all others show the top block instead. The unread marker is visible
	 * only while getReaded() is false.
	 */
	private View getPerMessageItem(View convertView, Object object) {
		SystemMsgViewModel msgViewModel  =(SystemMsgViewModel)object;
		ViewHodler hodler = null ;
        if(convertView==null){
        	hodler = new ViewHodler() ;
        	convertView = LayoutInflater.from(getContext()).inflate(R.layout.exiu_per_message_item, null) ;
        	hodler.imageView = (ImageView) convertView.findViewById(R.id.imageView1) ;
        	hodler.nameTextView =(TextView) convertView.findViewById(R.id.txname) ;
        	hodler.contentTextView =(TextView) convertView.findViewById(R.id.txcontent) ;
        	hodler.topLayout =(LinearLayout) convertView.findViewById(R.id.top) ;
        	hodler.bottomContentView =(TextView) convertView.findViewById(R.id.content) ;
        	hodler.newView =(ImageView) convertView.findViewById(R.id.newview) ;
        	convertView.setTag(hodler) ;
        }else{
        	hodler = (ViewHodler) convertView.getTag() ;
        }
        
        if(msgViewModel.getMsgType().equals("联盟申请加入提醒")){
        	hodler.bottomContentView.setVisibility(VISIBLE);
			hodler.topLayout.setVisibility(GONE);
        }else if(msgViewModel.getMsgType().equals("商家标签审核提醒")){
        	hodler.bottomContentView.setVisibility(VISIBLE);
			hodler.topLayout.setVisibility(GONE);
        }else{
            hodler.bottomContentView.setVisibility(GONE);
			hodler.topLayout.setVisibility(VISIBLE);
        }
        if(msgViewModel.getReaded()){// 已读消息
        	hodler.newView.setVisibility(GONE);
        }else{
        	hodler.newView.setVisibility(VISIBLE);
        }
        hodler.nameTextView.setText(msgViewModel.getSenderName());
        hodler.contentTextView.setText(msgViewModel.getContent());
        // Content is written to both text views, so it shows whichever layout variant is visible.
        hodler.bottomContentView.setText(msgViewModel.getContent());
        // Uses the first URL from the message's image list, with R.drawable.pic as the default
        // drawable.
        ImageViewHelper.displayImage(hodler.imageView, ImageViewHelper.getFirstUrlFromPicStorages(msgViewModel.getImgUrl()), R.drawable.pic);
     
        return convertView;
	}

}
