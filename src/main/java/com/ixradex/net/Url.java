/*
 * Builds the full request address of each server endpoint as string constants, grouped into static
 * nested classes by their "/api/<Group>/" path. The host lives in one mutable static field, read
 * and written through getHostName and setHostName. Each nested class copies that host into its own
 * NAME prefix once, when the JVM first initializes that class, and every endpoint constant appends
 * an action name to that prefix. None of these fields is a compile-time constant, so reading one
 * triggers that initialization: setHostName must run before any endpoint is first read, and a
 * later host change reaches only groups not yet touched. A few endpoints build their prefix
 * through HttpsHelper.getHttpsUrl instead of using NAME directly.
 */
package com.ixradex.net;

import com.ixradex.net.netutils.HttpsHelper;

/**
 * 网络请求地址
 */
public class Url {
    /** 网络连接地址 */
    private static String HOSTNAME="";

    /**
     * Returns the current field value. Groups already initialized under an earlier host may still
     * hold that older host in their constants, so this value can differ from the prefix inside an
     * endpoint string.
     */
    public static String getHostName() {
        return HOSTNAME;
    }

    /**
     * Affects only nested classes initialized after this call, because each one reads HOSTNAME
     * once when it loads. Pass the host without a trailing slash, since every prefix adds
     * "/api/...": a host of "h/" would give "h//api/Ad/Query". By Java string concatenation, a
     * null argument becomes the text "null" at the start of every later prefix.
     */
    public static void setHostName(String hostName) {
        Url.HOSTNAME = hostName;
    }

    // 账户管理
    public static class Account {
        /**
         * Evaluated once, when Account is first initialized. With host "h" this is
         * "h/api/Account/", and DLogin becomes "h/api/Account/DLogin".
         */
        private static final String NAME = HOSTNAME + "/api/Account/";

        public static final String DLogin = NAME+ "DLogin";

        public static final String ForgetPassword = NAME + "ForgetPassword";

        /**
         * Takes its prefix from HttpsHelper.getHttpsUrl(NAME) rather than from NAME itself, so
         * this address depends on that helper's result as well as on HOSTNAME. Siblings such as
         * DLogin and Get use NAME unchanged.
         */
        public static final String Login = HttpsHelper.getHttpsUrl(NAME) + "Login";

        public static final String QueryGpsForD = NAME + "QueryGpsForD";

        /**
         * Built through the same helper prefix as Login. A host change therefore has to agree with
         * the helper's handling of NAME for Register to keep pointing at the same server as the
         * plain entries.
         */
        public static final String Register = HttpsHelper.getHttpsUrl(NAME) + "Register";

        /**
         * Also uses the helper prefix. Within Account, only Login, Register and ChangePassword are
         * built this way; every other entry is NAME plus its action.
         */
        public static final String ChangePassword = HttpsHelper.getHttpsUrl(NAME) + "ChangePassword";

        public static final String UploadGpsForD = NAME + "UploadGpsForD";

        public static final String Update = NAME + "Update";

        public static final String Get = NAME + "Get";

        public static final String IsExist = NAME + "IsExist";

        public static final String CheckQualification = NAME + "CheckQualification";
    }

    /**
     * 门店售后物流模板接口
     */
    public static class AcrLogisticsTemplate {
        /**
         * Each group reads HOSTNAME independently. If setHostName runs between the first use of
         * Account and the first use of this class, the two groups hold different hosts.
         */
        private static final String NAME = HOSTNAME
                + "/api/AcrLogisticsTemplate/";

        /**
         * With host "h" this resolves to "h/api/AcrLogisticsTemplate/Add". Detail-level actions
         * such as AddDetail and UpdateDetail share the same prefix.
         */
        public static final String Add = NAME + "Add";

        public static final String AddDetail = NAME + "AddDetail";

        public static final String Delete = NAME + "Delete";

        public static final String DeleteDetail = NAME + "DeleteDetail";

        public static final String Query = NAME + "Query";

        public static final String QueryDetail = NAME + "QueryDetail";

        public static final String UpdateDetail = NAME + "UpdateDetail";

        public static final String Update = NAME + "Update";

    }

    /**
     * 门店售后市场接口
     */
    public static class AcrMarket {

        /**
         * A one-entry group. Its prefix is still captured only when Query is first read, not when
         * Url itself loads.
         */
        private static final String NAME = HOSTNAME
                + "/api/AcrMarket/";

        public static final String Query = NAME + "Query";

    }

    /**
     * 门店售后接口
     */
    public static class AcrOrder {

