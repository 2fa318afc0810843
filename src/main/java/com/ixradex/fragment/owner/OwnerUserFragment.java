/*
 * Builds the car owner's "mine" screen from the user cached in Const. It fills the header, wires
 * the listed rows to one shared click listener, and routes most taps to the parent
 * OwnerMainFragment's launch with a FragmentEnum value, sometimes after put() calls. When the
 * fragment becomes visible it fetches the user again by id, stores the result back into Const and
 * rewrites the friend count, income and level. Two local receivers for "UPDATE_USER_INFO" refresh
 * the name and avatar from Const; they are registered during view creation and unregistered in
 * onDestroy.
 */
package com.ixradex.fragment.owner;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.download.AppDownload;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.GetUserRequest;
import com.ixradex.model.account.GetUserResponse;
import com.ixradex.model.account.UserViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.systems.GetLastedSoftRequest;
import com.ixradex.model.systems.SoftUpgradeViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.AppUtil;
import com.ixradex.util.ClickUtil;
import com.ixradex.util.HelpViewUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.SdkUtil;
import com.ixradex.util.UserUtil;

import java.util.List;

/**
 * 业主端 我的
 */
public class OwnerUserFragment extends BaseFragment {
    private static final String TAG = OwnerUserFragment.class.getSimpleName();
    private CircleImageView mUserAvatar;

    private TextView mUserRealName;

    /**
     * Set only by the one-argument constructor or newInstance; the click listener calls launch on
     * it for every navigation branch.
     */
    private OwnerMainFragment mOwnerMainFragment;

    /**
     * Holds whichever dialog was shown last, exit or update. Button handlers dismiss through this
     * field, so showing one dialog replaces the reference to the other.
     */
    private AlertDialog dialog;

    public OwnerUserFragment(){

    }

    public OwnerUserFragment(OwnerMainFragment mOwnerMainFragment){

        this.mOwnerMainFragment = mOwnerMainFragment;

    }

    /**
     * Factory that passes the parent navigator through the one-argument constructor.
     */
    public static OwnerUserFragment newInstance(OwnerMainFragment mOwnerMainFragment){
        return new OwnerUserFragment(mOwnerMainFragment);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_owner_user,container,false);

