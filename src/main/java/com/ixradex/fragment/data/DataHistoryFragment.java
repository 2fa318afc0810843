/*
 * Shows the current data typist's edit history as a pull-to-refresh list. The mode picks between
 * stores (0, the default) and AcrStore entries (any other value); that one value drives the header
 * title, which network query fills each page and which item-view builder draws each row. Rows come
 * from a DataViewItemCreator that receives the done callback, which rebuilds the list when it
 * reports a refresh.
 */
package com.ixradex.fragment.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.LoginInfo;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrstore.AcrStoreForListItemDViewModel;
import com.ixradex.model.store.viewmodel.StoreForListItemDViewModel;
import com.ixradex.net.ExiuNetWorkFactory;

public class DataHistoryFragment extends BaseFragment implements IDataConst {

    public static final String HISTORY_DATA_MODE = genkey(DataHistoryFragment.class, "history_data_mode");

    private Integer mCurrentMode;
    private ExiuPullToRefresh mListView;
    private DataViewItemCreator mDataViewItemCreator;

    /**
     * This callback is handed to the row creator; only a true refresh flag re-runs initView with
     * the same listener, and the tag is ignored.
     */
    IProcessDone done = new IProcessDone() {

        @Override
        public void done(boolean refresh, Object tag) {
            if (refresh) {
                mListView.initView(pullToRefreshListener);
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentMode = (Integer) get(HISTORY_DATA_MODE);

        View view = inflater.inflate(R.layout.view_dat_history, null);
        ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.data_history_header);
        ExiuPullToRefresh listView = (ExiuPullToRefresh) view.findViewById(R.id.data_history_listview);
        // Kept in a field so the done callback can reach the list after onCreateView has returned.
        mListView = listView;
        mDataViewItemCreator = new DataViewItemCreator((BaseActivity) getActivity(), this, done);

        if (mCurrentMode == null) mCurrentMode = 0;//默认商家模式
        // A mode other than 0 or 1 leaves the title empty, yet the list still loads AcrStore data
        // because only 0 selects stores.
        String title = "";
        if (mCurrentMode == 0) title = "商家编辑历史";
        else if (mCurrentMode == 1) title = "配件商编辑历史";
        header.initView(title, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popStack();
            }
        }, BaseActivity.getMainColor());

        listView.initView(pullToRefreshListener);

        return view;
    }

    /**
     * Being an instance field initializer, this listener already exists before onCreateView runs,
     * so it is ready when the list is first initialized.
     */
    ExiuPullToRefresh.IExiuPullToRefreshListener pullToRefreshListener = new ExiuPullToRefresh.IExiuPullToRefreshListener() {

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent, Object object) {
            // The cast must match the mode: in mode 0 the items must be
            // StoreForListItemDViewModel, otherwise AcrStoreForListItemDViewModel, or the cast
            // throws.
            return (mCurrentMode == 0) ? mDataViewItemCreator.getStoreItem(1, convertView, (StoreForListItemDViewModel) object) : mDataViewItemCreator.getAcrStoreItem(1, convertView, (AcrStoreForListItemDViewModel) object);
        }

        @Override
        public void getData(Page page, ExiuCallBack exiuCallBack) {
            // Both queries take the page and the logged-in typist's id and report back through the
            // list's callback, so switching modes changes only the endpoint.
            if (mCurrentMode == 0) {
                ExiuNetWorkFactory.getInstance().queryDTEditedStores(page, LoginInfo.getClientDataInfo().getDataTypistId(), exiuCallBack);
            } else {
                ExiuNetWorkFactory.getInstance().queryDTEditedAcrStores(page, LoginInfo.getClientDataInfo().getDataTypistId(), exiuCallBack);
            }

        }
    };
}
