/*
 * Shows one customer's details from a UserViewModel stored under USER_VIEW_MODEL before launch:
 * avatar, nickname, car picture, car model name, a masked VIN and a masked plate number. A chat
 * icon opens a message session with that user. Private helpers mask strings by keeping fixed
 * prefixes or suffixes and inserting asterisks.
 */
package com.ixradex.fragment.mer.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.UserViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.ImageViewHelper;

import java.util.List;

/**
 * @Description 车主详情
 */
public class CouponOwnerDetailFragment extends BaseFragment implements ICouponConst {

    /**
     * Callers must put the model under this key before launching. A missing model makes
     * onCreateView throw NullPointerException at the first field access.
     */
    public final static String USER_VIEW_MODEL = genkey(CouponOwnerDetailFragment.class, "user_view_model");
    private UserViewModel mModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mModel = (UserViewModel) get(USER_VIEW_MODEL);

        View view = inflater.inflate(R.layout.coupon_owner_detail, container, false);
        ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.coupon_header);
        header.initView("客户详情", 0, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (v.getId() == ExiuViewHeader1.BACK_ID) {
                    popStack();
                }
            }
        }, BaseActivity.getMainColor());
        CircleImageView head = (CircleImageView) view.findViewById(R.id.coupon_owner_icon);
        ImageView chat = (ImageView) view.findViewById(R.id.coupon_owner_img_chat);
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the session prefix and the target id use "c_", with the target made from
                // the prefix plus the user id.
                MsgPlugin.ImSupport("c_", "c_" + mModel.getUserId(), mModel.getUserId());
            }
        });
        TextView name = (TextView) view.findViewById(R.id.coupon_owner_tv_name);
        ImageView car = (ImageView) view.findViewById(R.id.coupon_owner_img_car);
        TextView model = (TextView) view.findViewById(R.id.coupon_owner_tv_model);
        TextView frame = (TextView) view.findViewById(R.id.coupon_owner_tv_frame);
        TextView license = (TextView) view.findViewById(R.id.coupon_owner_tv_license);

        // Only the first picture of each list is shown.
        downloadPics(mModel.getHeadPortrait(), head);
        name.setText(mModel.getNickName());
        downloadPics(mModel.getCarPics(), car);
        model.setText(mModel.getCarCodeName());
        frame.setText(hideVin(mModel.getVIN()));
        license.setText(hideCarNumber(mModel.getCarNumber()));

        return view;
    }

    private void downloadPics(List<PicStorage> list, ImageView img) {
        ImageViewHelper.displayImage(img, ImageViewHelper.getFirstUrlFromPicStorages(list), null);
    }

    private String hideUserName(String userName) {
        // Strings of length 7 or less are returned unchanged. Longer ones keep characters 0–2 and
        // from index 7 on, with "****" in place of 3–6; for example "13812345678" → "138****5678".
        if (TextUtils.isEmpty(userName) || userName.length() <= 7) {
            return userName;
        } else {
            String start = userName.substring(0,3);
            String end = userName.substring(7, userName.length());
            userName = start + "****" + end;
            return userName;
        }
    }

    private String hideVin(String vin) {
        // Keeps the first and last three characters around "****". For lengths 4–6 the parts
        // overlap, e.g. "ABCDE" → "ABC" + "****" + "CDE". Null, empty or up to 3 characters are
        // returned as is.
        if (TextUtils.isEmpty(vin) || vin.length() <= 3) {
            return vin;
        } else {
            String start = vin.substring(0,3);
            String end = vin.substring(vin.length() - 3, vin.length());
            vin = start + "****" + end;
            return vin;
        }
    }

    private String hideCarNumber(String carNumber) {
        // Keeps the first four characters and appends "***"; for example "ABCDEFG" → "ABCD***".
        // Values of 4 characters or fewer pass through unchanged.
        if (TextUtils.isEmpty(carNumber) || carNumber.length() <= 4) {
            return carNumber;
        } else {
            String start = carNumber.substring(0,4);
            carNumber = start + "***";
            return carNumber;
        }
    }
}
