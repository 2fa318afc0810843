package com.ixradex.fragment.owner;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuWebView;
import com.ixradex.component.common.CustomViewPager;
import com.ixradex.component.common.LazyViewPager;
import com.ixradex.component.utils.BitmapFactoryHelper;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.exiucarowner.wxapi.ShareManager;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.message.OwnerMessageFragment;
import com.ixradex.model.Share.GetShareRequest;
import com.ixradex.model.Share.ShareViewModel;
import com.ixradex.model.enums.EnumMsgRoleType;
import com.ixradex.model.enums.EnumShareType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.rc.IMClient;
import com.ixradex.rc.MsgBroadCastReveiver;
import com.ixradex.rc.PushClient;
import com.ixradex.rc.model.Message;
import com.ixradex.util.LogUtil;
import com.ixradex.util.SPHelper;

public class OwnerMainFragment extends BaseFragment implements
        View.OnClickListener {
    public static final String NotShowAgain = "NotShowAgain";
    private static final String TAG = OwnerMainFragment.class.getSimpleName();
    private View mRootView;
    private CustomViewPager mPager;
    private ImageView mBottomHomeIv;
    private ImageView mBottomCardIv;
    private ImageView mBottomMsgIv;
    private ImageView mBottomPayIv;
    private ImageView mBottomUserIv;
    private TextView countNumView;
    private BroadcastReceiver mReceiver;
    private MyFragmentPagerAdapter mAdapter;
    private final Fragment[] Factory = {OwnerHomeFragment.newInstance(this),
            OwnerCardFragment.newInstance(this),
            OwnerMessageFragment.newInstance(this),
            OwnerPayFragment.newInstance(this),
            OwnerUserFragment.newInstance(this)};
    private int mCurrent = 0;

    public static final int BOTTOM_HOME = 0;
    public static final int BOTTOM_CARD = 1;
    public static final int BOTTOM_MSG = 2;
    public static final int BOTTOM_PAY = 3;
    public static final int BOTTOM_USER = 4;
    public static final int BOTTOM_UNKNOW = -1;

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getMessageCount();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_owner_main, container,
                false);
        if (Const.getUSER().getImToken() != null) {
            IMClient.getInstance(BaseActivity.getActivity()).connect(BaseActivity.getImToken(Const.getUSER().getImToken().getCarOwner()));
        }
        PushClient.getInstance(BaseActivity.getActivity().getApplicationContext()).start();
        PushClient.getInstance(BaseActivity.getActivity().getApplicationContext()).setAlias(String.valueOf(Const.getUSER().getUserId()));

        mMessageBroadCastReveiver.registerTo(BaseActivity.getActivity().getApplicationContext());
        LogUtil.w("ff", "mMessageBroadCastReveiver-------注册成功");

        initView(mRootView);
        initBottom(mRootView);

        loadChild(mCurrent);
        registBroadcasetReceiver();
        if (!Const.hasShowExiuPaperDailog) {
            ShowExiuPaperDailog();
            Const.hasShowExiuPaperDailog = true;
        }
        return mRootView;
    }

    private void ShowExiuPaperDailog() {
        final SPHelper instance = SPHelper.getIndividualInstance();
        String date = instance.getString(NotShowAgain, " ");
        final String formatDate = new StringBuilder().append(DateUtil.getNowMonth()).append("月").append(DateUtil.getNowDay()).append("日").toString();
        if (!formatDate.equals(date)) {
            GetShareRequest request = new GetShareRequest();
            request.UserId = Const.getUSER().getUserId();
            request.Type = EnumShareType.ExiuPaper;
            ExiuNetWorkFactory.getInstance().shareGet(request, new ExiuCallBack<ShareViewModel>() {
                @Override
                public void onSuccess(final ShareViewModel result) {
                    if (getActivity() == null) {
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.getActivity());
                    final AlertDialog dialog = builder.create();
                    View view = View.inflate(BaseActivity.getActivity(), R.layout.dialog_exiu_paper, null);
                    TextView date = (TextView) view.findViewById(R.id.date);
                    date.setText(formatDate);
                    double height = getActivity().getWindowManager()
                            .getDefaultDisplay().getHeight();
                    view.setMinimumHeight((int) (height * 0.9));
                    ExiuWebView webview = (ExiuWebView) view.findViewById(R.id.webview);
                    webview.loadUrl(result.getUrl());
                    Button close = (Button) view.findViewById(R.id.close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            instance.putString(NotShowAgain, formatDate);
                            dialog.dismiss();
                        }
                    });
                    Button share = (Button) view.findViewById(R.id.share);
                    share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareManager.shareWeChat(result.getUrl(), result.getTitle(), result.getContent(), BitmapFactoryHelper.decodeResource(getResources(), R.drawable.exiu_icon), true);
                        }
                    });
                    dialog.setView(view, 0, 0, 0, 0);

                    dialog.show();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        interceptBackAction();
    }

    private void interceptBackAction() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = false;
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mPager.getCurrentItem() != 0) {
                        mPager.setCurrentItem(0);
                        consumed = true;
                    }
                }

                return consumed;
            }
        });
    }

    private void initView(View view) {
        mPager = (CustomViewPager) view.findViewById(R.id.owner_custom_pager);

        FragmentManager fm = getChildFragmentManager();
        mAdapter = new MyFragmentPagerAdapter(fm);
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(new MyHomePageChangeListener());
        mPager.setCurrentItem(mCurrent);
        mPager.setOnRestoreListener(new CustomViewPager.RestoreListener() {

            @Override
            public void onResotreFinish() {
                mPager.setCurrentItem(mCurrent);
                setBottomMark(mCurrent);
            }
        });
        registerLaunch();
    }

    private void initBottom(View view) {
        mBottomHomeIv = (ImageView) view
                .findViewById(R.id.owner_main_bottom_home);
        mBottomCardIv = (ImageView) view
                .findViewById(R.id.owner_main_bottom_card);
        mBottomMsgIv = (ImageView) view.findViewById(R.id.owner_main_bottom_msg);
        mBottomPayIv = (ImageView) view.findViewById(R.id.owner_main_bottom_pay);
        countNumView = (TextView) view
                .findViewById(R.id.textviewcount);
        mBottomUserIv = (ImageView) view
                .findViewById(R.id.owner_main_bottom_user);

        mBottomHomeIv.setOnClickListener(this);
        mBottomCardIv.setOnClickListener(this);
        mBottomMsgIv.setOnClickListener(this);
        mBottomPayIv.setOnClickListener(this);
        mBottomUserIv.setOnClickListener(this);
        getMessageCount();
    }

    private void loadChild(int item) {
        if (mPager != null && mCurrent != item) {
            LogUtil.e(this, "loadChild item = " + item);
            mCurrent = item;
            mPager.setCurrentItem(mCurrent);
        }
    }

    private void getMessageCount() {
        ExiuCallBack<Integer> callBack = new ExiuCallBack<Integer>() {

            @Override
            public void onSuccess(Integer result) {
                if (result > 0) {
                    countNumView.setVisibility(View.VISIBLE);
                } else {
                    countNumView.setVisibility(View.GONE);
                }

            }
        };
        ExiuNetWorkFactory.getInstance().systemMsgQueryUnreadCount(
                EnumMsgRoleType.Carowner, callBack);
    }

    ;

    public void registBroadcasetReceiver() {
        LocalBroadcastManager.getInstance(BaseActivity.getActivity().getApplicationContext())
                .unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager
                .getInstance(BaseActivity.getActivity().getApplicationContext())
                .registerReceiver(broadcastReceiver,
                        new IntentFilter("MESSAGE_COUNT"));
    }

    private void setBottomMark(int position) {
        Resources r = BaseActivity.getActivity().getResources();
        switch (position) {
            case OwnerMainFragment.BOTTOM_HOME:
                mBottomHomeIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_home_selected));
                mBottomCardIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_card_unselected));
                mBottomMsgIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_msg_unselected));
                mBottomPayIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_pay_unselected));
                mBottomUserIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_user_unselected));
                break;
            case OwnerMainFragment.BOTTOM_CARD:
                mBottomHomeIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_home_unselected));
                mBottomCardIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_card_selected));
                mBottomMsgIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_msg_unselected));
                mBottomPayIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_pay_unselected));
                mBottomUserIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_user_unselected));
                break;
            case OwnerMainFragment.BOTTOM_MSG:
                mBottomHomeIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_home_unselected));
                mBottomCardIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_card_unselected));
                mBottomMsgIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_msg_selected));
                mBottomPayIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_pay_unselected));
                mBottomUserIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_user_unselected));
                break;
            case OwnerMainFragment.BOTTOM_PAY:
                mBottomHomeIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_home_unselected));
                mBottomCardIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_card_unselected));
                mBottomMsgIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_msg_unselected));
                mBottomPayIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_pay_selected));
                mBottomUserIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_user_unselected));
                break;
            case OwnerMainFragment.BOTTOM_USER:
                mBottomHomeIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.owner_main_home_unselected));
                mBottomCardIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.owner_main_card_unselected));
                mBottomMsgIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_msg_unselected));
                mBottomPayIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_pay_unselected));
                mBottomUserIv.setBackgroundDrawable(r.getDrawable(R.drawable.owner_main_user_selected));
                break;
        }

    }

    @Override
    public void onClick(View v) {
        int item = OwnerMainFragment.BOTTOM_UNKNOW;
        int viewId = v.getId();
        if (viewId == R.id.owner_main_bottom_home) {
            item = OwnerMainFragment.BOTTOM_HOME;
        } else if (viewId == R.id.owner_main_bottom_card) {
            item = OwnerMainFragment.BOTTOM_CARD;
        } else if (viewId == R.id.owner_main_bottom_msg) {
            item = OwnerMainFragment.BOTTOM_MSG;
        } else if (viewId == R.id.owner_main_bottom_pay) {
            item = OwnerMainFragment.BOTTOM_PAY;
        } else if (viewId == R.id.owner_main_bottom_user) {
            item = OwnerMainFragment.BOTTOM_USER;
        }

        loadChild(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(BaseActivity.getActivity()).unregisterReceiver(mReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IMClient.getInstance(BaseActivity.getActivity()).destory();
        mMessageBroadCastReveiver.unRegiser(BaseActivity.getActivity().getApplicationContext());
        LocalBroadcastManager.getInstance(BaseActivity.getActivity().getApplicationContext()).unregisterReceiver(broadcastReceiver);
    }

    public class MyHomePageChangeListener implements LazyViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            mCurrent = position;
            setBottomMark(position);
        }

    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return Factory.length;
        }

        @Override
        public Fragment getItem(int index) {

            return Factory[index];
        }

        @Override
        public int getItemPosition(Object object) {

            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            return super.instantiateItem(container, position);
        }

    }

    /**
     * 注册一个广播
     */
    private void registerLaunch() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction().equals("OWNER_MOVE_MSG")) {
                    ((OwnerMessageFragment) mAdapter.getItem(2)).setLaunchType(1);
                    int count = BaseActivity.getActivity().getSupportFragmentManager().getBackStackEntryCount();
                    if (count == 0) {
                        loadChild(2);
                    } else {
                        do {
                            popStack();
                        } while (--count > 0);
                        loadChild(2);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("OWNER_MOVE_MSG");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseActivity.getActivity());
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    private MsgBroadCastReveiver mMessageBroadCastReveiver = new MsgBroadCastReveiver() {

        @Override
        protected void onUserCheckMessage(Context context, Message message) {
            super.onUserCheckMessage(context, message);
        }

        @Override
        protected void onNewMsgArrive(Context context, Message message) {
            super.onNewMsgArrive(context, message);
        }
    };

}
