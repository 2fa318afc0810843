/*
 * Collects feedback text and pictures and submits them. requestFeedback checks the text, builds a
 * FeedbackViewModel with the variant's user id and phone, uploads any pictures first and, in the
 * upload callback, sends the model with the returned picture records; without pictures it sends
 * the model directly. The isRequesting flag covers the whole chain so repeated taps are refused,
 * and it is cleared on success or on any failure; on success the fragment pops itself. Button
 * styling depends on the app variant through getButResid.
 */
package com.ixradex.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.LoginInfo;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPictureListControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.feedback.FeedbackViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.SPHelper;
import com.ixradex.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：意见反馈
 */

public class FeedbackFragment extends BaseFragment {

    private EditText mFeedbackEdt;
    private ExiuPictureListControl mPicCtrl;

    /**
     * Set before any network work and cleared in every success and failure callback; while it is
     * true, a submit tap only shows a wait toast.
     */
    private boolean isRequesting; //请求方法中

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ExiuViewHeader1.BACK_ID) {//返回
                popStack();
            } else if (id == R.id.user_feedback_iv) {//打电话给客服
                doConsult();
            } else if (id == R.id.owner_send_feedback_btn) {//提交反馈
                requestFeedback();
            }
        }
    };

    public FeedbackFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        initTop(view);
        initView(view);
        return view;
    }

    private void initTop(View view) {
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
        mTop.initView("意见反馈", 0, onClickListener);
        mTop.setBgColor(BaseActivity.getMainColor());
    }

    private void initView(View view) {
        mFeedbackEdt = (EditText) view.findViewById(R.id.owner_user_feedback_edt);
        view.findViewById(R.id.owner_send_feedback_btn).setOnClickListener(onClickListener);
        view.findViewById(R.id.user_feedback_iv).setOnClickListener(onClickListener);
        // The button background follows the variant, and its width is forced to 200 dp converted
        // to pixels for the current screen density.
        view.findViewById(R.id.owner_send_feedback_btn).setBackgroundResource(getButResid());
        ViewGroup.LayoutParams params = view.findViewById(R.id.owner_send_feedback_btn).getLayoutParams();
        params.width = ScreenUtil.dp2px(BaseActivity.getActivity(), 200.0F);
        view.findViewById(R.id.owner_send_feedback_btn).setLayoutParams(params);
        TextView weixinTv = (TextView) view.findViewById(R.id.owner_weixin_tv);
        SpannableString span = new SpannableString("欢迎关注微信公众号示例公司进行反馈");
        // Colours characters 9 through 12 of the fixed text (the end index 13 is exclusive);
        // editing the sentence means moving these offsets.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#f4712d")), 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        weixinTv.setText(span);
        mPicCtrl = (ExiuPictureListControl) view.findViewById(R.id.owner_user_feedback_pic);
        mPicCtrl.initView(new ExiuPhotoHandler(), 3);
    }


    /**
     * Orange is both the default and the CarOwner choice, so an unmatched variant also gets
     * orange; DataCollect and Expert both use blue.
     */
    public int getButResid() {
        int resid = R.drawable.selector_btn_orange;
        if (Const.getAPP() == TerminalSource.Android_Store) {
            resid = R.drawable.selector_btn_green;
        } else if (Const.getAPP() == TerminalSource.Android_DataCollect) {
            resid = R.drawable.selector_btn_blue;
        } else if (Const.getAPP() == TerminalSource.Android_Expert) {
            resid = R.drawable.selector_btn_blue;
        } else if (Const.getAPP() == TerminalSource.Android_AcrStore) {
            resid = R.drawable.selector_btn_red;
        } else if (Const.getAPP() == TerminalSource.Android_CarOwner) {
            resid = R.drawable.selector_btn_orange;
        }
        return resid;
    }

    /**
     * 拨打客服电话
     */
    private void doConsult() {
        // Unlike AboutFragment, this number is a literal here and not a string resource.
        CommonUtil.dial(BaseActivity.getActivity(), "4000000000");
    }

    private void requestFeedback() {
        if (isRequesting) {
            ToastUtil.showShort(BaseActivity.getActivity(), "请求中，请稍后……");
        } else {
            // Input is trimmed, so whitespace-only text counts as empty and is rejected before the
            // flag is set.
            String content = mFeedbackEdt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showShort(BaseActivity.getActivity(), "请输入您的反馈内容");
            } else {
                isRequesting = true;
                final FeedbackViewModel model = new FeedbackViewModel();
                model.setTerminalSource(Const.getAPP());
                // The DataCollect variant takes its id from LoginInfo's typist data and its phone
                // from the saved CURRENTUSERNAME preference, defaulting to an empty string,
                // instead of from Const.getUSER().
                if (Const.getAPP() == TerminalSource.Android_DataCollect) {
                    model.setUserId(LoginInfo.getClientDataInfo().getDataTypistId());
                    model.setPhone(SPHelper.getInstance().getString("CURRENTUSERNAME", ""));
                } else {
                    model.setUserId(Const.getUSER().getUserId());
                    model.setPhone(Const.getUSER().getPhone());
                }
                model.setContent(content);
                if (mPicCtrl.getInputValue() != null && mPicCtrl.getInputValue().size() > 0) {
                    List<PicStorage> list = new ArrayList<>();
                    List<ExiuBitmap> picList = mPicCtrl.getInputValue();
                    for (int i = 0; i < picList.size(); i++) {
                        // Each item is cast to PicStorage, so the picture control must return only
                        // PicStorage items or this throws ClassCastException; each is tagged as a
                        // Feedback upload.
                        PicStorage item = (PicStorage) picList.get(i);
                        item.setType(EnumUploadPicType.Feedback);
                        list.add(item);
                    }
                    ImageViewHelper.uploadPicStorages(list, new ExiuCallBack<List<PicStorage>>() {
                        @Override
                        public void onSuccess(List<PicStorage> result) {
                            // model is final so this callback can attach the uploaded records and
                            // then submit; the flag stays set across both requests.
                            model.setPics(result);
                            requestFeedBackByModel(model);
                        }

                        @Override
                        public void onFailure(ErrorInfo errorInfo) {
                            // The flag is cleared before the default failure handling so the user
                            // can retry after a failed upload.
                            isRequesting = false;
                            super.onFailure(errorInfo);
                        }
                    });
                } else {
                    //没有图片时直接提交
                    requestFeedBackByModel(model);
                }
            }
        }
    }

    private void requestFeedBackByModel(final FeedbackViewModel model) {
        // A raw ExiuCallBack is used, so the result arrives as Object and is not read.
        ExiuNetWorkFactory.getInstance().feedbackAdd(model, new ExiuCallBack() {
            @Override
            public void onSuccess(Object result) {
                isRequesting = false;
                ToastUtil.showShort(BaseActivity.getActivity(), "感谢您的热情反馈！");
                // After success the fragment closes, and the entered text and pictures are not
                // kept.
                popStack();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                isRequesting = false;
                super.onFailure(errorInfo);
            }
        });
    }

}
