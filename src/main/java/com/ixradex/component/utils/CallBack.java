package com.ixradex.component.utils;

/**
 * 回调接口
 *
 * @param <T> 成功时返回的对象类型
 */
public interface CallBack<T> {

    /**
     * 成功后回调
     * @param obj  返回的对象
     */
    void onSuccess(final T obj);

    /**
     * 失败时回调
     */
    void onFailure(ErrorInfo ex);
}
