/*
 * Builds an ExiuBaiduQuerryTrafficView in code and returns it as this fragment's whole view,
 * initialised with the app's main color and the city held by LBSInfo. The view's back callback
 * pops the fragment. The fragment's resume, pause and destroy callbacks are passed on to the
 * view's matching map methods.
 */
package com.ixradex.fragment.owner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.activity.BaseActivity;
import com.ixradex.component.mapview.ExiuBaiduQuerryTrafficView;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.util.LBSInfo;

public class OwnerRoadQueryFragment extends BaseFragment {
    private ExiuBaiduQuerryTrafficView baiduQuerryTrafficView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The field is set only when onCreateView runs, so the lifecycle methods below check it
        // for null before using it.
        baiduQuerryTrafficView = new ExiuBaiduQuerryTrafficView(getActivity());
        baiduQuerryTrafficView.initView(BaseActivity.getMainColor(), LBSInfo.getInstance().getCity());
        baiduQuerryTrafficView.setBackFramentListener(new ExiuBaiduQuerryTrafficView.BackFramentListener() {
            @Override
            public void back() {
                popStack();
            }
        });
        return baiduQuerryTrafficView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(baiduQuerryTrafficView!=null){
            // Called after super.onDestroy, so the map is released on every destroy once the view
            // exists.
            baiduQuerryTrafficView.onDestoryMap();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(baiduQuerryTrafficView!=null){
            baiduQuerryTrafficView.onResumeMap();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(baiduQuerryTrafficView!=null){
            baiduQuerryTrafficView.onPauseMap();
        }
    }
    
}
