/*
 * Carries a review submission: an order number, a client id and a list of product appraisal
 * entries. toString prints all three, using each list element's own toString, and prints null for
 * any field not yet set.
 */
package com.torriren.sugar.bean.shopping;

import java.util.List;

public class WriteReviewsList {
	private String orderNum;//订单号

	private String clientId; //用户id

	private List<WriteReviewsBean> productAppraiseArray;

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public List<WriteReviewsBean> getProductAppraiseArray() {
		return productAppraiseArray;
	}

	public void setProductAppraiseArray(List<WriteReviewsBean> productAppraiseArray) {
		this.productAppraiseArray = productAppraiseArray;
	}

	@Override
	public String toString() {
		return "WriteReviewsList [orderNum=" + orderNum + ", clientId=" + clientId + ", productAppraiseArray="
				+ productAppraiseArray + "]";
	}
}
