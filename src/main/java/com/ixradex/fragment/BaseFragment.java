/*
 * Gives each screen fragment a shared key-value store and a way to swap itself for another
 * fragment in the activity's container. put writes a value into a static in-memory map. For
 * non-null values it also saves the value's JSON and class name through SPHelper, so get can
 * rebuild the value from those saved strings when the memory map has nothing. launch creates the
 * target from a Class listed in FragmentEnum, adds it, hides or removes the caller and may push
 * that step onto the back stack under the caller's class name; popStack undoes those steps. Keys
 * holds string names used with put and get, and the lifecycle overrides only print a trace line
 * around their super call.
 */
package com.ixradex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.utils.OOMHelper;
import com.ixradex.fragment.account.AccountCheckFragment;
import com.ixradex.fragment.account.AccountClaimFragment;
import com.ixradex.fragment.account.AccountLoginFragment;
import com.ixradex.fragment.account.AccountNoShopFragment;
import com.ixradex.fragment.account.AccountRegisterFragment;
import com.ixradex.fragment.acr.AcrAfterSaleDetailFragment;
import com.ixradex.fragment.acr.AcrMainFragment;
import com.ixradex.fragment.acr.AcrOrderAdjustFragment;
import com.ixradex.fragment.acr.AcrOrderCenterFragment;
import com.ixradex.fragment.acr.AcrOrderDeliveryFragment;
import com.ixradex.fragment.acr.AcrOrderExpressInfoFragment;
import com.ixradex.fragment.acr.AcrOrderRefundFragment;
import com.ixradex.fragment.acr.AcrPersonalCenterFragment;
import com.ixradex.fragment.acr.AcrStoreQueryFragment;
import com.ixradex.fragment.acr.personal.AcrMerchantFragment;
import com.ixradex.fragment.acr.personal.AcrShoppingFragment;
import com.ixradex.fragment.acr.personal.ModifyPasswordFragment;
import com.ixradex.fragment.acr.store.StoreMapFragment;
import com.ixradex.fragment.alliance.AllianceAlliesFragment;
import com.ixradex.fragment.alliance.AllianceAllyFragment;
import com.ixradex.fragment.alliance.AllianceDetailFragment;
import com.ixradex.fragment.alliance.AllianceInviteFragment;
import com.ixradex.fragment.alliance.AllianceInviteListFragment;
import com.ixradex.fragment.alliance.AllianceMassageFragment;
import com.ixradex.fragment.alliance.AllianceMyJoinedFragment;
import com.ixradex.fragment.alliance.AllianceOtherFragment;
import com.ixradex.fragment.bank.AccountBalanceDepositFragment;
import com.ixradex.fragment.bank.AccountBalanceFragment;
import com.ixradex.fragment.bank.BankAccountKitingFragment;
import com.ixradex.fragment.bank.BankListFragment;
import com.ixradex.fragment.bank.BankTransferFragment;
import com.ixradex.fragment.bank.ModifyPayPwdFragemnt;
import com.ixradex.fragment.bank.PayManagerFragment;
import com.ixradex.fragment.bank.SetPayPwdFragemnt;
import com.ixradex.fragment.bank.UserAccountFragment;
import com.ixradex.fragment.data.CollectionFeedBackFragment;
import com.ixradex.fragment.data.DataAutoPartsEditFragment;
import com.ixradex.fragment.data.DataExpertDetailFragment;
import com.ixradex.fragment.data.DataExpertListFragment;
import com.ixradex.fragment.data.DataHistoryFragment;
import com.ixradex.fragment.data.DataMainFragment;
import com.ixradex.fragment.data.DataMapFragment;
import com.ixradex.fragment.data.DataMyPathFragment;
import com.ixradex.fragment.data.DataSearchFragment;
import com.ixradex.fragment.data.DataStoreEditFragment;
import com.ixradex.fragment.exp.ExpAlbumDetailFragment;
import com.ixradex.fragment.exp.ExpAlbumShowFragment;
import com.ixradex.fragment.exp.ExpMainFragment;
import com.ixradex.fragment.mer.MerAfterSaleDetailFragment;
import com.ixradex.fragment.mer.MerAfterSaleDetailFragment2;
import com.ixradex.fragment.mer.MerMainFragment;
import com.ixradex.fragment.mer.MerOrderChooseServiceDetailFragment;
import com.ixradex.fragment.mer.MerOrderChooseServiceFragment;
import com.ixradex.fragment.mer.MerOrderLookExpressFragment;
import com.ixradex.fragment.mer.MerOrderTradeRateFragment;
import com.ixradex.fragment.mer.MerShopingFragement;
import com.ixradex.fragment.mer.MerTradeDetailFragment;
import com.ixradex.fragment.mer.MerTradeFragment;
import com.ixradex.fragment.mer.budget.MerBudgetMainFragment;
import com.ixradex.fragment.mer.coupon.CouponCreateFragment;
import com.ixradex.fragment.mer.coupon.CouponCreateRecordFragment;
import com.ixradex.fragment.mer.coupon.CouponExchangeConfigFragment;
import com.ixradex.fragment.mer.coupon.CouponExchangeRecordFragment;
import com.ixradex.fragment.mer.coupon.CouponExchangeResultFragment;
import com.ixradex.fragment.mer.coupon.CouponMainFragment;
import com.ixradex.fragment.mer.coupon.CouponOwnerDetailFragment;
import com.ixradex.fragment.mer.coupon.CouponPushConfigFragment;
import com.ixradex.fragment.mer.coupon.CouponPushRecordFragment;
import com.ixradex.fragment.mer.coupon.CouponPushResultFragment;
import com.ixradex.fragment.mer.coupon.CouponPushSelectFragment;
import com.ixradex.fragment.mer.coupon.CouponPushTargetFragment;
import com.ixradex.fragment.mer.expert.MerAddExpertFragment;
import com.ixradex.fragment.mer.expert.MerMyExpertFragment;
import com.ixradex.fragment.mer.publishproduct.MerPublishProductMainFragment;
import com.ixradex.fragment.message.AcrCustomerManageFragment;
import com.ixradex.fragment.message.ExiuMessageFragment;
import com.ixradex.fragment.message.MerCustomerManageFragment;
import com.ixradex.fragment.message.MerInvitationFragement;
import com.ixradex.fragment.message.MerInvitationRecordFragment;
import com.ixradex.fragment.message.MerMyCustomerFragement;
import com.ixradex.fragment.message.MerTransactionRecordFragment;
import com.ixradex.fragment.message.MessageDetailFragment;
import com.ixradex.fragment.owner.OwnerAllReviewFragment;
import com.ixradex.fragment.owner.OwnerCarProductFragment;
import com.ixradex.fragment.owner.OwnerDPRFragment;
import com.ixradex.fragment.owner.OwnerDrawerFreeFragment;
import com.ixradex.fragment.owner.OwnerDrawerServicePriceFragment;
import com.ixradex.fragment.owner.OwnerFaultFragment;
import com.ixradex.fragment.owner.OwnerMainFragment;
import com.ixradex.fragment.owner.OwnerMemberDetailFragment;
import com.ixradex.fragment.owner.OwnerMyComplainFragment;
import com.ixradex.fragment.owner.OwnerMyReviewFragment;
import com.ixradex.fragment.owner.OwnerOrderCenterFragment;
import com.ixradex.fragment.owner.OwnerOrderDetailFragment;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.fragment.owner.OwnerProductFragment;
import com.ixradex.fragment.owner.OwnerRoadQueryFragment;
import com.ixradex.fragment.owner.OwnerSendComplainFragment;
import com.ixradex.fragment.owner.OwnerSendReviewFragment;
import com.ixradex.fragment.owner.OwnerStoreSearchFragment;
import com.ixradex.fragment.owner.coupon.OwnerCouponClaimFragment;
import com.ixradex.fragment.owner.coupon.OwnerCouponStoreFragment;
import com.ixradex.fragment.owner.drive.OwnerRouteDriveFragment;
import com.ixradex.fragment.owner.drive.OwnerRouteDriveMatchFragment;
import com.ixradex.fragment.owner.pay.OwnerPaymentStoreFragment;
import com.ixradex.fragment.owner.pool.OwnerMyPoolFragment;
import com.ixradex.fragment.owner.pool.OwnerPoolInsuranceFragment;
import com.ixradex.fragment.owner.pool.OwnerPoolPartnerFragment;
import com.ixradex.fragment.owner.pool.OwnerRoutePoolFragment;
import com.ixradex.fragment.owner.pool.OwnerRoutePoolMatchFragment;
import com.ixradex.fragment.owner.rent.CarRentalReleaseFragment;
import com.ixradex.fragment.owner.rent.OwnerMyRentalFragment;
import com.ixradex.fragment.owner.rent.OwnerRentCarFindFragment;
import com.ixradex.fragment.owner.rent.OwnerRentalCarListFragment;
import com.ixradex.fragment.owner.rent.OwnerRentalMatchFragment;
import com.ixradex.fragment.owner.rent.PerfectInformationFragment;
import com.ixradex.fragment.owner.rent.RentalCarOrderCenterFragment;
import com.ixradex.fragment.owner.rent.RentalCarOrderDetailsFragment;
import com.ixradex.fragment.owner.rent.RentalCarPhotoFragment;
import com.ixradex.fragment.owner.service.findexp.OwnerFindExpFragment;
import com.ixradex.fragment.owner.service.illegal.OwnerIllegalDetailFragment;
import com.ixradex.fragment.owner.service.illegal.OwnerIllegalFragment;
import com.ixradex.fragment.owner.service.move.OwnerMoveFeedbackFragment;
import com.ixradex.fragment.owner.service.move.OwnerMoveFragment;
import com.ixradex.fragment.owner.service.move.OwnerMoveMsgFragment;
import com.ixradex.fragment.owner.service.rescue.OwnerRescueFragment;
import com.ixradex.fragment.owner.service.restrict.OwnerRestrictDetailFragment;
import com.ixradex.fragment.owner.service.restrict.OwnerRestrictFragment;
import com.ixradex.fragment.owner.store.OwnerPayOrderFragment;
import com.ixradex.fragment.owner.store.OwnerPayStoreFragment;
import com.ixradex.fragment.owner.store.OwnerStorePackageDetailFragment;
import com.ixradex.fragment.owner.store.OwnerStoreProductDetailFragment;
import com.ixradex.fragment.owner.store.OwnerStoreServiceDetailFragment;
import com.ixradex.fragment.owner.user.OwnerFavStoreFragment;
import com.ixradex.fragment.owner.user.OwnerMyFansFragment;
import com.ixradex.fragment.owner.user.OwnerUserCarInfoFragment;
import com.ixradex.fragment.owner.user.OwnerUserCollectExpFragment;
import com.ixradex.fragment.owner.user.OwnerUserCollectMerFragment;
import com.ixradex.fragment.owner.user.OwnerUserCollectProductFragment;
import com.ixradex.fragment.owner.user.OwnerUserHistoryFragment;
import com.ixradex.fragment.owner.user.OwnerUserMyIncomeDetailFragment;
import com.ixradex.fragment.owner.user.OwnerUserMyIncomeFragment;
import com.ixradex.fragment.owner.user.OwnerUserOrderDetailFragment;
import com.ixradex.fragment.owner.user.OwnerUserOrderFragment;
import com.ixradex.fragment.owner.user.OwnerUserPersonalInfoFragment;
import com.ixradex.fragment.owner.user.OwnerUserPromoteFragment;
import com.ixradex.fragment.product.AcrProductDescFragment;
import com.ixradex.fragment.product.AcrProductEditFragment;
import com.ixradex.fragment.product.AcrProductManageFragment;
import com.ixradex.fragment.purchase.MerAddressEditFragment;
import com.ixradex.fragment.purchase.MerCommentFragment;
import com.ixradex.fragment.purchase.MerGoodsDetailFragment;
import com.ixradex.fragment.purchase.MerHarvestAddressFragment;
import com.ixradex.fragment.purchase.MerListGoodsFragment;
import com.ixradex.fragment.purchase.MerShoppingCartFragment;
import com.ixradex.fragment.purchase.MerStoreDetailFragment;
import com.ixradex.fragment.purchase.MerStoreQueryFragment;
import com.ixradex.fragment.purchase.MerSureOrderDetailFragment;
import com.ixradex.net.netutils.GsonHelper;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.LogUtil;
import com.ixradex.util.SPHelper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's fragments. The static maps below are shared by every instance and subclass, so
 * a value put by one screen can be read by any later screen that calls get with the same key.
 */
