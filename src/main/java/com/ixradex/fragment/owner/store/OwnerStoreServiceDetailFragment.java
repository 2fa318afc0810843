/*
 * Shows one car service product: it reads the product id stored under "CarProductId", requests
 * that product through the network instance, and fills the screen only inside the success
 * callback, so the inflated layout is returned at once and filled in later. That callback wires
 * the header's back action, the price block, the picture pager, the store link, the description,
 * the review summary, the store details and the call and chat buttons, all from the one
 * ProductViewModel. Swiping the pager updates the viewpagerPosition field, and the picture click
 * handler later passes that index to the picture viewer.
 */
package com.ixradex.fragment.owner.store;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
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
import com.ixradex.component.exiulistview.MyPagerAdapter;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.rent.RentalConditionShowFrament;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumProductType;
import com.ixradex.model.enums.EnumReviewType;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.model.review.ReviewViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.ImageViewHelper;

import java.util.List;

public class OwnerStoreServiceDetailFragment extends BaseFragment {
	private IExiuNetWork instance;

	/**
	 * Index of the last selected pager page; it starts at 0, so a tap before any swipe opens the
	 * first picture.
	 */
	private int viewpagerPosition = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = View.inflate(BaseActivity.getActivity(),
				R.layout.fragment_owner_store_product_service_detail, null);
		instance = ExiuNetWorkFactory.getInstance();
		// The service list row click in OwnerStoreServiceFragment puts this id before it launches
		// this fragment.
		int id=(Integer) get("CarProductId");
		instance.productGet(id, new ExiuCallBack<ProductViewModel>() {
			@Override
			public void onSuccess(final ProductViewModel model) {
				ExiuViewHeader1 header1 = (ExiuViewHeader1) view
						.findViewById(R.id.header);
				String title = "服务详情";
				// The header gets its title, a back action that pops this fragment off the stack,
				// and the app's main color.
				header1.initView(title, 0, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popStack();
					}
				}, BaseActivity.getMainColor());

				View hasPrice = view.findViewById(R.id.hasPrice);
				// Customised services hide the whole price block. Standard services fill in the
				// name, price, sales count and struck-through market price, and enable buying. Any
				// other type leaves the block's visibility and texts as the layout defines them.
				if (EnumProductType.CustomizeService.equals(model
						.getProductType())) {
					// 没有价格的效果
					hasPrice.setVisibility(View.GONE);
				} else if (EnumProductType.StandardService.equals(model
						.getProductType())) {
					hasPrice.setVisibility(View.VISIBLE);
					TextView detailName = (TextView) view
							.findViewById(R.id.detailName);
					detailName.setText(model.getName());
					TextView price = (TextView) view.findViewById(R.id.price);
					price.setText("￥" + model.getPrice());
					TextView alreadyBuy = (TextView) view
							.findViewById(R.id.alreadyBuy);
					// For example, a sales volume of 37 shows as "已售37件".
					alreadyBuy.setText("已售" + model.getSalesVolume() + "件");
					TextView oldPrice = (TextView) view
							.findViewById(R.id.oldPrice);
					oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					oldPrice.setText("￥" + model.getMarketPrice());
					view.findViewById(R.id.buyNow).setOnClickListener(
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									// The whole model is stored under "CarProduct" before the
									// payment fragment is launched.
									put("CarProduct", model);
									launch(true,
											BaseFragment.FragmentEnum.OwnerPayOrderFragment);
								}
							});
				}

				// 服务图片轮播

				ViewPager viewPager = (ViewPager) view
						.findViewById(R.id.storeicons);
				final List<PicStorage> storePics = model.getProductPics();
				final TextView currentIcon = (TextView) view
						.findViewById(R.id.currenticon);
				TextView iconSize = (TextView) view.findViewById(R.id.iconsize);
				// With a null or empty picture list no adapter is set, and the total count text
				// stays as the layout defines it.
				if (storePics != null && !storePics.isEmpty()) {
					viewPager.setAdapter(new MyPagerAdapter<PicStorage>(
							storePics) {
						@Override
						public View getView(final PicStorage t) {
							ImageView imageView = new ImageView(
									getActivity());
							imageView.setScaleType(ScaleType.CENTER_CROP);
							ImageViewHelper.displayImage(imageView,
									t.getPicPath(),
									R.drawable.sp_unupload);

							imageView.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// 传递所有的图片集合啊，然后传递当前选中的
									if (data == null || data.size() == 0)
										return;
									put("condition_pics", data);
									put("condition_position", viewpagerPosition);
									put("headerTitle", "服务图片");
									launch(true,
											RentalConditionShowFrament.class);

								}
							});

							return imageView;
						}

					});
					iconSize.setText(storePics.size() + "");
				}
				// This listener is registered even when there are no pictures.
				viewPager.setOnPageChangeListener(new OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						viewpagerPosition = position;
						// Position is 0-based, so page 0 shows "1/". Next to a total of 3 in
						// iconSize, the pair reads "1/3".
						currentIcon.setText(position + 1 + "/");
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});

				// 进入店铺的逻辑操作
				view.findViewById(R.id.goStore).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Stores this product's store id under the store main fragment's
								// key, so the opened store screen knows which store to show.
								put(OwnerStoreMainFragment.StoreId,
										model.getStoreId());
								launch(true,
										OwnerStoreMainFragment.class);
							}
						});

				// 发放服务描述等
				TextView desc = (TextView) view.findViewById(R.id.time);
				desc.setText(model.getDesc());

				// 评论总数
				ExiuIntegerControl control = (ExiuIntegerControl) view
						.findViewById((R.id.tv_num));
				// The review count is shown read-only.
				control.setInputValue(model.getReviewCount());
				control.setEditable(false);

				RatingBarCtrl rb_count_point = (RatingBarCtrl) view
						.findViewById(R.id.rb_count_point);
				// The rating bar is set up with 5 before it receives the product's rating.
				rb_count_point.initView(5);
				rb_count_point.setInputValue(model.getRating());

				// 给评论控件塞值
				ExiuAcrCommentCtr acrCommentCtr = (ExiuAcrCommentCtr) view
						.findViewById(R.id.comment);
				LinearLayout cmtLayout = (LinearLayout) view
						.findViewById(R.id.cmtlayout);
				// Only the first review goes to the comment control, or null when there are none.
				// The other arguments are the same in both branches.
				if (model.getReviews() != null && model.getReviews().size() > 0) {
					ReviewViewModel commentModel = model.getReviews().get(0);
					acrCommentCtr.initView(commentModel, // data
							OwnerStoreServiceDetailFragment.this, // context
							model.getProductId(), // productId
							EnumReviewType.OrderDetail,
							2,
							BaseActivity.getActivity().getResources()
									.getColor(R.color._d62531),
							false,
							false,
							cmtLayout); // comment_container
				} else {
					acrCommentCtr.initView(null, // data
							OwnerStoreServiceDetailFragment.this, // context
							model.getProductId(), // productId
							EnumReviewType.OrderDetail,
							2,
							BaseActivity.getActivity().getResources()
									.getColor(R.color._d62531),
							false,
							false,
							cmtLayout); // comment_container
				}

				// 店铺信息
				ExiuStringControl storeName = (ExiuStringControl) view
						.findViewById(R.id.storeName);
				ExiuStringControl storeAddress = (ExiuStringControl) view
						.findViewById(R.id.storeAddress);
				ExiuStringControl remarks = (ExiuStringControl) view
						.findViewById(R.id.remarks);
				storeName.setText(model.getStoreName());
				storeAddress.setText(model.getStoreAddress());
				remarks.setText(model.getRemarks());

				// 店铺联系 商家电话联系
				view.findViewById(R.id.btnCall).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								
								// A missing or empty phone list shows a short toast instead of the
								// phone selection dialog.
								if (model.getPhones() != null
										&& model.getPhones().size() > 0) {
									ExiuSelectDlg exiuPhoneListDialog = new ExiuSelectDlg(
											getActivity());
									exiuPhoneListDialog.initView(
											model.getPhones(),BaseActivity.getMainColor()
									);
								} else {
									ToastUtil.showShort(BaseActivity.getActivity(), "该商家暂无联系方式");
								}
							}
						});

				// 点击咨询的时候开始跳转
				view.findViewById(R.id.btnContact).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Opens a chat with the store owner. For an owner id of 42 it
								// passes "s_", "s_42" and 42.
								MsgPlugin.ImSupport("s_", "s_"
										+ model.getStoreOwnerId(),
										model.getStoreOwnerId());
							}
						});

			}
		});
		return view;
	}
}
