/*
 * Lists the complaints received by the current user for one of six order roles and lets
 * rental-role users appeal a complaint. initView stores the type and calls request, which sets up
 * the pull-to-refresh list with a listener that maps the type to a complaint category for each
 * page query. getCellView binds each row and shows an appeal button only for types 5 and 6.
 * Tapping it opens a rental complaint dialog, and a successful picture upload there refreshes the
 * list. Because rows are recycled, each holder keeps the button's original background, text and
 * colors so a row can switch back from the grayed appealed state.
 */
package com.ixradex.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.QueryComplainRequest;
import com.ixradex.model.base.ComplainViewModel;
import com.ixradex.model.enums.EnumComplainType;
import com.ixradex.net.ExiuNetWorkFactory;

import java.text.SimpleDateFormat;

/**
 *车主故障列表
 */

public class OwnerFaultView extends LinearLayout {

	/**
	 * Created in initView; the appeal dialog's callback refreshes it after an upload.
	 */
	private ExiuPullToRefresh mListView;
	private int mType;//1:代驾消费者 2：代驾服务商 3：拼车消费者 4：拼车服务商 5：租车消费者 6：租车服务商
	private BaseFragment mBaseFragment;

	public OwnerFaultView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OwnerFaultView(Context context) {
		super(context);
	}

	public void initView(BaseFragment mBaseFragment,final int type) {
		this.mBaseFragment = mBaseFragment;
		this.mType = type;
		View view = View.inflate(getContext(), R.layout.view_owner_fault_list, null);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mListView = (ExiuPullToRefresh)view.findViewById(R.id.owner_fault_lv);
		request(type);
		
	}

	private void request(final int type) {
		mListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {

			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				QueryComplainRequest request = new QueryComplainRequest();
				request.setReceiveUserId(Const.getUSER().getUserId());
				// A type outside 1 to 6 leaves the request's complaint type unset.
				switch (type) {
					case 1:
						request.setType(EnumComplainType.DesignatedDrivingConsumerOrderReceived);
						break;
					case 2:
						request.setType(EnumComplainType.DesignatedDrivingServiceProviderOrderReceived);
						break;
					case 3:
						request.setType(EnumComplainType.CarpoolConsumerOrderReceived);
						break;
					case 4:
						request.setType(EnumComplainType.CarpoolServiceProviderOrderReceived);
						break;
					case 5:
						request.setType(EnumComplainType.RentalCarConsumerOrderReceived);
						break;
					case 6:
						request.setType(EnumComplainType.RentalCarServiceProviderOrderReceived);
						break;
				}
				ExiuNetWorkFactory.getInstance().complainQuery(page, request, exiuCallBack);
			}
			
			@Override
			public View getItemView(int position, View convertView, ViewGroup parent, Object item) {
				return getCellView(position, convertView, parent, item);
			}
		});
	}

	/**
	 * setBackground needs API 16, which is why the NewApi lint check is suppressed here.
	 */
	@SuppressLint("NewApi") 
	private View getCellView(int position, View convertView, ViewGroup parent, Object item) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.view_owner_fault_list_item, null);
			holder.complain = (Button) convertView.findViewById(R.id.complain);
			// The button's inflated background, text and colors are captured once per row, so they
			// can be put back when a recycled row shows a complaint that is not yet appealed.
			holder.complainBg = holder.complain.getBackground();
			holder.complainText = holder.complain.getText();
			holder.complainColors = holder.complain.getTextColors();
			holder.fault_num_tv = (TextView) convertView.findViewById(R.id.fault_num_tv);
			holder.fault_reason_tv = (TextView) convertView.findViewById(R.id.fault_reason_tv);
			holder.fault_date_tv = (TextView) convertView.findViewById(R.id.fault_date_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ComplainViewModel model = (ComplainViewModel) item;
		// The number counts from one by list position, so position 0 shows "第1次".
		holder.fault_num_tv.setText("第" + (position + 1) + "次");
		holder.fault_reason_tv.setText(model.getComplainContent());
		// A missing creation date shows as empty text, so a recycled row does not keep an older
		// date.
		if(model.getCreateDate() == null){
			holder.fault_date_tv.setText("");
		}else{
			// Dates are formatted as year-month-day, for example 2020-03-05.
			holder.fault_date_tv.setText(new SimpleDateFormat("yyyy-MM-dd").format(model.getCreateDate()));
		}
		if(mType == 5 || mType == 6){
			holder.complain.setVisibility(View.VISIBLE);
			// A complaint that is not yet appealed gets the button's original look back and a
			// click handler that opens the appeal dialog for that model.
			if(!model.getIsAppealed()){
				holder.complain.setClickable(true);
				holder.complain.setBackground(holder.complainBg);
				holder.complain.setText(holder.complainText);
				holder.complain.setTextColor(holder.complainColors);
				holder.complain.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						show(model);
					}
				});
			}else{
				// An appealed complaint shows a gray, non-clickable button labeled "已申诉".
				holder.complain.setClickable(false);
				holder.complain.setBackground(getResources().getDrawable(R.drawable.shape_gray_btn_bg));
				holder.complain.setText("已申诉");
				holder.complain.setTextColor(Color.GRAY);
			}
		}else{
			holder.complain.setVisibility(View.GONE);
		}
		return convertView;
	}
	/**
	 * 申诉dialog
	 */
	protected void show(ComplainViewModel model) {
		// The dialog uses the Transparent style and is filled with a full-size complaint view
		// built for this model and role type.
		Dialog mAlertDialog = new Dialog(getContext(), R.style.Transparent);
		ExiuRentalComplainView complainView = new ExiuRentalComplainView(getContext());
		complainView.init(BaseActivity.getActivity(),mAlertDialog,model,mType);
		mAlertDialog.setContentView(complainView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		complainView.setOnAlbumPictureClickListener(new ExiuRentalComplainView.OnAlbumPictureClickListener() {
			
			@Override
			public void uploadPictureSuccess() {
				// After a successful upload the list reloads, so the appealed complaint's button
				// can show its new state.
				if(mListView != null){
					mListView.refresh();
				}
			}
		});
		mAlertDialog.show();
	}

	/**
	 * Besides the row views, this holds the button's original background, text and text colors.
	 */
	class ViewHolder {
		Button complain;
		Drawable complainBg;
		CharSequence complainText;
		ColorStateList complainColors;
		TextView fault_num_tv;
		TextView fault_reason_tv;
		TextView fault_date_tv;
	}

}
