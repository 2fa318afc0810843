/*
 * Shows one rental-car order to either party and offers the actions its status allows. onCreate
 * reads the caller's mTab, type and orderId arguments and registers with EventBus. onCreateView
 * binds the views and calls requestData, which fetches the order and hands it to bindData to fill
 * text, contact handlers and, through showBottomButtonType, up to two bottom buttons. Each
 * button's MyOnClickListener either opens another page or shows a confirm dialog whose confirm
 * runs a settle call. Every successful settle call posts a RentalCarOrderRefreshType, which this
 * fragment receives in onEventMainThread to set mTab and fetch the order again; mType 5 selects
 * the renter-side view and any other value the provider side.
 */
package com.ixradex.fragment.owner.rent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.ComplainViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumRentalOrderStatus;
import com.ixradex.model.enums.OrderButtonType;
import com.ixradex.model.order.SettleOrderRequest;
import com.ixradex.model.pay.TradeType;
import com.ixradex.model.rentalcar.GetRentalCarOrderRequest;
import com.ixradex.model.rentalcar.RentalCarOrderViewModel;
import com.ixradex.model.review.ReviewViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.dialog.RepickDialog;
import com.ixradex.util.dialog.RepickDialog.RepickDialogListener;
import com.ixradex.view.RecyclerViewRealizeGallery;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy, so refresh events reach it
 * only between those two callbacks.
 */
