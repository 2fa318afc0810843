/*
 * Lets the user take a photo with the camera or pick one from the gallery, then crops it to 16:9
 * and hands the cropped file to a listener. The constructor builds the bottom dialog and prepares
 * a DCIM/exiu folder under the path from DeviceUtil. showMenu stores the listener and makes this
 * object the activity's result handler, so it must run before either choice is made. Each choice
 * starts an activity whose result comes back through onActivityResult, which sends camera and
 * gallery results to crop and the crop result to the listener. mTakePhotoUri and mCropPhotoUri
 * carry each launch's target file over to its result.
 */
package com.ixradex.component.photo;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.IActivityResultHandler;
import com.ixradex.component.interfaces.PhotoChangeListener;
import com.ixradex.component.interfaces.PhotoHandler;
import com.ixradex.model.base.PicStorage;
import com.ixradex.util.DeviceUtil;
import com.ixradex.util.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * 系统提供的图片操作
 * 
 */
public class ExiuPhotoHandler implements PhotoHandler, IActivityResultHandler {
    /**
     * Taken from BaseActivity.getActivity() at construction; every dialog, inflation and
     * startActivityForResult call uses this one activity.
     */
    private final BaseActivity mActivity;
    private View mMenuView;
    private AlertDialog mDialog;
    private PhotoChangeListener mPhotoChangeListener;
    private Uri mTakePhotoUri; // 相机获取照片的路径
    private Uri mCropPhotoUri; // 裁剪后的照片的路径

    /**
     * Set to the folder's absolute path at the end of the constructor; every capture and crop file
     * is created inside it.
     */
    private String mPhotoTargetFolder = "";// 照片目录地址

    // 拍照请求码
    static final int TAKE_REQUEST_CODE = 1001;

    // 选择照片请求码
    static final int CHOOSE_REQUEST_CODE = 1002;

    // 裁剪请求码
    static final int CROP_REQUEST_CODE = 1003;



