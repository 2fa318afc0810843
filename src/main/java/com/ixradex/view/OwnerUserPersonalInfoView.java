/*
 * Edits the car owner's profile: it binds user fields to rows, shows the avatar, ID card and
 * driving licence images with their review marks, and saves changes. The model arrives through
 * setModel, which also gives it to ExiuInfoTextCtr statically and then runs doAfterViewReady. An
 * avatar tap uploads a chosen photo. An ID or licence tap opens an upload dialog and registers a
 * local receiver for the matching action; that receiver writes the returned path into the model.
 * Every change ends in requestUpdateUser, which saves the whole model, broadcasts
 * UPDATE_USER_INFO, then reloads the user and replaces both the global Const user and mUserModel
 * before redrawing the images. mPicType is shared state: the tap handler sets it, and both
 * showUploadDialog and registerUploadPic switch on it.
 */
package com.ixradex.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ConfirmPhotoView;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuInfoTextCtr;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.interfaces.PhotoChangeListener;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.model.account.GetUserRequest;
import com.ixradex.model.account.GetUserResponse;
import com.ixradex.model.account.UpdateUserRequest;
import com.ixradex.model.account.UpdateUserType;
import com.ixradex.model.account.UserViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumApplyStatus;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ImageViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 车主，个人中心
 */
public class OwnerUserPersonalInfoView extends ExiuEditView {

    /**
     * Reassigned from m_ViewModel in doAfterViewReady and from the reloaded user after a save;
     * those assignments are the values the rest of the class works with.
     */
    private UserViewModel mUserModel = (UserViewModel) m_ViewModel;
    private Dialog dialog;
    private BroadcastReceiver mReceiver;
    private CircleImageView mAvatar;
    private ImageView mUserIdCard;
    private ImageView mDriverLicence;
    /**
     * Set by the tap handler before the dialog and receiver are built. The two constants below
     * only tag which image is being replaced.
     */
    private int mPicType;
    private static final int PIC_TYPE_DRIVE = 3;
    private static final int PIC_TYPE_ID = 4;

    public OwnerUserPersonalInfoView(Context context) {
        super(context);
        init();
    }

    public OwnerUserPersonalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Pairs seven model key strings with the ids of their display rows in the inherited m_ViewMap.
     */
    private void init() {
        m_ViewMap.put("userName", R.id.personal_account);
        m_ViewMap.put("realName", R.id.personal_name);
        m_ViewMap.put("nickName", R.id.personal_nickname);
        m_ViewMap.put("sex", R.id.user_sex);
        m_ViewMap.put("driverYears", R.id.personal_driveyear);
        m_ViewMap.put("phone", R.id.personal_phone);
        m_ViewMap.put("idNumber", R.id.personal_id);
    }

    @Override
    public void initView(Object fragment, int layoutId) {
        // Inflates the given layout with this view as its parent, so the children named in init
        // live directly under this view.
        OwnerUserPersonalInfoView.inflate(getContext(), layoutId, this);
    }

    /**
     * Order matters: m_ViewModel is set first, the static text control gets the same model, and
     * only then does doAfterViewReady read m_ViewModel.
     */
    public void setModel(UserViewModel userModel) {
        m_ViewModel = userModel;
        ExiuInfoTextCtr.setUserModel(userModel);
        doAfterViewReady();
    }

    @Override
    protected void doAfterViewReady() {
        // The model is re-cast here because setModel may have replaced m_ViewModel since
        // construction.
        mUserModel = (UserViewModel) m_ViewModel;
        //驾龄
        ExiuInfoTextCtr driverYear = (ExiuInfoTextCtr) findViewById(R.id.personal_driveyear);
        driverYear.setInputValue(mUserModel.getDriverYears(), 10);
        //账号不可修改
        ((ExiuInfoTextCtr) findViewById(R.id.personal_account)).setClickable(false);
        //头像
        mAvatar = (CircleImageView) findViewById(R.id.user_avatar);
        mAvatar.setOnClickListener(onClickListener);
        //身份证
        mUserIdCard = (ImageView) findViewById(R.id.personal_id_img);
        mUserIdCard.setOnClickListener(onClickListener);
        //驾驶证
        mDriverLicence = (ImageView) findViewById(R.id.personal_drive_licence_img);
        mDriverLicence.setOnClickListener(onClickListener);

        // Images and review marks are drawn before restoreFromModel fills the text rows.
        initPhoto();
        //还原
        restoreFromModel();
    }

