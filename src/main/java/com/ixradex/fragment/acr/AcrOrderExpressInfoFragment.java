/*
 * Shows an order's logistics details read-only, choosing the express or self-pickup layout from
 * the model's delivery type. Editing express data is handed off: the express modify link puts the
 * model and isFromExpressInfo=true, then launches AcrOrderDeliveryFragment. Self-pickup data is
 * edited in place: its modify link reveals a cancel/save bar and unlocks contact, phone and
 * address. Save sends an update with those fields, broadcasts ACR_ORDER_REFRESH_DETAIL and pops
 * once. The visibility of that bottom bar doubles as the editing flag.
 */
package com.ixradex.fragment.acr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuStringControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrOrderViewModel;
import com.ixradex.model.acrorder.DeliverRequest;
import com.ixradex.model.enums.EnumDeliveryType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CommonUtil;
import com.ixradex.view.AcrOrderExpressPageView;

public class AcrOrderExpressInfoFragment extends BaseFragment {

	private static final String TAG = AcrOrderExpressInfoFragment.class
			.getSimpleName();

	private TextView mModifyExTv, mModifyMeTv;
	private LinearLayout mExpressLayout, mMeLayout, mMeBottomLayout;
	private AcrOrderExpressPageView page;
	private ExiuStringControl mContact, mPhone, mAddress;
	private AcrOrderViewModel mModel;
	private String mDeliveryType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mModel = (AcrOrderViewModel) get("model");
		// The delivery type is read once here and stored, and displayUI uses this stored value.
		mDeliveryType = mModel.getDeliveryType();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.exiu_fragment_order_express_info,
				container, false);
		initTop(view);
		initView(view);

		// Runs after initView so both layouts are already assigned.
		displayUI(mDeliveryType);
		return view;
	}

	private void displayUI(String deliveryType) {
		if (deliveryType.equals(EnumDeliveryType.Express)) {
			mExpressLayout.setVisibility(View.VISIBLE);
			mMeLayout.setVisibility(View.GONE);
		} else if (deliveryType.equals(EnumDeliveryType.Self)) {
			mMeLayout.setVisibility(View.VISIBLE);
			mExpressLayout.setVisibility(View.GONE);
		}
	}

	private void initTop(View view) {
		ExiuViewHeader1 topbar = (ExiuViewHeader1) view
				.findViewById(R.id.topbar);
		topbar.initView("查看物流", 0, onClickListener);
	}

	private void initView(View view) {
		page = (AcrOrderExpressPageView) view
				.findViewById(R.id.order_express_page_view);
		page.initView(mModel, R.layout.acr_order_express_page);

		mExpressLayout = (LinearLayout) view
				.findViewById(R.id.order_express_info_by_express);
		mMeLayout = (LinearLayout) view
				.findViewById(R.id.order_express_info_by_me);
		mMeBottomLayout = (LinearLayout) view
				.findViewById(R.id.order_express_info_bottom);
		// The screen starts in view mode: the bar is hidden here and the three fields are locked
		// below.
		mMeBottomLayout.setVisibility(View.GONE);

		Button mCancelBtn = (Button) view.findViewById(R.id.order_pick_cancel_btn);
		Button mSaveBtn = (Button) view.findViewById(R.id.order_pick_save_btn);
		mCancelBtn.setOnClickListener(onClickListener);
		mSaveBtn.setOnClickListener(onClickListener);

		mModifyExTv = (TextView) view.findViewById(R.id.order_express_modify_ex);
		mModifyMeTv = (TextView) view.findViewById(R.id.order_express_modify_me);
		mModifyExTv.setOnClickListener(onClickListener);
		mModifyMeTv.setOnClickListener(onClickListener);

		mContact = (ExiuStringControl) view
				.findViewById(R.id.order_express_contact_tv);
		mPhone = (ExiuStringControl) view.findViewById(R.id.order_pick_phone);
		mAddress = (ExiuStringControl) view.findViewById(R.id.order_pick_address);

		mContact.setEditable(false);
		mPhone.setEditable(false);
		mAddress.setEditable(false);
	}

	/**
	 * isShown is true only when the bar and every ancestor are visible, so it also reports false
	 * while this screen's view is not shown.
	 */
	private boolean isEditngMe() {
		return mMeBottomLayout.isShown();
	}

	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
				CommonUtil.hideImm(BaseActivity.getActivity(), page);
			} else if (id == R.id.order_express_modify_ex) {
				// The flag makes the delivery screen send an update instead of a new shipment, and
				// changes its button label.
				put("model", mModel);
				put("isFromExpressInfo", true);
				launch(true, FragmentEnum.AcrOrderDeliveryFragment);
			} else if (id == R.id.order_express_modify_me) {
				// Guarded so a repeated tap while already editing does nothing. setEditMe also
				// hides this link.
				if (!isEditngMe()) {
					setEditMe();
				}
			} else if (id == R.id.order_pick_cancel_btn) {
				// Cancel hides the bar and locks the fields without calling saveModel or sending
				// anything.
				setUnEditMe();
			} else if (id == R.id.order_pick_save_btn) {
				requestUpdateDeliverInfo();
			}
		}
	};

	private void requestUpdateDeliverInfo() {

		// Copies the page view's state into the model before the request is built from it.
		page.saveModel();

		DeliverRequest request = new DeliverRequest();
		request.setAcrOrderNo(mModel.getAcrOrderNo());
		// Only self-pickup fields are sent here; express data is updated through the delivery
		// screen.
		request.setContact(mModel.getContact());
		request.setPhone(mModel.getPhone());
		request.setAddress(mModel.getAddress());

		ExiuNetWorkFactory.getInstance().updateAcrOrderDeliverInfo(request,
				new ExiuCallBack() {
					@Override
					public void onSuccess(Object result) {
						ToastUtil.showShort(BaseActivity.getActivity(),
								"修改自取物流信息成功");
						Intent intent = new Intent(
								"ACR_ORDER_REFRESH_DETAIL");
						LocalBroadcastManager.getInstance(
								AcrOrderExpressInfoFragment.this.getActivity())
								.sendBroadcast(intent);

						// One pop here, compared with the two in the delivery screen's success
						// paths.
						popStack();
					}
				});
	}

	/**
	 * setEditMe and setUnEditMe are exact inverses. The bar, the editability of the three controls
	 * and the modify link's visibility all flip together.
	 */
	private void setEditMe() {
		mMeBottomLayout.setVisibility(View.VISIBLE);
		mContact.setEditable(true);
		mPhone.setEditable(true);
		mAddress.setEditable(true);

		mModifyMeTv.setVisibility(View.GONE);
	}

	private void setUnEditMe() {
		mMeBottomLayout.setVisibility(View.GONE);
		mContact.setEditable(false);
		mPhone.setEditable(false);
		mAddress.setEditable(false);

		mModifyMeTv.setVisibility(View.VISIBLE);
	}

}
