/*
 * Builds the screen where a user edits their profile and uploads identity and car documents, fed
 * from and written back to a UserViewModel. setType stores the host fragment and a screen type,
 * then calls initView with the current user and this layout; doAfterViewReady binds the controls,
 * fills them from the model and hides sections according to mType. A tap on a document image sets
 * mPicType, opens an upload dialog and registers a local broadcast receiver; when a result
 * arrives, the receiver shows the picture and stores it in the model. Confirm validates the input,
 * runs a per-type completeness check and sends an update request; on success it stores the model
 * as the current user and pops the fragment. The fields dialog, mPicType and mUploadReceiver are
 * shared between the click handler, the dialog builder and the receiver, so mPicType must be set
 * before the other two run.
 */
package com.ixradex.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ConfirmPhotoView;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuGridSelectCtrl;
import com.ixradex.component.ExiuLetterListView;
import com.ixradex.component.ExiuSelectControl2;
import com.ixradex.component.ExiuStringControl;
import com.ixradex.component.ExiuSwitchCtrl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.SelectCarPlateCtrl;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.interfaces.PhotoChangeListener;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.StringUtils;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.CarCode;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.UpdateUserRequest;
import com.ixradex.model.account.UpdateUserType;
import com.ixradex.model.account.UserViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumApplyStatus;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CheckDPRUtils;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.StringTransformUtil;
import com.ixradex.util.dialog.RepickDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 业主认证
 */
public class ExiuCheckDPRView extends ExiuEditView {

    /**
     * Picture kinds used to choose the upload dialog and the broadcast action.
     */
    private static final int PIC_TYPE_CAR = 1;
    private static final int PIC_TYPE_INSURANCE = 2;
    private static final int PIC_TYPE_DRIVE = 3;
    private static final int PIC_TYPE_ID = 4;
    private static final int PIC_TYPE_DRIVING = 5;

    /**
     * Host fragment, popped by the header back button, by a confirmed cancel and after a
     * successful update; while it is null, setType builds nothing.
     */
    private BaseFragment mFragment;
    private CircleImageView mAvatar;
    private ImageView mCar, mDriverLicence, mInsurance, mDrivingLicence, mUserIdCard;
    private ExiuStringControl name, phone, mPersonalId;

    /**
     * The same object as m_ViewModel, cast once in initData; the upload receiver writes picture
     * lists into it, so they travel with the update request.
     */
    private UserViewModel mUserModel;
    /**
     * Screen type from setType: 2 and 5 show the single-user layout, 6 the rental-provider layout
     * and 4 the carpool layout, and the same value picks the check level and update type in
     * requestUpdateUser.
     */
    private int mType;
    /**
     * Which document the current upload is for; set by the click handler and read by both
     * showUploadDialog and registerUploadPic.
     */
    private int mPicType;

    private ExiuSelectControl2 mBrandCtrl;

    private SelectCarPlateCtrl mCarPlateCtrl;

    private ExiuSwitchCtrl mGearSwitchCtrl;

    private ExiuGridSelectCtrl mCarColorCtrl;

    private ExiuGridSelectCtrl mCarSeatCtrl;

    private ExiuGridSelectCtrl mCarMileCtrl;

    /**
     * The most recent upload dialog; closed by the dialog's header back button or when the upload
     * receiver gets a result.
     */
    private Dialog dialog;

    /**
     * The one upload receiver currently registered, kept so the next tap or detaching from the
     * window can unregister it.
     */
    private BroadcastReceiver mUploadReceiver;

    public ExiuCheckDPRView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExiuCheckDPRView(Context context) {
        super(context);
        init();
    }

    /**
     * Pairs model property names with the controls that display them; validateInput passes the
     * keys "phone" and "idNumber" from this map to doValidate.
     */
    private void init() {
        m_ViewMap.put("realName", R.id.personal_name);
        m_ViewMap.put("phone", R.id.personal_phone);
        m_ViewMap.put("idNumber", R.id.personal_id);
        m_ViewMap.put("carCodeName", R.id.user_car_brand_ctrl);
        m_ViewMap.put("carNumber", R.id.select_car_plate_ctrl);
        m_ViewMap.put("gearBox", R.id.user_car_gear_ctrl);
        m_ViewMap.put("carColor", R.id.user_car_color_ctrl);
        m_ViewMap.put("drivingMileage", R.id.user_car_mile_ctrl);
        m_ViewMap.put("seatCount", R.id.user_car_seat_ctrl);
        m_ViewMap.put("nickName", R.id.nickName);
    }

