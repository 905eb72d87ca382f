/*
 * Bundles logistics data: a goods list, a response data object and xmProductLogistics, which holds
 * a company name and a tracking number. All three fields start null and are stored exactly as
 * given.
 */
package com.torriren.sugar.bean.shopping;

import java.util.List;

public class ShoppingLogisticsInfoBean {
	private List<ShoppingLogisticsGoodsBean> productList;
	private ShoppingLogisticsResponseDataBean responseData;
	private ShoppingLogisticsNameBean xmProductLogistics;

	public List<ShoppingLogisticsGoodsBean> getProductList() {
		return productList;
	}

	public void setProductList(List<ShoppingLogisticsGoodsBean> productList) {
		this.productList = productList;
	}

	public ShoppingLogisticsResponseDataBean getResponseData() {
		return responseData;
	}

	public void setResponseData(ShoppingLogisticsResponseDataBean responseData) {
		this.responseData = responseData;
	}

	public ShoppingLogisticsNameBean getXmProductLogistics() {
		return xmProductLogistics;
	}

	public void setXmProductLogistics(ShoppingLogisticsNameBean xmProductLogistics) {
		this.xmProductLogistics = xmProductLogistics;
	}

}
