/*
 * Plain bean holding a link and its title, a groupId, an orderNum, an rptTitle, and the share
 * title, content and image URL. All are strings, stored unchanged and null until set. No field
 * depends on another; for example, setting linkUrl leaves shareImageUrl untouched.
 */
package com.torriren.sugar.bean.sugarfriend;

public class UploadSugarLinkUrlBean {

	private String linkUrl;// 连接

	private String linkUrlTitle;// 标题

	private String groupId;

	/**
	 * orderNum is text, so any numeric ordering must parse it first. Compared as strings, "10"
	 * sorts before "9".
	 */
	private String orderNum;

	private String rptTitle;

	private String shareContent;

	private String shareImageUrl;

	private String shareTitle;

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	public String getRptTitle() {
		return rptTitle;
	}

	public void setRptTitle(String rptTitle) {
		this.rptTitle = rptTitle;
	}

	public String getLinkUrlTitle() {
		return linkUrlTitle;
	}

	public void setLinkUrlTitle(String linkUrlTitle) {
		this.linkUrlTitle = linkUrlTitle;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

}
