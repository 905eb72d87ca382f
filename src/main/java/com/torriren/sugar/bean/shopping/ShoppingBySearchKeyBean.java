/*
 * Carries one product of a search result page. Price and stars are doubles here, and purchaCount
 * carries the purchase limit with 0 meaning no limit.
 */
package com.torriren.sugar.bean.shopping;

/**
 * 搜索结果中的商品
 */
public class ShoppingBySearchKeyBean {
    private String productId;//商品id
    private String imageUrl;//图片url
    private String name;//名称
    /**
     * A double here, while the same product's price in ProductDetailBean is a String.
     */
    private double currentPrice;//现价
    private int stockQuantity;//库存数量
    /**
     * Because 0 means no limit, a check such as amount > purchaCount must skip the zero case, or
     * every addition would be refused.
     */
    private int purchaCount;//限购数量，0为不限购
    private double stars;//星级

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public int getPurchaCount() {
        return purchaCount;
    }

    public void setPurchaCount(int purchaCount) {
        this.purchaCount = purchaCount;
    }

    public double getStars() {
        return stars;
    }

    public void setStars(double stars) {
        this.stars = stars;
    }
}
