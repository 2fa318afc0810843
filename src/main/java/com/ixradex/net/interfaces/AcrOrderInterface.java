/*
 * Declares the order operations: paged queries, cart submission, single-order and detail lookup,
 * the after-service calls, freight, store trade statistics, reminders, delivery, remarks, center
 * counts, and the status changes close, refund apply and confirm, change price and complete.
 * Results reach the caller in one of two shapes. Void methods hand a typed value to CallBack,
 * while the others return the value and take a raw CallBack. Several after-service methods take
 * only an int, while refuse, buyer logistics and add take request objects.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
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

import java.util.List;
import java.util.Map;

public interface AcrOrderInterface {

    Page<AcrOrderViewModel> queryAcrOrder(Page page, QueryAcrOrderRequest requestModel, CallBack callback);

    /**
     * Submits the same SubmitBuyCartRequest type as acrOrderSubmitBuyCartGetOrderIds, but its
     * callback yields one String rather than a List of String.
     */
    void acrOrderSubmitBuyCart(SubmitBuyCartRequest requestModel, CallBack<String> callback);

    /**
     * Counterpart of acrOrderSubmitBuyCart whose callback yields a List of String, so one
     * submission can report several strings.
     */
    void acrOrderSubmitBuyCartGetOrderIds(SubmitBuyCartRequest requestModel, CallBack<List<String>> callback);

    void acrOrderGet(String requestModel, CallBack<AcrOrderViewModel> callback);

    void acrOrderGetAfterService(int id,CallBack<AcrOrderAfterServiceViewModel> callback);

    void acrOrderQueryAfterService(QueryAcrOrderAfterRequest requestModel,CallBack<AcrOrderAfterServiceViewModel> callback);

    void acrOrderAfterServiceRefuse(AfterServiceRefuseRequest requestModel,CallBack<Void> callback);

    /**
     * acrOrderAfterServiceConfirm, acrOrderAfterServiceComplete and
     * acrOrderGetAfterServiceRefundAmount each take only an int. The first two report through
     * CallBack<Void>, so success or failure is all the caller learns.
     */
    void acrOrderAfterServiceConfirm(int requestModel,CallBack<Void> callback);

    void acrOrderAfterServiceComplete(int requestModel,CallBack<Void> callback);

    void acrOrderGetAfterServiceRefundAmount(int requestModel,CallBack<Double> callback);

    Integer acrOrderAddAfterService(AcrOrderAfterServiceViewModel requestModel,CallBack callback);

    void acrOrderAfterServiceBuyerLogistics(AfterServiceBuyerLogistics requestModel,CallBack<Void> callback);

    void acrOrderGetOrderDetail(int requestModel,CallBack<AcrOrderDetailViewModel> callback);

    void acrOrderQueryAfterServiceProcess(int requestModel,CallBack<OrderFlowViewModel> callback);

    /**
     * Returns a Map from Integer keys to Double values rather than a single amount, so freight
     * comes back per key.
     */
    Map<Integer, Double> acrOrderGetFreight(GetFreightRequest requestModel, CallBack callback);

    /**
     * Unlike the raw Page in queryAcrOrder, takes Page<?> and delivers a Page of
     * StoreTradeStatisticViewModel through the callback instead of returning it.
     */
    void acrOrderQueryStoreTrade(Page<?> page,int requestModel, CallBack<Page<StoreTradeStatisticViewModel>> callback);

    void remindBuyer(RemindRequest remindRequest, CallBack callback);

    void remindAcrOrderDeliver(RemindRequest requestModel, CallBack callback);

    /**
     * deliverAcrOrder and updateAcrOrderDeliverInfo take the same DeliverRequest type and raw
     * CallBack. They differ only in name.
     */
    void deliverAcrOrder(DeliverRequest deliverRequest, CallBack callback);

    void updateAcrOrderDeliverInfo(DeliverRequest requestModel, CallBack callback);

    void deleteAcrOrder(DeleteOrderRequest deleteOrderRequest,CallBack callback);

    void updateAcrOrderRemark(ChangeRemarkRequest changeRemarkRequest, CallBack callback);

    LivingAndCompleteCountViewModel queryAcrOrderCenterCount(QueryLivingAndCompleteCountRequest requestModel,CallBack callback);

    /**
     * The five state-changing methods from here down return a String and take a raw CallBack.
     * closeAcrOrder, refundAcrOrderApply, refundAcrOrderConfirm and completeAcrOrder take only the
     * order id string, while changeAcrOrderPrice takes a ChangePriceRequest.
     */
    String closeAcrOrder(String orderId, CallBack callback);

    String refundAcrOrderApply(String orderId, CallBack callback);

    String changeAcrOrderPrice(ChangePriceRequest changePriceRequest, CallBack callback);

    String refundAcrOrderConfirm(String orderId, CallBack callback);

    String completeAcrOrder(String orderId, CallBack callback);
}
