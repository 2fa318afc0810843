/*
 * Creates a system message view, initializes it and returns it as the whole content; unlike the
 * personal message screen, the view is given no fragment reference.
 */
package com.ixradex.fragment.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.fragment.BaseFragment;
import com.ixradex.view.ExiuSystemMessageView;

public class ExiuSystemMessageFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ExiuSystemMessageView exiuSystemMessageView = new ExiuSystemMessageView(getActivity());
        exiuSystemMessageView.initView();
        return exiuSystemMessageView;
    }
}