        /**
         * Shared by all order and after-service actions below. For example, QueryAfterService
         * resolves to "h/api/AcrOrder/QueryAfterService" when the host is "h".
         */
        private static final String NAME = HOSTNAME
                + "/api/AcrOrder/";

        public static final String AddAfterService = NAME + "AddAfterService";

        public static final String ChangePrice = NAME + "ChangePrice";

        public static final String Close = NAME + "Close";

        public static final String Complete = NAME + "Complete";

        public static final String DeleteOrder = NAME + "DeleteOrder";

        public static final String Query = NAME + "Query";

        public static final String QueryCount = NAME + "QueryCount";

        public static final String RefundApply = NAME + "RefundApply";

        public static final String RefundConfirm = NAME + "RefundConfirm";

        public static final String RemindBuyer = NAME + "RemindBuyer";

        public static final String SubmitBuyCart = NAME + "SubmitBuyCart";

        /**
         * The expression is split across lines only for layout; the value is still NAME followed
         * by "SubmitBuyCartGetOrderIds", a separate action from SubmitBuyCart.
         */
        public static final String SubmitBuyCartGetOrderIds = NAME
                + "SubmitBuyCartGetOrderIds";

        public static final String UpdateDeliverInfo = NAME
                + "UpdateDeliverInfo";

        public static final String Deliver = NAME
                + "Deliver";

        public static final String UpdateRemark = NAME + "UpdateRemark";

        public static final String RemindDeliver = NAME + "RemindDeliver";

        public static final String AddOrClaim = NAME + "AddOrClaim";

        public static final String GetFreight = NAME + "GetFreight";

        /**
         * Order also defines Get and QueryStoreTrade, but under "/api/Order/". The same field name
         * therefore yields a different address depending on which class is referenced.
         */
        public static final String Get = NAME + "Get";

        public static final String QueryStoreTrade = NAME + "QueryStoreTrade";

        public static final String GetOrderDetail = NAME + "GetOrderDetail";

        /**
         * Resolves to NAME + "GetAfterServiceRefundAmount". The after-service actions from here
         * down all sit under the AcrOrder prefix, not under a separate after-service group.
         */
        public static final String GetAfterServiceRefundAmount = NAME
                + "GetAfterServiceRefundAmount";

        public static final String AfterServiceBuyerLogistics = NAME
        + "AfterServiceBuyerLogistics";

        public static final String QueryAfterService=NAME+ "QueryAfterService";

        public static final String AfterServiceComplete=NAME+ "AfterServiceComplete";

        public static final String AfterServiceConfirm =NAME+ "AfterServiceConfirm";

        public static final String AfterServiceRefuse  =NAME+ "AfterServiceRefuse";

        public static final String GetAfterService =NAME+ "GetAfterService";

        public static final String QueryAfterServiceProcess =NAME+ "QueryAfterServiceProcess";
    }

    /**
     * 门店商品相关接口
     */
    public static class AcrProduct {

        /**
         * Captured at the first read of any AcrProduct field. Product has its own "/api/Product/"
         * prefix, so identically named fields such as Get, Query, Update and Delete in the two
         * classes point to different paths.
         */
        private static final String NAME = HOSTNAME
                + "/api/AcrProduct/";

        public static final String Add = NAME + "Add";

        public static final String Get = NAME + "Get";

        public static final String Query = NAME + "Query";

        public static final String Update = NAME + "Update";

        public static final String Delete = NAME + "Delete";

        /**
         * Resolves to "h/api/AcrProduct/GetContainFreight" for host "h". Like every entry, it is a
         * whole address string, not a relative action.
         */
        public static final String GetContainFreight = NAME
                + "GetContainFreight";
    }

    /**
     * 售后的门店接口
     */
    public static class AcrStore {

        /**
         * AcrStore and Store both define CreateOrUpdateStore, AddOrClaim, QueryForClaim,
         * QueryStoreForD, CheckStoreAccount and others. Choose the class whose prefix matches the
         * intended server group, because the same field name gives "/api/AcrStore/..." in one and
         * "/api/Store/..." in the other.
         */
        private static final String NAME = HOSTNAME
                + "/api/AcrStore/";

        public static final String CreateOrUpdateStore = NAME
                + "CreateOrUpdateStore";

        public static final String DeleteAcrStore = NAME
                + "DeleteAcrStore";

        public static final String Get = NAME
                + "Get";

        public static final String QueryDTEditedStores = NAME
                 + "QueryDTEditedStores";

        public static final String QueryForClaim = NAME
                 + "QueryForClaim";

        public static final String QueryForS = NAME
                 + "QueryForS";

