/*
 * Declares alliance operations: paged search with filter and sort, apply, invite,
 * pending-application lookup and verify, listing a store's joined alliances, quit, create, read
 * and update, paging members, and reading a store's identity. Only allianceQueryMember returns its
 * result, a Page, and takes a raw CallBack. Every other method returns void and delivers a typed
 * result through CallBack.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.alliance.AllianceMemberViewModel;
import com.ixradex.model.alliance.AllianceViewModel;
import com.ixradex.model.alliance.ApplyRequest;
import com.ixradex.model.alliance.GetStoreIdentityRequest;
import com.ixradex.model.alliance.InviteRequest;
import com.ixradex.model.alliance.QueryAllianceRequest;
import com.ixradex.model.alliance.QueryMemberRequest;
import com.ixradex.model.alliance.VerifyRequest;
import com.ixradex.model.base.FilterSortMap;

import java.util.List;

public interface AllianceInterface {

    void allianceQuery(Page page, QueryAllianceRequest requestModel, CallBack<Page<AllianceViewModel>> callback, FilterSortMap filterSortMap);

    void allianceApply(ApplyRequest requestModel, CallBack<Integer> callback);

    void allianceInvite(InviteRequest requestModel, CallBack<Boolean> callback);

    /**
     * Takes an int and yields a single AllianceMemberViewModel, not a list, through the callback.
     */
    void allianceQueryPendingApply(int requestModel, CallBack<AllianceMemberViewModel> callback);

    void allianceVerify(VerifyRequest requestModel, CallBack<Void> callback);

    void allianceQueryJoin(int storeId, CallBack<List<AllianceViewModel>> callback);

    void allianceQuit(int allianceId, CallBack<Void> callback);

    /**
     * allianceAdd and allianceUpdate both yield an AllianceViewModel through the callback, the
     * same type they take in.
     */
    void allianceAdd(AllianceViewModel allianceViewModel, CallBack<AllianceViewModel> callback);

    void allianceGet(int allianceId, CallBack<AllianceViewModel> callback);

    void allianceUpdate(AllianceViewModel requestModel, CallBack<AllianceViewModel> callback);

    Page<AllianceMemberViewModel> allianceQueryMember(Page page, QueryMemberRequest requestModel, CallBack callback);

    void allianceGetStoreIdentity(GetStoreIdentityRequest requestModel, CallBack<String> callback);

}
