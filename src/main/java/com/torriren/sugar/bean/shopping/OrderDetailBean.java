/*
 * Holds one order's detail as plain mutable fields, with no logic beyond getters and setters.
 * Money amounts are doubles, while the order time, receiver, phone and address are kept as strings
 * exactly as set. The goods come as a nested list of OrderDetailGoodsList items. Each field keeps
 * its Java default (null, 0 or 0.0) until its setter runs, so a half-filled bean reads as unpaid,
 * not appraised and empty of goods.
 */
package com.torriren.sugar.bean.shopping;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean {
    private String orderNum;//订单编号
    /**
     * The codes 1 and 2 share the same meaning in the note beside this field, so any test for the
     * awaiting-shipment state has to match both values, not just one.
     */
    private int status;//订单状态：0待付款/1、2待发货/3待收货/4已完成/5已取消/6已删除
    /**
     * Only 0 is given a meaning here, and 0 is also the int default, so a bean whose setter never
     * ran reads as not appraised.
     */
    private int orderIsAppraise;//是否评价：0未评价
    private String createTime;//下单时间
    /**
     * The amounts below are stored independently; nothing here derives payPrice from totalPrice,
     * freight and redPar, so any relation between them holds only if whoever fills the bean keeps
     * it.
     */
    private double totalPrice;//商品总价
    private double freight;//运费
    private double redPar;//红包抵扣
    private double payPrice;//实付金额
    private String receiver;//收货人
    private String mobile;//收货人电话
    private String address;//收货地址
    /**
     * Stays null until setGoodsList runs, so callers that loop over it need a null check.
     */
    private List<OrderDetailGoodsList> goodsList;//商品列表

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

    public int getOrderIsAppraise() {
        return orderIsAppraise;
    }

    public void setOrderIsAppraise(int orderIsAppraise) {
        this.orderIsAppraise = orderIsAppraise;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    /**
     * Hands back the stored list itself, so changes made through it show up in this bean.
     */
    public List<OrderDetailGoodsList> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<OrderDetailGoodsList> goodsList) {
        this.goodsList = goodsList;
    }
}