        public static final String QueryStoreForD = NAME
                 + "QueryStoreForD";

        public static final String AddOrClaim = NAME
                 + "AddOrClaim";

        public static final String CheckStoreAccount = NAME
                 + "CheckStoreAccount";

        public static final String Update = NAME
                 + "Update";

        /**
         * From this entry down there are no blank lines between declarations, but these fields are
         * built the same way as the rest, from NAME plus the action name.
         */
        public static final String RequestDeleteStore = NAME
                + "RequestDeleteStore";
        public static final String CreateOrUpdateStep = NAME
                + "CreateOrUpdateStep";
        public static final String GetStep = NAME
                + "GetStep";
        public static final String Complain = NAME
                + "Complain";
        /**
         * A store-level action, "h/api/AcrStore/Appeal". The separate Appeal class posts to
         * "h/api/Appeal/Add" instead.
         */
        public static final String Appeal = NAME
                + "Appeal";
    }

    /**
     * 广告接口
     */
    public static class Ad {

        /**
         * Written on one line but evaluated the same way as the multi-line prefixes, when Ad is
         * first initialized.
         */
        private static final String NAME = HOSTNAME + "/api/Ad/";

        public static final String Query = NAME + "Query";

    }

    /**
     * 门店联盟
     */
    public static class Alliance {

        /**
         * All twelve alliance actions share this prefix, for example Invite becomes
         * "h/api/Alliance/Invite".
         */
        private static final String NAME = HOSTNAME
                + "/api/Alliance/";

        public static final String Query = NAME + "Query";

        public static final String QueryMember = NAME+"QueryMember";

        public static final String Add = NAME+"Add";

        public static final String QueryJoin=NAME+"QueryJoin";

        public static final String Get=NAME+"Get";

        public static final String GetStoreIdentity=NAME+"GetStoreIdentity";

        public static final String QueryPendingApply=NAME+"QueryPendingApply";

        public static final String Apply=NAME+"Apply";

        public static final String Update=NAME+"Update";

        public static final String Verify=NAME+"Verify";

        public static final String Quit=NAME+"Quit";

        public static final String Invite=NAME+"Invite";
    }

    /**
     * 公告查询接口
     */
    public static class Announcement {

        /**
         * Only Query is defined here. Its value is fixed once Announcement initializes.
         */
        private static final String NAME = HOSTNAME
                + "/api/Announcement/";

        public static final String Query = NAME + "Query";

    }

    /**
     * 售后申诉
     */
    public static class Appeal{
        /**
         * Distinct from the Appeal fields inside AcrStore and Store. This group's only action
         * resolves to "h/api/Appeal/Add".
         */
        private static final String NAME = HOSTNAME
                + "/api/Appeal/";
        public static final String Add=NAME+"Add";
    }

    /**
     * 更改数据缓存
     */
    public static class CacheDataChanges {
        private static final String NAME = HOSTNAME
                + "/api/CacheDataChanges/";
        /**
         * Resolves to "h/api/CacheDataChanges/GetCacheDataChanges"; the action segment repeats the
         * group name.
         */
        public static final String GetCacheDataChanges = NAME
                + "GetCacheDataChanges";
    }

    /**
     * 拼车
     */
    public static class Carpool {
        /**
         * All sixteen carpool constants share this prefix and are initialized together, in
         * declaration order, the first time any of them is read.
         */
        private static final String NAME = HOSTNAME
                + "/api/Carpool/";
        public static final String AddRoute = NAME + "AddRoute";
        public static final String CancelOrder = NAME + "CancelOrder";
        public static final String ComplainOrder = NAME + "ComplainOrder";
        public static final String GetOrder = NAME + "GetOrder";
        public static final String QueryMyRoutes = NAME + "QueryMyRoutes";
        public static final String QueryOrders = NAME + "QueryOrders";
        public static final String QueryViolate = NAME + "QueryViolate";
        public static final String ConfirmOrder = NAME + "ConfirmOrder";
        public static final String DeleteRoute = NAME + "DeleteRoute";
        public static final String QueryMatchRoutes = NAME + "QueryMatchRoutes";
        public static final String SubmitOrder = NAME + "SubmitOrder";
        public static final String SwitchRouteEnable = NAME + "SwitchRouteEnable";
        public static final String UpdateRoute = NAME + "UpdateRoute";
        public static final String RejectOrder = NAME + "RejectOrder";
        public static final String QueryContact = NAME + "QueryContact";
        public static final String QueryPartnerMatchRoutes = NAME + "QueryPartnerMatchRoutes";
    }