public class BaseFragment extends Fragment {
	/**
	 * In-memory values by key, alive as long as the class stays loaded. It can hold null values,
	 * because put stores null as readily as objects.
	 */
	private static final Map<String, Object> dataPool = new HashMap<String, Object>();
	/**
	 * Maps each key to the fully qualified class name of the last non-null value put under it. get
	 * uses it to pick the type for JSON parsing without reading the NameType store.
	 */
	private static final Map<String, String> nameType = new HashMap<String, String>();
	private static final String Cache = BaseFragment.class.getSimpleName() + "_Cache";

	/**
	 * Builds a key scoped to a class: genkey(BaseFragment.class, "id") gives "BaseFragment_id".
	 * Two classes with the same simple name in different packages produce the same key.
	 */
	public static String genkey(Class defClass, String name){
		return defClass.getSimpleName() + "_" + name;
	}

	/**
	 * The memory map is updated first, so a get straight after put returns this exact object
	 * without reading storage.
	 */
	public void put(String key, Object model) {
		dataPool.put(key, model);

		// A non-null value is saved twice, as its JSON under the key in the DataPool store and as
		// its runtime class name in the NameType store; get needs both to rebuild it. The object's
		// own class is recorded, not the declared type, so a subclass instance comes back as that
		// subclass.
		if (null != model){
			nameType.put(key, model.getClass().getName());
			SPHelper.getInstance("DataPool").putString(key, GsonHelper.toJson(model));
			SPHelper.getInstance("NameType").putString(key, model.getClass().getName());
		}
		else {
			// A null value deletes the saved JSON, which is enough for get to return null. The
			// saved class name is removed only when the in-memory nameType map has the key, so an
			// entry saved in an earlier run of the process stays in NameType.
			SPHelper.getInstance("DataPool").remove(key);
			if(nameType.containsKey(key)){
				nameType.remove(key);
				SPHelper.getInstance("NameType").remove(key);
			}
		}
	}

