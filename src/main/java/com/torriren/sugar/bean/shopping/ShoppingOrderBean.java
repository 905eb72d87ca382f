/*
 * Holds one order of the order list, serving both plain and group orders. Group fields (group id,
 * group price, group size, remaining pieces, seconds left, share links) sit beside the common
 * ones, and the class has no flag of its own telling the two kinds apart. The goods use
 * ShoppingOrderGoodsBean, and everything is stored as set without computation.
 */
package com.torriren.sugar.bean.shopping;

import java.util.List;

/**
 * 订单列表中的订单
 */
public class ShoppingOrderBean {
    private String orderNum;//订单编号
    /**
     * No codes are given for status here.
     */
    private int status;//订单状态
    private String createTime;//下单时间
    /**
     * A String here, while OrderDetailBean keeps payPrice as a double, so it must be parsed before
     * any arithmetic.
     */
    private String payPrice;//实付金额
    private double freight;//运费
    /**
     * Both 0 and 1 are named, and an unset field reads 0, meaning not appraised.
     */
    private int isAppraise;//是否评价：0未评价/1已评价
    /**
     * Null until set.
     */
    private List<ShoppingOrderGoodsBean> goodsList;//商品列表
    private String groupId;//团购id
    private double groupPurchasePrice;//团购价
    /**
     * Stored independently; remainCount is not checked against it.
     */
    private int count;//成团件数
    private int remainCount;//剩余件数
    /**
     * Seconds remaining when the bean was filled; for example 125 is 2 min 5 s.
     */
    private long endTime;//剩余时间：秒
    /**
     * One link per sharing platform; either may be null.
     */
    private String shareUrl;//微信分享链接
    private String qqShareUrl;//QQ分享链接

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public int getIsAppraise() {
        return isAppraise;
    }

    public void setIsAppraise(int isAppraise) {
        this.isAppraise = isAppraise;
    }

    public List<ShoppingOrderGoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ShoppingOrderGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public double getGroupPurchasePrice() {
        return groupPurchasePrice;
    }

    public void setGroupPurchasePrice(double groupPurchasePrice) {
        this.groupPurchasePrice = groupPurchasePrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getQqShareUrl() {
        return qqShareUrl;
    }

    public void setQqShareUrl(String qqShareUrl) {
        this.qqShareUrl = qqShareUrl;
    }
}
