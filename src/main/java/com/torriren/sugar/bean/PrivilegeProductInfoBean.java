/*
 * One promotion shown on the home page: its product and group-buy ids, image and link, how it
 * opens and is shown, and two sets of share title, text and URL, a general set and a tyh set. It
 * implements Serializable so it can be saved with page state or put into an Intent. Its fields are
 * only Strings and ints, which serialize without extra code. Each field has a plain getter and
 * setter with no logic, and yes/no flags such as isEval and isNeedShare are stored as ints.
 */
package com.torriren.sugar.bean;

import java.io.Serializable;

/**
 * 首页展示的优惠活动（由 PrivilegeProductInfoDataBean 取值，随页面状态保存）
 */
public class PrivilegeProductInfoBean implements Serializable {

    private int isEval;//是否有评论
    private int showType;//展示类型
    private String imageUrl;//商品图片地址
    private String productId;//商品id
    private String groupPurchaseId;//拼团中的拼单id
    private String linkUrl;//链接
    private int openMode;//打开模式
    private int type;//类型
    private String shareTitle;//分享标题
    private String shareContent;//分享内容
    /**
     * The tyh title, text and URL form a second share set alongside the general one, while
     * shareImageUrl has no tyh counterpart and serves both.
     */
    private String tyhShareTitle;//糖友会分享标题
    private String tyhShareContent;//糖友会分享内容
    private String shareUrl;//分享地址
    private String tyhShareUrl;//糖友会分享地址
    private String shareImageUrl;//分享图片地址
    private int isNeedShare;//是否需要分享

    public int getIsEval() {
        return isEval;
    }

    public void setIsEval(int isEval) {
        this.isEval = isEval;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getGroupPurchaseId() {
        return groupPurchaseId;
    }

    public void setGroupPurchaseId(String groupPurchaseId) {
        this.groupPurchaseId = groupPurchaseId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getOpenMode() {
        return openMode;
    }

    public void setOpenMode(int openMode) {
        this.openMode = openMode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getTyhShareTitle() {
        return tyhShareTitle;
    }

    public void setTyhShareTitle(String tyhShareTitle) {
        this.tyhShareTitle = tyhShareTitle;
    }

    public String getTyhShareContent() {
        return tyhShareContent;
    }

    public void setTyhShareContent(String tyhShareContent) {
        this.tyhShareContent = tyhShareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTyhShareUrl() {
        return tyhShareUrl;
    }

    public void setTyhShareUrl(String tyhShareUrl) {
        this.tyhShareUrl = tyhShareUrl;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public int getIsNeedShare() {
        return isNeedShare;
    }

    public void setIsNeedShare(int isNeedShare) {
        this.isNeedShare = isNeedShare;
    }
}
