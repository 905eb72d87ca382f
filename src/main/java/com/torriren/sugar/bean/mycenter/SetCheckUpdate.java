/*
 * Carries the reply to an update check: the version, the download link, the notes and the update
 * mode, plus settings that come back from the same call. Fields are filled through setters and
 * read through getters. Every int defaults to 0 and every reference to null until it is set. The
 * pageTips list holds PageTipsBean entries and clearClients holds user ids, and both are stored as
 * given.
 */
package com.torriren.sugar.bean.mycenter;

import java.util.List;

/**
 * 检查更新的返回：最新版本、下载地址、更新说明、是否强制更新，
 * 以及随之下发的客服电话、视频时长、话题 id、页面提示和清缓存指令。
 */
public class SetCheckUpdate {

	/**
	 * Held as text, so comparing versions as strings orders "10" before "9". A numeric comparison
	 * needs parsing first.
	 */
	private String versionCode;// 最新版本号
	private String url;// 下载地址
	private String content;// 更新说明
	/**
	 * The default of 0, and any value other than 1, means the update is optional.
	 */
	private int isUpdate;// 1 强制更新
	private String consultMobile;// 咨询电话
	private String applyMobile;// 申请电话
	/**
	 * Whole seconds only, for example 15, so fractions of a second cannot be stored.
	 */
	private int svTime;// 视频录制时长（秒）
	private int svFilterSeconds;// 视频过滤时长（秒）
	/**
	 * Three separate topic ids, one for each kind of share in their names. Each stays 0 if never
	 * set.
	 */
	private int topicIdForRankShare;
	private int topicIdForRankDetailShare;
	private int topicIdForBloodSugarShare;
	/**
	 * Only 1 triggers clearing, and 0 or any other value leaves the cache alone.
	 */
	private int clearCache;// 为 1 时清除缓存
	/**
	 * Works with clearCache. With clearCache 1 and the list [5, 8], only users 5 and 8 are meant,
	 * while an empty list means every user.
	 */
	private List<Integer> clearClients;// 要清缓存的用户 id，空则全部
	/**
	 * setPageTips stores the passed list itself, so later edits to it show through getPageTips.
	 */
	private List<PageTipsBean> pageTips;// 页面提示
	private String imgName;// 更新图片名（旧版接口）
	private String imgUrl;// 更新图片地址（旧版接口）

	public String getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getIsUpdate() {
		return isUpdate;
	}
	public void setIsUpdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}
	public String getConsultMobile() {
		return consultMobile;
	}
	public void setConsultMobile(String consultMobile) {
		this.consultMobile = consultMobile;
	}
	public String getApplyMobile() {
		return applyMobile;
	}
	public void setApplyMobile(String applyMobile) {
		this.applyMobile = applyMobile;
	}
	public int getSvTime() {
		return svTime;
	}
	public void setSvTime(int svTime) {
		this.svTime = svTime;
	}
	public int getSvFilterSeconds() {
		return svFilterSeconds;
	}
	public void setSvFilterSeconds(int svFilterSeconds) {
		this.svFilterSeconds = svFilterSeconds;
	}
	public int getTopicIdForRankShare() {
		return topicIdForRankShare;
	}
	public void setTopicIdForRankShare(int topicIdForRankShare) {
		this.topicIdForRankShare = topicIdForRankShare;
	}
	public int getTopicIdForRankDetailShare() {
		return topicIdForRankDetailShare;
	}
	public void setTopicIdForRankDetailShare(int topicIdForRankDetailShare) {
		this.topicIdForRankDetailShare = topicIdForRankDetailShare;
	}
	public int getTopicIdForBloodSugarShare() {
		return topicIdForBloodSugarShare;
	}
	public void setTopicIdForBloodSugarShare(int topicIdForBloodSugarShare) {
		this.topicIdForBloodSugarShare = topicIdForBloodSugarShare;
	}
	public int getClearCache() {
		return clearCache;
	}
	public void setClearCache(int clearCache) {
		this.clearCache = clearCache;
	}
	public List<Integer> getClearClients() {
		return clearClients;
	}
	public void setClearClients(List<Integer> clearClients) {
		this.clearClients = clearClients;
	}
	public List<PageTipsBean> getPageTips() {
		return pageTips;
	}
	public void setPageTips(List<PageTipsBean> pageTips) {
		this.pageTips = pageTips;
	}
	public void setImgName(String imgName) {
		this.imgName = imgName;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
