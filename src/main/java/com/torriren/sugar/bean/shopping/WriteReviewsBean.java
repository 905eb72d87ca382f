/*
 * Carries one product's review: the product id, text and an int star rating.
 */
package com.torriren.sugar.bean.shopping;

/**
 * 一件商品的评价
 */
public class WriteReviewsBean {
    private String productId;//商品id
    private String content;//评价内容
    /**
     * An int here, while ProductDetailBean keeps stars as a float; no range is checked.
     */
    private int star;//星级

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
