/*
 * Shows and edits a list of car-condition photos for a rental car, in one of two modes picked by
 * the "type" argument. In type 5 the photos belong to a rental order: they are loaded from the
 * order, added or removed only in memory, and sent together through the submit button after a
 * confirmation. In type 6 they belong to the current user's car: they are loaded from the user's
 * car record, and each upload or deletion is pushed to the server at once by updateCasePics. The
 * AlbumDetail view and the mCarCondition list are shared by all callbacks, and each change to the
 * list is followed by setRentalCondition, downloadPics and isShowAdd so the album, thumbnails and
 * add button stay in step.
 */
package com.ixradex.fragment.owner.rent;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.album.AlbumDetail;
import com.ixradex.component.imagedecoder.ImageSize;
import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.UserCarViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.model.rentalcar.AddCarConditionRequest;
import com.ixradex.model.rentalcar.GetRentalCarOrderRequest;
import com.ixradex.model.rentalcar.RentalCarOrderViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.DialogUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.dialog.RepickDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/***
 * 租车的拍摄车况
 */
@SuppressLint({ "InflateParams" })
public class RentalCarPhotoFragment extends BaseFragment {
    private BaseActivity mActivity;
    private int mOrderId;
    private int mType;
    private IExiuNetWork instance;
    // Starts empty so the album has a list to show before the server answers; network callbacks
    // may replace it with a different list object, which is why the album is handed the list again
    // after each replacement.
    private List<PicStorage> mCarCondition = new ArrayList<PicStorage>();
    private int userID;

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The "type" argument must be present, since unboxing a missing value throws; "orderId" is
        // optional and stays 0 when absent, and only type 5 uses it.
        mType = (Integer) get("type");
        if (get("orderId") != null) {
            mOrderId = (Integer) get("orderId");
        }
        // Read once here and later sent as the lessor id when type 6 saves its photos.
        userID = Const.getUSER().getUserId();
        mActivity = (BaseActivity) getActivity();
        instance = ExiuNetWorkFactory.getInstance();
        View inflate = inflater
                .inflate(R.layout.owner_rental_photo_layout,null);
        inflate.findViewById(R.id.album);

