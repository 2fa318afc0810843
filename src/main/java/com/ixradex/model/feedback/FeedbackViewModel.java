/*
 * Holds a submitted feedback entry: sender, terminal source, text, pictures and creation time,
 * with no reply fields. Unlike DataFeedbackViewModel, it keeps the creation time as a
 * java.sql.Timestamp rather than a formatted string.
 */
package com.ixradex.model.feedback;

import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.TerminalSource;

import java.sql.Timestamp;
import java.util.List;

public class FeedbackViewModel {
    private int feedbackId;

    //终端来源
    private TerminalSource terminalSource = TerminalSource.forValue(0);
    private int userId;
    private String phone;

    private String content;
    private List<PicStorage> pics;

    private Timestamp createDate;

    public List<PicStorage> getPics() {
        return pics;
    }
    public void setPics(List<PicStorage> pics) {
        this.pics = pics;
    }
    public String getContent() {
        return content;
    }
    /**
     * Returns the stored Timestamp object itself; it is mutable, so a caller that changes it
     * changes this model too.
     */
    public Timestamp getCreateDate() {
        return createDate;
    }
    public int getFeedbackId() {
        return feedbackId;
    }
    public String getPhone() {
        return phone;
    }
    public TerminalSource getTerminalSource() {
        return terminalSource;
    }
    public int getUserId() {
        return userId;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }
    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    /**
     * Overwrites the instance default taken from TerminalSource.forValue(0); passing null leaves
     * the field null.
     */
    public void setTerminalSource(TerminalSource terminalSource) {
        this.terminalSource = terminalSource;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }

}
