/*
 * Shows one store product from the AcrProductViewModel held in m_ViewModel, with a picture pager,
 * rating, first review and mixed text-and-picture description, and wires header and bottom buttons
 * to public methods by name. The cart lives in a per-user SharedPreferences file: "count" holds
 * how many store entries exist, and keys "1" to "count" each hold one AcrStoreBuyCartViewModel as
 * JSON. shopCar merges the product into that file, then sends the SHOPING_CAR local broadcast so
 * the receiver recounts the badge through getProductCount. buyNum asks for a quantity, builds a
 * SubmitBuyCartRequest, fetches the consignee addresses and opens the confirm-order page.
 * setFragment must be called before any click, since every page launch goes through fragment.
 */
package com.ixradex.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuAcrCommentCtr;
import com.ixradex.component.ExiuDoubleControl;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuNumSpinCtrl;
import com.ixradex.component.ExiuSelectDlg;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.exiulistview.MyPagerAdapter;
import com.ixradex.component.imagedecoder.ImageSize;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.rent.RentalConditionShowFrament;
import com.ixradex.model.acrorder.AcrBuyProductViewModel;
import com.ixradex.model.acrorder.SubmitBuyCartRequest;
import com.ixradex.model.acrproduct.AcrProductViewModel;
import com.ixradex.model.acrproduct.DescInfo;
import com.ixradex.model.acrstore.AcrStoreBuyCartViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumDescType;
import com.ixradex.model.enums.EnumReviewType;
import com.ixradex.model.review.ReviewViewModel;
import com.ixradex.model.store.StoreConsigneeAddressViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.netutils.GsonHelper;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽配城商品详情页
 */
public class ExiuMerGoodsDetailView extends ExiuEditView
{

	/**
	 * Carries values to the next page with put and opens it with launch; set through setFragment
	 * and read by every navigating listener.
	 */
	private BaseFragment fragment;

	/**
	 * The constructor casts the context, so this view can only be built from a FragmentActivity.
	 */
	private FragmentActivity myActivity;
	private ViewPager viewPager;
	private AcrProductViewModel acrProductViewModel;
	/**
	 * Local broadcast action: shopCar sends it after each commit and registerReceiver filters on
	 * it.
	 */
	public static String SHOPING_CAR = "com.ixradex.SHOPING_CAR";
	/**
	 * Index of the page last selected in the picture pager, passed as the start position when the
	 * full-screen viewer opens.
	 */
	private int viewpagerPosition;
	private SharedPreferences preferences;
	/**
	 * Number of store entries to write back under "count" after shopCar.
	 */
	private int flags = 0;// 购物车中商家的个数
	/**
	 * One-based preferences key of the store entry found by getSelectProduct; shopCar overwrites
	 * that key with the merged JSON.
	 */
	private int m_acrStorepostion = -1;// 商家出现的位置，用来更新列表
	/**
	 * Both flags are reset at the start of each shopCar and set only as side effects of
	 * getSelectProduct.
	 */
	private boolean isStoreHave = false;// 判断该商家在列表中是否存在
	private boolean isGoodHave = false;// 判断该商品在列表中是否存在
	/**
	 * One editor is created per view and reused; only shopCar commits it.
	 */
	private SharedPreferences.Editor editor;
	public TextView numTextView;

	public ExiuMerGoodsDetailView(Context context)
	{
		super(context);
		myActivity = (FragmentActivity) context;
		// The file name is the user name plus "shopCar", so each user keeps a separate cart.
		preferences = myActivity.getSharedPreferences(Const.getUSER()
				.getUserName() + "shopCar", Context.MODE_PRIVATE);
		editor = preferences.edit();
		// Also registered in onAttachedToWindow, which first unregisters.
		registerReceiver();
		// Keys name fields of the product model; values are the view ids in this layout that show
		// them.
		m_ViewMap.put("price", R.id.price);
		m_ViewMap.put("marketPrice", R.id.oldprice);
		m_ViewMap.put("reviewCount", R.id.tv_num);
		m_ViewMap.put("name", R.id.goodsname);
		// 商品：送货
		m_ViewMap.put("freight", R.id.sendprice);
		// 商品：品牌
		m_ViewMap.put("brand", R.id.brand);
		// 商品：产地
		m_ViewMap.put("madeIn", R.id.placeofOrigin);
		// 商品：来源
		m_ViewMap.put("source", R.id.source);
		// 汽配城：商家名称
		m_ViewMap.put("acrStoreName", R.id.storename);
		// 商品：适用车型
		m_ViewMap.put("sltCarCodes", R.id.carbrand);
		m_ViewMap.put("saleCount", R.id.saleCount);

		// 按钮事件绑定
		m_BtnlistnerMap.put(R.id.buttonphone, "showPhoneDialog");
		m_BtnlistnerMap.put(R.id.buttonbuynow, "buyNum");
		m_BtnlistnerMap.put(R.id.buttonbuyCar, "shopCar");
		m_BtnlistnerMap.put(R.id.buttonIm, "startIm");
	}

