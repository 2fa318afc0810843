/*
 * Lists a single store's real-goods products in a pull-to-refresh list, with a sort/filter header
 * and keyword search. Two shared objects drive every page request. condition holds the store id,
 * set once from the StoreViewModel, and the latest keyword. filterSortMap holds the header's sort
 * and filter choices. Search, header changes and becoming visible all update one of these and call
 * refresh, which re-runs getData with the current state. Item clicks and the row buy buttons
 * launch their screens through the parent OwnerStoreMainFragment given to the constructor. The
 * product id or the product data is passed through put.
 */
package com.ixradex.fragment.owner.store;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuListSortHeader;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.sortheader.Exiu2LevelSortView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.product.ComprehensiveQueryProduct;
import com.ixradex.model.product.ComprehensiveQueryProductCondition;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.model.product.QueryProcutType;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.net.netutils.GsonHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.SortHeaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OwnerStoreProductFragment extends BaseFragment {

    /**
     * Reused for every query. The keyword stays in effect until the next search replaces it.
     */
    ComprehensiveQueryProductCondition condition = new ComprehensiveQueryProductCondition();
    private StoreViewModel storeViewModel;
    private IExiuNetWork instance;
    private ExiuPullToRefresh pullToRefresh;
    private LinearLayout layouthead;
    private FilterSortMap filterSortMap;
    /**
     * Parent fragment used for all navigation from the list. Only the one-argument constructor
     * sets it.
     */
    private OwnerStoreMainFragment fragment;


    public OwnerStoreProductFragment() {
    }

    public OwnerStoreProductFragment(OwnerStoreMainFragment ownerStoreMainFragment) {
          fragment=ownerStoreMainFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(BaseActivity.getActivity(), R.layout.fragment_owner_store_product, null);
        // A StoreViewModel must already be stored under Keys.StoreDetailModel. Its store id limits
        // every query to that store.
        storeViewModel = (StoreViewModel) get(Keys.StoreDetailModel);
        condition.setStoreId(storeViewModel.getStoreId());
        filterSortMap = new FilterSortMap();
        pullToRefresh = (ExiuPullToRefresh) view.findViewById(R.id.listView);
        ImageView searchimageView = (ImageView) view.findViewById(R.id.searchimageView);
        final EditText keyEditText = (EditText) view.findViewById(R.id.searcheditText);
        layouthead = (LinearLayout) view.findViewById(R.id.owner_store_listHead);
        // The header is built before the list is initialised, and its result listener triggers
        // refreshes of this same list.
        initSortHeader(pullToRefresh, layouthead);
        instance = ExiuNetWorkFactory.getInstance();
        pullToRefresh.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener<ComprehensiveQueryProduct>() {
            @Override
            public void getData(Page page, ExiuCallBack exiuCallBack) {
                // The product type is set to RealGoods on every request. Paging comes from the
                // Page object, and sorting and filtering come from filterSortMap.
                condition.setQueryProductType(QueryProcutType.RealGoods);
                instance.productQuery(page, condition, exiuCallBack, filterSortMap);
            }

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, ComprehensiveQueryProduct object) {
                return getCellView(position, convertView, parent, object);
            }

        });
        pullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are one ahead of getItems() indices, so the row at click
                // position 3 is item 2. The chosen product's id is stored for the detail screen to
                // read.
                ComprehensiveQueryProduct model = (ComprehensiveQueryProduct) pullToRefresh.getItems().get(position - 1);
                put("CarProductId", model.getProductId());
                fragment.launch(true, FragmentEnum.OwnerStoreProductDetailFragment);
            }
        });
        searchimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is read only when the search icon is tapped. An empty field sends an
                // empty keyword, and refresh then re-queries with it.
                condition.setKeyword(keyEditText.getText().toString());
                pullToRefresh.refresh();
            }
        });
        return view;
    }

    private void initSortHeader(final ExiuPullToRefresh pullToRefresh, LinearLayout layouthead) {
        ExiuListSortHeader.MenuItem storeItem = getAcrStoreMenuItem();
        ExiuListSortHeader storeHeader = new ExiuListSortHeader(storeItem, getActivity());

        // Existing header views are cleared first so a rebuild from setUserVisibleHint replaces
        // the header instead of stacking a second one.
        layouthead.removeAllViews();
        layouthead.addView(storeHeader.buildHeader(new ExiuListSortHeader.IHeaderResultListener() {
            @Override
            public void getResult(List<HashMap<String, String>> resultList) {
                List<HashMap<String, String>> mSortResultList = resultList;
                // The result list is read as sort map at index 0 and filter map at index 1. A null
                // or empty result keeps the previous maps but still refreshes the list.
                if (mSortResultList != null && !mSortResultList.isEmpty()) {
                    filterSortMap.setSortMap(mSortResultList.get(0));
                    filterSortMap.setFilterMap(mSortResultList.get(1));
                }
                pullToRefresh.refresh();
            }
        }, BaseActivity.getMainColor(), SortHeaderUtil.getIndicator(getActivity())));
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // pullToRefresh and layouthead are null until onCreateView runs, so earlier visibility
        // hints only reach the superclass.
        if(isVisibleToUser&pullToRefresh!=null&layouthead!=null) {
            // A fresh map drops earlier sort and filter choices. Rebuilding the header keeps its
            // displayed selection consistent with the cleared map.
            filterSortMap = new FilterSortMap();
            initSortHeader(pullToRefresh,layouthead);
            pullToRefresh.refresh();
        }
    }


    /**
     * Builds a root menu with three entries. Two type-1 sort keys, "rating" and "sales", are
     * followed by a type-2 "ProductCategory" filter. The filter is shown with Exiu2LevelSortView
     * and its options come from SortHeaderUtil.getProduct.
     */
    private ExiuListSortHeader.MenuItem getAcrStoreMenuItem() {
        ExiuListSortHeader.MenuItem root = new ExiuListSortHeader.MenuItem();
        List<ExiuListSortHeader.MenuItem> childList = new ArrayList();
        ExiuListSortHeader.MenuItem child = new ExiuListSortHeader.MenuItem();
        child = new ExiuListSortHeader.MenuItem();
        child.setNode("按好评");
        child.setType(1);
        child.setKey("rating");
        childList.add(child);

        child = new ExiuListSortHeader.MenuItem();
        child.setNode("按销量");
        child.setType(1);
        child.setKey("sales");
        childList.add(child);

        child = new ExiuListSortHeader.MenuItem();
        child.setNode("筛选");
        child.setType(2);
        child.setKey("ProductCategory");
        child.setDisplayClassName(Exiu2LevelSortView.class);
        child.setChildList(SortHeaderUtil.getProduct(child));
        childList.add(child);

        root.setChildList(childList);
        return root;
    }

    /**
     * View-holder recycling. A new row inflates its layout and keeps the holder in the view's tag,
     * and a recycled row gets its holder back from that tag.
     */
    protected View getCellView(final int position, View convertView, ViewGroup parent, final ComprehensiveQueryProduct object) {
        MyViewHolder<ComprehensiveQueryProduct> holder = null;
        if (convertView == null) {
            holder = new MyViewHolder<ComprehensiveQueryProduct>() {
                private ImageView icon;
                private TextView buy;
                private TextView name;
                private TextView price;
                private TextView count;
                private TextView odlPrice;

                @Override
                public View getView() {
                    View view = View.inflate(BaseActivity.getActivity(), R.layout.item_owner_store_product, null);
                    icon = (ImageView) view.findViewById(R.id.icon);
                    buy = (TextView) view.findViewById(R.id.buy);
                    name = (TextView) view.findViewById(R.id.name);
                    price = (TextView) view.findViewById(R.id.price);
                    odlPrice = (TextView) view.findViewById(R.id.odlPrice);
                    // Strike-through marks the market price as the original price.
                    odlPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    count = (TextView) view.findViewById(R.id.count);
                    return view;
                }
                @Override
                public void setData(final ComprehensiveQueryProduct data, int position, View convertView, ViewGroup parent) {
                    List<PicStorage> pics = data.getProductPics();
                    // Shows the first picture's URL, with sp_unupload as the placeholder image.
                    ImageViewHelper.displayImage(icon, ImageViewHelper.getFirstUrlFromPicStorages(pics),R.drawable.sp_unupload);
                    name.setText(data.getName());
                    price.setText("￥ " + data.getPrice());
                    odlPrice.setText("￥ " + data.getMarketPrice());
                    count.setText(data.getSalesVolume() + "");
                    buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same stock rule as the detail screen: inventory below 1 shows a
                            // toast instead of buying.
                            if(data.getInventory()<1){
                                ToastUtil.showShort(BaseActivity.getActivity(),"没有货了！");
                            }else {
                                // The list item is converted to a ProductViewModel by a JSON round
                                // trip, copying fields whose JSON names match. The order screen
                                // therefore receives the same type under "CarProduct" as the
                                // detail screen passes.
                                put("CarProduct", GsonHelper.fromJson(GsonHelper.toJson(data), ProductViewModel.class));
                                fragment.launch(true, FragmentEnum.OwnerPayOrderFragment );
                            }
                        }
                    });
                }
            };
            convertView = holder.getView();
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder<ComprehensiveQueryProduct>) convertView.getTag();
        }
        // setData runs for new and recycled rows alike, so a reused row gets this item's text,
        // picture and a buy listener bound to this item.
        holder.setData(object, position, convertView, parent);
        return convertView;
    }

}
