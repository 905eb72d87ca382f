/*
 * Wraps the review section of a product detail as a list of CommentBean rows.
 * setProductAppraiseList stores the given list itself.
 */
package com.torriren.sugar.bean.shopping;

import java.util.List;

/**
 * 商品详情里的评论详情
 */
public class CommentDataBean {
    private List<CommentBean> productAppraiseList;//评论列表

    public List<CommentBean> getProductAppraiseList() {
        return productAppraiseList;
    }

    public void setProductAppraiseList(List<CommentBean> productAppraiseList) {
        this.productAppraiseList = productAppraiseList;
    }
}
