/*
 * Declares coupon operations: paging a store's coupons, issuing, couponListTo, paging a user's
 * coupons, reading one coupon definition, drawing, paging center coupons, and fetching definitions
 * by a string. Every method returns void and delivers its result through a typed CallBack.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.coupon.CouponDefineViewModel;
import com.ixradex.model.coupon.CouponListRequest;
import com.ixradex.model.coupon.DrawCouponRequest;
import com.ixradex.model.coupon.IssueCouponRequest;
import com.ixradex.model.coupon.ListToRequestModel;
import com.ixradex.model.coupon.StoreCouponListRequest;
import com.ixradex.model.coupon.StoreCouponViewModel;
import com.ixradex.model.coupon.UserCouponRequestViewModel;
import com.ixradex.model.coupon.UserCouponViewModel;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.model.store.StoreBasicViewModel;

import java.util.List;

public interface CouponInterface {

    void couponGetStoreCoupons(Page pageModel, StoreCouponListRequest storeCouponListRequest, CallBack<Page<StoreCouponViewModel>> callback);

    void couponIssue(IssueCouponRequest issueCouponRequest, CallBack<StoreCouponViewModel> callback);

    /**
     * Takes an array rather than a single request, so several ListToRequestModel entries go in one
     * call. CallBack<Void> reports completion only.
     */
    void couponListTo(ListToRequestModel[] requestModels, CallBack<Void> callback);

    void couponGetUserCoupons(Page page, UserCouponRequestViewModel userCouponRequestViewModel, CallBack<Page<UserCouponViewModel>> callback);

    void couponGetCoupon(int couponId,CallBack<CouponDefineViewModel> callback);

    /**
     * Drawing a coupon yields an OrderViewModel through the callback, not a coupon type.
     */
    void couponDraw(DrawCouponRequest drawCouponRequest,CallBack<OrderViewModel> callback);

    /**
     * Pages StoreBasicViewModel entries rather than coupon view models.
     */
    public void couponGetCenterCoupons(Page<?> page, CouponListRequest requestModel, CallBack<Page<StoreBasicViewModel>> callback);

    void couponGetCoupons(String s, CallBack<List<CouponDefineViewModel>> callback);
}
