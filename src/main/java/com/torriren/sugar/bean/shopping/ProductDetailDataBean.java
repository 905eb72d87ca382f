/*
 * Groups what a product detail view reads: a base string for image links, the product detail, the
 * comment data and an isAttention int. Fields are stored as given, and nothing here joins baseUrl
 * to any image path.
 */
package com.torriren.sugar.bean.shopping;

public class ProductDetailDataBean {
	private String baseUrl; // 图片链接的头
	private ProductDetailBean productDetail; // 商品详情的数据
	private ProductDetailCommentDataBean appraise; // 评论数据
	private int isAttention;

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public ProductDetailBean getProductDetail() {
		return productDetail;
	}

	public void setProductDetail(ProductDetailBean productDetail) {
		this.productDetail = productDetail;
	}

	public ProductDetailCommentDataBean getAppraise() {
		return appraise;
	}

	public void setAppraise(ProductDetailCommentDataBean appraise) {
		this.appraise = appraise;
	}

	public int getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(int isAttention) {
		this.isAttention = isAttention;
	}

}
