/*
 * One discounted product row, holding catalog data (id, image, stars, name, title, prices, limits,
 * stock) next to two state fields, enable and buynum. All fields are plain with matching getters
 * and setters. Nothing here checks that buynum stays within the stock or the purchase limit.
 */
package com.torriren.sugar.bean.shopping;

/**
 * 半价商品
 */
public class HalfPriceBean {
    private String productId;//商品id
    private String imageUrl;//图片url
    private double stars;//星级
    private String name;//名称
    private String title;//标题
    /**
     * Paired with purchaPeriod, and nothing in this class enforces this cap against buynum.
     */
    private int purchaCount;//限购数量，0为不限购
    private double primaryPrice;//原价
    /**
     * This class stores no saving, so with primaryPrice 40.0 and currentPrice 20.0 the difference
     * of 20.0 must be worked out by the caller.
     */
    private double currentPrice;//现价
    private int purchaPeriod;//限购周期
    private int stockQuantity;//库存数量
    private boolean enable;//加减按钮可否点击
    /**
     * Starts at 0 and changes only through setBuynum, with no bound against stockQuantity or
     * purchaCount.
     */
    private int buynum;//购物车中的数量

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public double getStars() {
        return stars;
    }

    public void setStars(double stars) {
        this.stars = stars;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPurchaCount() {
        return purchaCount;
    }

    public void setPurchaCount(int purchaCount) {
        this.purchaCount = purchaCount;
    }

    public double getPrimaryPrice() {
        return primaryPrice;
    }

    public void setPrimaryPrice(double primaryPrice) {
        this.primaryPrice = primaryPrice;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public int getPurchaPeriod() {
        return purchaPeriod;
    }

    public void setPurchaPeriod(int purchaPeriod) {
        this.purchaPeriod = purchaPeriod;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getBuynum() {
        return buynum;
    }

    public void setBuynum(int buynum) {
        this.buynum = buynum;
    }
}
