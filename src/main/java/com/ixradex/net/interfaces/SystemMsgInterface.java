/*
 * Declares paging through system messages, counting unread ones, marking a batch as read and
 * deleting one.
 */
package com.ixradex.net.interfaces;

import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.systemmsg.SystemMsgViewModel;

/**
 * 系统消息服务接口
 */
public interface SystemMsgInterface {


    Page<SystemMsgViewModel> querySystemMsg(Page page, String sortField, CallBack callBack);

    void systemMsgQueryUnreadCount(String sortField, CallBack<Integer> callBack);

    /**
     * Takes an array of message ids, so several messages are marked in one call; deletion takes a
     * single int id.
     */
    void systemMsgSetMsgReaded(Integer[] msgIds, CallBack<Boolean> callBack);

    void SystemMsgDeleteMsg(int id, CallBack<Boolean> callback);
}
