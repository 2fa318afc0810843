/*
 * Shows a store's data-collection services in a dialog, grouped in an expandable list, with two
 * tabs switching between recommended and other services. initView must run first: it records the
 * store id, builds and shows the dialog, then calls refreshData, which queries the server for the
 * current tab and hands the groups to showListView. Tapping a group opens DatServiceDialogView to
 * add a service, and each child row's edit button opens it with that service. Both pass
 * mProcessDone, which reloads the list when the dialog reports a change.
 */
package com.ixradex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuExpandListView;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.enums.QueryStoreServiceItemType;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.model.product.QueryStoreServicesRequest;
import com.ixradex.model.product.QueryStoreServicesViewModel;
import com.ixradex.net.ExiuNetWorkFactory;

import java.util.List;

public class ExiuDataServiceListView extends LinearLayout {

    private ExiuExpandListView mExpandLv;
    private TextView mRecommendBt;
    private TextView mOtherBt;
    private Dialog mContentDialog;
    private ExiuViewHeader1 header;
    /**
     * Tab currently selected; refreshData sends it as the query type, starting with recommended.
     */
    private QueryStoreServiceItemType mType = QueryStoreServiceItemType.Recommend;
    private Activity mActivity;
    /**
     * Last list received from the server; showListView is given the same list.
     */
    private List<QueryStoreServicesViewModel> listServices;
	private Integer storeId;

