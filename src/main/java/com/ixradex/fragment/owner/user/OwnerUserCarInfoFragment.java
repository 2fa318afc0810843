/*
 * Shows the current user's car information. onCreate reads optional flags passed by the opening
 * screen, and these are handed to an OwnerUserCarInfoView before it is built. The user's car is
 * then fetched and given to that view. The view is first built with a null model, so it shows its
 * initial state until the request returns.
 */
package com.ixradex.fragment.owner.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.UserCarViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.view.OwnerUserCarInfoView;

public class OwnerUserCarInfoFragment extends BaseFragment {

    private OwnerUserCarInfoView pageView;
    private boolean isFromIllegal;
    private String source;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ExiuViewHeader1.BACK_ID) {
                popStack();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are optional: a missing FromIllegal leaves the flag false, and a missing
        // source leaves it null.
        Object obj = get("FromIllegal");
        if (obj != null) {
            isFromIllegal = (boolean) obj;
        }
        obj = get("source");
        if (obj != null) {
            source = (String) obj;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner_user_car_info, container, false);
        initTop(view);
        initView(view);
        return view;
    }

    private void initTop(View view) {
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
        mTop.initView("车辆信息", 0, onClickListener, getResources().getColor(R.color._f4712d));
    }

    private void initView(View view) {
        pageView = (OwnerUserCarInfoView) view.findViewById(R.id.view_user_car_info);
        pageView.setFromIllegal(isFromIllegal);
        pageView.setSource(source);
        pageView.initView(null, R.layout.view_owner_user_car_info);
        requestGetCar();
    }

    private void requestGetCar() {
        ExiuNetWorkFactory.getInstance().getUserCar(Const.getUSER().getUserId(), new ExiuCallBack<UserCarViewModel>() {
            @Override
            public void onSuccess(UserCarViewModel userCar) {
                // Replaces the null model the view was first built with.
                pageView.setUserCarViewModel(userCar);
            }
        });
    }
}
