/*
 * Implements Serializable and keeps name and price both as text, so price must be parsed before
 * any sum.
 */
package com.torriren.sugar.bean.mycenter.controlsugargold;

import java.io.Serializable;

/**
 * 控糖激励订单中的一件商品
 */
public class IstProductItemBean implements Serializable {

	private String name;
	private String price;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
}
