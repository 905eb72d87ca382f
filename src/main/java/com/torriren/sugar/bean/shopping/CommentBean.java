package com.torriren.sugar.bean.shopping;

/**
 * 商品评论（详情页评论列表的一行）
 */
public class CommentBean {
}
