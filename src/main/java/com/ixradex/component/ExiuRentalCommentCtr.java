/*
 * Shows one review inside this layout, filling avatar, user name, date, text and a five-star
 * rating from a ReviewViewModel. Tapping the view opens the fragment listing all reviews for the
 * request's receiver user. The IExiuControl value methods keep nothing: getInputValue returns null
 * and the setters do nothing, while the validator hook just stores and calls the given validator.
 */
package com.ixradex.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.validator.IValiator;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.review.QueryReviewRequest;
import com.ixradex.model.review.ReviewViewModel;
import com.ixradex.util.CollectionsHelper;
import com.ixradex.util.ImageViewHelper;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExiuRentalCommentCtr extends LinearLayout implements IExiuControl<String> {

	public ExiuRentalCommentCtr(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private BaseFragment mBaseFragment;
	
	public ExiuRentalCommentCtr(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExiuRentalCommentCtr(Context context) {
		super(context);
	}
	
	public void initView(final ReviewViewModel commentModel, final BaseFragment baseFragment, final QueryReviewRequest request) {
		mBaseFragment = baseFragment;
		// Inflating with this view as root attaches the layout's children here, which lets the
		// findViewById calls below find them.
		View.inflate(getContext(), R.layout.exiu_rental_comment_layout, this);
		
		// Only the first portrait is used; an empty or missing list gives null, and loadBitmap
		// then leaves the image view as the layout defines it.
		PicStorage headImg = CollectionsHelper.isEmpty(commentModel.getHeadPortrait()) 
				? null : commentModel.getHeadPortrait().get(0);
		// 头像
		loadBitmap(headImg, (ImageView)findViewById(R.id.imagehead));
		// 用户名
		((TextView)findViewById(R.id.textViewname)).setText(commentModel.getUserName());
		// 评论日期
		((TextView)findViewById(R.id.textdata)).setText(timestampToDate(commentModel.getCreateDate()));
		// 评论内容
		((TextView)findViewById(R.id.textViewcontent)).setText(commentModel.getContent());
		// 星级
		RatingBarCtrl ratingbar = (RatingBarCtrl)findViewById(R.id.ratingbarctr);
		// The bar is set up with five stars before the score is applied.
		ratingbar.initView(5);
		ratingbar.setInputValue(commentModel.getScore());
		
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 跳转站主全部评论页面
				mBaseFragment.put("type", 6);
				mBaseFragment.put("receiverUserId", request.getReceiverUserId());
				mBaseFragment.put("isVisibleUserTop", false);
				mBaseFragment.launch(true, BaseFragment.FragmentEnum.OwnerAllReviewFragment);
			}
		});
	}
	
	private void loadBitmap(PicStorage headImg ,ImageView img) {
		// A null portrait leaves the ImageView untouched; otherwise the helper loads the path with
		// head_portrait_un passed as the placeholder.
		if (headImg != null) {
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageViewHelper.displayImage(img, headImg.getPicPath(),
					R.drawable.head_portrait_un);
		}
	}

	@Override
	public String getInputValue() {
		return null;
	}

	@Override
	public void setInputValue(String v) {
	}

	@Override
	public void cleanInput() {
	}

	@Override
	public void setEditable(boolean isEdit) {
	}
	
	@SuppressLint("SimpleDateFormat")
	private String timestampToDate(Timestamp ts) {
		String tsStr = "";
		if (ts == null) {
			return "";
		} else {
			Date date = new Date(ts.getTime());
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");  
			tsStr = dateFormat.format(date);
		}
		return tsStr;
	}

	private IValiator validator;

	@Override
	public void setValiator(IValiator v) {
		validator = v;
	}

	@Override
	public String validateCtrlInput() {
		// Returns null when no validator is set; otherwise it returns whatever the validator
		// reports.
		return validator != null ? validator.validateInput() : null;
	}

	@Override
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
	}
}
