/*
 * Shows the signed-in user's income total, first from the cached user in Const and then from a
 * fresh account fetch that replaces that cached user. The fetch runs when the view is created and
 * again each time the fragment becomes visible after being hidden. The top bar's right button
 * opens the income detail list.
 */
package com.ixradex.fragment.owner.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.GetUserRequest;
import com.ixradex.model.account.GetUserResponse;
import com.ixradex.net.ExiuNetWorkFactory;

public class OwnerUserMyIncomeFragment extends BaseFragment {

    private TextView myIncomeTv;
    /**
     * Back pops this screen; the right button launches the detail fragment through launch(true,
     * ...).
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ExiuViewHeader1.BACK_ID) {
                popStack();
            } else if (id == ExiuViewHeader1.RIGHT_BTN_ID) {
                launch(true, FragmentEnum.OwnerUserMyIncomeDetailFragment);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner_user_my_income, container, false);
        initTop(view);

        // initView must run before requestUserIncome, because the fetch callback writes into
        // myIncomeTv.
        initView(view);
	    requestUserIncome();

        return view;
    }

    private void initTop(View view) {
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);

        mTop.initView("我的收益", "收益明细", 1, onClickListener, null);
        mTop.setBgColor(BaseActivity.getMainColor());
    }

    private void initView(View view) {
        myIncomeTv = (TextView) view.findViewById(R.id.my_income_tv);
        myIncomeTv.setText(Const.getUSER().getIncome() + "");

    }

	private void requestUserIncome(){
		GetUserRequest request = new GetUserRequest();
		request.setUserId(Const.getUSER().getUserId());
		ExiuNetWorkFactory.getInstance().accountGet(request,new ExiuCallBack<GetUserResponse>(){
			@Override
			public void onSuccess(GetUserResponse result) {

				// A null response leaves both the cached user and the shown value untouched.
				if(result!=null){
					Const.setUSER(result.getUser());
					myIncomeTv.setText(Const.getUSER().getIncome() + "");
				}
			}
		});
	}

	@Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The getView check skips the fetch when the hidden state changes before a view exists.
        if (!hidden && getView() != null) {
            requestUserIncome();
        }
    }


}
