/*
 * Shows and edits a car owner's car: brand, plate and other fields listed in m_ViewMap, plus car,
 * compulsory-insurance and driving-licence photos. Callers inflate through initView, which runs
 * doAfterViewReady to wire the brand picker and photo taps, and only then call
 * setUserCarViewModel, since initPhoto uses the image views found there. setFromIllegal and
 * setSource matter for the opening prompt only if set before doAfterViewReady runs. A brand choice
 * and an upload result both edit the static UserCarViewModel and call requestConfirmToUpdate,
 * which saves the whole model, refetches the user's car and feeds it back through
 * setUserCarViewModel.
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
import com.ixradex.component.ExiuInfoTextCtr;
import com.ixradex.component.ExiuLetterListView;
import com.ixradex.component.ExiuSelectControl2;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.CarCode;
import com.ixradex.model.account.UpdateUserCarRequest;
import com.ixradex.model.account.UpdateUserCarType;
import com.ixradex.model.account.UserCarViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumApplyStatus;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.dialog.RepickDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 车主我的车
 */
public class OwnerUserCarInfoView extends ExiuEditView {
    /**
     * Photo kinds stored in mPicType by the click handler; showUploadDialog and registerUploadPic
     * each switch on it, one to pick the dialog title and the other to pick the broadcast action
     * to wait for.
     */
    private static final int PIC_TYPE_CAR = 1;
    private static final int PIC_TYPE_INSURANCE = 2;
    private static final int PIC_TYPE_DRIVING = 5;
    /**
     * Static, so every instance works on the same model object, and setUserCarViewModel also hands
     * it to ExiuInfoTextCtr.mCarModel; the brand callback, the upload receiver and the save
     * request all read and write it here.
     */
    public static UserCarViewModel UserCarViewModel = new UserCarViewModel();
    private ExiuSelectControl2 mBrandCtrl;
    /**
     * Upload dialog from the latest photo tap; replaced on each tap and dismissed either by the
     * header back button or when the upload broadcast arrives.
     */
    private Dialog dialog;
    /**
     * Receiver still waiting for an upload result, kept so that the next tap can unregister it
     * before registering a new one.
     */
    private BroadcastReceiver mUploadReceiver;
    /**
     * Set by the click handler before showUploadDialog and registerUploadPic, which both depend on
     * it.
     */
    private int mPicType;
    private ImageView mCar;
    private ImageView mInsurance;
    private ImageView mDrivingLicence;
    private boolean isFromIllegal;// 是否从违章查询进入的
    private String source;

    /**
     * Replaces the shared model, passes it to ExiuInfoTextCtr and the base class's m_ViewModel,
     * then refreshes the configuration, photos and fields from it. Needs the layout inflated and
     * doAfterViewReady done, because initPhoto uses mCar, mInsurance and mDrivingLicence found
     * there; it is also how the view reloads after each successful save.
     */
    public void setUserCarViewModel(UserCarViewModel carmodel) {
        UserCarViewModel = carmodel;
        ExiuInfoTextCtr.mCarModel = UserCarViewModel;
        m_ViewModel = carmodel;
        CarConfigView config = (CarConfigView) findViewById(R.id.user_car_config_ctrl);
        config.init(UserCarViewModel.getConfiguration());
        initPhoto();
        restoreFromModel();

    }

    /**
     * Read by displayUI during doAfterViewReady and by requestConfirmToUpdate after each save, so
     * set it before initView to get the opening prompt.
     */
    public void setFromIllegal(boolean isFromIllegal) {
        this.isFromIllegal = isFromIllegal;
    }

    /**
     * Only compared in displayUI; the value Move_To_MyCarInfo hides the move-related section, so
     * it must be set before initView.
     */
    public void setSource(String source) {
        this.source = source;
    }

    public OwnerUserCarInfoView(Context context) {
        super(context);
        init();
    }

    public OwnerUserCarInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The object argument is not used; inflates the given layout into this view and then wires it
     * up, so every later findViewById in this class depends on this having run.
     */
    public void initView(Object object, int id) {
        View.inflate(getContext(), id, this);
        doAfterViewReady();
    }

    /**
     * Fills the inherited m_ViewMap with keys named like the model's properties (sltCarCode,
     * carNumber, configuration and so on) paired with their view ids; the constructors can run it
     * before any layout exists because it only stores ids.
     */
    private void init() {

        m_ViewMap.put("sltCarCode", R.id.user_car_brand_ctrl);
        m_ViewMap.put("carNumber", R.id.select_car_plate_ctrl);

        m_ViewMap.put("gearBox", R.id.user_car_gear_ctrl);
        m_ViewMap.put("carColor", R.id.user_car_color_ctrl);
        m_ViewMap.put("drivingMileage", R.id.user_car_mile_ctrl);
        m_ViewMap.put("seatCount", R.id.user_car_seat_ctrl);
        m_ViewMap.put("vin", R.id.user_car_frame_ctrl);
        m_ViewMap.put("engineNumber", R.id.user_car_engine_ctrl);
        m_ViewMap.put("configuration", R.id.user_car_config_ctrl);
    }