    /**
     * 计费规则
     */
    public static class ChargingRule {

        private static final String NAME = HOSTNAME
                + "/api/ChargingRule/";

        /**
         * For host "h" this is "h/api/ChargingRule/GetEvaluatePrice". GetEvaluateAndTaxiPrice is a
         * separate action under the same prefix.
         */
        public static final String GetEvaluatePrice = NAME
                + "GetEvaluatePrice";

        public static final String GetCurrentChargingRule = NAME
                + "GetCurrentChargingRule";

        public static final String Query = NAME + "Query";

        public static final String GetEvaluateAndTaxiPrice = NAME + "GetEvaluateAndTaxiPrice";

    }

    /**
     * 城市交通管制
     */
    public static class CityTrafficControl {

        /**
         * Get and Query are each written as NAME plus the action name, only wrapped onto two
         * lines.
         */
        private static final String NAME = HOSTNAME
                + "/api/CityTrafficControl/";

        public static final String Get = NAME
                + "Get";

        public static final String Query = NAME
                + "Query";
    }

    /**
     * 投诉
     */
    public static class Complain {

        /**
         * A group separate from the Complain actions in AcrStore and Store. Its Add resolves to
         * "h/api/Complain/Add".
         */
        private static final String NAME = HOSTNAME
                + "/api/Complain/";

        public static final String Add = NAME + "Add";

        public static final String Query = NAME + "Query";
    }

    /**
     * 优惠券接口
     */
    public static class Coupon {

        /**
         * All coupon actions share this prefix. Draw, for example, resolves to
         * "h/api/Coupon/Draw".
         */
        private static final String NAME = HOSTNAME
                + "/api/Coupon/";

        public static final String GetCoupon = NAME
                + "GetCoupon";

        public static final String GetCoupons = NAME
                + "GetCoupons";

        public static final String GetStoreCoupons = NAME
                + "GetStoreCoupons";

        public static final String GetUserCoupons = NAME
                + "GetUserCoupons";

        public static final String Issue = NAME + "Issue";

        public static final String ListTo = NAME + "ListTo";

        public static final String Draw = NAME + "Draw";

        public static final String GetCenterCoupons = NAME
                + "GetCenterCoupons";

    }

    /**
     * 信用记录
     */
    public static class Credit {

        /**
         * The path segment is "CreditHistory", not the class name. Query therefore resolves to
         * "h/api/CreditHistory/Query", and searching the paths for "Credit/" will not find it.
         */
        private static final String NAME = HOSTNAME
                + "/api/CreditHistory/";

        public static final String Query = NAME + "Query";
    }

    /**
     * 代驾，订单相关接口
     */
    public static class DesignatedDrivingOrder {

        /**
         * The order actions for this group (Accept, Reject, Request, Cancel and so on) all resolve
         * under "/api/DesignatedDrivingOrder/".
         */
        private static final String NAME = HOSTNAME
                + "/api/DesignatedDrivingOrder/";

        public static final String Accept = NAME + "Accept";

        public static final String AddComplaint = NAME + "AddComplaint";

        public static final String GetOrder = NAME + "GetOrder";

        public static final String QueryOrders = NAME + "QueryOrders";

        public static final String Reject = NAME + "Reject";

        public static final String Request = NAME + "Request";

        public static final String Cancel = NAME + "Cancel";
    }

    /**
     * 代驾，常走路线相关接口
     */
    public static class DesignatedDrivingRoute {

        /**
         * A separate group from DesignatedDrivingOrder. Its Query resolves to
         * "h/api/DesignatedDrivingRoute/Query" and never collides with the order group's
         * QueryOrders.
         */
        private static final String NAME = HOSTNAME
                + "/api/DesignatedDrivingRoute/";

        public static final String AddOrUpdate = NAME + "AddOrUpdate";

        public static final String Delete = NAME + "Delete";

        public static final String Match = NAME + "Match";

        public static final String Query = NAME + "Query";

        public static final String RouterDisable = NAME + "RouterDisable";

        public static final String RouterEnable = NAME + "RouterEnable";
    }

    /**
     * 专家接口
     */
    public static class Expert {

        /**
         * Has no spaces around "+", but the value is the same form as the other prefixes.
         * CreateOrUpdateStep and GetStep also exist in AcrStore and Store, each under its own
         * prefix.
         */
        private static final String NAME = HOSTNAME+"/api/Expert/";

        public static final String AddRepairCase = NAME+ "AddRepairCase";

        public static final String DeleteCasePics = NAME+ "DeleteCasePics";

        public static final String AddCasePics = NAME+ "AddCasePics";

