/*
 * Declares create, read, update and delete operations for logistics templates and for the detail
 * rows under them, each reporting through a CallBack. Templates are paged by businessId and
 * details by templateId. deleteAcrLogisticsTemplate also takes a templateId, while the detail
 * delete takes a detailId.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.acrlogisticstemplate.AcrLogisticsTemplateDetailViewModel;
import com.ixradex.model.acrlogisticstemplate.AcrLogisticsTemplateViewModel;

public interface AcrLogisticsTemplateInterface {

    Page<AcrLogisticsTemplateViewModel> queryAcrLogisticsTemplate(Page page, int businessId, CallBack callback);

    Integer addAcrLogisticsTemplate(AcrLogisticsTemplateViewModel acrLogisticsTemplateViewModel, CallBack callback);

    void acrLogisticsTemplateUpdate(AcrLogisticsTemplateViewModel acrLogisticsTemplateViewModel, CallBack callback);

    void deleteAcrLogisticsTemplate(int templateId, CallBack callBack);

    /**
     * Takes a raw Page and returns a Page typed to detail view models, scoped by the templateId
     * argument.
     */
    Page<AcrLogisticsTemplateDetailViewModel> queryAcrLogisticsTemplateDetail(Page page, int templateId, CallBack callback);

    Integer addDetailAcrLogisticsTemplate(AcrLogisticsTemplateDetailViewModel acrLogisticsTemplateDetailViewModel, CallBack callback);

    void deleteAcrLogisticsTemplateDetail(int detailId, CallBack callback);

    void acrLogisticsTemplateUpdateDetail(AcrLogisticsTemplateDetailViewModel acrLogisticsTemplateDetailViewModel, CallBack callback);
}
