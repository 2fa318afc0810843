/*
 * Holds one feedback entry for display: who sent it and from which terminal, its text and
 * pictures, and the reply with who wrote it and when. Dates are plain strings here, so whatever
 * fills the object must format them first. The object does no checks, and each accessor reads or
 * writes one field directly.
 */
package com.ixradex.model.feedback;

import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.TerminalSource;

import java.util.List;

public class DataFeedbackViewModel {
    private int feedbackId;

    //终端来源
    private TerminalSource terminalSource = TerminalSource.forValue(0);
    private int userId;
    private String phone;

    private String content;
    private List<PicStorage> pics;

    private String createDate;
    private String userName;

    /**
     * Boxed so it can stay null, unlike the int userId and feedbackId, which read as 0 when never
     * set.
     */
    private Integer replyUserId;
    private String replyUserName;
    private String reply;

    //是否优先处理标记
    private boolean inTop;

    /**
     * 回复时间
     * */
    private String replyDate;

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public TerminalSource getTerminalSource() {
        return terminalSource;
    }

    /**
     * A new instance starts with what TerminalSource.forValue(0) yields rather than the field
     * default; this setter replaces it with any value, null included.
     */
    public void setTerminalSource(TerminalSource terminalSource) {
        this.terminalSource = terminalSource;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<PicStorage> getPics() {
        return pics;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up through getPics.
     */
    public void setPics(List<PicStorage> pics) {
        this.pics = pics;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(Integer replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    /**
     * Reads the priority-handling flag; being a primitive boolean it is false until setInTop is
     * called.
     */
    public boolean getInTop() {
        return inTop;
    }

    public void setInTop(boolean inTop) {
        this.inTop = inTop;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }
}
