/*
 * Builds the row views for the data-collection list, the recent-search list and the map pager, for
 * ordinary stores and for auto-parts (Acr) stores. Each get*Item call first gets a row from
 * initView, which inflates a new one or reuses a tagged one. It then sets the state icons and
 * button backgrounds from the record and the logged-in typist id, sets the editable state, and
 * binds click handlers. Detail and expert clicks hand data to mFragment and launch an edit
 * fragment, fetching the full record over the network first for detail. Delete goes through
 * DeleteDialog. A confirmed delete adds the id to a static set on DataMainFragment, which greys
 * that row on later binds, and then calls mDone.
 */
package com.ixradex.fragment.data;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixradex.LoginInfo;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrstore.AcrStoreForListItemDViewModel;
import com.ixradex.model.acrstore.AcrStoreViewModel;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.model.store.viewmodel.StoreForListItemDViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.FormatHelper;
import com.ixradex.view.ExiuDataServiceListView;

import java.util.List;

/**
 * Implementing IDataConst lets the update-mode codes such as VALUE_DATA_STORE_UPDATE be used here
 * without qualification.
 */
public class DataViewItemCreator implements IDataConst {

    /**
     * The mode picks the layout in initView: NORMAL and HISTORY share the list row layout and
     * HISTORY hides the distance, while MAP uses the map row layout that holds the left and right
     * arrows.
     */
    public static final int VIEW_MODE_NORMAL = 0; //普通
    public static final int VIEW_MODE_HISTORY = 1; //最近查询
    public static final int VIEW_MODE_MAP = 2; //地图

    /**
     * mFragment receives the arguments and launches the edit and expert fragments; mActivity is
     * the Context for inflation, dialogs and toasts.
     */
    private BaseFragment mFragment;
    private BaseActivity mActivity;
    /**
     * Called with (true, null) after a delete request succeeds; it may be null, and the callers
     * check for that.
     */
    private BaseFragment.IProcessDone mDone;

    public DataViewItemCreator(BaseActivity activity, BaseFragment fragment, BaseFragment.IProcessDone done) {
        mActivity = activity;
        mFragment = fragment;
        mDone = done;
    }

