/*
 * Declares a paged announcement query that takes a raw Page and a QueryAnnouncementRequest,
 * returns a Page of AnnouncementViewModel, and also receives a raw CallBack.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.announcement.AnnouncementViewModel;
import com.ixradex.model.announcement.QueryAnnouncementRequest;

public interface AnnouncementInterface {

    public Page<AnnouncementViewModel> queryAnnouncement(Page page, QueryAnnouncementRequest queryAnnouncementRequest, CallBack completeCallBack);
}
