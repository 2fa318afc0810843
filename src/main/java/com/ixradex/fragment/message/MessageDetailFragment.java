/*
 * Loads an order by the id stored under orderId and shows it in a message detail view. The view is
 * returned empty at once and filled only when the network callback succeeds; a null result shows a
 * short toast saying the item no longer exists.
 */
package com.ixradex.fragment.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrOrderViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.view.MessageDetailView;

public class MessageDetailFragment extends BaseFragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String orderId = (String) get("orderId");
        final MessageDetailView messageDetailView = new MessageDetailView(getActivity());
        messageDetailView.setFragment(this);
        // The view is final so the anonymous callback can fill it later; initView may run after
        // onCreateView has already returned.
        CallBack<AcrOrderViewModel> exiuCallBack = new ExiuCallBack<AcrOrderViewModel>() {
            @Override
            public void onSuccess(AcrOrderViewModel result) {
                if (result != null) {
                    messageDetailView.initView(result, R.layout.exiu_message_detail);
                } else {
                    ToastUtil.showShort(BaseActivity.getActivity(), "该商品已不存在");
                }

            }
        };
        ExiuNetWorkFactory.getInstance().acrOrderGet(orderId, exiuCallBack);
        return messageDetailView;
    }
}
