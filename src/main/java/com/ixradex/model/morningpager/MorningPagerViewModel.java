/*
 * Holds one pager entry for display: title, text, image and video references, a target link with
 * its tail text, create and update times, a current flag and the pager date. Create and update
 * times are strings while pagerDate is a Timestamp, so they are filled and read differently. The
 * accessors only get and set fields.
 */
package com.ixradex.model.morningpager;

import java.sql.Timestamp;

public class MorningPagerViewModel {
    /**
     * Primitive int, so an unset pager id reads as 0 rather than null.
     */
    private int pagerId;

    /**
     * 内容
     * */
    private String content;

    /**
     * 图片链接
     * */
    private String imageUrl;

    /**
     * 视频
     * */
    private String videoId;

    /**
     * 目标url
     * */
    private String url;

    /**
     * 尾部链接文字
     * */
    private String tailLinkText;

    private String createDate;
    private String updateDate;

    /**
     * 标题
     * */
    private String title;

    /**
     * 是否是当前的
     * */
    private boolean isCurrent;

    /**
     * Kept as a Timestamp object; the getter returns that same object, so changes to it reach this
     * model.
     */
    private Timestamp pagerDate;

    public Timestamp getPagerDate() {
        return pagerDate;
    }

    public void setPagerDate(Timestamp pagerDate) {
        this.pagerDate = pagerDate;
    }

    public String getContent() {
        return content;
    }
    public String getCreateDate() {
        return createDate;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    /**
     * Getter and setter both use the IsCurrent form, so bean tools see the property as isCurrent;
     * the primitive field is false until set.
     */
    public boolean getIsCurrent() {
        return isCurrent;
    }
    public int getPagerId() {
        return pagerId;
    }
    public String getTailLinkText() {
        return tailLinkText;
    }
    public String getTitle() {
        return title;
    }
    public String getUpdateDate() {
        return updateDate;
    }
    public String getUrl() {
        return url;
    }
    public String getVideoId() {
        return videoId;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public void setIsCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }
    public void setPagerId(int pagerId) {
        this.pagerId = pagerId;
    }
    public void setTailLinkText(String tailLinkText) {
        this.tailLinkText = tailLinkText;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
