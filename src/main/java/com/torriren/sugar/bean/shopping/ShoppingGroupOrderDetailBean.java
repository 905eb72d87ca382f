/*
 * Holds one group-purchase order's detail. It combines group progress (size, remaining pieces,
 * seconds left, time the group formed), pricing (group price, goods total, freight, red-packet
 * deduction, amount paid), delivery details and two share links. Its goods use
 * ShoppingOrderGoodsBean, the same type as ShoppingOrderBean, not the OrderDetailGoodsList of
 * OrderDetailBean. All values are stored as set; nothing is computed, so counts, countdown and
 * amounts stay as they were when the bean was filled.
 */
package com.torriren.sugar.bean.shopping;

import java.util.List;

/**
 * 团购订单详情
 */
public class ShoppingGroupOrderDetailBean {
    /**
     * A String here, like groupId, so both are compared as text.
     */
    private String orderNum;//团购编号
    private String groupId;//团购id
    /**
     * No codes are given for status here, unlike the list beside OrderDetailBean's status.
     */
    private int status;//订单状态
    /**
     * Only 1 is named; an unset field reads 0, so it shows as not appraised.
     */
    private int isAppraise;//是否评价：1已评价
    /**
     * Only 1 is named, and the default 0 reads as not adjusted.
     */
    private int isUpdateGroup;//团购是否调整过：1是
    /**
     * Stored independently of remainCount; the class does not check that remainCount ≤ count.
     */
    private int count;//成团件数
    private int remainCount;//剩余件数
    /**
     * Same name as the limit field in ProductDetailBean, where no meaning is given for 0.
     */
    private int purchasingCount;//限购件数
    /**
     * A relative number of seconds, not a timestamp; for example 3725 splits into 1 h, 2 min and 5
     * s. It is fixed when the bean is filled, so a live countdown must subtract the time elapsed
     * since then.
     */
    private long endTime;//剩余时间：秒
    /**
     * A String, so it is shown or parsed as given rather than held as a time value.
     */
    private String successTime;//成团时间
    /**
     * A double, like the other amounts of this bean.
     */
    private double groupPurchasePrice;//团购价
    private double totalPrice;//商品总价
    private double freight;//运费
    private double redPar;//红包抵扣
    /**
     * Not derived from the other amounts; it is whatever was set.
     */
    private double payPrice;//实付金额
    private String receiver;//收货人
    private String mobile;//收货人电话
    private String address;//收货地址
    /**
     * Two separate links, one per sharing platform; each is read on its own and either can be
     * null.
     */
    private String shareUrl;//微信分享链接
    private String qqShareUrl;//QQ分享链接
    /**
     * Null until set.
     */
    private List<ShoppingOrderGoodsBean> goodsList;//商品列表

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsAppraise() {
        return isAppraise;
    }

    public void setIsAppraise(int isAppraise) {
        this.isAppraise = isAppraise;
    }

    public int getIsUpdateGroup() {
        return isUpdateGroup;
    }

    public void setIsUpdateGroup(int isUpdateGroup) {
        this.isUpdateGroup = isUpdateGroup;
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

    public int getPurchasingCount() {
        return purchasingCount;
    }

    public void setPurchasingCount(int purchasingCount) {
        this.purchasingCount = purchasingCount;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(String successTime) {
        this.successTime = successTime;
    }

    public double getGroupPurchasePrice() {
        return groupPurchasePrice;
    }

    public void setGroupPurchasePrice(double groupPurchasePrice) {
        this.groupPurchasePrice = groupPurchasePrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public double getRedPar() {
        return redPar;
    }

    public void setRedPar(double redPar) {
        this.redPar = redPar;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public List<ShoppingOrderGoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ShoppingOrderGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }
}
