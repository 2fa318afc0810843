/*
 * Builds the merchant's account page, which runs inside a MerMainFragment host that performs all
 * navigation. Creating the view starts three independent steps: it fetches the store to show its
 * picture and credit symbols, logs in again with saved credentials to replace the global store in
 * Const, and wires the menu rows to listeners. State is shared through the Const user and store,
 * the info and storeId fields filled by the store fetch, and a single dialog field used by both
 * the notice dialog and the update dialog. Each time the page becomes visible it refetches the
 * user and redraws the friend and income counts.
 */
package com.ixradex.fragment.mer;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.creditview.ExiuCreditTextView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.download.AppDownload;
import com.ixradex.fragment.AboutFragment;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.FeedbackFragment;
import com.ixradex.fragment.alliance.AllianceMyJoinedFragment;
import com.ixradex.fragment.bank.UserAccountFragment;
import com.ixradex.model.account.GetUserRequest;
import com.ixradex.model.account.GetUserResponse;
import com.ixradex.model.account.LoginRequest;
import com.ixradex.model.account.LoginResponse;
import com.ixradex.model.acrstore.GetAcrStoreRequest;
import com.ixradex.model.creditrecord.CreditStarInfo;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.model.systems.GetLastedSoftRequest;
import com.ixradex.model.systems.SoftUpgradeViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.AppUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.PicStoragesHelper;
import com.ixradex.util.SPHelper;
import com.ixradex.util.SdkUtil;
import com.ixradex.util.StoreHelper;
import com.ixradex.util.UserUtil;

import java.util.List;

public class MerShopMainFragment extends BaseFragment {

    private final static String TAG = MerShopMainFragment.class.getSimpleName();
    /**
     * Host that receives every launch and put; only the one-argument constructor sets it, and the
     * no-argument constructor leaves it null.
     */
    private MerMainFragment fragment;

    /**
     * Factory that ties the new page to its host before the page is added.
     */
    public static MerShopMainFragment newInstance(MerMainFragment fragment) {
        MerShopMainFragment merShopMainFragment = new MerShopMainFragment(fragment);
        return merShopMainFragment;
    }

    public MerShopMainFragment(){
    }

    public MerShopMainFragment(MerMainFragment fragment){
       this.fragment = fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.mer_fragment_shop, container, false);
        TextView tvName = (TextView) view.findViewById(R.id.name);
        // The user name is followed by the first-login value and a joined label in parentheses.
        tvName.setText(Const.getUSER().getUserName() + "(" +  Const.getUSER().getFirstLogin() + "加入)");
        final ExiuCreditTextView tvCredit = (ExiuCreditTextView) view.findViewById(R.id.tv_credit);

        final IExiuNetWork model = ExiuNetWorkFactory.getInstance();
        // Runs asynchronously. The callback writes storeId and info before binding the credit
        // text, so a credit-row tap before it returns passes nulls to the history screen.
        model.storeGet(Const.getSTORE().getStoreId(), new ExiuCallBack<StoreViewModel>() {
            @Override
            public void onSuccess(final StoreViewModel result) {
                if (result != null) {
                CircleImageView button = (CircleImageView) view.findViewById(R.id.icon);

                // Only the first of the store's pictures is used as the round avatar.
                String firstUrl = PicStoragesHelper.getFirstUrlFromPicStorages(result.getStorePics());
                ImageViewHelper.displayImage(button, firstUrl,null);

                storeId = result.getStoreId();
                info = result.getCreditStarInfo();
                /**
                 * credit
                 */
                creditBindData(tvCredit);

            }}
        });

        // This runs in parallel with the fetch above. initView reads Const.getSTORE() straight
        // away, so the expert-row check uses the store held before this login returns.
        refreshConstStore();

        initView(view);

