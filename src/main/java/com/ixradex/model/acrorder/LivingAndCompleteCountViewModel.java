/*
 * Returns two order tallies as primitive ints, so each reads 0 until set and an unset count looks
 * the same as a true zero.
 */
package com.ixradex.model.acrorder;

public class LivingAndCompleteCountViewModel {
    //返回进行中和已完成的订单数
    private int completeCount;//已完成订单数
    private int livingCount;//进行中订单数

    public int getCompleteCount() {
        return completeCount;
    }

    public int getLivingCount() {
        return livingCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public void setLivingCount(int livingCount) {
        this.livingCount = livingCount;
    }

}
