/*
 * Builds the personal message view and picks which fragment it is bound to from the app's terminal
 * source; any source other than the two checked gets no fragment at all.
 */
package com.ixradex.fragment.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.Const;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.view.ExiuPersonMessageView;

public class ExiuPersonMessageFragment extends BaseFragment {

    /**
     * Host fragment supplied by the caller, used only for the Android_Store build, so set it
     * before onCreateView or the view receives null.
     */
    private BaseFragment fragment;

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ExiuPersonMessageView exiuPersonMessageView = new ExiuPersonMessageView(getActivity());
        exiuPersonMessageView.initView(getActivity());
        if (Const.getAPP() == TerminalSource.Android_Store) {
            exiuPersonMessageView.setFragment(fragment);
        } else if (Const.getAPP() == TerminalSource.Android_AcrStore) {
            exiuPersonMessageView.setFragment(this);
        }
        return exiuPersonMessageView;
    }
}
