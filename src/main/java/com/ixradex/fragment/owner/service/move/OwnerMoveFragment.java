/*
 * Takes a plate number and an optional note, checks the plate locally, then looks up the car
 * registered under that plate and opens OwnerMoveFeedbackFragment with the result. While the view
 * is built, getMyCarNumber fetches the signed-in user's own plate into mMyCarNumber without
 * blocking. Once that reply has arrived, requestIsEnterd refuses that plate; a tap before the
 * reply skips the check. The header's right button opens a popup that either opens the user's car
 * info or pops this fragment and sends an "OWNER_MOVE_MSG" local broadcast.
 */
package com.ixradex.fragment.owner.service.move;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.ExpandableListViewCtrl2;
import com.ixradex.component.SelectCarPlateCtrl;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.UserCarViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.ScreenUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OwnerMoveFragment extends BaseFragment {

    private SelectCarPlateCtrl mCarPlateCtrl;
    private ExpandableListViewCtrl2 mOwnerMsgCtrl;

    private String mMyCarNumber;//当前用户爱车车牌号，用于无法录入本人的爱车车牌号

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner_move,
                container, false);
        initTop(view);
        initView(view);
        return view;
    }

    private void initTop(View view) {
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
        mTop.initView("私密挪车", "更多", 1, onClickListener, null);
        mTop.setBgColor(getResources().getColor(R.color._f4712d));
    }

    private void initView(View view) {
        mCarPlateCtrl = (SelectCarPlateCtrl) view.findViewById(R.id.move_car_plate);
        mCarPlateCtrl.initView("");
        mOwnerMsgCtrl = (ExpandableListViewCtrl2) view.findViewById(R.id.move_owner_msg_ctrl);

        view.findViewById(R.id.move_btn).setOnClickListener(onClickListener);

        // Started while the view is built so the own plate is usually loaded before the user
        // submits.
        getMyCarNumber();
    }

    private void showMorePopup() {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_owner_s_move_more,
                null);
        // A new popup and new listeners are made on each tap, and the listeners capture popWind so
        // they can close it before navigating.
        final PopupWindow popWind = new PopupWindow(popView, FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        popView.findViewById(R.id.move_pop_my_msg).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popWind != null && popWind.isShowing()) {
                    popWind.dismiss();
                }

                // Sets "source" and puts null for "FromIllegal" before launching the car-info
                // fragment.
                put("source", "Move_To_MyCarInfo");
                put("FromIllegal", null);
                launch(true, FragmentEnum.OwnerUserCarInfoFragment);
            }
        });

        popView.findViewById(R.id.move_pop_owner_msg).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popWind != null && popWind.isShowing()) {
                    popWind.dismiss();
                }

                // This fragment is popped first, and then the action is broadcast locally to any
                // receiver registered for "OWNER_MOVE_MSG".
                popStack();
                Intent intent = new Intent("OWNER_MOVE_MSG");
                LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(intent);
            }
        });

        // On older Android versions a PopupWindow without a background does not dismiss on an
        // outside touch or the back key. An empty drawable is therefore set together with
        // focusable and outside-touchable.
        popWind.setBackgroundDrawable(new BitmapDrawable());
        popWind.setFocusable(true);
        popWind.setOutsideTouchable(true);
        // The popup is anchored to the window's top-right corner and shifted 60 dp down.
        popWind.showAtLocation(getView(), Gravity.RIGHT | Gravity.TOP, 0,
                ScreenUtil.dp2px(BaseActivity.getActivity(), 60));
    }

    /**
     * The header buttons and the submit button all share this one listener, which dispatches on
     * view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ExiuViewHeader1.BACK_ID) {
                popStack();
            } else if (id == ExiuViewHeader1.RIGHT_BTN_ID) {
                showMorePopup();
            } else if (id == R.id.move_btn) {
                requestIsEnterd();
            }
        }
    };

    //验证车牌号
    private boolean doValidate(String carNumber) {
        // Accepts exactly seven characters: one CJK ideograph, one uppercase Latin letter, then
        // five from A-Z, 0-9 or underscore. Lowercase letters, spaces or an eighth character fail,
        // and the pattern is compiled again on every call.
        String reg = "^[\\u4e00-\\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}$";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(carNumber);
        return matcher.matches();
    }

    private void requestIsEnterd() {
        String carNumber = mCarPlateCtrl.getInputValue();
        // The checks run in order (empty, format, own plate), and each failure shows a toast and
        // returns before any network call.
        if (TextUtils.isEmpty(carNumber)) {
            ToastUtil.showShort(BaseActivity.getActivity(), "请输入车牌号");
            return;
        } else if (!doValidate(carNumber)) {
            ToastUtil.showShort(BaseActivity.getActivity(), "车牌号格式有误");
            return;
        } else {
            // This check is skipped while mMyCarNumber is null or empty, for example before
            // getMyCarNumber's reply or when no car came back.
            if (!TextUtils.isEmpty(mMyCarNumber) && carNumber.equals(mMyCarNumber)) {
                ToastUtil.showShort(BaseActivity.getActivity(), "不能输入本人的车牌号");
                return;
            }
        }

        ExiuNetWorkFactory.getInstance().userCarGetUserCarByCarNumber(carNumber,
                new ExiuCallBack<UserCarViewModel>() {
                    @Override
                    public void onSuccess(UserCarViewModel result) {
                        CommonUtil.hideImm(BaseActivity.getActivity(), getView());

                        // An empty note falls back to a default message, so the feedback screen
                        // always gets text.
                        String msgString = mOwnerMsgCtrl.getStatusString();
                        if (TextUtils.isEmpty(msgString)) {
                            msgString = "亲，您的爱车占用了我的车位！";
                        }

                        // Both branches put all three keys, so the feedback fragment never reads a
                        // flag or model left from an earlier lookup. A null result leads it to
                        // show the not-entered view.
                        if (result == null) {//未录入
                            put("isEnter", false);
                            put("message", msgString);
                            put("model", null);
                            launch(true, FragmentEnum.OwnerMoveFeedbackFragment);
                        } else {//已经录入
                            put("isEnter", true);
                            put("model", result);
                            put("message", msgString);
                            launch(true, FragmentEnum.OwnerMoveFeedbackFragment);
                        }
                    }
                });
    }

    //获取当前用户爱车车牌号
    private void getMyCarNumber() {
        // A signed-in user from Const.getUSER() is required, and the untyped callback means the
        // result is cast by hand.
        ExiuNetWorkFactory.getInstance().getUserCar(Const.getUSER().getUserId(),
                new ExiuCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        // A null reply leaves mMyCarNumber unset, which turns off the own-plate
                        // check.
                        if (result != null) {
                            UserCarViewModel model = (UserCarViewModel) result;
                            mMyCarNumber = model.getCarNumber();
                        }
                    }
                });
    }
}