    @Override
    protected void doAfterViewReady() {
        // Brand choices come from the car codes stored in the local database and are shown in a
        // letter-indexed list with the app's main header color.
        mBrandCtrl = ((ExiuSelectControl2) findViewById(R.id.user_car_brand_ctrl));
        IExiuSelectView.SelectItemModel selectItemModel = CarCode.setSelectmodelSingle(DBHelper.queryCarCodes(), 3);
        selectItemModel.setHeaderColor(BaseActivity.getMainColor());
        selectItemModel.setiExiuSelectViewClass(ExiuLetterListView.class);
        mBrandCtrl.initView(selectItemModel);
        mBrandCtrl.changeContentTvOnClick();
        // Each completed brand pick is written to the shared model and saved at once, with no
        // separate save step.
        mBrandCtrl.setCompleteListen(new ExiuSelectControl2.CompleteListen() {

            @Override
            public void onValue(String carCode) {
                UserCarViewModel.setSltCarCode(carCode);
                requestConfirmToUpdate();
            }
        });

        // All three photo views share onClickListener, which tells them apart by view id.
        mCar = (ImageView) findViewById(R.id.user_car_img);
        mCar.setOnClickListener(onClickListener);
        mInsurance = (ImageView) findViewById(R.id.personal_insurance_img);
        mInsurance.setOnClickListener(onClickListener);
        mDrivingLicence = (ImageView) findViewById(R.id.personal_drive_verhicle_licence_img);
        mDrivingLicence.setOnClickListener(onClickListener);
        displayUI();
    }

    private void displayUI() {
        // The isEmpty check keeps a null source from throwing before equals is called.
        if (!TextUtils.isEmpty(source) && source.equals("Move_To_MyCarInfo")) {
            findViewById(R.id.layout_source_from_move).setVisibility(View.GONE);
        }

        // Shown when entered from the traffic-violation query, telling the user that plate, frame
        // and engine numbers must all be filled in before the query can run.
        if (isFromIllegal) {
            new RepickDialog(BaseActivity.getActivity()).show("车牌号，车架号，发动机号信息完备才能查询", null);
        }
    }

    private void initPhoto() {
        // Each photo is loaded from the first stored picture URL of its kind, with its own
        // placeholder drawable passed as the fallback.
        ImageViewHelper.displayImage(mCar, ImageViewHelper.getFirstUrlFromPicStorages(UserCarViewModel.getCarPics()),
                R.drawable.add_picture_dark);
        ImageViewHelper.displayImage(mInsurance,ImageViewHelper.getFirstUrlFromPicStorages(UserCarViewModel.getCompulsoryInsurancePic()),
                R.drawable.car_add_picture_j);
        ImageViewHelper.displayImage(mDrivingLicence,ImageViewHelper.getFirstUrlFromPicStorages( UserCarViewModel.getDrivingLicensePic()),
                R.drawable.car_add_picture_x);
        // Only the insurance and driving-licence photos carry an auth mark; the car photo has
        // none.
        doValidateAuth(UserCarViewModel.getCompulsoryInsuranceAuthStatus(), R.id.personal_insurance_mark, mInsurance);
        doValidateAuth(UserCarViewModel.getDrivingLicenseAuthStatus(), R.id.personal_drive_mark, mDrivingLicence);
    }

 

    /**
     * Status must be non-null since equals is called on it. Approved shows the authen mark and
     * keeps the photo tappable; pending shows the wait mark and disables the photo so no new
     * upload can start during review; any other status leaves the mark unchanged and enables the
     * photo.
     */
    private void doValidateAuth(String status, int id, ImageView imageView) {
        if (status.equals(EnumApplyStatus.Approval)) {
            ((ImageView) findViewById(id)).setImageResource(R.drawable.authen);
            imageView.setEnabled(true);
        } else if (status.equals(EnumApplyStatus.Appling)) {
            ((ImageView) findViewById(id)).setImageResource(R.drawable.authen_wait);
            imageView.setEnabled(false);
        }else{
        	imageView.setEnabled(true);
        }
    }

