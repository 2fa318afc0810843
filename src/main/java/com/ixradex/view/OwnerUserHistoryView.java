/*
 * Shows the stores whose ids are kept in StoreVisitedHistory as a paged pull-to-refresh list, and
 * lets the user mark some of them and remove them from that history. initView must run first: it
 * inflates the layout, wires the buttons and calls request, which gives ExiuPullToRefresh a
 * listener that cuts the stored id list into pages and asks the network layer for those stores.
 * The isEditing flag is shared by clickEdit, setEditing and getCellView and decides whether rows
 * show a checkbox or the distance and dial area. Each StoreViewModel's marked flag holds the
 * selection, and STATE records whether every loaded row is marked so the all button can toggle.
 * Deleting removes the marked ids from history, then either reloads the list or, when nothing is
 * left, clears it and leaves edit mode.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuSelectDlg;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.store.OwnerStoreMainFragment;
import com.ixradex.model.base.GisPoint;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.model.store.viewmodel.QueryStoreForCRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LogUtil;
import com.ixradex.util.ScreenUtil;
import com.ixradex.util.StoreVisitedHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 车主用户中心-浏览历史
 */
public class OwnerUserHistoryView extends RelativeLayout {
    /**
     * Set only by initView and used for going back and for opening store details, so the click
     * listeners depend on initView having run.
     */
    private BaseFragment mBaseFragment;
    private ExiuPullToRefresh mListView;
    private LinearLayout mBottomLayout;
    private TextView mEditTv;
    /**
     * getCellView reads this on every bind, so a change only shows on screen after notifyAdapter
     * redraws the rows.
     */
    private boolean isEditing = false; // 标记是否处于编辑状态下

    private static final int STATE_ALL = 2; // 全部选中的状态
    private static final int STATE_NONE = 1; // 非全部选中的状态

    /**
     * Holds STATE_ALL or STATE_NONE and decides what clickAllBtn does. setAllMarked, setNoneMarked
     * and each row's checkbox listener update it.
     */
    private int STATE = STATE_NONE;

    public OwnerUserHistoryView(Context context) {
        super(context);
    }

    public OwnerUserHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView(BaseFragment fragment) {
        mBaseFragment = fragment;
        View view = View.inflate(getContext(), R.layout.owner_user_history_list, null);

        // --- 顶部布局
        initTop(view);

        // --- 底部布局
        mBottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        // The bottom bar starts hidden because the view starts outside edit mode.
        hideBottomLayout();
        view.findViewById(R.id.all_btn).setOnClickListener(onClickListener);
        view.findViewById(R.id.delete_btn).setOnClickListener(onClickListener);

        this.addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // --- 列表
        mListView = (ExiuPullToRefresh) view.findViewById(R.id.user_history_lv);
        mListView.setOnItemClickListener(onItemClickListener);
        // When the stored history is null or empty, request returns before giving the list a data
        // listener, so the list then has no source to load from.
        request(); // 请求列表数据

        isEditing = false;  // 初始化后是非编辑状态
    }

    private void initTop(View view) {
        view.findViewById(R.id.back).setOnClickListener(onClickListener);
        mEditTv = (TextView) view.findViewById(R.id.edit_tv);
        mEditTv.setOnClickListener(onClickListener);
    }

    /**
     * Edit mode can only be toggled while the list has loaded items. On leaving edit mode every
     * item is unmarked, so an old selection cannot return the next time edit mode is entered.
     */
    private void clickEdit() {
        List<Object> items = mListView.getItems();
        if (!items.isEmpty()) { // 列表数据非空时才能点击编辑
            isEditing = !isEditing;
            setEditing(isEditing);
            if (!isEditing) { // 由编辑状态到不编辑状态时,全部数据应变成非选中状态
                setNoneMarked();
            }
        }
    }

    /**
     * Sets the button label, redraws the rows so their checkboxes show or hide, and replaces the
     * list's layout params. The top margin stays at 46dp in both states, and a 50dp bottom margin
     * is added only while the bottom bar is visible.
     */
    private void setEditing(boolean flag) {
        isEditing = flag;
        mEditTv.setText(isEditing ? "取消" : "选择");
        mListView.notifyAdapter();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (flag) {
            showBottomLayout();
            params.setMargins(0, ScreenUtil.dp2px(getContext(), 46), 0, ScreenUtil.dp2px(getContext(), 50));
            mListView.setLayoutParams(params);
        } else {
            hideBottomLayout();
            params.setMargins(0, ScreenUtil.dp2px(getContext(), 46), 0, 0);
            mListView.setLayoutParams(params);
        }
    }

    private void showBottomLayout() {
        mBottomLayout.setVisibility(View.VISIBLE);
    }

    private void hideBottomLayout() {
        mBottomLayout.setVisibility(View.GONE);
    }

