/*
 * Holds the result of submitting a free question: its id, picture address and creation time, all
 * read-only.
 */
package com.torriren.sugar.bean.lookdoctor;

/**
 * 免费提问提交结果
 */
public class DFreeAskBean {

    private int productId;//提问id
    private String pictureUrl;//图片地址
    private String createTime;//提问时间

    public int getProductId() {
        return productId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getCreateTime() {
        return createTime;
    }
}
