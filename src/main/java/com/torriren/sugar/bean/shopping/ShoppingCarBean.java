/*
 * Carries one line of the shopping cart as given, plus an enable flag for the line's plus and
 * minus buttons.
 */
package com.torriren.sugar.bean.shopping;

/**
 * 购物车中的商品
 */
public class ShoppingCarBean {
    /**
     * An int, while productId is a String; the two identify different things and are not
     * interchangeable.
     */
    private int cartId;//购物车id
    private String productId;//商品id
    private String productName;//商品名称
    private String imageUrl;//图片url
    /**
     * Stored as a String, so a line total needs parsing first; for example "12.5" with amount 2
     * gives 25.0.
     */
    private String price;//单价
    private int amount;//数量
    /**
     * Kept beside amount so a cap can be checked, but this class does not enforce amount ≤
     * stockQuantity.
     */
    private int stockQuantity;//库存数量
    /**
     * Starts false until set; nothing here derives it from amount or stockQuantity.
     */
    private boolean enable;//加减按钮可否点击

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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
}
