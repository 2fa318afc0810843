/*
 * Shows the signed-in user's promotion income as a pull-to-refresh list filtered by one year and
 * one month. onCreateView builds the top bar, then initView fills the year and month label arrays
 * and a default filter, builds a two-column sort header from those arrays, and loads the list.
 * mResultList is the shared filter state: the header callback replaces it and reloads, and each
 * page fetch reads its second entry as the filter map sent with the income query. Rows show the
 * income with a plus sign and its creation date.
 */
package com.ixradex.fragment.owner.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuListSortHeader;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.sortheader.ExiuSingleSortView;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.userpromotion.QueryIncomeRequest;
import com.ixradex.model.userpromotion.UserPromotionIncomeViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.SortHeaderUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnerUserMyIncomeDetailFragment extends BaseFragment {

    private RelativeLayout mHeader;
    private ExiuPullToRefresh mListView;

    /**
     * Only the top bar's back button is handled here; it pops this fragment off the stack.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ExiuViewHeader1.BACK_ID) {
                popStack();
            }
        }
    };

    /**
     * Picker labels: eight fixed year labels and twelve month labels, each a number with a unit
     * suffix; set1NodeChild and set2NodeChild turn each entry into one menu leaf.
     */
    private String[] mYear;
    private String[] mMouth;
    /**
     * Filter state shared by the header callback and every page request; getData reads index 1, so
     * this list must hold at least two entries whenever the list loads.
     */
    private List<HashMap<String, String>> mResultList = new ArrayList<HashMap<String, String>>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner_user_my_income_detail, container, false);
        initTop(view);
        initView(view);

        return view;
    }

    private void initTop(View view) {
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);

        mTop.initView("收益详情", 0, onClickListener);
        mTop.setBgColor(BaseActivity.getMainColor());
    }

    /**
     * Order matters: initData must fill the arrays before initHeader builds menu leaves from them,
     * and mListView must be looked up before request() configures it.
     */
    private void initView(View view) {
        mHeader = (RelativeLayout) view.findViewById(R.id.myincome_detail_header);
        initData();
        initHeader();

        mListView = (ExiuPullToRefresh) view.findViewById(R.id.myincome_detail_lv);
        request();
    }

    private void initData() {
        mYear = new String[8];
        mYear[0] = "2015年";
        mYear[1] = "2016年";
        mYear[2] = "2017年";
        mYear[3] = "2018年";
        mYear[4] = "2019年";
        mYear[5] = "2020年";
        mYear[6] = "2021年";
        mYear[7] = "2022年";

        mMouth = new String[12];
        mMouth[0] = "1月";
        mMouth[1] = "2月";
        mMouth[2] = "3月";
        mMouth[3] = "4月";
        mMouth[4] = "5月";
        mMouth[5] = "6月";
        mMouth[6] = "7月";
        mMouth[7] = "8月";
        mMouth[8] = "9月";
        mMouth[9] = "10月";
        mMouth[10] = "11月";
        mMouth[11] = "12月";

        // index 0 is a placeholder, index 1 holds the current year/month filter
        HashMap<String, String> map = new HashMap<String, String>();
        // The default filter appends the same suffixes the picker labels use, under the same keys
        // "year" and "mouth" that the two menu columns carry.
        map.put("year", DateUtil.getYear(new Date()) + "年");
        map.put("mouth", DateUtil.getMonth(new Date()) + "月");
        mResultList.add(null);
        mResultList.add(map);
    }

    private void initHeader() {
        final ExiuListSortHeader.MenuItem item = getRootMenuItem();


        ExiuListSortHeader eHeader = new ExiuListSortHeader(item, getActivity());

        // The built header view is added into mHeader; on a pick, the listener swaps the whole
        // filter list for the header's result and calls request() so the list is queried with the
        // new filter.
        mHeader.addView(eHeader.buildHeader(new ExiuListSortHeader.IHeaderResultListener() {
            @Override
            public void getResult(List<HashMap<String, String>> result) {
                mResultList.clear();
                mResultList.addAll(result);
                request();
            }
        }, BaseActivity.getMainColor(), SortHeaderUtil.getIndicator(getActivity())));
    }

    /**
     * Builds a root with two columns, year then month, each of type 2 and shown through
     * ExiuSingleSortView; each column's key matches a key in the default filter map from initData.
     */
    private ExiuListSortHeader.MenuItem getRootMenuItem() {

        ExiuListSortHeader.MenuItem root = new ExiuListSortHeader.MenuItem();
        List<ExiuListSortHeader.MenuItem> list1 = new ArrayList<>();

        ExiuListSortHeader.MenuItem child = new ExiuListSortHeader.MenuItem();

        child = new ExiuListSortHeader.MenuItem();
        child.setNode("按年份");
        child.setType(2);
        child.setKey("year");
        child.setDisplayClassName(ExiuSingleSortView.class);
        set1NodeChild(child);
        list1.add(child);

        child = new ExiuListSortHeader.MenuItem();
        child.setNode("按月份");
        child.setType(2);
        child.setKey("mouth");
        child.setDisplayClassName(ExiuSingleSortView.class);
        set2NodeChild(child);
        list1.add(child);

        root.setChildList(list1);

        return root;
    }

    /**
     * One leaf per year label, with the label used both as shown text and as value and the column
     * set as its parent; set2NodeChild does the same for months.
     */
    private void set1NodeChild(ExiuListSortHeader.MenuItem child) {
        List<ExiuListSortHeader.MenuItem> list2 = new ArrayList<>();
        for (int i = 0; i < mYear.length; i++) {
            ExiuListSortHeader.MenuItem temp = new ExiuListSortHeader.MenuItem();
            temp.setNode(mYear[i]);
            temp.setParentItem(child);
            temp.setValue(mYear[i]);
            list2.add(temp);
        }
        child.setChildList(list2);
    }

    private void set2NodeChild(ExiuListSortHeader.MenuItem child) {
        List<ExiuListSortHeader.MenuItem> list2 = new ArrayList<>();

        for (int i = 0; i < mMouth.length; i++) {
            ExiuListSortHeader.MenuItem temp = new ExiuListSortHeader.MenuItem();
            temp.setNode(mMouth[i]);
            temp.setParentItem(child);
            temp.setValue(mMouth[i]);
            list2.add(temp);

        }

        child.setChildList(list2);
    }


    /**
     * Called on first load and after every filter change; each call hands mListView a new listener
     * whose getData builds the query from the current mResultList.
     */
    private void request() {
        mListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
            @Override
            public void getData(Page page, ExiuCallBack exiuCallBack) {
                QueryIncomeRequest request = new QueryIncomeRequest();
                request.setUserId(Const.getUSER().getUserId());

                FilterSortMap map = new FilterSortMap();
                if (!mResultList.isEmpty()) {
                    // Only the entry at index 1 is sent as the filter; index 0 never reaches the
                    // request.
                    map.setFilterMap((Map) mResultList.get(1));
                }
                ExiuNetWorkFactory.getInstance().userPromotionQueryIncome(page, request, map, exiuCallBack);


            }

            @Override
            public View getItemView(int position, View view, ViewGroup parent, Object model) {
                return getCellView(position, view, parent, model);
            }
        });
    }

    /**
     * A new row is inflated and its two text views cached in the tag only when no recycled view is
     * passed; otherwise the cached holder is reused.
     */
    private View getCellView(int position, View view, ViewGroup parent, Object model) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(BaseActivity.getActivity(), R.layout.fragment_owner_user_my_income_detail_list_item, null);

            holder.mValueTv = (TextView) view.findViewById(R.id.income_value);
            holder.mTimeTv = (TextView) view.findViewById(R.id.income_time);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        UserPromotionIncomeViewModel viewModel = (UserPromotionIncomeViewModel) model;
        // For example an income of 12.5 shows as "+12.5"; the date is shown in its toString form
        // with no formatting.
        holder.mValueTv.setText("+" + viewModel.getIncome());
        holder.mTimeTv.setText(viewModel.getCreateDate().toString());

        return view;
    }

    class ViewHolder {
        TextView mValueTv;
        TextView mTimeTv;
    }
}
