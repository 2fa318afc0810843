/*
 * Opens the product form in edit or add mode. A product stored under "acrproduct" selects edit
 * mode with that product; a missing one creates an empty AcrProductViewModel and titles the header
 * for adding. The chosen model goes to ExiuProductEditView, and the header's back button pops the
 * stack.
 */
package com.ixradex.fragment.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrproduct.AcrProductViewModel;
import com.ixradex.view.ExiuProductEditView;

/**
 * 商品编辑
 */
public class AcrProductEditFragment extends BaseFragment {
    private static AcrProductViewModel acrProductViewModel;
    private static ExiuProductEditView exiuProductEditView;
    /**
     * Static and public, so whichever onCreateView ran last decides the mode that every reader
     * sees, across all instances.
     */
    public static boolean isEdit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_acr_product_edit,
                container, false);
        Object data = get("acrproduct");
        // A null value, including one stored explicitly as null, selects add mode; any other value
        // is cast to AcrProductViewModel.
        if (data == null) {
            AcrProductEditFragment.isEdit = false;
        } else {
            AcrProductEditFragment.isEdit = true;
            acrProductViewModel = (AcrProductViewModel) data;
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        exiuProductEditView = (ExiuProductEditView) view
                .findViewById(R.id.producteditView);
        ExiuViewHeader1 header1 = (ExiuViewHeader1) view
                .findViewById(R.id.productheader);
        exiuProductEditView.setFragment(this);
        if (isEdit) {
            exiuProductEditView.initView(acrProductViewModel,
                    R.layout.exiu_product_edit);
            header1.initView("编辑商品", 0, clickListener);
        } else {
            // Add mode starts from a fresh model, replacing whatever an earlier instance left in
            // the static field.
            acrProductViewModel = new AcrProductViewModel();
            exiuProductEditView.initView(acrProductViewModel,
                    R.layout.exiu_product_edit);
            header1.initView("添加商品", 0, clickListener);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.id_backView) {
                popStack();
            }
        }
    };
}
