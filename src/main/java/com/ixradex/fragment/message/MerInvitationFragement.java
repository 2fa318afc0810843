/*
 * Opens the invite-or-add customer form, binding a new empty request object to the invitation
 * layout and then attaching this fragment to the view.
 */
package com.ixradex.fragment.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.custom.InviteOrAddRequest;
import com.ixradex.view.MerInvitationView;

public class MerInvitationFragement extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MerInvitationView merInvitationView = new MerInvitationView(BaseActivity.getActivity());
        // A new request on every view creation means the form always starts blank.
        InviteOrAddRequest inviteOrAddRequest = new InviteOrAddRequest();
        merInvitationView.initView(inviteOrAddRequest, R.layout.mer_invitation_view);
        merInvitationView.setFragment(this);
        return merInvitationView;
    }
}
