/*
 * Shows one store's details read-only from a StoreViewModel. The constructor registers which views
 * show the description, address, opening time and review count. doAfterViewReady then sets the
 * score rating, the first review, and the picture pager with its page counter. It also wires click
 * actions for calling, the map and messaging the owner, then calls restoreFromModel and turns
 * editing off. The call, map and messaging clicks read the model only when tapped.
 */
package com.ixradex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuAcrCommentCtr;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuSelectDlg;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.exiulistview.MyPagerAdapter;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumReviewType;
import com.ixradex.model.review.ReviewViewModel;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.ImageViewHelper;

import java.util.List;

public class ExiuStoreDetailView extends ExiuEditView {

    /**
     * Host fragment. It is handed to the comment control inside doAfterViewReady and used by the
     * map click, so setFragment should run before that method.
     */
    private BaseFragment fragment;

    public ExiuStoreDetailView(Context context) {
        super(context);
        // Each entry pairs a model property name with the view id that shows it, in the base
        // class's view map.
        m_ViewMap.put("mainFeatures", R.id.desc);
        m_ViewMap.put("address", R.id.location);
        m_ViewMap.put("openTime", R.id.time);
        m_ViewMap.put("reviewCount", R.id.tv_num);

    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void doAfterViewReady() {
        super.doAfterViewReady();
        // m_ViewModel must already hold a StoreViewModel; any other type fails this cast.
        final StoreViewModel model = (StoreViewModel) m_ViewModel;
        RatingBarCtrl rb_count_point = (RatingBarCtrl) findViewById(R.id.rb_count_point);
        // The rating control is built with 5 units, then given the store score.
        rb_count_point.initView(5);
        rb_count_point.setInputValue(model.getScore());


        ExiuAcrCommentCtr acrCommentCtr = (ExiuAcrCommentCtr) findViewById(R.id.comment);
        LinearLayout ctmLayout = (LinearLayout)findViewById(R.id.cmtlayout);
        // Only the first review is shown. With null or empty reviews the comment control is still
        // initialised, with a null review, so the store id, type, colour and layout are always
        // passed in.
        if (null != model.getReviews() && model.getReviews().size() > 0) //评论不为空
        {
            ReviewViewModel commentModel = model.getReviews().get(0);
            acrCommentCtr.initView(commentModel, fragment, model.getStoreId(), EnumReviewType.Store, 2, getResources().getColor(R.color._d62531), false, true, ctmLayout);
        } else {
            acrCommentCtr.initView(null, fragment, model.getStoreId(), EnumReviewType.Store, 2, getResources().getColor(R.color._d62531), false, true, ctmLayout);
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.storeicons);

        final List<PicStorage> storePics = model.getStorePics();
        final TextView currentIcon = (TextView) findViewById(R.id.currenticon);
        // The phone list is read at click time. A null or empty list shows a toast instead of
        // building the selection dialog.
        findViewById(R.id.call).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (model.getPhoneList() != null && model.getPhoneList().size() > 0) {
                    ExiuSelectDlg exiuPhoneListDialog = new ExiuSelectDlg(getContext());
                    exiuPhoneListDialog.initView(model.getPhoneList(), BaseActivity.getMainColor());
                } else {
                    ToastUtil.showShort(getContext(), "该商家暂无联系方式");
                }
            }
        });
        final TextView iconSize = (TextView) findViewById(R.id.iconsize);

        ImageView imageMap = (ImageView) findViewById(R.id.location_map);
        imageMap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model and a store type tag are put on the fragment first, then the map
                // fragment is launched.
                fragment.put("storeMapLocation", model);
                fragment.put("storeType", "acrstore");
                fragment.launch(true, BaseFragment.FragmentEnum.ACRSTOREMAPFragment);

            }
        });

        // With no pictures the pager gets no adapter and the count text is left as the layout has
        // it.
        if (storePics != null) {
            StoreIconAdapter adapter = new StoreIconAdapter(storePics);
            viewPager.setAdapter(adapter);
            iconSize.setText(storePics.size() + "");
        }

        // The indicator is split over two views: currentIcon gets "n/" and iconSize the total. For
        // example, page index 1 of 3 shows "2/" beside "3". currentIcon is written only when the
        // page changes.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentIcon.setText((position + 1) + "/");
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        restoreFromModel();
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.customer);
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the messaging plugin for the store owner, passing the owner id once with
                // the "s_" prefix and once bare.
                MsgPlugin.ImSupport("s_", "s_" + model.getStoreOwnerId(), model.getStoreOwnerId());
            }
        });
        setEditable(false);

    }

    /**
     * Pager adapter that builds one ImageView per PicStorage and loads its path, with a
     * placeholder image.
     */
    private class StoreIconAdapter extends MyPagerAdapter<PicStorage> {

        public StoreIconAdapter(List<PicStorage> data) {
            super(data);
        }

        @Override
        public View getView(PicStorage t) {
            ImageView imageView = new ImageView(getContext());
            ImageViewHelper.displayImage(imageView, t.getPicPath(), R.drawable.sj_unupload);
            return imageView;
        }

    }

}
