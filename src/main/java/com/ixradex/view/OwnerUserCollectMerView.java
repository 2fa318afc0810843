/*
 * Shows the signed-in user's favorite stores in a pull-to-refresh list. From the list the user can
 * open a store, see its phone numbers, or switch to a selection mode and delete several favorites
 * at once. initView must run first: it inflates the layout, wires the buttons and calls request,
 * which gives ExiuPullToRefresh a listener that fetches pages and builds rows through getCellView.
 * The marked flag on each StoreViewModel is the shared selection state: checkboxes, the select-all
 * button and STATE read or write it, and getDeleteIds turns the marked items into store ids for
 * the delete call.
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

import com.ixradex.Const;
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
import com.ixradex.model.account.favorite.FavoriteStoreRequest;
import com.ixradex.model.account.favorite.QueryFavoriteRequest;
import com.ixradex.model.base.GisPoint;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LogUtil;
import com.ixradex.util.ScreenUtil;
import com.ixradex.util.dialog.RepickDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: 车主商家收藏页面
 */
public class OwnerUserCollectMerView extends RelativeLayout {

    /**
     * Bar holding the select-all and delete buttons; setEditing shows it only while in selection
     * mode.
     */
    private LinearLayout mBottomLayout;
    private TextView mEditTv;
    private ExiuPullToRefresh mListView;

    private BaseFragment mBaseFragment;

    /**
     * getCellView reads this on every row bind, so after it changes the adapter must be notified,
     * which setEditing does.
     */
    private boolean isEditing = false;

    /**
     * STATE_ALL only when every loaded item is marked; any other selection, including a partial
     * one, counts as STATE_NONE.
     */
    private int STATE = STATE_NONE; //当前全选状态

    private static final int STATE_NONE = 1;
    private static final int STATE_ALL = 2;

    public OwnerUserCollectMerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OwnerUserCollectMerView(Context context) {
        super(context);
    }

