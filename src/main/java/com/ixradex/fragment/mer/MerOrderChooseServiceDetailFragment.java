/*
 * Lets the store file an after-service request for one order: return with refund, refund only,
 * exchange or repair. onCreate reads the type code (1 to 4) and the order model that the choosing
 * fragment stored with put. onCreateView then sets the header title, the refund row and the
 * picture and reason controls. For types 1 and 2 it also starts an async fetch of the refundable
 * amount into mRefundAmount. Submitting builds an AcrOrderAfterServiceViewModel and uploads the
 * pictures first. Only a non-null upload result leads to the after-service call, and its success
 * pops back to MerMainFragment and sends a local refresh broadcast.
 */
package com.ixradex.fragment.mer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.activity.MerMainActivity;
import com.ixradex.component.ExiuPictureListControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.ExpandableListViewCtrl;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrOrderDetailViewModel;
import com.ixradex.model.acrorderrefund.AcrOrderAfterServiceViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumAfterServiceStatus;
import com.ixradex.model.enums.EnumAfterServiceType;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ImageViewHelper;

import java.util.ArrayList;
import java.util.List;

public class MerOrderChooseServiceDetailFragment extends BaseFragment {

	private static final String TAG = MerOrderChooseServiceDetailFragment.class
			.getSimpleName();

	/**
	 * Held so toasts inside network callbacks have a context; the cast in onCreate requires the
	 * host to be a MerMainActivity.
	 */
	private MerMainActivity mActivity;

	/**
	 * Service type code: 1 return and refund, 2 refund only, 3 exchange, 4 repair; it drives the
	 * title, the layout, the reason control and the request type.
	 */
	private int mType;
	private AcrOrderDetailViewModel mModel;

	private TextView mRefundTv;
	private EditText mDescEdt;
	private ExpandableListViewCtrl ctrl;
	private ExiuPictureListControl mPicCtrl;
	private List<String> mPicTypes;

	/**
	 * Stays null until the refund-amount callback succeeds, so for types 1 and 2 it also marks
	 * whether submitting is allowed yet.
	 */
	private Double mRefundAmount;

	public MerOrderChooseServiceDetailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (MerMainActivity) getActivity();
		// The launching fragment must have stored an Integer under "type"; a missing value fails
		// on unboxing here.
		mType = (Integer) get("type");
		mModel = (AcrOrderDetailViewModel) get("model");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_mer_choose_service_detail, container, false);
		initTop(view);
		displayUI(view);
		initView(view);
		return view;
	}

	private void initTop(View view) {
		final ExiuViewHeader1 topbar = (ExiuViewHeader1) view
				.findViewById(R.id.mer_fragment_topbar);
		String topBarTitle = "";
		switch (mType) {
		case 1:
			topBarTitle = "退货退款";
			break;
		case 2:
			topBarTitle = "仅退款";
			break;
		case 3:
			topBarTitle = "换货";
			break;
		case 4:
			topBarTitle = "维修";
			break;
		default:
			break;
		}
		// An unknown type leaves the title as the empty string set above.
		topbar.initView(topBarTitle, 0, onClickListener);
		topbar.setBgColor(getResources().getColor(R.color._5fbe2c));
	}

	private void displayUI(View view) {
		TextView mNameTitleTv = (TextView) view
				.findViewById(R.id.mer_cs_detail_acquire_tv);
		LinearLayout mRefundLayout = (LinearLayout) view
				.findViewById(R.id.mer_cs_detail_refund_layout);

		if (mType == 1) { // 退货退款
			mNameTitleTv.setText("退货退款");

		} else if (mType == 2) { // 仅退款
			mNameTitleTv.setText("仅退款");

		} else if (mType == 3) { // 换货
			mNameTitleTv.setText("换货");
			// Exchange and repair carry no money, so the refund row is removed from the layout.
			mRefundLayout.setVisibility(View.GONE);

		} else if (mType == 4) { // 维修
			mNameTitleTv.setText("维修");
			mRefundLayout.setVisibility(View.GONE);
		}
	}

	private void initView(View view) {

		mRefundTv = (TextView) view.findViewById(R.id.mer_cs_detail_refund_tv);
		mDescEdt = (EditText) view.findViewById(R.id.mer_cs_detail_desc_tv);
		ctrl = (ExpandableListViewCtrl) view
				.findViewById(R.id.mer_cs_detail_status_ctrl);
		mPicCtrl = (ExiuPictureListControl) view
				.findViewById(R.id.mer_cs_detail_update_pic);
		// The picture control must be set up here because submit reads its input values to build
		// the proof list.
		mPicCtrl.initView(new ExiuPhotoHandler(), 3);
		// The reason control is built for the current type, and submit later reads its selected
		// reason back through getStatusString.
		ctrl.initView(mType);

		Button mSubmitBtn = (Button) view
				.findViewById(R.id.mer_cs_detail_submit_btn);
		mSubmitBtn.setOnClickListener(onClickListener);

		if (mType == 1 || mType == 2) {
			// Only the refund types need an amount; types 3 and 4 never fetch one, and submit
			// never checks it for them.
			requestRefundAmount();
		}
	}

	// 获取可退款金额
	private void requestRefundAmount() {
		ExiuNetWorkFactory.getInstance().acrOrderGetAfterServiceRefundAmount(
				mModel.getAcrOrderId(), new ExiuCallBack<Double>() {
					@Override
					public void onSuccess(Double result) {
						mRefundAmount = result;
						// Shows the raw Double after the yuan sign, e.g. a result of 12.5 appears
						// as "￥12.5".
						mRefundTv.setText("￥" + result);
					}
				});
	}

	private void requestAcrOrderRefund() {
		final AcrOrderAfterServiceViewModel request = new AcrOrderAfterServiceViewModel();
		request.setAcrOrderId(mModel.getAcrOrderId());
		request.setStoreId(Const.getSTORE().getStoreId());
		request.setStoreName(Const.getSTORE().getName());
		// For refund types, submitting before the amount has arrived (or after a failed fetch)
		// shows a toast and sends nothing.
		if (mType == 1 || mType == 2) {
			if (mRefundAmount == null) {
				ToastUtil.showShort(BaseActivity.getActivity(), "退款金额有误");
				return;
			}
			request.setAmount(mRefundAmount);
		}
		switch (mType) {
		case 1:
			request.setAfterServiceType(EnumAfterServiceType.ReturnsRefunds);
			break;
		case 2:
			request.setAfterServiceType(EnumAfterServiceType.Refunds);
			break;
		case 3:
			request.setAfterServiceType(EnumAfterServiceType.Exchange);
			break;
		case 4:
			request.setAfterServiceType(EnumAfterServiceType.Maintenance);
			break;
		default:
			break;
		}
		// Every new request starts in the Apply status whatever its type.
		request.setAfterServiceStatus(EnumAfterServiceStatus.Apply);
		request.setReason(ctrl.getStatusString());
		request.setDesc(mDescEdt.getText().toString().trim());

		// Chains the two calls: the upload result becomes the proof list, then the after-service
		// request is sent; a null upload result ends the chain silently.
		ExiuCallBack exiuCallBack = new ExiuCallBack() {
			@Override
			public void onSuccess(Object result) {
				if (result != null) {
					request.setProofs((List) result);
					ToastUtil.showShort(mActivity, "上传图片成功");
					ExiuNetWorkFactory.getInstance().acrOrderAddAfterService(
							request, new ExiuCallBack() {
								@Override
								public void onSuccess(Object result) {
									if (result == null) {
										ToastUtil.showShort(mActivity,
												"申请售后失败");
									} else {
										ToastUtil.showShort(mActivity,
												"申请售后成功");
										// Pops back to MerMainFragment, then broadcasts the
										// refresh action so listeners for it can reload the order.
										popStack(MerMainFragment.class.getName());
										Intent intent = new Intent(
												"MER_ORDER_DETAIL_CENTER_FINISH_REFRESH");
										LocalBroadcastManager.getInstance(
												getActivity())
												.sendBroadcast(intent);
									}
								}
							});
				}
			}
		};

		// At least one picture is required; with none the request is never sent and only the
		// reminder toast shows.
		if (mPicCtrl.getInputValue() != null
				&& mPicCtrl.getInputValue().size() > 0) {
			List<PicStorage> picStorages = new ArrayList<PicStorage>();
			List<ExiuBitmap> inputValue = mPicCtrl.getInputValue();
			for (int i = 0; i < inputValue.size(); i++) {
				// Each picked item must actually be a PicStorage, since it is cast and tagged with
				// the after-sales upload type before upload.
				PicStorage picStorage = (PicStorage) inputValue.get(i);
				picStorage.setType(EnumUploadPicType.AfterSalesService);
				picStorages.add(picStorage);
			}
			ImageViewHelper.uploadPicStorages(picStorages, exiuCallBack);
		} else {
			ToastUtil.showShort(mActivity, "亲，您还没上传图片");
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			} else if (id == R.id.mer_cs_detail_submit_btn) {
				requestAcrOrderRefund();
			}
		}
	};

}
