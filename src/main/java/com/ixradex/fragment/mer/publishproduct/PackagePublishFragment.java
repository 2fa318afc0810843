/*
 * Shows a store's packages as a list whose rows have edit, share and delete buttons, plus an add
 * button. Every change follows one path: a dialog holding a package edit view, then an add, update
 * or delete call through the shared network instance. On success it calls refresh, which queries
 * the packages again and installs a fresh adapter. Adding and editing both first fetch the store's
 * packageable products so the dialog can offer them as contents. Both queries and each new package
 * take the store id from Const.getSTORE().
 */
package com.ixradex.fragment.mer.publishproduct;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.exiulistview.MyBaseAdapter;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.exiucarowner.wxapi.ShareManager;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.enums.EnumProductType;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.model.product.QueryPackageableProductsRequest;
import com.ixradex.model.product.QueryPackagesRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.dialog.RepickDialog;
import com.ixradex.view.MerProductPackageEditView;
import com.ixradex.view.MerProductServiceEditView;

import java.util.ArrayList;
import java.util.List;

public class PackagePublishFragment extends BaseFragment {
    /**
     * Network client shared by the loader and every click handler; it is assigned in onCreateView
     * before refresh runs.
     */
    private IExiuNetWork instance;
    /**
     * Query for products that may go into a package; the add button and each row's edit button
     * reuse it.
     */
    protected QueryPackageableProductsRequest baseRequest;
    private ListView listView;
    /**
     * Package list query, kept so refresh can rerun it after each add, update or delete.
     */
    private QueryPackagesRequest request;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = View.inflate(BaseActivity.getActivity(), R.layout.fragment_mer_product_package_publish, null);
        baseRequest = new QueryPackageableProductsRequest();
        baseRequest.setStoreId(Const.getSTORE().getStoreId());

