/*
 * Fetches one product by the integer id stored under "CarProductId" and fills the product-detail
 * layout once the request succeeds. The layout is inflated and returned at once, and everything
 * else happens inside the productGet success callback, so every listener captures the fetched
 * model. The screen shows the header with a favourite checkbox, a picture pager with a page
 * counter, prices, the split code list, the description, the rating and first review, and the
 * store data with call and chat buttons. Two fields are shared between callbacks.
 * viewpagerPosition is written by the page listener and read when a picture is tapped. coddect is
 * assigned after the header is built and is read by the header's click handler.
 */
package com.ixradex.fragment.owner.store;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuAcrCommentCtr;
import com.ixradex.component.ExiuExpandableInfoCtrl;
import com.ixradex.component.ExiuIntegerControl;
import com.ixradex.component.ExiuSelectDlg;
import com.ixradex.component.ExiuStringControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.exiulistview.MyPagerAdapter;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.rent.RentalConditionShowFrament;
import com.ixradex.model.account.favorite.FavoriteProductRequest;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumReviewType;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.model.review.ReviewViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.ImageViewHelper;

import java.util.ArrayList;
import java.util.List;

public class OwnerStoreProductDetailFragment extends BaseFragment {

    private IExiuNetWork instance;
    /**
     * Favourite checkbox taken from inside the header view. It stays null until the product
     * request succeeds, and the header listener reads its checked state to choose between adding
     * and removing the favourite.
     */
    private CheckBox coddect;
    /**
     * Index of the page last selected in the picture pager. It starts at 0, so tapping the first
     * picture before any swipe opens the gallery at index 0.
     */
    private int viewpagerPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and returned before any data arrives. Until the request
        // succeeds, the layout shows only its static defaults.
        final View view = View.inflate(BaseActivity.getActivity(), R.layout.fragment_owner_store_product_realgoods_detail, null);
        // The stored value is cast and unboxed to an int, so the caller must put an Integer under
        // this key. OwnerStoreProductFragment does this from its item click, and a null value
        // would fail on unboxing.
        final int id = (Integer) get("CarProductId");
        instance = ExiuNetWorkFactory.getInstance();
        // Only onSuccess is overridden here, so all population of the view depends on a successful
        // response.
        instance.productGet(id, new ExiuCallBack<ProductViewModel>() {
            @Override
            public void onSuccess(final ProductViewModel model) {
                ExiuViewHeader1 header1 = (ExiuViewHeader1) view.findViewById(R.id.header);
                String title = "商品详情";
                // One listener serves both the back button and the favourite checkbox and tells
                // them apart by view id. Back pops the fragment stack.
                header1.initView(title, 18, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.back) {
                            popStack();
                        }
                        // The checkbox's checked state decides the call. Checked sends
                        // favoriteAddFavoriteProduct for this product, and unchecked sends
                        // favoriteDeleteFavoriteProduct. Each request carries the logged-in user's
                        // id and a one-element list with the product id.
                        if (v.getId()==R.id.coddect){
                            //判断CheckBox是否选中
                            if(coddect.isChecked()){
                                List<Integer> list=new ArrayList<>();
                                list.add(model.getProductId());
                                FavoriteProductRequest model=new FavoriteProductRequest();
                                model.setUserId(Const.getUSER().getUserId());
                                model.setProductIds(list);
                                ExiuNetWorkFactory.getInstance().favoriteAddFavoriteProduct(model, new ExiuCallBack() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        ToastUtil.showShort(BaseActivity.getActivity(), "收藏成功");
                                    }
                                });
                            }else{
                                List<Integer> list=new ArrayList<>();
                                list.add(model.getProductId());
                                FavoriteProductRequest model=new FavoriteProductRequest();
                                model.setUserId(Const.getUSER().getUserId());
                                model.setProductIds(list);
                                ExiuNetWorkFactory.getInstance().favoriteDeleteFavoriteProduct(model, new ExiuCallBack() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        ToastUtil.showShort(BaseActivity.getActivity(), "取消收藏");
                                    }
                                });
                            }
                        }
                    }
                }, BaseActivity.getMainColor());
                 // Initial state comes from the server's hasFavorite flag. setChecked does not
                 // fire an OnClickListener, so setting it here sends no favourite request.
                 coddect = (CheckBox) header1.findViewById(R.id.coddect);
                coddect.setChecked(model.getHasFavorite());
                TextView detailName = (TextView) view.findViewById(R.id.detailName);
                detailName.setText(model.getName());
                ViewPager viewPager = (ViewPager) view.findViewById(R.id.storeicons);
                final List<PicStorage> storePics = model.getProductPics();
                final TextView currentIcon = (TextView) view.findViewById(R.id.currenticon);

                TextView price = (TextView) view.findViewById(R.id.price);
                // The price is shown with a yuan sign in front, so a price of 99.5 shows "￥99.5".
                price.setText("￥" + model.getPrice());

                TextView alreadyBuy = (TextView) view.findViewById(R.id.alreadyBuy);
                // The sales volume goes between the two literal fragments, so a volume of 12 reads
                // "已售12件".
                alreadyBuy.setText("已售" + model.getSalesVolume() + "件");

                TextView oldPrice = (TextView) view.findViewById(R.id.oldPrice);
                // The market price is drawn struck through so it reads as the crossed-out original
                // price next to the current one.
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                oldPrice.setText("￥" + model.getMarketPrice());

                view.findViewById(R.id.buyNow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An inventory below 1 blocks the purchase with a toast. Otherwise the
                        // whole fetched model goes to the order fragment under "CarProduct".
                        if (model.getInventory().intValue() < 1) {
                            ToastUtil.showShort(BaseActivity.getActivity(), "没有货了！");
                        } else {
                            put("CarProduct", model);
                            launch(true, FragmentEnum.OwnerPayOrderFragment );
                        }
                    }
                });
                final TextView iconSize = (TextView) view.findViewById(R.id.iconsize);
                // With no pictures the pager gets no adapter and the total-count text keeps its
                // layout default.
                if (storePics == null || storePics.isEmpty()) {
                } else {////////////////配置viewPager
                    viewPager.setAdapter(new MyPagerAdapter<PicStorage>(storePics) {
                        @Override
                        public View getView(final PicStorage t) {
                            ImageView imageView = new ImageView(getActivity());
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageViewHelper.displayImage(imageView, t.getPicPath(), R.drawable.sp_unupload);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // data is the adapter's picture list. The full list and the
                                    // last selected index are passed so the gallery opens on the
                                    // tapped page.
                                    if (data != null && data.size() != 0) {
                                        put("condition_pics", data);
                                        put("condition_position", viewpagerPosition);
                                        put("headerTitle", "商品图片");
                                        launch(true, RentalConditionShowFrament.class);
                                    }
                                }
                            });
                            return imageView;
                        }
                    });
                    // Total picture count. It pairs with the "n/" text set in onPageSelected, so
                    // the second of 5 pictures shows "2/" and "5".
                    iconSize.setText(storePics.size() + "");
                }
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Stores the zero-based index for the picture click and shows a one-based
                        // label, so position 1 displays "2/". The label changes only after a
                        // swipe.
                        viewpagerPosition=position;
                        currentIcon.setText(position + 1 + "/");
                    }
                });
                /////商品规格//////////////////////////////////////
                final ExiuExpandableInfoCtrl infoCtrl = (ExiuExpandableInfoCtrl) view.findViewById(R.id.desc);
                infoCtrl.setTrimLength(3);
                String info = "";
                // Codes are separated by ";" and listed one per line. For example, "A;B" becomes
                // "A\nB\n". A null or empty string leaves info empty, and the control is then
                // hidden.
                String sltCarCodes = model.getSltCarCodes();
                if (!TextUtils.isEmpty(sltCarCodes)) {
                    String[] split = sltCarCodes.split(";");
                    for (String string : split) {
                        info += string+ "\n";
                    }
                }
                if (!TextUtils.isEmpty(info)) {
                    infoCtrl.setVisibility(View.VISIBLE);
                } else {
                    infoCtrl.setVisibility(View.GONE);
                }
                infoCtrl.setInputValue(info);
                /////////////////////////////<进入商店>
                view.findViewById(R.id.goStore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes this product's store id under the store screen's own key, then
                        // opens that screen.
                        put(OwnerStoreMainFragment.StoreId, model.getStoreId());
                        launch(true, com.ixradex.fragment.owner.store.OwnerStoreMainFragment.class);
                    }
                });
                ////////商品描述//////////////////////////////////////////////
                TextView desc = (TextView) view.findViewById(R.id.time);
                desc.setText(model.getDesc());//////////////////// 商品描述/////////////
                ///////////商品评论//////////////////////////////////////////////
                ExiuIntegerControl control = (ExiuIntegerControl) view.findViewById(R.id.tv_num);
                // Review count is shown read-only.
                control.setInputValue(model.getReviewCount());
                control.setEditable(false);
                RatingBarCtrl rb_count_point = (RatingBarCtrl) view.findViewById(R.id.rb_count_point);
                rb_count_point.initView(5);
                rb_count_point.setInputValue(model.getRating());
                ExiuAcrCommentCtr acrCommentCtr = (ExiuAcrCommentCtr) view.findViewById(R.id.comment);
                LinearLayout cmtLayout = (LinearLayout) view.findViewById(R.id.cmtlayout);
                // Only the first review is handed to the comment control, and null is passed when
                // there are none. All other arguments are identical in both branches.
                if(model.getReviews()!=null&&model.getReviews().size()>0) {
                    ReviewViewModel commentModel = model.getReviews().get(0);
                    acrCommentCtr.initView(commentModel, OwnerStoreProductDetailFragment.this, model.getProductId(), EnumReviewType.OrderDetail, 2, BaseActivity.getActivity().getResources().getColor(R.color._d62531), false, false, cmtLayout);
                }else{
                    acrCommentCtr.initView(null, OwnerStoreProductDetailFragment.this, model.getProductId(), EnumReviewType.OrderDetail, 2, BaseActivity.getActivity().getResources().getColor(R.color._d62531), false, false, cmtLayout);
                }
                ///////////商家信息//////////////////////////////
                ExiuStringControl storeName = (ExiuStringControl) view.findViewById(R.id.storeName);
                ExiuStringControl storeAddress = (ExiuStringControl) view.findViewById(R.id.storeAddress);
                ExiuStringControl remarks = (ExiuStringControl) view.findViewById(R.id.remarks);
                storeName.setText(model.getStoreName());
                storeAddress.setText(model.getStoreAddress());
                remarks.setText(model.getRemarks());
                view.findViewById(R.id.btnCall).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With at least one phone number a selection dialog is built from the
                        // list. With none, a toast says the store has no contact details.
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

                        // Opens an instant-message session with the store owner. The "s_" prefix
                        // is applied to the owner id as the second argument.
                        MsgPlugin.ImSupport("s_", "s_" + model.getStoreOwnerId(), model.getStoreOwnerId());

                    }
                });
            }
        });
        return view;
    }

}
