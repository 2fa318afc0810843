/*
 * Shows one after-sale (return or refund) request from an AcrOrderDetailViewModel and turns its
 * bottom buttons into server calls. init pairs model keys with view ids, and picks which store
 * name fills the name row by the running terminal app. doAfterViewReady then casts the bound
 * model, fills the image, refund row, process history and picture list, and calls
 * restoreFromModel. Each action either opens an input dialog or calls ExiuNetWorkFactory directly.
 * On success it shows a toast and sends "AFTERSALE_DETAIL_REFRESH" through LocalBroadcastManager.
 * setFragment must be called before the name row or arbitration button is clicked, since both use
 * mFragment.
 */
package com.ixradex.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.AfterSaleBottomBtnLayout;
import com.ixradex.component.ExiuPictureListControl;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.acr.store.StoreMainFragment;
import com.ixradex.fragment.mer.MerAfterSaleDetailFragment2;
import com.ixradex.model.acrorder.AcrOrderDetailViewModel;
import com.ixradex.model.acrorder.AfterServiceBuyerLogistics;
import com.ixradex.model.acrorder.AfterServiceRefuseRequest;
import com.ixradex.model.acrorder.OrderFlowViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumAfterServiceStatus;
import com.ixradex.model.enums.EnumAfterServiceType;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CollectionsHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.dialog.AfterSaleInputLogisticsDialog;
import com.ixradex.util.dialog.AfterSaleInputRefuseReasonDialog;

import java.util.List;

public class MerAfterSaleDetailView2 extends PictureProcessView
{

	/**
	 * Host fragment used to pass arguments with put and to launch other screens; it stays null
	 * until setFragment is called.
	 */
	private MerAfterSaleDetailFragment2 mFragment;
	/**
	 * Set in doAfterViewReady; every action method reads the order id from it, so buttons only
	 * work after the view has been bound.
	 */
	private AcrOrderDetailViewModel mModel;
	/**
	 * Handed to AfterSaleBottomBtnLayout.initView together with the status and type ints; each
	 * callback only forwards to the matching private doClick method below.
	 */
	private AfterSaleBottomBtnLayout.OnClickBtnListener onClickBottomBtnListener = new AfterSaleBottomBtnLayout.OnClickBtnListener()
	{

		@Override
		public void onClickMer1()
		{
			doClickMer1();

		}

		@Override
		public void onClickMer2()
		{
			doClickMer2();

		}

		@Override
		public void onClickAcr2()
		{
			doClickAcr2();

		}

		@Override
		public void onClickAcr4_Left()
		{
			doClickAcr4_Left();

		}

		@Override
		public void onClickAcr4_Right()
		{
			doClickAcr4_Right();

		}

		@Override
		public void onClickAcr5_Left()
		{
			doClickAcr5_Left();

		}

		@Override
		public void onClickAcr5_Right()
		{
			doClickAcr5_Right();

		}
	};

	public void setFragment(MerAfterSaleDetailFragment2 mFragment)
	{
		this.mFragment = mFragment;
	}

	public MerAfterSaleDetailView2(Context context)
	{
		super(context);
		init();
	}

	public MerAfterSaleDetailView2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	/**
	 * Both constructors call this, so the key-to-view-id pairs exist before any model is bound.
	 */
	private void init()
	{
		m_ViewMap.put("orderNo", R.id.aftersale_orderid_ctrl);
		m_ViewMap.put("name", R.id.aftersale_order_name_ctrl);
		m_ViewMap.put("count", R.id.aftersale_order_number_ctrl);
		m_ViewMap.put("unitPrice", R.id.aftersale_order_price_ctrl);
		// On the AcrStore app the name row shows s_storeName, and on the Store app it shows
		// s_acrStoreName; on any other terminal no key maps to aftersale_name_ctrl.
		if(Const.getAPP() == TerminalSource.Android_AcrStore){
			m_ViewMap.put("s_storeName", R.id.aftersale_name_ctrl);
		}else if(Const.getAPP() == TerminalSource.Android_Store){
			m_ViewMap.put("s_acrStoreName", R.id.aftersale_name_ctrl);
		}
		
		
		m_ViewMap.put("s_applyDate", R.id.aftersale_apply_date_ctrl);
		m_ViewMap.put("s_afterServiceType", R.id.aftersale_apply_service_ctrl);
		m_ViewMap.put("s_reason", R.id.aftersale_apply_reason_ctrl);
		m_ViewMap.put("s_amount", R.id.aftersale_refund_amount_ctrl);
		m_ViewMap.put("s_afterServiceStatus", R.id.aftersale_apply_process_ctrl);
		m_ViewMap.put("s_desc", R.id.aftersale_apply_service_content_ctrl);
		// Key for the picture-list control that doAfterViewReady configures as read-only.
		m_ViewMap.put("productPicsForCtrl", R.id.aftersale_pic_ctrl);
	}

