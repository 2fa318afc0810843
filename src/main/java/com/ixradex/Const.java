/*
 * Holds app-wide constants and the session objects of the logged-in account. Each session object
 * (terminal source, init resources, user, store, accessory store, expert) lives in a static field
 * that caches a JSON string kept in SPHelper preferences. Its getter deserializes that string
 * through GsonHelper when the field is null, and its setter writes the JSON and updates the field.
 * Nested classes group the string keys, action names, URLs and numeric codes shared across the
 * app. Every setter ignores null, so none of them can clear a stored value.
 */
package com.ixradex;

import android.os.Environment;
import android.text.TextUtils;

import com.ixradex.model.account.InitResources;
import com.ixradex.model.account.LoginExpert;
import com.ixradex.model.account.LoginUserOwnedStore;
import com.ixradex.model.account.UserViewModel;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.net.netutils.GsonHelper;
import com.ixradex.util.SPHelper;

import java.io.File;

public class Const {

	/**
	 * Preference key names. CURRENTUSERNAME is written by setUSER and read by LoginInfo to open
	 * the per-user preference store.
	 */
	public static final String ImToken = "ImToken";
	public static final String Password = "Password";
	public static final String CURRENTUSERNAME = "CURRENTUSERNAME";
	public static final String DATATIME = "datatime";
	
	/**
	 * Process-wide flags that start false and are never persisted, so they reset whenever the
	 * process restarts.
	 */
	public static boolean hasShowCityChangeDialog = false;
	public static boolean hasShowExiuPaperDailog = false;

	/**
	 * Crash-reporting app ids, one per app variant: test, accessory dealer, technician, merchant,
	 * data terminal and car owner.
	 */
	public static class Bugly
	{
		public static final String TEST = "YOUR_BUGLY_APP_ID_TEST"; //测试版本
		public static final String ACR = "YOUR_BUGLY_APP_ID_ACR"; //配件商
		public static final String EXPERT = "YOUR_BUGLY_APP_ID_EXPERT"; //师傅版
		
		public static final String MER = "YOUR_BUGLY_APP_ID_MER"; //商户版
		public static final String DATA = "YOUR_BUGLY_APP_ID_DATA"; //数据终端版
		public static final String OWNER = "YOUR_BUGLY_APP_ID_OWNER"; //车主版-应急
	}

	public static class Package {
		public static final String OWNER = "com.ixradex.exiucarowner";
		public static final String DATA = "com.ixradex.collection";
		public static final String EXPERT = "com.ixradex.expert";
		public static final String ACR = "com.ixradex.accessory";
		public static final String MER = "com.ixradex.merchant";
	}

	/**
	 * Cached terminal source. It is kept in SPHelper.getInstance(), while the account objects
	 * below use SPHelper.getIndividualInstance().
	 */
	private static TerminalSource APP;
	private static final String AppKey = "AppKey";

	/**
	 * Deserializes on first call. If the result is null, the field stays null and the next call
	 * reads preferences again.
	 */
	public static TerminalSource getAPP() {
		if (APP == null) {
			String json = SPHelper.getInstance().getString(AppKey, "");
			APP = GsonHelper.fromJson(json, TerminalSource.class);
		}
		return APP;
	}

	/**
	 * Persists the JSON first, then caches it. A null argument is ignored, so this cannot reset
	 * the terminal source.
	 */
	public static void setAPP(TerminalSource app) {
		if (app != null) {
			SPHelper.getInstance().putString(AppKey, GsonHelper.toJson(app));
			APP = app;
		}
	}

	private static InitResources initResources;

	private static final String InitResourcesKey = "InitResourcesKey";

	/**
	 * Same lazy load as getAPP, but it skips deserializing when the stored JSON is empty. It
	 * therefore returns null until setInitResources has stored a value.
	 */
	public static InitResources getInitResources() {
		if (initResources == null) {
			String json = SPHelper.getIndividualInstance().getString(InitResourcesKey, "");
			if (!TextUtils.isEmpty(json))
				initResources = GsonHelper.fromJson(json, InitResources.class);
		}
		return initResources;
	}

	public static void setInitResources(InitResources obj) {
		if (obj != null) {
			SPHelper.getIndividualInstance().putString(InitResourcesKey, GsonHelper.toJson(obj));
			initResources = obj;
		}
	}

