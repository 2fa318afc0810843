/*
 * Lets the owner pick from a two-level category tree, either products or services, and then opens
 * the car product screen with the selection. The int under "CarProductType" picks the tree, and
 * its model supplies the header title and color. The selection view is built in code and added
 * below the header. When selection finishes, the selected values are stored and the next screen is
 * launched.
 */
package com.ixradex.fragment.owner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.Exiu2LevelSelectView;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.database.table.ProductCategory;
import com.ixradex.fragment.BaseFragment;

public class OwnerProductFragment extends BaseFragment {
    private IExiuSelectView.SelectItemModel model;

    public OwnerProductFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be put as an Integer before this fragment is created. A missing value throws when
        // it is unboxed.
        int productType = (int) get("CarProductType");
        // 0 picks the product tree. Any other value picks the service tree.
        if (productType == 0) {
            model = ProductCategory.getProductModel();
        } else {
            model = ProductCategory.getServiceModel();
        }

        // Set before initView below receives the model, so the selection view sees the main color.
        model.setHeaderColor(BaseActivity.getMainColor());
        LinearLayout view = (LinearLayout) View.inflate(getContext(), R.layout.fragment_owner_product, null);
        ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.header);
        header.initView(model.getHeadTitle(), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popStack();
            }
        }, BaseActivity.getMainColor());

        Exiu2LevelSelectView exiu2LevelSelectView = new Exiu2LevelSelectView(getContext());
        // Runs whether confirm is true or false: the selected values are always stored under
        // "CarProduct" before the next screen is launched.
        exiu2LevelSelectView.setSelectCallback(new IExiuSelectView.ISelectDone() {
            @Override
            public void selectDone(boolean confirm) {
                OwnerProductFragment.this.put("CarProduct", model.getSelectedValues());
                launch(true, FragmentEnum.OwnerCarProductFragment);
            }
        });
        // The callback is set first, then the model is bound.
        exiu2LevelSelectView.initView(model);
        // The root is a LinearLayout, so the selection content is stacked under the header.
        view.addView(exiu2LevelSelectView.getContentView());
        return view;
    }


}
