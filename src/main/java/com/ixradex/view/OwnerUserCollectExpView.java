/*
 * Shows the signed-in user's favourite experts in a paged pull-to-refresh list, with a select mode
 * for deleting several at once. initView must run first: it inflates the layout, wires the click
 * handlers and calls request, which gives the list its page loader and its row builder,
 * getCellView. Selection lives in each ExpertViewModel's marked flag. The isEditing and STATE
 * fields add to it, and the edit, select-all and delete buttons all read them. Deleting sends the
 * marked experts' user ids, then either empties the list and leaves select mode or reloads from
 * the server.
 */
package com.ixradex.view;

import android.content.Context;
import android.text.TextUtils;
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

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.exp.ExpMainFragment;
import com.ixradex.model.account.favorite.FavoriteExpertRequest;
import com.ixradex.model.account.favorite.QueryFavoriteRequest;
import com.ixradex.model.base.GisPoint;
import com.ixradex.model.expert.ExpertViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LogUtil;
import com.ixradex.util.ScreenUtil;
import com.ixradex.util.dialog.RepickDialog;

import java.util.ArrayList;
import java.util.List;

public class OwnerUserCollectExpView extends RelativeLayout {

    private TextView mEditTv;
    private ExiuPullToRefresh mListView;
    /**
     * Read by getCellView on every bind to choose between showing the checkbox and showing the
     * dial area, so a change only shows once the adapter is notified.
     */
    private boolean isEditing = false;
    private static final int STATE_NONE = 1; /* 全都没选中状态 */
    private static final int STATE_ALL = 2; /* 全都选中状态 */
    /**
     * Tells the select-all button which way to toggle. It is set by setAllMarked, setNoneMarked
     * and each checkbox change, and it starts as STATE_NONE.
     */
    private int STATE = STATE_NONE;
    private BaseFragment mBaseFragment;
    private LinearLayout mBottomLayout;
    
    /**
     * Neither constructor builds any content, so initView must be called before anything else
     * touches mListView, mEditTv or mBottomLayout.
     */
    public OwnerUserCollectExpView(Context context) {
        super(context);
    }
    
    public OwnerUserCollectExpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void initView(BaseFragment fragment) {
        mBaseFragment = fragment;
        View rootView = View.inflate(getContext(), R.layout.owner_user_collect_exp_list, null);
        initTop(rootView);
        initBottom(rootView);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The list is looked up after the top and bottom bars are wired, but before request(),
        // which needs it.
        mListView = (ExiuPullToRefresh) rootView.findViewById(R.id.user_collect_exp_lv);
        mListView.setOnItemClickListener(onItemClickListener);
        isEditing = false;
        request();
    }
    
    private void initTop(View rootView) {
        rootView.findViewById(R.id.back).setOnClickListener(onClickListener);
        mEditTv = (TextView) rootView.findViewById(R.id.edit_tv);
        mEditTv.setOnClickListener(onClickListener);
    }
    