	private static UserViewModel USER;
	private static final String UserKey = "UserKey";

	/**
	 * Returns null when nothing is stored under UserKey. URL.PROMOTION reads this when its class
	 * loads.
	 */
	public static UserViewModel getUSER() {
		if (USER == null) {
			String json = SPHelper.getIndividualInstance().getString(UserKey, "");
			if (!TextUtils.isEmpty(json)) {
				USER = GsonHelper.fromJson(json, UserViewModel.class);
			}
		}
		return USER;
	}

	/**
	 * Caches in memory before writing to preferences, the reverse of the order used by the other
	 * setters.
	 */
	public static void setUSER(UserViewModel user) {
		if (user != null) {
			USER = user;
			// CURRENTUSERNAME goes to the shared store only when getIndividualInstance() returns
			// null. LoginInfo later opens SPHelper.getInstance(userName) with that name.
			if (SPHelper.getIndividualInstance() == null) {
				SPHelper.getInstance().putString(CURRENTUSERNAME, user.getUserName());
			}
			SPHelper.getIndividualInstance().putString(UserKey, GsonHelper.toJson(user));
		}
	}

	public static class Mer {
	}

	/**
	 * STORE and ACRSTORE share the LoginUserOwnedStore type but use separate keys, StoreKey and
	 * AcrStoreKey. The two values are therefore cached and stored independently.
	 */
	private static LoginUserOwnedStore STORE;
	private static final String StoreKey = "StoreKey";

	public static LoginUserOwnedStore getSTORE() {
		if (STORE == null) {
			String json = SPHelper.getIndividualInstance().getString(StoreKey, "");
			if (!TextUtils.isEmpty(json)) {
				STORE = GsonHelper.fromJson(json, LoginUserOwnedStore.class);
			}
		}

		return STORE;
	}

	public static void setSTORE(LoginUserOwnedStore store) {
		if (store != null) {
			SPHelper.getIndividualInstance().putString(StoreKey, GsonHelper.toJson(store));
			STORE = store;
		}
	}

	private static LoginUserOwnedStore ACRSTORE;
	private static final String AcrStoreKey = "AcrStoreKey";

	/**
	 * Same lazy pattern as getSTORE, reading AcrStoreKey instead.
	 */
	public static LoginUserOwnedStore getACRSTORE() {
		if (ACRSTORE == null) {
			String json = SPHelper.getIndividualInstance().getString(AcrStoreKey, "");
			if (!TextUtils.isEmpty(json)) {
				ACRSTORE = GsonHelper.fromJson(json, LoginUserOwnedStore.class);
			}
		}
		return ACRSTORE;
	}

	public static void setACRSTORE(LoginUserOwnedStore store) {
		if (store != null) {
			SPHelper.getIndividualInstance().putString(AcrStoreKey, GsonHelper.toJson(store));
			ACRSTORE = store;
		}
	}

	private static LoginExpert EXPERT;
	private static final String ExpertKey = "ExpertKey";

	/**
	 * Returns null until an expert has been stored under ExpertKey.
	 */
	public static LoginExpert getEXPERT() {
		if (EXPERT == null) {
			String json = SPHelper.getIndividualInstance().getString(ExpertKey, "");
			if (!TextUtils.isEmpty(json)) {
				EXPERT = GsonHelper.fromJson(json, LoginExpert.class);
			}
		}
		return EXPERT;
	}

	public static void setEXPERT(LoginExpert expert) {
		if (expert != null) {
			SPHelper.getIndividualInstance().putString(ExpertKey, GsonHelper.toJson(expert));
			EXPERT = expert;
		}
	}

	/**
	 * Filter labels in Chinese: "不限" means no limit, "附近" means nearby, and "行政区" means
	 * administrative district.
	 */
	public static class Filter2Value {
		public static final String All = "不限";
		public static final String NearBy = "附近";
		public static final String Area = "行政区";
	}

	/**
	 * Wait between verification-code requests, in seconds: 120 means two minutes.
	 */
	public static class INTEVAL {
		public static final int VERIFY_CODE_INTEVAL_SEC = 120;
	}

	/**
	 * Shortest password length accepted, in characters.
	 */
	public static class VALUE {
		public static final int PASSWORD_MIN_LENGTH = 6;
	}

