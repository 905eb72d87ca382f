/*
 * A product waiting for a review: the id, image link and name as text, and the price as a double.
 */
package com.torriren.sugar.bean.shopping;

/**
 * 待评价的商品
 */
public class GoodsReviewsBean {
    private String productId;//商品id
    private String imageUrl;//图片url
    private String name;//名称
    /**
     * A double, so a value like 19.9 is stored as the nearest binary fraction and may print with
     * extra digits if it is not formatted.
     */
    private double price;//价格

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
