/*
 * Reminder message tied to one order number, naming the sender and the sender's phone. All four
 * values are Strings held and returned unchanged and null until set, with no length or format
 * limits enforced here.
 */
package com.ixradex.model.acrorder;

public class RemindRequest {
    private String acrOrderNo;// string 是 用户订单ID
    private String msgCnt;// string 是 消息内容
    private String senderName;// string 是 发送人
    private String senderPhone;// string 是 发送人电话

    public String getAcrOrderNo() {
        return acrOrderNo;
    }

    public String getMsgCnt() {
        return msgCnt;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setAcrOrderNo(String acrOrderNo) {
        this.acrOrderNo = acrOrderNo;
    }

    public void setMsgCnt(String msgCnt) {
        this.msgCnt = msgCnt;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

}
