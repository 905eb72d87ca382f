/*
 * Pairs a product's total comment count with one comment detail object. The count is stored
 * separately and is not derived from the detail.
 */
package com.torriren.sugar.bean.shopping;

public class ProductDetailCommentDataBean {
	private int totalAppraise; // 评论总数
	private CommentDataBean appraiseDetail; // 评论详情

	public int getTotalAppraise() {
		return totalAppraise;
	}

	public void setTotalAppraise(int totalAppraise) {
		this.totalAppraise = totalAppraise;
	}

	public CommentDataBean getAppraiseDetail() {
		return appraiseDetail;
	}

	public void setAppraiseDetail(CommentDataBean appraiseDetail) {
		this.appraiseDetail = appraiseDetail;
	}

}
