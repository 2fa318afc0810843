/*
 * Shows one alliance member store read-only, with a phone-list popup and optional refuse/agree
 * buttons that report the decision through the supplied callback. The constructor registers the
 * form keys and button handlers, then doAfterViewReady, once the base view has supplied its model,
 * reads that StoreViewModel, builds the header and the call action, and fills the fields. When no
 * callback is given, the decision buttons are hidden, so the page is purely informational.
 */
package com.ixradex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuSelectDlg;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.store.StoreViewModel;

public class AllianceAllyEditView extends ExiuEditView {

    private StoreViewModel mModel;
    private BaseActivity mActivity;
    private BaseFragment mFragment;
    private BaseFragment.IProcessDone mDone;

    /**
     * The context must be a BaseActivity, or the cast fails. The keys map model fields to layout
     * ids, and the button ids are tied to the public method names below as plain strings.
     */
    public AllianceAllyEditView(Context context, BaseFragment fragment, BaseFragment.IProcessDone callback) {
        super(context);
        mActivity = (BaseActivity) context;
        mFragment = fragment;
        mDone = callback;
        m_ViewMap.put("sltCategory", R.id.alice_ally_ctrl_main_buss);
        m_ViewMap.put("name", R.id.alice_ally_ctrl_name);
        m_ViewMap.put("contact", R.id.alice_ally_ctrl_contact);
        m_ViewMap.put("address", R.id.alice_ally_ctrl_address);
        m_BtnlistnerMap.put(R.id.alice_ally_bt_refuse, "doRefuse");
        m_BtnlistnerMap.put(R.id.alice_ally_bt_agree, "doAgree");
    }

    @Override
    protected void doAfterViewReady() {
        // This must come first, because the header, the call handler and both decision methods all
        // read mModel.
        mModel = (StoreViewModel) m_ViewModel;

        // A store with an empty or null name falls back to a fixed generic title.
        String title = TextUtils.isEmpty(mModel.getName()) ? "联盟成员信息" : mModel.getName();
        ExiuViewHeader1 header = (ExiuViewHeader1) findViewById(R.id.alice_header);
        header.initView(title, 0, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == ExiuViewHeader1.BACK_ID) {
                    mFragment.popStack();
                }
            }
        }, BaseActivity.getMainColor());
        findViewById(R.id.alice_ally_tv_call).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null list and an empty list are treated the same and both produce the toast
                // instead of the dialog.
                if (mModel.getPhoneList() != null && mModel.getPhoneList().size() > 0) {
                    ExiuSelectDlg exiuPhoneListDialog = new ExiuSelectDlg(getContext());
                    exiuPhoneListDialog.initView(mModel.getPhoneList(), BaseActivity.getMainColor());
                }else {
                    ToastUtil.showShort(getContext(), "该商家暂无联系方式");
                }
            }
        });
        // The refuse/agree bar is only shown when there is a callback to receive the answer.
        findViewById(R.id.alice_ally_bottom_view).setVisibility(mDone == null?View.GONE:View.VISIBLE);

        registerBtnListener();
        restoreFromModel();
        // Fields are filled from the model first and then locked, because this view never edits
        // the store.
        setEditable(false);
        setTitleIcon();
    }

    /**
     * The page is popped before the callback runs, so the callback acts on the screen underneath.
     * The second argument is false for refuse and true for agree.
     */
    public void doRefuse() {
        if (mDone != null) {
            mFragment.popStack();
            mDone.done(true, false);
        }
    }
    
    public void doAgree() {
        if (mDone != null) {
            mFragment.popStack();
            mDone.done(true, true);
        }
    }

    private void setTitleIcon(){
        TextView tvA = (TextView)findViewById(R.id.title_tv_a);
        TextView tvB = (TextView)findViewById(R.id.title_tv_b);

        TextView[] views = new TextView[]{tvA,tvB};
        // Only the car-owner app gets the left icon. A single drawable instance is shared by both
        // title labels.
        if (Const.getAPP() == TerminalSource.Android_CarOwner){
            Drawable drawable1 = getResources().getDrawable(R.drawable.con_left);
            /// 这一步必须要做,否则不会显示.
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            for(int i=0;i<views.length;i++){
                ((TextView)views[i]).setCompoundDrawables(drawable1, null, null, null);
            }
        }
    }
}
