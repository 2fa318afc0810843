/*
 * Wraps a styled Dialog that hosts an ExiuDataServiceEditView for one product. The constructor
 * stores the inputs and creates the dialog. showServiceDialog builds the edit view with that
 * dialog and the callback, loads the product into the dialog layout, installs it as content, sizes
 * the window and shows it.
 */
package com.ixradex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.ixradex.R;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.product.ProductViewModel;

public class DatServiceDialogView {

	
	private Context mContext;

	private ProductViewModel storeService=null;
	
	private boolean mIsStandardService = false;
	
	//店铺所在的一级分类
	private int mTopCategoryId;
	
	private Dialog mDialog;

	public DatServiceDialogView(Context context,ProductViewModel storeService,boolean hasprice,int topCategoryId){
		mContext = context;
		this.storeService = storeService;
		// The hasprice argument becomes the standard-service flag passed to the edit view.
		mIsStandardService = hasprice;
		mTopCategoryId = topCategoryId;
		mDialog = new Dialog(mContext, R.style.dialog);
	}

	public void showServiceDialog(final BaseFragment.IProcessDone callback){
		ExiuDataServiceEditView serviceViewEditView = new ExiuDataServiceEditView(mContext,mIsStandardService,mTopCategoryId,mDialog,callback);
		serviceViewEditView.initView(storeService, R.layout.view_dat_service_edit_dialog);
		mDialog.setContentView(serviceViewEditView);
		setDialogStyle(mDialog);
		mDialog.show();
	}

	private void setDialogStyle(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(true);
        // The context must be an Activity, since its window manager is read through a cast.
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is 85% of the screen width, for example 918 pixels on a 1080-pixel-wide
        // display.
        lp.width = (int) (display.getWidth() * 0.85); //设置宽度
        dialog.getWindow().setAttributes(lp);
    }
}
