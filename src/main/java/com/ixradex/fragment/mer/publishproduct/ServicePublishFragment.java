/*
 * Lets a store manage its service products in an expandable list whose groups are store services
 * and whose children are products. onCreateView sets up the add request and the query for the
 * current store, then refresh loads the groups and builds each child row through getCellView.
 * Tapping a group opens showAddDialog. A row's edit button opens showEditDialog, and its delete
 * button asks for confirmation first. Add, update and delete each call refresh again with the same
 * stored query once their network call succeeds, so the whole list is rebuilt from the server
 * result.
 */
package com.ixradex.fragment.mer.publishproduct;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuExpandListView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.exiucarowner.wxapi.ShareManager;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.enums.QueryStoreServiceItemType;
import com.ixradex.model.product.AddServicesRequest;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.model.product.QueryStoreServicesRequest;
import com.ixradex.model.product.QueryStoreServicesViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.dialog.RepickDialog;
import com.ixradex.view.MerProductServiceEditView;

import java.util.ArrayList;
import java.util.List;

public class ServicePublishFragment extends BaseFragment{
	private ExiuExpandListView expandListView;
	private IExiuNetWork instance;
	private QueryStoreServicesRequest request;
	protected AddServicesRequest addServicesRequest = new AddServicesRequest();
	/**
	 * Holds the products sent with addServicesRequest, which is given this list in onCreateView;
	 * showAddDialog's confirm empties it and adds only the new product before each add call.
	 */
	private List<ProductViewModel> value=new ArrayList<ProductViewModel>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = View.inflate(BaseActivity.getActivity(), R.layout.fragment_mer_service_publish, null);
		// Both requests use the store id from Const.getSTORE(), read once here, so the fragment
		// keeps querying that store until its view is created again.
		addServicesRequest.setStoreId(Const.getSTORE().getStoreId());
		addServicesRequest.setServices(value);
		expandListView = (ExiuExpandListView) view.findViewById(R.id.elvShow);
		instance = ExiuNetWorkFactory.getInstance();
		request = new QueryStoreServicesRequest();
		request.setStoreId(Const.getSTORE().getStoreId());
		// QueryStoreServiceItemType.All asks for every service group, and this same request object
		// is reused by every later refresh.
		request.setQueryType(QueryStoreServiceItemType.All);
		refresh(expandListView,request);
		expandListView.setEditable(true);
		return view;
	}
	protected void showAddDialog(final QueryStoreServicesViewModel queryModel) {
		final Dialog dialog = new Dialog(BaseActivity.getActivity(), R.style.Transparent);
		final MerProductServiceEditView serviceEditView = new MerProductServiceEditView(BaseActivity.getActivity(), null);
		// A fresh empty product is edited here, and false is passed as the flag below;
		// showEditDialog passes true together with an existing product instead.
		final ProductViewModel model = new ProductViewModel();
		serviceEditView.initView(model, new MerProductServiceEditView.MerProductOnClickListener() {
			@Override
			public void confirm() {
				// Clearing first keeps a product from an earlier add from being sent again, so
				// each add call carries only the one product from this dialog.
				value.clear();
				value.add(model);
				instance.productAddServices(addServicesRequest, new ExiuCallBack<Void>() {
					@Override
					public void onSuccess(Void result) {
						// The dialog is dismissed only from this success callback, and refresh
						// then reloads the full list rather than inserting the new row locally.
						dialog.dismiss();
						refresh(expandListView,request);
					}
				});
			}

			@Override
			public void cancel() {
				CommonUtil.hideImm(BaseActivity.getActivity(), serviceEditView);
				dialog.dismiss();
			}
		}, false, queryModel);
		dialog.setContentView(serviceEditView);
		dialog.show();
	}

	private void refresh(final ExiuExpandListView expandListView, QueryStoreServicesRequest request) {
		instance.productQueryStoreServices(request, new ExiuCallBack<List<QueryStoreServicesViewModel>>() {
			@Override
			public void onSuccess(List<QueryStoreServicesViewModel> result) {
				// The list is rebuilt from the whole result each time, with the strings name and
				// products passed alongside it; a group tap opens the add dialog for that group,
				// and every child row comes from getCellView.
				expandListView.initView(result, "name", "products", new ExiuExpandListView.IExiuExpendListViewListener() {
					@Override
					public void onClick(Object model) {
						showAddDialog((QueryStoreServicesViewModel) model);
					}
					@Override
					public View getItemView(Object parentObj,final Object childObj) {
						return getCellView(parentObj,childObj);
					}
				});
			}
		});
	}
	private View getCellView(final Object parentObj,final Object childObj){
		// The list hands over untyped objects, so these casts rely on refresh having supplied
		// QueryStoreServicesViewModel groups whose children are ProductViewModel.
		final QueryStoreServicesViewModel parentModel = (QueryStoreServicesViewModel) parentObj;
		final ProductViewModel model = (ProductViewModel) childObj;
		View view = View.inflate(BaseActivity.getActivity(), R.layout.item_mer_product, null);
		TextView tvProductName = (TextView) view.findViewById(R.id.tvProductName);
		tvProductName.setText(model.getName());
		TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
		View extraInfo = view.findViewById(R.id.extraInfo);
		// Price is shown only for standard services. For example, a price of 88.0 becomes "￥ 88.0"
		// through plain double-to-string concatenation. Non-standard services hide the whole
		// extraInfo block.
		if(!parentModel.getIsStandardService()){
			extraInfo.setVisibility(View.GONE);
		}else{
			extraInfo.setVisibility(View.VISIBLE);
			double price = model.getPrice();
			tvPrice.setText("￥ " + price);
		}
		// The count field is hidden in every row of this list.
		view.findViewById(R.id.tvNum).setVisibility(View.GONE);
		view.findViewById(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showEditDialog(model,(QueryStoreServicesViewModel) parentObj);
			}
		});
		// The share button is shown only when share info exists, so its click handler never
		// receives a null value.
		if (model.getShareInfo() == null) {
			view.findViewById(R.id.btnShare).setVisibility(View.GONE);
		}else {
			view.findViewById(R.id.btnShare).setVisibility(View.VISIBLE);
			view.findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShareManager.showShare(model.getShareInfo());
				}
			});
		}
		view.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion needs a confirm in RepickDialog; the row is not removed locally and
				// disappears only when refresh runs after productDelete succeeds.
				new RepickDialog(BaseActivity.getActivity()).show(getActivity().getString(R.string.deleteConfrim), new RepickDialog.RepickDialogListener() {
					@Override
					public void confirm() {
						instance.productDelete(model.getProductId(), new ExiuCallBack<Void>() {
							@Override
							public void onSuccess(Void result) {
								refresh(expandListView,request);
							}
						});
					}
				});
			}
		});
		return view;
	}
	protected void showEditDialog(final ProductViewModel model, final QueryStoreServicesViewModel parentObj) {
		final Dialog dialog = new Dialog(BaseActivity.getActivity(), R.style.Transparent);
		final MerProductServiceEditView serviceEditView = new MerProductServiceEditView(BaseActivity.getActivity(), null);
		// The same product object shown in the row is given to the edit view and then sent to
		// productUpdateService; the flag true selects edit mode, and the row's group is passed
		// along.
		serviceEditView.initView(model, new MerProductServiceEditView.MerProductOnClickListener() {
			@Override
			public void confirm() {
				instance.productUpdateService(model, new ExiuCallBack<Void>() {
					@Override
					public void onSuccess(Void result) {
						dialog.dismiss();
						refresh(expandListView,request);
					}
				});
			}

			@Override
			public void cancel() {
				CommonUtil.hideImm(BaseActivity.getActivity(), serviceEditView);
				dialog.dismiss();
			}
		}, true, parentObj);
		dialog.setContentView(serviceEditView);
		dialog.show();
	}
}
