/*
 * Defines the single network client type that callers use: it inherits every method of the many
 * extended interfaces and adds log uploading. ExiuNetWorkFactory.getInstance returns the shared
 * HttpClientImpl as this type, so one object serves every inherited feature. uploadLog returns
 * nothing and reports its outcome only through its CallBack.
 */
package com.ixradex.net;

import com.ixradex.component.utils.CallBack;
import com.ixradex.net.interfaces.AccountInterface;
import com.ixradex.net.interfaces.AcrLogisticsTemplateInterface;
import com.ixradex.net.interfaces.AcrMarketInterface;
import com.ixradex.net.interfaces.AcrOrderInterface;
import com.ixradex.net.interfaces.AcrProductInterface;
import com.ixradex.net.interfaces.AcrStoreInterface;
import com.ixradex.net.interfaces.AdInterface;
import com.ixradex.net.interfaces.AllianceInterface;
import com.ixradex.net.interfaces.AnnouncementInterface;
import com.ixradex.net.interfaces.CacheDataChangesInterface;
import com.ixradex.net.interfaces.CarpoolInterface;
import com.ixradex.net.interfaces.ChargingRuleInterface;
import com.ixradex.net.interfaces.CityTrafficControlInterface;
import com.ixradex.net.interfaces.ComplainInterface;
import com.ixradex.net.interfaces.CouponInterface;
import com.ixradex.net.interfaces.CreditInterface;
import com.ixradex.net.interfaces.DesignatedDrivingOrderInterface;
import com.ixradex.net.interfaces.DesignatedDrivingRouteInterface;
import com.ixradex.net.interfaces.ExpertInterface;
import com.ixradex.net.interfaces.FavoriteInterface;
import com.ixradex.net.interfaces.FeedbackInterface;
import com.ixradex.net.interfaces.IMInterface;
import com.ixradex.net.interfaces.MorningPaperInterface;
import com.ixradex.net.interfaces.MoveCarInterface;
import com.ixradex.net.interfaces.OrderInterface;
import com.ixradex.net.interfaces.PaymentApiInterface;
import com.ixradex.net.interfaces.PictureInterface;
import com.ixradex.net.interfaces.ProductInterface;
import com.ixradex.net.interfaces.RentalCarInterface;
import com.ixradex.net.interfaces.ReviewInterface;
import com.ixradex.net.interfaces.SettleOrderInterface;
import com.ixradex.net.interfaces.ShareInterface;
import com.ixradex.net.interfaces.StoreCustomerInterface;
import com.ixradex.net.interfaces.StoreInterface;
import com.ixradex.net.interfaces.StoreLabelInterface;
import com.ixradex.net.interfaces.SystemInterface;
import com.ixradex.net.interfaces.SystemMsgInterface;
import com.ixradex.net.interfaces.TrafficViolationInterface;
import com.ixradex.net.interfaces.UserCarInterface;
import com.ixradex.net.interfaces.UserPromotionInterface;
import com.ixradex.net.interfaces.WalletInterface;

import java.io.File;

/**
 * Because every listed interface is a supertype, HttpClientImpl, which ExiuNetWorkFactory returns
 * as this type, must implement all of their methods, or the code no longer compiles. If two
 * parents declare the same method signature, one implementation serves both, but clashing return
 * types for the same signature are a compile error. uploadLog takes the file to send and a
 * CallBack<Void>, whose type argument means no result value is passed back.
 */
public interface IExiuNetWork extends StoreInterface,
		AcrStoreInterface, AccountInterface, AcrProductInterface,
		CacheDataChangesInterface, AcrOrderInterface, ReviewInterface,
		ProductInterface,SystemMsgInterface, ExpertInterface, AcrLogisticsTemplateInterface, SystemInterface
		, PictureInterface, FavoriteInterface,
		CarpoolInterface ,
		DesignatedDrivingOrderInterface,
		AdInterface,AnnouncementInterface, DesignatedDrivingRouteInterface ,
		ComplainInterface, ChargingRuleInterface, AllianceInterface,UserCarInterface,FeedbackInterface
		,TrafficViolationInterface,IMInterface,PaymentApiInterface
		,CityTrafficControlInterface, OrderInterface,StoreCustomerInterface
		,CouponInterface ,MoveCarInterface,AcrMarketInterface,UserPromotionInterface
		,RentalCarInterface,WalletInterface,StoreLabelInterface ,ShareInterface
		,SettleOrderInterface,CreditInterface,MorningPaperInterface {

	/**
	 * 日志文件上传
	 */
	void uploadLog(File file,CallBack<Void>callBack);

}