    /**
     * Both fields are stored before initView because the setup that follows reads mType to choose
     * sections and mFragment for navigation.
     */
    public void setType(BaseFragment fragment, int type) {
        this.mType = type;
        this.mFragment = fragment;
        if (mFragment != null) {
            initView(Const.getUSER(), R.layout.view_owner_check_dpr);
        }
    }

    @Override
    protected void doAfterViewReady() {
        ExiuViewHeader1 mTop = (ExiuViewHeader1) findViewById(R.id.header);
        // The header back button leaves the whole screen by popping the host fragment.
        mTop.initView("个人资料", 0, new OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.popStack();
            }
        }, BaseActivity.getMainColor());
        initData();
        // Types 2 and 5 share one layout; any other type hides nothing, so every section stays
        // visible.
        switch (mType) {
            case 5:
            case 2:
                singleUserInfoView();
                break;
            case 6:
                rentProvideView();
                break;
            case 4:
                poolProvide();
                break;
        }
    }

    private void initData() {
        mUserModel = (UserViewModel) this.m_ViewModel;
        name = (ExiuStringControl) findViewById(R.id.personal_name);
        phone = (ExiuStringControl) findViewById(R.id.personal_phone);
        mPersonalId = (ExiuStringControl) findViewById(R.id.personal_id);
        StringTransformUtil.setStringChangeListener(name, phone, mPersonalId);
        mBrandCtrl = (ExiuSelectControl2) findViewById(R.id.user_car_brand_ctrl);
        // Car codes come from the local database and feed a letter-indexed picker tinted with the
        // app's main colour.
        IExiuSelectView.SelectItemModel selectItemModel = CarCode.setSelectmodelSingle(DBHelper.queryCarCodes(), 3);
        selectItemModel.setHeaderColor(BaseActivity.getMainColor());
        selectItemModel.setiExiuSelectViewClass(ExiuLetterListView.class);
        mBrandCtrl.initView(selectItemModel);

        mCarPlateCtrl = (SelectCarPlateCtrl) findViewById(R.id.select_car_plate_ctrl);
        mCarPlateCtrl.initView(mUserModel.getCarNumber());
        mGearSwitchCtrl = (ExiuSwitchCtrl) findViewById(R.id.user_car_gear_ctrl);
        // The switch gets its two options (automatic, manual) as one comma-separated string.
        mGearSwitchCtrl.initView("自动,手动");

        mCarColorCtrl = (ExiuGridSelectCtrl) findViewById(R.id.user_car_color_ctrl);
        mCarColorCtrl.init(1, mUserModel.getCarColor());
        mCarMileCtrl = (ExiuGridSelectCtrl) findViewById(R.id.user_car_mile_ctrl);
        String mileString = mUserModel.getDrivingMileage();
        // The stored mileage may carry the three-character unit 千公里 (thousand kilometres), which
        // the grid control does not show; for example "12千公里" becomes "12" before init.
        if (!TextUtils.isEmpty(mileString) && mileString.contains("千公里")) {
            mileString = mileString.substring(0, mileString.length() - 3);
        }
        mCarMileCtrl.init(3, mileString);
        mCarSeatCtrl = (ExiuGridSelectCtrl) findViewById(R.id.user_car_seat_ctrl);
        mCarSeatCtrl.init(2, mUserModel.getSeatCount());
        // Confirm and cancel go through the shared listener, which tells them apart by view id.
        findViewById(R.id.confirm_btn).setOnClickListener(onClickListener);
        findViewById(R.id.cancel_btn).setOnClickListener(onClickListener);

        //初始化图片
        mAvatar = (CircleImageView) findViewById(R.id.user_avatar);
        mAvatar.setOnClickListener(onClickListener);
        mCar = (ImageView) findViewById(R.id.user_car_img);
        mCar.setOnClickListener(onClickListener);
        mInsurance = (ImageView) findViewById(R.id.personal_insurance_img);
        mInsurance.setOnClickListener(onClickListener);
        mDriverLicence = (ImageView) findViewById(R.id.personal_drive_licence_img);
        mDriverLicence.setOnClickListener(onClickListener);
        mDrivingLicence = (ImageView) findViewById(R.id.personal_drive_verhicle_licence_img);
        mDrivingLicence.setOnClickListener(onClickListener);
        mUserIdCard = (ImageView) findViewById(R.id.personal_id_img);
        mUserIdCard.setOnClickListener(onClickListener);

        // Photos and their verification marks are set first; restoreFromModel then runs after
        // every control has been initialised.
        initPhoto();
        restoreFromModel();
    }

    //初始化图片，以及根据认证状态显示当前认证状态
    private void initPhoto() {
        // Each image shows the first stored picture URL, or its own placeholder drawable if there
        // is none.
        ImageViewHelper.displayImage(mAvatar, ImageViewHelper.getFirstUrlFromPicStorages(mUserModel.getHeadPortrait()),
                R.drawable.unportrait);
        ImageViewHelper.displayImage(mCar, ImageViewHelper.getFirstUrlFromPicStorages(mUserModel.getCarPics()),
                R.drawable.add_picture_dark);
        ImageViewHelper.displayImage(mInsurance, ImageViewHelper.getFirstUrlFromPicStorages(mUserModel.getCompulsoryInsurancePic()),
                R.drawable.car_add_picture_j);
        ImageViewHelper.displayImage(mDriverLicence,
                ImageViewHelper.getFirstUrlFromPicStorages(mUserModel.getDriverLicensePic()),
                R.drawable.driveing_licence);
        ImageViewHelper.displayImage(mDrivingLicence,
                ImageViewHelper.getFirstUrlFromPicStorages(mUserModel.getDrivingLicensePic()),
                R.drawable.car_add_picture_x);
        ImageViewHelper.displayImage(mUserIdCard,
                ImageViewHelper.getFirstUrlFromPicStorages(mUserModel.getIdNumberPic()),
                R.drawable.proof_licence);

        // Only the ID card, driver licence and vehicle licence have verification marks; each mark
        // reflects that document's own status.
        doValidateAuth(mUserModel.getIdNumberAuthStatus(), R.id.personal_id_mark);
        doValidateAuth(mUserModel.getDriverLicenseAuthStatus(), R.id.personal_driver_mark);
        doValidateAuth(mUserModel.getDrivingLicenseAuthStatus(), R.id.personal_drive_mark);
    }

    /**
     * Approval shows the verified icon, while pending or refused both show the waiting icon; any
     * other status leaves the mark as the layout defines it.
     */
    private void doValidateAuth(String status, int id) {
        if (status.equals(EnumApplyStatus.Approval)) {
            ((ImageView) findViewById(id)).setImageResource(R.drawable.authen);
        } else if (status.equals(EnumApplyStatus.Appling) || status.equals(EnumApplyStatus.Refuse)) {
            ((ImageView) findViewById(id)).setImageResource(R.drawable.authen_wait);
        }
    }

    /**
     * The carpool screen hides the ID number row and the car detail sections but keeps the plate
     * and the licence sections.
     */
    private void poolProvide() {
        findViewById(R.id.userid_num).setVisibility(View.GONE);
        findViewById(R.id.userid_num_line).setVisibility(View.GONE);
        findViewById(R.id.personal_userid).setVisibility(View.GONE);
        allGone();
    }

    /**
     * 将除了行驶本和驾驶证之外的UI全部隐藏
     */
    private void allGone() {
        findViewById(R.id.car_brand).setVisibility(View.GONE);
        findViewById(R.id.user_car_color_layout).setVisibility(View.GONE);
        findViewById(R.id.user_car_seat_layout).setVisibility(View.GONE);
        findViewById(R.id.user_car_mile_layout).setVisibility(View.GONE);
        findViewById(R.id.car_brand_line).setVisibility(View.GONE);
        findViewById(R.id.user_car_color_layout_line).setVisibility(View.GONE);
        findViewById(R.id.user_car_mile_layout_line).setVisibility(View.GONE);
        findViewById(R.id.user_car_gear_layout_line).setVisibility(View.GONE);
        findViewById(R.id.user_car_gear_layout).setVisibility(View.GONE);
        findViewById(R.id.car_img).setVisibility(View.GONE);
        findViewById(R.id.line_width_2top_1px).setVisibility(View.GONE);
        findViewById(R.id.line_width_2).setVisibility(View.GONE);
        findViewById(R.id.line_width_2_1px).setVisibility(View.GONE);
    }

    /**
     * Used for types 2 and 5: hides the driving section and the plate row along with the car
     * details.
     */
    private void singleUserInfoView() {
        findViewById(R.id.drive).setVisibility(View.GONE);
        findViewById(R.id.user_car_plate_layout).setVisibility(View.GONE);
        findViewById(R.id.user_car_plate_layout_line).setVisibility(View.GONE);
        allGone();
    }

    /**
     * The rental-provider screen keeps the car details and hides only the driver licence section.
     */
    private void rentProvideView() {
        findViewById(R.id.drive_licence).setVisibility(View.GONE);
    }

    /**
     * Shared by the confirm and cancel buttons, every image, and the header of each upload dialog.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            // The upload dialog's header passes this listener too, so its back button only closes
            // the dialog and, matching no id below, does nothing else.
            if (id == ExiuViewHeader1.BACK_ID){
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }

            // For each document image the order matters: mPicType must be set first, because
            // showUploadDialog picks its title from it and registerUploadPic picks its filter
            // action from it.
            if (id == R.id.user_car_img) {
                mPicType = PIC_TYPE_CAR;
                showUploadDialog();
                registerUploadPic();
            } else if (id == R.id.personal_insurance_img) {
                mPicType = PIC_TYPE_INSURANCE;
                showUploadDialog();
                registerUploadPic();
            } else if (id == R.id.personal_drive_verhicle_licence_img) {
                mPicType = PIC_TYPE_DRIVING;
                showUploadDialog();
                registerUploadPic();
            } else if (id == R.id.confirm_btn) {
                requestUpdateUser();
            } else if (id == R.id.cancel_btn) {
                // Leaving asks for confirmation first; the fragment is popped only in confirm, so
                // dismissing the dialog keeps the user on the screen.
                new RepickDialog(BaseActivity.getActivity()).show("确定退出吗？", new RepickDialog.RepickDialogListener() {
                    @Override
                    public void confirm() {
                        mFragment.popStack();
                    }
                });
            } else if (id == R.id.personal_id_img) {
                mPicType = PIC_TYPE_ID;
                showUploadDialog();
                registerUploadPic();
            } else if (id == R.id.personal_drive_licence_img) {
                mPicType = PIC_TYPE_DRIVE;
                showUploadDialog();
                registerUploadPic();
            } else if (id == R.id.user_avatar) {
                // The avatar uses its own photo menu and upload path, with no dialog or broadcast
                // receiver.
                doUploadAvatar();
            }
        }
    };

    /**
     * 上传用户信息到服务器
     */
    private void requestUpdateUser() {
        // Validation runs before saveToModel, so a failed check leaves the model unchanged.
        if (!validateInput())
            return;
        saveToModel();

        UpdateUserRequest request = new UpdateUserRequest();
        request.setUser(mUserModel);
        // Types 2 and 5 both run check level 5 but send different update types; if a check fails
        // the method returns and no request is sent.
        switch (mType) {
            case 2:
                if (!CheckDPRUtils.checkInfo(mUserModel, 5)) {
                    return;
                }
                request.setType(UpdateUserType.DDAuthFile);
                break;
            case 4:
                if (!CheckDPRUtils.checkInfo(mUserModel, 4)) {
                    return;
                }
                request.setType(UpdateUserType.CarpoolAuthFile);
                break;
            case 6:
                if (!CheckDPRUtils.checkInfo(mUserModel, 6)) {
                    return;
                }
                request.setType(UpdateUserType.RentalCarProviderAuthFile);
                break;
            case 5:
                if (!CheckDPRUtils.checkInfo(mUserModel, 5)) {
                    return;
                }
                request.setType(UpdateUserType.RentalCarConsumerAuthFile);
                break;
        }
        ExiuNetWorkFactory.getInstance().accountUpdate(request, new CallBack() {
            @Override
            public void onSuccess(Object data) {
                // m_ViewModel is the object the receiver filled with new pictures, so the stored
                // current user includes them.
                Const.setUSER((UserViewModel) m_ViewModel);
                ToastUtil.showShort(getContext(), "更新个人信息成功");
                mFragment.popStack();
            }

            @Override
            public void onFailure(ErrorInfo info) {
                ToastUtil.showShort(getContext(), "更新个人信息失败");
            }
        });
    }

    private void showUploadDialog() {
        // A new dialog is built on every tap and replaces the dialog reference, so only the latest
        // one can be closed by the back button or the receiver.
        dialog = new Dialog(getContext(), R.style.Transparent);
        View view =
                LayoutInflater.from(getContext()).inflate(R.layout.dialog_upload_pic, null);
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
        ConfirmPhotoView photoView = (ConfirmPhotoView) view.findViewById(R.id.photo_view);
        // mPicType picks the dialog title and the photo view arguments. The last argument differs
        // per type: 1004 for ID card, 1001 for car, 1002 for insurance, 1003 for driver licence,
        // 1005 for driving licence.
        switch (mPicType) {
            case PIC_TYPE_ID:
                mTop.initView("上传身份证", 0, onClickListener);
                photoView.initView(BaseActivity.getActivity(), view, 0, 1004);
                break;
            case PIC_TYPE_CAR:
                mTop.initView("上传车辆照片", 0, onClickListener);
                photoView.initView(BaseActivity.getActivity(), view, 3, 1001);
                break;
            case PIC_TYPE_INSURANCE:
                mTop.initView("上传交强险照片", 0, onClickListener);
                photoView.initView(BaseActivity.getActivity(), view, 4, 1002);
                break;
            case PIC_TYPE_DRIVE:
                mTop.initView("上传驾驶证", 0, onClickListener);
                photoView.initView(BaseActivity.getActivity(), view, 1, 1003);
                break;
            case PIC_TYPE_DRIVING:
                mTop.initView("上传行驶证", 0, onClickListener);
                photoView.initView(BaseActivity.getActivity(), view, 2, 1005);
                break;
        }
        // The header colour is a fixed resource, unlike the screen header, which uses the app's
        // main colour.
        mTop.setBgColor(getResources().getColor(R.color._f4712d));
        dialog.setContentView(view);
        dialog.show();
    }

    private void registerUploadPic() {
        // Each tap registers a new receiver in place of the previous one. The receiver handles
        // every action name, but it only receives the one matched by the filter below. It closes
        // the upload dialog first, so the dialog goes away as soon as a result arrives.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (null != intent) {
                    String action = intent.getAction();
                    String picPath = intent.getStringExtra("path");
                    // Each action updates one image and one model field, using the path from the
                    // "path" extra.
                    if ("UPDATE_USER_CAR".equals(action)) {
                        ImageViewHelper.displayImage(mCar, picPath, R.drawable.add_picture_dark);
                        mUserModel.setCarPics(url2Pic(picPath));
                    } else if ("UPDATE_USER_INSURANCE".equals(action)) {
                        ImageViewHelper.displayImage(mInsurance, picPath, R.drawable.car_add_picture_j);
                        mUserModel.setCompulsoryInsurancePic(url2Pic(picPath));
                    } else if ("UPDATE_USER_DRIVE_LICENCE".equals(action)) {
                        // The action names are crossed relative to the constants: PIC_TYPE_DRIVING
                        // (vehicle licence image) listens for UPDATE_USER_DRIVE_LICENCE, which
                        // fills mDrivingLicence and the vehicle licence picture, while
                        // PIC_TYPE_DRIVE listens for UPDATE_USER_DRIVING_LICENCE, which fills
                        // mDriverLicence.
                        ImageViewHelper.displayImage(mDrivingLicence, picPath, R.drawable.authen_wait);
                        mUserModel.setDrivingLicensePic(url2Pic(picPath));
                    } else if ("UPDATE_USER_ID_CARD".equals(action)) {
                        ImageViewHelper.displayImage(mUserIdCard, picPath, R.drawable.authen_wait);
                        mUserModel.setIdNumberPic(url2Pic(picPath));
                    } else if ("UPDATE_USER_DRIVING_LICENCE".equals(action)) {
                        ImageViewHelper.displayImage(mDriverLicence, picPath, R.drawable.authen_wait);
                        mUserModel.setDriverLicensePic(url2Pic(picPath));
                    }
                }
            }
        };
        // The click handler sets mPicType to one of the five constants before calling this method,
        // so on that path the filter always gets an action.
        IntentFilter intentFilter = null;
        switch (mPicType) {
            case PIC_TYPE_CAR:
                intentFilter = new IntentFilter("UPDATE_USER_CAR");
                break;
            case PIC_TYPE_INSURANCE:
                intentFilter = new IntentFilter("UPDATE_USER_INSURANCE");
                break;
            case PIC_TYPE_DRIVE:
                intentFilter = new IntentFilter("UPDATE_USER_DRIVING_LICENCE");
                break;
            case PIC_TYPE_ID:
                intentFilter = new IntentFilter("UPDATE_USER_ID_CARD");
                break;
            case PIC_TYPE_DRIVING:
                intentFilter = new IntentFilter("UPDATE_USER_DRIVE_LICENCE");
                break;
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseActivity.getActivity());
        // Unregistering the previous receiver first keeps at most one receiver active, so a late
        // result cannot update an image for an older tap.
        if (mUploadReceiver != null) {
            localBroadcastManager.unregisterReceiver(mUploadReceiver);
        }
        mUploadReceiver = receiver;
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mUploadReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUploadReceiver);
            mUploadReceiver = null;
        }
    }


    /**
     * 将图片路径包装成只含一张图片的列表
     */
    private List<PicStorage> url2Pic(String url) {
        List<PicStorage> list = new ArrayList<PicStorage>();
        PicStorage picStorage = new PicStorage();
        picStorage.setPicPath(url);
        list.add(picStorage);
        return list;
    }


    /**
     * The phone number is always checked; the ID number is skipped for type 4 because poolProvide
     * hides that row.
     */
    private boolean validateInput() {
        boolean isValid = true;
        List<String> valList = new ArrayList<>();
        valList.add("phone");
        if (mType != 4) {
            valList.add("idNumber");
        }
        // doValidate returns a message for the first problem it finds; an empty result means the
        // input passed.
        String vali = doValidate(valList);
        if (!StringUtils.isEmpty(vali)) {
            ToastUtil.showShort(BaseActivity.getActivity(), vali);
            isValid = false;
        }
        return isValid;
    }

    @SuppressWarnings("deprecation")
    private void doUploadAvatar() {
        ExiuPhotoHandler photoHandler = new ExiuPhotoHandler();
        photoHandler.showMenu(new PhotoChangeListener() {
            @Override
            public void onPhotoChange(ExiuBitmap exiuBitmap) {
                List<PicStorage> list = new ArrayList<>();
                // The handler's bitmap is used directly as a PicStorage and tagged as a user
                // picture, then wrapped in a one-item list for the upload call.
                PicStorage picStorage = (PicStorage) exiuBitmap;
                picStorage.setType(EnumUploadPicType.User);
                list.add(picStorage);
                ImageViewHelper.uploadPicStorages(list, new ExiuCallBack<List<PicStorage>>() {
                    @Override
                    public void onSuccess(List<PicStorage> model) {
                        // The success callback keeps the local list it uploaded, ignores the
                        // returned model, and displays the first item's picture in the avatar
                        // view.
                        Const.getUSER().setHeadPortrait(list);
                        list.get(0).listener.display(mAvatar, null);
                    }
                });
            }
        });
    }
}