    /**
     * Must be called before any other method, because mListView, mBottomLayout and mEditTv stay
     * null until here; request() comes last because it needs mListView.
     */
    public void initView(BaseFragment fragment) {
        mBaseFragment = fragment;
        View mView = View.inflate(getContext(), R.layout.owner_user_collect_mer_list, null);
        initTop(mView);
        mBottomLayout = (LinearLayout) mView.findViewById(R.id.bottom_layout);
        hideBottomLayout();
        mView.findViewById(R.id.all_btn).setOnClickListener(onClickListener);
        mView.findViewById(R.id.delete_btn).setOnClickListener(onClickListener);
        addView(mView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mListView = (ExiuPullToRefresh) mView.findViewById(R.id.user_collect_mer_lv);
        mListView.setOnItemClickListener(onItemClickListener);
        isEditing = false;
        request();
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The list position runs one ahead of the index in getItems(), so tapping position 1
            // opens items.get(0).
            int index = position - 1;
            StoreViewModel item = (StoreViewModel) mListView.getItems().get(index);
            // The store id is put under OwnerStoreMainFragment.StoreId before launch, so it is
            // stored before the fragment is started.
            mBaseFragment.put(OwnerStoreMainFragment.StoreId, item.getStoreId());

            mBaseFragment.launch(true, OwnerStoreMainFragment.class);
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back) {
                mBaseFragment.popStack();
            } else if (id == R.id.edit_tv) {
                clickEdit();
            } else if (id == R.id.delete_btn) {
                // The ids are gathered before the dialog opens and are captured as a final list by
                // the confirm callback; checkbox changes made while the dialog is open are not
                // included.
                final List<Integer> list = getDeleteIds();

                if (list.isEmpty()) {
                    ToastUtil.showShort(getContext(), "请选择要删除的列表");
                } else {
                    RepickDialog dialog = new RepickDialog(BaseActivity.getActivity());
                    dialog.show("确定要删除商家吗？", new RepickDialog.RepickDialogListener() {
                        @Override
                        public void confirm() {
                            requestDeleteFavMer(list);
                        }
                    });
                }
            } else if (id == R.id.all_btn) {
                clickAllBtn();
            }
        }
    };


    private void initTop(View convertView) {
        convertView.findViewById(R.id.back).setOnClickListener(onClickListener);
        mEditTv = (TextView) convertView.findViewById(R.id.edit_tv);
        mEditTv.setOnClickListener(onClickListener);
    }

    /**
     * 点击编辑
     */
    private void clickEdit() {
        // Toggling does nothing while the list is empty; leaving selection mode also clears every
        // mark, so an old selection is not carried into the next session.
        if (!mListView.getItems().isEmpty()) {
            isEditing = !isEditing;
            setEditing(isEditing);
            if (!isEditing) {
                setNoneMarked();
            }
        }
    }

    private void setEditing(boolean mEditing) {
        isEditing = mEditing;
        mListView.notifyAdapter();
        mEditTv.setText(isEditing ? "取消" : "选择");
        // The 46dp top margin is kept in both modes; the extra 50dp bottom margin is added only
        // while the bottom bar is visible, so the last rows are not hidden under it.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        if (mEditing) {
            showBottomLayout();
            layoutParams.setMargins(0, ScreenUtil.dp2px(getContext(), 46), 0, ScreenUtil.dp2px(getContext(), 50));
            mListView.setLayoutParams(layoutParams);
        } else {
            hideBottomLayout();
            layoutParams.setMargins(0, ScreenUtil.dp2px(getContext(), 46), 0, 0);
            mListView.setLayoutParams(layoutParams);
        }
    }

    private void showBottomLayout() {
        mBottomLayout.setVisibility(View.VISIBLE);
    }

    private void hideBottomLayout() {
        mBottomLayout.setVisibility(View.GONE);
    }

    public void request() {
        mListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {

            @Override
            public void getData(Page page, ExiuCallBack exiuCallBack) {
                QueryFavoriteRequest model = new QueryFavoriteRequest();
                model.setUserId(Const.getUSER().getUserId());
                model.setUserLocation(GisPoint.ToGisPoint());
                ExiuNetWorkFactory.getInstance().favoriteQueryFavoriteStore(page, model, exiuCallBack);
            }

            @Override
            public View getItemView(int position, View convertView,
                                    ViewGroup parent, Object item) {
                return getCellView(position, convertView, parent, item);
            }
        });
    }

    /**
     * 收藏商家列表项
     */
    private View getCellView(int position, View convertView, ViewGroup parent,
                             Object object) {
        ViewHolder holder = null;
        // Rows are recycled: a new row is inflated and its child views are looked up only once,
        // then the holder is kept as the view's tag and reused on later binds.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.owner_user_collect_mer_list_item, null);

            holder.checkBox = (CheckBox) convertView.findViewById(R.id.user_collect_mer_item_cb);
            holder.thumbIv = (ImageView) convertView.findViewById(R.id.user_collect_mer_item_img);
            holder.nameTv = (TextView) convertView.findViewById(R.id.user_collect_mer_item_text);
            holder.ratingBarCtrl = (RatingBarCtrl) convertView
                    .findViewById(R.id.user_collect_mer_item_ratingbar);
            holder.addressTv = (TextView) convertView.findViewById(R.id.user_collect_mer_item_address);
            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.user_collect_mer_item_right_layout);
            holder.dailIv = (ImageView) convertView.findViewById(R.id.user_collect_mer_item_dial);
            holder.distanceTv = (TextView) convertView.findViewById(R.id.user_collect_mer_item_distance);
            holder.callTv = (LinearLayout) convertView.findViewById(R.id.user_collect_item_call);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final StoreViewModel item = (StoreViewModel) object;
        holder.nameTv.setText(item.getName());
        // The rating control is set up again with 5 on each bind before the item's score is
        // applied, since a recycled row may still hold an earlier store's value.
        holder.ratingBarCtrl.initView(5);
        holder.ratingBarCtrl.setInputValue(item.getScore());
        holder.addressTv.setText(item.getAddress());
        holder.checkBox.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        holder.rightLayout.setVisibility(isEditing ? View.GONE : View.VISIBLE);
        holder.distanceTv.setText(FormatHelper.formatDistance(item.getDistance()));
        // A new listener is set on every bind, so a recycled row always acts on the item bound to
        // it now and not on an earlier one.
        holder.callTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != item.getPhoneList() && item.getPhoneList().size() > 0) {
                    ExiuSelectDlg exiuPhoneListDialog = new ExiuSelectDlg(mBaseFragment.getActivity());
                    exiuPhoneListDialog.initView(item.getPhoneList(), BaseActivity.getMainColor());
                } else {
                    ToastUtil.showShort(BaseActivity.getActivity(), "该商家暂无联系方式");
                }
            }
        });

        // Outside selection mode each bound item's mark is forced to false, so marks only last
        // while editing.
        if (!isEditing) {
            item.setMarked(false);
            holder.checkBox.setChecked(false);
        } else {
            // The listener is replaced before setChecked below, so a change caused by rebinding is
            // applied to this row's current item, which just rewrites the same mark.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    LogUtil.e(this, "-- isChecked = " + isChecked);
                    item.setMarked(isChecked);

                    // STATE is recomputed by counting. With 3 loaded items, checking the third
                    // makes the count 3 == 3 and STATE_ALL; unchecking one makes it 2 and
                    // STATE_NONE.
                    List<StoreViewModel> chooseList = getChooseList();
                    if (chooseList.size() == mListView.getItems().size()) {
                        LogUtil.e(this, "-- isChecked 全部选中");
                        STATE = STATE_ALL;
                    } else {
                        LogUtil.e(this, "-- isChecked 非全部选中");
                        STATE = STATE_NONE;
                    }
                }
            });

            // Restores the item's stored mark, so after setAllMarked and notifyAdapter every
            // rebound row shows as checked.
            holder.checkBox.setChecked(item.isMarked());
        }
        requestStorePic(holder.thumbIv, item);
        return convertView;
    }

    private void requestStorePic(ImageView iv, StoreViewModel item) {
        // Uses only the first picture URL from the store's picture list, with the sj_unupload
        // drawable passed as the default image.
        ImageViewHelper.displayImage(iv, ImageViewHelper.getFirstUrlFromPicStorages(item.getStorePics()), R.drawable.sj_unupload);
    }

    /**
     * Caches a row's child views so getCellView does not search the view tree on every bind.
     */
    class ViewHolder {
        CheckBox checkBox;
        ImageView thumbIv;
        TextView nameTv;
        TextView addressTv;
        TextView distanceTv;
        LinearLayout rightLayout;
        ImageView dailIv;
        LinearLayout callTv;
        RatingBarCtrl ratingBarCtrl;
    }

    /**
     * 全选/全不选
     */
    private void clickAllBtn() {
        // Because a partial selection is STATE_NONE, pressing the button with some but not all
        // items marked marks everything; only a fully marked list is cleared.
        if (STATE == STATE_NONE) {
            setAllMarked();
        } else if (STATE == STATE_ALL) {
            setNoneMarked();
        }
    }

    private void setAllMarked() {
        LogUtil.e(this, "-- setAllMarked");
        STATE = STATE_ALL;
        List<Object> items = mListView.getItems();
        for (int i = 0; i < items.size(); i++) {
            StoreViewModel item = (StoreViewModel) items.get(i);
            item.setMarked(true);
        }
        // Rebinding makes each visible checkbox show its item's new mark.
        mListView.notifyAdapter();
    }

    private void setNoneMarked() {
        LogUtil.e(this, "-- setNoneMarked");
        STATE = STATE_NONE;
        List<Object> items = mListView.getItems();
        for (int i = 0; i < items.size(); i++) {
            StoreViewModel item = (StoreViewModel) items.get(i);
            item.setMarked(false);
        }
        mListView.notifyAdapter();
    }


    /**
     * Scans only the items loaded so far from getItems(), in list order; pages that have not been
     * fetched are never counted.
     */
    private List<StoreViewModel> getChooseList() {
        List<StoreViewModel> chooseList = new ArrayList<StoreViewModel>();
        List<Object> items = mListView.getItems();
        for (int i = 0; i < items.size(); i++) {
            StoreViewModel item = (StoreViewModel) items.get(i);
            if (item.isMarked()) {
                chooseList.add(item);
            }
        }
        return chooseList;
    }

    /**
     * Maps the marked items to their store ids in the same order; the result is empty when nothing
     * is marked, which the delete button treats as a prompt to select first.
     */
    private List<Integer> getDeleteIds() {
        List<StoreViewModel> chooseList = getChooseList();
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < chooseList.size(); i++) {
            list.add(chooseList.get(i).getStoreId());
        }
        return list;
    }

    /**
     * 删除收藏的商家
     */
    private void requestDeleteFavMer(final List<Integer> list) {
        FavoriteStoreRequest model = new FavoriteStoreRequest();
        model.setUserId(Const.getUSER().getUserId());
        model.setStoreIds(list);
        ExiuNetWorkFactory.getInstance()
                .favoriteDeleteFavoriteStore(model, new ExiuCallBack() {

                    @Override
                    public void onSuccess(Object object) {
                        ToastUtil.showShort(getContext(), "删除成功");
                        // If every loaded item was deleted, the list is cleared locally and
                        // selection mode is turned off. Flipping isEditing turns the true value
                        // from selection mode into false. Otherwise the list is reloaded, for
                        // example 4 loaded and 4 deleted clears it, while 2 of 4 triggers
                        // refresh().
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
}