	public void setFragment(BaseFragment fragment)
	{
		this.fragment = fragment;

	}

	private static final String TITLE = "商品详情";

	@Override
	protected void doAfterViewReady()
	{
		super.doAfterViewReady();
		// The model must already be an AcrProductViewModel when the view becomes ready; every
		// later step reads this field.
		acrProductViewModel = (AcrProductViewModel) m_ViewModel;
		registerBtnListener();
		restoreFromModel();

		ExiuDoubleControl oldprice = (ExiuDoubleControl) this
				.findViewById(R.id.oldprice);
		// Strikes through the market price so it reads as the old price next to the current one.
		oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);
		ExiuViewHeader1 exiuViewHeader1 = (ExiuViewHeader1) findViewById(R.id.mergoodsdetail_header);
		exiuViewHeader1.initView(TITLE, "", 11, clickListener, this
				.getResources().getColor(R.color._5fbe2e), null);
		numTextView = (TextView) exiuViewHeader1
				.findViewById(ExiuViewHeader1.SHOPING_CAR_NUM);
		// Badge starts from the stored cart and is then kept current by the broadcast receiver.
		numTextView.setText(getProductCount() + "");
		exiuViewHeader1.findViewById(ExiuViewHeader1.SHARE_BTN_ID).setVisibility(
				View.GONE);
		// 门店
		RelativeLayout storelayout = (RelativeLayout) findViewById(R.id.comeinstore);
		storelayout.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 跳转到门店详情

