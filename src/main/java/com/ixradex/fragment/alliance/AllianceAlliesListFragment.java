/*
 * Lists an alliance's approved member stores in a pull-to-refresh list, taking the alliance from
 * VIEW_MODEL and using the parent fragment given to the constructor for navigation. The list is
 * started only once a location is known, either cached or from a one-shot locate. At that point,
 * the query request is built and the listener is attached. The listener fetches pages through
 * allianceQueryMember and renders each row. Tapping a row loads the full store record and then
 * opens either the ally screen in the store app or the store main screen in the other apps.
 */
package com.ixradex.fragment.alliance;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.store.OwnerStoreMainFragment;
import com.ixradex.model.alliance.AllianceMemberViewModel;
import com.ixradex.model.alliance.AllianceViewModel;
import com.ixradex.model.alliance.QueryMemberRequest;
import com.ixradex.model.base.GisPoint;
import com.ixradex.model.enums.EnumApplyStatus;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LBSHelper;
import com.ixradex.util.LBSInfo;

/**
 * 盟友列表
 */

public class AllianceAlliesListFragment extends BaseFragment {
    public static final String VIEW_MODEL = genkey(AllianceAlliesListFragment.class, "view_model");
    private ExiuPullToRefresh mListView;
    private AllianceViewModel mModel;
    /**
     * Screens opened from rows are launched through this fragment rather than through the tab
     * itself.
     */
    private BaseFragment mParentFragment;

    public AllianceAlliesListFragment(BaseFragment fragment) {
        mParentFragment = fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mModel = (AllianceViewModel) get(VIEW_MODEL);
        View view = inflater.inflate(R.layout.alliance_allies_list,null);
        mListView = (ExiuPullToRefresh) view.findViewById(R.id.alice_alies_listview);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the cached location if there is one; otherwise the same two setup steps run inside
        // the one-shot locate callback, so the list stays uninitialised until a fix arrives.
        mBDLocation = LBSInfo.getInstance().getBdLocation();
        if(mBDLocation != null){
            // initRequest must come first because getData sends mRequest, which stays null until
            // this call.
            initRequest();
            mListView.initView(pullToRefreshListener);
        } else {
            LBSHelper.getInstance().startOnceLocate(new LBSHelper.LBSCallBack() {
                @Override
                public void onStartLocate() {

                }

                @Override
                public void onReceive(BDLocation result) {
                    mBDLocation = result;
                    initRequest();
                    mListView.initView(pullToRefreshListener);
                }
            });
        }
    }

    private QueryMemberRequest mRequest;
    private void initRequest(){
        // The request asks only for members with Approval status in this alliance. The user
        // location comes from a fresh GisPoint conversion, not from mBDLocation.
        mRequest = new QueryMemberRequest();
        mRequest.setQueryType(EnumApplyStatus.Approval);
        mRequest.setUserLocation(new GisPoint().ToGisPoint());
        mRequest.setStoreAlliId(mModel.getStoreAlliId());
    }

    private BDLocation mBDLocation;
    ExiuPullToRefresh.IExiuPullToRefreshListener pullToRefreshListener = new ExiuPullToRefresh.IExiuPullToRefreshListener() {
        @Override
        public View getItemView(int position, View convertView, ViewGroup parent, Object object) {
            final AllianceMemberViewModel model = (AllianceMemberViewModel) object;
            ViewHolder viewHolder;
            // Recycled rows reuse the holder stored in the view tag instead of repeating the
            // findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.alliance_allies_list_item, null);
                viewHolder.imgShop = (ImageView) convertView.findViewById(R.id.alice_allies_item_img);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.alice_allies_item_tv_name);
                viewHolder.ctrlRating = (RatingBarCtrl) convertView.findViewById(R.id.alice_allies_item_rating);
                viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.alice_allies_item_tv_address);
                viewHolder.tvDistance = (TextView) convertView.findViewById(R.id.alice_allies_item_tv_distance);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvName.setText(model.getName());
            // The rating scale is 3 in the store app and 5 in the car-owner app; any other app
            // type leaves the control as it was.
            if(Const.getAPP() == TerminalSource.Android_Store) {
                viewHolder.ctrlRating.initView(3);
            } else if (Const.getAPP() == TerminalSource.Android_CarOwner) {
                viewHolder.ctrlRating.initView(5);
            }
            viewHolder.ctrlRating.setInputValue(Integer.valueOf(model.getScore()));
            viewHolder.tvAddress.setText(model.getAddress());
            viewHolder.tvDistance.setText(FormatHelper.formatDistance(model.getDistance()));
            // The else branch matters because a recycled row may still carry the creator icon from
            // another member.
            if(model.getIsCreator()){//盟主
                Drawable drawable = getResources().getDrawable(R.drawable.alice_leader);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.tvName.setCompoundDrawables(null, null, drawable, null);
            } else {
                viewHolder.tvName.setCompoundDrawables(null, null, null, null);
            }
            // Only the car-owner app adds the distance icon; in the store app the distance text
            // keeps whatever drawables it had.
            if(Const.getAPP() == TerminalSource.Android_CarOwner) {
                Drawable drawableLeft = getResources().getDrawable(R.drawable.distance_icon);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                viewHolder.tvDistance.setCompoundDrawables(drawableLeft, null, null, null);
            }
            ImageViewHelper.displayImage(viewHolder.imgShop, ImageViewHelper.getFirstUrlFromPicStorages(model.getPics()), null);
            // A new listener is bound for each row and captures that row's member. It fetches the
            // StoreViewModel by store id. The store app then opens AllianceAllyFragment with a
            // null callback, while other apps pass only the store id to OwnerStoreMainFragment.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取StoreViewModel
                    ExiuNetWorkFactory.getInstance().storeGet(model.getStoreId(),new ExiuCallBack<StoreViewModel>(){
                        @Override
                        public void onSuccess(StoreViewModel result) {
                            //跳转页面
                            if(Const.getAPP() == TerminalSource.Android_Store) {
                                put(AllianceAllyFragment.VIEW_MODEL,result);
                                put(AllianceAllyFragment.IPROCESS_DONE,null);
                                mParentFragment.launch(true, FragmentEnum.AllianceAllyFragment);
                            } else{
                                put(OwnerStoreMainFragment.StoreId, result.getStoreId());
                                mParentFragment.launch(true, OwnerStoreMainFragment.class);
                            }
                        }
                    });
                }
            });
            return convertView;
        }

        @Override
        public void getData(Page page, ExiuCallBack exiuCallBack) {
            // Forwards the page and callback unchanged, so paging is driven entirely by the
            // pull-to-refresh control.
            ExiuNetWorkFactory.getInstance().allianceQueryMember(page,mRequest,exiuCallBack);
        }
        class ViewHolder{
            ImageView imgShop;
            TextView tvName;
            RatingBarCtrl ctrlRating;
            TextView tvAddress;
            TextView tvDistance;
        }
    };
}
