/*
 * Lists coupons issued by the current store in a pull-to-refresh list, filtered by a start and end
 * date. The query button checks both dates, copies them onto the shared `request` object as
 * timestamps, and refreshes the list. The list's getData callback then adds the store id, sort
 * order and issued-by-me flag to that same request on every page load. The list is wired in
 * onActivityCreated, which runs after onCreateView has assigned `mListView` and `request`.
 */
package com.ixradex.fragment.mer.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.coupon.StoreCouponListRequest;
import com.ixradex.model.coupon.StoreCouponViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.DisplayUtil;
import com.ixradex.view.ExiuSystemDateView;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 商家优惠券发行记录
 */
public class CouponCreateRecordFragment extends BaseFragment implements ICouponConst{

	private ExiuPullToRefresh mListView;
	/**
	 * Shared between the query button, which sets the date range, and the page loader, which sets
	 * everything else.
	 */
	private StoreCouponListRequest request;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View mParentView = inflater.inflate(R.layout.coupon_create_record, null);
		mListView = (ExiuPullToRefresh) mParentView.findViewById(R.id.coupon_create_record_listview);
		
		request = new StoreCouponListRequest();
		
		ExiuViewHeader1 header = (ExiuViewHeader1) mParentView.findViewById(R.id.coupon_header);
		header.initView("发行记录", 0, new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(v.getId() == ExiuViewHeader1.BACK_ID){
					popStack();
				}
			}
		},BaseActivity.getMainColor());
		
		initQuery(mParentView);
		return mParentView;
	}

	private void initQuery(View mParentView) {
		final ExiuSystemDateView startData = (ExiuSystemDateView) mParentView.findViewById(R.id.startdata);
		final ExiuSystemDateView endData = (ExiuSystemDateView) mParentView.findViewById(R.id.enddata);
		
		Button query = (Button) mParentView.findViewById(R.id.coupon_create_record_bt_query);
		
		query.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The checks run in order: empty start date, empty end date, then order of the two
				// dates. Only the first failing check shows its toast.
				if(TextUtils.isEmpty(startData.getInputValue())){
					ToastUtil.showShort(BaseActivity.getActivity(), "起始时间不能为空");
				}else if(TextUtils.isEmpty(endData.getInputValue())){
					ToastUtil.showShort(BaseActivity.getActivity(), "结束时间不能为空");
				}else if(!DateUtil.timeComparison(startData.getInputValue()+" 00:00", endData.getInputValue()+" 00:00")){
					ToastUtil.showShort(BaseActivity.getActivity(), "结束时间要大于开始时间");
				}else{
					// Dates are parsed with the pattern yyyy/MM/dd. If parsing fails, the trace is
					// printed and the list still refreshes with whatever range the request held
					// before.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
					try {
						Date start = sdf.parse(startData.getInputValue());
						Date end = sdf.parse(endData.getInputValue());
						request.setStart(new Timestamp(start.getTime()));
						request.setEnd(new Timestamp(end.getTime()));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					mListView.refresh();
				}
				
			}
		});
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mListView.initView(pullToRefreshListener);
	}
	
	ExiuPullToRefresh.IExiuPullToRefreshListener pullToRefreshListener = new ExiuPullToRefresh.IExiuPullToRefreshListener() {
		
		@Override
		public void getData(Page page,
	            ExiuCallBack callback) {
			// These three values are reapplied on every page request, so they hold no matter what
			// the query button changed.
			request.setStoreId(Const.getSTORE().getStoreId());
			request.setSortType("升序");
			request.setOnlyIssueByMe(true);
			ExiuNetWorkFactory
			.getInstance()
			.couponGetStoreCoupons(
			        page,
			        request,
			        callback);
		}
		
		@Override
		public View getItemView(int position, View convertView, ViewGroup parent,
				Object object) {
			
			ViewHolder viewHolder;
			
			final StoreCouponViewModel model = (StoreCouponViewModel) object;
			// Row views are recycled: a new row is inflated only when convertView is null.
			// Otherwise the holder stored in its tag gives back the three text views.
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = getActivity().getLayoutInflater().inflate(R.layout.coupon_create_record_item,null);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.coupon_create_record_item_tv_name);
				viewHolder.tvNum = (TextView) convertView.findViewById(R.id.coupon_create_record_item_tv_num);
				viewHolder.tvTime = (TextView) convertView.findViewById(R.id.coupon_create_record_item_tv_time);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			String couponType = model.getCouponDefine().getCouponType();
			
			viewHolder.tvName.setText(model.getCouponDefine().getCouponName() + "【" + DisplayUtil.showCouponType(couponType)+ "】");
			// Shows the total count and the recycle count separated by a slash, followed by the
			// coupon unit.
			viewHolder.tvNum.setText(model.getTotalCount() + "/" + model.getRecyleCount() + " " + model.getCouponDefine().getUnit());//"下载/回收"
			String time = model.getCouponDefine().getCreateDate()+"";
			// The last two characters of the creation date's string form are dropped. This assumes
			// that string has at least two characters.
			viewHolder.tvTime.setText(time.substring(0,time.length()-2));
			
			return convertView;
		}
		
		class ViewHolder {
			TextView tvName, tvNum,tvTime;
		}
	};

}