    public ExiuPhotoHandler() {
        this.mActivity = BaseActivity.getActivity();
        initMenuView();
        // 获取图片的存储路径
        File photoFolder = new File(DeviceUtil.getExternalSdCardPath(),
                "/DCIM/exiu/");
        // The result of mkdirs is not checked here; takePhotoAction runs its own folder check
        // through FileUtil.makeFolders before each capture.
        if (!photoFolder.exists()) {
            photoFolder.mkdirs();
        }

        // create nomedia file
        File nomedia = new File(photoFolder, ".nomedia");
        // An empty .nomedia file tells the Android media scanner to skip this folder, so captured
        // and cropped images stay out of gallery listings; a failed create is only printed and
        // construction goes on.
        if (!nomedia.exists()) {
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        mPhotoTargetFolder = photoFolder.getAbsolutePath();
    }

    /**
     * 产生模式选择菜单到内存中
     */
    private void initMenuView() {
        // 实例化AlertDialog 
        mDialog = new AlertDialog.Builder(mActivity).create();
        // 产生视图
        mMenuView = LayoutInflater.from(mActivity).inflate(
                R.layout.select_pic_dialog, null);
        Button btnTakePhoto = (Button) mMenuView.findViewById(R.id.btn_one);
        Button btnPickPhoto = (Button) mMenuView.findViewById(R.id.btn_two);
        Button btnCancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        // 为各个按钮添加事件
        btnTakePhoto.setOnClickListener(itemsOnClick);
        btnPickPhoto.setOnClickListener(itemsOnClick);
        btnCancel.setOnClickListener(itemsOnClick);

        // 为按钮所在的布局添加事件：此处是为了点击话框外部时dialog可以消失
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of pop_layout marks where the visible buttons begin. A touch released
                // above it, in the empty area, dismisses the dialog: with a top of 600, a release
                // at y 200 dismisses and one at y 700 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        if(mDialog != null){
                            if(mDialog.isShowing()){
                                mDialog.dismiss();
                            }
                        }
                    }
                }
                // Returning true consumes every touch that reaches the background view, whether or
                // not it dismissed the dialog.
                return true;
            }
        });
    }

    /**
     * 弹出图片选择菜单
     */
    public void showMenu(PhotoChangeListener listener) {
        mPhotoChangeListener = listener;
        // Routes the activity's results to onActivityResult; it is done on each showMenu call,
        // before any capture or pick can be launched.
        mActivity.setActivityResultHandler(this);
        // 弹出菜单
        mDialog.show();
        // The window is styled after show(); setContentView replaces the default AlertDialog
        // content with the inflated menu, anchored to the bottom with the AnimBottom animation.
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setContentView(mMenuView);
    }

    /**
     * 为弹出窗口按钮实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel matches neither branch and only dismisses; the other two buttons also
            // dismiss, after their activity has been started.
            if (v.getId() == R.id.btn_one) {
                takePhotoAction();
            } else if (v.getId() == R.id.btn_two) {
                pickPhotoAction();
            }

            if(mDialog != null){
                if(mDialog.isShowing()){
                    mDialog.dismiss();
                }
            }
        }
    };

    /**
     * 拍照操作
     */
    private void takePhotoAction() {
        File takePhotoFolder = new File(mPhotoTargetFolder);
        // The millisecond timestamp gives each capture its own IMG_<millis>.jpg name inside the
        // target folder.
        File toFile = new File(takePhotoFolder, "IMG_" + System.currentTimeMillis() + ".jpg");
        boolean suc = FileUtil.makeFolders(toFile);
        // If FileUtil.makeFolders reports failure, nothing is launched and mTakePhotoUri keeps
        // whatever value it had before.
        if (suc) {
            mTakePhotoUri = Uri.fromFile(toFile);
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to this file; for
            // TAKE_REQUEST_CODE the result intent is not read, only this stored Uri.
            it.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
            mActivity.startActivityForResult(it, TAKE_REQUEST_CODE);
        }
    }

    /**
     * 从相册取图操作
     */
    private void pickPhotoAction() {
        // ACTION_PICK on the external images collection returns the chosen image's content Uri as
        // the result intent's data, which onActivityResult passes on to crop.
        Intent it = new Intent(Intent.ACTION_PICK, null);
        it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(it, CHOOSE_REQUEST_CODE);
    }

    // 从Activity获取回调结果的实现
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 拍照后进行裁剪
        if (requestCode == TAKE_REQUEST_CODE && resultCode == BaseActivity.RESULT_OK && mTakePhotoUri != null) {
            // Only a successful capture with a stored target is cropped. The three request codes
            // differ, so at most one block runs per result, and a cancelled activity gets no
            // callback.
            crop(mTakePhotoUri);
        }

        // 选择照片后进行裁剪
        if (requestCode == CHOOSE_REQUEST_CODE && resultCode == BaseActivity.RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        }

        // 拍照并裁剪完成后的操作
        if (requestCode == CROP_REQUEST_CODE && resultCode == BaseActivity.RESULT_OK
                && mCropPhotoUri != null && !TextUtils.isEmpty(mCropPhotoUri.toString())) {
            // With no listener, the cropped file is still written but nobody is told.
            if(mPhotoChangeListener != null){
                PicStorage picStorage = new PicStorage();
                picStorage.setLocalPath(mCropPhotoUri.toString());
                mPhotoChangeListener.onPhotoChange(picStorage);
            }
        }
    }

    /**
     * 裁剪图片方法实现
     * 
     * @param uri
     */
    private void crop(Uri uri) {
        File takePhotoFolder = new File(mPhotoTargetFolder);
        // Each crop gets its own IMG_CROP_ file name, so a later crop never overwrites an earlier
        // result.
        File toFile = new File(takePhotoFolder, "IMG_CROP_" + System.currentTimeMillis() + ".jpg");
        // Stored before launching because onActivityResult reads it to build the PicStorage when
        // the crop returns.
        mCropPhotoUri = Uri.fromFile(toFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", true);
        // aspectX 宽度比例,aspectY 高度 比例
        intent.putExtra("scale", true); // 设置是否保持比例
        intent.putExtra("scaleUpIfNeeded", true); // 设置是否保持比例
        // The 16:9 aspect matches the 800 by 450 output size, since 800/450 reduces to 16/9.
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 450);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // 设置保存图片压缩格式
        intent.putExtra("noFaceDetection", true); 

        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropPhotoUri);
        // With return-data false, the cropped image is not sent back inside the result intent; it
        // is read only from the EXTRA_OUTPUT file.
        intent.putExtra("return-data", false);

        if(mActivity != null){
            mActivity.startActivityForResult(intent, CROP_REQUEST_CODE);
        }
    }
}