    /**
     * Each image shows the first URL from its PicStorage list, or the given placeholder drawable.
     * This is called again after every reload, so images and marks follow the fresh model.
     */
    private void initPhoto() {
        //头像
        ImageViewHelper.displayImage(mAvatar, ImageViewHelper.getFirstUrlFromPicStorages(mUserModel.getHeadPortrait()),R.drawable.unportrait);
        //驾驶证
        ImageViewHelper.displayImage(mDriverLicence, ImageViewHelper.getFirstUrlFromPicStorages(mUserModel.getDriverLicensePic()),R.drawable.driveing_licence);
        //身份证
        ImageViewHelper.displayImage(mUserIdCard, ImageViewHelper.getFirstUrlFromPicStorages(mUserModel.getIdNumberPic()),R.drawable.proof_licence);
        //认证状态处理
        doValidateAuth(mUserModel.getIdNumberAuthStatus(), R.id.personal_id_mark, mUserIdCard);
        doValidateAuth(mUserModel.getDriverLicenseAuthStatus(), R.id.personal_driver_mark, mDriverLicence);
    }

    /**
     * 处理认证
     */
    private void doValidateAuth(String value, int markId, ImageView mImageView) {
        // For example, Approval shows the approved mark and keeps the image tappable, while
        // Appling shows the waiting mark and disables the image so it cannot be replaced during
        // review. Any other value re-enables the image and leaves the mark as it was. value must
        // not be null, since equals is called on it.
        if (value.equals(EnumApplyStatus.Approval)) {//通过
            ((ImageView) findViewById(markId)).setImageResource(R.drawable.authen);
            mImageView.setEnabled(true);
        } else if (value.equals(EnumApplyStatus.Appling)) {//待审核
            ((ImageView) findViewById(markId)).setImageResource(R.drawable.authen_wait);
            mImageView.setEnabled(false);
        } else {//不通过
            mImageView.setEnabled(true);
        }
    }


    private void doUploadAvatar() {
        // The chosen photo is cast to PicStorage, tagged with the User upload type and uploaded as
        // a one-item list. On success that list is written onto the global user from Const, then
        // requestUpdateUser sends mUserModel.
        ExiuPhotoHandler handler = new ExiuPhotoHandler();
        handler.showMenu(new PhotoChangeListener() {
            @Override
            public void onPhotoChange(ExiuBitmap photo) {
                final List<PicStorage> avatar = new ArrayList<>();
                // The cast requires the handler to deliver a PicStorage instance; anything else
                // throws ClassCastException.
                PicStorage pic= (PicStorage)photo;
                pic.setType(EnumUploadPicType.User);
                avatar.add(pic);
                ImageViewHelper.uploadPicStorages(avatar, new ExiuCallBack<List<PicStorage>>() {
                    @Override
                    public void onSuccess(List<PicStorage> result) {
                        Const.getUSER().setHeadPortrait(avatar);
                        requestUpdateUser();
                    }
                });
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The same listener is given to the dialog header, so its back button lands here and
            // closes the open dialog.
            if (id == ExiuViewHeader1.BACK_ID) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }else if (id == R.id.personal_id_img) {
                // mPicType must be set before both calls, because the dialog title and the
                // receiver's action filter are both chosen from it.
                mPicType = PIC_TYPE_ID;
                showUploadDialog();
                registerUploadPic();
            } else if (id == R.id.personal_drive_licence_img) {
                mPicType = PIC_TYPE_DRIVE;
                showUploadDialog();
                registerUploadPic();
            } else if (id == R.id.user_avatar) {
                doUploadAvatar();
            }
        }
    };

    /**
     * 显示上传对话框
     */
    private void showUploadDialog() {
        // A new dialog replaces the field each time. For an mPicType other than the two constants,
        // the header and photo view are left uninitialized.
        dialog = new Dialog(getContext(), R.style.Transparent);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_upload_pic, null);
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
        ConfirmPhotoView photoView = (ConfirmPhotoView) view.findViewById(R.id.photo_view);
        switch (mPicType) {
            case PIC_TYPE_DRIVE:
                mTop.initView("上传驾驶证", 0, onClickListener);
                photoView.initView(BaseActivity.getActivity(), view, 1, 1003);
                break;
            case PIC_TYPE_ID:
                mTop.initView("上传身份证", 0, onClickListener);
                photoView.initView(BaseActivity.getActivity(), view, 0, 1004);
                break;
        }
        mTop.setBgColor(getResources().getColor(R.color._f4712d));
        dialog.setContentView(view);
        dialog.show();
    }