        public static final String AddOrUpdateExpert = NAME
                + "AddOrUpdateExpert";

        /**
         * Resolves to "h/api/Expert/GetStep", distinct from Store.GetStep and AcrStore.GetStep.
         */
        public static final String GetStep = NAME
                + "GetStep";

        public static final String CheckAddStoreExpert = NAME
                + "CheckAddStoreExpert";

        public static final String DeleteRepairCase = NAME
                + "DeleteRepairCase";

        public static final String Get = NAME + "Get";

        public static final String QueryStoreExperts = NAME+ "QueryStoreExperts";

        public static final String UpdateCaseTitle = NAME+ "UpdateCaseTitle";

        public static final String GetRepairCase = NAME
                + "GetRepairCase";

        public static final String QueryRepairCases = NAME
                + "QueryRepairCases";

        public static final String UpdateCasePics = NAME+ "UpdateCasePics";

        public static final String Query = NAME + "Query";

        public static final String PullIn = NAME + "PullIn";

        public static final String CheckCanJoinStore = NAME
                + "CheckCanJoinStore";

        public static final String UploadLoc = NAME + "UploadLoc";

        public static final String Update = NAME + "Update";

        public static final String Register = NAME + "Register";

        public static final String Quit = NAME + "Quit";

        public static final String CreateOrUpdateStep = NAME
                + "CreateOrUpdateStep";

    }

    /**
     * 收藏接口
     */
    public static class Favorite {

        /**
         * Add and delete actions for experts, stores and products all share this one prefix, with
         * the target encoded in the action name.
         */
        private static final String NAME = HOSTNAME
                + "/api/Favorite/";

        public static final String DeleteFavoriteExpert = NAME
                + "DeleteFavoriteExpert";

        public static final String DeleteFavoriteStore = NAME
                + "DeleteFavoriteStore";

        public static final String QueryFavoriteExpert = NAME
                + "QueryFavoriteExpert";

        public static final String QueryFavoriteStore = NAME
                + "QueryFavoriteStore";

        public static final String QueryFavoriteProduct = NAME
                + "QueryFavoriteProduct";

        public static final String AddFavoriteStore = NAME
                + "AddFavoriteStore";

        public static final String AddFavoriteProduct = NAME
                + "AddFavoriteProduct";

        public static final String DeleteFavoriteProduct = NAME
                + "DeleteFavoriteProduct";

        public static final String AddFavoriteExpert = NAME
                + "AddFavoriteExpert";
    }

    /**
     * 使用反馈
     */
    public static class Feedback {

        private static final String NAME = HOSTNAME
                + "/api/Feedback/";

        public static final String Add = NAME + "Add";

        public static final String Query = NAME + "Query";
    }

    /**
     * 文件上传
     */
    public static class FileUpload {

        /**
         * UploadPic and UploadAppLogFile both resolve under "h/api/FileUpload/".
         */
        private static final String NAME = HOSTNAME
                + "/api/FileUpload/";

        public static final String UploadPic = NAME + "UploadPic";

        public static final String UploadAppLogFile = NAME
                + "UploadAppLogFile";

    }

    /**
     * 即时通讯接口
     */
    public static class IM {

        /**
         * The action segments are used exactly as written. For example, GetFirends resolves to
         * "h/api/IM/GetFirends", so the server action must carry that same spelling.
         */
        private static final String NAME = HOSTNAME
                + "/api/IM/";

        public static final String GetFirends = NAME + "GetFirends";

        public static final String GetUserInfo = NAME + "GetUserInfo";

        public static final String RefreshImToken = NAME + "RefreshImToken";
    }

    /**
     * 挪车
     */
    public static class MoveCar {

        /**
         * MoveCar's only entry resolves to "h/api/MoveCar/Notify", unrelated to PaymentApi.Notify.
         */
        private static final String NAME = HOSTNAME
                + "/api/MoveCar/";
        public static final String Notify = NAME + "Notify";

    }

    /**
     * 门店订单
     */
    public static class Order {

        /**
         * Separate from AcrOrder even where action names match. Order.Get is "h/api/Order/Get",
         * while AcrOrder.Get is "h/api/AcrOrder/Get".
         */
        private static final String NAME = HOSTNAME
                + "/api/Order/";

        public static final String Submit = NAME + "Submit";

        public static final String QueryStoreTrade = NAME
                + "QueryStoreTrade";

        public static final String GetList = NAME + "GetList";

        public static final String Process = NAME + "Process";

        public static final String Get = NAME + "Get";

        public static final String GetCouponDeductions = NAME
                + "GetCouponDeductions";