    private void initBottom(View rootView) {
        mBottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_layout);
        // Select mode starts off, so the delete/select-all bar starts hidden.
        hideBottomLayout();
        rootView.findViewById(R.id.all_btn).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.delete_btn).setOnClickListener(onClickListener);
    }
    
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.e(this, "----position = " + position);
            // The adapter position is reduced by one before indexing getItems(), so position 1
            // opens the first loaded expert.
            ExpertViewModel model = (ExpertViewModel) mListView.getItems().get(position - 1);
            mBaseFragment.put(ExpMainFragment.VIEW_MODEL, model);
            mBaseFragment.put(ExpMainFragment.ONLY_SEE, true);
            mBaseFragment.launch(true, BaseFragment.FragmentEnum.ExpMainFragment);
            CommonUtil.hideImm(getContext(), view);
        }
    };
    
    private OnClickListener onClickListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.back) { /* 返回 */
                mBaseFragment.popStack();
            } else if (viewId == R.id.edit_tv) { /* 编辑 */
                clickEdit();
            } else if (viewId == R.id.delete_btn) { /* 删除 */
                // The ids are gathered when delete is tapped, and the confirm callback captures
                // them. An empty selection stops with a toast and never opens the dialog.
                final List<Integer> list = getDeleteIds();
                if (list.isEmpty()) {
                    ToastUtil.showShort(getContext(), "请选择要删除的列表");
                    return;
                }
                RepickDialog dialog = new RepickDialog(BaseActivity.getActivity());
                dialog.show("确定要删除专家吗？", new RepickDialog.RepickDialogListener() {
                    
                    @Override
                    public void confirm() {
                        requestDeleteFavExp(list);
                    }
                });
            } else if (viewId == R.id.all_btn) { /* 全选 */
                clickAllBtn();
            }
        }
    };
    
    /**
     * 点击 【编辑】按钮
     */
    private void clickEdit() {
        // When nothing is loaded, the tap is ignored, so select mode cannot start on an empty
        // list.
        if (mListView.getItems().isEmpty()) {
            return;
        }
        isEditing = !isEditing;
        setEditing(isEditing);
        // Leaving select mode unmarks every item and resets STATE, so the next session starts with
        // nothing chosen.
        if (!isEditing) {
            setNoneMarked();
        }
    }

    private void setEditing(boolean flag) {
        isEditing = flag;
        // Rebinding every visible row makes getCellView apply the new isEditing to the checkbox
        // and dial visibility.
        mListView.notifyAdapter();
        mEditTv.setText(isEditing ? "取消" : "选择");
        // Fresh params replace the old ones each time. The 46dp top margin is kept in both modes,
        // and the 50dp bottom margin is added only while the bottom bar is visible.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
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
    
    public void request() {
        // Each page load builds a new query with the current user's id and location, so a refresh
        // picks up any change in either.
        mListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
            
            @Override
            public void getData(Page page, ExiuCallBack exiuCallBack) {
                QueryFavoriteRequest model = new QueryFavoriteRequest();
                model.setUserId(Const.getUSER().getUserId());
                model.setUserLocation(GisPoint.ToGisPoint());
                ExiuNetWorkFactory.getInstance().favoriteQueryFavoriteExpert(page, model, exiuCallBack);
            }
            
            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, Object object) {
                return getCellView(position, convertView, parent, object);
            }
        });
    }
    
    private View getCellView(int position, View convertView, ViewGroup parent, Object object) {
        ViewHolder holder;
        // Recycled rows reuse the holder stored in their tag, so views are looked up only once per
        // row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.owner_user_collect_exp_list_item, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.user_collect_exp_item_cb);
            holder.avatarIv = (CircleImageView) convertView.findViewById(R.id.user_collect_exp_item_img);
            holder.nameTv = (TextView) convertView.findViewById(R.id.user_collect_exp_item_name);
            holder.gradeTv = (TextView) convertView.findViewById(R.id.user_collect_exp_item_grade);
            holder.shopTitleTv = (TextView) convertView.findViewById(R.id.user_collect_exp_item_shop_title);
            holder.shopTv = (TextView) convertView.findViewById(R.id.user_collect_exp_item_shop);
            holder.brandTv = (TextView) convertView.findViewById(R.id.user_collect_exp_item_brand);
            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.user_collect_exp_item_right_layout);
            holder.dailIv = (ImageView) convertView.findViewById(R.id.user_collect_exp_item_dial);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ExpertViewModel item = (ExpertViewModel) object;
        String distance;
        // Distances above 1000 are shown in km, cut (not rounded) to two decimals. For example,
        // 1234.5 becomes 123.45, then 123, then "1.23km". Otherwise the metres are cut to an
        // integer, so 999.9 shows "999m" and exactly 1000 shows "1000m".
        if ((float) item.getDistance() > 1000F) {
            distance = ((int) (((float) item.getDistance() / 1000F) * 100F) / 100.0F) + "km";
        } else {
            distance = (int) item.getDistance() + "m";
        }
        holder.distance.setText(distance);
        holder.nameTv.setText(item.getRealName());
        holder.gradeTv.setText(" (" + item.getSltTechGrade() + ")");
        // An empty or null category or store name is shown as "无".
        holder.shopTitleTv.setText(TextUtils.isEmpty(item.getJoinedStoreSltCategory()) ? "无" : item.getJoinedStoreSltCategory());
        holder.shopTv.setText(TextUtils.isEmpty(item.getJoinedStoreName()) ? "无" : item.getJoinedStoreName());
        holder.brandTv.setText(item.getSltGoodBrands());
        holder.checkBox.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        holder.rightLayout.setVisibility(isEditing ? View.GONE : View.VISIBLE);
        // The listener is replaced on every bind, so a recycled row dials the expert it now shows.
        // The dial target is the expert's user name, and a missing one shows a toast instead.
        holder.rightLayout.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (item.getUserName() != null) {
                    CommonUtil.dial(getContext(), item.getUserName());
                } else {
                    ToastUtil.showShort(getContext(), "该商家暂无联系方式");
                }
            }
        });
        // Outside select mode, binding a row also clears its item's mark, so marks do not survive
        // leaving select mode.
        if (!isEditing) {
            item.setMarked(false);
            holder.checkBox.setChecked(false);
        } else {
            // The new listener must be attached before setChecked below. Otherwise the listener
            // left on a recycled row would write this row's state onto the item it showed before.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LogUtil.e(this, "-- isChecked = " + isChecked);
                    item.setMarked(isChecked);
                    // STATE becomes ALL only when every loaded item is marked. Any other count
                    // gives NONE: with 3 items and 2 marked it is NONE, so the select-all button
                    // will mark all of them.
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
        requestExpAvatar(holder.avatarIv, item);
        return convertView;
    }
    
    private void requestExpAvatar(CircleImageView imageView, ExpertViewModel model) {
        // Only the first picture URL is loaded, with head_portrait_un as the placeholder.
        ImageViewHelper.displayImage(imageView, ImageViewHelper.getFirstUrlFromPicStorages(model.getPersonalPhoto()), Integer.valueOf(R.drawable.head_portrait_un));
    }
    
    /* 全选与取消全选 */
    private void clickAllBtn() {
        // The button acts on STATE, not on a fresh count of marks: NONE marks everything and ALL
        // unmarks everything.
        if (STATE == STATE_NONE) {
            setAllMarked();
        } else if (STATE == STATE_ALL) {
            setNoneMarked();
        }
    }
    
    /* 全选 */
    private void setAllMarked() {
        LogUtil.e(this, "-- setAllMarked");
        STATE = STATE_ALL;
        List<Object> list = mListView.getItems();
        for (int i = 0; i < list.size(); i++) {
            ExpertViewModel model = (ExpertViewModel) list.get(i);
            model.setMarked(true);
        }
        // The rows are rebound so their checkboxes follow the new marks.
        mListView.notifyAdapter();
    }
    
    /* 全不选 */
    private void setNoneMarked() {
        LogUtil.e(this, "-- setNoneMarked");
        STATE = STATE_NONE;
        List<Object> list = mListView.getItems();
        for (int i = 0; i < list.size(); i++) {
            ExpertViewModel model = (ExpertViewModel) list.get(i);
            model.setMarked(false);
        }
        mListView.notifyAdapter();
    }
    
    /**
     * Only the loaded pages are scanned, in list order.
     */
    private List<ExpertViewModel> getChooseList() {
        List<ExpertViewModel> chooseList = new ArrayList<ExpertViewModel>();
        List<Object> list = mListView.getItems();
        for (int i = 0; i < list.size(); i++) {
            ExpertViewModel model = (ExpertViewModel) list.get(i);
            if (model.isMarked()) {
                chooseList.add(model);
            }
        }
        return chooseList;
    }
    
    /**
     * An expert is identified by its user id; this list is what the delete request sends.
     */
    private List<Integer> getDeleteIds() {
        List<ExpertViewModel> choosedList = getChooseList();
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < choosedList.size(); i++) {
            list.add(choosedList.get(i).getUserId());
        }
        return list;
    }
    
    /* 删除我收藏的专家 */
    private void requestDeleteFavExp(final List<Integer> list) {
        FavoriteExpertRequest model = new FavoriteExpertRequest();
        model.setUserId(Const.getUSER().getUserId());
        // The ids are recomputed from the current marks when the request is built. The captured
        // list is only used afterwards, to compare counts.
        model.setExpertIds(getDeleteIds());
        ExiuNetWorkFactory.getInstance().favoriteDeleteFavoriteExpert(model, new ExiuCallBack() {
            
            @Override
            public void onSuccess(Object result) {
                ToastUtil.showShort(getContext(), "删除成功");
                // When the number deleted equals the number loaded, the list is emptied and
                // isEditing flips back to false, which hides the bottom bar. Otherwise the list
                // reloads so the removed rows drop out.
                if (list.size() == mListView.getItems().size()) {
                    mListView.clearAllItems();
                    isEditing = !isEditing;
                    setEditing(isEditing);
                } else {
                    mListView.refresh();
                }
            }
        });
    }
    
    /**
     * Holds one row's sub-views. It is stored as the row's tag so getCellView can rebind the row
     * without looking the views up again.
     */
    class ViewHolder {
        public CircleImageView avatarIv;
        public TextView nameTv;
        public TextView gradeTv;
        public TextView shopTitleTv;
        public TextView shopTv;
        public TextView brandTv;
        public CheckBox checkBox;
        public LinearLayout rightLayout;
        public ImageView dailIv;
        public TextView distance;
    }
}
