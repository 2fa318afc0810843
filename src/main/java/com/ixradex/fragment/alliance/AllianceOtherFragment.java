/*
 * Shows a searchable, sortable, pull-to-refresh list of alliances that the current store can apply
 * to, and lets the user apply to one or open its member page. A search from the header rebuilds
 * the query request, and a choice in the sort header replaces the sort and filter maps. Both then
 * call the list's initView again with the same listener. The list calls back into getData for each
 * page, which sends whatever request and filter map are current at that moment. It also calls
 * getItemView to bind each returned alliance to a row that may be recycled.
 */
package com.ixradex.fragment.alliance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuListSortHeader;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.sortheader.Exiu2LevelSortView;
import com.ixradex.component.sortheader.ExiuSingleSortView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.alliance.AllianceQueryType;
import com.ixradex.model.alliance.AllianceViewModel;
import com.ixradex.model.alliance.ApplyRequest;
import com.ixradex.model.alliance.QueryAllianceRequest;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.SortHeaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllianceOtherFragment extends BaseFragment
{
    /**
     * Search box taken out of the header view. Its trimmed text becomes the keyword when the
     * header's search button is tapped.
     */
    private EditText mSearchEt;
    /**
     * Created once, by the first initRequest. Later searches keep it, so sort and filter choices
     * survive a new keyword, and only the sort header replaces its contents.
     */
    private FilterSortMap mFilterSortMap;
    private ExiuPullToRefresh mListView;
    /**
     * Replaced on every initRequest. getData reads it on each page load, so a new keyword only
     * takes effect once initView runs again.
     */
    private QueryAllianceRequest mRequest;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.alliance_other, null);
        ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.alice_header);
        // One listener serves both header buttons; headerBtOnClickListener tells the back button
        // and the search button apart by view id.
        header.initView("请输入联盟名称或盟主名称", "搜索", 6, headerBtOnClickListener, BaseActivity.getMainColor());
        mSearchEt = (EditText)header.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID);
        
        FrameLayout layout = (FrameLayout)view.findViewById(R.id.alice_sort_header_container);
        ExiuListSortHeader.MenuItem root = getMenuItem();
        ExiuListSortHeader mSortHeader = new ExiuListSortHeader(root,getActivity());
        layout.addView(mSortHeader.buildHeader(new ExiuListSortHeader.IHeaderResultListener() {
            
            @Override
            public void getResult(List<HashMap<String, String>> list) {
                // The header's result list is read as index 0 for the sort map and index 1 for the
                // filter map. The list is then reloaded with the current request, so the last
                // searched keyword still applies.
                mFilterSortMap.setSortMap(list.get(0));
                mFilterSortMap.setFilterMap(list.get(1));
                mListView.initView(pullToRefreshListener);
            }
        },BaseActivity.getMainColor(), SortHeaderUtil.getIndicator(getActivity())));
        // Assigned after the sort-header callback is registered. The callback only touches
        // mListView when the user picks an option, which is after this method returns.
        mListView = (ExiuPullToRefresh)view.findViewById(R.id.alice_other_listview);
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The request and filter map must exist before the first initView, because getData reads
        // both of them.
        initRequest("");
        mListView.initView(pullToRefreshListener);
    }
    
    
    /**
     * Builds the sort header's menu tree with three top-level entries. The two type 2 entries
     * carry a child list and a view class to display it; the type 1 entry carries only a key.
     */
    private ExiuListSortHeader.MenuItem getMenuItem()
    {
        ExiuListSortHeader.MenuItem root = new ExiuListSortHeader.MenuItem();
        List<ExiuListSortHeader.MenuItem> childList = new ArrayList<ExiuListSortHeader.MenuItem>();
        
        ExiuListSortHeader.MenuItem item = new ExiuListSortHeader.MenuItem();
        item.setNode("地区");
        item.setType(2);
        item.setKey("SltAreaCode");
        item.setDisplayClassName(Exiu2LevelSortView.class);
        // The child list is built with the item passed in, so the option list can refer back to
        // this parent entry.
        item.setChildList(SortHeaderUtil.getAreas(item));
        childList.add(item);
        
        item = new ExiuListSortHeader.MenuItem();
        item.setNode("联盟主题");
        item.setType(2);
        item.setKey("SltStoreCategory");
        item.setDisplayClassName(ExiuSingleSortView.class);
        item.setChildList(SortHeaderUtil.getStoreCategories(item));
        childList.add(item);
        
        item = new ExiuListSortHeader.MenuItem();
        item.setNode("盟友数量");
        item.setKey("alliMemberCount");
        item.setType(1);
        childList.add(item);
        
        root.setChildList(childList);
        return root;
    }

    /**
     * Starts a fresh query for alliances of the Other type, scoped to the city from the location
     * service and to the current store. An empty keyword, as on the first load, leaves the name
     * search blank.
     */
    private void initRequest(String keyword)
    {
        mRequest = new QueryAllianceRequest();
        mRequest.setKeyword(keyword);
        mRequest.setAreaCode(LBSInfo.getInstance().getExiuCityCode());
        mRequest.setStoreId(Const.getSTORE().getStoreId());
        mRequest.setQueryType(AllianceQueryType.Other);
        // The existing map is kept on purpose, so a new keyword search does not reset the sort and
        // filter choices already made.
        if (mFilterSortMap == null)
        {
            mFilterSortMap = new FilterSortMap();
        }
    }
    
    View.OnClickListener headerBtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == ExiuViewHeader1.BACK_ID){
                popStack();
            }else if(v.getId() == ExiuViewHeader1.RIGHT_BTN_ID){
                // Trimmed text is used. A blank box gives "", the same as the first load, so
                // tapping search with nothing typed just reloads the list.
                String keyword = mSearchEt.getText().toString().trim();
                initRequest(keyword);
                mListView.initView(pullToRefreshListener);
                CommonUtil.hideImm(BaseActivity.getActivity(), mSearchEt);
            }
        }
    };
    
    ExiuPullToRefresh.IExiuPullToRefreshListener pullToRefreshListener = new ExiuPullToRefresh.IExiuPullToRefreshListener()
    {
        
        @Override
        public View getItemView(int position, View convertView,
                ViewGroup parent, Object object)
        {
            // Each list object is an AllianceViewModel from allianceQuery. The model is final so
            // the click listeners below can capture it.
            final AllianceViewModel model = (AllianceViewModel)object;
            ViewHolder vh =null;
            // Standard holder reuse: a new row is inflated and its views cached in the tag only
            // when the list offers no view to recycle.
            if (convertView==null)
            {
                vh = new ViewHolder();
                convertView  = getActivity().getLayoutInflater().inflate(R.layout.alliance_my_joined_item, null);
                vh.tvName = (TextView)convertView.findViewById(R.id.alice_item_tv_name);
                vh.tvAddress = (TextView)convertView.findViewById(R.id.alice_item_tv_address);
                vh.tvCount = (TextView)convertView.findViewById(R.id.alice_item_tv_count);
                vh.tvCate = (TextView)convertView.findViewById(R.id.alice_item_tv_cate);
                vh.tvDesc = (TextView)convertView.findViewById(R.id.alice_item_tv_desc);
                vh.btNext = (ImageButton)convertView.findViewById(R.id.bt_next);
                
                convertView.setTag(vh);
            }else
            {
                vh = (ViewHolder)convertView.getTag();
            }
            vh.tvName.setText(model.getName());
            vh.tvAddress.setText(getAddress(model.getSltAreaCode()));
            vh.tvCount.setText(new StringBuilder(String.valueOf(model.getAlliMemCount())).append("人").toString());
            vh.tvCate.setText(model.getSltStoreCategorys());
            vh.tvDesc.setText(model.getDesc());
            vh.btNext.setImageResource(R.drawable.alice_icon_apply);
            // Listeners are attached on every bind, not only when the row is inflated. A recycled
            // row must act on the alliance it now shows, not on the one it first displayed.
            vh.btNext.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v)
                {
                    //申请加入
                    ApplyRequest applyRequest = new ApplyRequest();
                    applyRequest.setStoreId(Const.getSTORE().getStoreId());
                    applyRequest.setStoreAlliId(model.getStoreAlliId());
                    // The application pairs the current store's id with this alliance's id. On
                    // success the code only shows a toast; the row itself is not changed.
                    ExiuNetWorkFactory.getInstance().allianceApply(applyRequest , new ExiuCallBack<Integer>(){
                        @Override
                        public void onSuccess(Integer result) {
                            ToastUtil.showShort(BaseActivity.getActivity(), "已经申请过,请等待批准");
                        }
                    });
                }
            });
            convertView.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    // These values are handed to AllianceAlliesFragment. false marks the alliance
                    // as another store's alliance rather than the user's own.
                    put(AllianceAlliesFragment.ALLIANCE_VIEW_MODEL, model);
                    put(AllianceAlliesFragment.MY_OR_OHTER, false);
                    launch(true, FragmentEnum.AllianceAlliesFragment);
                }
            });
            return convertView;
        }
        
        class ViewHolder
        {
            TextView tvName;
            TextView tvAddress;
            TextView tvCount;
            TextView tvCate;
            TextView tvDesc;
            ImageButton btNext;
        }
        
        // Joins the comma-separated parts with no separator, e.g. "A,B,C" becomes "ABC". A string
        // with no comma is used as is, and a null or empty code gives the unknown placeholder.
        // split drops trailing empty parts, so "A,B," also gives "AB".
        private String getAddress(String sltAreaCode)
        {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(sltAreaCode))
            {
                if (sltAreaCode.contains(","))
                {
                    String[] datas = sltAreaCode.split(",");
                    for (int i = 0; i < datas.length; i++)
                    {
                        sb.append(datas[i]);
                    }
                }else
                {
                    sb.append(sltAreaCode);
                }
            }else
            {
                sb.append("未知");
            }
            return sb.toString();
        }

        @Override
        public void getData(Page page, ExiuCallBack exiuCallBack)
        {
            // Sends the current request and filter map for the requested page. The list's callback
            // receives the result, so any change to either field shows up on the next load.
            ExiuNetWorkFactory.getInstance().allianceQuery(page, mRequest, exiuCallBack , mFilterSortMap);
        }
    };
}
