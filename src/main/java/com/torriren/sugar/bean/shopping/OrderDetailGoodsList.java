/*
 * Carries one goods line of an order detail, stored exactly as given: product id, image, name,
 * price and count.
 */
package com.torriren.sugar.bean.shopping;

/**
 * 订单详情里的一件商品
 */
public class OrderDetailGoodsList {
    private String productId;//商品id
    private String imageUrl;//图片url
    private String name;//名称
    /**
     * The price is a String here, unlike the double amounts in OrderDetailBean, so it must be
     * parsed before any arithmetic such as price times amount.
     */
    private String opPrice;//成交价
    /**
     * Defaults to 0 until set.
     */
    private int amount;//数量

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

    public String getOpPrice() {
        return opPrice;
    }

    public void setOpPrice(String opPrice) {
        this.opPrice = opPrice;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
