/*
 * Holds account, product and sharing values: a VIP flag and order and amount strings, a product
 * name and two product URLs, a list of rule lines, advertising text, and two parallel sets of
 * share title, content and URL plus one share image URL. Every field has a getter and setter that
 * store and return it unchanged, and no method touches another field. Amounts and the remaining
 * time are kept as strings, so callers do any number parsing or formatting.
 */
package com.torriren.sugar.bean.mycenter.controlsugargold;

import java.util.List;

public class ControlSugarGoldBean {
	/**
	 * isVip and isBugJXS are the only int fields and default to 0, which for isVip matches the
	 * documented not-VIP value; other values pass through unchecked.
	 */
	private int isVip;                        //否是vip 1是 0不是	
	private String orderId;                   //订单id(用户信息)	
	/**
	 * These amounts are strings, so a value such as "12.50" is kept exactly as given and null
	 * means unset rather than zero.
	 */
	private String remainPaperAmount;         //剩余试纸张数(用户信息)	
	private String remainRefunded;            //剩余退款(用户信息)	
	private String rewardMoney;               //可提现金额(用户信息)
	private String remainTime;                //剩余时间(用户信息)
	
	private String extractedMoney;            //提业绩上限
	/**
	 * chooseProductUrl and newChooseProductUrl are independent fields; setting one never fills in
	 * the other.
	 */
	private String chooseProductUrl;          //选购产品url 
	private String newChooseProductUrl;          //选购产品url 
	private String productName;          //产品名称 
	/**
	 * The list reference is stored and returned as given, so callers share it; it stays null until
	 * setActivityRule is called.
	 */
	private List<String> activityRule;             //活动规则	
	private String styleText;                 //广告用语	
	
	/**
	 * The tyh-prefixed fields mirror shareTitle, shareContent and shareUrl as a second set;
	 * shareImageUrl is the only share field without a tyh counterpart.
	 */
	private String shareTitle;
	private String shareContent;
	private String tyhShareTitle;
	private String tyhShareContent;
	
	private String shareUrl;
	private String tyhShareUrl;
	private String shareImageUrl;
	//type
	private int isBugJXS ;
	public int getIsVip() {
		return isVip;
	}
	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getRemainPaperAmount() {
		return remainPaperAmount;
	}
	public void setRemainPaperAmount(String remainPaperAmount) {
		this.remainPaperAmount = remainPaperAmount;
	}
	public String getRemainRefunded() {
		return remainRefunded;
	}
	public void setRemainRefunded(String remainRefunded) {
		this.remainRefunded = remainRefunded;
	}
	public String getRewardMoney() {
		return rewardMoney;
	}
	public void setRewardMoney(String rewardMoney) {
		this.rewardMoney = rewardMoney;
	}
	public String getRemainTime() {
		return remainTime;
	}
	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}
	public String getExtractedMoney() {
		return extractedMoney;
	}
	public void setExtractedMoney(String extractedMoney) {
		this.extractedMoney = extractedMoney;
	}
	public String getChooseProductUrl() {
		return chooseProductUrl;
	}
	public void setChooseProductUrl(String chooseProductUrl) {
		this.chooseProductUrl = chooseProductUrl;
	}
	public String getNewChooseProductUrl() {
		return newChooseProductUrl;
	}
	public void setNewChooseProductUrl(String newChooseProductUrl) {
		this.newChooseProductUrl = newChooseProductUrl;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public List<String> getActivityRule() {
		return activityRule;
	}
	public void setActivityRule(List<String> activityRule) {
		this.activityRule = activityRule;
	}
	public String getStyleText() {
		return styleText;
	}
	public void setStyleText(String styleText) {
		this.styleText = styleText;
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
	public String getTyhShareTitle() {
		return tyhShareTitle;
	}
	public void setTyhShareTitle(String tyhShareTitle) {
		this.tyhShareTitle = tyhShareTitle;
	}
	public String getTyhShareContent() {
		return tyhShareContent;
	}
	public void setTyhShareContent(String tyhShareContent) {
		this.tyhShareContent = tyhShareContent;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getTyhShareUrl() {
		return tyhShareUrl;
	}
	public void setTyhShareUrl(String tyhShareUrl) {
		this.tyhShareUrl = tyhShareUrl;
	}
	public String getShareImageUrl() {
		return shareImageUrl;
	}
	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}
	/**
	 * Returns the int stored by setIsBugJXS unchanged, or 0 if it was never set; the class gives
	 * the value no meaning of its own.
	 */
	public int getIsBugJXS() {
		return isBugJXS;
	}
	public void setIsBugJXS(int isBugJXS) {
		this.isBugJXS = isBugJXS;
	}
}