				fragment.put("acrStoreId",
						acrProductViewModel.getAcrStoreId());
				fragment.launch(true,
						BaseFragment.FragmentEnum.MERSTOREDETAIL);

			}

		});
		// 评星等级
		RatingBarCtrl rating = (RatingBarCtrl) this.findViewById(R.id.rating);
		rating.initView(3);
		rating.setInputValue(acrProductViewModel.getScore());

		// 评论
		ExiuAcrCommentCtr comment = (ExiuAcrCommentCtr) this
				.findViewById(R.id.comment);
		LinearLayout cmtLayout = (LinearLayout) findViewById(R.id.cmtlayout);

		// Only the first review is shown; with no reviews the control is still set up with a null
		// review so the product id and layout are kept.
		if (acrProductViewModel.getReviewList() != null
				&& acrProductViewModel.getReviewList().size() > 0)
		{
			ReviewViewModel acrReviewViewModel = acrProductViewModel
					.getReviewList().get(0);
			comment.initView(acrReviewViewModel, fragment,
					acrProductViewModel.getAcrProductId(),
					EnumReviewType.AcrOrderDetail, 2, this.getResources()
							.getColor(R.color.blue), false, true, cmtLayout);
		} else
		{
			comment.initView(null, fragment,
					acrProductViewModel.getAcrProductId(),
					EnumReviewType.AcrOrderDetail, 2, this.getResources()
							.getColor(R.color.blue), false, true, cmtLayout);
		}

		// 展示viewpager

		viewPager = (ViewPager) this.findViewById(R.id.storeicons);
		List<PicStorage> goodsPics = acrProductViewModel.getProductPics();
		final TextView currentIcon = (TextView) findViewById(R.id.currenticon);

		final TextView iconSize = (TextView) findViewById(R.id.iconsize);
		// With no pictures the pager gets no adapter and the total label keeps its layout text.
		if (goodsPics != null)
		{
			iconSize.setText(goodsPics.size() + "");
			StoreIconAdapter storeIconAdapter = new StoreIconAdapter(goodsPics);
			viewPager.setAdapter(storeIconAdapter);
		}
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int position)
			{
				viewpagerPosition = position;
				// Label pairs with iconSize, e.g. position 0 of 4 pictures shows "1/" beside "4".
				currentIcon.setText((position + 1) + "/");
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}
		});

		// 商品描述
		ExiuProductDescView goodsdesc = (ExiuProductDescView) findViewById(R.id.goodsdesc);

		List<DescInfo> descInfos = acrProductViewModel.getDesc();
		// The returned list is not used here; getObjects fills the description view itself,
		// possibly later.
		getObjects(descInfos, goodsdesc);

		// The page is display-only, so fields filled from the model cannot be edited.
		setEditable(false);

	}

	/**
	 * 商品描述获取
	 * 
	 * @param descInfos
	 * @param goodsdesc
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private List<Object> getObjects(List<DescInfo> descInfos,
			final ExiuProductDescView goodsdesc)
	{
		// Builds one object per description entry in order: text as its string, pictures first as
		// their path string while their index is saved in list. With no pictures the view is
		// filled at once; otherwise the view is filled only in the download callback and the
		// method returns before that. Example: types [Text, Picture, Text, Picture] give list [1,
		// 3] and objects [t0, p1, t2, p3]; the two downloaded PicStorage then replace positions 1
		// and 3. The saved index is the descInfos index, which matches the objects index only
		// while each entry is Text or Picture.
		final List<Object> objects = new ArrayList<Object>();
		final List<PicStorage> picList = new ArrayList<PicStorage>();
		// 图片描述在objects中的位置
		final List<Integer> list = new ArrayList<Integer>();
		boolean isBitmap = false;
		if (descInfos == null || descInfos.isEmpty())
		{
			// Empty or null description shows a fixed placeholder line instead.
			objects.add("该商品暂无描述");

			goodsdesc.initView(objects);
			return objects;

		} else
		{
			for (int i = 0; i < descInfos.size(); i++)
			{
				if (descInfos.get(i).getType().equals(EnumDescType.Text))
				{
					String object = descInfos.get(i).getContent();
					objects.add(object);

				} else if (descInfos.get(i).getType()
						.equals(EnumDescType.Picture))
				{

					list.add(i);
					PicStorage picStorage = new PicStorage();
					picStorage.setPicPath(descInfos.get(i).getContent());
					picList.add(picStorage);
					objects.add(descInfos.get(i).getContent());
					isBitmap = true;
				}

			}

			if (isBitmap)
			{
				ExiuCallBack exiuCallBack = new ExiuCallBack()
				{

					@Override
					public void onSuccess(Object result)
					{

						LogUtil.w("ff", "result" + result);
						List<PicStorage> picStorages = (List<PicStorage>) result;

						if (picStorages != null && !picStorages.isEmpty())
						{
							for (int i = 0; i < picStorages.size(); i++)
							{
								// Pairs the i-th downloaded item with the i-th saved position, so
								// results must come back in picList order; an empty or null result
								// leaves the path strings in place.
								objects.set(list.get(i), picStorages.get(i));
							}
						}
						goodsdesc.initView(objects);
					}
				};
				ImageSize imageSize = ImageViewHelper
						.customImageSize(300, 300);
				ImageViewHelper.downloadPicStorages(picList, imageSize,
						exiuCallBack);
				return objects;
			}

			goodsdesc.initView(objects);
			return objects;
		}

	}

	/**
	 * 商品图片轮播适配器
	 */
	private class StoreIconAdapter extends MyPagerAdapter<PicStorage>
	{
		/**
		 * Pages are built from the product pictures; tapping any page opens the full picture list.
		 */
		public StoreIconAdapter(List<PicStorage> data)
		{
			super(data);
		}

		@Override
		public View getView(PicStorage t)
		{
			View view = LayoutInflater.from(myActivity).inflate(
					R.layout.exiu_activity_mer_imageview, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.imageViewgoods);
			// A local placeholder is shown first so the page is not blank while displayImage loads
			// the real picture.
			imageView.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.sp_unupload));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageViewHelper.displayImage(imageView, t.getPicPath(), Integer
					.valueOf(R.drawable.sp_unupload));

			imageView.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// data is the adapter's picture list; an empty list opens nothing.
					if (data == null || data.size() == 0)
					{
						return;
					}

					// Passes the whole list plus the current pager index so the viewer starts on
					// the picture being looked at.
					fragment.put("condition_pics", data);
					fragment.put("condition_position", viewpagerPosition);
					fragment.put("headerTitle", "商品图片");
					fragment.launch(true,
							RentalConditionShowFrament.class);

				}
			});

			return view;
		}
	}

	/**
	 * 商家电话
	 */
	public void showPhoneDialog()
	{
		// Lists the store phone numbers in a selection dialog tinted with the main color.
		ExiuSelectDlg exiuPhoneListDialog = new ExiuSelectDlg(myActivity);
		exiuPhoneListDialog.initView(acrProductViewModel.getPhones(),
				BaseActivity.getMainColor());
	}

	/**
	 * 商家在线聊天
	 */
	public void startIm()
	{
		MsgPlugin.ImSupport("as_", "as_"
				+ acrProductViewModel.getAcrStoreOwnerUserId(),
				acrProductViewModel.getAcrStoreOwnerUserId());
	}

	/**
	 * 添加到购物车
	 */
	@SuppressLint("CommitPrefEdits")
	public void shopCar()
	{

		// Cleared first because getSelectProduct sets them only when it finds a match.
		isStoreHave = false;
		isGoodHave = false;

		// 获取沙盒里的文件，判断商品是否存在
		AcrStoreBuyCartViewModel acrStoreBuyCartViewModel;

		// A new one-unit entry for this product's store.
		acrStoreBuyCartViewModel = buyCartRequests(1);
		// getSelectProduct must run before the checks below: it returns either the stored entry
		// with the product merged in or the new entry, and sets isStoreHave, isGoodHave and
		// m_acrStorepostion.
		String json = GsonHelper.toJson(getSelectProduct(acrStoreBuyCartViewModel));
		if (isStoreHave)
		{
			LogUtil.w("gg", "该商家购物车中已存在");
			// 存在，判断商品是否存在

			if (isGoodHave)
			{

				// 商品已存在，只更新保存文件里的商品数量
				flags = preferences.getInt("count", 0);
				// Both branches write the merged entry back under its existing key and leave the
				// store count unchanged.
				editor.putString(m_acrStorepostion + "", json);

			}
			else
			{
				// 商品不存在，保存文件里商品list只新增当前的商品到当前该商家的list里面
				flags = preferences.getInt("count", 0);
				editor.putString(m_acrStorepostion + "", json);
			}

		}
		else
		{
			// 不存在则新增加该商家的数据
			flags = preferences.getInt("count", 0) + 1;
			editor.putString(flags + "", json);

		}
		editor.putInt("count", flags);
		// commit writes synchronously, so the receiver reached by the broadcast below reads the
		// new cart.
		editor.commit();
		// 发送广播，更新购物车数量
		LocalBroadcastManager.getInstance(myActivity).sendBroadcast(
				new Intent(SHOPING_CAR));
		ToastUtil.showShort(getContext(), "添加购物车成功！");

	}

	/**
	 * 获取一个商家的购物清单
	 * 
	 * @param acrStoreBuyCartViewModel
	 *            当前添加的商品信息
	 * 
	 * @return
	 */
	private AcrStoreBuyCartViewModel getSelectProduct(
			AcrStoreBuyCartViewModel acrStoreBuyCartViewModel)
	{

		// Reads the same per-user cart file and leaves the passed entry untouched unless its store
		// is already stored, in which case it returns the stored entry with the product merged in.
		AcrStoreBuyCartViewModel acrStoreBuyCartViewModel2;
		SharedPreferences preferences = myActivity.getSharedPreferences(Const
				.getUSER().getUserName() + "shopCar", Context.MODE_PRIVATE);
		int count = preferences.getInt("count", 0);
		// An empty cart always takes the new entry as-is.
		if (count == 0)
		{

			return acrStoreBuyCartViewModel;

		}
		else
		{
			// 判断购物车中是否已有该商家

			String id = getListAcrStoreId(preferences);

			// Quick check against the joined store ids before decoding each entry.
			if (id.contains(acrStoreBuyCartViewModel.getAcrStoreId() + ""))
			{
				// 若存在 则循环获取该商家的商品列表，判断当前添加的商品是否存在此商品
				for (int i = 1; i <= count; i++)
				{

					String json2 = preferences.getString(i + "", "");
					acrStoreBuyCartViewModel2 = GsonHelper.fromJson(json2,
							AcrStoreBuyCartViewModel.class);

					if (acrStoreBuyCartViewModel.getAcrStoreId() == acrStoreBuyCartViewModel2
							.getAcrStoreId())
					{
						// 存在该商家，
						List<AcrBuyProductViewModel> buyProductViewModels = acrStoreBuyCartViewModel2
								.getProducts();
						List<AcrBuyProductViewModel> newAddproduct = acrStoreBuyCartViewModel
								.getProducts();
						if (buyProductViewModels != null
								&& buyProductViewModels.size() > 0)
						{
							// 存在商品,判断商品是否存在
							String id2 = newAddproduct.get(0).getProductId()
									+ "";
							// On a match getListProductId also raises that stored product's count
							// by one, so the returned entry already carries the new total.
							if (getListProductId(buyProductViewModels, id2))
							{
								// 该商品已存在
								isGoodHave = true;
								m_acrStorepostion = i;
							}
							else
							{
								// 该商品不存在
								isGoodHave = false;
								// A product not yet stored is appended to this store's list with
								// its count of one.
								buyProductViewModels.add(newAddproduct.get(0));
								acrStoreBuyCartViewModel2
										.setProducts(buyProductViewModels);
								m_acrStorepostion = i;

							}

						}
						// Marks the store as found so shopCar overwrites key m_acrStorepostion
						// instead of appending.
						isStoreHave = true;

						return acrStoreBuyCartViewModel2;

					}
					else
					{
						// 不存在
						continue;
					}

				}
			}
			else
			{
				// 不存在

				return acrStoreBuyCartViewModel;
			}

		}
		// Reached when the id check passed but no stored entry had an equal store id.
		return acrStoreBuyCartViewModel;
	}

	/**
	 * 购买
	 */
	public void buyNum()
	{

		// Quantity dialog for buying this product directly, without the cart.
		final Dialog dialog = new Dialog(getContext(), R.style.TRANSDIALOG_flating);

		View layout = LayoutInflater.from(getContext()).inflate(
				R.layout.view_mer_buy_num, null);
		final ExiuNumSpinCtrl ctrl = (ExiuNumSpinCtrl) layout
				.findViewById(R.id.mergoods_listview);
		// Quantity starts at 1.
		ctrl.initView(1, false);
		dialog.setContentView(layout);
		dialog.show();
		Button yesButton = (Button) layout.findViewById(R.id.buttonsure);
		Button cancelButton = (Button) layout.findViewById(R.id.buttoncancel);

		ctrl.getNumEditText().setFocusable(true);
		ctrl.getNumEditText().setFocusableInTouchMode(true);
		ctrl.getNumEditText().requestFocus();
		// The keyboard is raised only if the quantity field actually took focus.
		if (ctrl.getNumEditText().hasFocus())
		{
			// 弹出键盘
			CommonUtil.showImm(myActivity, ctrl.getNumEditText());
		}

		yesButton.setOnClickListener(new android.view.View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				if (ctrl.getInputValue() == null)
				{
					ToastUtil.showShort(myActivity, "请输入个数");
				}
				else
				{
					dialog.dismiss();
					// Closes the dialog, then builds the order for the entered quantity and
					// continues in getDefaleAddress.
					getDefaleAddress(getBuyCartRequests(ctrl.getInputValue().intValue()));
				}

			}
		});
		cancelButton
				.setOnClickListener(new android.view.View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						dialog.dismiss();

					}
				});
		// Any dismissal, by either button or otherwise, hides the keyboard.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface arg0)
			{
				// 隐藏键盘
				CommonUtil.KeyBoard(ExiuMerGoodsDetailView.this, false);
			}
		});
	}

	/**
	 * 判断该商品是否存在，存在则数量加一
	 * 
	 * @param buyProductViewModels
	 *            根据商家id获取的商品种类清单
	 * @param id2
	 *            当前商品id
	 * @return
	 */
	private boolean getListProductId(
			List<AcrBuyProductViewModel> buyProductViewModels, String id2)
	{

		// Adds one to the count of each stored product whose id equals id2, whatever quantity was
		// being added; e.g. a stored count of 2 becomes 3. Returns whether any matched.
		boolean isContains = false;
		int goodsnum = buyProductViewModels.size();
		for (int j = 0; j < goodsnum; j++)
		{
			AcrBuyProductViewModel acrBuyProductViewModel = buyProductViewModels
					.get(j);
			if (acrBuyProductViewModel.getProductId() == Integer
					.parseInt(id2))
			{
				acrBuyProductViewModel.setCount(acrBuyProductViewModel
						.getCount() + 1);
				isContains = true;

			}

		}

		return isContains;

	}

	/**
	 * 获取购物车中商家id拼接的字符串
	 */
	private String getListAcrStoreId(SharedPreferences preferences)
	{

		AcrStoreBuyCartViewModel acrStoreBuyCartViewModel;
		String json;
		// Joins the store ids of all entries in key order into one string for the contains check
		// in getSelectProduct.
		int count = preferences.getInt("count", 0);

		LogUtil.w("gg", "-----getListAcrStoreId商家个数--------" + count);
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= count; i++)
		{
			json = preferences.getString(i + "", "");
			acrStoreBuyCartViewModel = GsonHelper.fromJson(json,
					AcrStoreBuyCartViewModel.class);

			sb.append(acrStoreBuyCartViewModel.getAcrStoreId() + "");
			if (i < count - 1)

			{

				sb.append("、");
			}

		}

		return sb.toString();

	}

	/**
	 * 立即购买时生成提交订单的数据
	 * 
	 * @return
	 */
	public SubmitBuyCartRequest getBuyCartRequests(Integer buynum)
	{
		// Builds a direct-purchase order holding one store with one product; the loop runs exactly
		// once. Example: price 12.5 and buynum 3 give allprice 37.5 for the store and orderprice
		// 37.5 for the order. setShopCar(false) marks the order as not coming from the cart.
		SubmitBuyCartRequest buyCartRequest = new SubmitBuyCartRequest();
		List<AcrStoreBuyCartViewModel> acrModels;
		AcrStoreBuyCartViewModel buyCartViewModel;
		List<AcrBuyProductViewModel> products;
		AcrBuyProductViewModel acrBuyProductViewModel;
		double orderprice = 0;

		double allprice;

		acrModels = new ArrayList<AcrStoreBuyCartViewModel>();
		for (int i = 0; i < 1; i++)
		{
			buyCartViewModel = new AcrStoreBuyCartViewModel();
			buyCartViewModel.setAcrStoreId(acrProductViewModel.getAcrStoreId());
			buyCartViewModel.setName(acrProductViewModel.getAcrStoreName());
			products = new ArrayList<AcrBuyProductViewModel>();

			acrBuyProductViewModel = new AcrBuyProductViewModel();
			acrBuyProductViewModel.setCount(buynum);
			acrBuyProductViewModel.setPrice(acrProductViewModel.getPrice());
			acrBuyProductViewModel.setName(acrProductViewModel.getName());
			acrBuyProductViewModel.setProductId(acrProductViewModel
					.getAcrProductId());
			acrBuyProductViewModel.setPic(acrProductViewModel.getProductPics());
			products.add(acrBuyProductViewModel);
			buyCartViewModel.setProducts(products);
			allprice = acrBuyProductViewModel.getPrice()
					* acrBuyProductViewModel.getCount();
			orderprice += allprice;
			buyCartViewModel.setAllprice(allprice);
			acrModels.add(buyCartViewModel);
		}
		buyCartRequest.setAcrStoreList(acrModels);
		buyCartRequest.setBuynum(buynum);
		buyCartRequest.setShopCar(false);
		buyCartRequest.setOrderPrice(orderprice);
		return buyCartRequest;
	}

	/**
	 * 加入购物车时生成当前商家的购物数据
	 */
	public AcrStoreBuyCartViewModel buyCartRequests(Integer buynum)
	{
		// Same store and product data as getBuyCartRequests but without the order wrapper; shopCar
		// calls it with 1.
		AcrStoreBuyCartViewModel buyCartViewModel = new AcrStoreBuyCartViewModel();
		buyCartViewModel.setAcrStoreId(acrProductViewModel.getAcrStoreId());
		buyCartViewModel.setName(acrProductViewModel.getAcrStoreName());
		List<AcrBuyProductViewModel> products = new ArrayList<AcrBuyProductViewModel>();
		AcrBuyProductViewModel acrBuyProductViewModel = new AcrBuyProductViewModel();
		acrBuyProductViewModel.setCount(buynum);
		acrBuyProductViewModel.setPrice(acrProductViewModel.getPrice());
		acrBuyProductViewModel.setName(acrProductViewModel.getName());
		acrBuyProductViewModel.setProductId(acrProductViewModel
				.getAcrProductId());
		acrBuyProductViewModel.setPic(acrProductViewModel.getProductPics());
		products.add(acrBuyProductViewModel);
		buyCartViewModel.setProducts(products);
		double allprice = acrBuyProductViewModel.getPrice()
				* acrBuyProductViewModel.getCount();
		buyCartViewModel.setAllprice(allprice);
		return buyCartViewModel;
	}

	private OnClickListener clickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case ExiuViewHeader1.BACK_ID:
				// Back closes this page by popping the fragment back stack.
				myActivity.getSupportFragmentManager().popBackStack();
				break;
			case ExiuViewHeader1.SHOPPING_CART_ID:
				// The cart page is opened with isMain false.
				fragment.put("isMain", false);

				fragment.launch(true,
						BaseFragment.FragmentEnum.MERSHOPPINGCAR);
				break;

			default:
				break;
			}

		}
	};

	/**
	 * 注册广播接收者
	 */
	private void registerReceiver()
	{
		// 实例化过滤器并设置要过滤的广播
		IntentFilter intentFilter = new IntentFilter(SHOPING_CAR);
		// 注册广播(用自定义的广播接收者)
		LocalBroadcastManager.getInstance(myActivity).registerReceiver(
				broadcastReceiver, intentFilter);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Removed first so that a view attached again does not hold two entries.
		LocalBroadcastManager.getInstance(myActivity).unregisterReceiver(
				broadcastReceiver);
		registerReceiver();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		LocalBroadcastManager.getInstance(myActivity).unregisterReceiver(
				broadcastReceiver);
		super.onDetachedFromWindow();
	}

	/**
	 * Refreshes the badge from the stored cart on each SHOPING_CAR broadcast, including those sent
	 * by this view itself.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context arg0, Intent intent)
		{
			String action = intent.getAction();
			if (action.equals(SHOPING_CAR))
			{
				numTextView.setText(getProductCount() + "");
			}
		}
	};

	/**
	 * 获取购物车中所有商品数量
	 * 
	 * @return
	 */
	private int getProductCount()
	{
		// Counts product kinds, not units: store A with two products of counts 3 and 1 plus store
		// B with one product gives 3.
		int allcount = 0;
		int count = preferences.getInt("count", 0);
		for (int i = 1; i <= count; i++)
		{

			String json2 = preferences.getString(i + "", "");
			AcrStoreBuyCartViewModel acrStoreBuyCartViewModel2 = GsonHelper
					.fromJson(json2, AcrStoreBuyCartViewModel.class);
			List<AcrBuyProductViewModel> products = acrStoreBuyCartViewModel2
					.getProducts();
			LogUtil.w("ff", "products" + products.size());
			if (products != null)
			{
				allcount = allcount + products.size();
			}

		}

		return allcount;

	}

	/**
	 * 获取默认收货地址并跳转到确认订单
	 * 
	 * @param buyCartRequest
	 */
	private void getDefaleAddress(final SubmitBuyCartRequest buyCartRequest)
	{
		// The request is sent on whether or not an address is found: each entry marked default
		// copies contact, phone, province and address into the request, the last default winning,
		// and addressAreaName is area name followed by address. With no default the confirm-order
		// page opens without an address.
		ExiuCallBack exiuCallBack = new ExiuCallBack()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object result)
			{

				List<StoreConsigneeAddressViewModel> list = (List<StoreConsigneeAddressViewModel>) result;
				if (list != null && !list.isEmpty())
				{
					for (StoreConsigneeAddressViewModel addressViewModel : list)
					{
						if (addressViewModel.isDefault())
						{
							buyCartRequest.setContact(addressViewModel
									.getContact());
							buyCartRequest.setPhone(addressViewModel.getPhone());
							buyCartRequest.setProviceName(addressViewModel
									.getProviceName());
							buyCartRequest.setDetailAddress(addressViewModel
									.getAddress());
							buyCartRequest.setSltAreaName(addressViewModel
									.getSltAreaName());
							buyCartRequest.setAddressAreaName(addressViewModel
									.getSltAreaName()
									+ addressViewModel.getAddress());
						}
					}
				}

				fragment.put("submitBuyCartRequest", buyCartRequest);
				fragment.launch(true,
						BaseFragment.FragmentEnum.MERSTORESUREORDER);

			}
		};
		// Addresses are looked up for the current store from Const.getSTORE().
		ExiuNetWorkFactory.getInstance().getStoreStoreConsigneeAddress(
				Const.getSTORE().getStoreId(), exiuCallBack);
	}

}
