/*
 * Shows one order's after-sale request read-only and lets the user accept it. init maps
 * AcrOrderDetailViewModel property names to display ids. doAfterViewReady reads the model to show
 * or hide the refund-amount row, load the first product picture, set up a non-editable voucher
 * picture list and label the accept button by status, then calls restoreFromModel to fill the
 * fields. A button tap goes through requestConfirmDialog, which either shows the current status or
 * asks for confirmation before requestConfirm sends the acceptance. setFragment must be called
 * beforehand, because a successful acceptance pops mBaseFragment.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixradex.R;
import com.ixradex.component.ExiuPictureListControl;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrOrderDetailViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumAfterServiceStatus;
import com.ixradex.model.enums.EnumAfterServiceType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.dialog.RepickDialog;

import java.util.List;

public class AcrAfterSaleDetailView extends PictureProcessView {

	private BaseFragment mBaseFragment;
	/**
	 * This one listener is attached only to the accept button and also checks its id.
	 */
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			
			if(id == R.id.after_sale_confirm_btn){
				requestConfirmDialog();
			}
		}
	};

	public void setFragment(BaseFragment mBaseFragment) {
		this.mBaseFragment = mBaseFragment;
	}

	public AcrAfterSaleDetailView(Context context) {
		super(context);
		init();
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public AcrAfterSaleDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Both constructors call this, so the field mapping exists however the view is created.
	 */
	private void init() {

		this.m_ViewMap.put("orderNo", R.id.after_sale_orderno);  		//订单编号
		this.m_ViewMap.put("name", R.id.after_sale_product_name);   	//商品名称
		this.m_ViewMap.put("s_storeName", R.id.after_sale_store_name);   //商家名称
		this.m_ViewMap.put("s_applyDate", R.id.after_sale_apply_time);   //申请时间
		this.m_ViewMap.put("s_afterServiceType", R.id.after_sale_apply_type);   //申请类型
		this.m_ViewMap.put("s_reason", R.id.after_sale_apply_reason);   		//申请原因
		this.m_ViewMap.put("s_amount", R.id.after_sale_apply_amount);   	    //申请金额
		// The picture list is bound like the other fields, so restoreFromModel fills it with the
		// model's pictures.
		this.m_ViewMap.put("productPicsForCtrl", R.id.after_sale_pic);			//凭证图片
		this.m_ViewMap.put("s_desc", R.id.apply_service_desc);			//申请描述
	}

	@Override
	protected void doAfterViewReady() {
		super.doAfterViewReady();
		final AcrOrderDetailViewModel model = (AcrOrderDetailViewModel) m_ViewModel;
		//退货退款和退款需要申请金额，变更申请金额layout可见性
		LinearLayout refundLayout = (LinearLayout) findViewById(R.id.refund_layout);
		String serviceType = model.getS_afterServiceType();
		// The service type must not be null; only ReturnsRefunds and Refunds show the refund row,
		// and every other type hides it.
		if(serviceType.equals(EnumAfterServiceType.ReturnsRefunds)	//退货退款
				|| serviceType.equals(EnumAfterServiceType.Refunds)){ //退款
			refundLayout.setVisibility(View.VISIBLE);
		}else {
			refundLayout.setVisibility(View.GONE);
		}
		//预览商品图片
		requestProductImg((ImageView) findViewById(R.id.after_sale_product_img),model.getProductPic());
		//预览,申请售后的客户上传的凭证信息
		ExiuPictureListControl picCtrl = (ExiuPictureListControl) findViewById(R.id.after_sale_pic);
        picCtrl.initView(new ExiuPhotoHandler(), 3);
        // Vouchers are shown but cannot be changed from this screen.
        picCtrl.setEditable(false);
        //判断是否受理,受理了就不能再受理
        Button confirmBtn = (Button) findViewById(R.id.after_sale_confirm_btn);
        confirmBtn.setOnClickListener(onClickListener);
        String status = model.getAfterService().getAfterServiceStatus();
        // Confirm and Complete both count as accepted; only the label changes, and the listener
        // stays attached so a tap re-checks the status.
        if(status.equals(EnumAfterServiceStatus.Confirm) || status.equals(EnumAfterServiceStatus.Complete)){	//已受理
        	confirmBtn.setText("已受理");
        }else {
        	confirmBtn.setText("待受理");
		}
		// Runs last so that the controls, including the picture list, are set up before data is
		// filled in.
		restoreFromModel();
	}
	/**
	 * 请求受理
	 */
	private void requestConfirm() {
		ExiuNetWorkFactory.getInstance().acrOrderAfterServiceConfirm(
				((AcrOrderDetailViewModel) m_ViewModel).getAcrOrderId(), new ExiuCallBack<Void>() {
					@Override
					public void onSuccess(Void result) {
						ToastUtil.showShort(getContext(), "受理成功");
						// The model's status is not updated locally; the screen simply closes.
						mBaseFragment.popStack();
					}
		});
	}
	/**
	 * 请求受理，判断是否已受理
	 */
	private void requestConfirmDialog() {
		final AcrOrderDetailViewModel model = (AcrOrderDetailViewModel) m_ViewModel;
		String status = model.getAfterService().getAfterServiceStatus();
        // Uses the same accepted test as doAfterViewReady, and shows the raw status string in the
        // toast.
        if(status.equals(EnumAfterServiceStatus.Confirm) || status.equals(EnumAfterServiceStatus.Complete)){	//已受理
        	ToastUtil.showShort(getContext(), status);
        }else {
        	new RepickDialog(getContext()).show("确认受理？", new RepickDialog.RepickDialogListener() {
				@Override
				public void confirm() {
					requestConfirm();
				}
			});
		}
	}
	/**
	 * 显示商品图片
	 * @param imageView
	 * @param picStorages
	 */
	private void requestProductImg(ImageView imageView,  List<PicStorage>  picStorages) {
		// Displays the first URL from the picture list, with R.drawable.sp_unupload passed as the
		// default image.
		ImageViewHelper.displayImage(imageView,ImageViewHelper.getFirstUrlFromPicStorages(picStorages),R.drawable.sp_unupload);
	}
}
