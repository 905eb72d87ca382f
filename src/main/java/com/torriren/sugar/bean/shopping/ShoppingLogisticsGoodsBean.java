/*
 * Carries one product shown with logistics info: image, name, short blurb, price as a String and
 * count.
 */
package com.torriren.sugar.bean.shopping;

/**
 * 物流信息中的商品
 */
public class ShoppingLogisticsGoodsBean {
    private String imageUrl;//图片url
    private String name;//名称
    private String title;//简介
    /**
     * A String, so it must be parsed before any arithmetic.
     */
    private String price;//价格
    /**
     * Defaults to 0 until set.
     */
    private int amount;//数量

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
