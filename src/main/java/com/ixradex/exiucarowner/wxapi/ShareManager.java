/*
 * Builds and launches social shares in two ways: doShare asks the server for share content of a
 * given type and hands the returned model to showShare, which fills and opens a ShareSDK one-key
 * share panel, while shareWeChat sends a web-page message straight to WeChat. Both WeChat paths
 * use one lazily created static API handle from checkApi, and isSupport queries that same handle.
 * The share image is a logo copied once from app resources to external storage and then reused
 * from that file. A nested callback replaces the text and drops the image when the SMS platform is
 * chosen.
 */
package com.ixradex.exiucarowner.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.ixradex.Const;
import com.ixradex.ExiuApplication;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.utils.BitmapFactoryHelper;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.owner.pay.WeChat;
import com.ixradex.model.Share.GetShareRequest;
import com.ixradex.model.Share.ShareViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：分享管理器
 */

public class ShareManager {

    /**
     * 朋友圈接口微信客户端版本
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Created on first use by checkApi and never reset here; all access goes through that
     * synchronized method, so concurrent first calls cannot create two handles.
     */
    private static IWXAPI wxApi;

    /**
     * The request carries the current user's id, so Const.getUSER() must already hold a user. A
     * null result is ignored, and only onSuccess is overridden, so failures get ExiuCallBack's
     * default handling.
     */
    public static void doShare(String Type){
        GetShareRequest getShareRequest = new GetShareRequest();
        getShareRequest.UserId = Const.getUSER().getUserId();
        getShareRequest.Type = Type;
        ExiuNetWorkFactory.getInstance().shareGet(getShareRequest, new ExiuCallBack<ShareViewModel>() {
            @Override
            public void onSuccess(ShareViewModel result) {
                if(result!=null) {
                    ShareManager.showShare(result);
                }
            }
        });
    }

    /**
     * Uses the application context rather than an activity, initializes ShareSDK on every call,
     * and points the title link, site link and share URL all at the model's URL. The
     * MyCustomizeCallback holding the same model adjusts the parameters after the user picks a
     * target in the panel.
     */
    public static void showShare(ShareViewModel viewModel) {
        if(viewModel!=null) {
            Context context = ExiuApplication.getContext();
            ShareSDK.initSDK(context);
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setTitle(viewModel.getTitle());
            oks.setTitleUrl(viewModel.getUrl());
            oks.setText(viewModel.getContent());
            // The image path is resolved synchronously here, so the first share may write the logo
            // file to external storage on the calling thread.
            oks.setImagePath(getShareLogoImagePath());
            oks.setUrl(viewModel.getUrl());
            oks.setSite(context.getString(R.string.app_name));
            oks.setSiteUrl(viewModel.getUrl());
            oks.setShareContentCustomizeCallback(new MyCustomizeCallback(viewModel));
            oks.show(context);
        }

    }

    /**
     * 获取分享图标路径
     */
    private static String getShareLogoImagePath(){
        File dir = new File(Environment.getExternalStorageDirectory(), "/DCIM/exiu/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File dest = new File(dir.getPath(), "share_logo.jpg");
        // An existing file is reused without checking its content, so a changed share_icon
        // drawable is not picked up on devices that already hold the file until it is deleted.
        if (dest.exists()) {
            return dest.getPath();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            Bitmap logo = BitmapFactoryHelper.decodeResource(ExiuApplication.getContext().getResources(), R.drawable.share_icon);
            logo.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned whether or not the write succeeded, so callers always get a path
        // string.
        return dest.getPath();
    }

    /**
     * 是否支持分享到微信
     */
    public static boolean isSupport(){
        // Compares the installed WeChat's supported API level with the timeline threshold; because
        // it goes through checkApi, the first call also creates and registers the shared handle.
        return  checkApi().getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION;
    }

    /**
     * Builds the handle with whichever BaseActivity activity is current on the first call and
     * registers the app id once; later calls return the same handle.
     */
    private static synchronized IWXAPI checkApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(BaseActivity.getActivity(), WeChat.getAppId(), true);
            wxApi.registerApp(WeChat.getAppId());
        }
        return wxApi;
    }

    /**
     * 调用微信分享
     */
    public static void shareWeChat(String webUrl, String title, String description, Bitmap webIcon, boolean toSceneTimeline) {
        if (!isSupport()) {
            ToastUtil.showShort(BaseActivity.getActivity(), "您的没有安装微信，或微信的版本不支持此操作 >_<");
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;
        if (webIcon != null) {
            msg.setThumbImage(webIcon);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based transaction id tags this request, e.g. buildTransaction("webpage") at 12345
        // ms gives "webpage12345".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Timeline posts to the user's Moments feed; session sends to a chat the user picks in
        // WeChat.
        req.scene = toSceneTimeline ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        checkApi().sendReq(req);
    }

    /**
     * A null type yields only the millisecond digits; two calls with the same type in the same
     * millisecond produce equal ids.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    private static class MyCustomizeCallback implements ShareContentCustomizeCallback {
        private ShareViewModel shareViewModel;

        public MyCustomizeCallback(ShareViewModel viewModel) {
            shareViewModel = viewModel;
        }

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // The empty image path clears the logo set in showShare for this platform only, and
            // the message body comes from getSmsContent instead of the main content.
            if ("ShortMessage".equals(platform.getName())) {//过滤名称短信，其他分享不受影响
                paramsToShare.setImagePath("");
                paramsToShare.setText(shareViewModel.getSmsContent());
            }
        }
    }

}
