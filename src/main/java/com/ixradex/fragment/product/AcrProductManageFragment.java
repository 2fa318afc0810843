/*
 * Lists the current store's products in a pull-to-refresh list and lets them be opened, added or
 * deleted in bulk. Each page is fetched with the store id from Const and blank filters, and
 * getProductItemView builds the rows using a view holder. A long press switches on selection mode,
 * held in isShowCheck: checkboxes show, the header's right button reads "完成" and the delete bar
 * appears. The right button or a successful delete switches it back and refreshes. Checked state
 * lives on each AcrProductViewModel, where the select-all box, the delete action and the row
 * checkboxes all read and write it.
 */
package com.ixradex.fragment.product;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.DialogUtil;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrproduct.AcrProductViewModel;
import com.ixradex.model.acrproduct.QueryProductRequest;
import com.ixradex.model.base.GisPoint;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ImageViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理
 */
public class AcrProductManageFragment extends BaseFragment {
    private CheckBox allCheckBox;
    private ExiuPullToRefresh exiuPullToRefresh;
    private boolean isShowCheck;//是否显示复选框
    private TextView mk_textView;
    private LinearLayout bottomLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.exiu_product_manage, null);
        initView(view);
        return view;
    }

    /**
     * Rebuilt on every page request, so each fetch uses the store id current at that moment.
     */
    private QueryProductRequest queryProductRequest;

    /**
     * Recycled rows reuse the holder stored as the view's tag; a new row is inflated and its views
     * are looked up only once.
     */
    private View getProductItemView(View contenView, Object object) {
        ViewHodler hodler;
        final AcrProductViewModel acrProductViewModel = (AcrProductViewModel) object;
        if (contenView == null) {
            hodler = new ViewHodler();
            contenView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.exiu_product_item, null);
            hodler.priceTextView = (TextView) contenView
                    .findViewById(R.id.txnewprice);
            hodler.marckTextView = (TextView) contenView
                    .findViewById(R.id.txoldprice);
            hodler.nameTextView = (TextView) contenView
                    .findViewById(R.id.textViewname);
            hodler.goodsImageView = (ImageView) contenView
                    .findViewById(R.id.imageViewgoods);
            hodler.checkBox = (CheckBox) contenView.findViewById(R.id.imageCheck);
            contenView.setTag(hodler);
        } else {
            hodler = (ViewHodler) contenView.getTag();
        }
        // setFlags replaces all paint flags with strike-through plus anti-aliasing, and this runs
        // on every bind, so recycled rows also show the market price crossed out.
        hodler.marckTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        hodler.nameTextView.setText(acrProductViewModel.getName());
        hodler.marckTextView.setText(getResources().getString(R.string.money)
                + acrProductViewModel.getMarketPrice());
        hodler.priceTextView.setText(getResources()
                .getString(R.string.money) + acrProductViewModel.getPrice());

        // Checkbox visibility follows the list-wide selection mode, not the individual item.
        if (isShowCheck) {
            hodler.checkBox.setVisibility(View.VISIBLE);
        } else {
            hodler.checkBox.setVisibility(View.GONE);
        }
        // The listener is attached before setChecked. Otherwise, a recycled row would fire the
        // previous item's listener and write this row's state into the wrong model. In this order,
        // the call only writes the model's own value back. Each change refreshes the list and
        // recomputes the select-all box.
        hodler.checkBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        acrProductViewModel.setIsCheck(isChecked);
                        exiuPullToRefresh.notifyAdapter();
                        allCheckBox.setChecked(isAllCheck());
                    }
                });
        hodler.checkBox.setChecked(acrProductViewModel.isIsCheck());
        // Shows the first picture's URL when the product has any pictures, and the placeholder
        // drawable otherwise.
        if (acrProductViewModel.getProductPics() != null
                && acrProductViewModel.getProductPics().size() > 0) {
            ImageViewHelper.displayImage(hodler.goodsImageView,
                    ImageViewHelper
                            .getFirstUrlFromPicStorages(acrProductViewModel
                                    .getProductPics()), R.drawable.sp_unupload);
        } else {
            ImageViewHelper.displayImage(hodler.goodsImageView, null, R.drawable.sp_unupload);
        }
        return contenView;
    }

    private void initView(View view) {
        ExiuViewHeader1 header1 = (ExiuViewHeader1) view
                .findViewById(R.id.topheader);
        bottomLayout=(LinearLayout)view.findViewById(R.id.deletebottom);
        allCheckBox = (CheckBox) view.findViewById(R.id.delete_all_pick);
        TextView deleteView=(TextView)view.findViewById(R.id.tv_delete);
        exiuPullToRefresh = (ExiuPullToRefresh) view
                .findViewById(R.id.mergoods_listview);
        exiuPullToRefresh.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {

            @Override
            public void getData(Page page, ExiuCallBack exiuCallBack) {
                // Only the store id acts as a real filter: area, car and keyword are blank,
                // category and distance are null, and the location is an empty point.
                queryProductRequest = new QueryProductRequest();
                queryProductRequest.setAcrStoreId(Const.getACRSTORE()
                        .getStoreId());
                queryProductRequest.setAreaCode("");
                queryProductRequest.setCarCode("");
                queryProductRequest.setKeyword("");
                queryProductRequest.setProductCategoryCode(null);
                queryProductRequest.setQueryDistance(null);
                queryProductRequest.setUserLocation(new GisPoint());

                ExiuNetWorkFactory.getInstance().queryAcrProduct(page,
                        queryProductRequest, exiuCallBack, null);
            }

            @Override
            public View getItemView(int positon, View contentView,
                                    ViewGroup parent, Object object) {
                return AcrProductManageFragment.this.getProductItemView(contentView,
                        object);
            }
        });
        header1.initView("商品列表", "添加", 1, clickListener, null);
        mk_textView = (TextView) header1.findViewById(ExiuViewHeader1.RIGHT_BTN_ID);
        exiuPullToRefresh
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Click positions are one ahead of item indices, so position 1 opens
                        // items[0]. The chosen product is stored under "acrproduct", and the edit
                        // page reads it to run in edit mode.
                        put("acrproduct", exiuPullToRefresh.getItems().get(position - 1));
                        launch(false, BaseFragment.FragmentEnum.PRODUCTEDIT);
                        isShowCheck = false;
                    }
                });
        exiuPullToRefresh
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                                                   View view, int position, long id) {
                        // Entering selection mode only redraws the rows and swaps the header text
                        // and bottom bar; returning true consumes the long press, so the item
                        // click does not also fire.
                        isShowCheck = true;
                        exiuPullToRefresh.notifyAdapter();

                        mk_textView.setText("完成");
                        bottomLayout.setVisibility(View.VISIBLE);

                        return true;
                    }
                });
        allCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box's state after the click is copied to every item the list holds, so
                // select-all covers only the items loaded so far.
                if (allCheckBox.isChecked()) {
                    //全选状态
                    List<Object> data = exiuPullToRefresh.getItems();
                    for (Object object : data) {
                        AcrProductViewModel acrProductViewModel = (AcrProductViewModel) object;
                        acrProductViewModel.setIsCheck(true);
                    }
                    exiuPullToRefresh.notifyAdapter();
                } else {
                    List<Object> data = exiuPullToRefresh.getItems();
                    for (Object object : data) {
                        AcrProductViewModel acrProductViewModel = (AcrProductViewModel) object;
                        acrProductViewModel.setIsCheck(false);
                    }
                    exiuPullToRefresh.notifyAdapter();
                }
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check only chooses between the confirm dialog and a hint toast; the ids are
                // gathered again when the dialog is confirmed.
                if (listAcrProductId() != null
                        && listAcrProductId().size() > 0) {
                    doDelete();
                } else {
                    ToastUtil.showShort(BaseActivity.getActivity(), "亲，你还没有勾选商品");
                }
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.id_backView) {
                popStack();
            }else if(id==ExiuViewHeader1.RIGHT_BTN_ID){
                if(isShowCheck) {
                    isShowCheck=false;
                    exiuPullToRefresh.refresh();
                    bottomLayout.setVisibility(View.GONE);
                    mk_textView.setText("添加");
                }else{
                    put("acrproduct", null);
                    launch(false, BaseFragment.FragmentEnum.PRODUCTEDIT);
                }
            }
        }
    };

    // 判断全选 true为全选状态
    private boolean isAllCheck() {
        // Returns true when no loaded item is unchecked, which includes an empty list: [checked,
        // unchecked] gives false, and no items gives true.
        List<Object> data = exiuPullToRefresh.getItems();
        for (Object object : data) {
            AcrProductViewModel acrProductViewModel = (AcrProductViewModel) object;
            if (!acrProductViewModel.isIsCheck()) {
                return false;
            }
        }
        return true;
    }

    // 得到选中id值
    private List<Integer> listAcrProductId() {
        // Never returns null; the list is empty when nothing is checked, so callers only need the
        // size test.
        List<Integer> IdList = new ArrayList<Integer>();
        List<Object> data = exiuPullToRefresh.getItems();
        for (Object object : data) {
            AcrProductViewModel acrProductViewModel = (AcrProductViewModel) object;
            if (acrProductViewModel.isIsCheck()) {
                IdList.add(acrProductViewModel.getAcrProductId());
            }
        }
        return IdList;
    }

    public void doDelete() {
        // Nothing is deleted until the dialog calls the listener below.
        DialogUtil.showDialog(BaseActivity.getActivity(), "确认删除吗？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //处理确定业务逻辑
                        // 连接删除数据接口
                        if (listAcrProductId() != null
                                && listAcrProductId().size() > 0) {
                            // 成功后的回调
                            ExiuCallBack exiuCallBack = new ExiuCallBack() {
                                @Override
                                public void onSuccess(Object result) {
                                    // On success the page leaves selection mode and reloads,
                                    // restoring the add button text and hiding the delete bar.
                                    ToastUtil.showShort(BaseActivity.getActivity(), "删除成功");
                                    //刷新页面
                                    isShowCheck = false;
                                    exiuPullToRefresh.refresh();
                                    mk_textView.setText("添加");
                                    bottomLayout.setVisibility(View.GONE);
                                }
                            };
                            // The ids are collected again for the request, so they reflect the
                            // checks as they stand when the dialog is confirmed.
                            ExiuNetWorkFactory.getInstance().acrProductDelete(
                                    listAcrProductId(), exiuCallBack);
                        } else {
                            ToastUtil.showShort(BaseActivity.getActivity(), "亲，你还没有勾选商品");
                        }
                    }
                });
    }

    /**
     * Caches a row's views via setTag, so binding a recycled row skips findViewById.
     */
    static class ViewHodler {
        private TextView nameTextView, priceTextView, marckTextView;
        private ImageView goodsImageView;
        private CheckBox checkBox;
    }
}
