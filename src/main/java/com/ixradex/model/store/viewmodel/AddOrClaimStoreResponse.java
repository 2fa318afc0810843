package com.ixradex.model.store.viewmodel;

/**
 * App添加或认领4S店结果
 */
public class AddOrClaimStoreResponse {
    /**
     * Primitive int, so an unset id reads as 0 rather than null and cannot be told apart from a
     * missing value.
     */
    private int storeId;

    /**
     * 是否需要验证 该店面 true 需要 false 不需要
     */
    private boolean needVerify;

    /**
     * 店面Id
     *
     * @return 返回店面Id
     */
    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int value) {
        this.storeId = value;
    }

    /**
     * 是否需要验证 该店面 true 需要 false 不需要
     *
     * @return 是否需要验证 该店面 true 需要 false 不需要
     */
    public boolean getNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(boolean value) {
        this.needVerify = value;
    }
}
