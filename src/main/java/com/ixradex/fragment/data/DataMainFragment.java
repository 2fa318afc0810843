/*
 * Runs the data-entry home screen, which shows a pull-to-refresh list of nearby stores or
 * auto-parts stores around the current location, filtered by a keyword. Bottom tabs switch the
 * list mode or open the path and feedback screens. The header's search, add, history and map
 * buttons hand values to other screens with put() before launch(), often including an IProcessDone
 * callback that redraws or reloads the list on return. The list loads only once a location exists:
 * onViewCreated uses the cached location or waits for a one-shot fix. While a per-user preference
 * allows it, a periodic location client uploads the typist's GPS position after each move of at
 * least a configured distance.
 */
package com.ixradex.fragment.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ixradex.ExiuApplication;
import com.ixradex.LoginInfo;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.UploadGpsRequestForDModel;
import com.ixradex.model.acrstore.AcrStoreForListItemDViewModel;
import com.ixradex.model.acrstore.QueryBaiduAcrStoresRequest;
import com.ixradex.model.store.viewmodel.QueryBaiduStoresRequest;
import com.ixradex.model.store.viewmodel.StoreForListItemDViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.LBSHelper;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.LogUtil;
import com.ixradex.util.SPHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料录入员
 */
public class DataMainFragment extends BaseFragment implements IDataConst
{
    //删除的商户id
    public static List<Integer> mTempDeleteStoreIds = new ArrayList<Integer>();
    public static List<Integer> mTempDeleteAcrStoreIds = new ArrayList<Integer>();

    //列表
    private ExiuPullToRefresh mListView;
    //关键字
    private String keyword = "";
    //0->商户   1->汽配
    private int mCurrentMode = MODE_STORE;
    public static final int MODE_STORE = 0;
    public static final int MODE_AUTOPARTS = 1;
    //自动上传lbs
    private LocationClient mAutoUploadLbsLocationClient;
    private boolean mIsFirst = true;
    private BDLocation mBdLocation;
    //title 输入框
    private EditText mSearchEdt;
    //下面角标
    private LinearLayout mBtnStore,mBtnAutoParts,mBtnMyPath,mBtnMyFeedBack;
    //创建line view
    private DataViewItemCreator mDataViewItemCreator;

    /**
     * Given to the item creator and to the edit and map screens; when they finish, it only redraws
     * the current rows through the adapter and does not query again.
     */
    BaseFragment.IProcessDone done = new BaseFragment.IProcessDone()
    {
        @Override
        public void done(boolean refresh,Object tag)
        {
            mListView.notifyAdapter();
        }
    };

    //判断是否修改了 自动上传坐标
    BaseFragment.IProcessDone changeAutoUploadDone = new BaseFragment.IProcessDone()
    {
        @Override
        public void done(boolean open,Object tag)
        {
            // Given to the path screen, where the auto-upload preference can change; both
            // arguments are ignored, and the preference is read again to restart or stop the
            // upload client.
            handAutoUploadLbs();
        }
    };

