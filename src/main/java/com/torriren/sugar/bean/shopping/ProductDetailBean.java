/*
 * Holds one product's detail and, per its class note, also one row of a followed-products list.
 * The product fields (images, price, brand, size, stock, purchase limit, stars) sit beside two
 * screen-state fields, addNum and enable, which track the cart count and whether the plus and
 * minus buttons respond. The class keeps no link between them: nothing updates enable when addNum
 * or stockQuantity changes, so callers must set it themselves.
 */
package com.torriren.sugar.bean.shopping;

/**
 * 商品详情（也用作关注商品列表的一行）
 */
public class ProductDetailBean {
    private String productId;//商品id
    private String name;//名称
    /**
     * Both image fields hold several names in one comma-separated string, so callers split on
     * commas; for example "a.jpg,b.jpg" yields two names, and a single name with no comma yields
     * one.
     */
    private String imageUrl;//图片名，逗号分隔
    private String detailImages;//详情图片名，逗号分隔
    private String detail;//详细介绍
    /**
     * The price is a String here, while ShoppingBySearchKeyBean keeps its current price as a
     * double.
     */
    private String currentPrice;//现价
    private String brand;//品牌
    private String size;//规格
    private int stockQuantity;//库存数量
    private int purchasingCount;//限购数量
    /**
     * A float here, while ShoppingBySearchKeyBean keeps stars as a double.
     */
    private float stars;//星级
    /**
     * Screen state rather than product data; it starts at 0 and false until set.
     */
    private int addNum;//购物车中的数量
    private boolean enable;//加减按钮可否点击

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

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

    public String getDetailImages() {
        return detailImages;
    }

    public void setDetailImages(String detailImages) {
        this.detailImages = detailImages;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public int getPurchasingCount() {
        return purchasingCount;
    }

    public void setPurchasingCount(int purchasingCount) {
        this.purchasingCount = purchasingCount;
    }

    public float getStars() {
        return stars;
    }

    public void setStars(float stars) {
        this.stars = stars;
    }

    public int getAddNum() {
        return addNum;
    }

    public void setAddNum(int addNum) {
        this.addNum = addNum;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