        // initView runs before the view is returned, so mUserAvatar and mUserRealName are assigned
        // before either receiver can fire.
        initView(view);
        return view;
    }

    private void initView(View view) {

        //获取用户头像
        mUserAvatar = (CircleImageView) view.findViewById(R.id.fragment_user_icon);
        // Shows the first URL from the user's head portrait list, falling back to
        // R.drawable.mine_portrait.
        requestUserAvatar(mUserAvatar, Const.getUSER());
        // Registration is tied to view creation; both receivers stay registered until onDestroy
        // calls unregisterReceiver.
        registerRefreshAvatar();
        //获取用户姓名
        mUserRealName = (TextView) view.findViewById(R.id.fragment_user_name);
        // With nickname "Amy" and a getFirstLogin value V, the text reads "Amy(V加入)". The name
        // receiver later replaces it with getRealName alone, without the suffix.
        mUserRealName.setText(Const.getUSER().getNickName()+"("+Const.getUSER().getFirstLogin()+"加入)");
        registerRefreshName();
        //好友数
        view.findViewById(R.id.fragment_user_fans_layout).setOnClickListener(onClickListener);
        ((TextView) view.findViewById(R.id.fragment_user_fans_tv)).setText("好友数 "+Const.getUSER().getDownlineCount());

        //收益
        view.findViewById(R.id.fragment_user_income_layout).setOnClickListener(onClickListener);
        ((TextView) view.findViewById(R.id.fragment_user_income_tv)).setText("收益 "+Const.getUSER().getIncome()+"元");

        //等级
        view.findViewById(R.id.level).setOnClickListener(onClickListener);

        //推广
        view.findViewById(R.id.fragment_user_prompt_layout).setOnClickListener(onClickListener);

        //专属链接
        view.findViewById(R.id.fragment_user_link).setOnClickListener(onClickListener);

        //个人信息
        view.findViewById(R.id.fragment_user_personal_info).setOnClickListener(onClickListener);

        //车辆信息
        view.findViewById(R.id.fragment_user_car_info).setOnClickListener(onClickListener);

        //帐号管理
        view.findViewById(R.id.fragment_user_my_account).setOnClickListener(onClickListener);

        //我的订单
        view.findViewById(R.id.fragment_user_my_order).setOnClickListener(onClickListener);

        //收藏商户
        view.findViewById(R.id.fragment_user_collect_merchant).setOnClickListener(onClickListener);

        //收藏专家
        view.findViewById(R.id.fragment_user_collect_expert).setOnClickListener(onClickListener);

        //收藏商品
        view.findViewById(R.id.fragment_user_collect_goods).setOnClickListener(onClickListener);

        //浏览记录
        view.findViewById(R.id.fragment_user_history).setOnClickListener(onClickListener);

        //意见反馈
        view.findViewById(R.id.fragment_user_feedback).setOnClickListener(onClickListener);

        //检测更新
        view.findViewById(R.id.fragment_user_update).setOnClickListener(onClickListener);

        //关于一修
        view.findViewById(R.id.fragment_user_about).setOnClickListener(onClickListener);

        //退出登录
        view.findViewById(R.id.fragment_user_exit).setOnClickListener(onClickListener);

        //修改密码
        view.findViewById(R.id.fragment_user_modify).setOnClickListener(onClickListener);
        // Sets the friend count and income a second time and adds the level text on R.id.level,
        // which initView does not set directly.
        initData(view);
    }
    /**
     * Takes the root view as a parameter so the network callback can call it with getView() after
     * a refresh.
     */
    private void initData(View view){
        //好友数
        ((TextView) view.findViewById(R.id.fragment_user_fans_tv)).setText("好友数 "+Const.getUSER().getDownlineCount());

        //收益
        ((TextView) view.findViewById(R.id.fragment_user_income_tv)).setText("收益 "+Const.getUSER().getIncome()+"元");
        //等级
        ((TextView) view.findViewById(R.id.level)).setText(Const.getUSER().getLevel());
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible triggers the request; becoming hidden only updates the
        // superclass state.
        if(isVisibleToUser){
            GetUserRequest request = new GetUserRequest();
            // The request uses the id of the user already cached in Const.
            request.setUserId(Const.getUSER().getUserId());

            ExiuNetWorkFactory.getInstance().accountGet(request, new ExiuCallBack<GetUserResponse>() {
                @Override
                public void onSuccess(GetUserResponse result) {
                    // A null response or a missing user leaves Const and the views unchanged.
                    if(result!=null&&result.getUser()!=null){
                        // Replaces the shared user, so other screens that read Const see the
                        // refreshed data.
                        Const.setUSER(result.getUser());
                        // getView() is null when the view has not been created or has been
                        // destroyed. Skipping is enough, because the next onCreateView reads the
                        // updated Const.
                        if(getView()!=null){
                            initData(getView());
                        }

                    }
                }
            });
        }
    }

    /**
     * Shows a two-option dialog: quit the app, or switch the user through UserUtil.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The layout is inflated with BaseActivity.getActivity(), while the builder uses this
        // fragment's getActivity().
        View view = View.inflate(BaseActivity.getActivity(), R.layout.personcenter_exit,
                null);

        LinearLayout exit = (LinearLayout) view.findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the process ends.
                if (dialog != null)
                    if (dialog.isShowing())
                        dialog.dismiss();
                // System.exit(0) terminates the whole process, not only this screen.
                System.exit(0);
            }
        });
        LinearLayout switchuser = (LinearLayout) view
                .findViewById(R.id.switchuser);
        //切换用户
        switchuser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserUtil.getInstance(getActivity()).switchUser();
            }
        });
        builder.setView(view);
        // show() both creates and displays the dialog; the result is kept so the buttons can
        // dismiss it.
        dialog = builder.show();
    }

    /**
     * 升级操作
     */
    private void requestUpdate() {
        // Sends the installed version code and lets the server decide whether a newer build
        // exists.
        GetLastedSoftRequest request = new GetLastedSoftRequest();
        int verCode = AppUtil.getAppVersionCode(getActivity());
        request.setVersionNum(verCode);

        // The callback is raw, so the result arrives as Object and is cast below.
        ExiuNetWorkFactory.getInstance().getLastedSoft(request, new ExiuCallBack() {
            @Override
            public void onSuccess(Object result) {
                // A null result is reported the same way as a response that says the app is
                // already latest.
                if (result==null){
                    ToastUtil.showShort(BaseActivity.getActivity(),"已是最新版本");
                }else{
                    // The cast assumes getLastedSoft delivers a SoftUpgradeViewModel.
                    SoftUpgradeViewModel model = (SoftUpgradeViewModel) result;
                    if (model.getIsLatest()){
                        ToastUtil.showShort(BaseActivity.getActivity(),"已是最新版本");
                    }else{
                        showUpdateDialog(model);
                    }
                }
            }
        });
    }

    private void showUpdateDialog(final SoftUpgradeViewModel model) {
        // Uses the device-default light theme when SdkUtil.more(14) holds, and Holo light
        // otherwise.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                BaseActivity.getActivity(), (SdkUtil.more(14) ? AlertDialog.THEME_DEVICE_DEFAULT_LIGHT
                : AlertDialog.THEME_HOLO_LIGHT));
        View view = View.inflate(BaseActivity.getActivity(), R.layout.dialog_owner_update,
                null);
        TextView content = (TextView) view.findViewById(R.id.update_content);
        List<String> contentList = model.getSoftUpgradeContents();
        // A null content list returns before the builder shows anything, so no dialog appears even
        // when an update exists.
        if (contentList!=null){
            StringBuilder sb = new StringBuilder();
            for (int i=0;i<contentList.size();i++){
                // Each entry gets its own line; ["A", "B"] becomes "A\nB\n".
                sb.append(contentList.get(i)+"\n");
            }
            content.setText(sb);
        }else{
            return;
        }

        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    if (dialog.isShowing())
                        dialog.dismiss();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog first, then hands the model to AppDownload to fetch the APK.
                if (dialog != null)
                    if (dialog.isShowing())
                        dialog.dismiss();
                //开始下载APK
                AppDownload.getInstance().doDownloadApp(BaseActivity.getActivity(),model);
            }
        });
        builder.setView(view);
        dialog = builder.show();
        // For a forced update, back and outside touches cannot close the dialog and cancel is
        // hidden, so confirm is the only way out.
        if(model.getIsForceUpdate()){
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            cancel_btn.setVisibility(View.GONE);
        }
    }
    /**
     * One listener for all rows; it branches on the clicked view's id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            //退出登录
            if(id == R.id.fragment_user_exit){
                // Exit and update are checked before the fast-click guard, so they run on every
                // tap.
                showExitDialog();
            }

            //软件更新
            if(id == R.id.fragment_user_update){
                requestUpdate();
            }

            // When ClickUtil.isFastClick reports a rapid repeat, the navigation branches below are
            // skipped for this tap.
            if(ClickUtil.isFastClick()){
                return;
            }

            //我的粉丝
            if(id == R.id.fragment_user_fans_layout){
                mOwnerMainFragment.launch(true,FragmentEnum.OwnerMyFansFragment);
            }
            // 切换收益
            else if(id == R.id.fragment_user_income_layout){
                mOwnerMainFragment.launch(true,FragmentEnum.OwnerUserMyIncomeFragment);
            }
            //切换推广
            else if(id == R.id.fragment_user_prompt_layout){
                // Sets the title key to null. The link row below sets it to "专属链接" and opens the
                // same promote fragment, so this key is what differs between the two entries.
                put("title",null);
                mOwnerMainFragment.launch(true,FragmentEnum.OwnerUserPromoteFragment);
            }
            //推广链接
            else if(id == R.id.fragment_user_link){
                put("title", "专属链接");
                mOwnerMainFragment.launch(true,FragmentEnum.OwnerUserPromoteFragment);
            }
            //切换个人信息
            else if(id == R.id.fragment_user_personal_info){
                // Sets the source, type and target keys to null before opening personal info.
                put("source", null);
                put("type", null);
                put("target", null);
                mOwnerMainFragment.launch(true,FragmentEnum.OwnerUserPersonalInfoFragment);
            }
            //切换车辆信息
            else if(id == R.id.fragment_user_car_info){
                // Sets source and FromIllegal to null before opening the car info screen.
                put("source",null);
                put("FromIllegal",null);
                mOwnerMainFragment.launch(true,FragmentEnum.OwnerUserCarInfoFragment);
            }
            //帐号管理
            else if (id == R.id.fragment_user_my_account) {
                mOwnerMainFragment.launch(true,FragmentEnum.UserAccountFragment);
            }
            //我的订单
            else if(id == R.id.fragment_user_my_order){
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerUserOrderFragment);
            }
            // 切换我的收藏-收藏商家
            else if(id == R.id.fragment_user_collect_merchant){
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerUserCollectMerFragment);
            }
            //切换我的收藏-收藏专家
            else if (id == R.id.fragment_user_collect_expert){
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerUserCollectExpFragment);
            }
            //切换我的收藏-收藏产品
            else if (id == R.id.fragment_user_collect_goods){
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerUserCollectProductFragment);
            }
            //我的浏览记录
            else if(id == R.id.fragment_user_history){
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerUserHistoryFragment);
            }
            //修改密码
            else if(id == R.id.fragment_user_modify) {
                mOwnerMainFragment.launch(true, FragmentEnum.ACRMODIFYFRAGMENT);
            }
            //建议反馈
            else if (id == R.id.fragment_user_feedback) {
                mOwnerMainFragment.launch(true, FragmentEnum.FeedbackFragment);
            }
            //切换用户
            else if (id == R.id.fragment_user_switch) {
                UserUtil.getInstance(getActivity()).switchUser();
            }
            //关于一修
            else if (id == R.id.fragment_user_about) {
                mOwnerMainFragment.launch(true, FragmentEnum.AboutFragment);
            }
            // 等级
            else if (id == R.id.level) {
                // The level row opens the VIP level dialog instead of launching a fragment.
                HelpViewUtil.getVIPlevelDialog().show();
            }

        }

    };

    /**
     * Shared avatar display: uses the first picture URL of the head portrait, or the default
     * portrait drawable.
     */
    private void requestUserAvatar(CircleImageView imageView, UserViewModel mUserViewModel) {
        ImageViewHelper.displayImage(imageView, ImageViewHelper.getFirstUrlFromPicStorages(mUserViewModel.getHeadPortrait()) , R.drawable.mine_portrait);
    }

    /**
     * Both receivers are kept in fields so unregisterReceiver can pass the same instances that
     * were registered.
     */
    private BroadcastReceiver nameReceiver;
    private BroadcastReceiver avatarReceiver;
    private void registerRefreshName(){
        nameReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Writes only the real name, replacing the nickname-and-join text set in initView.
                if (intent != null && intent.getAction().equals("UPDATE_USER_INFO"))
                    mUserRealName.setText(Const.getUSER().getRealName());
            }
        };
        IntentFilter intentFilter = new IntentFilter("UPDATE_USER_INFO");
        // Local broadcasts are delivered only within this app's process.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());//实例化本地广播
        localBroadcastManager.registerReceiver(nameReceiver, intentFilter);
    }
    private void registerRefreshAvatar() {
        avatarReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction().equals("UPDATE_USER_INFO")) {
                    // Reads the portrait from Const, not from intent extras, so the sender must
                    // update Const before broadcasting.
                    List<PicStorage> picStorages = Const.getUSER().getHeadPortrait();
                    ImageViewHelper.displayImage(mUserAvatar, ImageViewHelper.getFirstUrlFromPicStorages(picStorages), R.drawable.mine_portrait);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("UPDATE_USER_INFO");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());//实例化本地广播
        localBroadcastManager.registerReceiver(avatarReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Receivers outlive the view until this point, because they are unregistered here rather
        // than in onDestroyView.
        unregisterReceiver();
    }

    private void unregisterReceiver(){
        // The null checks cover the case where onCreateView never ran and nothing was registered.
        if(nameReceiver!=null){
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(nameReceiver);
        }
        if(avatarReceiver!=null){
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(avatarReceiver);
        }
    }
}
