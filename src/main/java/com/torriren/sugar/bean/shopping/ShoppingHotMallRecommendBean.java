/*
 * Carries one small icon shown under the carousel, with the same fields as
 * ShoppingHotMallBannerBean but without implementing Banner.
 */
package com.torriren.sugar.bean.shopping;

/**
 * 轮播图下面的小图标
 */
public class ShoppingHotMallRecommendBean {
    private String imageUrl;//图片url
    private String title;//标题
    private String linkUrl;//链接
    /**
     * Uses the same codes as the banner: 1 goes with linkUrl, 2 with productId, and the default 0
     * matches neither.
     */
    private int openMode;//打开方式：1网页/2商品
    private String productId;//商品id

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
