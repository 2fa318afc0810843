/*
 * Shows the screen that follows creating an alliance, naming it in a message, and offers to invite
 * members, go back, or continue inviting. Invite and continue both open AllianceInviteListFragment
 * with the model and this fragment's done callback. When that callback reports success, the
 * "before" panel is swapped for the "after" panel. The model must be put under ALLIANCE_VIEW_MODEL
 * first, because onCreateView reads its name.
 */
package com.ixradex.fragment.alliance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.alliance.AllianceViewModel;

/**
 * 发起联盟 成功
 */

public class AllianceInviteFragment extends BaseFragment {
    public static final String ALLIANCE_VIEW_MODEL = genkey(AllianceInviteFragment.class, "alliance_view_model");
    private AllianceViewModel mModel;
    /**
     * Visible until an invite succeeds, then replaced by mViewAfter; nothing switches them back.
     */
    private View mViewBefore;
    private View mViewAfter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mModel = (AllianceViewModel) get(ALLIANCE_VIEW_MODEL);
        View view = inflater.inflate(R.layout.alliance_invite,null);
        ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.alice_header);
        header.initView("联盟", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == ExiuViewHeader1.BACK_ID) {
                    popStack();
                }
            }
        },BaseActivity.getMainColor());

        // All three buttons share one listener that dispatches on the view id.
        view.findViewById(R.id.bt_invite).setOnClickListener(onClickListener);
        view.findViewById(R.id.bt_back).setOnClickListener(onClickListener);
        view.findViewById(R.id.bt_continue).setOnClickListener(onClickListener);

        mViewBefore = view.findViewById(R.id.alice_invite_before_view);
        mViewAfter = view.findViewById(R.id.alice_invite_after_view);

        TextView tv = (TextView) view.findViewById(R.id.alice_invite_tv_name);
        // The message embeds the alliance name, so a missing model throws here.
        tv.setText("恭喜您成功创建" + mModel.getName() + "联盟!\n赶快邀请小伙伴们加入联盟吧");
        return view;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The invite and continue buttons do identical work, each passing done so that a
            // finished invite can flip the panels.
            if(id == R.id.bt_invite){
                //邀请盟友
                put(AllianceInviteListFragment.ALLIANCE_VIEW_MODEL,mModel);
                put(AllianceInviteListFragment.IPROCESS_DONE,done);
                launch(true, FragmentEnum.AllianceInviteListFragment);
            } else if (id == R.id.bt_back) {
                //返回
                popStack();
            } else if (id == R.id.bt_continue) {
                //继续邀请
                put(AllianceInviteListFragment.ALLIANCE_VIEW_MODEL,mModel);
                put(AllianceInviteListFragment.IPROCESS_DONE,done);
                launch(true, FragmentEnum.AllianceInviteListFragment);
            }
        }
    };

    /**
     * Only b == true swaps the panels, and the Object argument is ignored; a false result leaves
     * the screen as it is.
     */
    IProcessDone done = new IProcessDone(){
        @Override
        public void done(boolean b, Object o) {
            if(b){
                mViewBefore.setVisibility(View.GONE);
                mViewAfter.setVisibility(View.VISIBLE);
            }
        }
    };
}
