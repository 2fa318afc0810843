/*
 * Implements the app's network and map interfaces by turning each call into an HTTP POST whose
 * JSON body wraps the argument, then delivering the outcome asynchronously through a CallBack.
 * Nearly every public method funnels through the private sendPost and exiuPost overloads, which
 * fill in defaults (no page, no filter map, loading dialog on, https retry on error code 3) and
 * reach exiuBasePost. That method builds a RequestModel carrying the shared ClientCommonInfo,
 * shows a loading dialog on the current BaseActivity, posts, and decodes the reply by its
 * errorCode, page and result fields. Methods declaring a return type return null or 0 at once, so
 * the real value arrives only in the callback. A few members leave this path: the Baidu lookups
 * issue GETs, iMGetUserInfo has a blocking variant, and image, picture and log transfers go
 * straight to HttpHelper or ImageHelper.
 */
package com.ixradex.net.impl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.IBaiduMapHttp;
import com.ixradex.component.baidumap.BaiduCityLocationModel;
import com.ixradex.component.baidumap.BaiduMapModel;
import com.ixradex.component.baidumap.BaiduResultModel;
import com.ixradex.component.imagedecoder.ImageDecodingInfo;
import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ImageViewBaseHelper;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.database.DBResult;
import com.ixradex.database.DataTime;
import com.ixradex.model.QueryComplainRequest;
import com.ixradex.model.Share.GetShareRequest;
import com.ixradex.model.Share.ShareViewModel;
import com.ixradex.model.account.ChangePasswordRequest;
import com.ixradex.model.account.CheckQualificationRequest;
import com.ixradex.model.account.DLoginResponse;
import com.ixradex.model.account.ForgetPasswordRequest;
import com.ixradex.model.account.GetUserRequest;
import com.ixradex.model.account.GetUserResponse;
import com.ixradex.model.account.LoginRequest;
import com.ixradex.model.account.LoginResponse;
import com.ixradex.model.account.QueryGpsRequestForDModel;
import com.ixradex.model.account.RegisterUserRequest;
import com.ixradex.model.account.UpdateUserCarRequest;
import com.ixradex.model.account.UpdateUserRequest;
import com.ixradex.model.account.UploadGpsRequestForDModel;
import com.ixradex.model.account.UserCarViewModel;
import com.ixradex.model.account.favorite.FavoriteExpertRequest;
import com.ixradex.model.account.favorite.FavoriteProductRequest;
import com.ixradex.model.account.favorite.FavoriteStoreRequest;
import com.ixradex.model.account.favorite.QueryFavoriteRequest;
import com.ixradex.model.acrlogisticstemplate.AcrLogisticsTemplateDetailViewModel;
import com.ixradex.model.acrlogisticstemplate.AcrLogisticsTemplateViewModel;
import com.ixradex.model.acrmarket.QueryMarketRequest;
import com.ixradex.model.acrorder.AcrOrderDetailViewModel;
import com.ixradex.model.acrorder.AcrOrderViewModel;
import com.ixradex.model.acrorder.AfterServiceBuyerLogistics;
import com.ixradex.model.acrorder.AfterServiceRefuseRequest;
import com.ixradex.model.acrorder.ChangePriceRequest;
import com.ixradex.model.acrorder.ChangeRemarkRequest;
import com.ixradex.model.acrorder.DeleteOrderRequest;
import com.ixradex.model.acrorder.DeliverRequest;
import com.ixradex.model.acrorder.GetFreightRequest;
import com.ixradex.model.acrorder.LivingAndCompleteCountViewModel;
import com.ixradex.model.acrorder.OrderFlowViewModel;
import com.ixradex.model.acrorder.QueryAcrOrderAfterRequest;
import com.ixradex.model.acrorder.QueryAcrOrderRequest;
import com.ixradex.model.acrorder.QueryLivingAndCompleteCountRequest;
import com.ixradex.model.acrorder.RemindRequest;
import com.ixradex.model.acrorder.StoreTradeStatisticViewModel;
import com.ixradex.model.acrorder.SubmitBuyCartRequest;
import com.ixradex.model.acrorderrefund.AcrOrderAfterServiceViewModel;
import com.ixradex.model.acrproduct.AcrProductBaseViewModel;
import com.ixradex.model.acrproduct.AcrProductViewModel;
import com.ixradex.model.acrproduct.GetAcrProductRequest;
import com.ixradex.model.acrproduct.QueryProductRequest;
import com.ixradex.model.acrstore.AcrStoreForListItemDViewModel;
import com.ixradex.model.acrstore.AcrStoreViewModel;
import com.ixradex.model.acrstore.QueryAcrStoreForClaimRequest;
import com.ixradex.model.acrstore.QueryAcrStoreForSRequest;
import com.ixradex.model.acrstore.QueryBaiduAcrStoresRequest;
import com.ixradex.model.ad.AdViewModel;
import com.ixradex.model.ad.QueryAdRequest;
import com.ixradex.model.alliance.AllianceMemberViewModel;
import com.ixradex.model.alliance.AllianceViewModel;
import com.ixradex.model.alliance.ApplyRequest;
import com.ixradex.model.alliance.GetStoreIdentityRequest;
import com.ixradex.model.alliance.InviteRequest;
import com.ixradex.model.alliance.QueryAllianceRequest;
import com.ixradex.model.alliance.QueryMemberRequest;
import com.ixradex.model.alliance.VerifyRequest;
import com.ixradex.model.announcement.AnnouncementViewModel;
import com.ixradex.model.announcement.QueryAnnouncementRequest;
import com.ixradex.model.base.AppealViewModel;
import com.ixradex.model.base.CheckResult;
import com.ixradex.model.base.ComplainViewModel;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.carpool.CarpoolOrderViewModel;
import com.ixradex.model.carpool.CarpoolRouteViewModel;
import com.ixradex.model.carpool.ContactViewModel;
import com.ixradex.model.carpool.QueryCarpoolOrdersRequest;
import com.ixradex.model.carpool.SubmitCarpoolOrderRequest;
import com.ixradex.model.carpool.SwitchRouteEnableRequest;
import com.ixradex.model.chargingrule.ChargingRuleViewModel;
import com.ixradex.model.chargingrule.CurrentChargingRuleViewModel;
import com.ixradex.model.chargingrule.EvaluatePriceRequest;
import com.ixradex.model.chargingrule.QueryChargingRuleRequest;
import com.ixradex.model.chargingrule.RouteMatrixResponse;
import com.ixradex.model.citytrafficcontrol.CityTrafficControlViewModel;
import com.ixradex.model.citytrafficcontrol.GetTrafficControlRequest;
import com.ixradex.model.citytrafficcontrol.QueryCityTrafficControlRequest;
import com.ixradex.model.clientresource.MarketViewModel;
import com.ixradex.model.coupon.CouponDefineViewModel;
import com.ixradex.model.coupon.CouponListRequest;
import com.ixradex.model.coupon.DrawCouponRequest;
import com.ixradex.model.coupon.IssueCouponRequest;
import com.ixradex.model.coupon.ListToRequestModel;
import com.ixradex.model.coupon.StoreCouponListRequest;
import com.ixradex.model.coupon.StoreCouponViewModel;
import com.ixradex.model.coupon.UserCouponRequestViewModel;
import com.ixradex.model.coupon.UserCouponViewModel;
import com.ixradex.model.creditrecord.CreditHistoryViewModel;
import com.ixradex.model.custom.InviteOrAddRequest;
import com.ixradex.model.custom.InviteOrAddResponse;
import com.ixradex.model.custom.InviteRecordViewModel;
import com.ixradex.model.custom.QueryInviteRecordRequest;
import com.ixradex.model.datatypistgps.DataTypistGpsViewModel;
import com.ixradex.model.drivingorder.AddDesignatedDrivingOrderRequest;
import com.ixradex.model.drivingorder.BothBusinessRequest;
import com.ixradex.model.drivingorder.DesignatedDrivingOrderViewModel;
import com.ixradex.model.drivingorder.DesignatedDrivingRouteViewModel;
import com.ixradex.model.drivingorder.QueryDesignatedDrivingOrderRequest;
import com.ixradex.model.expert.CheckAddStoreExpertRequest;
import com.ixradex.model.expert.CheckAddStoreExpertResponse;
import com.ixradex.model.expert.CheckCanJoinStoreRequest;
import com.ixradex.model.expert.CheckCanJoinStoreResponse;
import com.ixradex.model.expert.ExpertRepairCaseViewModel;
import com.ixradex.model.expert.ExpertViewModel;
import com.ixradex.model.expert.PullInExpertRequest;
import com.ixradex.model.expert.QueryExpertRequest;
import com.ixradex.model.expert.QueryStoreExpertRequest;
import com.ixradex.model.expert.QuitExpertRequest;
import com.ixradex.model.expert.UploadLocRequest;
import com.ixradex.model.feedback.DataFeedbackViewModel;
import com.ixradex.model.feedback.FeedbackViewModel;
import com.ixradex.model.feedback.QueryFeedbackRequest;
import com.ixradex.model.im.GetUserInfoRequest;
import com.ixradex.model.im.IMUserInfoViewModel;
import com.ixradex.model.morningpager.MorningPagerRequest;
import com.ixradex.model.morningpager.MorningPagerViewModel;
import com.ixradex.model.movecar.MoveCarNotifyRequest;
import com.ixradex.model.movecar.MoveCarNotifyResponse;
import com.ixradex.model.order.ConfirmRefundRequest;
import com.ixradex.model.order.CouponDeductionRequest;
import com.ixradex.model.order.CouponDeductionViewModel;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.model.order.ProcessOrderRequest;
import com.ixradex.model.order.QueryOrderRequest;
import com.ixradex.model.order.SettleOrderRequest;
import com.ixradex.model.order.SubmitOrderRequest;
import com.ixradex.model.pay.OrderPaymentViewModel;
import com.ixradex.model.pay.PaymentResult;
import com.ixradex.model.pay.PaymentViewModel;
import com.ixradex.model.product.AddServicesRequest;
import com.ixradex.model.product.ComprehensiveQueryProduct;
import com.ixradex.model.product.ComprehensiveQueryProductCondition;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.model.product.QueryPackageableProductsRequest;
import com.ixradex.model.product.QueryPackagesRequest;
import com.ixradex.model.product.QueryRealGoodsRequest;
import com.ixradex.model.product.QueryStoreRealGoodsRequest;
import com.ixradex.model.product.QueryStoreRealGoodsViewModel;
import com.ixradex.model.product.QueryStoreServicesRequest;
import com.ixradex.model.product.QueryStoreServicesViewModel;
import com.ixradex.model.rentalcar.AddCarConditionRequest;
import com.ixradex.model.rentalcar.GetRentalCarOrderRequest;
import com.ixradex.model.rentalcar.MatchPublishRequest;
import com.ixradex.model.rentalcar.QueryPublishRequest;
import com.ixradex.model.rentalcar.QueryRentalCarOrderRequest;
import com.ixradex.model.rentalcar.RentalCarCostRequest;
import com.ixradex.model.rentalcar.RentalCarCostViewModel;
import com.ixradex.model.rentalcar.RentalCarOrderViewModel;
import com.ixradex.model.rentalcar.RentalCarPublishViewModel;
import com.ixradex.model.rentalcar.SubmitRentalCarOrderRequest;
import com.ixradex.model.review.QueryReviewRequest;
import com.ixradex.model.review.ReviewViewModel;
import com.ixradex.model.store.AppealResponse;
import com.ixradex.model.store.ComplainResponse;
import com.ixradex.model.store.StoreBasicViewModel;
import com.ixradex.model.store.StoreConsigneeAddressViewModel;
import com.ixradex.model.store.StoreCustomerRequest;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.model.store.viewmodel.AddOrClaimStoreResponse;
import com.ixradex.model.store.viewmodel.CheckAccountRequest;
import com.ixradex.model.store.viewmodel.CheckAccountResponse;
import com.ixradex.model.store.viewmodel.QueryBaiduStoresRequest;
import com.ixradex.model.store.viewmodel.QueryRescueStoresRequest;
import com.ixradex.model.store.viewmodel.QueryStoreForCRequest;
import com.ixradex.model.store.viewmodel.QueryStoreForClaimRequest;
import com.ixradex.model.store.viewmodel.StoreForListItemDViewModel;
import com.ixradex.model.storecustomer.DeleteStoreCustomerRequest;
import com.ixradex.model.storecustomer.QueryStoreCustomerRequest;
import com.ixradex.model.storecustomer.StoreCustomerRecordViewModel;
import com.ixradex.model.storecustomer.StoreCustomerViewModel;
import com.ixradex.model.storelabel.BaseQueryStoreLabelGrant;
import com.ixradex.model.storelabel.StoreLabelGrantViewModel;
import com.ixradex.model.storelabel.StoreLabelViewModel;
import com.ixradex.model.systemmsg.SystemMsgViewModel;
import com.ixradex.model.systems.GetLastedSoftRequest;
import com.ixradex.model.systems.SendVerificationCodeRequest;
import com.ixradex.model.systems.SoftUpgradeViewModel;
import com.ixradex.model.trafficviolation.ApiProvinceDataViewModel;
import com.ixradex.model.trafficviolation.QueryTrafficViolationRequest;
import com.ixradex.model.trafficviolation.QueryTrafficViolationResponse;
import com.ixradex.model.userpromotion.FansViewModel;
import com.ixradex.model.userpromotion.QueryFansRequest;
import com.ixradex.model.userpromotion.QueryFansStatisticsRequest;
import com.ixradex.model.userpromotion.QueryIncomeRequest;
import com.ixradex.model.userpromotion.QueryUnActivityUsersRequest;
import com.ixradex.model.userpromotion.UserFansStatisticsViewModel;
import com.ixradex.model.userpromotion.UserPromotionIncomeViewModel;
import com.ixradex.model.wallet.RechargeRequest;
import com.ixradex.model.wallet.StatementViewModel;
import com.ixradex.model.wallet.UserWalletViewModel;
import com.ixradex.model.wallet.WithdrawRequest;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.net.Url;
import com.ixradex.net.netutils.ClientCommonInfo;
import com.ixradex.net.netutils.GsonHelper;
import com.ixradex.net.netutils.HttpHelper;
import com.ixradex.net.netutils.HttpsHelper;
import com.ixradex.net.netutils.ImageHelper;
import com.ixradex.net.netutils.RequestModel;
import com.ixradex.util.BaiduUtil;
import com.ixradex.util.LogUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientImpl implements IExiuNetWork, IBaiduMapHttp {


    /**
     * The three-argument sendPost supplies a null result class. So when the reply's errorCode is
     * 0, the callback gets onSuccess(null) and the result field is never read.
     */
    @Override
    public void upgradeToHonoured(StoreCustomerRequest request, CallBack<Void> back) {
        this.sendPost(Url.StoreCustomer.UpgradeToHonoured, request, back);
    }

    /**
     * Same body type and Void handling as upgradeToHonoured; only the endpoint differs.
     */
    @Override
    public void makeUpgradeDecision(StoreCustomerRequest request, CallBack<Void> back) {
        this.sendPost(Url.StoreCustomer.MakeUpgradeDecision, request, back);
    }

    /**
     * The reply's result text is decoded into a ShareViewModel. If that text began with '[', the
     * callback would receive a List instead, because exiuBasePost picks the branch from the text
     * and not from the class.
     */
    @Override
    public void shareGet(GetShareRequest request, CallBack<ShareViewModel> back) {
        this.sendPost(Url.Share.Get, request, back, ShareViewModel.class);
    }

    /**
     * Goes through the five-argument sendPost with a null page and Integer as the result class.
     * The declared Integer is returned as null immediately. A result of 42 reaches the callback as
     * the Integer 42 once the reply arrives.
     */
    @Override
    public Integer accountUpdate(UpdateUserRequest model, CallBack exiuCallBack) {
        sendPost(Url.Account.Update, null, model, exiuCallBack, Integer.class);
        return null;
    }

    /**
     * The whole id array becomes the RequestModel param, so all ids are handled in one request. An
     * empty array is still posted.
     */
    @Override
    public void systemMsgSetMsgReaded(Integer[] ids, CallBack<Boolean> back) {
        this.sendPost(Url.SystemMsg.SetMsgReaded, ids, back, Boolean.class);
    }

    /**
     * The int id is autoboxed into the Object param. With no result class, success carries null.
     */
    @Override
    public void acrOrderAfterServiceConfirm(int request, CallBack<Void> back) {
        this.sendPost(Url.AcrOrder.AfterServiceConfirm, request, back);
    }

    @Override
    public void acrOrderAfterServiceRefuse(AfterServiceRefuseRequest request, CallBack<Void> back) {
        this.sendPost(Url.AcrOrder.AfterServiceRefuse, request, back);
    }

    /**
     * Although the argument is a String, it is sent unchanged as the param. A result of 5 is
     * decoded with Integer.class and arrives as 5.
     */
    @Override
    public void systemMsgQueryUnreadCount(String integers, CallBack<Integer> back) {
        this.sendPost(Url.SystemMsg.QueryUnreadCount, integers, back, Integer.class);
    }

    /**
     * Passing null as the class means any result value is discarded and success is reported as
     * onSuccess(null).
     */
    @Override
    public void acrLogisticsTemplateUpdate(AcrLogisticsTemplateViewModel model, CallBack exiuCallBack) {
        sendPost(Url.AcrLogisticsTemplate.Update, null, model, exiuCallBack, null);
    }

    @Override
    public void acrLogisticsTemplateUpdateDetail(AcrLogisticsTemplateDetailViewModel model, CallBack exiuCallBack) {
        sendPost(Url.AcrLogisticsTemplate.UpdateDetail, null, model, exiuCallBack, null);
    }

    /**
     * The result is decoded with the raw Map class, so the callback receives a Map without type
     * arguments built from the JSON object. The declared Map<Integer, Double> return value is
     * null.
     */
    @Override
    public Map<Integer, Double> acrOrderGetFreight(GetFreightRequest request, CallBack back) {
        sendPost(Url.AcrOrder.GetFreight, null, request, back, Map.class);

        return null;
    }

    /**
     * The list is posted as the param in a single request; an empty list is still sent.
     */
    @Override
    public void acrProductDelete(List<Integer> list, CallBack back) {
        sendPost(Url.AcrProduct.Delete, null, list, back, null);
    }

    /**
     * The callback is typed, but the return value is null. The decoded AcrProductViewModel is
     * delivered only through the callback.
     */
    @Override
    public AcrProductViewModel acrProductGetContainFreight(GetAcrProductRequest request, CallBack<AcrProductViewModel> back) {
        sendPost(Url.AcrProduct.GetContainFreight, request, back, AcrProductViewModel.class);
        return null;
    }

    @Override
    public void acrStoreCheckStoreAccount(CheckAccountRequest request, CallBack<CheckAccountResponse> back) {
        sendPost(Url.AcrStore.CheckStoreAccount, request, back, CheckAccountResponse.class);
    }

    /**
     * Add methods of this shape return null immediately and rely on the callback for the value
     * decoded with Integer.class.
     */
    @Override
    public Integer addAcrLogisticsTemplate(AcrLogisticsTemplateViewModel acrLogisticsTemplateViewModel, CallBack exiuCallBack) {
        sendPost(Url.AcrLogisticsTemplate.Add, null, acrLogisticsTemplateViewModel, exiuCallBack, Integer.class);
        return null;
    }

    @Override
    public Integer acrOrderAddAfterService(AcrOrderAfterServiceViewModel acrReviewViewModel, CallBack exiuCallBack) {
        sendPost(Url.AcrOrder.AddAfterService, null, acrReviewViewModel, exiuCallBack, Integer.class);
        return null;
    }

    @Override
    public Integer addAcrProduct(AcrProductBaseViewModel request, CallBack exiuCallBack) {
        sendPost(Url.AcrProduct.Add, null, request, exiuCallBack, Integer.class);
        return null;
    }

    @Override
    public void addCasePics(ExpertRepairCaseViewModel model, CallBack exiuCallBack) {
        sendPost(Url.Expert.AddCasePics, null, model, exiuCallBack, null);
    }

    @Override
    public Integer addComplain(ComplainViewModel model, CallBack exiuCallBack) {
        sendPost(Url.Complain.Add, null, model, exiuCallBack, Integer.class);
        return null;
    }

    @Override
    public Integer addDetailAcrLogisticsTemplate(AcrLogisticsTemplateDetailViewModel model, CallBack exiuCallBack) {
        sendPost(Url.AcrLogisticsTemplate.AddDetail, null, model, exiuCallBack, Integer.class);
        return null;
    }

    @Override
    public Integer addOrClaimAcrStore(AcrStoreViewModel model, CallBack exiuCallBack) {
        sendPost(Url.AcrStore.AddOrClaim, null, model, exiuCallBack, Integer.class);
        return null;
    }

    /**
     * A JSON object result is decoded into AddOrClaimStoreResponse; the method itself returns
     * null.
     */
    @Override
    public AddOrClaimStoreResponse addOrClaimStore(StoreViewModel storeModel, CallBack exiuCallBack) {
        sendPost(Url.Store.AddOrClaim, null, storeModel, exiuCallBack, AddOrClaimStoreResponse.class);
        return null;
    }

    /**
     * The return type is int, so the method returns 0 rather than null. The server's value reaches
     * only the callback.
     */
    @Override
    public int addOrUpdateDesignatedDrivingRoute(DesignatedDrivingRouteViewModel model, CallBack exiuCallBack) {
        sendPost(Url.DesignatedDrivingRoute.AddOrUpdate, null, model, exiuCallBack, Integer.class);
        return 0;
    }

    @Override
    public Integer addOrUpdateExpert(ExpertViewModel id, CallBack exiuCallBack) {
        sendPost(Url.Expert.AddOrUpdateExpert, null, id, exiuCallBack, Integer.class);
        return null;
    }

    @Override
    public Integer addRepairCase(ExpertRepairCaseViewModel model, CallBack exiuCallBack) {
        sendPost(Url.Expert.AddRepairCase, null, model, exiuCallBack, Integer.class);
        return null;
    }

    /**
     * Returns 0 for the same reason as addOrUpdateDesignatedDrivingRoute: a primitive int cannot
     * be null.
     */
    @Override
    public int addReview(ReviewViewModel model, CallBack exiuCallBack) {
        sendPost(Url.Review.Add, null, model, exiuCallBack, Integer.class);
        return 0;
    }

    @Override
    public void addRouteCarpool(CarpoolRouteViewModel model, CallBack exiuCallBack) {
        sendPost(Url.Carpool.AddRoute, null, model, exiuCallBack, null);
    }

    /**
     * Uses the four-argument sendPost, which fills in a null page, so the dialog is shown and the
     * https retry is allowed.
     */
    @Override
    public void allianceAdd(AllianceViewModel model, CallBack<AllianceViewModel> exiuCallBack) {
        sendPost(Url.Alliance.Add, model, exiuCallBack, AllianceViewModel.class);
    }

    /**
     * The alliance id is boxed and sent as the param. The result object becomes an
     * AllianceViewModel.
     */
    @Override
    public void allianceGet(int id, CallBack<AllianceViewModel> back) {
        this.sendPost(Url.Alliance.Get, id, back, AllianceViewModel.class);
    }

    /**
     * With String.class the result text is passed through unparsed. For example, a JSON string
     * result arrives without its quotes.
     */
    @Override
    public void allianceGetStoreIdentity(GetStoreIdentityRequest request, CallBack<String> back) {
        this.sendPost(Url.Alliance.GetStoreIdentity, request, back, String.class);
    }

    /**
     * This paged query carries a filter map. exiuPost keeps the page and the map in the
     * RequestModel. A reply with a non-null page field becomes a Page whose data list holds
     * AllianceViewModel items.
     */
    @Override
    public void allianceQuery(Page page, QueryAllianceRequest model, CallBack<Page<AllianceViewModel>> exiuCallBack, FilterSortMap map) {
        exiuPost(Url.Alliance.Query, page, model, exiuCallBack, AllianceViewModel.class, map);
    }

    /**
     * No page is sent, so the reply carries no page field. A result starting with '[' is decoded
     * into a List of AllianceViewModel, which matches the List callback.
     */
    @Override
    public void allianceQueryJoin(int id, CallBack<List<AllianceViewModel>> exiuCallBack) {
        sendPost(Url.Alliance.QueryJoin, id, exiuCallBack, AllianceViewModel.class);
    }

    /**
     * The five-argument sendPost carries the page without a filter map. The Page arrives through
     * the callback, and null is returned.
     */
    @Override
    public Page<AllianceMemberViewModel> allianceQueryMember(Page page, QueryMemberRequest model, CallBack exiuCallBack) {
        sendPost(Url.Alliance.QueryMember, page, model, exiuCallBack, AllianceMemberViewModel.class);
        return null;
    }

    /**
     * Goes through the six-argument sendPost so that the filter map travels with the page.
     */
    @Override
    public void carpoolQueryMatchRoutes(Page page, CarpoolRouteViewModel model, CallBack<Page<CarpoolRouteViewModel>> exiuCallBack, FilterSortMap map) {
        sendPost(Url.Carpool.QueryMatchRoutes, page, model, exiuCallBack, CarpoolRouteViewModel.class, map);
    }

    /**
     * Used by every call that has a FilterSortMap. It always requests the loading dialog, and it
     * keeps the https retry enabled by going through the seven-argument exiuBasePost.
     */
    private void sendPost(String url, Page page, Object model, CallBack<?> exiuCallBack, Class<?> clazz, FilterSortMap map) {
        exiuBasePost(url, clazz, exiuCallBack, true, model, map, page);
    }

    /**
     * Fixes isTryHttps to true. Any request that passes here may be sent once more to the https
     * form of its URL when the server answers with errorCode 3.
     */
    private void exiuBasePost(String url, Class<?> clazz, CallBack<?> exiuCallBack, boolean showDialog, Object model, FilterSortMap map, Page page) {
        exiuBasePost(url, clazz, exiuCallBack, showDialog, model, map, page, true);
    }

    @Override
    public void allianceInvite(InviteRequest request, CallBack<Boolean> back) {
        this.sendPost(Url.Alliance.Invite, request, back, Boolean.class);
    }

    /**
     * The submitted order comes back as a JSON object decoded into CarpoolOrderViewModel; the
     * return value is null.
     */
    @Override
    public CarpoolOrderViewModel carpoolSubmitOrder(SubmitCarpoolOrderRequest model, CallBack exiuCallBack) {
        sendPost(Url.Carpool.SubmitOrder, null, model, exiuCallBack, CarpoolOrderViewModel.class);
        return null;
    }

    /**
     * String.class makes exiuBasePost pass the result text through unchanged. If the text starts
     * with '[', a List is delivered instead.
     */
    @Override
    public String changeAcrOrderPrice(ChangePriceRequest changePriceRequest, CallBack exiuCallBack) {
        sendPost(Url.AcrOrder.ChangePrice, null, changePriceRequest, exiuCallBack, String.class);
        return null;
    }

    @Override
    public void changePassword(ChangePasswordRequest changePassword, CallBack exiuCallBack) {
        sendPost(Url.Account.ChangePassword, null, changePassword, exiuCallBack, null);
    }

    /**
     * No page is sent. The rule comes back as a single object decoded into
     * CurrentChargingRuleViewModel.
     */
    @Override
    public void chargingRuleGetCurrentChargingRule(QueryChargingRuleRequest request, CallBack<CurrentChargingRuleViewModel> callBack) {
        sendPost(Url.ChargingRule.GetCurrentChargingRule, request, callBack, CurrentChargingRuleViewModel.class);
    }

    /**
     * The id is boxed into the param. A boolean result is decoded with Boolean.class, so true in
     * the reply becomes Boolean.TRUE.
     */
    @Override
    public void SystemMsgDeleteMsg(int id, CallBack<Boolean> back) {
        this.sendPost(Url.SystemMsg.DeleteMsg, id, back, Boolean.class);
    }

    /**
     * This paged query has no filter map: the five-argument sendPost hands null for the map to
     * exiuPost.
     */
    @Override
    public void chargingRuleQuery(Page page, QueryChargingRuleRequest request, CallBack<Page<ChargingRuleViewModel>> callBack) {
        sendPost(Url.ChargingRule.Query, page, request, callBack, ChargingRuleViewModel.class);
    }

    /**
     * The check result arrives as a CheckAddStoreExpertResponse object in the callback; the method
     * returns null.
     */
    @Override
    public CheckAddStoreExpertResponse checkAddStoreExpert(CheckAddStoreExpertRequest request, CallBack exiuCallBack) {
        sendPost(Url.Expert.CheckAddStoreExpert, null, request, exiuCallBack, CheckAddStoreExpertResponse.class);

        return null;
    }

    /**
     * The request is a plain String placed in the param. The reply's result text comes back
     * unchanged through the String branch.
     */
    @Override
    public String closeAcrOrder(String closeOrderRequest, CallBack exiuCallBack) {
        sendPost(Url.AcrOrder.Close, null, closeOrderRequest, exiuCallBack, String.class);
        return null;
    }

    @Override
    public String completeAcrOrder(String completeRequest, CallBack exiuCallBack) {
        sendPost(Url.AcrOrder.Complete, null, completeRequest, exiuCallBack, String.class);
        return null;
    }

    /**
     * A Void callback, so only success or an ErrorInfo is reported; no result is read.
     */
    @Override
    public void expertQuit(QuitExpertRequest request, CallBack<Void> back) {
        this.sendPost(Url.Expert.Quit, request, back);
    }

    @Override
    public Integer createOrUpdateAcrStore(AcrStoreViewModel storeModel, CallBack
            exiuCallBack) {
        sendPost(Url.AcrStore.CreateOrUpdateStore, null, storeModel, exiuCallBack, Integer.class);
        return null;
    }

    @Override
    public Integer createOrUpdateStore(StoreViewModel storeModel, CallBack exiuCallBack) {
        sendPost(Url.Store.CreateOrUpdateStore, null, storeModel, exiuCallBack, Integer.class);
        return null;
    }

    /**
     * Unlike createOrUpdateStore, which decodes an Integer, this variant asks for the whole
     * StoreViewModel back.
     */
    @Override
    public void storeCreateOrUpdateStoreForModel(StoreViewModel storeModel, CallBack<StoreViewModel> exiuCallBack) {
        sendPost(Url.Store.CreateOrUpdateStoreForModel, null, storeModel, exiuCallBack, StoreViewModel.class);
    }

    /**
     * Passes Integer.class, so a numeric result is decoded and handed to the callback even though
     * the method itself returns nothing.
     */
    @Override
    public void deleteAcrLogisticsTemplate(int id, CallBack exiuCallBack) {
        sendPost(Url.AcrLogisticsTemplate.Delete, null, id, exiuCallBack, Integer.class);
    }

    /**
     * Here the class is null, so success is null whatever the result holds.
     */
    @Override
    public void deleteAcrLogisticsTemplateDetail(int id, CallBack exiuCallBack) {
        sendPost(Url.AcrLogisticsTemplate.DeleteDetail, null, id, exiuCallBack, null);
    }

    @Override
    public void deleteAcrOrder(DeleteOrderRequest request, CallBack exiuCallBack) {
        sendPost(Url.AcrOrder.DeleteOrder, null, request, exiuCallBack, null);
    }

    @Override
    public void deleteAcrStore(int id, CallBack exiuCallBack) {
        sendPost(Url.AcrStore.DeleteAcrStore, null, id, exiuCallBack, null);
    }

    @Override
    public void deleteCasePics(ExpertRepairCaseViewModel model, CallBack exiuCallBack) {
        sendPost(Url.Expert.DeleteCasePics, null, model, exiuCallBack, null);
    }

    /**
     * The three-argument form is used, so the class is null and success is Void.
     */
    @Override
    public void acrStoreRequestDeleteStore(int id, CallBack<Void> back) {
        this.sendPost(Url.AcrStore.RequestDeleteStore, id, back);
    }

    @Override
    public void storeRequestDeleteStore(int id, CallBack<Void> back) {
        this.sendPost(Url.Store.RequestDeleteStore, id, back);
    }

    @Override
    public void deleteDesignatedDrivingRoute(int id, CallBack exiuCallBack) {
        sendPost(Url.DesignatedDrivingRoute.Delete, null, id, exiuCallBack, null);
    }

    @Override
    public void deleteRepairCase(int id, CallBack exiuCallBack) {
        sendPost(Url.Expert.DeleteRepairCase, null, id, exiuCallBack, null);
    }

    @Override
    public void deleteRouteCarpool(int model, CallBack exiuCallBack) {
        sendPost(Url.Carpool.DeleteRoute, null, model, exiuCallBack, null);
    }

    @Override
    public void deleteStore(int id, CallBack exiuCallBack) {
        sendPost(Url.Store.Delete, null, id, exiuCallBack, null);
    }

    @Override
    public void deliverAcrOrder(DeliverRequest request, CallBack exiuCallBack) {
        sendPost(Url.AcrOrder.Deliver, null, request, exiuCallBack, null);
    }

    /**
     * The login result is decoded into DLoginResponse. The method returns null, and the response
     * reaches the caller only in the callback.
     */
    @Override
    public DLoginResponse dLogin(LoginRequest loginRequest, CallBack exiuCallBack) {
        sendPost(Url.Account.DLogin, null, loginRequest, exiuCallBack, DLoginResponse.class);
        return null;
    }

    /**
     * Serialises the request, optionally shows a loading dialog, and posts asynchronously.
     * Depending on the reply, the callback receives onSuccess with null, a raw String, a decoded
     * object, a List or a Page. It receives onFailure(null) for transport errors or replies
     * without errorCode, and onFailure with an ErrorInfo for non-zero codes. The errorCode 3 retry
     * calls this method again with isTryHttps false, so at most one retry happens per request.
     */
    private void exiuBasePost(String url, final Class clazz, final RequestModel model, final CallBack callBack, final boolean showDialog, final boolean isTryHttps) {
        // The body is built once, before the dialog and the post. The https retry serialises the
        // same RequestModel again.
        final String params = GsonHelper.toJson(model);
        final Dialog dialog;
        // A Dialog needs an Activity context. With no current activity the request still goes out,
        // but no dialog exists, and the later dismiss checks skip it.
        if (BaseActivity.getActivity() == null) {
            dialog = null;
        } else {
            dialog = new Dialog(BaseActivity.getActivity(), R.style.loading);
        }

        // The dialog is shown only when the caller asks for it, and only while the activity is not
        // finishing.
        if (showDialog) {
            if (dialog != null && !BaseActivity.getActivity().isFinishing()) {
                ImageView imageView = new ImageView(BaseActivity.getActivity());
                // The background is cast to AnimationDrawable, so loading_animation must resolve
                // to an animation drawable. If the background is null, the dialog is still shown
                // but without the image as its content.
                ImageViewBaseHelper.setBackgroundResource(imageView, R.drawable.loading_animation);

                Drawable background = imageView.getBackground();
                AnimationDrawable animationDrawable = null;
                if (background != null) {
                    animationDrawable = (AnimationDrawable) background;

                    animationDrawable.start();

                    dialog.setContentView(imageView);
                    dialog.setCanceledOnTouchOutside(false);
                    final AnimationDrawable finalAnimation = animationDrawable;
                    // Stopping the animation on dismissal keeps the frame animation from running
                    // after the dialog is gone.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finalAnimation.stop();
                        }
                    });
                }

                dialog.show();

                // Window attributes are changed after show(). This centres the dialog and sizes it
                // to wrap its content.
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.gravity = Gravity.CENTER;
                lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(lp);
            }
        }

        // HttpHelper invokes this callback later. The dialog and the activity are re-checked when
        // the reply arrives, because the activity may no longer be current by then.
        HttpHelper.getInstance().post(url, params, new HttpHelper.HttpCallBack<String>() {
            @Override
            public void onFailure() {
                // The dialog is dismissed only while an activity exists and the dialog is still
                // showing. Any exception from dismissing is printed, so the callback below still
                // runs.
                if (BaseActivity.getActivity() != null) {
                    if (showDialog && dialog != null && dialog.isShowing()) {
                        try {
                            dialog.dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                // A transport failure gives the caller a null ErrorInfo, and a fixed network-error
                // toast is shown.
                callBack.onFailure(null);
                ToastUtil.showShort(BaseActivity.getActivity(), "网络异常");
            }

            @Override
            public void onSuccess(String result) {
                // Uses the same guarded dismissal as onFailure. It runs before parsing, so the
                // dialog closes even when the reply turns out to be malformed.
                if (BaseActivity.getActivity() != null && showDialog && dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                try {
                    // The whole reply must be a JSON object. Other text throws a JSONException
                    // that is handled only by the catch at the end.
                    JSONObject jsonObject = new JSONObject(result);
                    // A JSON object without errorCode is treated like a transport failure:
                    // onFailure(null) plus the network-error toast.
                    if (jsonObject.has("errorCode")) {
                        if (jsonObject.getInt("errorCode") != 0) {
                            // error code 3: retry once over https
                            if (jsonObject.getInt("errorCode") == 3) {
                                // The retried call passes isTryHttps as false, so a second code 3
                                // falls through to showError instead of looping. The retry also
                                // builds and shows its own dialog when showDialog is set.
                                if (isTryHttps) {
                                    exiuBasePost(HttpsHelper.getHttpsUrl(url), clazz, model, callBack, showDialog, false);
                                } else {
                                    showError(callBack, jsonObject);
                                }
                            } else {
                                // Any other non-zero code, such as 5, goes straight to showError
                                // with the server's errorMessage.
                                showError(callBack, jsonObject);
                            }
                        } else {
                            // A present, non-null page field selects the paged branch whatever
                            // clazz is. The page metadata is decoded into a Page, and a non-null
                            // result becomes that Page's data list.
                            if (jsonObject.has("page") && !jsonObject.isNull("page")) {
                                String info = jsonObject.getString("page");
                                Page page = GsonHelper.fromJson(info, Page.class);
                                if (!jsonObject.isNull("result")) {
                                    String resultInfo = jsonObject.getString("result");
                                    // For example, a page object with result [{...},{...}] and
                                    // clazz StoreViewModel gives a Page whose data list holds two
                                    // StoreViewModel objects. A null result leaves the list as
                                    // decoded from the page field.
                                    page.setDataList(GsonHelper.fromJsonList(resultInfo, clazz));
                                }
                                callBack.onSuccess(page);
                            } else {
                                // With no class the result is not read at all. Endpoints that
                                // return nothing useful still succeed, with null.
                                if (clazz == null) {
                                    callBack.onSuccess(null);
                                } else {
                                    // getString throws when result is absent. That exception is
                                    // only printed, so the callback is not called.
                                    String resultInfo = jsonObject.getString("result");
                                    // The branch is chosen from the text, not from clazz. A result
                                    // like ["a1","b2"] with String.class becomes a List of two
                                    // Strings, which is how acrOrderSubmitBuyCartGetOrderIds
                                    // receives its List<String>.
                                    if (resultInfo.startsWith("[")) {
                                        callBack.onSuccess(GsonHelper.fromJsonList(resultInfo, clazz));
                                    } else {
                                        // Strings are delivered exactly as getString returns them.
                                        // A JSON string result arrives without quotes, and a
                                        // numeric result 12 arrives as the text "12".
                                        if (clazz == String.class) {
                                            callBack.onSuccess(resultInfo.toString());
                                        } else {
                                            // Any other class is decoded from the result text. For
                                            // example, Integer.class with result 7 gives 7, and a
                                            // JSON object gives a populated view model.
                                            callBack.onSuccess(GsonHelper.fromJson(resultInfo, clazz));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        callBack.onFailure(null);
                        ToastUtil.showShort(BaseActivity.getActivity(), "网络异常");
                    }

                } catch (JSONException e) {
                    // JSONExceptions from anywhere above are only printed, including a missing
                    // result field or a missing errorMessage inside showError. The caller's
                    // callback then gets neither success nor failure, although the dialog has
                    // already been dismissed.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Every request sent through sendPost or exiuPost is wrapped here. The ClientCommonInfo
     * singleton, the page and the filter map travel with the argument, and null page or map values
     * are set as null.
     */
    private void exiuBasePost(String url, Class clazz, CallBack callBack, boolean showDialog, Object object, FilterSortMap filterSortMap, Page page, boolean isTryHttps) {
        RequestModel model = new RequestModel();
        model.setClientCommonInfo(ClientCommonInfo.getInstance());
        model.setPage(page);

        model.setFilterSortMap(filterSortMap);

        model.setParam(object);

        exiuBasePost(url, clazz, model, callBack, showDialog, isTryHttps);
    }


    /**
     * Behaves the same as the six-argument sendPost; both request the dialog and allow the https
     * retry.
     */
    private void exiuPost(String url, Page page, Object model, CallBack exiuCallBack, Class classes, FilterSortMap map) {
        exiuBasePost(url, classes, exiuCallBack, true, model, map, page);
    }

    /**
     * The interface takes the filter map before the request. Here it is reordered into exiuPost's
     * url, page, model, callback, class, map order, and null is returned.
     */
    @Override
    public Page<ExpertViewModel> expertQuery(Page page, FilterSortMap sortMap, QueryExpertRequest request, CallBack back) {
        exiuPost(Url.Expert.Query, page, request, back, ExpertViewModel.class, sortMap);
        return null;
    }

    /**
     * Favourite add and delete calls pass null as the class, so they report only success or an
     * ErrorInfo.
     */
    @Override
    public void favoriteDeleteFavoriteExpert(FavoriteExpertRequest model, CallBack exiuCallBack) {
        sendPost(Url.Favorite.DeleteFavoriteExpert, null, model, exiuCallBack, null);
    }

    @Override
    public void favoriteDeleteFavoriteStore(FavoriteStoreRequest model, CallBack exiuCallBack) {
        sendPost(Url.Favorite.DeleteFavoriteStore, null, model, exiuCallBack, null);
    }

    /**
     * Favourite queries send the page without a filter map. The Page of items is delivered to the
     * callback, and null is returned.
     */
    @Override
    public Page<ExpertViewModel> favoriteQueryFavoriteExpert(Page page, QueryFavoriteRequest model, CallBack exiuCallBack) {
        sendPost(Url.Favorite.QueryFavoriteExpert, page, model, exiuCallBack, ExpertViewModel.class);
        return null;
    }

    @Override
    public Page<ProductViewModel> favoriteQueryFavoriteProduct(Page page, QueryFavoriteRequest model, CallBack exiuCallBack) {
        sendPost(Url.Favorite.QueryFavoriteProduct, page, model, exiuCallBack, ProductViewModel.class);
        return null;
    }

    @Override
    public Page<StoreViewModel> favoriteQueryFavoriteStore(Page page, QueryFavoriteRequest model, CallBack exiuCallBack) {
        sendPost(Url.Favorite.QueryFavoriteStore, page, model, exiuCallBack, StoreViewModel.class);
        return null;
    }

    @Override
    public void favoriteAddFavoriteStore(FavoriteStoreRequest model, CallBack exiuCallBack) {
        sendPost(Url.Favorite.AddFavoriteStore, null, model, exiuCallBack, null);
    }

    @Override
    public void favoriteAddFavoriteProduct(FavoriteProductRequest model, CallBack exiuCallBack) {
        sendPost(Url.Favorite.AddFavoriteProduct, null, model, exiuCallBack, null);
    }

    @Override
    public void favoriteDeleteFavoriteProduct(FavoriteProductRequest model, CallBack exiuCallBack) {
        sendPost(Url.Favorite.DeleteFavoriteProduct, null, model, exiuCallBack, null);
    }

    @Override
    public void favoriteAddFavoriteExpert(FavoriteExpertRequest model, CallBack exiuCallBack) {
        sendPost(Url.Favorite.AddFavoriteExpert, null, model, exiuCallBack, null);
    }

    /**
     * The ProcessOrderRequest is sent as it is; the Boolean result reaches the callback.
     */
    @Override
    public void orderProcess(ProcessOrderRequest request, CallBack<Boolean> back) {
        this.sendPost(Url.Order.Process, request, back, Boolean.class);
    }

    /**
     * The new feedback's Integer comes through the callback; the method returns null.
     */
    @Override
    public Integer feedbackAdd(FeedbackViewModel model, CallBack back) {
        sendPost(Url.Feedback.Add, null, model, back, Integer.class);
        return null;
    }

    /**
     * Carries the filter map through the six-argument sendPost; page items are decoded as
     * DataFeedbackViewModel.
     */
    @Override
    public Page<DataFeedbackViewModel> feedbackQuery(Page page, FilterSortMap sortMap, QueryFeedbackRequest request, CallBack back) {
        sendPost(Url.Feedback.Query, page, request, back, DataFeedbackViewModel.class, sortMap);
        return null;
    }

    @Override
    public void forgetPassword(ForgetPasswordRequest forgetPassword, CallBack exiuCallBack) {
        sendPost(Url.Account.ForgetPassword, null, forgetPassword, exiuCallBack, null);
    }

    /**
     * The product id is boxed into the param, and the reply object decodes into
     * AcrProductViewModel.
     */
    @Override
    public AcrProductViewModel getAcrProduct(int id, CallBack exiuCallBack) {
        sendPost(Url.AcrProduct.Get, null, id, exiuCallBack, AcrProductViewModel.class);

        return null;
    }

    @Override
    public AcrStoreViewModel getAcrStore(int request, CallBack exiuCallBack) {
        sendPost(Url.AcrStore.Get, null, request, exiuCallBack, AcrStoreViewModel.class);
        return null;
    }

    @Override
    public void productUpdateRealGoods(ProductViewModel request, CallBack<Void> back) {
        this.sendPost(Url.Product.UpdateRealGoods, request, back);
    }

    /**
     * Bitmap loading does not use the JSON POST path. ImageHelper is obtained with the current
     * activity and reports to the callback itself.
     */
    @Override
    public void getBitmap(ImageDecodingInfo info, CallBack<Bitmap> exiuCallBack) {
        ImageHelper.getInstance(BaseActivity.getActivity()).loadBitmap(info, exiuCallBack);
    }

    /**
     * Calls exiuBasePost directly to turn the loading dialog off, so this request runs without an
     * overlay. The reply decodes into DBResult, and the https retry stays enabled.
     */
    @Override
    public DBResult getCacheDataChanges(DataTime findFirst, CallBack exiuCallBack) {
        exiuBasePost(Url.CacheDataChanges.GetCacheDataChanges, DBResult.class, exiuCallBack, false, findFirst, null, null);

        return null;
    }

    /**
     * The order id is boxed into the param; the order object is decoded into
     * DesignatedDrivingOrderViewModel.
     */
    @Override
    public DesignatedDrivingOrderViewModel getDesignatedDrivingOrder(int id, CallBack exiuCallBack) {
        sendPost(Url.DesignatedDrivingOrder.GetOrder, null, id, exiuCallBack, DesignatedDrivingOrderViewModel.class);
        return null;
    }

    @Override
    public CarpoolOrderViewModel getCarpoolOrder(int id, CallBack exiuCallBack) {
        sendPost(Url.Carpool.GetOrder, null, id, exiuCallBack, CarpoolOrderViewModel.class);
        return null;
    }

    /**
     * The evaluated price comes back as a RouteMatrixResponse object through the callback.
     */
    @Override
    public RouteMatrixResponse getEvaluatePriceChargingRule(EvaluatePriceRequest request, CallBack exiuCallBack) {
        sendPost(Url.ChargingRule.GetEvaluatePrice, null, request, exiuCallBack, RouteMatrixResponse.class);
        return null;
    }

    @Override
    public void cityTrafficControlQuery(QueryCityTrafficControlRequest request, CallBack<CityTrafficControlViewModel> back) {
        sendPost(Url.CityTrafficControl.Query, request, back, CityTrafficControlViewModel.class);
    }


    /**
     * A numeric result is decoded with Integer.class and passed to the callback.
     */
    @Override
    public void allianceApply(ApplyRequest request, CallBack<Integer> back) {
        this.sendPost(Url.Alliance.Apply, request, back, Integer.class);
    }

    @Override
    public void allianceVerify(VerifyRequest request, CallBack<Void> back) {
        this.sendPost(Url.Alliance.Verify, request, back);
    }

    @Override
    public void allianceQuit(int request, CallBack<Void> back) {
        this.sendPost(Url.Alliance.Quit, request, back);
    }

    @Override
    public void allianceUpdate(AllianceViewModel request, CallBack<AllianceViewModel> back) {
        this.sendPost(Url.Alliance.Update, request, back, AllianceViewModel.class);
    }

    @Override
    public void cityTrafficControlGet(GetTrafficControlRequest request, CallBack<CityTrafficControlViewModel> back) {
        this.sendPost(Url.CityTrafficControl.Get, request, back, CityTrafficControlViewModel.class);
    }

    @Override
    public ExpertViewModel getExpert(int id, CallBack exiuCallBack) {
        sendPost(Url.Expert.Get, null, id, exiuCallBack, ExpertViewModel.class);
        return null;
    }

    /**
     * Sends a GET to the Baidu geocoder with the city appended to the query string as given; there
     * is no encoding step here. No errorCode check, dialog or toast applies.
     */
    @Override
    public void getLocation(String city, final CallBack<BaiduCityLocationModel> exiuCallBack) {
        String url = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&output=json&address=" + city;
        HttpHelper.getInstance().get(url, null, new HttpHelper.HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A non-null result field is decoded into BaiduCityLocationModel. A missing
                    // result, an unparsable reply or a transport failure all end in
                    // onFailure(null).
                    if (!jsonObject.isNull("result")) {
                        exiuCallBack.onSuccess(GsonHelper.<BaiduCityLocationModel>fromJson(jsonObject.getString("result"), BaiduCityLocationModel.class));
                    } else {
                        exiuCallBack.onFailure(null);
                    }
                } catch (JSONException e) {
                    exiuCallBack.onFailure(null);
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure() {
                exiuCallBack.onFailure(null);
            }
        });
    }

    /**
     * Starts from the model returned by BaiduUtil.getBaiduMapModel, sets the keyword and the
     * region, and hands the model to HttpHelper's GET as its parameters.
     */
    @Override
    public void getKeyWords(String key, String city, final CallBack<List<BaiduResultModel>> exiuCallBack) {
        BaiduMapModel model = BaiduUtil.getBaiduMapModel();
        model.setQ(key);
        model.setRegion(city);
        HttpHelper.getInstance().get("http://api.map.baidu.com/place/v2/suggestion", model, new HttpHelper.HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("result")) {
                        // The result array is decoded into a List of BaiduResultModel. Any other
                        // outcome gives onFailure(null), with no toast.
                        exiuCallBack.onSuccess(GsonHelper.<BaiduResultModel>fromJsonList(jsonObject.getString("result"), BaiduResultModel.class));
                    } else {
                        exiuCallBack.onFailure(null);
                    }
                } catch (JSONException e) {
                    exiuCallBack.onFailure(null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                exiuCallBack.onFailure(null);
            }
        });
    }

    /**
     * Takes the normal path with the dialog; the SoftUpgradeViewModel arrives only through the
     * callback.
     */
    @Override
    public SoftUpgradeViewModel getLastedSoft(GetLastedSoftRequest request, CallBack exiuCallBack) {
        sendPost(Url.System.GetLastedSoft, null, request, exiuCallBack, SoftUpgradeViewModel.class);
        return null;
    }

    /**
     * When direct is true, the call uses the normal path with the loading dialog; when it is
     * false, the same request is sent without a dialog. Both allow the https retry, and both
     * return null.
     */
    @Override
    public SoftUpgradeViewModel getLastedSoft(GetLastedSoftRequest request, CallBack exiuCallBack, boolean direct) {
        if (direct) {
            getLastedSoft(request, exiuCallBack);
        } else {
            exiuBasePost(Url.System.GetLastedSoft, SoftUpgradeViewModel.class, exiuCallBack, false, request, null, null);
        }


        return null;
    }

    /**
     * The notification outcome is decoded into MoveCarNotifyResponse.
     */
    @Override
    public void moveCarNotify(MoveCarNotifyRequest request, CallBack<MoveCarNotifyResponse> back) {
        this.sendPost(Url.MoveCar.Notify, request, back, MoveCarNotifyResponse.class);
    }

    @Override
    public ExpertRepairCaseViewModel getRepairCase(int id, CallBack exiuCallBack) {
        sendPost(Url.Expert.GetRepairCase, null, id, exiuCallBack, ExpertRepairCaseViewModel.class);
        return null;
    }

    /**
     * The car number string is the whole param; the matching car is decoded into UserCarViewModel.
     */
    @Override
    public void userCarGetUserCarByCarNumber(String request, CallBack<UserCarViewModel> back) {
        this.sendPost(Url.UserCar.GetUserCarByCarNumber, request, back, UserCarViewModel.class);
    }

    @Override
    public void storeGet(int id, CallBack<StoreViewModel> exiuCallBack) {
        this.sendPost(Url.Store.GET, id, exiuCallBack, StoreViewModel.class);
    }

    @Override
    public void expertPullIn(PullInExpertRequest request, CallBack<Void> back) {
        this.sendPost(Url.Expert.PullIn, request, back);
    }

    /**
     * No page is sent, so a result array decodes into a List of StoreConsigneeAddressViewModel.
     * The return value is null.
     */
    @Override
    public List<StoreConsigneeAddressViewModel> getStoreStoreConsigneeAddress(int id, CallBack exiuCallBack) {
        sendPost(Url.Store.GetStoreStoreConsigneeAddress, null, id, exiuCallBack, StoreConsigneeAddressViewModel.class);
        return null;
    }

    /**
     * Takes Page<?> and passes it on unchanged, together with the filter map.
     */
    @Override
    public void carpoolQueryPartnerMatchRoutes(Page<?> page, CarpoolRouteViewModel model, CallBack<Page<CarpoolRouteViewModel>> back, FilterSortMap map) {
        exiuPost(Url.Carpool.QueryPartnerMatchRoutes, page, model, back, CarpoolRouteViewModel.class, map);
    }

    @Override
    public UserCarViewModel getUserCar(int userid, CallBack exiuCallBack) {
        sendPost(Url.UserCar.Get, null, userid, exiuCallBack, UserCarViewModel.class);
        return null;
    }

    /**
     * No dialog is shown for this lookup; the result is decoded into IMUserInfoViewModel
     * asynchronously.
     */
    @Override
    public void iMGetUserInfo(GetUserInfoRequest id, CallBack<IMUserInfoViewModel> back) {
        exiuBasePost(Url.IM.GetUserInfo, IMUserInfoViewModel.class, back, false, id, null, null);
    }

    /**
     * Builds its own RequestModel without a page or filter map. It gets the reply text from
     * synPost and returns the decoded model directly instead of through a callback. No dialog and
     * no https retry apply here.
     */
    @Override
    public IMUserInfoViewModel iMGetUserInfo(GetUserInfoRequest id) {
        RequestModel model = new RequestModel();
        model.setClientCommonInfo(ClientCommonInfo.getInstance());
        model.setParam(id);
        final String params = GsonHelper.toJson(model);
        String info = HttpHelper.getInstance().synPost(Url.IM.GetUserInfo, params);

        try {
            JSONObject jsonObject = new JSONObject(info);

            // Only code 0 yields a model. Any other code, for example 4, shows that code as text
            // in a long toast and falls through to return null.
            if (jsonObject.getInt("errorCode") == 0) {
                String temp = jsonObject.getString("result");

                return GsonHelper.fromJson(temp, IMUserInfoViewModel.class);
            } else {
                ToastUtil.show(BaseActivity.getActivity(), jsonObject.getString("errorCode"), Toast.LENGTH_LONG);
            }
        } catch (JSONException e) {
            // An unparsable reply or a missing result also leads to the final null return.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The null request becomes the param, so the server receives a RequestModel that carries only
     * the client info. The String result is passed through.
     */
    @Override
    public void iMRefreshImToken(CallBack<String> back) {
        this.sendPost(Url.IM.RefreshImToken, null, back, String.class);
    }

    /**
     * Login goes through the normal dialog path; the reply is decoded into LoginResponse.
     */
    @Override
    public void login(final com.ixradex.model.account.LoginRequest loginUser, final CallBack exiuCallBack) {
        sendPost(Url.Account.Login, null, loginUser, exiuCallBack, LoginResponse.class);
    }

    /**
     * When direct is true, the call delegates to the two-argument login with its dialog; when it
     * is false, the same login is posted without a dialog. Both decode LoginResponse.
     */
    @Override
    public void login(com.ixradex.model.account.LoginRequest login, final ExiuCallBack<LoginResponse> exiuCallBack, boolean direct) {
        if (direct) {
            login(login, exiuCallBack);
        } else {
            exiuBasePost(Url.Account.Login, LoginResponse.class, exiuCallBack, false, login, null, null);
        }
    }

    /**
     * A paged match with a filter map; the page items are DesignatedDrivingRouteViewModel.
     */
    @Override
    public void designatedDrivingRouteMatch(Page page, DesignatedDrivingRouteViewModel model, CallBack<Page<DesignatedDrivingRouteViewModel>> exiuCallBack, FilterSortMap map) {
        exiuPost(Url.DesignatedDrivingRoute.Match, page, model, exiuCallBack, DesignatedDrivingRouteViewModel.class, map);
    }

    /**
     * The new package's Integer reaches the callback through Integer.class decoding.
     */
    @Override
    public void productAddPackage(ProductViewModel request, CallBack<Integer> back) {
        this.sendPost(Url.Product.AddPackage, request, back, Integer.class);
    }

    @Override
    public void productAddRealGoods(ProductViewModel realGoodsRequest, CallBack<Integer> back) {
        this.sendPost(Url.Product.AddRealGoods, realGoodsRequest, back, Integer.class);
    }

    @Override
    public void productAddServices(AddServicesRequest addServicesRequest, CallBack exiuCallBack) {
        sendPost(Url.Product.AddServices, null, addServicesRequest, exiuCallBack, null);
    }

    /**
     * The issued coupon is returned as a StoreCouponViewModel object.
     */
    @Override
    public void couponIssue(IssueCouponRequest request, CallBack<StoreCouponViewModel> back) {
        this.sendPost(Url.Coupon.Issue, request, back, StoreCouponViewModel.class);
    }

    /**
     * A paged query without a filter map; the items decode as UserCouponViewModel.
     */
    @Override
    public void couponGetUserCoupons(Page page, UserCouponRequestViewModel request, CallBack<Page<UserCouponViewModel>> back) {
        this.sendPost(Url.Coupon.GetUserCoupons, page, request, back, UserCouponViewModel.class);
    }

    /**
     * The Integer is the whole param alongside the page; statement items are decoded as
     * StatementViewModel.
     */
    @Override
    public void walletQueryStatement(Page<?> page, Integer integer, CallBack<Page<StatementViewModel>> back) {
        this.sendPost(Url.Wallet.QueryStatement, page, integer, back, StatementViewModel.class);
    }


    @Override
    public void couponGetStoreCoupons(Page page, StoreCouponListRequest request, CallBack<Page<StoreCouponViewModel>> back) {
        this.sendPost(Url.Coupon.GetStoreCoupons, page, request, back, StoreCouponViewModel.class);
    }

    /**
     * No page is sent. A result array therefore yields the List of CouponDefineViewModel that the
     * callback expects.
     */
    @Override
    public void couponGetCoupons(String request, CallBack<List<CouponDefineViewModel>> back) {
        this.sendPost(Url.Coupon.GetCoupons, request, back, CouponDefineViewModel.class);
    }

    @Override
    public void couponGetCoupon(int id, CallBack<CouponDefineViewModel> back) {
        this.sendPost(Url.Coupon.GetCoupon, id, back, CouponDefineViewModel.class);
    }

    /**
     * Uses the four-argument sendPost, so it has the dialog and a null page; the user data decodes
     * into GetUserResponse.
     */
    @Override
    public void accountGet(GetUserRequest model, CallBack<GetUserResponse> exiuCallBack) {
        sendPost(Url.Account.Get, model, exiuCallBack, GetUserResponse.class);
    }

    @Override
    public void productDelete(int id, CallBack exiuCallBack) {
        sendPost(Url.Product.Delete, null, id, exiuCallBack, null);
    }

    /**
     * The int id is boxed, and success is Void.
     */
    @Override
    public void productDeletePackageItem(int id, CallBack<Void> back) {
        this.sendPost(Url.Product.DeletePackageItem, id, back);
    }

    @Override
    public void productGet(int id, CallBack<ProductViewModel> back) {
        this.sendPost(Url.Product.Get, id, back, ProductViewModel.class);
    }

    @Override
    public void productGetRealGoods(int id, CallBack<ProductViewModel> back) {
        this.sendPost(Url.Product.GetRealGoods, id, back, ProductViewModel.class);
    }

    @Override
    public void productQuery(Page page, ComprehensiveQueryProductCondition condition, CallBack<ComprehensiveQueryProduct> back, FilterSortMap map) {
        exiuPost(Url.Product.Query, page, condition, back, ComprehensiveQueryProduct.class, map);
    }

    @Override
    public void morningPagerQuery(Page<?> page, MorningPagerRequest request, CallBack<Page<MorningPagerViewModel>> back) {
        // Passes null for the filter map explicitly, so it behaves like the five-argument
        // sendPost.
        exiuPost(Url.morningPager.Query, page, request, back, MorningPagerViewModel.class, null);
    }

    /**
     * No page is sent; a result array becomes the List of ProductViewModel.
     */
    @Override
    public void productQueryPackageableProducts(QueryPackageableProductsRequest request, CallBack<List<ProductViewModel>> back) {
        this.sendPost(Url.Product.QueryPackageableProducts, request, back, ProductViewModel.class);
    }

    @Override
    public void productQueryRealGoods(Page page, QueryRealGoodsRequest realGoodsRequest, CallBack<Page<ProductViewModel>> back) {
        this.sendPost(Url.Product.QueryRealGoods, page, realGoodsRequest, back, ProductViewModel.class);
    }

    @Override
    public void expertCheckCanJoinStore(CheckCanJoinStoreRequest request, CallBack<CheckCanJoinStoreResponse> back) {
        this.sendPost(Url.Expert.CheckCanJoinStore, request, back, CheckCanJoinStoreResponse.class);
    }

    /**
     * A result array decodes into a List of QueryStoreRealGoodsViewModel, matching the List
     * callback.
     */
    @Override
    public void productQueryStoreRealGoods(QueryStoreRealGoodsRequest realGoodsRequest, CallBack<List<QueryStoreRealGoodsViewModel>> back) {
        this.sendPost(Url.Product.QueryStoreRealGoods, realGoodsRequest, back, QueryStoreRealGoodsViewModel.class);
    }

    @Override
    public void productQueryStoreServices(QueryStoreServicesRequest queryStoreServicesRequest, CallBack<List<QueryStoreServicesViewModel>> exiuCallBack) {
        sendPost(Url.Product.QueryStoreServices, null, queryStoreServicesRequest, exiuCallBack, QueryStoreServicesViewModel.class);
    }

    @Override
    public void productUpdatePackage(ProductViewModel request, CallBack<Void> back) {
        this.sendPost(Url.Product.UpdatePackage, request, back);
    }

    @Override
    public void productUpdateService(ProductViewModel baseViewModel, CallBack exiuCallBack) {
        sendPost(Url.Product.UpdateService, null, baseViewModel, exiuCallBack, null);

    }

    @Override
    public void acrMarketQuery(QueryMarketRequest request, CallBack<List<MarketViewModel>> back) {
        this.sendPost(Url.AcrMarket.Query, request, back, MarketViewModel.class);
    }

    /**
     * A Void callback, so only success or the server's ErrorInfo is reported.
     */
    @Override
    public void walletWithdraw(WithdrawRequest request, CallBack<Void> back) {
        this.sendPost(Url.Wallet.Withdraw, request, back);
    }

    @Override
    public void walletRecharge(RechargeRequest request, CallBack<PaymentViewModel> back) {
        this.sendPost(Url.Wallet.Recharge, request, back, PaymentViewModel.class);
    }

    @Override
    public void walletDeleteDepoistCard(Integer request, CallBack<Void> back) {
        this.sendPost(Url.Wallet.DeleteDepoistCard, request, back);
    }

    @Override
    public void walletResetPassword(ForgetPasswordRequest request, CallBack<Void> back) {
        this.sendPost(Url.Wallet.ResetPassword, request, back);
    }

    /**
     * The int is boxed and sent as the param together with the page.
     */
    @Override
    public void orderQueryStoreTrade(Page page, int request, CallBack<Page<StoreTradeStatisticViewModel>> back) {
        this.sendPost(Url.Order.QueryStoreTrade, page, request, back, StoreTradeStatisticViewModel.class);
    }

    @Override
    public void paymentApiGetPaymentViewModelByOrderId(OrderPaymentViewModel orderPaymentViewModel, CallBack<PaymentViewModel> callBack) {
        this.sendPost(Url.PaymentApi.GetPaymentViewModelByOrderId, orderPaymentViewModel, callBack, PaymentViewModel.class);
    }

    @Override
    public void acrOrderQueryStoreTrade(Page<?> page, int request, CallBack<Page<StoreTradeStatisticViewModel>> back) {
        this.sendPost(Url.AcrOrder.QueryStoreTrade, page, request, back, StoreTradeStatisticViewModel.class);
    }

    @Override
    public void acrOrderGetAfterServiceRefundAmount(int request, CallBack<Double> back) {
        // A numeric result such as 12.5 is decoded with Double.class.
        this.sendPost(Url.AcrOrder.GetAfterServiceRefundAmount, request, back, Double.class);
    }

    @Override
    public void orderGetList(Page page, QueryOrderRequest request, CallBack<Page<OrderViewModel>> back) {
        this.sendPost(Url.Order.GetList, page, request, back, OrderViewModel.class);
    }

    @Override
    public void orderGet(int id, CallBack<OrderViewModel> back) {
        this.sendPost(Url.Order.Get, id, back, OrderViewModel.class);
    }


    @Override
    public void storeCustomerDelete(DeleteStoreCustomerRequest request, CallBack<Void> back) {
        this.sendPost(Url.StoreCustomer.Delete, request, back);
    }

    @Override
    public void inviteOrAddCustomer(InviteOrAddRequest request, CallBack<InviteOrAddResponse> back) {
        this.sendPost(Url.StoreCustomer.InviteOrAdd, request, back, InviteOrAddResponse.class);
    }

    /**
     * Carries the filter map with the page; the items decode as InviteRecordViewModel.
     */
    @Override
    public void queryInviteRecord(Page page, QueryInviteRecordRequest request, CallBack<Page<InviteRecordViewModel>> back, FilterSortMap map) {
        this.sendPost(Url.StoreCustomer.QueryInviteRecord, page, request, back, InviteRecordViewModel.class, map);
    }

    /**
     * Uses the three-argument form, so success is null whatever the server returns.
     */
    @Override
    public void acrOrderAfterServiceBuyerLogistics(AfterServiceBuyerLogistics buyCartRequest, CallBack<Void> exiuCallBack) {
        sendPost(Url.AcrOrder.AfterServiceBuyerLogistics, buyCartRequest, exiuCallBack);
    }

    @Override
    public void acrOrderAfterServiceComplete(int buyCartRequest, CallBack<Void> exiuCallBack) {
        sendPost(Url.AcrOrder.AfterServiceComplete, buyCartRequest, exiuCallBack);
    }

    @Override
    public void acrOrderGetAfterService(int buyCartRequest, CallBack<AcrOrderAfterServiceViewModel> exiuCallBack) {
        sendPost(Url.AcrOrder.GetAfterService, buyCartRequest, exiuCallBack, AcrOrderAfterServiceViewModel.class);
    }

    @Override
    public void acrOrderQueryAfterServiceProcess(int buyCartRequest, CallBack<OrderFlowViewModel> exiuCallBack) {
        sendPost(Url.AcrOrder.QueryAfterServiceProcess, buyCartRequest, exiuCallBack, OrderFlowViewModel.class);
    }

    @Override
    public void acrOrderQueryAfterService(QueryAcrOrderAfterRequest buyCartRequest, CallBack<AcrOrderAfterServiceViewModel> exiuCallBack) {
        sendPost(Url.AcrOrder.QueryAfterService, buyCartRequest, exiuCallBack, AcrOrderAfterServiceViewModel.class);
    }

    @Override
    public void paymentApiNotify(PaymentResult request, CallBack<Void> callBack) {
        this.sendPost(Url.PaymentApi.Notify, request, callBack);
    }

    @Override
    public void paymentApiSubmitPayment(PaymentViewModel request, CallBack<PaymentViewModel> callBack) {
        this.sendPost(Url.PaymentApi.SubmitPayment, request, callBack, PaymentViewModel.class);
    }

    @Override
    public void allianceQueryPendingApply(int request, CallBack<AllianceMemberViewModel> back) {
        this.sendPost(Url.Alliance.QueryPendingApply, request, back, AllianceMemberViewModel.class);
    }

    /**
     * The int is sent as the param with the page; the Page of templates arrives through the
     * callback, and null is returned.
     */
    @Override
    public Page<AcrLogisticsTemplateViewModel> queryAcrLogisticsTemplate(Page page, int request, CallBack exiuCallBack) {
        sendPost(Url.AcrLogisticsTemplate.Query, page, request, exiuCallBack, AcrLogisticsTemplateViewModel.class);
        return null;
    }

    @Override
    public void storeUpdate(StoreViewModel request, CallBack<Integer> back) {
        this.sendPost(Url.Store.Update, request, back, Integer.class);
    }

    @Override
    public void orderSettleConfirm(int id, CallBack<Void> back) {
        this.sendPost(Url.Order.SettleConfirm, id, back);
    }

    @Override
    public void orderRejectRefund(int id, CallBack<Void> back) {
        this.sendPost(Url.Order.RejectRefund, id, back);
    }

    @Override
    public void orderRequestRefund(int id, CallBack<Void> back) {
        this.sendPost(Url.Order.RequestRefund, id, back);
    }

    @Override
    public void orderConfirmRefund(ConfirmRefundRequest id, CallBack<Void> back) {
        this.sendPost(Url.Order.ConfirmRefund, id, back);
    }

    /**
     * Boolean.class decodes the cancellation result for the callback.
     */
    @Override
    public void orderCancelBeforPayment(ProcessOrderRequest id, CallBack<Boolean> back) {
        this.sendPost(Url.Order.CancelBeforPayment, id, back, Boolean.class);
    }

    @Override
    public void acrStoreUpdate(AcrStoreViewModel model, CallBack<Integer> exiuCallBack) {
        this.sendPost(Url.AcrStore.Update, model, exiuCallBack, Integer.class);
    }

    @Override
    public void walletGetUserWallet(Integer integer, CallBack<UserWalletViewModel> back) {
        this.sendPost(Url.Wallet.GetUserWallet, integer, back, UserWalletViewModel.class);
    }

    /**
     * A raw CallBack is passed to the Void-typed three-argument sendPost, so success is null.
     */
    @Override
    public void rentalCarPublish(RentalCarPublishViewModel request, CallBack exiuCallBack) {
        sendPost(Url.RentalCar.Publish, request, exiuCallBack);
    }

    @Override
    public void rentalCarSwitchPublish(RentalCarPublishViewModel request, CallBack exiuCallBack) {
        sendPost(Url.RentalCar.SwitchPublish, request, exiuCallBack);
    }

    @Override
    public void storeComplain(StoreViewModel model, CallBack<ComplainResponse> back) {
        this.sendPost(Url.Store.Complain, model, back, ComplainResponse.class);
    }

    @Override
    public void storeAppeal(StoreViewModel model, CallBack<AppealResponse> back) {
        this.sendPost(Url.Store.Appeal, model, back, AppealResponse.class);
    }

    /**
     * Overloads storeComplain for AcrStoreViewModel; which endpoint is used depends on the
     * argument's static type.
     */
    @Override
    public void storeComplain(AcrStoreViewModel model, CallBack<ComplainResponse> back) {
        this.sendPost(Url.AcrStore.Complain, model, back, ComplainResponse.class);
    }

    @Override
    public void storeAppeal(AcrStoreViewModel model, CallBack<AppealResponse> back) {
        this.sendPost(Url.AcrStore.Appeal, model, back, AppealResponse.class);
    }

    @Override
    public void storeRegistStore(StoreViewModel model, CallBack<Integer> back) {
        this.sendPost(Url.Store.RegistStore, model, back, Integer.class);
    }

    @Override
    public void storeDeleteStoreConsigneeAddress(String id, CallBack<Void> back) {
        this.sendPost(Url.Store.DeleteStoreConsigneeAddress, id, back);
    }

    /**
     * The filter map and the page both travel in the RequestModel through the six-argument
     * sendPost.
     */
    @Override
    public Page<RentalCarPublishViewModel> rentalCarMatchPublish(Page page, FilterSortMap sortMap, MatchPublishRequest request, CallBack back) {
        sendPost(Url.RentalCar.MatchPublish, page, request, back, RentalCarPublishViewModel.class, sortMap);
        return null;
    }

    /**
     * Builds the RequestModel here so it can set the addNew and finalStep flags, which the shared
     * wrapper does not set. No page or filter map is included.
     */
    @Override
    public void storeCreateOrUpdateStep(StoreViewModel model, CallBack<StoreViewModel> back, boolean isAddNew, boolean isFinalStep) {
        RequestModel requestModel = new RequestModel();
        requestModel.setClientCommonInfo(ClientCommonInfo.getInstance());
        requestModel.setParam(model);
        requestModel.setAddNew(isAddNew);
        requestModel.setFinalStep(isFinalStep);

        // isTryHttps is false, so an errorCode 3 is reported through showError rather than
        // retried. The dialog is still requested.
        exiuBasePost(Url.Store.CreateOrUpdateStep, StoreViewModel.class, requestModel, back, true, false);
    }

    /**
     * Same flag handling as storeCreateOrUpdateStep, but for AcrStoreViewModel; it also has no
     * https retry.
     */
    @Override
    public void acrStoreCreateOrUpdateStep(AcrStoreViewModel model, CallBack<AcrStoreViewModel> back, boolean isAddNew, boolean isFinalStep) {
        RequestModel requestModel = new RequestModel();
        requestModel.setClientCommonInfo(ClientCommonInfo.getInstance());
        requestModel.setParam(model);
        requestModel.setAddNew(isAddNew);
        requestModel.setFinalStep(isFinalStep);

        exiuBasePost(Url.AcrStore.CreateOrUpdateStep, AcrStoreViewModel.class, requestModel, back, true, false);

    }

    @Override
    public void expertGetStep(int request, CallBack<ExpertViewModel> back) {
        this.sendPost(Url.Expert.GetStep, request, back, ExpertViewModel.class);
    }

    /**
     * Same step-wise pattern for ExpertViewModel: addNew and finalStep are set on the
     * RequestModel, and the https retry is off.
     */
    @Override
    public void expertCreateOrUpdateStep(ExpertViewModel request, CallBack<ExpertViewModel> back, boolean isAddNew, boolean isFinalStep) {
        RequestModel requestModel = new RequestModel();
        requestModel.setClientCommonInfo(ClientCommonInfo.getInstance());
        requestModel.setParam(request);
        requestModel.setAddNew(isAddNew);
        requestModel.setFinalStep(isFinalStep);

        exiuBasePost(Url.Expert.CreateOrUpdateStep, ExpertViewModel.class, requestModel, back, true, false);
    }

    @Override
    public void acrStoreGetStep(Integer id, CallBack<AcrStoreViewModel> back) {
        this.sendPost(Url.AcrStore.GetStep, id, back, AcrStoreViewModel.class);
    }

    @Override
    public void storeGetStep(Integer model, CallBack<StoreViewModel> back) {
        this.sendPost(Url.Store.GetStep, model, back, StoreViewModel.class);
    }

    /**
     * The ListToRequestModel array is posted whole, and success is null.
     */
    @Override
    public void couponListTo(ListToRequestModel[] id, CallBack back) {
        this.sendPost(Url.Coupon.ListTo, id, back);
    }

    @Override
    public void couponDraw(DrawCouponRequest id, CallBack<OrderViewModel> back) {
        this.sendPost(Url.Coupon.Draw, id, back, OrderViewModel.class);
    }


    @Override
    public void couponGetCenterCoupons(Page<?> page, CouponListRequest id, CallBack<Page<StoreBasicViewModel>> back) {
        this.sendPost(Url.Coupon.GetCenterCoupons, page, id, back, StoreBasicViewModel.class);
    }

    @Override
    public void rentalCarDeletePublish(Integer request, CallBack back) {
        sendPost(Url.RentalCar.DeletePublish, request, back);
    }

    /**
     * Integer.class decodes the result, so a result of 3 reaches the callback as 3.
     */
    @Override
    public void rentalCarSubmitOrder(SubmitRentalCarOrderRequest request, CallBack back) {
        sendPost(Url.RentalCar.SubmitOrder, request, back, Integer.class);
    }

    @Override
    public void rentalCarUpdatePublish(RentalCarPublishViewModel request, CallBack back) {
        sendPost(Url.RentalCar.UpdatePublish, request, back);
    }

    /**
     * Sends no page; whatever the result decodes to is delivered to the callback, and null is
     * returned.
     */
    @Override
    public Page<RentalCarCostViewModel> rentalCarGetCostList(RentalCarCostRequest request, CallBack back) {
        sendPost(Url.RentalCar.GetCostList, request, back, RentalCarCostViewModel.class);
        return null;
    }

    @Override
    public RentalCarOrderViewModel getOrder(GetRentalCarOrderRequest request, CallBack back) {
        sendPost(Url.RentalCar.GetOrder, null, request, back, RentalCarOrderViewModel.class);
        return null;
    }

    @Override
    public void expertRegister(ExpertViewModel request, CallBack<Integer> back) {
        this.sendPost(Url.Expert.Register, request, back, Integer.class);
    }

    /**
     * The String request and the page are sent together; the label items decode as
     * StoreLabelViewModel.
     */
    @Override
    public void storeLabelQueryLabels(Page<?> page, String request, CallBack<Page<StoreLabelViewModel>> back) {
        this.sendPost(Url.StoreLabel.QueryLabels, page, request, back, StoreLabelViewModel.class);
    }

    @Override
    public void storeLabelQueryGrantListForAllLabels(Page<?> page, BaseQueryStoreLabelGrant request, CallBack<Page<StoreLabelViewModel>> back) {
        this.sendPost(Url.StoreLabel.QueryGrantListForAllLabels, page, request, back, StoreLabelViewModel.class);
    }

    @Override
    public void storeLabelGetLabel(String request, CallBack<StoreLabelViewModel> back) {
        this.sendPost(Url.StoreLabel.GetLabel, request, back, StoreLabelViewModel.class);
    }

    @Override
    public void storeLabelApplyLabelGrant(StoreLabelGrantViewModel request, CallBack<Integer> back) {
        this.sendPost(Url.StoreLabel.ApplyLabelGrant, request, back, Integer.class);
    }

    @Override
    public void storeLabelApplyCancelGrant(Integer request, CallBack<Void> back) {
        this.sendPost(Url.StoreLabel.ApplyCancelGrant, request, back);
    }

    @Override
    public void expertUpdate(ExpertViewModel request, CallBack<Void> back) {
        this.sendPost(Url.Expert.Update, request, back);
    }

    @Override
    public void acrOrderGet(String request, CallBack<AcrOrderViewModel> back) {
        this.sendPost(Url.AcrOrder.Get, request, back, AcrOrderViewModel.class);
    }

    @Override
    public void storeCustomerQuery(Page page, QueryStoreCustomerRequest request, CallBack<Page<StoreCustomerViewModel>> back, FilterSortMap map) {
        this.sendPost(Url.StoreCustomer.Query, page, request, back, StoreCustomerViewModel.class, map);
    }

    @Override
    public void acrOrderGetOrderDetail(int request, CallBack<AcrOrderDetailViewModel> back) {
        this.sendPost(Url.AcrOrder.GetOrderDetail, request, back, AcrOrderDetailViewModel.class);
    }

    @Override
    public void storeCustomerQueryRecord(Page page, QueryStoreCustomerRequest request, CallBack<Page<StoreCustomerRecordViewModel>> back) {
        this.sendPost(Url.StoreCustomer.QueryRecord, page, request, back, StoreCustomerRecordViewModel.class);
    }

    @Override
    public void orderSubmit(SubmitOrderRequest request, CallBack<OrderViewModel> back) {
        this.sendPost(Url.Order.Submit, request, back, OrderViewModel.class);
    }

    @Override
    public void storeQueryRescueStores(Page page, QueryRescueStoresRequest request, CallBack<Page<StoreViewModel>> back) {
        this.sendPost(Url.Store.QueryRescueStores, page, request, back, StoreViewModel.class);
    }

    /**
     * The username string is the whole param; Boolean.class decodes the existence result.
     */
    @Override
    public void accountIsExist(String username, CallBack<Boolean> callBack) {
        this.sendPost(Url.Account.IsExist, username, callBack, Boolean.class);
    }

    @Override
    public void expertUploadLoc(UploadLocRequest request, CallBack<Void> back) {
        this.sendPost(Url.Expert.UploadLoc, request, back);
    }

    /**
     * The filter map comes before the callback in this signature and is moved into exiuPost's last
     * position.
     */
    @Override
    public void userPromotionQueryIncome(Page<?> page, QueryIncomeRequest request, FilterSortMap map, CallBack<Page<UserPromotionIncomeViewModel>> back) {
        this.exiuPost(Url.UserPromotion.QueryIncome, page, request, back, UserPromotionIncomeViewModel.class, map);
    }

    @Override
    public Page<FansViewModel> userPromotionQueryFans(Page page, FilterSortMap sortMap, QueryFansRequest request, CallBack back) {
        exiuPost(Url.UserPromotion.QueryFans, page, request, back, FansViewModel.class, sortMap);
        return null;
    }

    @Override
    public UserFansStatisticsViewModel userPromotionQueryFansStatistics(QueryFansStatisticsRequest request, CallBack back) {
        sendPost(Url.UserPromotion.QueryFansStatistics, null, request, back, UserFansStatisticsViewModel.class);
        return null;
    }

    @Override
    public UserFansStatisticsViewModel userPromotionQueryToActivateUsers(Page page, FilterSortMap sortMap, QueryUnActivityUsersRequest request, CallBack back) {
        sendPost(Url.UserPromotion.QueryToActivateUsers, page, request, back, FansViewModel.class, sortMap);
        return null;
    }

    @Override
    public void orderGetCouponDeductions(Page<?> page, CouponDeductionRequest id, CallBack<Page<CouponDeductionViewModel>> back) {
        this.sendPost(Url.Order.GetCouponDeductions, page, id, back, CouponDeductionViewModel.class);
    }


    /**
     * The Boolean flag is the param sent alongside the page.
     */
    @Override
    public void carpoolQueryContact(Page<?> page, Boolean flag, CallBack<Page<ContactViewModel>> back) {
        this.sendPost(Url.Carpool.QueryContact, page, flag, back, ContactViewModel.class);
    }


    @Override
    public Page<AcrLogisticsTemplateDetailViewModel> queryAcrLogisticsTemplateDetail(Page page, int id, CallBack exiuCallBack) {
        sendPost(Url.AcrLogisticsTemplate.QueryDetail, page, id, exiuCallBack, AcrLogisticsTemplateDetailViewModel.class);
        return null;
    }

    @Override
    public Page<AcrOrderViewModel> queryAcrOrder(Page page, QueryAcrOrderRequest queryOrderRequest, CallBack exiuCallBack) {
        sendPost(Url.AcrOrder.Query, page, queryOrderRequest, exiuCallBack, AcrOrderViewModel.class);
        return null;
    }


    /**
     * The counts arrive as one LivingAndCompleteCountViewModel object; the method returns null.
     */
    @Override
    public LivingAndCompleteCountViewModel queryAcrOrderCenterCount(QueryLivingAndCompleteCountRequest countRequest, CallBack exiuCallBack) {
        sendPost(Url.AcrOrder.QueryCount, null, countRequest, exiuCallBack, LivingAndCompleteCountViewModel.class);
        return null;
    }


    @Override
    public void queryAcrProduct(Page page, QueryProductRequest queryProductRequest, CallBack<Page<AcrProductViewModel>> exiuCallBack, FilterSortMap map) {
        exiuPost(Url.AcrProduct.Query, page, queryProductRequest, exiuCallBack, AcrProductViewModel.class, map);
    }


    @Override
    public Page<AcrStoreForListItemDViewModel> queryAcrStoreForD(Page page, QueryBaiduAcrStoresRequest acrStoresRequest, CallBack exiuCallBack) {
        sendPost(Url.AcrStore.QueryStoreForD, page, acrStoresRequest, exiuCallBack, AcrStoreForListItemDViewModel.class);
        return null;
    }

    @Override
    public void queryAcrStoreForS(Page page, QueryAcrStoreForSRequest queryAcrStoreForSRequest, CallBack<Page<AcrStoreViewModel>> exiuCallBack, FilterSortMap map) {
        exiuPost(Url.AcrStore.QueryForS, page, queryAcrStoreForSRequest, exiuCallBack, AcrStoreViewModel.class, map);
    }

    /**
     * Without a page, a result array becomes a List of AdViewModel for the callback.
     */
    @Override
    public List<AdViewModel> queryAd(QueryAdRequest request, CallBack exiuCallBack) {
        sendPost(Url.Ad.Query, null, request, exiuCallBack, AdViewModel.class);
        return null;
    }


    @Override
    public Page<AnnouncementViewModel> queryAnnouncement(Page page, QueryAnnouncementRequest request, CallBack back) {
        sendPost(Url.Announcement.Query, page, request, back, AnnouncementViewModel.class);
        return null;
    }


    @Override
    public void complainQuery(Page page, QueryComplainRequest request, CallBack exiuCallBack) {
        sendPost(Url.Complain.Query, page, request, exiuCallBack, ComplainViewModel.class);
    }

    /**
     * The three-argument form is used, so success is null.
     */
    @Override
    public void appealAdd(AppealViewModel model, CallBack exiuCallBack) {
        sendPost(Url.Appeal.Add, model, exiuCallBack);
    }

    @Override
    public Page<DesignatedDrivingRouteViewModel> queryDesignatedDrivingRoute(Page page, BothBusinessRequest request, CallBack exiuCallBack) {
        sendPost(Url.DesignatedDrivingRoute.Query, page, request, exiuCallBack, DesignatedDrivingRouteViewModel.class);
        return null;
    }

    @Override
    public Page<AcrStoreForListItemDViewModel> queryDTEditedAcrStores(Page page, int id, CallBack exiuCallBack) {
        sendPost(Url.AcrStore.QueryDTEditedStores, page, id, exiuCallBack, AcrStoreForListItemDViewModel.class);
        return null;
    }

    @Override
    public Page<StoreForListItemDViewModel> queryDTEditedStores(Page page, int id, CallBack exiuCallBack) {
        sendPost(Url.Store.QueryDTEditedStores, page, id, exiuCallBack, StoreForListItemDViewModel.class);
        return null;
    }

    @Override
    public Page<AcrStoreViewModel> queryForClaimAcrStore(Page page, QueryAcrStoreForClaimRequest queryAcrStoreForClaimRequest, CallBack exiuCallBack) {
        sendPost(Url.AcrStore.QueryForClaim, page, queryAcrStoreForClaimRequest, exiuCallBack, AcrStoreViewModel.class);
        return null;
    }

    @Override
    public Page<StoreViewModel> queryForClaimStore(Page page, QueryStoreForClaimRequest request, CallBack exiuCallBack) {
        sendPost(Url.Store.QueryForClaim, page, request, exiuCallBack, StoreViewModel.class);
        return null;
    }

    @Override
    public List<DataTypistGpsViewModel> queryGpsForDAccount(QueryGpsRequestForDModel model, CallBack exiuCallBack) {
        sendPost(Url.Account.QueryGpsForD, null, model, exiuCallBack, DataTypistGpsViewModel.class);
        return null;
    }


    /**
     * The boolean isMine is boxed into the param and sent with the page.
     */
    @Override
    public Page<CarpoolRouteViewModel> queryMyRoutesCarpool(Page page, boolean isMine, CallBack exiuCallBack) {
        sendPost(Url.Carpool.QueryMyRoutes, page, isMine, exiuCallBack, CarpoolRouteViewModel.class);
        return null;
    }


    @Override
    public Page<RentalCarPublishViewModel> queryPublish(Page page, QueryPublishRequest request, CallBack back) {
        sendPost(Url.RentalCar.QueryPublish, page, request, back, RentalCarPublishViewModel.class);
        return null;
    }

    @Override
    public Page<RentalCarOrderViewModel> queryOrder(Page page, QueryRentalCarOrderRequest request, CallBack back) {
        sendPost(Url.RentalCar.QueryOrder, page, request, back, RentalCarOrderViewModel.class);
        return null;
    }

    /**
     * The storeId Integer is the param; credit entries decode as CreditHistoryViewModel.
     */
    @Override
    public void queryCreditHistory(Page page, Integer storeId, CallBack exiuCallBack) {
        sendPost(Url.Credit.Query, page, storeId, exiuCallBack, CreditHistoryViewModel.class);
    }

    @Override
    public void rentalCarAddCarCondition(AddCarConditionRequest request, CallBack back) {
        sendPost(Url.RentalCar.AddCarCondition, request, back);
    }


    @Override
    public Page<CarpoolOrderViewModel> queryOrdersCarpool(Page page, QueryCarpoolOrdersRequest request, CallBack exiuCallBack) {
        sendPost(Url.Carpool.QueryOrders, page, request, exiuCallBack, CarpoolOrderViewModel.class);
        return null;
    }

    @Override
    public Page<DesignatedDrivingOrderViewModel> queryOrdersDesignatedDriving(Page page, QueryDesignatedDrivingOrderRequest request, CallBack exiuCallBack) {
        sendPost(Url.DesignatedDrivingOrder.QueryOrders, page, request, exiuCallBack, DesignatedDrivingOrderViewModel.class);
        return null;
    }

    @Override
    public List<ProductViewModel> queryPackages(QueryPackagesRequest request, CallBack exiuCallBack) {
        sendPost(Url.Product.QueryPackages, null, request, exiuCallBack, ProductViewModel.class);
        return null;
    }

    /**
     * No page is sent; a result array decodes into a List of ExpertRepairCaseViewModel.
     */
    @Override
    public List<ExpertRepairCaseViewModel> queryRepairCases(int id, CallBack callBack) {
        sendPost(Url.Expert.QueryRepairCases, null, id, callBack, ExpertRepairCaseViewModel.class);
        return null;
    }

    @Override
    public Page<ReviewViewModel> queryReview(Page page, QueryReviewRequest request, CallBack exiuCallBack) {
        sendPost(Url.Review.Query, page, request, exiuCallBack, ReviewViewModel.class);
        return null;
    }

    @Override
    public void expertQueryStoreExperts(Page page, QueryStoreExpertRequest request, CallBack<Page<ExpertViewModel>> exiuCallBack) {
        sendPost(Url.Expert.QueryStoreExperts, page, request, exiuCallBack, ExpertViewModel.class);
    }


    @Override
    public void storeQuery(Page page, QueryStoreForCRequest queryStoreForCRequest, FilterSortMap filterSortMap, CallBack<Page<StoreViewModel>> exiuCallBack) {
        exiuPost(Url.Store.QueryForC, page, queryStoreForCRequest, exiuCallBack, StoreViewModel.class, filterSortMap);
    }


    @Override
    public Page<StoreForListItemDViewModel> queryStoreForD(Page page, QueryBaiduStoresRequest baiduStoresRequest, CallBack exiuCallBack) {
        sendPost(Url.Store.QueryStoreForD, page, baiduStoresRequest, exiuCallBack, StoreForListItemDViewModel.class);
        return null;
    }

    @Override
    public Page<SystemMsgViewModel> querySystemMsg(Page page, String type, CallBack exiuCallBack) {
        sendPost(Url.SystemMsg.QueryMsg, page, type, exiuCallBack, SystemMsgViewModel.class);
        return null;
    }

    @Override
    public Page<ComplainViewModel> queryViolateCarpool(Page page, boolean model, CallBack exiuCallBack) {
        sendPost(Url.Carpool.QueryViolate, page, model, exiuCallBack, ComplainViewModel.class);
        return null;
    }


    /**
     * The String branch in exiuBasePost returns the result text unchanged; the method itself
     * returns null.
     */
    @Override
    public String refundAcrOrderApply(String applyRequest, CallBack exiuCallBack) {
        sendPost(Url.AcrOrder.RefundApply, null, applyRequest, exiuCallBack, String.class);

        return null;
    }


    @Override
    public String refundAcrOrderConfirm(String request, CallBack exiuCallBack) {
        sendPost(Url.AcrOrder.RefundConfirm, null, request, exiuCallBack, String.class);

        return null;
    }

    /**
     * The registration result is decoded with Integer.class and delivered through the callback.
     */
    @Override
    public Integer registerAccount(RegisterUserRequest request, CallBack exiuCallBack) {
        sendPost(Url.Account.Register, null, request, exiuCallBack, Integer.class);

        return null;
    }


    @Override
    public void remindAcrOrderDeliver(RemindRequest deliverRequest, CallBack exiuCallBack) {
        sendPost(Url.AcrOrder.RemindDeliver, null, deliverRequest, exiuCallBack, null);
    }

    @Override
    public void remindBuyer(RemindRequest request, CallBack exiuCallBack) {
        sendPost(Url.AcrOrder.RemindBuyer, null, request, exiuCallBack, null);
    }


    @Override
    public Integer requestDesignatedDrivingOrder(AddDesignatedDrivingOrderRequest request, CallBack exiuCallBack) {
        sendPost(Url.DesignatedDrivingOrder.Request, null, request, exiuCallBack, Integer.class);
        return null;
    }

    @Override
    public void routerDisableDesignatedDrivingRoute(int id, CallBack exiuCallBack) {
        sendPost(Url.DesignatedDrivingRoute.RouterDisable, null, id, exiuCallBack, null);
    }

    @Override
    public void routerEnableDesignatedDrivingRoute(int id, CallBack exiuCallBack) {
        sendPost(Url.DesignatedDrivingRoute.RouterEnable, null, id, exiuCallBack, null);
    }

    /**
     * The four-argument form is for calls with no page: it inserts a null page and moves on to the
     * five-argument form.
     */
    private void sendPost(String url, Object request, CallBack back, Class clazz) {
        this.sendPost(url, null, request, back, clazz);
    }

    /**
     * Supplies a null class, so success is always onSuccess(null). For example, walletWithdraw
     * passes through here, then the four- and five-argument forms, then exiuPost, and reaches
     * exiuBasePost with the dialog and the retry enabled.
     */
    private void sendPost(String url, Object request, CallBack<Void> back) {
        this.sendPost(url, request, back, null);
    }

    /**
     * Adds a null filter map and goes through exiuPost, so every call without a map still gets the
     * dialog.
     */
    private void sendPost(String url, Page page, Object model, CallBack exiuCallBack, Class classes) {
        exiuPost(url, page, model, exiuCallBack, classes, null);
    }

    /**
     * Shows the server's errorMessage as a toast and hands the code and message to the caller in
     * an ErrorInfo. If either field is missing, getInt or getString throws, the exception reaches
     * exiuBasePost's catch, and onFailure is skipped.
     */
    private void showError(CallBack callBack, JSONObject jsonObject) throws JSONException {
        ToastUtil.showShort(BaseActivity.getActivity(), jsonObject.getString("errorMessage"));
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setErrorCode(jsonObject.getInt("errorCode"));
        errorInfo.setErrorMessage(jsonObject.getString("errorMessage"));
        callBack.onFailure(errorInfo);
    }

    @Override
    public void storeCheckStoreAccount(CheckAccountRequest request, CallBack<CheckAccountResponse> back) {
        this.sendPost(Url.Store.CheckStoreAccount, request, back, CheckAccountResponse.class);
    }

    /**
     * With String.class and a result that is not an array, the raw result text is passed through.
     */
    @Override
    public void acrOrderSubmitBuyCart(SubmitBuyCartRequest buyCartRequest, CallBack<String> exiuCallBack) {
        sendPost(Url.AcrOrder.SubmitBuyCart, null, buyCartRequest, exiuCallBack, String.class);
    }

    /**
     * The result is expected to be a JSON array. The '[' branch in exiuBasePost turns it into a
     * List of Strings even though the class given is String.
     */
    @Override
    public void acrOrderSubmitBuyCartGetOrderIds(SubmitBuyCartRequest buyCartRequest, CallBack<List<String>> exiuCallBack) {
        sendPost(Url.AcrOrder.SubmitBuyCartGetOrderIds, null, buyCartRequest, exiuCallBack, String.class);
    }



    @Override
    public void switchRouteEnableCarpool(SwitchRouteEnableRequest model, CallBack exiuCallBack) {
        sendPost(Url.Carpool.SwitchRouteEnable, null, model, exiuCallBack, null);
    }

    @Override
    public void systemSendVerificationCode(SendVerificationCodeRequest codeRequest, CallBack exiuCallBack) {
        sendPost(Url.System.SendVerificationCode, null, codeRequest, exiuCallBack, null);
    }

    /**
     * No page is sent; a result array becomes the List of ApiProvinceDataViewModel.
     */
    @Override
    public void trafficViolationQueryCitySupport(int id, CallBack<List<ApiProvinceDataViewModel>> back) {
        this.sendPost(Url.TrafficViolation.QueryCitySupport, id, back, ApiProvinceDataViewModel.class);
    }

    /**
     * The violation data is decoded into QueryTrafficViolationResponse and delivered by callback;
     * null is returned.
     */
    @Override
    public QueryTrafficViolationResponse trafficViolationQueryTrafficViolation(QueryTrafficViolationRequest request, CallBack callBack) {
        sendPost(Url.TrafficViolation.QueryTrafficViolation, null, request, callBack, QueryTrafficViolationResponse.class);
        return null;
    }

    /**
     * SettleOrder calls pass null as the class and report only success or an ErrorInfo.
     */
    @Override
    public void settleOrderCancel(SettleOrderRequest request, CallBack exiuCallBack) {
        sendPost(Url.SettleOrder.OrderCancel, null, request, exiuCallBack, null);
    }

    @Override
    public void settleOrderConfirm(SettleOrderRequest request, CallBack exiuCallBack) {
        sendPost(Url.SettleOrder.OrderConfirm, null, request, exiuCallBack, null);

    }

    @Override
    public void settleOrderSettleConfirm(SettleOrderRequest request, CallBack exiuCallBack) {
        sendPost(Url.SettleOrder.SettleConfirm, null, request, exiuCallBack, null);

    }

    @Override
    public void settleOrderSettleRequest(SettleOrderRequest request, CallBack exiuCallBack) {
        sendPost(Url.SettleOrder.SettleRequest, null, request, exiuCallBack, null);
    }

    @Override
    public void updateAcrOrderDeliverInfo(DeliverRequest request, CallBack exiuCallBack) {
        sendPost(Url.AcrOrder.UpdateDeliverInfo, null, request, exiuCallBack, null);
    }

    @Override
    public void updateAcrOrderRemark(ChangeRemarkRequest request, CallBack exiuCallBack) {
        sendPost(Url.AcrOrder.UpdateRemark, null, request, exiuCallBack, null);
    }

    /**
     * The Integer from the server goes to the callback; the method returns null.
     */
    @Override
    public Integer updateAcrProduct(AcrProductBaseViewModel productRequest, CallBack exiuCallBack) {
        sendPost(Url.AcrProduct.Update, null, productRequest, exiuCallBack, Integer.class);

        return null;
    }

    @Override
    public void updateCasePics(ExpertRepairCaseViewModel model, CallBack exiuCallBack) {
        sendPost(Url.Expert.UpdateCasePics, null, model, exiuCallBack, null);
    }

    @Override
    public void updateCaseTitle(ExpertRepairCaseViewModel model, CallBack exiuCallBack) {
        sendPost(Url.Expert.UpdateCaseTitle, null, model, exiuCallBack, null);
    }

    /**
     * The updated route comes back as a CarpoolRouteViewModel in the callback, not as the return
     * value.
     */
    @Override
    public CarpoolRouteViewModel updateRouteCarpool(CarpoolRouteViewModel model, CallBack exiuCallBack) {
        sendPost(Url.Carpool.UpdateRoute, null, model, exiuCallBack, CarpoolRouteViewModel.class);

        return null;
    }

    @Override
    public Integer updateStoreConsigneeAddress(StoreConsigneeAddressViewModel addressRequest, CallBack exiuCallBack) {
        sendPost(Url.Store.UpdateStoreConsigneeAddress, null, addressRequest, exiuCallBack, Integer.class);
        return null;
    }

    @Override
    public void updateUserCar(UpdateUserCarRequest request, CallBack exiuCallBack) {
        sendPost(Url.UserCar.Update, null, request, exiuCallBack, null);
    }


    @Override
    public void uploadGpsForDAccount(UploadGpsRequestForDModel model, CallBack exiuCallBack) {
        sendPost(Url.Account.UploadGpsForD, null, model, exiuCallBack, null);
    }

    /**
     * The check outcome is decoded into CheckResult; the method returns null.
     */
    @Override
    public CheckResult checkQualification(CheckQualificationRequest request, CallBack exiuCallBack) {
        sendPost(Url.Account.CheckQualification, null, request, exiuCallBack, CheckResult.class);
        return null;
    }

    /**
     * Picture uploads skip the JSON wrapper. HttpHelper receives the list, the callback and the
     * current activity directly.
     */
    @Override
    public void uploadPicStorages(List<PicStorage> picStorages, CallBack<List<String>> exiuCallBack, String temp) {
        HttpHelper.getInstance().uploadPicStorages(picStorages, exiuCallBack, BaseActivity.getActivity());
    }

    /**
     * A single picture goes straight to HttpHelper with the current activity, like the list
     * variant.
     */
    @Override
    public void uploadPicStorage(PicStorage picStorage, CallBack<String> exiuCallBack) {
        HttpHelper.getInstance().uploadPicStorage(picStorage, exiuCallBack, BaseActivity.getActivity());
    }

    /**
     * Posts the file as a multipart part named File to the log upload endpoint. A null file does
     * nothing, so the callback is never called.
     */
    @Override
    public void uploadLog(final File file, final CallBack<Void> back) {
        LogUtil.e(this, "--- crash uploadLog 111");
        if (file != null) {
            HttpPost httpPost = new HttpPost(Url.FileUpload.UploadAppLogFile);
            // If building the entity throws, the stack trace is printed and the post is still
            // executed, without the entity when setEntity was not reached.
            try {
                MultipartEntity entity = new MultipartEntity();
                entity.addPart("File", new FileBody(file));
                httpPost.setEntity(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }

            LogUtil.e(this, "--- crash uploadLog 222");
            // The request is executed asynchronously by HttpHelper; no dialog or toast is used for
            // log uploads.
            HttpHelper.getInstance().asyExecute(httpPost, new HttpHelper.HttpCallBack<String>() {
                @Override
                public void onFailure() {
                    LogUtil.e(this, "--- crash uploadLog onFailure");
                    back.onFailure(null);
                }

                @Override
                public void onSuccess(String result) {
                    LogUtil.e(this, "--- crash uploadLog result = " + result);
                    LogUtil.e(this, "--- crash uploadLog onSuccess");
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("errorCode");
                        // Only errorCode 0 is handled: the local file is deleted before onSuccess.
                        // Any other code, or an unparsable reply, leaves the file in place and the
                        // callback uncalled.
                        if (code == 0) {
                            file.delete();
                            back.onSuccess(null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }
}
