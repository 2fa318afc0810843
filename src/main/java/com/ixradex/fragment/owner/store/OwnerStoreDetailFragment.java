/*
 * Shows the store profile tab: it reads the StoreViewModel that the host screen saved under
 * Keys.StoreDetailModel and fills the expert brands, first review, description, hours, address,
 * score, review count, credit line, coupon entry and picture pager from it. Other screens are
 * opened either through the host fragment passed to the constructor (expert, coupons, map) or
 * through this fragment's own launch (picture viewer). Values are handed to those screens with put
 * just before each launch. The pager's selected index is kept in a field so that tapping a picture
 * opens the viewer at that page.
 */
package com.ixradex.fragment.owner.store;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuAcrCommentCtr;
import com.ixradex.component.ExiuExpandableInfoCtrl;
import com.ixradex.component.ExiuIntegerControl;
import com.ixradex.component.ExiuSelectDlg;
import com.ixradex.component.ExiuTextCtrl;
import com.ixradex.component.ExiuTimePickerCtrl;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.creditview.ExiuCreditTextView;
import com.ixradex.component.exiulistview.MyPagerAdapter;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.rent.RentalConditionShowFrament;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.creditrecord.CreditStarInfo;
import com.ixradex.model.enums.EnumReviewType;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.review.ReviewViewModel;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.ClickUtil;
import com.ixradex.util.CollectionsHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.StoreHelper;

import java.util.ArrayList;
import java.util.List;

/****************
 * @description  商家档案
 ****************/
