/*
 * Declares the expert calls of the net layer: editing an expert's profile and registration steps,
 * managing the expert's repair cases and their pictures, querying experts, and handling store
 * membership (check, join, quit, pull in) plus location upload. Several older-style methods
 * declare a direct return value and take an untyped CallBack, so the callback's result type is not
 * fixed by the signature. Newer methods return void and deliver a typed result through the
 * callback.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.base.FilterSortMap;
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

import java.util.List;

public interface ExpertInterface {
    void expertUpdate(ExpertViewModel expert, CallBack<Void> callBack);

	Integer addOrUpdateExpert(ExpertViewModel model, CallBack callBack);
	
	ExpertViewModel getExpert(int id, CallBack callback);
	
	ExpertRepairCaseViewModel getRepairCase(int id, CallBack callBack);
	
	Integer addRepairCase(ExpertRepairCaseViewModel model, CallBack callBack);
	
	List<ExpertRepairCaseViewModel> queryRepairCases(int expertId, CallBack callBack);
	
	void updateCaseTitle(ExpertRepairCaseViewModel model, CallBack callBack);
	
	void updateCasePics(ExpertRepairCaseViewModel model, CallBack callBack);
	
	void deleteCasePics(ExpertRepairCaseViewModel model, CallBack callBack);
	
	void addCasePics(ExpertRepairCaseViewModel model, CallBack callBack);
	
	void deleteRepairCase(int expertId, CallBack callBack);

    /**
     * The query takes a Page, a FilterSortMap and the request body, and declares a Page of experts
     * as its return value.
     */
    Page<ExpertViewModel> expertQuery(Page page, FilterSortMap map, QueryExpertRequest request, CallBack callback);

    void expertGetStep(int id, CallBack<ExpertViewModel> callback);

    /**
     * Passes the expert plus two independent boolean flags, timeoutReminder and haveMsg; the
     * resulting expert is delivered to the typed callback.
     */
    void expertCreateOrUpdateStep(ExpertViewModel expert, CallBack<ExpertViewModel> callback,
                                             boolean timeoutReminder, boolean haveMsg);

    void expertRegister(ExpertViewModel expert, CallBack<Integer> callback);

    CheckAddStoreExpertResponse checkAddStoreExpert(CheckAddStoreExpertRequest request, CallBack callback);

    /**
     * Unlike expertQuery, this returns nothing, takes no FilterSortMap, and hands the page only to
     * a typed callback.
     */
    void expertQueryStoreExperts(Page page, QueryStoreExpertRequest request, CallBack<Page<ExpertViewModel>> callback);

	void expertQuit(QuitExpertRequest request, CallBack<Void> callback);

	void expertPullIn(PullInExpertRequest request, CallBack<Void> callback);

	void expertUploadLoc(UploadLocRequest request, CallBack<Void> callback);

    /**
     * Reports its response through a typed callback, whereas checkAddStoreExpert declares its
     * response as a direct return value.
     */
    void expertCheckCanJoinStore(CheckCanJoinStoreRequest request, CallBack<CheckCanJoinStoreResponse> callback);
}
