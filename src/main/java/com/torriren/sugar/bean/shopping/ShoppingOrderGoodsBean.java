/*
 * Carries one goods line, used both in order lists and in group-order detail.
 */
package com.torriren.sugar.bean.shopping;

/**
 * 订单中的商品
 */
public class ShoppingOrderGoodsBean {
    private String name;//名称
    private String imageUrl;//图片url
    /**
     * A double here, unlike the String prices of OrderDetailGoodsList and
     * ShoppingLogisticsGoodsBean.
     */
    private double price;//价格
    private int amount;//数量
    /**
     * Only 2 is named; the default 0 before the setter runs has no stated meaning.
     */
    private int status;//商品状态：2已下架

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
