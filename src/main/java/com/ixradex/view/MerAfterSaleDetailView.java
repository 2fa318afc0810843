/*
 * A detail view for an after-sale record, built on PictureProcessView. Construction records in the
 * inherited m_ViewMap which view id shows each model field name. Once the parent reports the view
 * ready, the refund amount row is shown or hidden by service type. The picture list is then set up
 * read-only, and restoreFromModel is called last.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixradex.R;
import com.ixradex.component.ExiuPictureListControl;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.model.acrorder.AcrOrderDetailViewModel;
import com.ixradex.model.enums.EnumAfterServiceType;

public class MerAfterSaleDetailView extends PictureProcessView {

    public MerAfterSaleDetailView(Context context) {
        super(context);
        init();
    }
    
    public MerAfterSaleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {

        super.m_ViewMap.put("s_acrStoreName", R.id.acr_name); // 商家名称
        super.m_ViewMap.put("name", R.id.product_name); // 商品
        super.m_ViewMap.put("s_afterServiceStatus", R.id.after_status); // 售后状态
        super.m_ViewMap.put("s_afterServiceType", R.id.apply_service);
        super.m_ViewMap.put("s_amount", R.id.refund_price);
        super.m_ViewMap.put("s_desc", R.id.apply_service_content);
        // This key is bound to the same picture control that doAfterViewReady configures.
        super.m_ViewMap.put("productPicsForCtrl", R.id.after_sale_pic);
        
    }

    @Override
    protected void doAfterViewReady() {
        super.doAfterViewReady();
        AcrOrderDetailViewModel model = (AcrOrderDetailViewModel)super.m_ViewModel;
        
        LinearLayout refundLayout = (LinearLayout)findViewById(R.id.refund_price_layout);
        View refundLine = findViewById(R.id.refund_price_layout_line);
        
        // The model must carry a non-null service type, since equals is called on it.
        String serviceType = model.getS_afterServiceType();
        
        // The refund row and its divider share visibility: both are visible when the type equals
        // either refund constant, and gone otherwise.
        if(serviceType.equals(EnumAfterServiceType.ReturnsRefunds) || serviceType.equals(EnumAfterServiceType.Refunds)) {
            refundLayout.setVisibility(View.VISIBLE);
            refundLine.setVisibility(View.VISIBLE);
        } else {
            refundLayout.setVisibility(View.GONE);
            refundLine.setVisibility(View.GONE);
        }
        
        ExiuPictureListControl picCtrl = (ExiuPictureListControl)findViewById(R.id.after_sale_pic);
        picCtrl.initView(new ExiuPhotoHandler(), 3);
        picCtrl.setEditable(false);
        // This runs after the picture control has been initialised and made non-editable.
        restoreFromModel();
    }

}