    public ExiuDataServiceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView(Integer storeId) {
    	this.storeId = storeId;
    	// Also stored in the static Const.Dat.STOREID, which ExiuDataServiceEditView.addService
    	// reads when building its request.
    	Const.Dat.STOREID = storeId;
        mContentDialog = new Dialog(getContext(), R.style.Transparent);
        // Inflated without a parent because the dialog becomes its container through
        // setContentView.
        View parentview = LayoutInflater.from(getContext()).inflate(R.layout.view_dat_service_list, null);
        header = (ExiuViewHeader1) parentview.findViewById(R.id.header_store);
        header.initView("", 0, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the header's back control closes the dialog; other header clicks are
				// ignored.
				if(v.getId() == ExiuViewHeader1.BACK_ID){
					mContentDialog.dismiss();
				}
			}
		}, BaseActivity.getMainColor());
        mRecommendBt = (TextView) parentview.findViewById(R.id.radioButtontujian);
        mOtherBt = (TextView) parentview.findViewById(R.id.radioButtonother);
        mExpandLv = (ExiuExpandListView) parentview.findViewById(R.id.service_list);
        mRecommendBt.setOnClickListener(clickListener);
        mOtherBt.setOnClickListener(clickListener);
        mContentDialog.setContentView(parentview);
        // The dialog is shown before the first query completes, so the list fills in when the
        // response arrives.
        mContentDialog.show();
        refreshData();
    }
    
    public void setTitle(String title){
    	header.setTitle(title);
    }

    // 切换数据
    private View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(View v) {
            int id = v.getId();
            // Each tab swaps both backgrounds so exactly one appears selected, then reloads with
            // the new type.
            if (id == R.id.radioButtontujian) {
                mRecommendBt.setBackgroundResource(R.drawable.view_dat_service_nominate_hover);
                mOtherBt.setBackgroundResource(R.drawable.view_dat_service_other);
                mType = QueryStoreServiceItemType.Recommend;
                refreshData();
            } else if (id == R.id.radioButtonother) {
                mRecommendBt.setBackgroundResource(R.drawable.view_dat_service_dat_nominate);
                mOtherBt.setBackgroundResource(R.drawable.view_dat_service_other_hover);
                mType = QueryStoreServiceItemType.Other;
                refreshData();
            }
        }
    };
    
    /**
     * Passed to every service dialog; only a true refresh flag triggers a new query, so cancelling
     * leaves the list as it is.
     */
    BaseFragment.IProcessDone mProcessDone=new BaseFragment.IProcessDone() {
		
		@Override
		public void done(boolean refresh, Object tag) {
			if(refresh){
				refreshData();
			}
		}
	};

    private void refreshData() {
    	QueryStoreServicesRequest request = new QueryStoreServicesRequest();
    	request.setQueryType(mType);
    	request.setStoreId(storeId);
		ExiuNetWorkFactory.getInstance().productQueryStoreServices(request, new ExiuCallBack() {

			@Override
			@SuppressWarnings("unchecked")
			public void onSuccess(Object result) {
				// The result is cast unchecked to the list of groups, each holding its products.
				listServices = (List<QueryStoreServicesViewModel>) result;
				showListView(listServices);
			}
		});
    }

    private void showListView(List<QueryStoreServicesViewModel> listServices) {
        // Groups are labelled by their name property and their children come from the products
        // property.
        mExpandLv.initView(listServices, "name", "products", new ExiuExpandListView.IExiuExpendListViewListener() {

            @Override
            public View getItemView(Object parentObj, Object childObj) {
                QueryStoreServicesViewModel parentModel = (QueryStoreServicesViewModel) parentObj;
                ProductViewModel service = (ProductViewModel) childObj;
                return showServiceChildItem(parentModel, service);
            }

            @Override
            public void onClick(Object mode) {
                // A group tap opens the dialog with a null model, which the edit view treats as
                // adding a new service under that group's top category.
                QueryStoreServicesViewModel model = (QueryStoreServicesViewModel) mode;
                if (model != null) {
                	DatServiceDialogView servicedialogView = new DatServiceDialogView(mActivity, null, model.getIsStandardService(), model.getTopCategoryId());
                	servicedialogView.showServiceDialog(mProcessDone);
                }
            }
        });
        // 设置分组可以编辑
        mExpandLv.setEditable(true);

    }
    
    private View showServiceChildItem(final QueryStoreServicesViewModel parentModel, final ProductViewModel serviceModel) {
    	View childItem = LayoutInflater.from(getContext()).inflate(R.layout.view_dat_service_list_item, null);
    	LinearLayout serviceLayout = (LinearLayout) childItem.findViewById(R.id.service_child_item);
    	Button editServiceBt = (Button) childItem.findViewById(R.id.edit_service);
    	TextView category_service = (TextView) childItem.findViewById(R.id.category_service);
		LinearLayout has_price_layer = (LinearLayout) childItem.findViewById(R.id.has_price_layer);
		TextView  txt_real_price = (TextView) childItem.findViewById(R.id.txt_real_price);
		TextView txt_display_price = (TextView) childItem.findViewById(R.id.txt_display_price);
		TextView decription_service = (TextView) childItem.findViewById(R.id.decription_service);
		Integer productId = serviceModel.getProductId();
		String name = serviceModel.getName();
		String desc = serviceModel.getDesc();
		decription_service.setText(desc);
		category_service.setText(name);
		// Prices are shown only for standard services: the market price is struck through and the
		// store price follows, each prefixed with the symbol string, for example the symbol then
		// 100.0.
		if (parentModel.getIsStandardService()) {
			double  realPrice = serviceModel.getMarketPrice();
			double  displayPrice = serviceModel.getPrice();
			has_price_layer.setVisibility(VISIBLE);
			txt_real_price.setText(new StringBuilder().append(getContext().getResources().getString(R.string.symbol)).append(realPrice).toString());
			// setFlags replaces the paint flags, so anti-aliasing is set again alongside the
			// strike-through.
			txt_real_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			txt_display_price.setText(new StringBuilder().append(getContext().getResources().getString(R.string.symbol)).append(displayPrice).toString());
		}else {
			has_price_layer.setVisibility(GONE);
		}
		editServiceBt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Passing the existing model puts the edit view in edit mode, with the name
				 // locked and delete shown.
				 DatServiceDialogView servicedialogView = new DatServiceDialogView(mActivity,serviceModel,parentModel.getIsStandardService(), parentModel.getTopCategoryId());
				 servicedialogView.showServiceDialog(mProcessDone);
			}
		});
    	
    	return childItem;
    }

    /**
     * mActivity is set only by this constructor; the attribute-set constructor leaves it null, and
     * it is what the service dialogs receive.
     */
    public ExiuDataServiceListView(Context context) {
        super(context);
        mActivity = (Activity)context;
    }

   

}