    /**
     * Binds one ordinary store to a row. A row is editable only when the server reports getCanEdit
     * and the store id is not in DataMainFragment.mTempDeleteStoreIds. Otherwise setCanEdit greys
     * it and hides its buttons. The detail, service and expert clicks first pass checkCanEdit, so
     * a store held by another typist shows a refusal toast instead of opening anything.
     */
    public View getStoreItem(int viewMode, View convertView, final StoreForListItemDViewModel store) {

        // The holder built here is only filled by initView when it inflates a new view; for a
        // reused view, initView reads the view's own tag.
        ViewHodler holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHodler) convertView.getTag();
        } else {
            holder = new ViewHodler();
        }

        // initView returns the view to bind, which is convertView when it was given and a freshly
        // inflated row otherwise.
        View itemView = initView(viewMode, convertView, holder);
        setStateImg(store.getIsUserCreate(), store.getIsApprovl(), store.getDataTypistId(), holder.imgStateTrade, holder.imgStateCheck, holder.imgStateEdit);
        setButtonImg(store.getDataTypistId(), holder.btExpert, holder.btService, holder.btDetail);
        boolean canEdit = true;
        // A store whose delete request succeeded earlier is held read-only here even if the server
        // still reports it editable.
        if (store.getCanEdit() == false || DataMainFragment.mTempDeleteStoreIds.contains(store.getStoreId())) {
            canEdit = false;
        }
        setCanEdit(canEdit, store.getCanRequestDelete(), holder);
        // setCanEdit has just made the expert button visible on editable rows; this narrows it by
        // getCanEditExpert, and INVISIBLE keeps the button's space in the layout.
        if (canEdit == true) {
            holder.btExpert.setVisibility(store.getCanEditExpert() ? View.VISIBLE : View.INVISIBLE);
        }
        holder.tvName.setText(store.getName());
        // Distance is set in every mode, but initView hides the field in history mode.
        holder.tvDistance.setText(FormatHelper.formatDistance(store.getDistance()));
        holder.btDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor gets the full StoreViewModel fetched by storeGet, in update mode and
                // with a null IPROCESS_DONE, not the list item.
                if (checkCanEdit(store.getDataTypistId())) {
                    ExiuNetWorkFactory.getInstance().storeGet(store.getStoreId(), new ExiuCallBack<StoreViewModel>() {
                        @Override
                        public void onSuccess(StoreViewModel result) {
                            mFragment.put(DataStoreEditFragment.VIEW_MODEL, result);
                            mFragment.put(DataStoreEditFragment.EDIT_MODE, VALUE_DATA_STORE_UPDATE);
                            mFragment.put(DataStoreEditFragment.IPROCESS_DONE, null);
                            mFragment.launch(true, BaseFragment.FragmentEnum.DataStoreEditFragment);
                        }
                    });
                }
            }
        });
        holder.btService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCanEdit(store.getDataTypistId())) {
                    // Builds a service list view for this store id and titles it with the store's
                    // main category name.
                    ExiuDataServiceListView serviceView = new ExiuDataServiceListView(mActivity);
                    serviceView.initView(store.getStoreId());
                    serviceView.setTitle(store.getMainStoreCategoryName());
                }
            }
        });
        holder.btExpert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCanEdit(store.getDataTypistId())) {
                    // The expert list receives the list item itself, with no fetch first.
                    mFragment.put(DataExpertListFragment.DATA_EXPERT_STORE, store);
                    mFragment.launch(true, BaseFragment.FragmentEnum.DataExpertListFragment);
                }
            }
        });
        // Delete is not gated by checkCanEdit; the icon is only visible where setCanEdit showed
        // it, that is, on an editable row whose store allows a delete request.
        holder.imgStateDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteDialog dialog = new DeleteDialog(mActivity);
                dialog.show(new DeleteDialogListener() {
                    @Override
                    public void confirm() {
                        ExiuNetWorkFactory.getInstance().storeRequestDeleteStore(store.getStoreId(), new ExiuCallBack<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                // Recording the id in the shared static set makes the next bind of
                                // this store render it greyed and without a delete icon; mDone
                                // then lets the host react, for example by reloading.
                                DataMainFragment.mTempDeleteStoreIds.add(store.getStoreId());
                                if (mDone != null) {
                                    mDone.done(true, null);
                                }
                            }
                        });
                    }
                });
            }
        });

        return itemView;
    }

    /**
     * Binds an auto-parts store the same way as getStoreItem, but it checks its own deleted-id
     * set, mTempDeleteAcrStoreIds, and always hides the expert and service buttons, so only detail
     * and delete can appear.
     */
    public View getAcrStoreItem(int viewMode, View convertView, final AcrStoreForListItemDViewModel store) {

        ViewHodler holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHodler) convertView.getTag();
        } else {
            holder = new ViewHodler();
        }

        View itemView = initView(viewMode, convertView, holder);
        setStateImg(store.getIsUserCreate(), store.getIsApprovl(), store.getDataTypistId(), holder.imgStateTrade, holder.imgStateCheck, holder.imgStateEdit);
        setButtonImg(store.getDataTypistId(), holder.btExpert, holder.btService, holder.btDetail);
        boolean canEdit = true;
        if (store.getCanEdit() == false || DataMainFragment.mTempDeleteAcrStoreIds.contains(store.getStoreId())) {
            canEdit = false;
        }
        setCanEdit(canEdit, store.getCanRequestDelete(), holder);
        // These run after setCanEdit so they override the VISIBLE it set on editable rows.
        holder.btExpert.setVisibility(View.INVISIBLE);
        holder.btService.setVisibility(View.INVISIBLE);
        holder.tvName.setText(store.getName());
        holder.tvDistance.setText(FormatHelper.formatDistance(store.getDistance()));
        holder.btDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCanEdit(store.getDataTypistId())) {
                    // Opens DataAutoPartsEditFragment with the fetched AcrStoreViewModel in
                    // VALUE_DATA_ACR_UPDATE mode.
                    ExiuNetWorkFactory.getInstance().getAcrStore(store.getStoreId(), new ExiuCallBack<AcrStoreViewModel>() {
                        @Override
                        public void onSuccess(AcrStoreViewModel result) {
                            mFragment.put(DataAutoPartsEditFragment.VIEW_MODEL, result);
                            mFragment.put(DataAutoPartsEditFragment.EDIT_MODE, VALUE_DATA_ACR_UPDATE);
                            mFragment.put(DataAutoPartsEditFragment.IPROCESS_DONE, null);
                            mFragment.launch(true, BaseFragment.FragmentEnum.DataAutoPartsEditFragment);
                        }
                    });
                }
            }
        });
        holder.imgStateDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteDialog dialog = new DeleteDialog(mActivity);
                dialog.show(new DeleteDialogListener() {
                    @Override
                    public void confirm() {
                        ExiuNetWorkFactory.getInstance().acrStoreRequestDeleteStore(store.getStoreId(), new ExiuCallBack<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                // Same bookkeeping as the store delete, but in the auto-parts id
                                // set.
                                DataMainFragment.mTempDeleteAcrStoreIds.add(store.getStoreId());
                                if (mDone != null) {
                                    mDone.done(true, null);
                                }
                            }
                        });
                    }
                });
            }
        });
        return itemView;
    }

    /**
     * Builds one page of the map pager and returns null for a null or empty list. The item index
     * wraps by list size, but the arrows use the raw position: with 3 items, position 5 shows item
     * 2; the left arrow is hidden only at position 0 and the right arrow only at position 2. A
     * fresh view is inflated every call because convertView is passed as null.
     */
    public View getStoreMapItem(List<StoreForListItemDViewModel> list, final int position) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        int nPosition = position % list.size();
        final StoreForListItemDViewModel store = list.get(nPosition);
        View view = getStoreItem(VIEW_MODE_MAP, null, store);
        final ImageView imgLeftArrow = (ImageView) view.findViewById(R.id.leftArrow);
        final ImageView imgRightArrow = (ImageView) view.findViewById(R.id.rightArrow);
        imgLeftArrow.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        imgRightArrow.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * Same as getStoreMapItem, for auto-parts stores.
     */
    public View getAcrStoreMapItem(List<AcrStoreForListItemDViewModel> list, final int position) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        int nPosition = position % list.size();
        final AcrStoreForListItemDViewModel store = list.get(nPosition);
        View view = getAcrStoreItem(VIEW_MODE_MAP, null, store);
        final ImageView imgLeftArrow = (ImageView) view.findViewById(R.id.leftArrow);
        final ImageView imgRightArrow = (ImageView) view.findViewById(R.id.rightArrow);
        imgLeftArrow.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        imgRightArrow.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);
        return view;
    }


    /**
     * The trade icon shows for merchant-created stores and the check icon for approved ones;
     * clicking either only shows an advisory toast. The edit icon shows only when a typist id is
     * recorded. It uses the normal image when that id matches the logged-in typist and the
     * disabled image otherwise.
     */
    private void setStateImg(boolean isUserCreate, boolean isApprovl, final Integer typistId, ImageView imgStateTrade, ImageView imgStateCheck, ImageView imgStateEdit) {
        imgStateTrade.setVisibility(isUserCreate ? View.VISIBLE : View.GONE);
        imgStateCheck.setVisibility(isApprovl ? View.VISIBLE : View.GONE);
        if (typistId == null) {
            imgStateEdit.setVisibility(View.GONE);
        } else {
            imgStateEdit.setVisibility(View.VISIBLE);
            if (typistId.intValue() == LoginInfo.getClientDataInfo().getDataTypistId()) {
                imgStateEdit.setImageResource(R.drawable.data_icon_edit);
            } else {
                imgStateEdit.setImageResource(R.drawable.data_icon_edit_disable);
            }
        }
        imgStateTrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShort(mActivity, "商家创建, 不建议编辑");
            }
        });
        imgStateCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShort(mActivity, "已审核, 不建议编辑");
            }
        });
        imgStateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkCanEdit shows its own refusal toast for another typist's store, so only the
                // owning typist reaches this toast.
                if (checkCanEdit(typistId)) {
                    ToastUtil.showShort(mActivity, "当前账户创建");
                }
            }
        });
    }

    /**
     * Sets only backgrounds, not visibility. Normal images are used when no typist has claimed the
     * store or the logged-in typist has; disabled images are used otherwise.
     */
    private void setButtonImg(final Integer typistId, Button btExpert, Button btService, Button btDetail) {
        if (typistId == null || typistId.intValue() == LoginInfo.getClientDataInfo().getDataTypistId()) {
            btExpert.setBackgroundResource(R.drawable.data_bt_expert);
            btService.setBackgroundResource(R.drawable.data_bt_service);
            btDetail.setBackgroundResource(R.drawable.data_bt_detail);
        } else {
            btExpert.setBackgroundResource(R.drawable.data_bt_expert_disable);
            btService.setBackgroundResource(R.drawable.data_bt_service_disable);
            btDetail.setBackgroundResource(R.drawable.data_bt_detail_disable);
        }
    }

    /**
     * Greyed rows (#8E8E8E) hide all three buttons and the delete icon. White rows show all three
     * buttons, and show delete only when canRequestDelete is true. Callers may hide buttons again
     * afterwards.
     */
    private void setCanEdit(boolean canEdit, boolean canRequestDelete, ViewHodler holder) {
        if (canEdit == false) {
            holder.parentView.setBackgroundColor(Color.parseColor("#8E8E8E"));
            holder.btExpert.setVisibility(View.INVISIBLE);
            holder.btService.setVisibility(View.INVISIBLE);
            holder.btDetail.setVisibility(View.INVISIBLE);
            holder.imgStateDelete.setVisibility(View.GONE);
        } else {
            holder.imgStateDelete.setVisibility(canRequestDelete == true ? View.VISIBLE : View.GONE);
            holder.parentView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.btExpert.setVisibility(View.VISIBLE);
            holder.btService.setVisibility(View.VISIBLE);
            holder.btDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true when no typist id is recorded or it equals the logged-in typist's id. Otherwise
     * it shows a toast saying another collector has already edited this store and returns false.
     * For example, with logged-in id 7: null gives true, 7 gives true, and 8 gives false plus the
     * toast.
     */
    private boolean checkCanEdit(Integer typistId) {
        boolean canEdit = true;
        if (typistId != null && typistId.intValue() != LoginInfo.getClientDataInfo().getDataTypistId()) {
            ToastUtil.showShort(mActivity, "该商户已经被其他采集员编辑过");
            canEdit = false;
        }
        return canEdit;
    }

    /**
     * For a null convertView, inflates the layout chosen by viewMode, caches its child views in
     * the given holder and stores the holder as the view's tag. For a reused view, it uses that
     * view's own tag instead.
     */
    private View initView(int viewMode, View convertView, ViewHodler holder) {

        if (convertView == null) {
            if (viewMode == VIEW_MODE_NORMAL || viewMode == VIEW_MODE_HISTORY) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_dat_main_item, null, false);
            } else if (viewMode == VIEW_MODE_MAP) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_dat_main_map_item, null, false);
            }

            holder.parentView = convertView.findViewById(R.id.parent_view);
            holder.btDetail = (Button) convertView.findViewById(R.id.id_basicInformation);
            holder.btService = (Button) convertView.findViewById(R.id.id_addService);
            holder.btExpert = (Button) convertView.findViewById(R.id.id_manageExpert);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.id_distance);
            holder.tvName = (TextView) convertView.findViewById(R.id.id_storeName);
            holder.imgStateTrade = (ImageView) convertView.findViewById(R.id.id_status_userCreate);
            holder.imgStateEdit = (ImageView) convertView.findViewById(R.id.id_status_typistEdit);
            holder.imgStateCheck = (ImageView) convertView.findViewById(R.id.id_status_approvl);
            holder.imgStateDelete = (ImageView) convertView.findViewById(R.id.id_status_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }
        // Set on every call so a reused row matches the mode it is bound in now.
        holder.tvDistance.setVisibility(viewMode == VIEW_MODE_HISTORY ? View.GONE : View.VISIBLE);
        return convertView;
    }


    /**
     * Caches a row's child views and is stored as the row's tag so reused rows skip findViewById.
     * The private buttons are still reachable from the outer class because Java lets an enclosing
     * class use a nested class's private members.
     */
    static class ViewHodler {
        public View parentView;
        public ImageView imgStateTrade;//用户创建
        public ImageView imgStateCheck;//已审核
        public ImageView imgStateEdit;//判断是否采集准备编辑
        public ImageView imgStateDelete;//判断是否采集准备删除

        public TextView tvName;
        public TextView tvDistance;

        private Button btDetail;
        private Button btService;
        private Button btExpert;
    }

    /**
     * Asks for confirmation before deleting a store. Both buttons dismiss the dialog, and only
     * confirm calls the listener, after dismissing. It is an inner class, so it is created through
     * a DataViewItemCreator instance.
     */
    public class DeleteDialog {
        private Context context;
        private AlertDialog.Builder builder;

        public DeleteDialog(Context context) {
            this.context = context;
        }

        public void show(final DeleteDialogListener listener) {
            // A new builder and dialog are made on every show, so repeated calls open separate
            // dialogs.
            builder = new AlertDialog.Builder(context);
            final AlertDialog dialog = builder.create();
            View view = View.inflate(context, R.layout.dialog_cancel_confirm_data, null);
            dialog.setView(view);
            TextView tvContent = (TextView) view.findViewById(R.id.dialog_desc);
            tvContent.setText("确认删除该商家吗?");
            Button cancel = (Button) view.findViewById(R.id.cancel);
            Button confrim = (Button) view.findViewById(R.id.confirm);
            confrim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (listener != null) {
                        listener.confirm();
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Receives only the confirm action; cancel just closes the dialog.
     */
    public interface DeleteDialogListener {
        void confirm();
    }

}
