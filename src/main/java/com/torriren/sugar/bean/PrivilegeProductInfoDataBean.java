/*
 * Carries a product entry's display, link and share data: ids, image and link URLs, the int codes
 * type, showType and openMode, and two parallel sets of share title, content and URL, plain and
 * Tyh-prefixed. It also holds new variants of both share URLs. It is only a holder with getters
 * and setters, and no method derives one field from another. Callers decide which URL or title to
 * use and what the int codes mean.
 */
package com.torriren.sugar.bean;

public class PrivilegeProductInfoDataBean {

    private String shareTitle;//分享标题
    /**
     * Flags such as isNeedShare and isEval are ints, not booleans, so an unset flag reads as 0.
     */
    private int isNeedShare;//是否需要分享
    /**
     * Ids are kept as strings, so non-numeric ids or leading zeros stay exactly as given. An unset
     * id is null.
     */
    private String groupPurchaseId;
    private String shareUrl;//分享url
    private int isEval;//是否评价
    private String shareContent;//分享内容
    private String imageUrl;//推荐产品图片url
    /**
     * type, showType and openMode are int codes whose allowed values this class neither defines
     * nor checks.
     */
    private int type;
    private String productId;
    private int showType;
    private String id;
    private int openMode;
    /**
     * The Tyh-prefixed title, content and URL are stored separately from shareTitle, shareContent
     * and shareUrl, so setting one set never changes the other.
     */
    private String tyhShareUrl;
    private String linkUrl;//h5地址
    private String tyhShareTitle;
    private String tyhShareContent;
    private String shareImageUrl;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * newShareUrl and newTyhShareUrl are stored apart from shareUrl and tyhShareUrl. Each of the
     * four URLs is independent and starts as null.
     */
    private String newShareUrl;

    public String getNewShareUrl() {
        return newShareUrl;
    }

    public void setNewShareUrl(String newShareUrl) {
        this.newShareUrl = newShareUrl;
    }

    public String getNewTyhShareUrl() {
        return newTyhShareUrl;
    }

    public void setNewTyhShareUrl(String newTyhShareUrl) {
        this.newTyhShareUrl = newTyhShareUrl;
    }

    private String newTyhShareUrl;
}
