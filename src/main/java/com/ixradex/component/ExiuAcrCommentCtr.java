/*
 * Shows one review, with the reviewer's name, avatar, text and either a rating or a creation time,
 * and sends taps to the review screen. initView fills the inflated layout from the
 * ReviewViewModel. When that model is null, it hides the review block and shows a placeholder
 * message instead. Taps on the review, on the placeholder layout and on the extra view passed as
 * mview all go through comeInComment, which stores the subject and flags on the fragment and
 * launches the MERCOMMENT fragment. The IExiuControl methods hold no input; only the validator is
 * kept and consulted.
 */
package com.ixradex.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.validator.IValiator;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.review.ReviewViewModel;
import com.ixradex.util.ImageViewHelper;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class ExiuAcrCommentCtr extends LinearLayout implements IExiuControl<String>{

	private View view;
	private IValiator validator;
	
	public ExiuAcrCommentCtr(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public ExiuAcrCommentCtr(Context context) {
		super(context);
	}
	
	public void initView(final ReviewViewModel commentModel,final BaseFragment fragment,final Integer subjectId,final String enumReviewType,int type,int color,final boolean IsReviewed,final boolean IsShowButton,View mview){		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.exiu_comment_crt, this);
		LinearLayout commentLayout = (LinearLayout)view.findViewById(R.id.comment_id);
		LinearLayout comLayout = (LinearLayout) view.findViewById(R.id.commentlayout);
		final TextView nameTextView = (TextView)view.findViewById(R.id.tv_name);
		final CircleImageView peoplepic = (CircleImageView)view.findViewById(R.id.peoplepic);
		final TextView contentTextView = (TextView)view.findViewById(R.id.tv_content);
		final TextView dataTextView = (TextView)view.findViewById(R.id.tv_data);
		RatingBarCtrl ratingBar = (RatingBarCtrl) view.findViewById(R.id.rating_comment);
		if(commentModel!=null){
			contentTextView.setText(commentModel.getContent());
			nameTextView.setText(commentModel.getUserName());
			// Type 1 shows the score on the rating bar and hides the time, except in the car-owner
			// app, which shows both; other types hide the rating bar and show the time.
			if(type==1){
				dataTextView.setVisibility(View.GONE);
				// The argument given to the rating bar's initView depends on which app
				// Const.getAPP() reports; for any other app initView is skipped, but the score is
				// still set.
				if(Const.getAPP()==TerminalSource.Android_AcrStore){
					ratingBar.initView(1);
				} else if (Const.getAPP()==TerminalSource.Android_CarOwner) {
					ratingBar.initView(5);
					dataTextView.setVisibility(View.VISIBLE);
				}else if (Const.getAPP()==TerminalSource.Android_Store) {
					ratingBar.initView(3);
				}
				ratingBar.setInputValue(commentModel.getScore());
				
			}
			else {
				ratingBar.setVisibility(View.GONE);
				dataTextView.setVisibility(View.VISIBLE);
			}
			// The date text is set in every case, even when the date view is hidden.
			dataTextView.setText(timestampToDate(commentModel.getCreateDate()));
	
			ExiuCallBack exiuCallBack=new ExiuCallBack() {
				
				@Override
				public void onSuccess(Object result) {
					Bitmap bitmap = (Bitmap) result;
					peoplepic.setImageBitmap(bitmap);
				}
			};
			// The avatar is loaded from the first stored picture URL, passing head_portrait_un,
			// only when the list is non-empty; otherwise the layout's own image stays.
			if(commentModel.getHeadPortrait()!=null&&commentModel.getHeadPortrait().size()>0){
				ImageViewHelper.displayImage(peoplepic, ImageViewHelper.getFirstUrlFromPicStorages(commentModel.getHeadPortrait()),R.drawable.head_portrait_un);
			}
			view.setOnClickListener(new View.OnClickListener() {
				
				@SuppressLint("InflateParams")
				@Override
				public void onClick(View v) {

					comeInComment(fragment, IsShowButton, subjectId, enumReviewType,IsReviewed);
				}
			});
		}
		else
		{
			commentLayout.setVisibility(View.GONE);
			contentTextView.setText("暂无评论");
			comLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					comeInComment(fragment, IsShowButton, subjectId, enumReviewType,IsReviewed);
					
				}
			});
		}
		
		// mview is used without a null check, so the caller must supply it.
		mview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				comeInComment(fragment, IsShowButton, subjectId, enumReviewType,IsReviewed);
				
			}
		});
	}
	
	private void comeInComment(BaseFragment fragment,boolean IsShowButton,Integer subjectId,String enumReviewType,boolean IsReviewed){
		// All four values are stored on the fragment before launch is called, so they are in place
		// when the MERCOMMENT fragment starts.
		fragment.put("IsShowButton", IsShowButton);
		fragment.put("subjectId", subjectId);	
		fragment.put("enumReviewType", enumReviewType);
		fragment.put("IsReviewed", IsReviewed);
		fragment.launch(true, BaseFragment.FragmentEnum.MERCOMMENT);
	}

	@Override
	public String getInputValue() {
		
		return null;
	}

	@Override
	public void setInputValue(String v) {

	}

	@Override
	public void setEditable(boolean editable) {
	

	}

	@Override
	public void cleanInput() {
		

	}

	@Override
	public void setValiator(IValiator v) {
		validator=v;
	}
	
	@Override
	public void setOnEditFinishListener(
			com.ixradex.component.ExiuEditView.OnEditFinishListener listener) {
		
	}

	@Override
	public String validateCtrlInput() {
		return validator != null ? validator.validateInput() : null;
	}
	
	@SuppressLint("SimpleDateFormat")
	private String timestampToDate(Timestamp tt){
		// A null timestamp gives an empty string; otherwise it is formatted as year-month-day plus
		// 24-hour time with seconds, in the device's default time zone.
		String tsStr = ""; 
		if(tt ==null)
		{
			tsStr="";
		}else{
			
	        Date date = new Date(tt.getTime());    
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
	         tsStr = sdf.format(date);    
		}

		return tsStr;
	}
}
