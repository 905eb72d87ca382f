/*
 * One report entry: an id, a numeric type with its readable meaning, the creation time, the report
 * link, and the title, text and image used when sharing it. All are plain fields with matching
 * accessors.
 */
package com.torriren.sugar.bean.mycenter;

/**
 * 一份会员健康报告
 */
public class VIPHealthReportBean {

	private String id;
	private int type;
	/**
	 * typeMean is separate text, and nothing here keeps it in step with type, so setting one does
	 * not change the other.
	 */
	private String typeMean;
	private String createTime;
	/**
	 * rptUrl is independent of the three share fields below, and each must be set on its own.
	 */
	private String rptUrl;
	private String shareTitle;
	private String shareContent;
	private String shareImageUrl;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getTypeMean() {
		return typeMean;
	}
	public void setTypeMean(String typeMean) {
		this.typeMean = typeMean;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getRptUrl() {
		return rptUrl;
	}
	public void setRptUrl(String rptUrl) {
		this.rptUrl = rptUrl;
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
}