    /**
     * Each getData call maps the requested page onto a slice of the stored id list and sends only
     * those ids, so the list pages through local history instead of a server-side list.
     */
    public void request() {
        List<Integer> list = StoreVisitedHistory.getInstance().get(); // 从本地存储中取出浏览历史的id列表
        if (list == null || list.isEmpty())
            return;

        mListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
            @Override
            public void getData(Page page, ExiuCallBack pageListener) {
                // 网络请求参数
                QueryStoreForCRequest quest = new QueryStoreForCRequest();

                LogUtil.e(this, "-- request list = " + list.toString());

                // id列表处理
                int pageNo = page.getPageNo();
                int pageSize = page.getPageSize();
                // start is 1-based. Example: pageNo 2 with pageSize 10 gives start 11 and end 20;
                // with 15 stored ids the loop adds list.get(10) through list.get(14) and breaks at
                // i = 16.
                int start = (pageNo - 1) * pageSize + 1;
                int end = pageNo * pageSize;

                List<Integer> ids = new ArrayList<>();
                // The record count is the size of the whole history, not of this page, so the
                // pager can tell when the last page has been reached.
                page.setRecordCount(list.size()); // 设置page的recordCount,即列表记录长度

                // When start is past the end of the history, ids stays empty and the query is
                // still sent with an empty id list.
                if (list.size() >= start) {
                    int size = list.size();
                    for (int i = start; i <= end; i++) {
                        if (size >= i)
                            ids.add(list.get(i - 1)); // start进行了+1操作,所以减1
                        else
                            break;
                    }
                }

                quest.setStoreIds(ids);
                quest.setUserLocation(GisPoint.ToGisPoint()); // 用户位置
                ExiuNetWorkFactory.getInstance().storeQuery(page, quest, null, pageListener);
            }

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent,
                                    Object object) { // cell
                return getCellView(position, convertView, parent, object);
            }
        });
    }

    /**
     * cell, 列表item
     */
    private View getCellView(int position, View convertView, ViewGroup parent, Object object) {
        // Rows are recycled: a new ViewHolder is stored in the row's tag on first inflate and read
        // back from it on reuse.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(getContext(), R.layout.owner_user_collect_mer_list_item, null); // 利用user_collect_mer_list_item

            // view 初始化
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.user_collect_mer_item_cb); // 点击编辑会出现
            holder.thumbIv = (ImageView) convertView.findViewById(R.id.user_collect_mer_item_img);
            holder.nameTv = (TextView) convertView.findViewById(R.id.user_collect_mer_item_text);
            holder.ratingBarCtrl = (RatingBarCtrl) convertView.findViewById(R.id.user_collect_mer_item_ratingbar);
            holder.addressTv = (TextView) convertView.findViewById(R.id.user_collect_mer_item_address);
            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.user_collect_mer_item_right_layout); // 点击编辑隐藏
            holder.dailIv = (ImageView) convertView.findViewById(R.id.user_collect_mer_item_dial); // 点击编辑隐藏
            holder.distanceTv = (TextView) convertView.findViewById(R.id.user_collect_mer_item_distance);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // view 赋值
        final StoreViewModel item = (StoreViewModel) object;
        holder.nameTv.setText(item.getName());
        holder.ratingBarCtrl.initView(5);
        holder.ratingBarCtrl.setInputValue(item.getScore());
        holder.addressTv.setText(item.getAddress());
        holder.checkBox.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        holder.rightLayout.setVisibility(isEditing ? View.GONE : View.VISIBLE);
        // 点击拨打电话
        holder.dailIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getPhoneList() != null && item.getPhoneList().size() > 0) {
                    ExiuSelectDlg dlg = new ExiuSelectDlg(getContext());
                    dlg.initView(item.getPhoneList(), BaseActivity.getMainColor());
                } else {
                    ToastUtil.showShort(getContext(), "该商家暂无联系方式");
                }
            }
        });
        holder.distanceTv.setText(FormatHelper.formatDistance(item.getDistance()));

        // Outside edit mode every bound item is unmarked. This also clears marks on items that
        // were never passed through setNoneMarked.
        if (!isEditing) { // 默认情况下,数据选中标识为false
            item.setMarked(false);
            holder.checkBox.setChecked(false);
        } else {
            // The listener is attached before setChecked, so restoring the row's saved mark also
            // runs it and recomputes STATE.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LogUtil.e(this, "-- isChecked = " + isChecked);
                    item.setMarked(isChecked);
                    // Compares the number of marked items with the number of loaded items.
                    // Example: 3 marked of 3 loaded sets STATE_ALL, and unchecking one makes it
                    // STATE_NONE.
                    if (getChooseList().size() == mListView.getItems().size()) {
                        LogUtil.e(this, "-- isChecked 全部选中");
                        STATE = STATE_ALL;
                    } else {
                        LogUtil.e(this, "-- isChecked 非全部选中");
                        STATE = STATE_NONE;
                    }
                }
            });
            holder.checkBox.setChecked(item.isMarked());
        }

        // 店铺图片展示
        requestStorePic(holder.thumbIv, item);

        return convertView;
    }

    // 图片展示
    private void requestStorePic(final ImageView imageView,
                                 final StoreViewModel storeViewModel) {
        ImageViewHelper.displayImage(
                imageView,
                ImageViewHelper.getFirstUrlFromPicStorages(storeViewModel
                        .getStorePics()),
                R.drawable.sj_unupload);
    }

    /**
     * A single button both marks all and unmarks all, chosen by STATE.
     */
    private void clickAllBtn() {
        if (STATE == STATE_NONE) {
            setAllMarked();
        } else if (STATE == STATE_ALL) {
            setNoneMarked();
        }
    }

    // 全部选中 -- 需要对数据的selected标识进行改变,并通知adapter更新
    private void setAllMarked() {
        LogUtil.e(this, "-- setAllMarked");
        STATE = STATE_ALL;
        List<Object> list = mListView.getItems();
        for (int i = 0; i < list.size(); i++) {
            StoreViewModel model = (StoreViewModel) list.get(i);
            model.setMarked(true);
        }
        mListView.notifyAdapter();
    }

    // 全部取消 -- 需要对数据的selected标识进行改变,并通知adapter更新
    private void setNoneMarked() {
        LogUtil.e(this, "-- setNoneMarked");
        STATE = STATE_NONE;
        List<Object> list = mListView.getItems();
        for (int i = 0; i < list.size(); i++) {
            StoreViewModel model = (StoreViewModel) list.get(i);
            model.setMarked(false);
        }
        mListView.notifyAdapter();
    }

    /**
     * Scans the loaded items in list order and keeps those whose marked flag is set.
     */
    private List<StoreViewModel> getChooseList() { // 选择的列表
        List<StoreViewModel> chooseList = new ArrayList<>();
        List<Object> list = mListView.getItems();
        for (int i = 0; i < list.size(); i++) {
            StoreViewModel model = (StoreViewModel) list.get(i);
            if (model.isMarked()) {
                chooseList.add(model);
            }
        }
        return chooseList;
    }

    private List<Integer> getDeleteIds() { // 选择的id列表
        List<StoreViewModel> chooseList = getChooseList();
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < chooseList.size(); i++) {
            StoreViewModel model = chooseList.get(i);
            list.add(model.getStoreId());
        }
        return list;
    }

    /**
     * 请求删除浏览历史
     */
    private void requestDeleteHistory() {
        List<Integer> deleteList = getDeleteIds();
        if (deleteList.isEmpty()) {
            ToastUtil.showShort(getContext(), "请选择要删除的列表");
        } else {
            LogUtil.e(this, "== before delete size = " + StoreVisitedHistory.getInstance().get().size());
            LogUtil.e(this, "== delete size = " + deleteList.size());
            StoreVisitedHistory.getInstance().delete(deleteList); // 删除
            LogUtil.e(this, "== last size = " + StoreVisitedHistory.getInstance().get().size());
            if (StoreVisitedHistory.getInstance().get().size() == 0) { // 列表全部被删除,则清空列表并退出编辑状态
                LogUtil.e(this, "== 222 size = 0");
                mListView.clearAllItems();
                // Edit mode is on at this point, because the delete button sits in the bottom bar,
                // which is visible only while editing. Toggling the flag therefore leaves edit
                // mode and hides the bar.
                isEditing = !isEditing;
                setEditing(isEditing);
            } else {
                LogUtil.e(this, "== 333 request");
                // request rebuilds the paging from the reduced history. Edit mode stays on in this
                // case.
                request();
            }
        }
    }

    /**
     * One listener serves all four buttons and dispatches on the view id.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back) {
                mBaseFragment.popStack(); // 回退
            } else if (id == R.id.edit_tv) { // 点击编辑
                clickEdit();
            } else if (id == R.id.delete_btn) { // 删除
                requestDeleteHistory();
            } else if (id == R.id.all_btn) { // 点击全选 或 全部取消
                clickAllBtn();
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() { // 点击列表item跳转到商家详情页
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            StoreViewModel store = (StoreViewModel) mListView.getItems().get(
                    position - 1); // 这里减1是因为添加了头部
            // The store id is placed under OwnerStoreMainFragment.StoreId before launch so the
            // detail screen can read it.
            mBaseFragment.put(OwnerStoreMainFragment.StoreId, store.getStoreId());
            mBaseFragment.launch(true, OwnerStoreMainFragment.class);
        }
    };

    /**
     * cell 相关视图
     */
    class ViewHolder {
        CheckBox checkBox;
        ImageView thumbIv;
        TextView nameTv; // 商家名称
        RatingBarCtrl ratingBarCtrl;
        TextView addressTv;
        LinearLayout rightLayout; // 包含距离及拨打电话布局
        ImageView dailIv; // 右侧添加拨打电话按钮
        TextView distanceTv; // 距离文字
    }

}