        /**
         * SettleOrder also has a SettleConfirm field. This one resolves to
         * "h/api/Order/SettleConfirm", the other to "h/api/SettleOrder/SettleConfirm".
         */
        public static final String SettleConfirm = NAME
                + "SettleConfirm";

        public static final String RejectRefund = NAME
                + "RejectRefund";

        public static final String RequestRefund = NAME
                + "RequestRefund";

        public static final String ConfirmRefund = NAME
        + "ConfirmRefund";

        /**
         * The action text is used exactly as written, so the address ends in "CancelBeforPayment".
         */
        public static final String CancelBeforPayment =NAME
                +"CancelBeforPayment";
    }

    /**
     * 支付接口
     */
    public static class PaymentApi {

        /**
         * The plain prefix for this group. SubmitPayment and Notify below wrap it with
         * HttpsHelper.getHttpsUrl, while the two GetPaymentViewModel entries append to it
         * directly.
         */
        private static final String NAME = HOSTNAME
                + "/api/PaymentApi/";

        /**
         * Its prefix is the helper's result for NAME, so this address and GetPaymentViewModel can
         * differ in more than the action name.
         */
        public static final String SubmitPayment = HttpsHelper.getHttpsUrl(NAME) + "SubmitPayment";

        public static final String Notify = HttpsHelper.getHttpsUrl(NAME) + "Notify";

        public static final String GetPaymentViewModel = NAME + "GetPaymentViewModel";

        public static final String GetPaymentViewModelByOrderId = NAME + "GetPaymentViewModelByOrderId";
    }

    /**
     * 商品接口
     */
    public static class Product {

        /**
         * Product holds fifteen actions, covering services, packages and real goods, all under the
         * same "/api/Product/" prefix.
         */
        private static final String NAME = HOSTNAME
                + "/api/Product/";

        public static final String AddServices = NAME + "AddServices";

        public static final String QueryPackages = NAME
                + "QueryPackages";

        public static final String QueryStoreServices = NAME
                + "QueryStoreServices";

        public static final String UpdateService = NAME
                + "UpdateService";

        public static final String Query = NAME + "Query";

        public static final String Get = NAME + "Get";

        public static final String QueryRealGoods = NAME
                + "QueryRealGoods";

        public static final String Delete = NAME + "Delete";

        public static final String QueryStoreRealGoods = NAME
                + "QueryStoreRealGoods";

        public static final String AddRealGoods = NAME
                + "AddRealGoods";

        public static final String GetRealGoods = NAME
                + "GetRealGoods";

        public static final String DeletePackageItem = NAME
                + "DeletePackageItem";

        public static final String QueryPackageableProducts = NAME
                + "QueryPackageableProducts";

        public static final String AddPackage = NAME
                + "AddPackage";

        public static final String UpdatePackage = NAME
                + "UpdatePackage";
        public static final String UpdateRealGoods = NAME
                + "UpdateRealGoods";

    }

    /**
     * A rental-car group whose prefix is captured at the first read of any of its fields. From
     * then on, all seventeen actions keep that host regardless of later setHostName calls.
     */
    public static class RentalCar {

        /**
         * For host "h", CancelOrder becomes "h/api/RentalCar/CancelOrder". Carpool.CancelOrder
         * resolves under "/api/Carpool/" instead.
         */
        private static final String NAME = HOSTNAME
                + "/api/RentalCar/";
        public static final String CancelOrder = NAME + "CancelOrder";
        public static final String Publish = NAME + "Publish";
        public static final String SwitchPublish = NAME + "SwitchPublish";
        public static final String MatchPublish = NAME + "MatchPublish";
        public static final String QueryPublish = NAME + "QueryPublish";
        public static final String DeletePublish = NAME + "DeletePublish";
        public static final String SubmitOrder = NAME + "SubmitOrder";
        public static final String UpdatePublish = NAME + "UpdatePublish";
        public static final String GetCostList = NAME + "GetCostList";
        public static final String QueryOrder = NAME + "QueryOrder";
        public static final String AddCarCondition = NAME + "AddCarCondition";
        public static final String DeleteCarCondition = NAME + "DeleteCarCondition";
        public static final String QueryCarCondition = NAME + "QueryCarCondition";
        public static final String GetOrder = NAME + "GetOrder";
        public static final String ConfirmOrder = NAME + "ConfirmOrder";
        public static final String PayOrder = NAME + "PayOrder";
        public static final String RejectOrder = NAME + "RejectOrder";

    }

    /**
     * 评论接口
     */
    public static class Review {