        // Order matters: the album must exist before getRepairCase runs, because getRepairCase
        // calls setRentalCondition on it straight away.
        initTop(inflate);
        initAlbumView(inflate);
        initSubmint(inflate);
        getRepairCase();
        return inflate;
    }

    private void initTop(View inflate) {
        ExiuViewHeader1 header = (ExiuViewHeader1) inflate
                .findViewById(R.id.header);
        header.initView("拍摄车况", "", 15, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The delete icon only opens the album's delete dialog when at least one picture
                // is checked; with none checked it shows a hint to long-press pictures first.
                if (v.getId() == ExiuViewHeader1.RIGHT_DELETEIMG_ID) {
                    List<PicStorage> list = mAlbumDetail.getCheckedPicStorages();
                    if (list != null && !list.isEmpty()) {
                        mAlbumDetail.showDeleteAlbumDialog();
                    } else {
                        ToastUtil.showShort(BaseActivity.getActivity(), "请长按图片并选择要删除的图片");
                    }
                } else if (v.getId() == ExiuViewHeader1.BACK_ID) {
                    // Back in type 5 asks for confirmation because unsubmitted photos live only in
                    // memory; type 6 has already saved each change, so it pops directly. Other
                    // types ignore the back click.
                    switch (mType) {
                    case 5:
                        dialogStack();
                        break;
                    case 6:
                        popStack();
                        break;
                    }
                }
            }
        }, BaseActivity.getMainColor(), null);
        header.findViewById(ExiuViewHeader1.SHARE_BTN_ID).setVisibility(View.GONE);
    }

    private void dialogStack() {
        RepickDialog dialog = new RepickDialog(BaseActivity.getActivity());
        dialog.show("没有提交确定退出吗", new RepickDialog.RepickDialogListener() {
            @Override
            public void confirm() {
                popStack();
            }
        });

    }

    private AlbumDetail mAlbumDetail;

    /***
     * 相册控件的区域
     */
    private void initAlbumView(View inflate) {
        mAlbumDetail = new AlbumDetail(mActivity, 1);
        mAlbumDetail.setOnAlbumPictureClickListener(listener);
        // Editing is enabled so the album offers add and delete, whose results come back through
        // listener.
        mAlbumDetail.setCanEdit(true);
        FrameLayout album = (FrameLayout) inflate.findViewById(R.id.album);
        album.addView(mAlbumDetail, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /***
     * 初始化提交按钮
     */
    private void initSubmint(View inflate) {
        View submit = inflate.findViewById(R.id.submit);
        // Only type 5 wires the submit button; type 6 hides it because its changes are saved one
        // by one.
        if (mType == 5) {
            submit.setVisibility(View.VISIBLE);
            submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    RepickDialog dialog = new RepickDialog(
                            BaseActivity.getActivity());
                    dialog.show("提交后不能修改", new RepickDialog.RepickDialogListener() {

                        @Override
                        public void confirm() {
                            // After confirmation the whole current list is sent with the order id;
                            // on success a RentalCarOrderRefreshType(1) event is posted so
                            // listening order screens reload, then this screen closes.
                            AddCarConditionRequest addCarCondition = new AddCarConditionRequest();
                            addCarCondition.setRentalCarOrderId(mOrderId);
                            addCarCondition.setCarCondition(mCarCondition);
                            instance.rentalCarAddCarCondition(
                                    addCarCondition,
                                    new ExiuCallBack<Object>() {

                                        @Override
                                        public void onSuccess(Object results) {
                                            if (5 == mType) {
                                                //刷新租车订单列表
                                                EventBus.getDefault().post(
                                                        new RentalCarOrderRefreshType(1));
                                            }
                                            popStack();
                                        }
                                    });
                        }
                    });
                }
            });
        }
        else if (mType == 6) {
            submit.setVisibility(View.GONE);
        }

    }

    /****
     * 网络请求获取车况
     */
    private void getRepairCase() {
        // Type 5 loads the renter's photos from the order, type 6 loads the current user's car
        // photos, and any other type loads nothing.
        switch (mType) {
        case 5:
            GetRentalCarOrderRequest orderRequest = new GetRentalCarOrderRequest();
            orderRequest.setOrderId(mOrderId);
            instance.getOrder(orderRequest, new ExiuCallBack<RentalCarOrderViewModel>() {
                @Override
                public void onSuccess(RentalCarOrderViewModel results) {
                    if (results != null) {
                        // A null list from the server keeps the current list instead of clearing
                        // it.
                        mCarCondition = results.getRenterCarCondition() == null ? mCarCondition
                                : results.getRenterCarCondition();
                        downloadPics();
                        mAlbumDetail.setRentalCondition(mCarCondition);
                        isShowAdd();
                    }
                }
            });
            break;
        case 6:
            instance.getUserCar(Const.getUSER().getUserId(),
                    new ExiuCallBack<UserCarViewModel>() {
                        @Override
                        public void onSuccess(UserCarViewModel results) {
                            if (results != null) {
                                mCarCondition = results.getCarCondition() == null ? mCarCondition
                                        : results.getCarCondition();
                                downloadPics();
                                mAlbumDetail.setRentalCondition(mCarCondition);
                                isShowAdd();
                            }
                        }
                    });
            break;
        }
        // These run right away, before either request answers, so the album shows the current list
        // (empty at first) without waiting.
        mAlbumDetail.setRentalCondition(mCarCondition);
        isShowAdd();
    }

    // 回调接口
    AlbumDetail.OnAlbumPictureClickListener listener = new AlbumDetail.OnAlbumPictureClickListener() {
        @Override
        public void uploadPicture(final ExiuBitmap bitmap) {
            if (bitmap != null) {
                // The album must hand back a PicStorage, or the cast fails; the picture is tagged
                // as a user-car image before upload.
                final PicStorage ps = (PicStorage)bitmap;
                ps.setType(EnumUploadPicType.UserCar);
                
                List<PicStorage> list = new ArrayList<PicStorage>();
                list.add(ps);
                ImageViewHelper.uploadPicStorages(list, new ExiuCallBack<List<PicStorage>>() {
                    
                    @Override
                    public void onSuccess(List<PicStorage> results) {
                        
                        // The picture joins the list only inside onSuccess. After that, type 5
                        // just redraws, while type 6 saves the whole list to the server.
                        mCarCondition.add(ps);
                        downloadPics();
                        // 更新数据
                        if (mType == 5) {
                            mAlbumDetail.setRentalCondition(mCarCondition);
                            isShowAdd();
                        } else if (mType == 6) {
                            updateCasePics(true);
                        }
                    }
                });
            }
        }

        @Override
        public void deletePics(List<PicStorage> picStorages) {
            // Like uploads, deletions stay local in mode 5 and go to the server at once in mode 6.
            mCarCondition.removeAll(picStorages);
            // Any type other than 5 takes the server path here, whereas uploads require exactly 6.
            if (mType == 5) {
                mAlbumDetail.setRentalCondition(mCarCondition);
                isShowAdd();
            } else {
                updateCasePics(false);
            }
        }

        @Override
        public void showPicture(int position) {
            // The viewer receives the live list object and the tapped index, and opens on that
            // page.
            put("condition_pics", mCarCondition);
            put("condition_position", position);
            put("headerTitle", "车况图片");
            launch(true, RentalConditionShowFrament.class);
        }
    };

    /***
     * 删除某些图片和添加某些图片时更新数据
     * 
     * @param flag true 表示上传，false 表示删除
     */
    private void updateCasePics(final boolean flag) {

        // Sends the complete current list, not just the change, with the lessor user id and no
        // order id; flag only chooses which success toast appears.
        AddCarConditionRequest addCarCondition = new AddCarConditionRequest();
        addCarCondition.setLessorUserId(userID);
        addCarCondition.setCarCondition(mCarCondition);
        instance.rentalCarAddCarCondition(addCarCondition,
                new ExiuCallBack<Object>() {
                    @Override
                    public void onSuccess(Object results) {
                        mAlbumDetail.setRentalCondition(mCarCondition);
                        if (flag) {
                            ToastUtil.showShort(mActivity, "上传成功");
                        } else {
                            ToastUtil.showShort(mActivity, "删除成功");
                        }
                        downloadPics();
                        isShowAdd();
                    }
                });
    }

    /***
     * 10张图片不显示加号了
     */
    private void isShowAdd() {
        // Called after each change: once the list holds 10 or more photos the album is told to
        // drop its add button, so 9 photos leave it and the tenth hides it. Below 10 nothing is
        // called.
        if (mCarCondition != null && mCarCondition.size() >= 10) {
            mAlbumDetail.isShowAdd();
        }
    }

    private void downloadPics() {
        // A loading dialog covers the fetch of 50×50 thumbnails for every photo in the list; it is
        // dismissed in the success callback, which then makes the album redraw with the fetched
        // images.
        final Dialog dialogAnimation = DialogUtil.getDialogAnimation(mActivity);
        dialogAnimation.show();
        ImageSize imageSize = ImageViewHelper.customImageSize(50.0F, 50.0F);
        ImageViewHelper.downloadPicStorages(mCarCondition, imageSize, new ExiuCallBack<List<PicStorage>>() {
            
            @Override
            public void onSuccess(List<PicStorage> results) {
                dialogAnimation.dismiss();
                mAlbumDetail.refreshPicture();
            }
        });
    }

}