	public static class DIR {
		public static final String S_EXIU = "exiu";
		public static final String S_DOWNLOAD = "download";

		/**
		 * Resolved once, when DIR is first loaded, from the external storage root. For example, a
		 * root of /storage/emulated/0 gives EXIU = /storage/emulated/0/exiu and DOWNLOAD =
		 * /storage/emulated/0/exiu/download.
		 */
		public static final String EXIU = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + S_EXIU;

		public static final String DOWNLOAD = EXIU + File.separator + S_DOWNLOAD;
	}

	public static class URL {

		/**
		 * Built once, when URL is first loaded. It appends the current user's id after "?", or
		 * nothing if getUSER() returns null. A user set later does not change this string.
		 */
		public static final String PROMOTION = "http://www.carservice.example/promotion/?" + (Const.getUSER() == null ? "" : Const.getUSER().getUserId());
		
		public final static String REGISTER_PROTOCOL = "http://www.carservice.example/mobile/doc/eula/index.html"; // 用户协议

		public final static String OWNER_REGISTER_PROTOCOL = "http://www.carservice.example/mobile/doc/eula/carowner_rule.html";// 车主注册协议

		public final static String DRIVE_RULE = "http://www.carservice.example/mobile/doc/eula/valet_driver.html";// 代驾规则

		public final static String POOL_RULE = "http://www.carservice.example/mobile/doc/eula/carpool_rule.html ";// 拼车规则

		public final static String RENT_RULE = "http://www.carservice.example/mobile/doc/eula/car_rental.html";// 租车规则

		public static final String INCOME_RULE = "http://www.carservice.example/mobile/doc/eula/income_rule.html";// 酬金规则

		public final static String OwnerPlatform = "http://www.carservice.example/mobile/doc/about/index.html";// 应急车主

		public final static String MerPlatform = "http://www.carservice.example/mobile/doc/about/index-store.html";// 商家入驻

		public final static String ExpPlatform = "http://www.carservice.example/mobile/doc/about/index_exp.html";// 洗车找师傅

		public final static String AcrPlatform = "http://www.carservice.example/mobile/doc/about/index_acc.html";// 商家入驻配件

		public final static String SoftUsage = "http://www.carservice.example/mobile/doc/eula/platform.html";// 平台详细介绍
	}

	/**
	 * Sort key strings. The values are the exact strings to match, in mixed case, e.g. "dD_All"
	 * and "alliMemberCount".
	 */
	public static class SortKey {
		public static final String DISTANCE = "distance";
		public static final String RATING = "rating";
		public static final String MOUTH = "mouth";
		public static final String DATE = "date";
		public static final String PRICE = "price";

		public static final String DD_All = "dD_All";
		public static final String YEAR = "year";
		public static final String SALES = "sales";

		public static final String Liveness = "Liveness";

		public static final String Menu = "Menu";

		public static final String ALLI_MEMBER_COUNT = "alliMemberCount";
	}

	/**
	 * Filter key strings. The case is mixed as written, e.g. "SltStoreCategory" but
	 * "sltAcrProductType".
	 */
	public static class FilterKey {
		public static final String SLT_STORE_CATEGORY = "SltStoreCategory";
		public static final String SLT_CAR_CODE = "SltCarCode";
		public static final String SLT_AREA_CODE = "SltAreaCode";
		public static final String SLT_ACR_PRODUCT_TYPE = "sltAcrProductType";
		public static final String SLT_ACR_STORE_TYPE = "sltAcrStoreType";

		public static final String More = "More";
		public static final String SLT_GOOD_BRANDS = "SltGoodBrands";
		public static final String SLT_GOOD_SKILLS = "SltGoodSkills";

		public static final String GearBox = "GearBox";
		public static final String ProductCategory = "ProductCategory";

		public static final String District = "district";
	}

	/**
	 * Square image sizes in pixels: each height constant is defined as its width.
	 */
	public static class IMAGE {
		public static final int SIZE_W_200 = 200;
		public static final int SIZE_H_200 = SIZE_W_200;

		public static final int SIZE_W_300 = 300;
		public static final int SIZE_H_300 = SIZE_W_300;

		public static final int SIZE_W_50 = 50;
		public static final int SIZE_H_50 = SIZE_W_50;
	}