    //BottomLine
    View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // All four bottom buttons do nothing until a location is known, matching refreshData,
            // which also loads nothing without one.
            if(mBdLocation != null)
            {
                if(v.getId() == R.id.data_main_bt_store)
                {
                    // Switching tabs clears the keyword in both the field and the query, then
                    // re-initialises the list so rows are fetched again for the new mode.
                    keyword = "";
                    mSearchEdt.setText(keyword);
                    mCurrentMode = MODE_STORE;
                    mListView.initView(pullToRefreshListener);
                    // Disables the tab just chosen so a second tap cannot reload the same mode.
                    changeButtonState();
                }
                else if(v.getId() == R.id.data_main_bt_auto_parts)
                {
                    keyword = "";
                    mSearchEdt.setText(keyword);
                    mCurrentMode = MODE_AUTOPARTS;
                    mListView.initView(pullToRefreshListener);
                    changeButtonState();
                }
                else if (v.getId() == R.id.data_main_bt_path)
                {
                    // The callback is stored before launch so the path screen can read it under
                    // this key.
                    put(DataMyPathFragment.IPROCESS_DONE, changeAutoUploadDone);
                    launch(true, FragmentEnum.DataMyPathFragment);
                }
                else if (v.getId() == R.id.feedback)
                {
                    launch(true, FragmentEnum.CollectionFeedBackFragment);
                }
            }
        }
    };

    //数据监听
    ExiuPullToRefresh.IExiuPullToRefreshListener pullToRefreshListener = new ExiuPullToRefresh.IExiuPullToRefreshListener()
    {
        @Override
        public View getItemView(int position, View convertView, ViewGroup parent, Object object)
        {
            //列表项可能是商户或汽配
            if(object instanceof StoreForListItemDViewModel)
                return mDataViewItemCreator.getStoreItem(MODE_STORE, convertView, (StoreForListItemDViewModel) object);
            else if(object instanceof AcrStoreForListItemDViewModel)
                return mDataViewItemCreator.getAcrStoreItem(MODE_STORE, convertView, (AcrStoreForListItemDViewModel) object);

            // Any row object that is neither model gets an empty image view, so the list never
            // receives a null view.
            return new ImageView(getContext());
        }
        @Override
        public void getData(Page page, ExiuCallBack exiuCallBack)
        {
            // No callback is passed, and the request below is built right away from the
            // coordinates LBSInfo holds at that moment.
            LBSHelper.getInstance().startOnceLocate(null);

            // The mode picks the endpoint; both requests carry the same latitude, longitude and
            // keyword, and the page object passes paging through unchanged.
            if (mCurrentMode == MODE_STORE)//商户
            {
                QueryBaiduStoresRequest request = new QueryBaiduStoresRequest();
                request.setLat(LBSInfo.getInstance().getLatitude());
                request.setLng(LBSInfo.getInstance().getLongitude());
                request.setKeyword(keyword);
                ExiuNetWorkFactory.getInstance().queryStoreForD(page, request, exiuCallBack);
            }
            else //汽配
            {
                QueryBaiduAcrStoresRequest acrRequest = new QueryBaiduAcrStoresRequest();
                acrRequest.setLat(LBSInfo.getInstance().getLatitude());
                acrRequest.setLng(LBSInfo.getInstance().getLongitude());
                acrRequest.setKeyword(keyword);
                ExiuNetWorkFactory.getInstance().queryAcrStoreForD(page, acrRequest, exiuCallBack);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent, so the layout's root layout parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.activity_dat_main, null);

        mListView = (ExiuPullToRefresh)view.findViewById(R.id.id_pullRefreshListView);
        mBtnStore = (LinearLayout)view.findViewById(R.id.data_main_bt_store);
        mBtnAutoParts = (LinearLayout)view.findViewById(R.id.data_main_bt_auto_parts);

        mBtnMyPath = (LinearLayout) view.findViewById(R.id.data_main_bt_path);
        mBtnMyFeedBack = (LinearLayout) view.findViewById(R.id.feedback);

        mBtnStore.setOnClickListener(onClickListener);
        mBtnAutoParts.setOnClickListener(onClickListener);
        mBtnMyPath.setOnClickListener(onClickListener);
        mBtnMyFeedBack.setOnClickListener(onClickListener);

        ExiuViewHeader1 header = (ExiuViewHeader1)view.findViewById(R.id.header_dat_main);
        // A single listener serves all four header targets and tells them apart by view id.
        header.initView("请输入关键字", "", 10, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == ExiuViewHeader1.SEARCH_CONTENT_ID)
                        {
                            // The search screen returns the chosen keyword as the tag; the cast
                            // assumes it is a String. The keyword is shown and the list reloaded
                            // for it.
                            BaseFragment.IProcessDone done = new BaseFragment.IProcessDone()
                            {
                                @Override
                                public void done(boolean refresh, Object tag)
                                {
                                    keyword = (String)tag;
                                    mSearchEdt.setText(keyword);
                                    refreshData();
                                }
                            };


                            // The current keyword goes along so the search screen can start from
                            // it.
                            put(DataSearchFragment.IPROCESS_DONE, done);
                            put(DataSearchFragment.SEARCH_KEYWORD, keyword);
                            launch(true, FragmentEnum.DataSearchFragment);
                        }
                        else if(v.getId() == ExiuViewHeader1.ADDMORE_IMG_ID)
                        {
                            //新增编辑页面
                            if(mCurrentMode == MODE_STORE)
                            {
                                // A null view model and edit mode 0 are passed. The done used here
                                // is the outer field, because the local one above is scoped to the
                                // search branch, so returning from the editor only redraws the
                                // list.
                                put(DataStoreEditFragment.VIEW_MODEL, null);
                                put(DataStoreEditFragment.EDIT_MODE, 0);
                                put(DataStoreEditFragment.IPROCESS_DONE, done);
                                launch(true,FragmentEnum.DataStoreEditFragment);
                            }
                            else if(mCurrentMode == MODE_AUTOPARTS)
                            {
                                put(DataAutoPartsEditFragment.VIEW_MODEL, null);
                                put(DataAutoPartsEditFragment.EDIT_MODE, 0);
                                put(DataAutoPartsEditFragment.IPROCESS_DONE, done);
                                launch(true,FragmentEnum.DataAutoPartsEditFragment);
                            }
                        }
                        else if(v.getId() == ExiuViewHeader1.HISTORY_IMG_ID)
                        {
                            //历史记录页面
                            put(DataHistoryFragment.HISTORY_DATA_MODE, mCurrentMode);
                            // The history screen receives the current mode only, not the keyword
                            // or the list.
                            launch(true,FragmentEnum.DataHistoryFragment);
                        }
                        else if(v.getId() == ExiuViewHeader1.MAP_IMG_ID)
                        {
                            //地图页面
                            put(DataMapFragment.MAP_WHICH_MODE, mCurrentMode);
                            // The map screen receives the rows already loaded plus the keyword and
                            // mode, so it can show them at once and query again with the same
                            // filter; its edits come back through done.
                            put(DataMapFragment.DATA_MAP_LIST, mListView.getItems());
                            put(DataMapFragment.SEARCH_KEYWORD, keyword);
                            put(DataMapFragment.IPROCESS_DONE, done);
                            launch(true,FragmentEnum.DataMapFragment);
                        }
                    }
                }, BaseActivity.getMainColor(), null);

        // Focus is turned off so the field cannot be typed into; a tap reaches the header listener
        // as SEARCH_CONTENT_ID and opens the search screen instead.
        mSearchEdt = (EditText)header.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID);
        mSearchEdt.setFocusable(false);
        mSearchEdt.setFocusableInTouchMode(false);
        // The mode starts at MODE_STORE, so the store tab starts disabled and the auto-parts tab
        // enabled.
        changeButtonState();

        // Built after the views exist; it receives this fragment and done so rows it creates can
        // open screens that redraw this list.
        mDataViewItemCreator = new DataViewItemCreator((BaseActivity) getActivity(), this, done);

        return view;
    }

    /**
     * Called from onViewCreated and whenever the path screen returns. When the preference is on,
     * it shows a toast and starts periodic location with an interval of the configured minutes
     * times 60000 ms, so 5 minutes gives 300000 ms.
     */
    private void handAutoUploadLbs() {
        if (isAutoUploadLbs()) {
            ToastUtil.showShort(BaseActivity.getActivity(), "已打开自动上传定位功能，会持续记录您的采集路线，如需关闭请在我的路线中设置");
            // A new client is created each time the upload is switched on, after the one held in
            // this field is stopped. The else branch stops it too.
            LBSHelper.getInstance().stopLocate(mAutoUploadLbsLocationClient);
            mAutoUploadLbsLocationClient = new LocationClient(ExiuApplication.getContext());
            //开始auto upload 定位
            LBSHelper.getInstance().startLocate(LoginInfo.getClientDataInfo().getGpsIntervalInMinute() * 1000 * 60,
                    new LBSHelper.LBSCallBack() {

                        // The reference point for distance checks; it belongs to this callback, so
                        // each new client starts without one.
                        private BDLocation mLastlocation;

                        @Override
                        public void onStartLocate() {

                        }

                        @Override
                        public void onReceive(BDLocation location) {
                            if (location != null) {
                                // mIsFirst is a fragment field and turns false only once, while a
                                // null mLastlocation covers each new callback; either way the
                                // first fix is uploaded at once and becomes the reference.
                                if (mIsFirst || mLastlocation == null) {
                                    mLastlocation = location;
                                    mIsFirst = false;
                                    uploadLbs(location);
                                }
                                // Distance is measured from the last uploaded fix, not the
                                // previous fix. With a threshold of 100 m, a fix 150 m away
                                // uploads and becomes the new reference; fixes 40 m and then 80 m
                                // away upload nothing, because the reference stays put until 100 m
                                // is reached.
                                double distance = DistanceUtil.getDistance(convertBDLocation(location), convertBDLocation(mLastlocation));

                                LogUtil.d("SS", "距离上次定位距离 = " + distance);
                                //超过阀值 并且上传坐标开关是打开的
                                if (distance >= LoginInfo.getClientDataInfo().getDistanceThreshold() && isAutoUploadLbs()) {

                                    mLastlocation = location;
                                    uploadLbs(location);
                                }

                            }
                        }

                        // Builds a map-library point from the fix's coordinates for DistanceUtil.
                        private LatLng convertBDLocation(BDLocation location) {
                            LatLng gp = new LatLng(location.getLatitude(), location.getLongitude());
                            return gp;
                        }

                        // The upload result is not tracked: success is only logged and no failure
                        // handler is given, so mLastlocation has already moved on even when an
                        // upload fails.
                        private void uploadLbs(BDLocation location) {
                            UploadGpsRequestForDModel model = new UploadGpsRequestForDModel();
                            model.setDataTypistId(LoginInfo.getClientDataInfo().getDataTypistId());
                            model.setLatitude(location.getLatitude());
                            model.setLongitude(location.getLongitude());
                            ExiuNetWorkFactory.getInstance().uploadGpsForDAccount(model, new ExiuCallBack() {
                                @Override
                                public void onSuccess(Object result) {
                                    LogUtil.d("SS", "上传坐标成功");
                                }
                            });
                        }
                    }, mAutoUploadLbsLocationClient);

        } else {
            // When the preference is off, the current client is stopped but the field keeps
            // referencing it.
            LBSHelper.getInstance().stopLocate(mAutoUploadLbsLocationClient);
        }
    }

    private boolean isAutoUploadLbs() {
        // The flag is stored per user: the current user name comes from the default store, and the
        // flag from that user's store. It defaults to true, so uploading is on until the user
        // turns it off.
        String currentUser = SPHelper.getInstance().getString("CURRENTUSERNAME", "");
        return SPHelper.getInstance(currentUser).getBoolean("sp_key_auto_upload_lbs", true);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LogUtil.d("SS", "onDestroy()");
        // The upload client is stopped here only while the preference still reads as on.
        if (isAutoUploadLbs()) {
            //停止auto upload 定位
            LBSHelper.getInstance().stopLocate(mAutoUploadLbsLocationClient);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // A cached location loads the list at once; otherwise a one-shot fix is requested, and its
        // callback stores the result and loads. A null result leaves the list empty because
        // refreshData checks for it.
        mBdLocation = LBSInfo.getInstance().getBdLocation();
        if (mBdLocation != null)
        {
            refreshData();
        }
        else
        {
            LBSHelper.getInstance().startOnceLocate(new LBSHelper.LBSCallBack()
            {
                @Override
                public void onStartLocate()
                {
                    ToastUtil.showShort(BaseActivity.getActivity(), "开始定位");
                }

                @Override
                public void onReceive(BDLocation result)
                {
                    mBdLocation = result;
                    refreshData();
                }
            });
        }
        //判断是否打开自动上传地理坐标
        handAutoUploadLbs();
    }

    private void refreshData()
    {
        // Without a location nothing is loaded; with one, the list is re-initialised with the
        // listener that supplies its rows and data.
        if (mBdLocation != null)
        {
            mListView.initView(pullToRefreshListener);
        }
    }

    private void changeButtonState()
    {
        // Only the tab for the inactive mode stays clickable.
        mBtnStore.setEnabled(mCurrentMode != MODE_STORE);
        mBtnAutoParts.setEnabled(mCurrentMode != MODE_AUTOPARTS);
    }
}
