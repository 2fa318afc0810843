/*
 * Shows a pull-to-refresh list of feedback entries. The list widget calls getData for each page,
 * which queries feedback through the network factory, and getItemView, which binds each
 * DataFeedbackViewModel into a row through getCellView. The isAll argument decides whether the
 * query is limited to the logged-in typist's own feedback. Each row shows the name, date and
 * content, up to three pictures, and the headquarters reply when one exists.
 */
package com.ixradex.fragment.data;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.LoginInfo;
import com.ixradex.R;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.common.SquareImageView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.feedback.DataFeedbackViewModel;
import com.ixradex.model.feedback.QueryFeedbackRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CollectionsHelper;
import com.ixradex.util.ImageViewHelper;

public class MyFeedBackFragment extends BaseFragment {

	private ExiuPullToRefresh mPullListView;
	/**
	 * Defaults to false, so without arguments only the current typist's feedback is requested.
	 */
	private boolean isAll;
	/**
	 * A fresh FilterSortMap that this class never fills, passed unchanged with every query.
	 */
	private FilterSortMap sortMap = new FilterSortMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.alliance_allies_list, null);
		mPullListView = (ExiuPullToRefresh)view.findViewById(R.id.alice_alies_listview);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Missing arguments and a missing key both leave isAll false.
			isAll = bundle.getBoolean("isAll", false);
		}
		mPullListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {

			@Override
			public View getItemView(int position, View contentView,
					ViewGroup parent, Object object) {
				return getCellView(position, contentView, parent, object);
			}

			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				QueryFeedbackRequest queryFeedbackRequest = new QueryFeedbackRequest();
				if (!isAll) {
					queryFeedbackRequest.setUserId(LoginInfo
							.getClientDataInfo().getDataTypistId());
				}
				queryFeedbackRequest.setTerminalSource(Const.getAPP());
				ExiuNetWorkFactory.getInstance().feedbackQuery(page, sortMap,
						queryFeedbackRequest, exiuCallBack);
			}
		});
		return view;
	}

	/**
	 * Binds one feedback row, inflating it and caching its child views in a tagged holder on first
	 * use, and reading the holder back from the tag on reuse.
	 */
	private View getCellView(int position, View contentView, ViewGroup parent,
			Object object) {
		DataFeedbackViewModel data = (DataFeedbackViewModel) object;
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_data_feedback, null);
			holder.feedbackAreaname = (TextView) contentView
					.findViewById(R.id.feedback_areaname);
			holder.feedbackTime = (TextView) contentView
					.findViewById(R.id.feedback_time);
			holder.feedbackContent = (TextView) contentView
					.findViewById(R.id.feedback_content);
			holder.feedbackIco = (LinearLayout) contentView
					.findViewById(R.id.feedback_ico);
			holder.feedbackIco1 = (SquareImageView) contentView
					.findViewById(R.id.feedback_ico1);
			holder.feedbackIco2 = (SquareImageView) contentView
					.findViewById(R.id.feedback_ico2);
			holder.feedbackIco3 = (SquareImageView) contentView
					.findViewById(R.id.feedback_ico3);
			holder.line = contentView.findViewById(R.id.line);
			holder.feedbackHeadquartersReply = (LinearLayout) contentView
					.findViewById(R.id.feedback_headquarters_reply);
			holder.feedbackReplyContent = (TextView) contentView
					.findViewById(R.id.feedback_reply_content);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		holder.feedbackAreaname.setText(data.getUserName());
		holder.feedbackTime.setText(data.getCreateDate());
		holder.feedbackContent.setText(data.getContent());
		// With no pictures the whole picture strip is hidden. Otherwise the first n slots, with n
		// up to 3, get images and the rest become INVISIBLE, keeping their space. For example, two
		// pictures fill slots 1 and 2 and make slot 3 invisible, and five pictures fill all three
		// slots.
		if (CollectionsHelper.isEmpty(data.getPics())) {
			holder.feedbackIco.setVisibility(View.GONE);
		} else {
			holder.feedbackIco.setVisibility(View.VISIBLE);
			if (data.getPics().size() >= 1) {
				holder.feedbackIco1.setVisibility(View.VISIBLE);
				// Each element of getPics is cast to PicStorage and its picPath is loaded into the
				// slot.
				ImageViewHelper.displayImage(holder.feedbackIco1, ((PicStorage) data.getPics()
						.get(0)).getPicPath(), R.drawable.actionsheet_top_normal);
				if (data.getPics().size() >= 2) {
					holder.feedbackIco2.setVisibility(View.VISIBLE);
					ImageViewHelper.displayImage(holder.feedbackIco2, ((PicStorage) data.getPics()
							.get(1)).getPicPath(), R.drawable.actionsheet_top_normal);
					if (data.getPics().size() >= 3) {
						holder.feedbackIco3.setVisibility(View.VISIBLE);
						ImageViewHelper.displayImage(holder.feedbackIco3, ((PicStorage) data.getPics()
								.get(2)).getPicPath(), R.drawable.actionsheet_top_normal);
					} else {
						holder.feedbackIco3.setVisibility(View.INVISIBLE);
					}
				} else {
					holder.feedbackIco2.setVisibility(View.INVISIBLE);
					holder.feedbackIco3.setVisibility(View.INVISIBLE);
				}
			}
		}
		// TextUtils.isEmpty is true for null or zero-length text, so either case hides the divider
		// and the reply block together.
		if (TextUtils.isEmpty(data.getReply())) {
			holder.line.setVisibility(View.GONE);
			holder.feedbackHeadquartersReply.setVisibility(View.GONE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
			holder.feedbackHeadquartersReply.setVisibility(View.VISIBLE);
			// The reply is shown as the replier's name, a full-width colon, then the reply text.
			holder.feedbackReplyContent.setText(data.getReplyUserName()+"："+data.getReply());
		}
		return contentView;

	}

	/**
	 * Stored as the row's tag so reused rows get their child views without looking them up again.
	 */
	class ViewHolder {
		TextView feedbackAreaname;
		TextView feedbackTime;
		TextView feedbackContent;
		LinearLayout feedbackIco;
		SquareImageView feedbackIco1;
		SquareImageView feedbackIco2;
		SquareImageView feedbackIco3;
		View line;
		LinearLayout feedbackHeadquartersReply;
		TextView feedbackReplyContent;
	}

}
