/*
 * Shows the entries loaded on the main screen as map markers with swipeable item pages, and
 * reloads them whenever the map control asks for another region and page number. onCreateView
 * reads the mode, list, keyword and callback that the caller stored with put() under the keys
 * below. The mode picks the store or auto-parts item views and the matching query. Each successful
 * query replaces mDataList, which the page views read, and refreshes the markers. Edits made from
 * a page refresh the pager and notify the caller's callback, and the map's pause, resume and
 * destroy follow this fragment's lifecycle.
 */
package com.ixradex.fragment.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.model.base.SearchInView;
import com.ixradex.component.mapview.BaiDuPagerViewListener;
import com.ixradex.component.mapview.ExiuMapCollectMerchantListView;
import com.ixradex.component.mapview.GetPageStoreDataListener;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrstore.AcrStoreForListItemDViewModel;
import com.ixradex.model.acrstore.QueryBaiduAcrStoresRequest;
import com.ixradex.model.store.viewmodel.QueryBaiduStoresRequest;
import com.ixradex.model.store.viewmodel.StoreForListItemDViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.LBSInfo;

import java.util.List;

public class DataMapFragment extends BaseFragment implements IDataConst
{
    /**
     * Keys are namespaced with this class through genkey. The caller must store a mode before
     * launch, because onCreateView unboxes it to an int and a missing value would throw a
     * NullPointerException.
     */
    public static final String MAP_WHICH_MODE = genkey(DataMapFragment.class, "map_which_mode");
    public static final String DATA_MAP_LIST = genkey(DataMapFragment.class, "data_map_list");
    public static final String SEARCH_KEYWORD = genkey(DataMapFragment.class, "search_keyword");
    public static final String IPROCESS_DONE = genkey(DataMapFragment.class, "iprocess_done");
    //百度地图控件
    private ExiuMapCollectMerchantListView mMapView;
    //源列表
    private List mDataList;
    //IProcessDone
    private BaseFragment.IProcessDone mDone;
    //关键字
    private String keyword;
    //创建line view
    private DataViewItemCreator mDataViewItemCreator;
    //创建SEARCH TYPE 0商户 1汽配
    private int mCurrentMode;

    //处理回调 column 有可能有修改数据
    BaseFragment.IProcessDone done = new BaseFragment.IProcessDone()
    {
        @Override
        public void done(boolean refresh,Object tag)
        {
            // The pager is refreshed first, then the caller is told with refresh set to true so
            // its list redraws as well.
            mMapView.getIPagerView().refresh();
            //回调到MainFragment
            if(mDone != null)
                mDone.done(true,null);
        }
    };

    View.OnClickListener onHeaderBackListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            popStack();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // All four arguments are read before any view work; a missing list, keyword or callback
        // stays null.
        mCurrentMode = (Integer)get(MAP_WHICH_MODE);
        mDataList = (List) get(DATA_MAP_LIST);
        keyword = (String) get(SEARCH_KEYWORD);
        mDone = (BaseFragment.IProcessDone)get(IPROCESS_DONE);

        View view = inflater.inflate(R.layout.view_dat_map, null);
        mDataViewItemCreator = new DataViewItemCreator((BaseActivity) getActivity(), this, done);

        mMapView = (ExiuMapCollectMerchantListView) view.findViewById(R.id.data_map_map_view);
        // A mode other than the two constants leaves the map without data or a loader, but its
        // header colour is still set below.
        if(mCurrentMode == DataMainFragment.MODE_STORE)
        {
            Page<StoreForListItemDViewModel> storePage = new Page<>();
            // The first page only wraps the caller's list; no page number or size is set here.
            storePage.setDataList(mDataList);

            mMapView.initView(storePage, new BaiDuPagerViewListener()
            {
                @Override
                public View getBaiDuItempageView(int i)
                {
                    // Page views read the mDataList field at call time, so after a reload they
                    // index into the newest results rather than the original list.
                    return mDataViewItemCreator.getStoreMapItem(mDataList, i);
                }
            }, onHeaderBackListener);

            // Registers the loader that fetches each later region or page.
            showOtherStore(mMapView);
        }
        else if(mCurrentMode == DataMainFragment.MODE_AUTOPARTS)
        {
            Page<AcrStoreForListItemDViewModel> acrPage = new Page<>();
            acrPage.setDataList(mDataList);

            mMapView.initView(acrPage,new BaiDuPagerViewListener()
            {
                @Override
                public View getBaiDuItempageView(int i)
                {
                    return mDataViewItemCreator.getAcrStoreMapItem(mDataList, i);
                }
            }, onHeaderBackListener);

            showOtherStore(mMapView);
        }

