/*
 * Shows a store's physical goods as an expandable list of groups, each holding product rows with
 * edit, share and delete buttons. refresh queries the goods with the kept realGoodsRequest and
 * rebuilds the list, supplying a group-click handler that opens the add dialog for that group and
 * getCellView as the row factory. Saving an add or edit and confirming a delete each send one
 * network call, and on success call refresh so the list matches the server. Groups are cast to
 * QueryStoreRealGoodsViewModel and rows to ProductViewModel.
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
import com.ixradex.model.enums.EnumProductType;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.model.product.QueryRealGoodsRequest;
import com.ixradex.model.product.QueryStoreRealGoodsRequest;
import com.ixradex.model.product.QueryStoreRealGoodsViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.dialog.RepickDialog;
import com.ixradex.view.MerProductRealGoodsEditView;
import com.ixradex.view.MerProductServiceEditView;

import java.util.List;

public class ProductPublishFragment extends BaseFragment {
    private IExiuNetWork instance;
    private ExiuExpandListView expandListView;
    /**
     * Store-scoped query kept as a field so every refresh after add, edit or delete reruns the
     * same request.
     */
    private QueryStoreRealGoodsRequest realGoodsRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = View.inflate(BaseActivity.getActivity(), R.layout.fragment_mer_product_publish, null);
        expandListView = (ExiuExpandListView) view.findViewById(R.id.elvShow);
        instance = ExiuNetWorkFactory.getInstance();


        QueryRealGoodsRequest request = new QueryRealGoodsRequest();
        request.setStoreId(Const.getSTORE().getStoreId());
        realGoodsRequest = new QueryStoreRealGoodsRequest();
        realGoodsRequest.setStoreId(Const.getSTORE().getStoreId());
        // refresh uses instance, so it must follow the assignment above.
        refresh(realGoodsRequest);
        expandListView.setEditable(true);
        return view;
    }

    private void refresh(QueryStoreRealGoodsRequest realGoodsRequest) {
        instance.productQueryStoreRealGoods(realGoodsRequest, new ExiuCallBack<List<QueryStoreRealGoodsViewModel>>() {
            @Override
            public void onSuccess(List<QueryStoreRealGoodsViewModel> result) {
                // Objects reaching this listener are cast without checks, so the result must hold
                // QueryStoreRealGoodsViewModel groups whose children are ProductViewModel items.
                expandListView.initView(result, "name", "products", new ExiuExpandListView.IExiuExpendListViewListener() {
                    @Override
                    public void onClick(Object model) {
                        showAddDialog((QueryStoreRealGoodsViewModel) model);
                    }

                    @Override
                    public View getItemView(Object parentObj, Object childObj) {
                        return getCellView(parentObj, childObj);
                    }
                });
            }
        });
    }


    /**
     * A new RealGoods product for this store is created for each dialog; the tapped group goes to
     * the edit view along with false as the third argument.
     */
    private void showAddDialog(final QueryStoreRealGoodsViewModel parentModel) {
        final Dialog dialog = new Dialog(BaseActivity.getActivity(), R.style.Transparent);
        final MerProductRealGoodsEditView serviceEditView = new MerProductRealGoodsEditView(BaseActivity.getActivity(), null);
        final ProductViewModel model = new ProductViewModel();
        model.setStoreId(Const.getSTORE().getStoreId());
        model.setProductType(EnumProductType.RealGoods);
        serviceEditView.initView(model, new MerProductServiceEditView.MerProductOnClickListener() {
            @Override
            public void confirm() {
                // The model given to initView is the object sent, so the values the edit view puts
                // in it are what is added. The dialog closes and the list reloads only after a
                // successful add.
                instance.productAddRealGoods(model, new ExiuCallBack<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        dialog.dismiss();
                        refresh(realGoodsRequest);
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
        }, false, parentModel);
        dialog.setContentView(serviceEditView);
        dialog.show();
    }


    /**
     * Builds one product row inside a group; parentObj is final so the edit handler can pass the
     * group on to showEditDialog.
     */
    private View getCellView(final Object parentObj, Object childObj) {
        final ProductViewModel model = (ProductViewModel) childObj;
        View view = View.inflate(BaseActivity.getActivity(), R.layout.item_mer_product, null);
        TextView tvProductName = (TextView) view.findViewById(R.id.tvProductName);
        tvProductName.setText(model.getName());
        TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        double price = model.getPrice();
        // The price is a double, so whole numbers keep a decimal part: 12 shows as "￥ 12.0" and
        // 12.5 as "￥ 12.5".
        tvPrice.setText("￥ " + price);
        TextView tvNum = (TextView) view.findViewById(R.id.tvNum);
        tvNum.setText("数量" + model.getInventory() + "件");
        view.findViewById(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit fetches the full product by id and opens the dialog on that fetched object,
                // not on the row's list item.
                instance.productGetRealGoods(model.getProductId(), new ExiuCallBack<ProductViewModel>() {
                    @Override
                    public void onSuccess(ProductViewModel result) {
                        showEditDialog(result, (QueryStoreRealGoodsViewModel) parentObj);
                    }
                });
            }
        });

        // Visibility is set in both branches so the share button appears, with a handler, only
        // when the item has share info.
        if (model.getShareInfo() == null)
            view.findViewById(R.id.btnShare).setVisibility(View.GONE);
        else {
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
                // Delete asks for confirmation, then deletes by product id and reloads the list
                // only after the call succeeds.
                new RepickDialog(BaseActivity.getActivity())
                        .show(getActivity().getString(R.string.deleteConfrim),
                                new RepickDialog.RepickDialogListener() {
                                    @Override
                                    public void confirm() {
                                        instance.productDelete(model.getProductId(), new ExiuCallBack<Void>() {
                                            @Override
                                            public void onSuccess(Void result) {
                                                refresh(realGoodsRequest);
                                            }
                                        });
                                    }
                                });

            }
        });
        return view;
    }

    /**
     * Opens the edit view on the given product and its group, with true as the third argument. On
     * confirm that same object is sent to productUpdateRealGoods, and success closes the dialog
     * and reloads the list.
     */
    protected void showEditDialog(final ProductViewModel model, QueryStoreRealGoodsViewModel parentObj) {
        final Dialog dialog = new Dialog(BaseActivity.getActivity(), R.style.Transparent);
        final MerProductRealGoodsEditView serviceEditView = new MerProductRealGoodsEditView(BaseActivity.getActivity(), null);
        serviceEditView.initView(model, new MerProductServiceEditView.MerProductOnClickListener() {
            @Override
            public void confirm() {
                instance.productUpdateRealGoods(model, new ExiuCallBack<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        dialog.dismiss();
                        refresh(realGoodsRequest);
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