public class RentalCarOrderDetailsFragment extends BaseFragment {
	private CircleImageView iv_icon;
	private ImageView call;
	private ImageView contact;
	private TextView tv_user_name;
	private RatingBar rb_review;
	private TextView tv_number;
	private LinearLayout ll_call_and_im;
	private RecyclerViewRealizeGallery gallery;
	private TextView tv_car_type;
	private TextView tv_fetch_time;
	private TextView tv_repay_time;
	private TextView tv_address;
	private TextView tv_price;
	private TextView tv_insure_price;
	private TextView tv_insure_price1;
	private TextView tv_deposit_price;
	private TextView tvOilFeeCalMethod;
	private TextView tvCountDay;
	private TextView tv_count_price;
	private TextView tv_order_type;
	private LinearLayout ll_btn_ctlr;
	private TextView cancel;
	private TextView confirm;
	//标题头
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the header's back id is handled; clicks from any other view do nothing.
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			}
		}
	};
	//从上一页面传过来的参数：标志用户类型（车主or租车），用户查看的列表类别（全部、待处理、已完成等），订单id
	private int mType;
	/**
	 * Tab the caller came from; 1 shows the call and chat row, and refresh events overwrite it
	 * with the tab they carry.
	 */
	private int mTab;
	private int orderId;
	/**
	 * Network client shared by the order fetch, the dialogs and the settle calls.
	 */
	private IExiuNetWork instance;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// EventBus keeps a reference to registered subscribers, so this must stay paired with the
		// unregister in onDestroy.
		EventBus.getDefault().register(this);
		// Each cast unboxes to int, so the arguments "mTab", "type" and "orderId" must be present
		// as Integer values or onCreate throws.
		mTab = (Integer) get("mTab");
		mType = (Integer) get("type");
		orderId = (Integer) get("orderId");
		instance=ExiuNetWorkFactory.getInstance();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rental_car_order_details_view,
				container, false);
		// initView must run before requestData, since bindData writes into the fields initView
		// assigns.
		initTop(view);
		initView(view);
		requestData();
		return view;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	//接受EventBus传来的刷新标签页号并根据刷新标签页号刷新当前页面
	public void onEventMainThread (RentalCarOrderRefreshType refreshTab){
		mTab =refreshTab.getRefreshTab();
		requestData();
	}
	//初始化标题头
	private void initTop(View view) {
		ExiuViewHeader1 header = (ExiuViewHeader1) view
				.findViewById(R.id.header);
		header.initView("订单详情", 0, onClickListener,getResources().getColor(R.color._f4712d));
	}
	//初始化页面控件
	private void initView(View view) {
		// 头像、名字、评分、已租车多少次
		iv_icon = (CircleImageView) view.findViewById(R.id.iv_icon);
		tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
		rb_review = (RatingBar) view.findViewById(R.id.rb_review);
		tv_number = (TextView) view.findViewById(R.id.tv_number);
		// 打电话、聊天
		ll_call_and_im=(LinearLayout) view.findViewById(R.id.ll_call_and_im);
		call = (ImageView) view.findViewById(R.id.call);
		contact = (ImageView) view.findViewById(R.id.contact);
		// 取车前车况图片
		gallery = (RecyclerViewRealizeGallery) view.findViewById(R.id.gallery);
		// 租借详情
		tv_car_type = (TextView) view.findViewById(R.id.tv_car_type);
		tv_fetch_time = (TextView) view.findViewById(R.id.tv_fetch_time);
		tv_repay_time = (TextView) view.findViewById(R.id.tv_repay_time);
		tv_address = (TextView) view.findViewById(R.id.tv_address);
		// 价格详情
		tv_price = (TextView) view.findViewById(R.id.tv_price);
		tv_insure_price = (TextView) view.findViewById(R.id.tv_insure_price);
		tv_insure_price1 = (TextView) view.findViewById(R.id.tv_insure_price1);
		tv_deposit_price = (TextView) view.findViewById(R.id.tv_deposit_price);
		tvOilFeeCalMethod=(TextView) view.findViewById(R.id.tvOilFeeCalMethod);
		tvCountDay = (TextView) view.findViewById(R.id.tvCountDay);
		tv_count_price = (TextView) view.findViewById(R.id.tv_count_price);
		// 底部按钮
		tv_order_type=(TextView)view.findViewById(R.id.tv_order_type);
		ll_btn_ctlr=(LinearLayout) view.findViewById(R.id.ll_btn_ctlr);
		cancel=(TextView) view.findViewById(R.id.cancel);
		confirm=(TextView) view.findViewById(R.id.confirm);
	}
	//请求网络端获取订单详细数据
	private void requestData() {
		GetRentalCarOrderRequest request=new GetRentalCarOrderRequest();
		//传递订单的订单号
		request.setOrderId(orderId);
		//判断是车主还是租车人
		if(mType==5)
			request.setIsServiceProvider(false);
		else
			request.setIsServiceProvider(true);
		// Only a non-null result is bound; a null result leaves the page as it was.
		instance.getOrder(request, new ExiuCallBack<RentalCarOrderViewModel>() {
			@Override
			public void onSuccess(RentalCarOrderViewModel result) {
				if(result!=null)
					bindData(result);
			}
		});
	}
	//将数据与控件绑定
	private void bindData(RentalCarOrderViewModel result) {
		//判断是车主还是租车人
		if(mType==5){
			requestAvatar(iv_icon,result.getServiceProvider().getHeadPortrait());
			tv_user_name.setText(result.getServiceProvider().getRealName());
			rb_review.setRating(result.getServiceProviderReceivedReview().getScore());
		}else{
			requestAvatar(iv_icon,result.getServiceConsumer().getHeadPortrait());
			tv_user_name.setText(result.getServiceConsumer().getRealName());
			rb_review.setRating(result.getConsumerReceivedReview().getScore());
		}
		tv_number.setText("已租车"+result.getParticipateInTimes()+"次");
		callAndChat(result,call,contact);
		// The condition gallery is hidden when the photo list is null or empty and otherwise built
		// from that list.
		if(result.getRenterCarCondition()==null||result.getRenterCarCondition().size()==0){
			gallery.setVisibility(View.GONE);
		}else{
			gallery.setVisibility(View.VISIBLE);
			gallery.initView(this,result.getRenterCarCondition());
		}
		tv_car_type.setText(result.getRentalCar().getSltCarCode()+"("+result.getRentalCar().getCarNumber()+")");
		tv_fetch_time.setText("取车时间："+result.getRentalStartDate());
		tv_repay_time.setText("还车时间："+result.getRentalEndDate());
		tv_address.setText("取车地点："+result.getHandOverPlace().getAddress());
		tv_price.setText("租        金："+"¥"+result.getQuotePrice()+"/天");
		tv_insure_price.setText("保        险："+"￥"+result.getInsurancePrice()+"/天");
		// A zero excluding-insurance price prints "未购买" instead of a daily price, for example 0
		// gives "未购买" and 15 gives "￥15/天".
		tv_insure_price1.setText("不计免赔险："+((result.getExcludingInsurancePrice().doubleValue()==0)?"未购买":("￥"+result.getExcludingInsurancePrice()+"/天")));
		tv_deposit_price.setText("押        金："+"￥"+result.getDepositAmount());
		tvOilFeeCalMethod.setText("油费计算方式："+result.getOilFeeCalMethod());
		// Both rental dates are parsed with the same pattern and passed to DateUtil.formatDuring,
		// whose result is shown as the day count.
		tvCountDay.setText("共     租："+
				DateUtil.formatDuring(
				DateUtil.parseDate(result.getRentalStartDate(),DateUtil.PATTERN1),
				DateUtil.parseDate(result.getRentalEndDate(),DateUtil.PATTERN1))+"天");
		tv_count_price.setText("总     价："+result.getFinalAmount()+"元");
		tv_order_type.setText(result.getStatus());
		// The call and chat row is shown only for tab 1.
		if(mTab==1)
			ll_call_and_im.setVisibility(View.VISIBLE);
		else
			ll_call_and_im.setVisibility(View.GONE);
		showBottomButtonType(result, ll_btn_ctlr, cancel, confirm);
	}
	//加载数据中使用到的用户头像
	private void requestAvatar(ImageView imageView , List<PicStorage> picStorage){
		// Only the first URL from the picture list is displayed.
		ImageViewHelper.displayImage(imageView,ImageViewHelper.getFirstUrlFromPicStorages(picStorage),null);
	}
	//加载数据中底部栏显示的按钮
	private void showBottomButtonType(RentalCarOrderViewModel model ,
			LinearLayout ll_bottom_content , 
			TextView tv_type_btn1 ,
			TextView tv_type_btn2){
		//订单状态如果是Complete(订单完成)，根据mType去判断评价状态
		if(EnumRentalOrderStatus.RenterRequest.equals(model.getStatus())){//取消	接受
			ll_bottom_content.setVisibility(View.VISIBLE);
			tv_type_btn1.setVisibility(View.VISIBLE);
			if(mType==5){
				tv_type_btn2.setVisibility(View.GONE);
				tv_type_btn1.setText("取消");
				tv_type_btn1.setOnClickListener(new MyOnClickListener(model,OrderButtonType.ORDER_CANCEL));
			}else{
				tv_type_btn1.setText("拒绝");
				tv_type_btn1.setOnClickListener(new MyOnClickListener(model,OrderButtonType.ORDER_REPULSE));
				tv_type_btn2.setVisibility(View.VISIBLE);
				tv_type_btn2.setText("接受");
				tv_type_btn2.setOnClickListener(new MyOnClickListener(model,OrderButtonType.ORDER_CONFIRM));
			}
		}else if(EnumRentalOrderStatus.LessorRequest.equals(model.getStatus())){//拒绝	支付/取消
			ll_bottom_content.setVisibility(View.VISIBLE);
			tv_type_btn1.setVisibility(View.VISIBLE);
			if(mType==5){
				tv_type_btn1.setText("拒绝");
				tv_type_btn1.setOnClickListener(new MyOnClickListener(model,OrderButtonType.ORDER_REPULSE));
				tv_type_btn2.setVisibility(View.VISIBLE);
				tv_type_btn2.setText("支付");
				tv_type_btn2.setOnClickListener(new MyOnClickListener(model,OrderButtonType.ORDER_PAY));
			}else{
				tv_type_btn2.setVisibility(View.GONE);
				tv_type_btn1.setText("取消");
				tv_type_btn1.setOnClickListener(new MyOnClickListener(model,OrderButtonType.ORDER_CANCEL));
			}
		}else if(EnumRentalOrderStatus.WaitingForPayment.equals(model.getStatus())){//支付/取消
			ll_bottom_content.setVisibility(View.VISIBLE);
			tv_type_btn1.setVisibility(View.VISIBLE);
			if(mType==5){
				tv_type_btn1.setText("取消");
				tv_type_btn1.setOnClickListener(new MyOnClickListener(model,OrderButtonType.ORDER_CANCEL));
				tv_type_btn2.setVisibility(View.VISIBLE);
				tv_type_btn2.setText("支付");
				tv_type_btn2.setOnClickListener(new MyOnClickListener(model,OrderButtonType.ORDER_PAY));
			}else{
				tv_type_btn2.setVisibility(View.GONE);
				tv_type_btn1.setText("取消");
				tv_type_btn1.setOnClickListener(new MyOnClickListener(model,OrderButtonType.ORDER_CANCEL));
			}
		}else if(EnumRentalOrderStatus.PayComplete.equals(model.getStatus())){//拍摄车况	终止订单
			// For PayComplete both sides get terminate, but the renter also gets the photo button
			// only while no condition photos exist.
			ll_bottom_content.setVisibility(View.VISIBLE);
			tv_type_btn2.setVisibility(View.VISIBLE);
			if(mType==5){
				if(model.getRenterCarCondition()==null || model.getRenterCarCondition().size()==0){
					tv_type_btn1.setVisibility(View.VISIBLE);
					tv_type_btn1.setText("拍摄车况");
					tv_type_btn1.setOnClickListener(
							new MyOnClickListener(model, OrderButtonType.TAKEN_SHAPE));
				}else{
					tv_type_btn1.setVisibility(View.GONE);
				}
			}else{
				tv_type_btn1.setVisibility(View.GONE);
			}
			tv_type_btn2.setText("终止订单");
			tv_type_btn2.setOnClickListener(
					new MyOnClickListener(model, OrderButtonType.ORDER_TERMINATION));
		}else if(EnumRentalOrderStatus.RenterTermination.equals(model.getStatus()) || EnumRentalOrderStatus.LessorTermination.equals(model.getStatus())){//投诉	评价
			// For either termination status each side gets a complaint and a review button for its
			// own sent complaint and received review; both models are dereferenced, so they must
			// not be null.
			ComplainViewModel coviewModel = null;
			ReviewViewModel reviewModel = null;
			if(mType==5){
				coviewModel = model.getConsumerSendComplaint();
				reviewModel = model.getServiceProviderReceivedReview();
			}else{
				coviewModel = model.getServiceProviderSendComplaint();
				reviewModel = model.getConsumerReceivedReview();
			}
			ll_bottom_content.setVisibility(View.VISIBLE);
			tv_type_btn1.setVisibility(View.VISIBLE);
			tv_type_btn2.setVisibility(View.VISIBLE);
			
			// An empty formatted creation date means no complaint exists yet, so the button offers
			// a new complaint; otherwise it opens the existing one.
			if(TextUtils.isEmpty(DateUtil.timestampToDateString(coviewModel.getCreateDate()))){
				tv_type_btn1.setText("投诉");
				tv_type_btn1.setOnClickListener(new MyOnClickListener(model,OrderButtonType.COMPLAINT));
			}else{
				tv_type_btn1.setText("已投诉");
				tv_type_btn1.setOnClickListener(new MyOnClickListener(model, coviewModel,OrderButtonType.HAVE_COMPLAINT));
			}

			if(TextUtils.isEmpty(DateUtil.timestampToDateString(reviewModel.getCreateDate()))){
				tv_type_btn2.setText("评价");
				tv_type_btn2.setOnClickListener(new MyOnClickListener(model,OrderButtonType.COMMENT));
			}else{
				tv_type_btn2.setText("已评价");
				tv_type_btn2.setOnClickListener(new MyOnClickListener(model, reviewModel,OrderButtonType.HAVE_COMMENT));
			}
		}else if(EnumRentalOrderStatus.Payed.equals(model.getStatus())){	//终止订单	申请结算
			if(mType==5){
				ll_bottom_content.setVisibility(View.GONE);
			}else{
				ll_bottom_content.setVisibility(View.VISIBLE);
				tv_type_btn1.setVisibility(View.VISIBLE);
				tv_type_btn2.setVisibility(View.VISIBLE);
				tv_type_btn1.setText("终止订单");
				tv_type_btn1.setOnClickListener(new MyOnClickListener(model,OrderButtonType.ORDER_TERMINATION));
				tv_type_btn2.setText("申请结算");
				tv_type_btn2.setOnClickListener(new MyOnClickListener(model,OrderButtonType.ORDER_COMPLETE));
			}
		}else if(EnumRentalOrderStatus.SettleComfirming.equals(model.getStatus())){	//投诉	同意结算
			if(mType==5){
				ll_bottom_content.setVisibility(View.VISIBLE);
				tv_type_btn1.setVisibility(View.VISIBLE);
				tv_type_btn2.setVisibility(View.VISIBLE);
				tv_type_btn1.setText("投诉");
				tv_type_btn1.setOnClickListener(new MyOnClickListener(model,OrderButtonType.COMPLAINT));
				tv_type_btn2.setText("同意结算");
				tv_type_btn2.setOnClickListener(new MyOnClickListener(model,OrderButtonType.AGREED_CLEARING));
			}else{
				ll_bottom_content.setVisibility(View.GONE);
			}
		}else if(EnumRentalOrderStatus.Complete.equals(model.getStatus())){	//评价
			// After Complete only the review button is shown, switching to the existing review
			// when its creation date formats to a non-empty string.
			ReviewViewModel reviewModel = null;
			if(mType==5){
				reviewModel = model.getServiceProviderReceivedReview();
			}else{
				reviewModel = model.getConsumerReceivedReview();
			}
			ll_bottom_content.setVisibility(View.VISIBLE);
			tv_type_btn1.setVisibility(View.GONE);
			tv_type_btn2.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(DateUtil.timestampToDateString(reviewModel.getCreateDate()))){
				tv_type_btn2.setText("评价");
				tv_type_btn2.setOnClickListener(new MyOnClickListener(model,OrderButtonType.COMMENT));
			}else{
				tv_type_btn2.setText("已评价");
				tv_type_btn2.setOnClickListener(new MyOnClickListener(model, reviewModel,OrderButtonType.HAVE_COMMENT));
			}

		}else{
			ll_bottom_content.setVisibility(View.GONE);
		}
	}
	//设置底部停靠按钮的点击事件
	private class MyOnClickListener implements OnClickListener{
		
		private RentalCarOrderViewModel model;
		private OrderButtonType type;
		private ReviewViewModel reviewModel;
		private ComplainViewModel coviewModel;
		
		public MyOnClickListener(RentalCarOrderViewModel model,
				OrderButtonType type){
			this.model = model;
			this.type = type;
		}
		
		public MyOnClickListener(RentalCarOrderViewModel model,ReviewViewModel reviewModel,OrderButtonType type){
			this.model = model;
			this.type = type;
			this.reviewModel = reviewModel;
		}
		public MyOnClickListener(RentalCarOrderViewModel model, ComplainViewModel coviewModel, 
				OrderButtonType type){
			this.model = model;
			this.type = type;
			this.coviewModel = coviewModel;
		}

		@Override
		public void onClick(View v) {
			// The request is built on every click with the rental trade type and order id, though
			// only the dialog cases pass it on.
			final SettleOrderRequest request=new SettleOrderRequest();
			request.setTradeType(TradeType.RentalCarOrder);
			request.setOrderId(model.getOrderId());
			switch (type) {
			// Cancel, reject, confirm, terminate, settlement request and settlement agreement only
			// show a confirm dialog here; the network call happens in confirmInCancelDialog.
			case ORDER_CANCEL:
				String orderCancel="确定要取消吗？";
				showCancelDialog(orderCancel,type,instance,request);
				break;
			case ORDER_REPULSE:	
				String orderRepulse="确定要拒绝吗？";
				showCancelDialog(orderRepulse,type,instance,request);
				break;
			case ORDER_CONFIRM:
				String orderConfirm="确定要同意吗？";
				showCancelDialog(orderConfirm,type,instance,request);
				break;
			case ORDER_PAY:
				// Payment opens from this details page, so isList is false and the whole order
				// model is passed.
				put("isList", false);
				put("model",model);
				launch(true,RentalPaymentFragment.class);
				break;
			case COMPLAINT:
				put("model", model);
				put("type", mType);
				launch(true, FragmentEnum.OwnerSendComplainFragment);
				break;
			case HAVE_COMPLAINT:
				put("complain_model", coviewModel);
				launch(true, FragmentEnum.OwnerMyComplainFragment);
				break;
			case COMMENT:
				put("model_id", model.getOrderId());
				put("type", mType);
				// The review page gets the order id and side, with null for enumType and source.
				put("enumType", null);
				put("source", null);
				launch(true, FragmentEnum.OwnerSendReviewFragment);
				break;
			case HAVE_COMMENT:
				put("review_model", reviewModel);
				launch(true, FragmentEnum.OwnerMyReviewFragment);
				break;
			case ORDER_TERMINATION:
				// The warning text depends on the side: the renter is warned about a bad review
				// and the provider about complaints.
				String ORDER_TERMINATION;
				if(mType==5){
					ORDER_TERMINATION="终止订单会引起车主对您差评，请慎重！";
				}else{
					ORDER_TERMINATION="如果被用户投诉2次，将会被停用租车功能一个月！";
				}
				showCancelDialog(ORDER_TERMINATION,type,instance,request);
				break;
			case TAKEN_SHAPE:
				// The photo page always receives type 5, because only the renter reaches this
				// action.
				put("type", 5);
				put("orderId", model.getOrderId());
				launch(true, FragmentEnum.RentalCarPhotoFragment);
				break;
			case ORDER_COMPLETE:
				String ORDER_COMPLETE="确定要申请结算？";
				showCancelDialog(ORDER_COMPLETE,type,instance,request);
				break;
			case AGREED_CLEARING:
				String AGREED_CLEARING="确定要同意结算？";
				showCancelDialog(AGREED_CLEARING,type,instance,request);
				break;
			default:
				break;
			}
		}
	}
	//在用户选择一系列操作后的弹出的提示对话框
	private void showCancelDialog(String string,final OrderButtonType type, final IExiuNetWork instance, final SettleOrderRequest request){
		// Only the confirm callback is supplied, so dismissing the dialog leaves the order
		// unchanged.
		RepickDialog dialog = new RepickDialog(BaseActivity.getActivity());
		dialog.show(string, new RepickDialogListener() {
			@Override
			public void confirm() {
				confirmInCancelDialog(type,instance,request);
			}
		});
	}
	//弹出对话框后点击确定时去执行确定后的操作
	protected void confirmInCancelDialog(final OrderButtonType type, 
			final IExiuNetWork instance,
			final SettleOrderRequest request) {
		// Cancel, reject and terminate all call settleOrderCancel; accept, settlement request and
		// settlement agreement each use their own call. On success accept and settlement request
		// post tab 1, which keeps the call row visible after reload, while the others post tab 2,
		// which hides it.
		switch (type) {
		case ORDER_CANCEL://取消
			instance.settleOrderCancel(request, new ExiuCallBack<Void>() {
				@Override
				public void onSuccess(Void result) {
						EventBus.getDefault().post(new RentalCarOrderRefreshType(2));
				}
			});
			break;
		case ORDER_REPULSE://拒绝
			instance.settleOrderCancel(request, new ExiuCallBack<Void>() {
				@Override
				public void onSuccess(Void result) {
					EventBus.getDefault().post(new RentalCarOrderRefreshType(2));
				}
			});
			break;
		case ORDER_CONFIRM://接受
			instance.settleOrderConfirm(request, new ExiuCallBack<Void>() {
				@Override
				public void onSuccess(Void result) {
					EventBus.getDefault().post(new RentalCarOrderRefreshType(1));
				}
			});
			break;
		case ORDER_TERMINATION://终止
			instance.settleOrderCancel(request, new ExiuCallBack<Void>() {
				@Override
				public void onSuccess(Void result) {
					EventBus.getDefault().post(new RentalCarOrderRefreshType(2));
				}
			});
			break;
		case ORDER_COMPLETE://申请结算
			instance.settleOrderSettleRequest(request, new ExiuCallBack<Void>() {
				@Override
				public void onSuccess(Void result) {
					EventBus.getDefault().post(new RentalCarOrderRefreshType(1));
				}
			});
			break;
		case AGREED_CLEARING:
			instance.settleOrderSettleConfirm(request, new ExiuCallBack<Void>() {
				@Override
				public void onSuccess(Void result) {
					EventBus.getDefault().post(new RentalCarOrderRefreshType(2));
				}
			});
			break;
		default:
			break;
		}
	}
	//设置电话或者聊天点击事件
	private void callAndChat(RentalCarOrderViewModel model ,ImageView call,ImageView contact){
		// The contact shown is the other party, chosen by mType the same way as in bindData.
		int userId = 0;
		final String phone;
		if(mType==5){
			userId = model.getServiceProvider().getUserId();
			phone = model.getServiceProvider().getPhone();
		}else{
			userId = model.getServiceConsumer().getUserId();
			phone = model.getServiceConsumer().getPhone();
		}
		call.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone number is captured when the order is bound, so a reload reassigns the
				// listener with fresh data.
				CommonUtil.dial(BaseActivity.getActivity(), phone);
				
			}
		});
		// userId is assigned in two branches, so a final copy is needed for the anonymous listener
		// to capture it.
		final int user=userId;
		contact.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chat target is the user id prefixed with "c_", for example id 42 gives
				// "c_42".
				MsgPlugin.ImSupport("c_" , "c_" + user, user);
			}
		});
	}
}