public class OwnerStoreDetailFragment extends BaseFragment {
    /**
     * Host screen used for launching expert, coupon and map screens; only the one-argument
     * constructor sets it.
     */
    private BaseFragment fragment;
    private StoreViewModel model;
    private int viewpagerPosition;
    /**
     * The no-argument form leaves the host unset.
     */
    public OwnerStoreDetailFragment() {
    }
    public OwnerStoreDetailFragment(BaseFragment ownerStoreMainFragment) {
        fragment=ownerStoreMainFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(BaseActivity.getActivity(),
                R.layout.fragment_owner_storedetail, null);
         // OwnerStoreMainFragment puts this model before it creates this tab, so it is present
         // when the view is built.
         model = (StoreViewModel) get(BaseFragment.Keys.StoreDetailModel);
        // The brand and expert row is shown only for categories that StoreHelper reports as having
        // an expert.
        if(StoreHelper.hasExpert(model.getSltCategory())) {
            LinearLayout mainFixCarBrand = (LinearLayout) view.findViewById(R.id.mainFixCarBrand);
            mainFixCarBrand.setVisibility(View.VISIBLE);

            TextView brand = (TextView) view.findViewById(R.id.mainBrand);
            brand.setText(model.getSltSpecialBrands());

            View expert = view.findViewById(R.id.expert);
            // The expert entry is visible in the car-owner app and hidden in the AcrStore app; any
            // other terminal source keeps the layout's own visibility.
            if (Const.getAPP() == TerminalSource.Android_CarOwner) {
                expert.setVisibility(View.VISIBLE);
            } else {
                if (Const.getAPP() == TerminalSource.Android_AcrStore) {
                    expert.setVisibility(View.GONE);
                }
            }

            expert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is stored before the launch so that the expert screen can read it
                    // when it starts.
                    put("FromOwner", true);
                    fragment.launch(true, BaseFragment.FragmentEnum.MerMyExpertFragment);
                }
            });
        }
        final ExiuAcrCommentCtr acrCommentCtr=(ExiuAcrCommentCtr)view.findViewById(R.id.comment);
        LinearLayout cmtLayout=(LinearLayout)view.findViewById(R.id.cmtlayout);
        // Only the first review is shown; with no reviews, null is passed so the control can show
        // its empty state.
        if(model.getReviews()!=null && model.getReviews().size()>0){

            ReviewViewModel commentModel=model.getReviews().get(0);
            acrCommentCtr.initView(commentModel,fragment,model.getStoreId(), EnumReviewType.Store, 1, getResources().getColor(R.color._d62531), false, false,cmtLayout);
        }else{
            acrCommentCtr.initView(null,fragment,model.getStoreId(), EnumReviewType.Store, 1, getResources().getColor(R.color._d62531), false, false,cmtLayout);
        }
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.storeicons);
        List<PicStorage> storePics = model.getStorePics();
        final TextView currentIcon = (TextView) view.findViewById(R.id.currenticon);

        view.findViewById(R.id.telephone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A phone list with at least one entry opens the selection dialog; a null or empty
                // list shows a toast instead.
                if(model.getPhoneList()!=null && model.getPhoneList().size()>0){
                    ExiuSelectDlg exiuPhoneListDialog = new ExiuSelectDlg(getActivity());
                    exiuPhoneListDialog.initView(model.getPhoneList(), BaseActivity.getMainColor());
                } else {
                    ToastUtil.showShort(BaseActivity.getActivity(), "该商家暂无联系方式");
                }
            }
        });

        final ExiuExpandableInfoCtrl infoCtrl = (ExiuExpandableInfoCtrl)view.findViewById(R.id.desc);
        // The description is cut to three lines until the control is expanded.
        infoCtrl.setTrimLineCount(3);
        infoCtrl.setInputValue(model.getMainFeatures());

        ExiuTimePickerCtrl pickerCtrl = (ExiuTimePickerCtrl) view.findViewById(R.id.time);
        pickerCtrl.setInputValue(model.getOpenTime());
        pickerCtrl.setEditable(false);

        ExiuTextCtrl location = (ExiuTextCtrl)view.findViewById(R.id.location);
        location.setInputValue(model.getAddress());

        final RatingBarCtrl rb_count_point = (RatingBarCtrl)view.findViewById(R.id.rb_count_point);
        // The rating control is initialised with 5 before the score is applied.
        rb_count_point.initView(5);
        rb_count_point.setInputValue(model.getScore());

        ExiuIntegerControl tv_num = (ExiuIntegerControl) view.findViewById(R.id.tv_num);
        tv_num.setEditable(false);
        tv_num.setInputValue(model.getReviewCount());//评论条数

        ExiuCreditTextView tvCredit=(ExiuCreditTextView)view.findViewById(R.id.tv_credit);

        creditBindData(tvCredit,model.getCreditStarInfo());

        RelativeLayout couponLayout= (RelativeLayout) view.findViewById(R.id.coupon_enter_layout);
        // The coupon entry is hidden by default; only the car-owner app shows it and gives it a
        // click handler.
        couponLayout.setVisibility(View.GONE);
        if(Const.getAPP()== TerminalSource.Android_CarOwner)
        {
            couponLayout.setVisibility(View.VISIBLE);
            couponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The store id is stored under STORE_ID so the coupon screen can load this
                    // store's coupons.
                    put(Keys.STORE_ID,model.getStoreId());
                    fragment.launch(true,FragmentEnum.OwnerCouponStoreFragment);
                }
            });
        }

        final TextView iconSize = (TextView) view.findViewById(R.id.iconsize);
        LinearLayout locationMap = (LinearLayout)view.findViewById(R.id.location_map);
        locationMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are ignored so the map screen is not launched twice.
                if(!ClickUtil.isFastClick()) {
                    // The whole model and a type tag are handed to the map screen.
                    put("storeMapLocation",model);
                    put("storeType","ownerstore");
                    fragment.launch(true, BaseFragment.FragmentEnum.ACRSTOREMAPFragment);
                }
            }
        });

        // With no pictures, one empty PicStorage is added so the pager still has a page and the
        // count reads 1.
        if (CollectionsHelper.isEmpty(storePics)) {
            storePics = new ArrayList<>();

            PicStorage object = new PicStorage();
            storePics.add(object);
        }
        StoreIconAdapter adapter = new StoreIconAdapter(storePics);
        viewPager.setAdapter(adapter);

        // The total goes in its own view; together with currentIcon it reads like "3/5".
        iconSize.setText(storePics.size() + "");

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {

                // The index is kept for the picture click, so selecting page 2 stores 2 and shows
                // "3/".
                viewpagerPosition = position;
                currentIcon.setText(position + 1 + "/");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });



        view.findViewById(R.id.customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat is opened with the store owner's id, both alone and behind the "s_"
                // prefix.
                MsgPlugin.ImSupport("s_", "s_" + model.getStoreOwnerId(), model.getStoreOwnerId());
            }
        });

        return view;
    }
    /**
     * Builds the credit text as a fixed label followed by one marker per unit of each level, in
     * the order crown (@), diamond (#), sun ($), moon (%), star (&). For example, crown 1 and star
     * 2 give the label plus "@&&". A null info leaves only the label.
     */
    private void creditBindData(ExiuCreditTextView tvCredit, CreditStarInfo info) {
        int i=0;
        StringBuffer creditBuffer=new StringBuffer("店铺信誉  ");
        if(info!=null) {
            for ( i = 0; i < info.getCrown(); i++) {
                creditBuffer.append("@");
            }
            for ( i = 0; i < info.getDiamond(); i++) {
                creditBuffer.append("#");
            }
            for ( i = 0; i < info.getSun(); i++) {
                creditBuffer.append("$");
            }
            for ( i = 0; i < info.getMoon(); i++) {
                creditBuffer.append("%");
            }
            for ( i = 0; i < info.getStar(); i++) {
                creditBuffer.append("&");
            }
        }
        tvCredit.setText(creditBuffer.toString());
    }
    /**
     * Pager adapter that creates one centre-cropped ImageView per picture and keeps its own
     * reference to the list so that a tap can pass every picture to the viewer.
     */
    private class StoreIconAdapter extends MyPagerAdapter<PicStorage> {
        private List<PicStorage> data;

        public StoreIconAdapter(List<PicStorage> data) {
            super(data);
            this.data = data;
        }
        @Override
        public View getView(PicStorage pic) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // sj_unupload is passed as the fallback image for the picture path.
            ImageViewHelper.displayImage(imageView, pic.getPicPath(), R.drawable.sj_unupload);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or empty list makes the tap do nothing; the placeholder list from
                    // onCreateView has one item and passes this check.
                    if (data == null || data.size() == 0) {
                        return;
                    }
                    put("condition_pics", data);

                    // The position comes from the last selected page, not from this picture, so it
                    // matches the page the user is looking at.
                    put("condition_position", viewpagerPosition);
                    put("headerTitle", "商家图片");
                    launch(true, RentalConditionShowFrament.class);
                }
            });
            return imageView;
        }
    }
}