	/**
	 * Id prefixes, one per role: accessory store "as_", store "s_", car owner "c_", expert "e_".
	 */
	public static class Im {
		public static final String ACR_Im_Prefix = "as_";
		public static final String STORE_Im_Prefix = "s_";
		public static final String CAROWNER_Im_Prefix = "c_";
		public static final String EXPERT_Im_Prefix = "e_";
	}

	/**
	 * GUIDE carries a version suffix and has the same value as DevConfig.DUIDE. The LAST_LOCATE_*
	 * keys store the time, longitude and latitude of the last location fix.
	 */
	public static class PREF {
		public static final String GUIDE = "GUIDE_v1";
		
		public static final String LAST_LOCATE_TIME = "last_locate_time";
		public static final String LAST_LOCATE_LNG = "last_locate_lng";
		public static final String LAST_LOCATE_LAT = "last_locate_lat";
		
		//最后重启app时间
		public static final String LAST_RESTART_TIME = "LAST_RESTART_TIME";
	}

	/**
	 * Action names. Each value equals its constant's name, except ACCOUNT_RE_LOGIN and
	 * COUPON_REFRESH_COUPON_LIST, whose values are lowercase.
	 */
	public static class Action {

		public static final String GUIDE_HIDE = "GUIDE_HIDE";
		
		public static final String ACCOUNT_RE_LOGIN = "account_re_login";// 账号异地登录
		
		public static final String REFRASH_DATA = "REFRASH_DATA";
		
		public static final String UPDATE_CAR_ILLEGAL = "UPDATE_CAR_ILLEGAL";
		
		public static final String UPDATE_USER_INFO = "UPDATE_USER_INFO";
		
		public static final String UPDATE_USER_CAR = "UPDATE_USER_CAR";
		
		public static final String UPDATE_USER_DRIVE_LICENCE = "UPDATE_USER_DRIVE_LICENCE";
		
		public static final String UPDATE_USER_DRIVING_LICENCE = "UPDATE_USER_DRIVING_LICENCE";
		
		public static final String UPDATE_USER_ID_CARD = "UPDATE_USER_ID_CARD";
		
		public static final String UPDATE_USER_INSURANCE = "UPDATE_USER_INSURANCE";
		/**
		 * 留言信息
		 */
		public static final String STORE_MSG = "STORE_MSG";
		/**
		 * 留言信息
		 */
		public static final String OWNER_MOVE_MSG = "OWNER_MOVE_MSG";

		/**
		 * 留言数量
		 */
		public static final String MESSAGE_COUNT = "MESSAGE_COUNT";

		public static final String DPR_DRIVE_PROVIDE_SEARCH = "DPR_DRIVE_PROVIDE_SEARCH";
		public static final String DPR_DRIVE_PROVIDE_MATCH = "DPR_DRIVE_PROVIDE_MATCH";
		// 拼车：提供拼车
		public static final String DPR_POOL_PROVIDE_SEARCH = "DPR_POOL_PROVIDE_SEARCH";
		public static final String DPR_POOL_PROVIDE_MATCH = "DPR_POOL_PROVIDE_MATCH";
		public static final String DPR_POOL_PROVIDE_GROUP = "DPR_POOL_PROVIDE_GROUP";

		public static final String DPR_RENT_FIND = "DPR_RENT_FIND";

		public static final String BANK_ACCOUNT_LIST = "BANK_ACCOUNT_LIST";

		public static final String AFTERSALE_DETAIL_REFRESH = "AFTERSALE_DETAIL_REFRESH";

		public static final String OWNER_COMMENT = "OWNER_COMMENT";

		// 换屏 车主端
		public static final String OWNER_USER_ORDER_CENTER_CANCELED_REFRESH = "OWNER_USER_ORDER_CENTER_CANCELED_REFRESH";
		public static final String OWNER_USER_ORDER_LIST_REFRESH = "OWNER_USER_ORDER_LIST_REFRESH";

		public static final String OWNER_USER_ORDER_DETAIL_REFRESH = "OWNER_USER_ORDER_DETAIL_REFRESH";

		public static final String REFRASH_SHOPPING_DATA = "REFRASH_SHOPPING_DATA";

		public static final String Home_Main = "Home_Main";

