/*
 * Lists a store's packages in a plain ListView. The list is loaded with one queryPackages call for
 * the store id taken from the StoreDetailModel entry. Tapping a row stores that product's id under
 * CarProductId and asks the owning OwnerStoreMainFragment to open the package detail screen, which
 * reads the same key.
 */
package com.ixradex.fragment.owner.store;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.exiulistview.MyBaseAdapter;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.model.product.QueryPackagesRequest;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.PicStoragesHelper;

import java.util.List;

public class OwnerStorePackageFragment extends BaseFragment {

    /**
     * Used only to launch the detail screen on item click. The no-argument constructor leaves it
     * unset, so item clicks need the other constructor.
     */
    private OwnerStoreMainFragment fragment;
    private ListView listView;
    private QueryPackagesRequest request;

    public OwnerStorePackageFragment() {
    }

    public OwnerStorePackageFragment(OwnerStoreMainFragment ownerStoreMainFragment) {
        fragment = ownerStoreMainFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());

        // The request and the client must both be ready before refresh, which uses them at once.
        request = new QueryPackagesRequest();
        StoreViewModel storeModel = (StoreViewModel) get(Keys.StoreDetailModel);
        request.setStoreId(storeModel.getStoreId());
        instance = ExiuNetWorkFactory.getInstance();
        refresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's model is taken from whichever adapter the last refresh installed.
                ProductViewModel item = (ProductViewModel) listView.getAdapter().getItem(position);
                put("CarProductId",item.getProductId());
                fragment.launch(true, FragmentEnum.OwnerStorePackageDetailFragment);
            }
        });
        return listView;
    }

    /**
     * Each successful query replaces the adapter with a new one over the returned list.
     */
    private void refresh() {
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

    private MyViewHolder<ProductViewModel> getPackageHolder() {

        return new MyViewHolder<ProductViewModel>() {

            private ImageView icon;
            private TextView name;
            private TextView odlPrice;
            private TextView price;

            private TextView count;

            @Override
            public View getView() {
                View view = View.inflate(BaseActivity.getActivity(), R.layout.item_owner_product_package, null);
                icon = (ImageView) view.findViewById(R.id.icon);
                name = (TextView) view.findViewById(R.id.name);
                price = (TextView) view.findViewById(R.id.price);
                odlPrice = (TextView) view.findViewById(R.id.odlPrice);
                // The strike-through is applied once when the row is inflated, and it marks the
                // market price as the original price.
                odlPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                count = (TextView) view.findViewById(R.id.count);
                return view;
            }

            @Override
            public void setData(ProductViewModel data, int position, View convertView, ViewGroup parent) {
                // Shows the first picture's URL, with the placeholder drawable as the default.
                ImageViewHelper.displayImage(icon, PicStoragesHelper.getFirstUrlFromPicStorages(data.getProductPics()), R.drawable.sp_unupload);
                name.setText(data.getName());
                price.setText("￥"+data.getPrice());
                odlPrice.setText("￥ "+data.getMarketPrice());
                count.setText(data.getSalesVolume()+"");
            }
        };
    }

    /**
     * Assigned in onCreateView before refresh is called, since refresh uses it.
     */
    private IExiuNetWork instance;
}
