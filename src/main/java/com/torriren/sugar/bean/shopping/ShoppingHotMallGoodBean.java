/*
 * Carries one hot-sale product with its price and stock, plus screen state for its cart count and
 * buttons.
 */
package com.torriren.sugar.bean.shopping;

/**
 * 好物（热卖商品）
 */
public class ShoppingHotMallGoodBean {
    private String productId;//商品id
    private String title;//标题
    private String imageUrl;//图片url
    /**
     * A double here, while ShoppingCarBean keeps price as a String.
     */
    private double price;//价格
    private int stockQuantity;//库存数量
    /**
     * Per its note this holds the cart count, the role addNum plays in ProductDetailBean.
     */
    private int productSort;//购物车中的数量
    /**
     * Starts false until set; nothing here derives it from stock or count.
     */
    private boolean enable;//加减按钮可否点击

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public int getProductSort() {
        return productSort;
    }

    public void setProductSort(int productSort) {
        this.productSort = productSort;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
