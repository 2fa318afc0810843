/*
 * Builds an expert search list with a sort and filter header above a pull-to-refresh list.
 * initView loads brand names and skill names from the local database and turns them into a
 * four-entry header, and the list pages come from the expert query service. Each page request
 * combines the user's location, the host fragment's keyword, an area code and the sort and filter
 * maps the header last reported. When the header reports a change, the result is stored in
 * mResultList and the list loader is registered again, so later pages use the new criteria.
 * Tapping a row opens the expert main fragment for that expert.
 */
package com.ixradex.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuListSortHeader;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.sortheader.ExiuSingleSortView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.CarCode;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.exp.ExpMainFragment;
import com.ixradex.fragment.owner.service.findexp.OwnerFindExpFragment;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.base.GisPoint;
import com.ixradex.model.expert.ExpertViewModel;
import com.ixradex.model.expert.QueryExpertRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ClickUtil;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.SortHeaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnerFindExpView extends LinearLayout
{
    /**
     * Host fragment; getData casts it to OwnerFindExpFragment to read the keyword, so it must be
     * that type.
     */
    private BaseFragment mBaseFragment;
    private ExiuPullToRefresh mListView;
    private RelativeLayout mHeader;
    private FragmentActivity mActivity;

    /**
     * Header result: index 0 is sent as the sort map and index 1 as the filter map. It stays empty
     * until the header first reports, and then no sort or filter is sent.
     */
    private List<HashMap<String, String>> mResultList = new ArrayList<HashMap<String, String>>();//头部返回结果

    public OwnerFindExpView(Context context)
    {
        super(context);
        // The cast requires a FragmentActivity context; the activity is used later to hide the
        // soft keyboard after a row tap.
        mActivity = (FragmentActivity) context;
    }

    public OwnerFindExpView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mActivity = (FragmentActivity) context;
    }

    /**
     * Order matters: initData fills the brand and skill arrays that initHeader reads through
     * getRootMenuItem, and mListView must be assigned before request calls initView on it.
     */
    public void initView(BaseFragment baseFrg, String addName)
    {

        this.mBaseFragment = baseFrg;

        // Inflated with no parent so it can be added below with explicit MATCH_PARENT layout
        // params.
        View findExpView = inflate(getContext(), R.layout.view_owner_find_exp_list, null);
        mHeader = (RelativeLayout) findExpView.findViewById(R.id.find_exp_header);
        initData();

        initHeader();
        addView(findExpView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mListView= (ExiuPullToRefresh) findExpView.findViewById(R.id.find_exp_lv);
        mListView.setOnItemClickListener(onItemClickListener);
        request(addName);
    }

    /**
     * Filled by initData and turned into the option lists of the brand and skill header entries.
     */
    private String[] mGoodBrands;
    private String[] mGoodSkills;

    /**
     * Copies CarCode names in query order, e.g. three CarCode rows give a three-element
     * mGoodBrands; the skill names are used as returned.
     */
    private void initData()
    {
        List<CarCode> carCodecList = DBHelper.queryCarCodes();

        List<String> carList = new ArrayList<String>();
        for (int i = 0; i < carCodecList.size(); i++)
        {
            carList.add(carCodecList.get(i).getName());
        }
        mGoodBrands = carList.toArray(new String[carList.size()]);

        List<String> skillList = DBHelper.queryExpertSkill();
        mGoodSkills = skillList.toArray(new String[skillList.size()]);

    }

    /**
     * Each time the header reports, its lists replace mResultList and request re-registers the
     * loader, so the next fetch sends the new sort and filter maps.
     */
    private void initHeader()
    {

        ExiuListSortHeader.MenuItem menuI = getRootMenuItem();
        ExiuListSortHeader sort = new ExiuListSortHeader(menuI, BaseActivity.getActivity());
        mHeader.addView(sort.buildHeader(new ExiuListSortHeader.IHeaderResultListener()
        {
            @Override
            public void getResult(List<HashMap<String, String>> lists)
            {
                mResultList=lists;
                request("");
            }
        }, BaseActivity.getMainColor(), SortHeaderUtil.getIndicator(getContext())));

    }

    /**
     * Builds a two-level menu whose root holds four entries in this order: brand options,
     * distance, rating, skill options. The type 2 entries carry option children and use
     * ExiuSingleSortView for display, while the type 1 entries have no children.
     */
    private ExiuListSortHeader.MenuItem getRootMenuItem()
    {
        ExiuListSortHeader.MenuItem rootMenuItem = new ExiuListSortHeader.MenuItem();
        List<ExiuListSortHeader.MenuItem> childList = new ArrayList<ExiuListSortHeader.MenuItem>();
        {//第一个节点
            ExiuListSortHeader.MenuItem childListItem = new ExiuListSortHeader.MenuItem();
            childListItem = new ExiuListSortHeader.MenuItem();
            childListItem.setNode("擅长品牌");
            childListItem.setType(2);
            childListItem.setKey("SltGoodBrands");
            childListItem.setDisplayClassName(ExiuSingleSortView.class);
            set1NodeChild(childListItem);
            childList.add(childListItem);
        }

        {//第2个节点
            ExiuListSortHeader.MenuItem childListItem = new ExiuListSortHeader.MenuItem();
            childListItem.setNode("按距离");
            childListItem.setType(1);
            childListItem.setKey("distance");
            childList.add(childListItem);
        }

        {//第3个节点
            ExiuListSortHeader.MenuItem childListItem = new ExiuListSortHeader.MenuItem();
            childListItem.setNode("按评分");
            childListItem.setType(1);
            childListItem.setKey("rating");
            childList.add(childListItem);
        }

        {//第4个节点
            ExiuListSortHeader.MenuItem childListItem = new ExiuListSortHeader.MenuItem();
            childListItem.setNode("按领域");
            childListItem.setType(2);
            childListItem.setKey("SltGoodSkills");
            childListItem.setDisplayClassName(ExiuSingleSortView.class);

            set2NodeChild(childListItem);

            childList.add(childListItem);
        }

        rootMenuItem.setChildList(childList);

        return rootMenuItem;
    }

    /**
     * Makes one child per brand, using the brand name as both display text and value and linking
     * each child back to its entry; an empty array leaves the entry with an empty child list.
     */
    private void set1NodeChild(ExiuListSortHeader.MenuItem childListItem)
    {
        String[] list = mGoodBrands;
        List<ExiuListSortHeader.MenuItem> result = new ArrayList<ExiuListSortHeader.MenuItem>();

        for (int i = 0; i < list.length; i++)
        {
            ExiuListSortHeader.MenuItem item = new ExiuListSortHeader.MenuItem();
            item.setNode(list[i]);
            item.setParentItem(childListItem);
            item.setValue(list[i]);
            result.add(item);
        }

        childListItem.setChildList(result);
    }

    /**
     * Same construction as set1NodeChild, but over mGoodSkills for the skill entry.
     */
    private void set2NodeChild(ExiuListSortHeader.MenuItem childListItem)
    {
        String[] list = mGoodSkills;
        List<ExiuListSortHeader.MenuItem> result = new ArrayList<ExiuListSortHeader.MenuItem>();

        for (int i = 0; i < list.length; i++)
        {
            ExiuListSortHeader.MenuItem item = new ExiuListSortHeader.MenuItem();
            item.setNode(list[i]);
            item.setParentItem(childListItem);
            item.setValue(list[i]);
            result.add(item);
        }

        childListItem.setChildList(result);
    }

    /**
     * Replaces the list's loader. getData reads mResultList, the keyword and the area code at each
     * page fetch, not at the time request is called.
     */
    public void request(final String addNme)
    {
        mListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener()
        {
            @Override
            public void getData(Page pageInfo, ExiuCallBack back)
            {
                QueryExpertRequest queryExpertRequest = new QueryExpertRequest();
                queryExpertRequest.setUserLocation(GisPoint.ToGisPoint());
                queryExpertRequest.setKeyword(((OwnerFindExpFragment) mBaseFragment).getKeyword());
                String areaCode = "";
                // Prefers the user's stored area code; an empty value or "0" counts as unset and
                // falls back to the city code from LBSInfo.
                if (!TextUtils.isEmpty(Const.getUSER().getAreaCode()) && !Const.getUSER().getAreaCode().equals("0"))// 用户真正的城市
                {
                    areaCode = Const.getUSER().getAreaCode();
                }
                else
                {
                    areaCode = LBSInfo.getInstance().getExiuCityCode();
                }
                queryExpertRequest.setAreaCode(areaCode);
                FilterSortMap filterSortMap = new FilterSortMap();
                // Maps are attached only after the header has reported, and then indices 0 and 1
                // are both read, so the header result must hold at least two entries.
                if (!mResultList.isEmpty())
                {
                    filterSortMap.setSortMap((Map) mResultList.get(0));
                    filterSortMap.setFilterMap((Map) mResultList.get(1));
                }
                ExiuNetWorkFactory.getInstance().expertQuery(pageInfo, filterSortMap, queryExpertRequest, back);

            }

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, Object item)
            {
                return getCellView(position, convertView, parent, item);
            }
        });
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {

            // isFastClick filters rapid repeat taps so one tap launches one detail fragment.
            if (!ClickUtil.isFastClick())
            {
                // Positions are taken as one ahead of getItems() indices, e.g. position 1 maps to
                // the first expert in the list.
                ExpertViewModel em = (ExpertViewModel) mListView.getItems().get(position - 1);
                mBaseFragment.put(ExpMainFragment.VIEW_MODEL, em);//点击专家项目
                mBaseFragment.put(ExpMainFragment.ONLY_SEE, true);
                mBaseFragment.launch(true, BaseFragment.FragmentEnum.ExpMainFragment);
                CommonUtil.hideImm(mActivity, view);
            }
        }
    };



    /**
     * On first use the row layout is inflated and its child views are cached in a ViewHolder tag;
     * recycled rows reuse that holder. Every text field is rewritten on each bind, so no values
     * carry over from the previous expert.
     */
    private View getCellView(int position, View convertView, ViewGroup parent, Object item)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflate(getContext(), R.layout.view_owner_find_exp_list_item, null);
            holder.mAvatar = (CircleImageView) convertView.findViewById(R.id.find_exp_avatar);
            holder.mNameTv = (TextView) convertView.findViewById(R.id.find_exp_item_name);
            holder.mGradeTv = (TextView) convertView.findViewById(R.id.find_exp_item_grade);
            holder.mRatingCtrl = (RatingBarCtrl) convertView.findViewById(R.id.find_exp_rating_ctrl);
            holder.mWorkYearsTv = (TextView) convertView.findViewById(R.id.find_exp_item_work_year);
            holder.mGoodBrandTv = (TextView) convertView.findViewById(R.id.find_exp_item_skilled);
            holder.mDistanceTv = (TextView) convertView.findViewById(R.id.find_exp_item_distance);

            convertView.setTag(holder);

        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        final ExpertViewModel model = (ExpertViewModel) item;
        holder.mNameTv.setText(model.getRealName());
        String tech = model.getSltTechGrade();
        // Shows the grade in parentheses, e.g. "A" becomes "(A)", and shows nothing when it is
        // missing.
        holder.mGradeTv.setText(TextUtils.isEmpty(tech)?"":"("+model.getSltTechGrade()+")");
        // A null work-years value is shown as 0 followed by the year unit.
        holder.mWorkYearsTv.setText(model.getWorkYears()==null?"0年":model.getWorkYears() + "年");
        holder.mGoodBrandTv.setText(model.getSltGoodBrands());
        holder.mDistanceTv.setText(FormatHelper.formatDistance(model.getDistance()));
        // The rating control is set up with five units before the expert's score level is applied.
        holder.mRatingCtrl.initView(5);
        holder.mRatingCtrl.setInputValue(model.getScoreLevel());

        requestImg(holder, model);

        return convertView;
    }

    private void requestImg(ViewHolder holder,ExpertViewModel model){

        // Uses the first URL from the personal photo storages, with head_portrait_un as the
        // fallback image.
        ImageViewHelper.displayImage(holder.mAvatar, ImageViewHelper.getFirstUrlFromPicStorages(model.getPersonalPhoto()),R.drawable.head_portrait_un);

    }

    class ViewHolder
    {
        CircleImageView mAvatar;
        TextView mNameTv;
        TextView mGradeTv;
        RatingBarCtrl mRatingCtrl;
        TextView mWorkYearsTv;
        TextView mGoodBrandTv;
        TextView mDistanceTv;
    }
}