        // The listener reads instance only when tapped, and by then the assignment below has run,
        // so it can be set up before instance is assigned.
        view.findViewById(R.id.tvAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.productQueryPackageableProducts(baseRequest, new ExiuCallBack<List<ProductViewModel>>() {
                    @Override
                    public void onSuccess(List<ProductViewModel> result) {
                        showAddDialog(result);
                    }
                });
            }
        });

        listView = (ListView) view.findViewById(R.id.elvShow);

        request = new QueryPackagesRequest();
        request.setStoreId(Const.getSTORE().getStoreId());
        instance = ExiuNetWorkFactory.getInstance();
        // refresh must come after instance and request are set, since it uses both.
        refresh();
        return view;
    }

    private void refresh() {
        // Each successful load replaces the list's adapter with a new one over the returned list;
        // the list changes only in onSuccess.
        instance.queryPackages(request, new ExiuCallBack<List<ProductViewModel>>() {
            @Override
            public void onSuccess(List<ProductViewModel> result) {
                listView.setAdapter(new MyBaseAdapter<ProductViewModel>(result) {
                    @Override
                    public MyViewHolder<ProductViewModel> getMyViewHolder() {
                        return getPackageHolder();
                    }
                });
            }
        });
    }

    /**
     * getView inflates a row and keeps its widgets in these fields, and setData fills them and
     * attaches handlers for one package. The fields are unset until getView has run.
     */
    private MyViewHolder<ProductViewModel> getPackageHolder() {
        return new MyViewHolder<ProductViewModel>() {
            private TextView name;
            private TextView price;
            private View edit;
            private View delete;
            private View share;

            @Override
            public View getView() {
                View view = View.inflate(BaseActivity.getActivity(), R.layout.item_mer_product_package, null);
                name = (TextView) view.findViewById(R.id.tvProductName);
                price = (TextView) view.findViewById(R.id.tvPrice);
                edit = view.findViewById(R.id.btnEdit);
                delete = view.findViewById(R.id.btnDelete);
                share = view.findViewById(R.id.btnShare);
                return view;
            }

            @Override
            public void setData(final ProductViewModel data, int position, View convertView, ViewGroup parent) {
                name.setText(data.getName());
                price.setText("￥" + data.getPrice());
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The packageable products are fetched again on each edit tap, so the
                        // dialog gets the current list rather than one cached at load time.
                        instance.productQueryPackageableProducts(baseRequest, new ExiuCallBack<List<ProductViewModel>>() {
                            @Override
                            public void onSuccess(List<ProductViewModel> result) {
                                showEditDialog(data, result);
                            }
                        });
                    }
                });
                // Visibility is set in both branches so the share button depends only on the item
                // now bound. It is shown, with a handler, only when share info exists.
                if (data.getShareInfo() == null)
                    share.setVisibility(View.GONE);
                else {
                    share.setVisibility(View.VISIBLE);
                    share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareManager.showShare(data.getShareInfo());
                        }
                    });
                }

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting asks for confirmation first; the list reloads only after
                        // confirm and a successful delete call.
                        new RepickDialog(BaseActivity.getActivity())
                                .show(BaseActivity.getActivity().getString(R.string.deleteConfrim),
                                        new RepickDialog.RepickDialogListener() {
                                            @Override
                                            public void confirm() {
                                                instance.productDelete(data.getProductId(), new ExiuCallBack<Void>() {
                                                    @Override
                                                    public void onSuccess(Void result) {
                                                        refresh();
                                                    }
                                                });
                                            }
                                        });
                    }
                });
            }
        };
    }


    /**
     * Builds an empty package for this store, with an empty item list and the Package type. It
     * hands it to the edit view with false as the third argument, together with the packageable
     * products.
     */
    protected void showAddDialog(List<ProductViewModel> result) {
        final Dialog dialog = new Dialog(BaseActivity.getActivity(), R.style.Transparent);
        final MerProductPackageEditView serviceEditView = new MerProductPackageEditView(BaseActivity.getActivity(), null);
        final ProductViewModel model = new ProductViewModel();
        model.setStoreId(Const.getSTORE().getStoreId());
        model.setPackageItems(new ArrayList<>());
        model.setProductType(EnumProductType.Package);
        serviceEditView.initView(model, new MerProductServiceEditView.MerProductOnClickListener() {
            @Override
            public void confirm() {
                // The model given to initView is the object sent, so whatever the edit view stores
                // in it is what gets added. The dialog stays open unless the call succeeds; on
                // success it closes and the list reloads.
                instance.productAddPackage(model, new ExiuCallBack<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        dialog.dismiss();
                        refresh();
                    }
                });
            }

            @Override
            public void cancel() {
                // Cancel calls CommonUtil.hideImm with the edit view and closes without any
                // network call.
                CommonUtil.hideImm(BaseActivity.getActivity(), serviceEditView);
                dialog.dismiss();
            }
        }, false, result);

        dialog.setContentView(serviceEditView);
        dialog.show();
    }

    /**
     * Unlike showAddDialog, it works on the row's existing ProductViewModel and passes true as the
     * third argument. On confirm it sends that same object to productUpdatePackage, and success
     * closes the dialog and reloads the list.
     */
    private void showEditDialog(final ProductViewModel data, List<ProductViewModel> list) {
        final Dialog dialog = new Dialog(BaseActivity.getActivity(), R.style.Transparent);
        final MerProductPackageEditView serviceEditView = new MerProductPackageEditView(BaseActivity.getActivity(), null);
        serviceEditView.initView(data, new MerProductServiceEditView.MerProductOnClickListener() {
            @Override
            public void confirm() {
                instance.productUpdatePackage(data, new ExiuCallBack<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        dialog.dismiss();
                        refresh();
                    }
                });
            }

            @Override
            public void cancel() {
                CommonUtil.hideImm(BaseActivity.getActivity(), serviceEditView);
                dialog.dismiss();
            }
        }, true, list);
        dialog.setContentView(serviceEditView);
        dialog.show();
    }
}