	@Override
	protected void doAfterViewReady()
	{
		super.doAfterViewReady();
		// Assumes the bound model is an AcrOrderDetailViewModel; any other type throws
		// ClassCastException here.
		mModel = (AcrOrderDetailViewModel) m_ViewModel;

		List<PicStorage> picStorages = mModel.getProductPic();
		// Only the first product picture goes into the header image, with sp_unupload as the
		// placeholder; an empty list leaves the image as laid out.
		if (!CollectionsHelper.isEmpty(picStorages))
		{
			ImageViewHelper.displayImage((ImageView) findViewById(R.id.aftersale_order_img),
					picStorages.get(0).getPicPath(), Integer.valueOf(R.drawable.sp_unupload));
		}
		// 根据售后服务类型，修改退款金额显示
		LinearLayout refundLayout = (LinearLayout) findViewById(R.id.aftersale_refund_amount_layout);
		String serviceType = mModel.getS_afterServiceType();
		// The refund amount row is shown only for the ReturnsRefunds and Refunds types and hidden
		// for every other type; a null service type would throw here because equals is called on
		// it.
		if (serviceType.equals(EnumAfterServiceType.ReturnsRefunds) || serviceType.equals(EnumAfterServiceType.Refunds))
		{
			refundLayout.setVisibility(View.VISIBLE);
		} else
			refundLayout.setVisibility(View.GONE);
		// 名字
		RelativeLayout mNameLayout = (RelativeLayout) findViewById(R.id.aftersale_name_layout);
		mNameLayout.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// On the AcrStore app this opens StoreMainFragment with the after-service storeId;
				// every other terminal takes the else branch and opens the merchant store detail
				// with acrStoreId.
				if(Const.getAPP() == TerminalSource.Android_AcrStore){
					mFragment.put(StoreMainFragment.StoreId, mModel.getAfterService().getStoreId());
					mFragment.launch(true, StoreMainFragment.class);
				}else{
					mFragment.put("acrStoreId", mModel.getAfterService().getAcrStoreId());
					mFragment.launch(true, BaseFragment.FragmentEnum.MERSTOREDETAIL);
				}
				
			}
		});
		// 底部按钮
		AfterSaleBottomBtnLayout bottomLayout = (AfterSaleBottomBtnLayout) findViewById(R.id.bottom_root);
		// The bottom layout takes the status and type as ints, so both strings are converted
		// first.
		bottomLayout.initView(EnumAfterServiceStatus.convertStr2Int(mModel.getS_afterServiceStatus()),
				EnumAfterServiceType.convertStr2Int(mModel.getS_afterServiceType()), onClickBottomBtnListener);

		// 服务进度展示
		TextView processListTv = (TextView) findViewById(R.id.aftersale_apply_process_list);
		StringBuilder sb = new StringBuilder();
		// Builds one line per process entry as createDate, a space, then remark, each ending in a
		// newline; two entries give "d1 r1\nd2 r2\n". An empty list hides the text view instead.
		List<OrderFlowViewModel> lists = mModel.getAfterService().getProcess();
		if (!CollectionsHelper.isEmpty(lists))
		{
			processListTv.setVisibility(View.VISIBLE);
			for (int i = 0; i < lists.size(); i++)
			{
				sb.append(lists.get(i).getCreateDate() + " " + lists.get(i).getRemark() + "\n");

			}
			processListTv.setText(sb.toString());
		} else
			processListTv.setVisibility(View.GONE);

		ExiuPictureListControl picCtrl = (ExiuPictureListControl) findViewById(R.id.aftersale_pic_ctrl);
		// setEditable(false) makes the picture list display-only; restoreFromModel runs last,
		// after the controls it fills have been set up.
		picCtrl.initView(new ExiuPhotoHandler(), 3);
		picCtrl.setEditable(false);
		restoreFromModel();

	}

	/**
	 * Uses the same acrOrderAfterServiceComplete call as doClickAcr4_Right; only the toast text
	 * differs. Only onSuccess is overridden here, so nothing happens in this view on failure.
	 */
	private void doClickAcr2()
	{
		// 确认已收货并退款
		ExiuNetWorkFactory.getInstance().acrOrderAfterServiceComplete(mModel.getAcrOrderId(), new ExiuCallBack<Void>()
		{

			@Override
			public void onSuccess(Void t)
			{
				ToastUtil.showShort(getContext(),"确认收货并退款成功");
				LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(new Intent("AFTERSALE_DETAIL_REFRESH"));
			}
		});
	}

	/**
	 * Both "not accept" buttons (Acr4 and Acr5 left) share the refuse-reason dialog.
	 */
	private void doClickAcr4_Left()
	{
		// 不接受
		showRefuseReasonDialog();
	}

	private void doClickAcr4_Right()
	{
		// 确认已退款
		ExiuNetWorkFactory.getInstance().acrOrderAfterServiceComplete(mModel.getAcrOrderId(), new ExiuCallBack<Void>()
		{

			@Override
			public void onSuccess(Void t)
			{
				ToastUtil.showShort(getContext(),"确认退款成功");
				LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(new Intent("AFTERSALE_DETAIL_REFRESH"));
			}
		});
	}
	
	private void doClickAcr5_Left()
	{
		// 不接受
		showRefuseReasonDialog();
	}

	/**
	 * Accepting calls acrOrderAfterServiceConfirm, not the complete call that the other right-hand
	 * buttons use.
	 */
	private void doClickAcr5_Right()
	{
		// 确认受理
		ExiuNetWorkFactory.getInstance().acrOrderAfterServiceConfirm(mModel.getAcrOrderId(), new ExiuCallBack<Void>()
		{

			@Override
			public void onSuccess(Void t)
			{
				ToastUtil.showShort(getContext(),"确认受理成功");
				LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(new Intent("AFTERSALE_DETAIL_REFRESH"));
			}
		});
	}

	private void doClickMer1()
	{
		// 客户已发货
		showBuyerLogisticsDialog();
	}

	/**
	 * Opens the complaint screen with the order id and the acr store user id as arguments.
	 */
	private void doClickMer2()
	{
		// 发起仲裁
		mFragment.put("orderId", mModel.getAcrOrderId());
		mFragment.put("userId", mModel.getS_acrStoreUserId());
		mFragment.launch(true,BaseFragment.FragmentEnum.OrderSendComplainFragment);
	}

	/**
	 * An empty reason is reported through onInputEmpty with a toast; confirm forwards the entered
	 * text to requestRefuse.
	 */
	private void showRefuseReasonDialog()
	{
		AfterSaleInputRefuseReasonDialog dialog = new AfterSaleInputRefuseReasonDialog(BaseActivity.getActivity());
		dialog.show(new AfterSaleInputRefuseReasonDialog.InputRefuseReasonDialogListener()
		{

			@Override
			public void onInputEmpty()
			{
				ToastUtil.showShort(BaseActivity.getActivity(), "请输入拒绝的原因");
			}

			@Override
			public void confirm(String content)
			{
				requestRefuse(content);

			}
		});
	}

	/**
	 * Builds the refuse request from the bound order id and the entered reason, then broadcasts a
	 * refresh on success.
	 */
	private void requestRefuse(String content)
	{
		AfterServiceRefuseRequest model = new AfterServiceRefuseRequest();
		model.setAcrOrderId(mModel.getAcrOrderId());
		model.setReason(content);

		ExiuNetWorkFactory.getInstance().acrOrderAfterServiceRefuse(model, new ExiuCallBack<Void>()
		{

			@Override
			public void onSuccess(Void t)
			{
				ToastUtil.showShort(getContext(),"拒绝受理成功");
				LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(new Intent("AFTERSALE_DETAIL_REFRESH"));
			}
		});
	}

	/**
	 * The dialog reports a missing logistics number and a missing company through separate
	 * callbacks; confirm hands over the company as info and the number as no.
	 */
	private void showBuyerLogisticsDialog()
	{
		AfterSaleInputLogisticsDialog dialog = new AfterSaleInputLogisticsDialog(BaseActivity.getActivity());
		dialog.show(new AfterSaleInputLogisticsDialog.InputLogisticsListener()
		{

			@Override
			public void onNoEmpty()
			{
				ToastUtil.showShort(getContext(),"物流单号不能为空");

			}

			@Override
			public void onInfoEmpty()
			{
				ToastUtil.showShort(getContext(),"物流公司不能为空");
			}

			@Override
			public void confirm(String info, String no)
			{
				requestBuyerLogistics(info, no);

			}
		});
	}

	/**
	 * Argument order matters: info becomes the logistics company name and no becomes the logistics
	 * order number.
	 */
	private void requestBuyerLogistics(String info, String no)
	{
		AfterServiceBuyerLogistics model = new AfterServiceBuyerLogistics();
		model.setAcrOrderId(mModel.getAcrOrderId());
		model.setLogisticsCompanyName(info);
		model.setLogisticsOrderNo(no);

		ExiuNetWorkFactory.getInstance().acrOrderAfterServiceBuyerLogistics(model, new ExiuCallBack<Void>()
		{

			@Override
			public void onSuccess(Void t)
			{
				ToastUtil.showShort(getContext(),"提交物流信息成功");
				LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(new Intent("AFTERSALE_DETAIL_REFRESH"));
			}
		});
	}
}
