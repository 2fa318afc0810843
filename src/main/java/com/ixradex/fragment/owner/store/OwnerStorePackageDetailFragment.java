/*
 * Shows the detail screen of one package product. It reads the product id stored under
 * CarProductId and fetches the product over the network. Every widget is filled inside the success
 * callback, so the returned view stays empty until that callback runs. The callback also wires the
 * buy, store, call and chat buttons to the loaded model. It fills a list of the package's items
 * and a picture pager, and shows the first review if there is one. The page listener and the
 * picture click handler share viewpagerPosition, so a tapped picture opens at the page being
 * viewed.
 */
package com.ixradex.fragment.owner.store;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuAcrCommentCtr;
import com.ixradex.component.ExiuIntegerControl;
import com.ixradex.component.ExiuSelectDlg;
import com.ixradex.component.ExiuStringControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.common.ScrollListView;
import com.ixradex.component.exiulistview.MyBaseAdapter;
import com.ixradex.component.exiulistview.MyPagerAdapter;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.rent.RentalConditionShowFrament;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumReviewType;
import com.ixradex.model.product.PackageItemViewModel;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.model.review.ReviewViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.ImageViewHelper;

import java.util.List;

public class OwnerStorePackageDetailFragment extends BaseFragment {

    /**
     * Network client, taken from ExiuNetWorkFactory each time the view is created.
     */
    private IExiuNetWork instance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the inflater and container arguments go
        // unused.
        final View view = View.inflate(BaseActivity.getActivity(), R.layout.fragment_owner_store_product_package_detail, null);
        ExiuViewHeader1 header1 = (ExiuViewHeader1) view.findViewById(R.id.header);
        // The header's back click pops this fragment off the stack.
        header1.initView("套餐详情", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popStack();
            }
        }, BaseActivity.getMainColor());
        // Set by OwnerStorePackageFragment when a package row is tapped. The Integer cast unboxes,
        // so a missing value fails here before any request is made.
        int productId = (Integer) get("CarProductId");

        instance = ExiuNetWorkFactory.getInstance();
        // All binding below depends on this result. If the request never succeeds, the layout
        // keeps its default contents.
        instance.productGet(productId, new ExiuCallBack<ProductViewModel>() {
            @Override
            public void onSuccess(final ProductViewModel model) {
                TextView detailName = (TextView) view.findViewById(R.id.detailName);
                TextView oldPrice = (TextView) view.findViewById(R.id.oldPrice);
                oldPrice.setText("￥" + model.getMarketPrice());
                // The market price is struck through so it reads as the original price beside the
                // selling price.
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                TextView alreadyBuy = (TextView) view.findViewById(R.id.alreadyBuy);
                alreadyBuy.setText("已售" + model.getSalesVolume() + "件");
                detailName.setText(model.getName());
                TextView price = (TextView) view.findViewById(R.id.price);
                price.setText(model.getPrice() + "");


                TextView itemTotalPrice = (TextView) view.findViewById(R.id.itemTotalPrice);
                itemTotalPrice.setText("￥" + model.getMarketPrice());
                TextView itemFinalPrice = (TextView) view.findViewById(R.id.itemFinalPrice);
                itemFinalPrice.setText("￥" + model.getPrice());
                TextView itemCheapPrice = (TextView) view.findViewById(R.id.itemCheapPrice);
                // The saving is market price minus selling price, computed in doubles and passed
                // through FormatHelper.round. For example, 128 and 99 give 29.
                itemCheapPrice.setText("-  ￥" + FormatHelper.round(model.getMarketPrice().doubleValue() - model.getPrice().doubleValue()));
                view.findViewById(R.id.buyNow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳至支付
                        put("CarProduct", model);
                        launch(true, FragmentEnum.OwnerPayOrderFragment);
                    }
                });
                ScrollListView listView = (ScrollListView) view.findViewById(R.id.detail);
                // One row per package item. The holder's setData writes to the fields that its
                // getView assigns, so it needs a holder whose getView has already run.
                listView.setAdapter(new MyBaseAdapter<PackageItemViewModel>(model.getPackageItems()) {
                    @Override
                    public MyViewHolder<PackageItemViewModel> getMyViewHolder() {
                        return new MyViewHolder<PackageItemViewModel>() {

                            private TextView name;
                            private TextView count;
                            private TextView price;

                            @Override
                            public void setData(PackageItemViewModel data, int position, View convertView, ViewGroup parent) {
                                name.setText(data.getName());
                                count.setText(data.getCount() + "件");
                                price.setText("￥"+data.getPrice());
                            }

                            @Override
                            public View getView() {
                                View view = View.inflate(BaseActivity.getActivity(), R.layout.item_owner_package_detail, null);
                                name = (TextView) view.findViewById(R.id.itemName);
                                count = (TextView) view.findViewById(R.id.itemCount);
                                price = (TextView) view.findViewById(R.id.itemPrice);
                                return view;
                            }
                        };
                    }
                });

                final ViewPager viewPager = (ViewPager) view.findViewById(R.id.storeicons);
                List<PicStorage> storePics = model.getProductPics();
                final TextView currentIcon = (TextView) view.findViewById(R.id.currenticon);
                TextView iconSize = (TextView) view.findViewById(R.id.iconsize);
                // The adapter and the total count are set only when there are pictures. With none,
                // the pager stays empty and iconsize keeps its layout text.
                if (storePics != null &&!storePics.isEmpty()) {
                    viewPager.setAdapter(new MyPagerAdapter<PicStorage>(storePics) {
                        @Override
                        public View getView(PicStorage t) {
                            ImageView imageView = new ImageView(getActivity());
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageViewHelper.displayImage(imageView, t.getPicPath(), R.drawable.sp_unupload);
                            imageView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Opens the picture viewer only for a non-empty list. It
                                    // starts at viewpagerPosition, which is 0 until the user
                                    // swipes.
                                    if (data != null && data.size() != 0) {
                                        put("condition_pics", data);
                                        put("condition_position", viewpagerPosition);
                                        put("headerTitle", "套餐图片");
                                        launch(true, RentalConditionShowFrament.class);
                                    }
                                }
                            });
                            return imageView;
                        }
                    });
                    iconSize.setText(storePics.size() + "");
                }

                // The listener is attached even when no adapter was set, and it then never fires.
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        viewpagerPosition = position;
                        // The current page shows one-based before the total. For example, position
                        // 1 of five pictures reads "2/" beside "5".
                        currentIcon.setText((position + 1) + "/");
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                view.findViewById(R.id.goStore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The store screen receives the id under its own StoreId key.
                        put(OwnerStoreMainFragment.StoreId, model.getStoreId());

                        launch(true, OwnerStoreMainFragment.class);
                    }
                });

                // Shows the review count read-only.
                ExiuIntegerControl control = (ExiuIntegerControl) view.findViewById(R.id.tv_num);
                control.setInputValue(model.getReviewCount());
                control.setEditable(false);

                RatingBarCtrl rb_count_point = (RatingBarCtrl) view.findViewById(R.id.rb_count_point);
                // The rating bar is built with five stars before the model's rating is applied.
                rb_count_point.initView(5);
                rb_count_point.setInputValue(model.getRating());


                ExiuAcrCommentCtr acrCommentCtr = (ExiuAcrCommentCtr) view.findViewById(R.id.comment);
                LinearLayout cmtLayout = (LinearLayout) view.findViewById(R.id.cmtlayout);
                // Only the first review in the list is shown. With no reviews, the control is
                // initialised with null.
                if (model.getReviews() != null && model.getReviews().size() > 0) {
                    ReviewViewModel commentModel = model.getReviews().get(0);
                    acrCommentCtr.initView(commentModel, OwnerStorePackageDetailFragment.this, model.getProductId(), EnumReviewType.OrderDetail, 2, view.getResources().getColor(R.color._d62531), false, false, cmtLayout);
                } else {
                    acrCommentCtr.initView((ReviewViewModel)null, OwnerStorePackageDetailFragment.this, model.getProductId(), EnumReviewType.OrderDetail, 2, view.getResources().getColor(R.color._d62531), false, false, cmtLayout);
                }

                ExiuStringControl storeName = (ExiuStringControl) view.findViewById(R.id.storeName);
                ExiuStringControl storeAddress = (ExiuStringControl) view.findViewById(R.id.storeAddress);
                ExiuStringControl remarks = (ExiuStringControl) view.findViewById(R.id.remarks);
                storeName.setText(model.getStoreName());
                storeAddress.setText(model.getStoreAddress());
                remarks.setText(model.getRemarks());


                view.findViewById(R.id.btnCall).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-empty phone list opens a selection dialog. A null or empty list
                        // shows a toast saying the store has no contact details.
                        if (model.getPhones() != null && model.getPhones().size() > 0) {
                            ExiuSelectDlg exiuPhoneListDialog = new ExiuSelectDlg(getActivity());
                            exiuPhoneListDialog.initView(model.getPhones(), BaseActivity.getMainColor());
                        } else {
                            ToastUtil.showShort(BaseActivity.getActivity(), "该商家暂无联系方式");
                        }
                    }
                });

                view.findViewById(R.id.btnContact).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a chat with the store owner, using the "s_" prefix before the
                        // owner id as the conversation target.
                        MsgPlugin.ImSupport("s_", "s_" + model.getStoreOwnerId(), model.getStoreOwnerId());
                    }
                });



            }
        });
        return view;
    }

    /**
     * Last selected pager page, written by onPageSelected and read by the picture click handler.
     */
    private int viewpagerPosition;
}
