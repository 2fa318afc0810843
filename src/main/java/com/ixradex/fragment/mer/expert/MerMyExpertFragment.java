/*
 * Lists a store's experts in a paged pull-to-refresh list and opens an expert's detail page on
 * tap. The "FromOwner" argument picks one of two modes. Owner mode lists the store passed under
 * Keys.StoreDetailModel with a plain header. Otherwise it lists the current store from
 * Const.getSTORE(): if StoreHelper.hasExpert finds one, it adds a header add button and listens
 * for the local MER_MY_EXPERT broadcast, else it shows the empty layout and makes no request. Rows
 * come from the listener set in request and are built in getCellView; the receiver refreshes the
 * list after MerAddExpertFragment succeeds and is dropped in onDestroy.
 */
package com.ixradex.fragment.mer.expert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.exp.ExpMainFragment;
import com.ixradex.model.expert.ExpertViewModel;
import com.ixradex.model.expert.QueryStoreExpertRequest;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.StoreHelper;

/**
 * 店铺我的专家
 */
public class MerMyExpertFragment extends BaseFragment {

    /**
     * Owns paging and the loaded items; the item click handler reads getItems from it.
     */
    private ExiuPullToRefresh mListView;
    /**
     * Set only in non-owner mode when the store has an expert, and kept so it can be replaced or
     * unregistered.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Both stay false and null when no FromOwner argument was put; mFromOwnerModel is read only in
     * owner mode.
     */
    private boolean isFromOwner;
    private StoreViewModel mFromOwnerModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before any view exists, so that onCreateView can choose the
        // mode. The model is cast and kept only when the FromOwner key is present.
        Object fromOwner = get("FromOwner");
        Object model = get(Keys.StoreDetailModel);
        if (fromOwner != null) {
            isFromOwner = (boolean) fromOwner;
            mFromOwnerModel = (StoreViewModel) model;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mer_my_exp, container, false);
        initTop(view,isFromOwner);
        initView(view,isFromOwner);
        return view;
    }

    private void initTop(View view,boolean fromOwner) {
        // Owner mode always shows the team title without an add button. Otherwise the add button
        // (RIGHT_BTN_ID) appears only when the current store already has an expert.
        ExiuViewHeader1 mTop = (ExiuViewHeader1)view.findViewById(R.id.topbar);

        if (fromOwner) {
            mTop.initView("专家团队",0,onClickListener);
        } else {
            boolean hasFixer = StoreHelper.hasExpert(Const.getSTORE());
            if (hasFixer) {
                mTop.initView("我的专家", "添加", 1, onClickListener,null);
            } else {
                mTop.initView("我的专家",0,onClickListener);
            }
        }
        mTop.setBgColor(BaseActivity.getMainColor());
    }

    private void initView(View view, boolean fromOwner) {
        // The list and the empty-state layout are shown one at a time. In non-owner mode with no
        // expert, no request starts and no receiver is registered, so an add broadcast has no
        // effect here.
        mListView = (ExiuPullToRefresh)view.findViewById(R.id.my_expert_lv);
        mListView.setOnItemClickListener(onItemClickListener);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.no_exp_layout);
        if (fromOwner) {
            mListView.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            request(fromOwner);
        } else {
            boolean hasFixer = StoreHelper.hasExpert(Const.getSTORE());
            if (hasFixer) {
                mListView.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
                request(fromOwner);
                registerRefresh();
            } else {
                mListView.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gives the list its data source: the list calls getData with the page to load and its own
     * callback, which receives the server results. The store id comes from the passed model in
     * owner mode and from the current store otherwise. When the fragment is detached, the request
     * is skipped and the callback is not invoked.
     */
    public void request(final boolean fromOwner){
        mListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
            @Override
            public void getData(Page page,ExiuCallBack callBack) {
                QueryStoreExpertRequest request = new QueryStoreExpertRequest();
                if (fromOwner) {
                    request.setStoreId(mFromOwnerModel.getStoreId());
                } else {
                    request.setStoreId(Const.getSTORE().getStoreId());
                }
                if (getActivity() != null) {
                    ExiuNetWorkFactory.getInstance().expertQueryStoreExperts(page, request, callBack);
                }
            }

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, Object object) {
                return getCellView(position,convertView,parent,object);
            }
        });
    }

    /**
     * Rows are recycled through a ViewHolder kept in the view tag, so findViewById runs only when
     * a row is first inflated. Every field, including the avatar, is rebound on each call so a
     * reused row shows the current item; work years get the 年 suffix, so 5 becomes "5年".
     */
    private View getCellView(int position, View convertView, ViewGroup parent, Object object) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(BaseActivity.getActivity(),R.layout.mer_my_expert_list_item,null);
            holder.mExpAvatar = (CircleImageView)convertView.findViewById(R.id.mer_my_expert_item_img);
            holder.mExpName = (TextView)convertView.findViewById(R.id.mer_my_expert_item_name);
            holder.mExpGrade = (TextView)convertView.findViewById(R.id.mer_my_expert_item_grade);
            holder.mExpPhone = (TextView)convertView.findViewById(R.id.mer_my_expert_item_phone);
            holder.mExp4sWorkYear = (TextView)convertView.findViewById(R.id.mer_my_expert_item_4s_workyear);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        ExpertViewModel item = (ExpertViewModel)object;
        holder.mExpName.setText(item.getRealName());
        holder.mExpGrade.setText(item.getSltTechGrade());
        holder.mExpPhone.setText(item.getUserName());
        holder.mExp4sWorkYear.setText(item.getWorkYears4S()+"年");
        requestExpAvatar(holder.mExpAvatar,item);
        return convertView;
    }

    class ViewHolder {
        CircleImageView mExpAvatar;
        TextView mExpName;
        TextView mExpGrade;
        TextView mExpPhone;
        TextView mExp4sWorkYear;
    }

    private void requestExpAvatar(CircleImageView imageView,ExpertViewModel model) {
        // Shows the first URL from the expert's photo storages, with head_portrait_un as the
        // placeholder.
        ImageViewHelper.displayImage(imageView,
                ImageViewHelper.getFirstUrlFromPicStorages(model.getPersonalPhoto()),
                R.drawable.head_portrait_un);
    }

    private void registerRefresh() {
        // Any earlier receiver is unregistered first, so a second call, such as when the view is
        // rebuilt, leaves only one registered and the list refreshes once per broadcast.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(BaseActivity.getActivity()).unregisterReceiver(mReceiver);
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter already limits delivery to this action; the extra check only guards
                // against a null intent.
                if (intent != null && intent.getAction().equals("MER_MY_EXPERT")) {
                    mListView.refresh();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter("MER_MY_EXPERT");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseActivity.getActivity());
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    /**
     * The add button opens MerAddExpertFragment, whose success broadcast comes back to mReceiver
     * and reloads this list.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ExiuViewHeader1.BACK_ID) {
                popStack();
            } else if (id == ExiuViewHeader1.RIGHT_BTN_ID) {
                // header's right-hand "add" button
                launch(true, FragmentEnum.MerAddExpertFragment);
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked position is reduced by one before indexing the loaded items, so row
            // position 1 maps to item 0. The expert is then handed to ExpMainFragment in view-only
            // mode.
            ExpertViewModel model = (ExpertViewModel) mListView.getItems().get(position -1);
            put(ExpMainFragment.VIEW_MODEL,model);
            put(ExpMainFragment.ONLY_SEE,true);
            launch(true,FragmentEnum.ExpMainFragment);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with registerRefresh: unregistering here rather than with the view keeps the
        // receiver for the fragment's whole lifetime.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(BaseActivity.getActivity()).unregisterReceiver(mReceiver);
        }
    }
}