	public Object get(String key) {
		// A stored null and a missing key both fall through to the saved copy.
		Object object = dataPool.get(key);
		if(null == object){
			// Uses the in-memory class name first and reads the NameType store only when that is
			// empty, for example after the process has started again.
			String type = nameType.get(key);
			if(TextUtils.isEmpty(type)) type = SPHelper.getInstance("NameType").getString(key, "");
			// Rebuilding needs both a non-empty class name and non-empty saved JSON; if either is
			// missing the method returns null.
			if(!TextUtils.isEmpty(type)) {
				String json = SPHelper.getInstance("DataPool").getString(key, "");
				if (!TextUtils.isEmpty(json)) {
					try {
						// Class.forName resolves the saved name. The rebuilt object is not put
						// back into dataPool, so every later call for this key reads and parses
						// the saved JSON again.
						object = GsonHelper.fromJson(json, Class.forName(type));
					} catch (ClassNotFoundException e) {
						// On failure the object stays null and the saved strings are kept, so each
						// later get for this key fails the same way.
						e.printStackTrace();
					}
				}
			}
		}
		return object;
	}

	/**
	 * Empties only the in-memory values. nameType and both saved stores are left, so a later get
	 * for a cleared key rebuilds the value from its saved JSON instead of returning null.
	 */
	public void clearDataPool(){
		if(dataPool != null)
			dataPool.clear();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each lifecycle override here calls super and then prints the runtime subclass name, a
		// marker and the callback name to standard output, so the log shows which concrete
		// fragment went through which step.
		System.out.println(getClass().getSimpleName() + "&&&&&" + "onResume()");
	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println(getClass().getSimpleName() + "&&&&&" + "onPause()");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println(getClass().getSimpleName() + "&&&&&" + "onCreate()");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Also prints the new hidden flag. launch with save set to true hides the caller, and
		// popping that step shows it again; both changes reach this callback.
		System.out.println(getClass().getSimpleName() + "&&&&&" + "onHiddenChanged()" + "  hidden:" + hidden);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Prints the hint passed in. Neither launch nor popStack in this class sets this hint.
		System.out.println(getClass().getSimpleName() + "&&&&&" + "setUserVisibleHint()" + " isVisibleToUser" + isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Logs before delegating, unlike the other overrides. The support Fragment default returns
		// null, so a subclass that shows a layout must override this and return its own view.
		System.out.println(getClass().getSimpleName() + "&&&&&" + "onCreateView()");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println(getClass().getSimpleName() + "&&&&&" + "onDestroy()");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println(getClass().getSimpleName() + "&&&&&" + "onDestroyView()");
	}

	/**
	 * Callback for work that finishes later. success tells whether it worked, and result carries
	 * the outcome as a plain Object that the receiver must cast.
	 */
	public interface IProcessDone {
		public void done(boolean success, Object result);
	}

	public void launchWeb(String title, String url) {
		// Title and address go through put, so they are also saved as JSON and can be read with
		// get under WEB_TITLE and WEB_URL, even after the memory map was cleared.
		put(Keys.WEB_TITLE, title);
		put(Keys.WEB_URL, url);
		// Hides this fragment instead of removing it and pushes the step onto the back stack, so
		// one pop brings the current page back with its view intact.
		launch(true, R.id.container, FragmentEnum.WebViewFragment, true);
	}

	/**
	 * String keys for put and get. They are plain literals, so two screens that use the same key
	 * share one value and overwrite each other.
	 */
	public static class Keys {
		/**
		 * These first four keys are static but not final. Assigning one at runtime changes the key
		 * that every later put and get with that field uses.
		 */
		public static String StoreDetailModel = "StoreDetailModel";
		public static String STORE_ID = "StoreId";
		public static String WEB_TITLE = "WEB_TITLE";
		public static String WEB_URL = "WEB_URL";

		public static final String OwnerRouteType = "OwnerRouteType";// 车主路书类型
		public static final String OwnerRouteIsShow = "OwnerRouteIsShow";// 车主拼车状态--匹配页面显示左侧状态
		public static final String OwnerRouteDriveModel = "OwnerRouteDriveModel";// 车主拼车数据
		public static final String OwnerRoutePoolModel = "OwnerRoutePoolModel";// 拼车发布数据


		public static final String PUBLISH_VIEWMODEL = "publishModel";//汽车用品发布数据
		public static final String AllianceModel = "AllianceModel";//联盟数据
		public static final String UserId = "userId";//用户Id
		public static final String CarProduct = "CarProduct";//汽车用品
		public static final String CarProductId = "CarProductId";
		public static final String CarProductType = "CarProductType";
		public static final String RentalCarDetail = "RentalCarDetail";//我要租车详情数据
		public static final String FindRentalModel = "FindRentalModel";//我要租车寻租数据
		public static final String Coupon = "Coupon";
		public static final String OwnerStoreType = "OwnerStoreType";//车主端门店级别
		public static final String FromOwner = "FromOwner";//来自车主端的交易
		public static final String OrderId = "orderId";//订单id
		public static final String OrderPaymentViewModel = "OrderPaymentViewModel";//订单支付
		public static final String ShareViewModel = "ShareViewModel";//分享Model
		public static final String Type = "type";//类型
		public static final String WalletModel = "WalletModel";//钱包

	}

	/**
	 * Fragment classes that launch can open. launch creates them with Class.newInstance, so each
	 * needs a public no-argument constructor. Field names do not always match the class they hold;
	 * ACRMODIFYFRAGMENT holds ModifyPasswordFragment, for example, so search by the value.
	 */
	public static class FragmentEnum {
		//个人信息
		public static Class UserAccountFragment = UserAccountFragment.class;//个人信息
		public static Class BankListFragment = BankListFragment.class;//银行列表
		public static Class PayManagerFragment = PayManagerFragment.class;//支付管理
		public static Class SetPayPwdFragemnt = SetPayPwdFragemnt.class;//设置支付密码
		public static Class ModifyPayPwdFragemnt = ModifyPayPwdFragemnt.class;//修改支付密码
		public static Class AccountBalanceFragment = AccountBalanceFragment.class;//余额明细
		public static Class OwnerPayOrderFragment = OwnerPayOrderFragment.class;//车主订单支付
		public static Class PerfectInformationFragment = PerfectInformationFragment.class;//我要租车完善信息

		/**
		 * Final and non-final fields are mixed. Reassigning a non-final one at runtime changes
		 * what every later launch with that field opens.
		 */
		public static final Class AccountBalanceDepositFragment = AccountBalanceDepositFragment.class;

		//登录注册找回密码
		public static Class AccountLoginFragment = AccountLoginFragment.class;//登录
		public static Class AccountRegisterFragment = AccountRegisterFragment.class;// 注册
		public static Class AccountNoShopFragment = AccountNoShopFragment.class;//没有店铺账号
		public static Class AccountClaimFragment = AccountClaimFragment.class;//认领店铺
		public static Class AccountCheckFragment = AccountCheckFragment.class;//身份验证

		//商家端交易管理
		public static Class BankAccountKitingFragment = BankAccountKitingFragment.class;//账户流水明细
		public static Class BankTransferFragment = BankTransferFragment.class;//转账
		public static Class ACRMAINFRAGMENT = AcrMainFragment.class;//主页
		public static Class ACRMERCHANTFRAGMENT = AcrMerchantFragment.class;//订单
		public static Class ACRMODIFYFRAGMENT = ModifyPasswordFragment.class;//修改密码
		public static Class ACRSHOPPINGFRAGMENT = AcrShoppingFragment.class;//购物车
		public static Class ACRSTOREQUERYFRAGMENT = AcrStoreQueryFragment.class;//门店查询
		public static Class ACRSTOREMAPFragment = StoreMapFragment.class;
		public static Class ACRPERSONALCENTERFRAGMENT = AcrPersonalCenterFragment.class;//个人中心
		public static Class AcrAfterSaleDetailFragment = AcrAfterSaleDetailFragment.class;//申请理赔
		public static Class PRODUCT = AcrProductManageFragment.class;//车品管理
		public static Class PRODUCTEDIT = AcrProductEditFragment.class;//编辑车品
		public static Class PRODUCTDESC = AcrProductDescFragment.class;//买家说明/使用说明
		public static Class AcrOrderCenterFragment = AcrOrderCenterFragment.class;//商家端订单中心
		public static Class AcrOrderAdjustFragment = AcrOrderAdjustFragment.class;//商家端物价调整
		public static Class AcrOrderDeliveryFragment = AcrOrderDeliveryFragment.class;//商家端发货
		public static Class AcrOrderExpressInfoFragment = AcrOrderExpressInfoFragment.class;//商家端快递信息
		public static Class AcrOrderRefundFragment = AcrOrderRefundFragment.class;//商家端添加退货信息

		//主页
		public static Class GuideFragment = GuideFragment.class;
		public static Class WELCOMEFRAGMENT = WelcomeFragment.class;

		//信息管理
		public static Class MESSAGE = ExiuMessageFragment.class;
		public static Class MESSAGEDETAIL = MessageDetailFragment.class;
		public static Class MerCustomerMangageFragment = MerCustomerManageFragment.class;
		public static Class CUSTOMERMANAGE = AcrCustomerManageFragment.class;
		public static Class MerTransactionRecordFragment = MerTransactionRecordFragment.class;//交易记录
		public static Class MerInvitationFragement = MerInvitationFragement.class;//邀请好友
		public static Class MerInvitationRecordFragment = MerInvitationRecordFragment.class;//我的客户->邀请记录
		public static Class MerMyCustomerFragement = MerMyCustomerFragement.class;//我的客户
		//联盟
		public static final Class AllianceMyJoinedFragment = AllianceMyJoinedFragment.class;//我已加入的车友圈
		public static final Class AllianceOtherFragment = AllianceOtherFragment.class;//其他车友圈
		public static final Class AllianceDetailFragment = AllianceDetailFragment.class;//车友圈详情
		public static final Class AllianceAlliesFragment = AllianceAlliesFragment.class;//车友圈成员
		public static final Class AllianceAllyFragment = AllianceAllyFragment.class;//申请加入车友圈
		public static final Class AllianceMassageFragment = AllianceMassageFragment.class;//群发消息
		public static final Class AllianceInviteFragment = AllianceInviteFragment.class;//邀请车主
		public static final Class AllianceInviteListFragment = AllianceInviteListFragment.class;
		//订单中心
		public static Class OrderSearchFragment = OrderSearchFragment.class;
		public static Class OrderDetailFragment = OrderDetailFragment.class;
		public static Class MerOrderChooseServiceFragment = MerOrderChooseServiceFragment.class;//选择服务项目
		public static Class MerOrderChooseServiceDetailFragment = MerOrderChooseServiceDetailFragment.class;
		public static Class MerOrderTradeRateFragment = MerOrderTradeRateFragment.class;//交易评论
		public static Class MerOrderLookExpressFragment = MerOrderLookExpressFragment.class;//查看物流信息
		public static Class OrderSendComplainFragment = OrderSendComplainFragment.class;//交易投诉
		public static Class MerAddExpertFragment = MerAddExpertFragment.class;//推荐专家
		//专家
		public static Class MerMyExpertFragment = MerMyExpertFragment.class;//我的专家
		public static Class MerTradeFragment = MerTradeFragment.class;//预约信息
		public static Class MerTradeDetailFragment = MerTradeDetailFragment.class;//预约详情
		//售后单详情
		public static Class MerAfterSaleDetailFragment = MerAfterSaleDetailFragment.class;//售后单详情，商家
		public static Class MerAfterSaleDetailFragment2 = MerAfterSaleDetailFragment2.class;//售后单详情，车主
		//车管家
		public static Class MERSTOREQUERRY = MerStoreQueryFragment.class; //商家端门店查询
		public static Class MERMAINFRAGMENT = MerMainFragment.class; //商家端主页
		public static Class MERADDRESSEDIT = MerAddressEditFragment.class; //商家端编辑地址页面
		public static Class MERCOMMENT = MerCommentFragment.class; //商家端
		/**
		 * COMMENTSEND holds SendReviewFragment, which is a different class from
		 * OwnerSendReviewFragment further down.
		 */
		public static Class COMMENTSEND = SendReviewFragment.class; //商家端发送评论
		public static Class MERGOODSDETAIL = MerGoodsDetailFragment.class; //商家端商品详情
		public static Class MERGOODSLIST = MerListGoodsFragment.class; //商家端商品列表
		public static Class MERHARVESADDRESS = MerHarvestAddressFragment.class; //商家端
		public static Class MERSTORESUREORDER = MerSureOrderDetailFragment.class; //商家端确认订单
		public static Class MERSTOREDETAIL = MerStoreDetailFragment.class; //商家端门店详情
		public static Class MERSHOPPINGCAR = MerShoppingCartFragment.class; //商家端购物车

		//商家发布商品
		public static Class MERFIRSTSHOPPINGCAR = MerShopingFragement.class;//首次跳入快购页面
		public static final Class MerPublishProductMainFragment = MerPublishProductMainFragment.class;

		public static final Class MerBudgetMainFragment = MerBudgetMainFragment.class;

		//数据
		public static Class DataMainFragment = DataMainFragment.class;//首页
		public static Class DataSearchFragment = DataSearchFragment.class;//搜索
		public static Class DataStoreEditFragment = DataStoreEditFragment.class;//门店编辑
		public static Class DataAutoPartsEditFragment = DataAutoPartsEditFragment.class;//车品编辑
		public static Class DataMyPathFragment = DataMyPathFragment.class;//我的足迹
		public static Class CollectionFeedBackFragment = CollectionFeedBackFragment.class;//反馈页面
		public static Class DataMapFragment = DataMapFragment.class;
		public static Class DataHistoryFragment = DataHistoryFragment.class;//发现门店历史记录
		public static Class DataExpertDetailFragment = DataExpertDetailFragment.class;//专家详情
		public static Class DataExpertListFragment = DataExpertListFragment.class;//专家列表
		
		//爱相册
		public static Class ExpMainFragment = ExpMainFragment.class;//首页
		public static Class ExpAlbumDetailFragment = ExpAlbumDetailFragment.class;//相册详情
		public static Class ExpAlbumShowFragment = ExpAlbumShowFragment.class;//查看相片

		//车主端主页
		public static Class OwnerMainFragment = OwnerMainFragment.class;

		//事故理赔
		public static Class OwnerDPRFragment = OwnerDPRFragment.class;
		//预约保养
		public static Class OwnerDrawerServicePriceFragment = OwnerDrawerServicePriceFragment.class;
		//安排救援
		public static Class OwnerDrawerFreeFragment = OwnerDrawerFreeFragment.class;
		//商家拼车保险界面
		public static Class OwnerPoolInsuranceFragment = OwnerPoolInsuranceFragment.class;
		//故障预警
		public static Class OwnerFaultFragment = OwnerFaultFragment.class;

		//所有评价
		public static Class OwnerAllReviewFragment = OwnerAllReviewFragment.class;
		//评价
		public static Class OwnerSendReviewFragment = OwnerSendReviewFragment.class;
		//我的评价
		public static Class OwnerMyReviewFragment = OwnerMyReviewFragment.class;
		//投诉
		public static Class OwnerSendComplainFragment = OwnerSendComplainFragment.class;
		//我的投诉
		public static Class OwnerMyComplainFragment = OwnerMyComplainFragment.class;

		//订单
		public static Class OwnerOrderCenterFragment = OwnerOrderCenterFragment.class;
		//订单详情
		public static Class OwnerOrderDetailFragment = OwnerOrderDetailFragment.class;
		//路书拼车
		public static final Class OwnerRouteDriveFragment = OwnerRouteDriveFragment.class;
		//路书拼车匹配列表
		public static final Class OwnerRouteDriveMatchFragment = OwnerRouteDriveMatchFragment.class;
		//车位拼车
		public static final Class OwnerRoutePoolFragment = OwnerRoutePoolFragment.class;
		//车位拼车匹配列表
		public static final Class OwnerRoutePoolMatchFragment = OwnerRoutePoolMatchFragment.class;
		//拼车左面发布状态
		public static final Class OwnerMyPoolFragment = OwnerMyPoolFragment.class;
		//拼车会员信息
		public static final Class OwnerMemberDetailFragment = OwnerMemberDetailFragment.class;
		//门店查询
		public static final Class OwnerStoreSearchFragment = OwnerStoreSearchFragment.class;
		//选择商品
		public static final Class OwnerProductFragment = OwnerProductFragment.class;
		//车品
		public static final Class OwnerCarProductFragment = OwnerCarProductFragment.class;
		//寻找爱车
		public static final Class OwnerFindExpFragment = OwnerFindExpFragment.class;
		//车主车品详情
		public static final Class OwnerStoreProductDetailFragment = OwnerStoreProductDetailFragment.class;
		//优惠券
		public static final Class CouponMainFragment = CouponMainFragment.class;
		//优惠券创建
		public static final Class CouponCreateFragment = CouponCreateFragment.class;
		//优惠券创建记录
		public static final Class CouponCreateRecordFragment = CouponCreateRecordFragment.class;
		//优惠券推送设置
		public static final Class CouponPushConfigFragment = CouponPushConfigFragment.class;
		//优惠券选择身份
		public static final Class CouponPushSelectFragment = CouponPushSelectFragment.class;
		//优惠券选择车主身份
		public static final Class CouponPushTargetFragment = CouponPushTargetFragment.class;
		//优惠券推送记录
		public static final Class CouponPushRecordFragment = CouponPushRecordFragment.class;
		//优惠券推送结果
		public static final Class CouponPushResultFragment = CouponPushResultFragment.class;
		//优惠券车主详情
		public static final Class CouponOwnerDetailFragment = CouponOwnerDetailFragment.class;
		//优惠券兑换设置
		public static final Class CouponExchangeConfigFragment = CouponExchangeConfigFragment.class;
		//优惠券兑换记录
		public static final Class CouponExchangeRecordFragment = CouponExchangeRecordFragment.class;
		//优惠券兑换成功
		public static final Class CouponExchangeResultFragment = CouponExchangeResultFragment.class;
		//车主优惠券
		public static Class OwnerCouponStoreFragment = OwnerCouponStoreFragment.class;
		//车主优惠券领取
		public static Class OwnerCouponClaimFragment = OwnerCouponClaimFragment.class;
		//违章
		public static final Class OwnerIllegalFragment = OwnerIllegalFragment.class;
		//违章详情
		public static final Class OwnerIllegalDetailFragment = OwnerIllegalDetailFragment.class;
		//救援
		public static final Class OwnerRescueFragment = OwnerRescueFragment.class;
		//限行
		public static final Class OwnerRestrictFragment = OwnerRestrictFragment.class;
		//挪车
		public static final Class OwnerMoveFragment = OwnerMoveFragment.class;
		//挪车得消息
		public static final Class OwnerMoveMsgFragment = OwnerMoveMsgFragment.class;
		//挪车反馈界面
		public static final Class OwnerMoveFeedbackFragment = OwnerMoveFeedbackFragment.class;
		//限行明细
		public static final Class OwnerRestrictDetailFragment = OwnerRestrictDetailFragment.class;
		//爱车省
		public static final Class OwnerPaymentFragment = OwnerPaymentFragment.class;
		//爱车省门店
		public static final Class OwnerPaymentStoreFragment = OwnerPaymentStoreFragment.class;
		//拼车车位申请
		public static final Class OwnerPoolPartnerFragment = OwnerPoolPartnerFragment.class;
		//保养详情
		public static final Class OwnerStoreServiceDetailFragment = OwnerStoreServiceDetailFragment.class;
		//服务详情的门店内容
		public static final Class OwnerPayStoreFragment = OwnerPayStoreFragment.class;
		//路书查询
		public static final Class OwnerRouteFragment = OwnerRoadQueryFragment.class;

		//个人资料
		public static Class OwnerUserPersonalInfoFragment = OwnerUserPersonalInfoFragment.class;
		//我的粉丝
		public static Class OwnerMyFansFragment = OwnerMyFansFragment.class;
		//推广赚钱
		public static Class OwnerUserPromoteFragment = OwnerUserPromoteFragment.class;
		//我的收益
		public static Class OwnerUserMyIncomeFragment = OwnerUserMyIncomeFragment.class;
		//我的收益明细
		public static Class OwnerUserMyIncomeDetailFragment = OwnerUserMyIncomeDetailFragment.class;
		//我的车辆信息
		public static Class OwnerUserCarInfoFragment = OwnerUserCarInfoFragment.class;
		//我的订单
		public static Class OwnerUserOrderFragment = OwnerUserOrderFragment.class;
		//订单详情
		public static Class OwnerUserOrderDetailFragment = OwnerUserOrderDetailFragment.class;
		//收藏门店
		public static Class OwnerUserCollectMerFragment = OwnerUserCollectMerFragment.class;
		//关注门店
		public static Class OwnerFavStoreFragment = OwnerFavStoreFragment.class;
		//收藏的专家列表
		public static Class OwnerUserCollectExpFragment = OwnerUserCollectExpFragment.class;
		//车品收藏列表
		public static Class OwnerUserCollectProductFragment = OwnerUserCollectProductFragment.class;
		//历史记录列表
		public static Class OwnerUserHistoryFragment = OwnerUserHistoryFragment.class;

		//关于
		public static Class AboutFragment = AboutFragment.class;
		//反馈
		public static Class FeedbackFragment = FeedbackFragment.class;

		//webview
		public static Class WebViewFragment = WebViewFragment.class;

		/**
		 * These entries have no group comment. All but OwnerStorePackageDetailFragment come from
		 * the owner rent package, like PerfectInformationFragment near the top.
		 */
		public static Class OwnerRentCarFindFragment = OwnerRentCarFindFragment.class;
		public static Class OwnerStorePackageDetailFragment = OwnerStorePackageDetailFragment.class;
		public static Class CarRentalReleaseFragment = CarRentalReleaseFragment.class;
		public static Class OwnerRentalCarListFragment = OwnerRentalCarListFragment.class;
		public static Class RentalCarPhotoFragment = RentalCarPhotoFragment.class;
		public static Class RentalCarOrderCenterFragment = RentalCarOrderCenterFragment.class;
		public static Class RentalCarOrderDetailsFragment = RentalCarOrderDetailsFragment.class;
		public static Class OwnerMyRentalFragment = OwnerMyRentalFragment.class;
		public static Class OwnerRentalMatchFragment = OwnerRentalMatchFragment.class;
	}

	public void launch(Class clazz) {
		// Shortest form. The current fragment is removed rather than hidden, and the step still
		// goes on the back stack, so a pop adds this same instance back and its view is built
		// again.
		launch(false, R.id.container, clazz, true);
	}

	/**
	 * @param save 是否要缓存本fragment
	 * @param clazz 要前往的fragmentclass
	 */
	public void launch(boolean save, Class clazz) {
		// With save true this fragment is hidden and keeps its view. With false it is removed, and
		// a later pop recreates its view.
		launch(save, R.id.container, clazz, true);
	}

	public void launch(Class s, boolean addBackStack) {
		// With addBackStack false, popStack cannot undo this change, so the removed fragment is
		// not brought back by a pop.
		launch(false, R.id.container, s, addBackStack);
	}

	public void launch(boolean save, int containerId, Class s, boolean addBackStack) {
		try {
			// Uses the activity returned by BaseActivity.getActivity() instead of this fragment's
			// own host, so the transaction runs on whichever activity that call returns at this
			// moment.
			FragmentManager fm = BaseActivity.getActivity().getSupportFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			LogUtil.d("要进入的fragment:"+s.getName());
			// newInstance throws for an abstract class or a class without an accessible
			// no-argument constructor. The cast throws for a class that is not a support Fragment.
			// Both cases end in the catch below, and nothing is committed.
			Fragment fragment = (Fragment) s.newInstance();
			// The back-stack name is the leaving fragment's full class name, not the new one's.
			// Example: A launches B (entry named A), then B launches C (entry named B). popStack
			// with A's class name pops both entries, which removes C and leaves A shown.
			String key = getClass().getName();
			// The new fragment is added on top of the container. Only this fragment is hidden or
			// removed, so any other fragments already in the container stay as they are.
			trans.add(containerId, fragment);
			LogUtil.d("要离开的fragment:"+getClass().getName());
			if(save) trans.hide(this);
			else trans.remove(this);
			if (addBackStack) {
				trans.addToBackStack(key);
			}
			// commitAllowingStateLoss lets the switch go ahead after the activity has saved its
			// state instead of throwing. A change made then is missing from the saved state and is
			// lost if the activity is recreated from it. The commit only schedules the change, so
			// the new fragment is not yet attached when this method returns.
			trans.commitAllowingStateLoss();
			// Hides the soft keyboard for the activity right after the switch has been scheduled.
			CommonUtil.hideImm(BaseActivity.getActivity());
		} catch (Throwable em) {
			// Any Throwable, including out-of-memory errors and the instantiation errors above,
			// goes to OOMHelper.executeOOM instead of reaching the caller.
			OOMHelper.executeOOM(em);
		}
	}

	public void popStack() {
		// Pops only the top back-stack entry.
		popStack(null);
	}

	/**
	 * 返回到上次的fragment,并销毁
	 */
	public void popStack(String backStateName) {
		try {
			// Same activity lookup as launch, so the stack popped belongs to that activity,
			// whichever fragment calls this.
			FragmentManager fm = BaseActivity.getActivity().getSupportFragmentManager();
			// clear the saved-state flag so popping works after onSaveInstanceState
			final Field mStateSaved = fm.getClass().getDeclaredField("mStateSaved");
			// setAccessible is needed because the field is not public. If the manager's runtime
			// class has no field of that name, getDeclaredField has already thrown, the catch
			// below handles it and nothing is popped.
			mStateSaved.setAccessible(true);
			mStateSaved.set(fm, false);
			// popBackStackImmediate first runs any pending transactions, then the pop itself, so
			// the previous fragment is back by the time it returns. Its boolean result is ignored
			// here.
			if(TextUtils.isEmpty(backStateName))fm.popBackStackImmediate();
			else {
				// Pops down to and including the most recent entry with this name. Because launch
				// names each entry after the leaving fragment, passing a fragment's class name
				// returns to that fragment. The result is false when no entry has the name, and
				// then nothing is popped.
				boolean result = fm.popBackStackImmediate(backStateName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				LogUtil.d(Boolean.valueOf(result));
			}
			// Hides the keyboard, as launch does, after the pop has already been carried out.
			CommonUtil.hideImm(BaseActivity.getActivity());
		} catch (Throwable em) {
			// Errors from the reflection or the pop are handed to the same OOMHelper handler as in
			// launch, so the caller never sees them.
			OOMHelper.executeOOM(em);
		}
	}
}