        //设置map头部颜色
        mMapView.setHeaderBGColor(BaseActivity.getMainColor());

        return view;
    }

    private void showOtherStore(ExiuMapCollectMerchantListView mMapView)
    {
        mMapView.setGetPageStoreDataListener(new GetPageStoreDataListener()
        {
            @Override
            public void pageGetData(SearchInView searchInView, int mCurrentPageNo)
            {
                // Page size is fixed at 10 and the page number comes from the map control; this
                // fragment keeps no count of its own.
                Page page = new Page();
                page.setPageNo(mCurrentPageNo);
                page.setPageSize(10);

                if(mCurrentMode == DataMainFragment.MODE_STORE)
                {
                    QueryBaiduStoresRequest baiduStoresRequest = new QueryBaiduStoresRequest();
                    // Coordinates come from the stored device location, the keyword from the
                    // caller, and the region from the map control's searchInView.
                    baiduStoresRequest.setLat(LBSInfo.getInstance().getLatitude());
                    baiduStoresRequest.setLng(LBSInfo.getInstance().getLongitude());
                    baiduStoresRequest.setKeyword(keyword);
                    baiduStoresRequest.setSearchInView(searchInView);
                    ExiuCallBack callBack = new ExiuCallBack()
                    {
                        @Override
                        public void onSuccess(Object result)
                        {
                            Page<StoreForListItemDViewModel> pagelist = (Page<StoreForListItemDViewModel>) result;
                            // A null page or a null list counts as no more data and keeps the old
                            // markers; an empty but non-null list still replaces mDataList and
                            // refreshes the markers.
                            if (pagelist != null && pagelist.getDataList() != null)
                            {
                                mDataList = pagelist.getDataList();
                                mMapView.refreshMapMarker(pagelist);
                            }
                            else
                            {
                                ToastUtil.showShort(BaseActivity.getActivity(), "没有更多数据了");
                            }
                        }
                    };
                    ExiuNetWorkFactory.getInstance().queryStoreForD(page, baiduStoresRequest, callBack);
                }
                else if (mCurrentMode == DataMainFragment.MODE_AUTOPARTS)
                {

                    QueryBaiduAcrStoresRequest baiduAcrStoresRequest = new QueryBaiduAcrStoresRequest();
                    baiduAcrStoresRequest.setLat(LBSInfo.getInstance().getLatitude());
                    baiduAcrStoresRequest.setLng(LBSInfo.getInstance().getLongitude());
                    baiduAcrStoresRequest.setKeyword(keyword);
                    baiduAcrStoresRequest.setSearchInView(searchInView);
                    ExiuCallBack callBack1 = new ExiuCallBack()
                    {
                        @Override
                        public void onSuccess(Object result)
                        {
                            // Same rule as the store branch: only a non-null page with a non-null
                            // list replaces the data.
                            Page<AcrStoreForListItemDViewModel> pagelist = (Page<AcrStoreForListItemDViewModel>) result;
                            if (pagelist != null && pagelist.getDataList() != null) {

                                mDataList = pagelist.getDataList();
                                mMapView.refreshMapMarker(pagelist);

                            } else {

                                ToastUtil.showShort(BaseActivity.getActivity(), "没有更多数据了");
                            }
                        }
                    };
                    ExiuNetWorkFactory.getInstance().queryAcrStoreForD(page, baiduAcrStoresRequest, callBack1);
                }
            }
        });
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // mMapView is set only in onCreateView, so these guards skip forwarding when the view was
        // never created.
        if (mMapView != null)
        {
            mMapView.onPauseMap();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (mMapView != null)
        {
            mMapView.onResumeMap();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mMapView != null)
        {
            mMapView.onDestoryMap();
        }
    }
}
