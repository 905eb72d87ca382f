/*
 * Carries one carousel item and implements Banner so a banner view can show it. openMode picks
 * what a tap uses: 1 goes with linkUrl, 2 with productId.
 */
package com.torriren.sugar.bean.shopping;

import com.torriren.sugar.bean.Banner;

/**
 * 轮播图
 */
public class ShoppingHotMallBannerBean implements Banner {
    private String imageUrl;//图片url
    private String linkUrl;//链接
    private String title;//标题
    /**
     * Only codes 1 and 2 are named; the default 0 matches neither.
     */
    private int openMode;//打开方式：1网页/2商品
    private String productId;//商品id

    /**
     * getUrl returns this same field, so setImageUrl changes what both getters return.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The banner shows its image url.
     */
    @Override
    public String getUrl() {
        return imageUrl;
    }

    /**
     * Banners are always loaded from their url.
     */
    @Override
    public int getResource() {
        return 0;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOpenMode() {
        return openMode;
    }

    public void setOpenMode(int openMode) {
        this.openMode = openMode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
