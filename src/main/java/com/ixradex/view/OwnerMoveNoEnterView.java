/*
 * Two-button panel inflated into this layout by initView. The back button pops two entries off the
 * host fragment's stack, and the complete button overwrites the source and FromIllegal values with
 * null and then opens OwnerUserCarInfoFragment. The click handler uses mBaseFragment, so initView
 * must run before any tap.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixradex.R;
import com.ixradex.fragment.BaseFragment;

public class OwnerMoveNoEnterView extends RelativeLayout
{
    private BaseFragment mBaseFragment;

    public OwnerMoveNoEnterView(Context context)
    {
        super(context);
    }

    public OwnerMoveNoEnterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void initView( BaseFragment baseFragment)
    {
        this.mBaseFragment = baseFragment;

        View moveEnteredView =
                inflate(getContext(), R.layout.view_owner_s_move_no_enter, null);
        addView(moveEnteredView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        moveEnteredView.findViewById(R.id.move_back_btn).setOnClickListener(onClickListener);
        moveEnteredView.findViewById(R.id.move_complete_btn).setOnClickListener(onClickListener);
    }

    private OnClickListener onClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            if (id == R.id.move_back_btn)
            {
                // Popped twice, so the user goes back two screens instead of one.
                mBaseFragment.popStack();
                mBaseFragment.popStack();
            }
            else if (id == R.id.move_complete_btn)
            {
                // Both keys are overwritten with null before launching, so values stored earlier
                // under them are not seen by OwnerUserCarInfoFragment.
                mBaseFragment.put("source", null);
                mBaseFragment.put("FromIllegal", null);
                mBaseFragment.launch(true, BaseFragment.FragmentEnum.OwnerUserCarInfoFragment);
            }
        }
    };
}
