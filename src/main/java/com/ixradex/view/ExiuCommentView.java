/*
 * Shows a paged, pull-to-refresh list of reviews for one subject, with an optional button to write
 * a review. initView inflates the layout and sets the button's state from the app terminal, the
 * review type and the flags. It registers a local broadcast receiver for "OWNER_COMMENT" and gives
 * the list a loader that calls queryReview with the same request for each page, plus a row
 * builder. When that broadcast arrives, the list refreshes, the button turns into a grey "already
 * reviewed" label and the receiver stops listening. The listening flag decides whether attaching
 * to a window registers the receiver again. setFragment must be called before either button is
 * clicked, because both clicks navigate through the fragment.
 */
package com.ixradex.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.enums.EnumReviewType;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.review.QueryReviewRequest;
import com.ixradex.model.review.ReviewViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CollectionsHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LogUtil;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class ExiuCommentView extends LinearLayout {
	
	/**
	 * List container that pages reviews through queryReview.
	 */
	private ExiuPullToRefresh exiuPullToRefresh;
	private Button commentButton;
	/**
	 * Used for navigation and for passing arguments. Set through setFragment.
	 */
	private BaseFragment fragment;
	
	/**
	 * Values for the type argument of initView. Any value other than COMMENT_BUTTON or
	 * COMMENT_RATINGBAR leaves a row's rating bar and sub-button visibility as it was.
	 */
	public static final int COMMENT_DEFAL = 0;
	public static final int COMMENT_BUTTON = 1;
	public static final int COMMENT_RATINGBAR = 2;
	
	public ExiuCommentView(Context context) {
		super(context);
	}
	
	public void setFragment(BaseFragment fragment){
		this.fragment = fragment;
	}
	public ExiuCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * isReviewed disables the button, and IshowButton decides whether it can appear at all.
	 */
	public void initView (final QueryReviewRequest request, final int type, boolean isReviewed, boolean IshowButton) {
		
			View view = LayoutInflater.from(getContext()).inflate(R.layout.exiu_comment_refresh, this);
			exiuPullToRefresh = (ExiuPullToRefresh) view.findViewById(R.id.exiulistView);
			commentButton = (Button) view.findViewById(R.id.buttonnewcreat);
			// The main color is the default background. The reviewed case below replaces it with
			// grey.
			commentButton.setBackgroundColor(BaseActivity.getMainColor());
			
			// The Expert and AcrStore apps never show the button, whatever the flags say.
			if (Const.getAPP() == TerminalSource.Android_Expert || Const.getAPP() == TerminalSource.Android_AcrStore) {
				commentButton.setVisibility(View.GONE);
			}else{
				if (IshowButton) {
					if ( request.getType().equals(EnumReviewType.AcrOrderDetail)) {
						commentButton.setVisibility(View.GONE);
						
					}else{
						commentButton.setVisibility(View.VISIBLE);
						// A subject that is already reviewed gets a grey, disabled button with
						// "您已评论" instead of "评论".
						if (isReviewed) {
							commentButton.setBackgroundResource(R.color.gray);
							commentButton.setText("您已评论");
							commentButton.setClickable(false);
							commentButton.setEnabled(false);
							
						}else	{
							commentButton.setText("评论");
						}
					}
				}else {
					commentButton.setVisibility(View.GONE);
					
				}
			}
		
			registerReceiver();
			// The request passed in is reused for every page and for every row's review type.
			exiuPullToRefresh.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
				
				@Override
				public void getData(Page page, ExiuCallBack exiuCallBack) {
					ExiuNetWorkFactory.getInstance().queryReview(page, request, exiuCallBack);
				}
				
				@Override
				public View getItemView(int position, View converView, ViewGroup parent, Object object) {
					return getCommentitemView(converView,object,type,request.getType());
				}
			});

			commentButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Type codes passed on: Expert is 9, Product is 8 and Store is 7. Other review
					// types put no "type" entry.
					fragment.put("model_id",request.getSubjectId());
					if(request.getType().equals( EnumReviewType.Expert)){
						fragment.put("type",9);
					}else if (request.getType().equals(EnumReviewType.Product)){
						fragment.put("type",8);
					}else if(request.getType().equals(EnumReviewType.Store)){
						fragment.put("type",7);
					}
					// These keys are set to null explicitly for the send-review screen.
					fragment.put("enumType", null);
					fragment.put("source", null);
					fragment.launch(true,BaseFragment.FragmentEnum.OwnerSendReviewFragment);
					
				}

			});
	}

	/**
	 * True from registration until the broadcast is handled. onAttachedToWindow registers again
	 * only while it is still true.
	 */
	private boolean listening;

	private void registerReceiver() {
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
		// Unregistering first keeps a second initView or reattach from registering the same
		// receiver twice.
		manager.unregisterReceiver(broadcastReceiver);
		manager.registerReceiver(broadcastReceiver, new IntentFilter("OWNER_COMMENT"));
		listening = true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listening) {
			registerReceiver();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Always unregisters on detach. Re-registration on attach depends on listening.
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
		super.onDetachedFromWindow();
	}
	
	/**
	 * Handles a finished review: it refreshes the list, marks the button as reviewed and
	 * unregisters itself.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("OWNER_COMMENT")) {
				exiuPullToRefresh.refresh();
				commentButton.setText("您已评论");
				commentButton.setClickable(false);
				commentButton.setBackgroundResource(R.color.gray);
				// Cleared before unregistering, so a later reattach does not listen again.
				listening = false;
				if (broadcastReceiver != null) {
					LocalBroadcastManager.getInstance(fragment.getActivity())
					.unregisterReceiver(broadcastReceiver);
				}
			}
		}
	};
	
	/**
	 * Reuses the holder stored in a recycled row and rebinds every field for the current
	 * ReviewViewModel.
	 */
	private View getCommentitemView(View converView,Object object,int type,String enumReviewType) {
		LogUtil.e(this,"-- getCommentitemView");
		ReviewViewModel reviewViewModel = (ReviewViewModel) object;
		ViewHodler  viewHodler;
		if (converView == null) {
			converView = LayoutInflater.from(getContext()).inflate(R.layout.exiu_comment_item, null);
			viewHodler = new ViewHodler();
			viewHodler.nameTextView = (TextView) converView.findViewById(R.id.textViewname);
			viewHodler.contentTextView = (TextView) converView.findViewById(R.id.textViewcontent);
			viewHodler.dateTextView = (TextView) converView.findViewById(R.id.textdata);
			viewHodler.barCtrl = (RatingBarCtrl) converView.findViewById(R.id.ratingbarctr);
			viewHodler.subButton = (Button) converView.findViewById(R.id.buttonsub);
			viewHodler.imageView = (CircleImageView) converView.findViewById(R.id.imageView1);
			viewHodler.productNameView = (TextView) converView.findViewById(R.id.productname);
			converView.setTag(viewHodler);
		}else {
			viewHodler = (ViewHodler) converView.getTag();
		}

		viewHodler.nameTextView.setText(reviewViewModel.getUserName());
		viewHodler.contentTextView.setText(reviewViewModel.getContent());
		viewHodler.dateTextView.setText(timestampToDate(reviewViewModel.getCreateDate()));
		// Every row sets up a five-step rating bar with the review score, whatever the type.
		viewHodler.barCtrl.initView(5);
		viewHodler.barCtrl.setInputValue(reviewViewModel.getScore());
		
		//显示产品名称
		if (enumReviewType.equals(EnumReviewType.Store) &&
				Const.getAPP() == TerminalSource.Android_CarOwner) {
			viewHodler.productNameView.setVisibility(View.VISIBLE);
			viewHodler.productNameView.setText(reviewViewModel.getProductTypeForShort() +": " + reviewViewModel.getProductName());
		}else{
			viewHodler.productNameView.setVisibility(View.GONE);
		}
		
		//显示头像
		Bitmap  bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.unportrait);
		
		String headPath = "";
		if (!CollectionsHelper.isEmpty(reviewViewModel.getHeadPortrait())) {
			reviewViewModel.getHeadPortrait().get(0);
		}
		
		ImageViewHelper.displayImage(viewHodler.imageView, headPath, R.drawable.unportrait);
		
		ViewHodler hodler = viewHodler;
		ExiuCallBack callBack = new ExiuCallBack() {
			
			@Override
			public void onSuccess(Object result) {
				LogUtil.w("ff","result----------"+result);
		
				Bitmap bitmap = (Bitmap) result;
				hodler.imageView.setImageBitmap(bitmap);
				
			}
		};
		
		// Shows the first portrait URL from the list when there is one. Otherwise it shows the
		// default portrait bitmap decoded above.
		if (reviewViewModel.getHeadPortrait()!=null && reviewViewModel.getHeadPortrait().size()>0) {
			ImageViewHelper.displayImage(viewHodler.imageView,  ImageViewHelper.getFirstUrlFromPicStorages(reviewViewModel.getHeadPortrait()), R.drawable.unportrait);
		}else{
			viewHodler.imageView.setImageBitmap(bitmap);
		}
		//等级
		if (type == COMMENT_BUTTON) {
			viewHodler.barCtrl.setVisibility(View.GONE);
			viewHodler.subButton.setVisibility(View.GONE);
			
		}else if (type == COMMENT_RATINGBAR) {
			viewHodler.barCtrl.setVisibility(View.VISIBLE);
			viewHodler.barCtrl.initView(5);
			viewHodler.barCtrl.setInputValue(reviewViewModel.getScore());
			viewHodler.subButton.setVisibility(View.GONE);
		}
		
		// The listener is set again on each bind. It opens the send-comment screen.
		viewHodler.subButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				fragment.launch(true,BaseFragment.FragmentEnum.COMMENTSEND);
			}
		});
		
		return converView;
	}
	/**
	 * Formats to minute precision, "yyyy-MM-dd HH:mm", in the default time zone. A null timestamp
	 * throws NullPointerException.
	 */
	@SuppressLint("SimpleDateFormat") private String timestampToDate(Timestamp tt) {
		java.sql.Date date = new java.sql.Date(tt.getTime());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String datatime = format.format(date);
		
		return datatime;
	}
	
	/**
	 * Caches a row's child views in the row's tag so recycled rows skip findViewById.
	 */
	static class ViewHodler{
		public TextView nameTextView;
		public TextView contentTextView;
		public TextView dateTextView;
		public RatingBarCtrl barCtrl;
		public Button subButton;
		public CircleImageView imageView;
		public TextView productNameView;
		
	}
}
