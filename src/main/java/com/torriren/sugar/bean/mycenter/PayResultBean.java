/*
 * Keeps the order fields and the outcome fields on one object, so a single instance carries data
 * through the whole payment. The outcome fields start at 0 and false until they are set.
 */
package com.torriren.sugar.bean.mycenter;

import java.io.Serializable;

/**
 * 支付结果：下单接口返回的订单号、价格和支付宝回调地址，
 * 以及支付完成后交给结果页的支付方式和是否成功。
 */
public class PayResultBean implements Serializable {

	private int payType;// 支付方式
	/**
	 * False by default, so an instance counts as failed until setSuc(true) is called.
	 */
	private boolean suc;// 是否成功
	private String orderNum;// 订单号
	/**
	 * The amount is text and must be parsed before any arithmetic.
	 */
	private String totalPrice;// 订单金额
	private String callback;// 支付宝异步通知地址

	public int getPayType() {
		return payType;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}
	public boolean isSuc() {
		return suc;
	}
	public void setSuc(boolean suc) {
		this.suc = suc;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getCallback() {
		return callback;
	}
	public void setCallback(String callback) {
		this.callback = callback;
	}
}