    private void registerUploadPic() {
        // The previous receiver is removed first, so this view has at most one registered at a
        // time, listening only for the latest picture type.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The dialog is closed on any broadcast. The "path" extra becomes a one-entry list
                // on the matching picture field, and requestUpdateUser runs even when the action
                // matches neither branch.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (intent != null) {
                    String action = intent.getAction();
                    String picPath = intent.getStringExtra("path");
                    if ("UPDATE_USER_ID_CARD".equals(action)) {
                        mUserModel.setIdNumberPic((url2Pic(picPath)));
                    } else if ("UPDATE_USER_DRIVING_LICENCE".equals(action)) {
                        mUserModel.setDriverLicensePic(url2Pic(picPath));
                    }
                    //上传
                    requestUpdateUser();
                }
            }
        };

        // Only the action for the current mPicType is accepted. LocalBroadcastManager.getInstance
        // returns one instance per application, so registering through the activity and
        // unregistering through getContext reach the same manager.
        IntentFilter intentFilter = null;
        switch (mPicType) {
            case PIC_TYPE_DRIVE:
                intentFilter = new IntentFilter("UPDATE_USER_DRIVING_LICENCE");
                break;
            case PIC_TYPE_ID:
                intentFilter = new IntentFilter("UPDATE_USER_ID_CARD");
                break;

        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseActivity.getActivity());
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach and clearing the field keeps a receiver from outliving the view.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 请求更新信息
     */
    private void requestUpdateUser() {
        // The whole current model is sent with the CarOwnerUserCenterUpdate type, so any field set
        // on mUserModel earlier goes out with it.
        UpdateUserRequest request = new UpdateUserRequest();
        request.setType(UpdateUserType.CarOwnerUserCenterUpdate);
        request.setUser(mUserModel);
        ExiuNetWorkFactory.getInstance().accountUpdate(request, new CallBack() {
            @Override
            public void onSuccess(Object model) {
                // UPDATE_USER_INFO goes out as soon as the save succeeds, before the fresh copy
                // below is fetched.
                Intent intent = new Intent();
                intent.setAction("UPDATE_USER_INFO");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

                //更新内存中的用户信息
                GetUserRequest request = new GetUserRequest();
                request.setUserId(mUserModel.getUserId());
                ExiuNetWorkFactory.getInstance().accountGet(request, new ExiuCallBack<GetUserResponse>() {
                    @Override
                    public void onSuccess(GetUserResponse model) {
                        if (model != null) {
                            // A null response is ignored. Otherwise the global user and mUserModel
                            // become the same server copy, and the images and the static text
                            // control are refreshed from it.
                            Const.setUSER(model.getUser());
                            mUserModel = Const.getUSER();
                            initPhoto();
                            ExiuInfoTextCtr.setUserModel(mUserModel);
                        }
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo error) {
                // Only a failed save shows this toast; a failed reload has no handler here.
                ToastUtil.showShort(getContext(), "更新个人信息失败");
            }
        });
    }


    /**
     * Wraps one path in a single-item list. A null path is stored unchanged.
     */
    private List<PicStorage> url2Pic(String path) {
        List<PicStorage> storage=new ArrayList<>();
        PicStorage photo=new PicStorage();
        photo.setPicPath(path);
        storage.add(photo);
        return storage;
    }
}
