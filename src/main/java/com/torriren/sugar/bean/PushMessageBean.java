/*
 * Holds one operations push message shown as a home-page popup: an image, a link to a detail page
 * with its title, and optional share text and image. Each field has a plain getter and setter with
 * no checks, so any value, including null, passes through unchanged.
 */
package com.torriren.sugar.bean;

/**
 * 运营推送消息（首页弹窗）
 */
public class PushMessageBean {

    /**
     * The id stays 0 until set, so a 0 here cannot be told apart from an id that was never filled
     * in.
     */
    private int mid;//消息id
    private String imageUrl;//弹窗图片
    private String linkUrl;//详情页地址
    private int type;//按钮类型
    private String rptTitle;//详情页标题
    private String shareTitle;//分享标题
    private String shareContent;//分享内容
    private String shareImageUrl;//分享图片
    /**
     * isShare is an int flag rather than a boolean, so callers compare it to a number; this class
     * does not fix which numbers are valid.
     */
    private int isShare;//是否可分享

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRptTitle() {
        return rptTitle;
    }

    public void setRptTitle(String rptTitle) {
        this.rptTitle = rptTitle;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }
}