    /**
     * Builds a fresh transparent dialog on each call; the header's back button is wired to
     * onClickListener, which dismisses it, and the photo view's arguments differ per photo type.
     */
    private void showUploadDialog() {
        dialog = new Dialog(getContext(), R.style.Transparent);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_upload_pic, null);
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
        ConfirmPhotoView photoView = (ConfirmPhotoView) view.findViewById(R.id.photo_view);
        switch (mPicType) {
        case PIC_TYPE_CAR:
            mTop.initView("上传车辆照片", 0, onClickListener);
            photoView.initView(BaseActivity.getActivity(), view, 3, 1001);
            break;
        case PIC_TYPE_INSURANCE:
            mTop.initView("上传交强险照片", 0, onClickListener);
            photoView.initView(BaseActivity.getActivity(), view, 4, 1002);
            break;
        case PIC_TYPE_DRIVING:
            mTop.initView("上传行驶证", 0, onClickListener);
            photoView.initView(BaseActivity.getActivity(), view, 2, 1005);
            break;
        default:
            break;
        }
        mTop.setBgColor(getResources().getColor(R.color._f4712d));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Listens for exactly one action chosen by mPicType. The receiver removes itself on its first
     * broadcast, and any earlier receiver is unregistered before the new one is added, so at most
     * one upload result is awaited at a time.
     */
    private void registerUploadPic() {
        BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // One receiver per upload; drop it once the result arrives
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                // Closes the upload dialog whether or not the intent carries a path.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (null != intent) {
                    String action = intent.getAction();
                    String picPath = intent.getStringExtra("path");

                    // The action picks which photo list to replace; url2Pic turns the single
                    // returned path into a one-element list, so earlier pictures of that kind are
                    // dropped from the model.
                    if ("UPDATE_USER_CAR".equals(action)) {
                        UserCarViewModel.setCarPics(url2Pic(picPath));
                    } else if ("UPDATE_USER_INSURANCE".equals(action)) {
                        UserCarViewModel.setCompulsoryInsurancePic(url2Pic(picPath));
                    } else if ("UPDATE_USER_DRIVE_LICENCE".equals(action)) {
                        UserCarViewModel.setDrivingLicensePic(url2Pic(picPath));
                    }
                    // Saves straight away so the new photo is stored and then redisplayed by the
                    // refetch.
                    requestConfirmToUpdate();
                }
            }
        };

        // Stays null only if mPicType is none of the three constants, which the click handler
        // never sets.
        IntentFilter intentFilter = null;
        switch (mPicType) {
        case PIC_TYPE_CAR:
            intentFilter = new IntentFilter("UPDATE_USER_CAR");
            break;
        case PIC_TYPE_INSURANCE:
            intentFilter = new IntentFilter("UPDATE_USER_INSURANCE");
            break;
        case PIC_TYPE_DRIVING:
            intentFilter = new IntentFilter("UPDATE_USER_DRIVE_LICENCE");
            break;
        default:
            break;
        }

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseActivity.getActivity());
        if (mUploadReceiver != null) {
            localBroadcastManager.unregisterReceiver(mUploadReceiver);
        }
        mUploadReceiver = receiver;
        localBroadcastManager.registerReceiver(receiver, intentFilter);

    }

    /**
     * Wraps one path in a new list holding a single PicStorage; a null path still yields one entry
     * whose path is null.
     */
    private List<PicStorage> url2Pic(String url) {
        List<PicStorage> list = new ArrayList<PicStorage>();
        PicStorage picStorage = new PicStorage();
        picStorage.setPicPath(url);
        list.add(picStorage);
        return list;
    }

    /**
     * Sends the whole shared model with the CarOwnerUserCarCenterUpdate type. Only the success
     * callback is handled: it refetches the current user's car by user id and, when the result is
     * non-null, reloads the view through setUserCarViewModel.
     */
    private void requestConfirmToUpdate() {
        UpdateUserCarRequest request = new UpdateUserCarRequest();
        request.setUserCar(UserCarViewModel);
        request.setType(UpdateUserCarType.CarOwnerUserCarCenterUpdate.getValue());
        ExiuNetWorkFactory.getInstance().updateUserCar(request, new ExiuCallBack() {

            @Override
            public void onSuccess(Object object) {
                ExiuNetWorkFactory.getInstance().getUserCar(Const.getUSER().getUserId(), new ExiuCallBack() {

                    @Override
                    public void onSuccess(Object object) {

                        if (null != object) {
                            setUserCarViewModel((UserCarViewModel) object);
                        }
                    }
                });
                // This broadcast is sent from the save callback itself, not from the refetch
                // callback, and carries the plate number, the first car photo path (or an empty
                // string when there are no car photos) and the shared model.
                if (isFromIllegal) {
                    /** 更新后通知违章查询 **/
                    Intent intent = new Intent("UPDATE_CAR_ILLEGAL");
                    intent.putExtra("carNumber", UserCarViewModel.getCarNumber());
                    if (UserCarViewModel.getCarPics() != null && !UserCarViewModel.getCarPics().isEmpty())
                        intent.putExtra("carPic_url", UserCarViewModel.getCarPics().get(0).getPicPath());
                    else
                        intent.putExtra("carPic_url", "");
                    intent.putExtra("model", UserCarViewModel);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Handles both the photo views and the upload dialog's back button. For a photo, mPicType is
     * set first because showUploadDialog and registerUploadPic both read it.
     */
    private View.OnClickListener onClickListener = new OnClickListener() {

        public void onClick(View v) {
            int id = v.getId();
            if (id == ExiuViewHeader1.BACK_ID) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else if (id == R.id.user_car_img) {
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
            }
        }
    };
}