        /**
         * Add and Query resolve to "h/api/Review/Add" and "h/api/Review/Query".
         */
        private static final String NAME = HOSTNAME
                + "/api/Review/";

        public static final String Add = NAME + "Add";

        public static final String Query = NAME + "Query";
    }

    /**
     * A settlement group whose four actions resolve under "/api/SettleOrder/". Its SettleConfirm
     * is a different address from Order.SettleConfirm.
     */
    public static class SettleOrder {

        private static final String NAME = HOSTNAME
                + "/api/SettleOrder/";

        public static final String OrderCancel = NAME + "OrderCancel";

        public static final String OrderConfirm = NAME + "OrderConfirm";

        public static final String SettleConfirm = NAME
                + "SettleConfirm";

        public static final String SettleRequest = NAME
                + "SettleRequest";

    }

    /**
     * 分享接口
     */
    public static class Share {

        /**
         * The only entry, Get, resolves to "h/api/Share/Get".
         */
        private static final String NAME = HOSTNAME
                + "/api/Share/";

        public static final String Get = NAME + "Get";
    }

    /**
     * 门店资料
     */
    public static class Store {

        /**
         * Shares many field names with AcrStore but resolves them under "/api/Store/". QueryForC
         * and GetForC exist only here.
         */
        private static final String NAME = HOSTNAME
                + "/api/Store/";

        /**
         * The field name is upper case, but the action segment is "Get", so the address is
         * "h/api/Store/Get".
         */
        public static final String GET = NAME + "Get";

        public static final String AddOrClaim = NAME
                + "AddOrClaim";

        public static final String CreateOrUpdateStore = NAME
                + "CreateOrUpdateStore";

        public static final String Delete = NAME + "Delete";

        /**
         * "public final static" and "public static final" mean the same thing in Java. The order
         * of modifiers in this class has no effect on how or when the value is built.
         */
        public final static String GetForC = NAME + "GetForC";

        public final static String CreateOrUpdateStep = NAME + "CreateOrUpdateStep";

        public final static String GetStep = NAME + "GetStep";

        public final static String GetStoreStoreConsigneeAddress = NAME
                + "GetStoreStoreConsigneeAddress";

        public final static String QueryDTEditedStores = NAME
                + "QueryDTEditedStores";

        public final static String QueryForC = NAME + "QueryForC";

        public final static String QueryForClaim = NAME
                + "QueryForClaim";

        public final static String QueryStoreForD = NAME
                + "QueryStoreForD";

        public final static String RequestDeleteStore = NAME
                + "RequestDeleteStore";

        public final static String UpdateStoreConsigneeAddress = NAME
                + "UpdateStoreConsigneeAddress";

        public final static String CheckStoreAccount = NAME
                + "CheckStoreAccount";

        public final static String QueryRescueStores = NAME
                + "QueryRescueStores";

        public final static String Update = NAME
                + "Update";

        public final static String DeleteStoreConsigneeAddress = NAME
                + "DeleteStoreConsigneeAddress";

        public final static String Complain = NAME + "Complain";

        public final static String Appeal = NAME + "Appeal";

        public final static String RegistStore = NAME + "RegistStore";

        /**
         * Resolves to "h/api/Store/CreateOrUpdateStoreForModel", a separate action from
         * CreateOrUpdateStore above.
         */
        public final static String CreateOrUpdateStoreForModel =NAME + "CreateOrUpdateStoreForModel";
    }

    /**
     * 商家顾客
     */
    public static class StoreCustomer {

        /**
         * All seven customer actions, for example UpgradeToHonoured, resolve under
         * "h/api/StoreCustomer/".
         */
        private static final String NAME = HOSTNAME
                + "/api/StoreCustomer/";

        public static final String QueryRecord = NAME
                + "QueryRecord";

        public static final String Query = NAME
                + "Query";

        public static final String Delete = NAME
                + "Delete";

        public static final String QueryInviteRecord = NAME
                + "QueryInviteRecord";

        public static final String MakeUpgradeDecision = NAME
                + "MakeUpgradeDecision";

        public static final String UpgradeToHonoured = NAME
                + "UpgradeToHonoured";

        public static final String InviteOrAdd = NAME
                + "InviteOrAdd";
    }

    /**
     * 门店标签
     */
    public static class StoreLabel {

        /**
         * Label queries and grant applications share this prefix. ApplyCancelGrant, for example,
         * becomes "h/api/StoreLabel/ApplyCancelGrant".
         */
        private static final String NAME = HOSTNAME
                + "/api/StoreLabel/";

        public static final String QueryLabels = NAME
                + "QueryLabels";