		public static final String Login = "Login";
		public static final String OWNER_ORDER_CENTER_NEW_REFRESH = "OWNER_ORDER_CENTER_NEW_REFRESH";

		public static final String PAY_MANAGER = "PAY_MANAGER";

		public static final String MER_ORDER_CENTER_WAIT_SEND_REFRESH = "MER_ORDER_CENTER_WAIT_SEND_REFRESH";
		public static final String MER_ORDER_CENTER_CLOSE_REFRESH = "MER_ORDER_CENTER_CLOSE_REFRESH";
		public static final String MER_ORDER_CENTER_FINISH_REFRESH = "MER_ORDER_CENTER_FINISH_REFRESH";
		public static final String MER_ORDER_DETAIL_CENTER_FINISH_REFRESH = "MER_ORDER_DETAIL_CENTER_FINISH_REFRESH";

		public static final String MER_MY_EXPERT = "MER_MY_EXPERT";

		public static final String OWNER_ORDER_CENTER_FINISH_REFRESH = "OWNER_ORDER_CENTER_FINISH_REFRESH";

		public static final String ACR_ORDER_REFRESH_DETAIL = "ACR_ORDER_REFRESH_DETAIL";
		public static final String ACR_ORDER_CENTER_ALLREADY_SEND_REFRESH = "ACR_ORDER_CENTER_ALLREADY_SEND_REFRESH";
		public static final String ACR_ORDER_CENTER_REFUNDING_REFRESH = "ACR_ORDER_CENTER_REFUNDING_REFRESH";

		public static final String ACR_ORDER_DETAIL_REFRESH = "ACR_ORDER_DETAIL_REFRESH";

		public static final String MER_CART_PAY_TO_ORDER_CENTER = "MER_CART_PAY_TO_ORDER_CENTER";

		public static final String COUPON_REFRESH_COUPON_LIST = "coupon_refresh_coupon_list";
		
		public static final String MER_TRADE_LIST_REFRESH = "MER_TRADE_LIST_REFRESH";
		
		public static final String SWITCH_ACCOUNT = "SWITCH_ACCOUNT";
	}

	/**
	 * KEY names the extra under which one of the origin values below is passed.
	 */
	public static class Source {
		public static final String KEY = "source";
		public static final String Store_OrderCenter_To_Review = "Store_OrderCenter_To_Review";
		public static final String Store_OrderDetail_To_Review = "Store_OrderDetail_To_Review";
		public static final String Move_To_MyCarInfo = "Move_To_MyCarInfo";
		public static final String Owner_User_Order_Detail = "Owner_User_Order_Detail";
		public static final String DPR_To_PersonalInfo = "DPR_To_PersonalInfo";

	}

	/**
	 * TYPE codes run from 1 to 10. Module codes are separate and start again at 1.
	 */
	public static class Owner {
		// 1=找代驾；2=提供代驾；3=找拼车；4=提供拼车;5=租车；6=收车; 7商家；8商品
		public static class TYPE {
			public static final int DRIVE_FIND = 1;
			public static final int DRIVE_PROVIDE = 2;
			public static final int POOL_FIND = 3;
			public static final int POOL_PROVIDE = 4;
			public static final int RENT_FIND = 5;
			public static final int RENT_PROVIDE = 6;
			public static final int STORE = 7;
			public static final int PRODUCT = 8;
			public static final int EXPERT = 9;
			public static final int ACRORDER = 10;
		}

		public static class Module {
			public static final int DRIVE = 1;
			public static final int POOL = 2;
		}

	}

	/**
	 * Mutable process-wide value. It starts at 0 and is not persisted.
	 */
	public static class Dat {
		public static int STOREID = 0;
	}

	public static class EnumOwnerOrderStatus {

		public static class S {
			public static final String Completed = "已完成";
			public static final String Pending = "等待同意";
			public static final String Confirmed = "已同意";
			public static final String Rejected = "对方拒绝";
			public static final String Canceled = "申请者自己取消";
			public static final String Expired = "申请已过期";
		}

		public static class I {
			public static final int Completed = 3;
			public static final int Pending = 1;
			public static final int Confirmed = 2;
			public static final int Rejected = 4;
			public static final int Canceled = 5;
			public static final int Expired = 6;
		}

	}

}