        return view;
    }


    /**
     * Reads the current user name from the default preferences and the password from that user's
     * own preferences file. It then logs in and replaces the global store with the one in the
     * response. An empty name makes no request.
     */
    private void refreshConstStore(){
        final LoginRequest request = new LoginRequest();
        String name = SPHelper.getInstance().getString("CURRENTUSERNAME", "");
        if (!TextUtils.isEmpty(name)) {
            final String password = SPHelper.getInstance(name).getString("Password", "");
            if (!TextUtils.isEmpty(name)){
                request.setUserName(name);
                request.setPassword(password);
                ExiuNetWorkFactory.getInstance().login(request, new ExiuCallBack<LoginResponse>() {
                    @Override
                    public void onSuccess(final LoginResponse result) {
                        Const.setSTORE(result.getStore());
                    }
                });
            }
        }
    }


    /**
     * Holds whichever dialog was shown last, notice or update, so the shared listener and the
     * update buttons can dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Created in initView and also attached to the notice dialog's switch-user row. That works
     * because the notice dialog can only be opened from a row wired in initView.
     */
    private View.OnClickListener listener;
    private CreditStarInfo info;
    private Integer storeId;

    /**
     * Appends one symbol per unit in a fixed order: crown, diamond, sun, moon, star. For example,
     * crown 1, sun 2 and star 3 give the label followed by "@$$&&&". A null info leaves only the
     * label.
     */
    private void creditBindData(ExiuCreditTextView tvCredit) {
        StringBuffer creditBuffer = new StringBuffer();
        creditBuffer.append("店铺信誉：");
        if (info != null) {

            for (int i = 0; i < info.getCrown(); i++) {
                creditBuffer.append("@");
            }
            for (int i = 0; i < info.getDiamond(); i++) {
               creditBuffer.append("#");
            }
            for (int i = 0; i < info.getSun(); i++) {
              creditBuffer.append("$");
            }
            for (int i = 0; i < info.getMoon(); i++) {
                creditBuffer.append("%");
            }
            for (int i = 0; i < info.getStar(); i++) {
                creditBuffer.append("&");
            }
        }
        tvCredit.setText(creditBuffer.toString());
    }
    
    private void initView(View view) {
        listener = new View.OnClickListener() {
            public void onClick(View arg0) {
                // Any open dialog is closed first, so a choice made from the notice dialog also
                // removes it.
                if (dialog!=null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Class<?> cls = null;
                int id = arg0.getId();
                if (id == R.id.shopping) {
                    cls = UserAccountFragment.class;
                } else if (id == R.id.link) {
                    put("title", "专属链接");
                    cls = FragmentEnum.OwnerUserPromoteFragment;
                } else if (id == R.id.merchant) {
                    // The merchant row loads the store's step data itself and hands the result to
                    // the host under "storeData". It then launches with false and returns,
                    // skipping the shared launch at the end.
                    int storeID = Const.getSTORE().getStoreId();
                    ExiuCallBack callback = new ExiuCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            StoreViewModel model = (StoreViewModel) result;
                            fragment.put("storeData", model);
                            fragment.launch(false, FragmentEnum.ACRMERCHANTFRAGMENT);
                        }
                    };

                    GetAcrStoreRequest request = new GetAcrStoreRequest();
                    request.setAcrStoreId(storeID);
                    ExiuNetWorkFactory.getInstance().storeGetStep(storeID, callback);
                    return;
                } else if (id == R.id.account) {
                    cls = AllianceMyJoinedFragment.class;
                } else if (id == R.id.modify) {
                    cls = FragmentEnum.ACRMODIFYFRAGMENT;
                } else if (id == R.id.customerlayout) {
                    // The expert row launches directly and returns.
                    fragment.launch(true, FragmentEnum.MerMyExpertFragment);
                    return;
                } else if (id == R.id.switchuser) {
                    // Reached from the notice dialog's row. Switching user is left to UserUtil and
                    // nothing is launched.
                    UserUtil.getInstance(getActivity()).switchUser();
                    return;
                } else if (id == R.id.rl_feedback) {
                    cls = FeedbackFragment.class;
                } else if (id == R.id.about) {
                    cls = AboutFragment.class;
                } else if (id == R.id.ll_creditView) {
                    // Passes the credit info and store id captured by the store fetch. Both are
                    // still null if that fetch has not finished.
                    cls = CreditHistoryFragment.class;
                    put("CreditStarInfo", info);
                    put("storeId", storeId);
                }
                // Shared exit for the rows that only pick a target class; each opens with
                // launch(true, ...).
                fragment.launch(true, cls);
            }
        };

        RelativeLayout customlayout = (RelativeLayout) view.findViewById(R.id.customerlayout);
        // The expert row is checked once, when the view is created; if it is hidden here it stays
        // hidden until the view is rebuilt.
        if (StoreHelper.hasExpert(Const.getSTORE())){
            customlayout.setOnClickListener(listener);
        } else {
            customlayout.setVisibility(View.GONE);
        }
        RelativeLayout link = (RelativeLayout) view.findViewById(R.id.link);
        link.setOnClickListener(listener);
        RelativeLayout merchant = (RelativeLayout) view.findViewById(R.id.merchant);
        merchant.setOnClickListener(listener);
        RelativeLayout account = (RelativeLayout) view.findViewById(R.id.account);
        account.setOnClickListener(listener);
        RelativeLayout update = (RelativeLayout) view.findViewById(R.id.update);
        // The update and sign rows get their own listeners because they open dialogs rather than
        // fragments.
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUpdate();
            }
        });
        RelativeLayout modify = (RelativeLayout) view.findViewById(R.id.modify);
        modify.setOnClickListener(listener);
        RelativeLayout shopping = (RelativeLayout) view.findViewById(R.id.shopping);
        shopping.setOnClickListener(listener);
        RelativeLayout sign = (RelativeLayout) view.findViewById(R.id.sign);
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoticeDialog();
            }
        });
        RelativeLayout rl_feedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
        rl_feedback.setOnClickListener(listener);


        RelativeLayout about = (RelativeLayout) view.findViewById(R.id.about);
        about.setOnClickListener(listener);
        LinearLayout ll_creditView = (LinearLayout) view.findViewById(R.id.ll_creditView);
        ll_creditView.setOnClickListener(listener);

        /**
         * exiu store for user entry
         */
        view.findViewById(R.id.fragment_user_fans_layout).setOnClickListener(onClickListener);
        view.findViewById(R.id.fragment_user_income_layout).setOnClickListener(onClickListener);
        view.findViewById(R.id.fragment_user_prompt_layout).setOnClickListener(onClickListener);

        // Fills the counts from the Const user as it stands now; setUserVisibleHint redraws them
        // once a fresh user arrives.
        initData(view);
    }

    /**
     * The hint can arrive before onCreateView or after the view is gone, so the fresh user is
     * always stored in Const but drawn only when getView() is non-null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            GetUserRequest request = new GetUserRequest();
            request.setUserId(Const.getUSER().getUserId());
            ExiuNetWorkFactory.getInstance().accountGet(request, new ExiuCallBack<GetUserResponse>() {
                @Override
                public void onSuccess(GetUserResponse result) {
                    if (result != null) {
                        Const.setUSER(result.getUser());
                        if (getView() != null) {
                            initData(getView());
                        }
                    }
                }
            });
        }
    }

    private void initData(View view) {
        ((TextView) view.findViewById(R.id.fragment_user_fans_tv)).setText("好友数 " + Const.getUSER().getDownlineCount());
        ((TextView) view.findViewById(R.id.fragment_user_income_tv)).setText("收益 " + Const.getUSER().getIncome() + "元");
    }

    /**
     * The exit row ends the process with System.exit(0). The switch-user row goes through the
     * shared listener, which dismisses this dialog first.
     */
    private void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.getActivity());
        View view = View.inflate(BaseActivity.getActivity(), R.layout.personcenter_exit, null);
        LinearLayout exit = (LinearLayout) view.findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.exit(0);
            }
        });
        LinearLayout switchuser = (LinearLayout) view.findViewById(R.id.switchuser);
        switchuser.setOnClickListener(listener);
        builder.setView(view);
        dialog = builder.show();
    }

    /**
     * Sends the installed version code. A null result, or a model marked as latest, shows the
     * up-to-date toast; any other result opens the update dialog.
     */
    private void requestUpdate() {
        GetLastedSoftRequest request = new GetLastedSoftRequest();
        int verCode = AppUtil.getAppVersionCode(getActivity());
        request.setVersionNum(verCode);
        ExiuNetWorkFactory.getInstance().getLastedSoft(request, new ExiuCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result == null) {//已经是最新版本
                    ToastUtil.showShort(BaseActivity.getActivity(), "已是最新版本");
                } else {    //有新版本
                    SoftUpgradeViewModel model = (SoftUpgradeViewModel) result;
                    if (model.getIsLatest()) {
                        ToastUtil.showShort(BaseActivity.getActivity(), "已是最新版本");
                    } else {
                        showUpdateDialog(model);
                    }
                }
            }
        });
    }

    /**
     * Each change line gets a trailing newline, so ["A","B"] becomes "A\nB\n". A null list means
     * no dialog is built or shown. With a forced update the dialog cannot be cancelled and the
     * cancel button is hidden, so only confirm closes it, and confirm starts the download.
     */
    private void showUpdateDialog(final SoftUpgradeViewModel model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.getActivity(), SdkUtil.more(14) ? AlertDialog.THEME_DEVICE_DEFAULT_LIGHT : AlertDialog.THEME_HOLO_LIGHT);
        View view = View.inflate(getContext(), R.layout.dialog_owner_update, null);
        TextView content = (TextView) view.findViewById(R.id.update_content);
        List<String> contentList = model.getSoftUpgradeContents();
        if (contentList != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < contentList.size(); i++) {
                sb.append(contentList.get(i) + "\n");
            }
            content.setText(sb);
            Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
            Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog!=null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            confirm_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog!=null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    AppDownload.getInstance().doDownloadApp(BaseActivity.getActivity(), model);
                }
            });
            builder.setView(view);
            dialog = builder.show();
            if (model.getIsForceUpdate()){
                  dialog.setCancelable(false);
                  dialog.setCanceledOnTouchOutside(false);
                  cancel_btn.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Listener for the friend, income and promote entries, all launched through the host.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.fragment_user_fans_layout) {
                fragment.launch(true, FragmentEnum.OwnerMyFansFragment);
            } else if (id == R.id.fragment_user_income_layout) {
                fragment.launch(true, FragmentEnum.OwnerUserMyIncomeFragment);
            } else if (id == R.id.fragment_user_prompt_layout) {
                // Clears "title" so the promote screen opens without the title that the link row
                // sets.
                put("title", null);
                fragment.launch(true, FragmentEnum.OwnerUserPromoteFragment);
            }
        }
    };
}
