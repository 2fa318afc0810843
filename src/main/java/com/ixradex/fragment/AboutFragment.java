/*
 * Shows the About screen: a header styled per app variant, the version name, a footer carrying the
 * current year, and entries that open the product page or the usage agreement in a web view
 * fragment, or a call dialog. initColor chooses drawables and the product page address from
 * Const.getAPP() and must run before initView and showCallDialog read those fields. initTop calls
 * it, and onCreateView runs initTop before initView. Web pages open by storing a title and URL
 * under Keys and launching WebViewFragment.
 */
package com.ixradex.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.util.AppUtil;
import com.ixradex.util.CommonUtil;

import java.util.Date;

/**
 * 描述：关于我们
 */

public class AboutFragment extends BaseFragment {

    /**
     * Drawable ids set by initColor; they stay 0 and url stays null for a variant no branch
     * handles, such as Android_DataCollect. A background resource of 0 removes the background.
     */
    private int headBackgroud = 0;
    private int headTitle = 0;
    private String url;
    /**
     * Backgrounds for the call dialog's cancel and confirm buttons, also chosen in initColor.
     */
    private int cancel;
    private int sure;

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ExiuViewHeader1.BACK_ID) {//返回
                popStack();
            } else if (id == R.id.about_platform) {
                // put stores the title and the variant-specific URL from initColor before
                // WebViewFragment is launched.
                put(Keys.WEB_TITLE, getString(R.string.product));
                put(Keys.WEB_URL, url);
                launch(true, FragmentEnum.WebViewFragment);
            } else if (id == R.id.about_protocol) {
                // The agreement page is the same fixed address for every variant.
                put(Keys.WEB_TITLE, "使用协议");
                put(Keys.WEB_URL, "http://www.vendor.example/mobile/doc/eula/platform.html");
                launch(true, FragmentEnum.WebViewFragment);
            } else if (id == R.id.about_function) {
                showCallDialog();
            }
        }
    };

    public AboutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        initTop(view);
        initView(view);
        return view;
    }

    private void initTop(View view) {
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
        // initColor runs before mTop.initView, and initTop runs before initView, so the header
        // drawables are set when initView applies them.
        initColor();
        mTop.initView("关于我们", 0, onClickListener, BaseActivity.getMainColor());
    }

    private void initView(View view) {
        RelativeLayout about_header = (RelativeLayout) view.findViewById(R.id.about_header);
        ImageView about_header_bg = (ImageView) view.findViewById(R.id.about_header_bg);
        about_header.setBackgroundResource(headBackgroud);
        about_header_bg.setBackgroundResource(headTitle);
        TextView version = (TextView) view.findViewById(R.id.about_version);
        // The version name is read at runtime through AppUtil and shown with a V prefix.
        version.setText("版本 V" + AppUtil.getAppVersionName(getActivity()));
        //把年份置入底部的文字中
        TextView webTv = (TextView) view.findViewById(R.id.about_web);
        // about_web is a format string whose single argument is the current year from DateUtil.
        webTv.setText(getString(R.string.about_web, DateUtil.getYear(new Date())));
        view.findViewById(R.id.about_platform).setOnClickListener(onClickListener);
        view.findViewById(R.id.about_function).setOnClickListener(onClickListener);
        view.findViewById(R.id.about_protocol).setOnClickListener(onClickListener);
    }


    /**
     * Each branch sets the header background, header title image, both dialog button backgrounds
     * and the product URL together; the DataCollect branch sets none of them. Two variants share
     * about_head_bg and differ only in the title image and URL.
     */
    public void initColor() {
        if(Const.getAPP() == TerminalSource.Android_Store){
            headBackgroud = R.drawable.about_w_bg;
            headTitle = R.drawable.about_w;
            cancel = R.drawable.mer_cancel_btn;
            sure = R.drawable.mer_sure_btn;
            url = "http://www.vendor.example/mobile/doc/about/index-store.html";
        }else if(Const.getAPP() == TerminalSource.Android_DataCollect){

        }else if(Const.getAPP() == TerminalSource.Android_Expert){
            headBackgroud = R.drawable.about_ex_bg;
            headTitle = R.drawable.about_expert;
            cancel = R.drawable.exp_cancel_btn;
            sure = R.drawable.exp_sure_btn;
            url = "http://www.vendor.example/mobile/doc/about/index_exp.html";
        }else if(Const.getAPP() == TerminalSource.Android_AcrStore){
            headBackgroud = R.drawable.about_head_bg;
            headTitle = R.drawable.e_accessories1;
            cancel = R.drawable.acr_cancel_btn;
            sure = R.drawable.acr_sure_btn;
            url = "http://www.vendor.example/mobile/doc/about/index_acc.html";
        }else if(Const.getAPP() == TerminalSource.Android_CarOwner){
            headBackgroud = R.drawable.about_head_bg;
            headTitle = R.drawable.e_accessories;
            cancel = R.drawable.owner_cancel_btn;
            sure = R.drawable.owner_sure_btn;
            url = "http://www.vendor.example/mobile/doc/about/index.html";
        }
    }

    protected void showCallDialog() {

        // A new dialog is built on the current BaseActivity activity each time, and its buttons
        // get the variant backgrounds from initColor.
        final Dialog dialog = new Dialog(BaseActivity.getActivity(), R.style.TRANSDIALOG);
        View view = View.inflate(BaseActivity.getActivity(), R.layout.dialog_about_us_call, null);
        View cancel_btn = view.findViewById(R.id.cancel);
        cancel_btn.setBackgroundResource(cancel);
        cancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View sure_btn = view.findViewById(R.id.sure);
        sure_btn.setBackgroundResource(sure);
        sure_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm dials the number from a string resource and leaves the dialog open; only
                // cancel dismisses it.
                CommonUtil.dial(BaseActivity.getActivity(), getString(R.string._4008_114_995));
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

}