        public static final String QueryGrantListForAllLabels = NAME
                + "QueryGrantListForAllLabels";

        public static final String GetLabel = NAME
                + "GetLabel";

        public static final String ApplyLabelGrant = NAME
                + "ApplyLabelGrant";

        public static final String ApplyCancelGrant = NAME
                + "ApplyCancelGrant";

    }

    /**
     * 系统接口
     */
    public static class System {

        /**
         * Within Url, the simple name System now refers to this nested class, not
         * java.lang.System. Any code added inside Url that needs the platform class must write
         * java.lang.System.
         */
        private static final String NAME = HOSTNAME
                + "/api/System/";

        /**发送验证码**/
        public final static String SendVerificationCode = NAME
                + "SendVerificationCode";

        /**获取最新版本**/
        public final static String GetLastedSoft = NAME+
                "GetLastedSoft";
    }

    /**
     * 系统消息（通知）
     */
    public static class SystemMsg {
        /**
         * The four message actions are declared without blank lines and resolve under
         * "h/api/SystemMsg/".
         */
        private static final String NAME = HOSTNAME
                + "/api/SystemMsg/";

        public static final String QueryMsg = NAME + "QueryMsg";
        public static final String SetMsgReaded = NAME + "SetMsgReaded";
        public static final String QueryUnreadCount = NAME + "QueryUnreadCount";
        public static final String DeleteMsg = NAME + "DeleteMsg";
    }

    /**
     * 违章查询
     */
    public static class TrafficViolation {

        /**
         * Both entries are split across two lines but evaluate to NAME plus the action, for
         * example "h/api/TrafficViolation/QueryCitySupport".
         */
        private static final String NAME = HOSTNAME
                + "/api/TrafficViolation/";

        public static final String QueryTrafficViolation = NAME
                + "QueryTrafficViolation";

        public static final String QueryCitySupport = NAME
                + "QueryCitySupport";

    }

    /**
     * 用户车辆
     */
    public static class UserCar {

        /**
         * In this class the field names and action names differ, so the fields cannot be read as
         * the last path segment.
         */
        private static final String NAME = HOSTNAME
                + "/api/UserCar/";

        /**
         * The field Get maps to the action "GetUserCar", giving "h/api/UserCar/GetUserCar", not
         * ".../Get". Update likewise maps to "UpdateUserCar".
         */
        public static final String Get = NAME + "GetUserCar";

        public static final String Update = NAME + "UpdateUserCar";
        public static final String GetUserCarByCarNumber = NAME + "GetUserCarByCarNumber";
    }

    /**
     * 推广人接口
     */
    public static class UserPromotion {

        /**
         * The four promotion queries resolve under this prefix, for example
         * "h/api/UserPromotion/QueryFans".
         */
        private static final String NAME = HOSTNAME
                + "/api/UserPromotion/";

        public static final String QueryIncome = NAME
                + "QueryIncome";

        public static final String QueryFans = NAME
                + "QueryFans";

        public static final String QueryFansStatistics = NAME
                + "QueryFansStatistics";

        public static final String QueryToActivateUsers = NAME
                + "QueryToActivateUsers";
    }

    /**
     * 钱包
     */
    public static class Wallet {

        /**
         * The plain prefix. GetUserWallet, QueryStatement and DeleteDepoistCard append to it
         * directly, while Recharge, Withdraw and ResetPassword wrap it with
         * HttpsHelper.getHttpsUrl.
         */
        private static final String NAME = HOSTNAME
                + "/api/Wallet/";

        public static final String GetUserWallet = NAME
                + "GetUserWallet";

        public static final String QueryStatement = NAME
                + "QueryStatement";

        public static final String DeleteDepoistCard = NAME
                + "DeleteDepoistCard";

        /**
         * Like the other helper-built entries, its address depends on
         * HttpsHelper.getHttpsUrl(NAME) as well as on HOSTNAME at the time Wallet initializes.
         */
        public static final String Recharge = HttpsHelper.getHttpsUrl(NAME) + "Recharge";

        public static final String Withdraw = HttpsHelper.getHttpsUrl(NAME) + "Withdraw";

        public static final String ResetPassword = HttpsHelper.getHttpsUrl(NAME) + "ResetPassword";
    }

    /**
     * The group name starts with a lower-case letter in both the class and the path. Query
     * therefore resolves to "h/api/morningPager/Query", spelled exactly as shown.
     */
    public static class morningPager{
        private static final String NAME = HOSTNAME
                + "/api/morningPager/";

        public static final String Query = NAME + "Query";
    }

}
