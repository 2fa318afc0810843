/*
 * Lets a user write a complaint about an order and send it through ExiuNetWorkFactory.addComplain.
 * onCreate reads the integer "type" and the "model" argument: types 5 and 6 cast the model to
 * RentalCarOrderViewModel, and every other type casts it to BaseOrderViewModel. The confirm button
 * checks the trimmed text and builds a ComplainViewModel whose order id and EnumComplainType
 * depend on that type. On success the fragment pops itself and tells the order screens to refresh,
 * by a local broadcast and, for the rental types, also by an EventBus event.
 */
package com.ixradex.fragment.owner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.rent.RentalCarOrderRefreshType;
import com.ixradex.model.base.BaseOrderViewModel;
import com.ixradex.model.base.ComplainViewModel;
import com.ixradex.model.enums.EnumComplainType;
import com.ixradex.model.rentalcar.RentalCarOrderViewModel;
import com.ixradex.net.ExiuNetWorkFactory;

import de.greenrobot.event.EventBus;

public class OwnerSendComplainFragment extends BaseFragment {

    private EditText mEditText;
    private BaseOrderViewModel mModel;
    private RentalCarOrderViewModel rentalModel;
    /**
     * Complaint kind. The switch in requestAddComplain handles 1 to 6, and the value decides which
     * model field is read and which enum type is sent.
     */
    private int mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast result is unboxed into an int, so the "type" argument must be present and must
        // be an Integer.
        mType = (Integer) get("type");
        switch (mType) {
            case 5:
                // For the rental types only rentalModel is set and mModel stays null, which
                // matches requestAddComplain reading rentalModel only in cases 5 and 6.
                rentalModel = (RentalCarOrderViewModel) get("model");
                break;
            case 6:
                rentalModel = (RentalCarOrderViewModel) get("model");
                break;
            default:
                // Types 1 to 4 and any other value read the model as a BaseOrderViewModel, which
                // cases 1 to 4 later use for the order id.
                mModel = (BaseOrderViewModel) get("model");
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner_send_complain, container, false);
        initTop(view);
        initView(view);
        return view;
    }

    private void initTop(View view) {
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
        // The header shares onClickListener with the confirm button, and its back button is
        // recognised by ExiuViewHeader1.BACK_ID.
        mTop.initView("我要投诉", 0, onClickListener);
        mTop.setBgColor(getResources().getColor(R.color._f4712d));
    }

    private void initView(View view) {
        view.findViewById(R.id.owner_send_complain_confirm_btn).setOnClickListener(onClickListener);
        mEditText = (EditText) view.findViewById(R.id.owner_send_complain_edt);
    }

    /**
     * One listener serves both the header back button and the confirm button, choosing its action
     * by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ExiuViewHeader1.BACK_ID) {
                popStack();
            } else if (id == R.id.owner_send_complain_confirm_btn) {
                // 验证数据
                requestAddComplain();
            }
        }

    };

    /**
     * 添加投诉
     */
    private void requestAddComplain() {
        // Trimming first means input made only of whitespace counts as empty, so the prompt toast
        // is shown and no request is made.
        String content = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(BaseActivity.getActivity(), "请输入投诉内容");
        } else {
            ComplainViewModel model = new ComplainViewModel();
            // The complaining user comes from Const.getUSER(), so a user must be set before a
            // complaint can be sent.
            model.setComplainUserId(Const.getUSER().getUserId());
            model.setComplainContent(content);
            // 设置订单id
            switch (mType) {
                // Cases 1 to 4 take the order id from mModel and set only the type; no receiver
                // user id is set for them.
                case 1:
                    model.setOrderId(mModel.getOrderId());
                    model.setType(EnumComplainType.DesignatedDrivingServiceProviderOrderReceived);
                    break;

                case 2:
                    model.setOrderId(mModel.getOrderId());
                    model.setType(EnumComplainType.DesignatedDrivingConsumerOrderReceived);
                    break;
                case 3:
                    model.setOrderId(mModel.getOrderId());
                    model.setType(EnumComplainType.CarpoolServiceProviderOrderReceived);
                    break;
                case 4:
                    model.setOrderId(mModel.getOrderId());
                    model.setType(EnumComplainType.CarpoolConsumerOrderReceived);
                    break;
                case 5:
                    // The rental cases also name the user being complained about. Case 5 targets
                    // the order's service provider and case 6 the service consumer.
                    model.setOrderId(rentalModel.getOrderId());
                    model.setReceiverComplaintUserId(rentalModel.getServiceProvider().getUserId());
                    model.setType(EnumComplainType.RentalCarServiceProviderOrderReceived);// 租车服务商收到投诉
                    break;
                case 6:
                    model.setOrderId(rentalModel.getOrderId());
                    model.setReceiverComplaintUserId(rentalModel.getServiceConsumer().getUserId());
                    model.setType(EnumComplainType.RentalCarConsumerOrderReceived);// 租车用户收到投诉

                    break;

            }
            // Only onSuccess is overridden here, so the refresh steps run only after the server
            // accepts the complaint.
            ExiuNetWorkFactory.getInstance().addComplain(model, new ExiuCallBack() {

                @Override
                public void onSuccess(Object result) {
                    ToastUtil.showShort(BaseActivity.getActivity(), "发送投诉成功");
                    // The fragment is popped before the refresh notices are sent. They are sent
                    // through a local broadcast and EventBus, so they reach their listeners
                    // without this fragment staying on screen.
                    popStack();
                    // 刷新订单中心
                    Intent intent = new Intent("OWNER_ORDER_CENTER_FINISH_REFRESH");
                    LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(intent);
                    // 刷新租车订单列表
                    if (5 == mType || 6 == mType) {
                        // Posted only for types 5 and 6, so rental order lists refresh as well as
                        // the general order center.
                        EventBus.getDefault().post(new RentalCarOrderRefreshType(2));
                    }
                }
            });
        }
    }

}
