/*
 * Describes one row of the PK ranking list. It holds the client's identity, rank and total score,
 * summary figures for blood sugar, meals, sport and sleep, and a detail string. Every field is a
 * String held without parsing or validation, so rank and totalScore are not numeric here. Any
 * ordering by them is left to the caller. Unlike SugarFriendsRankingDetail, the row keeps one
 * blood sugar value and type rather than per-slot readings, and one consumed/recommended pair each
 * for meals and sport.
 */
package com.torriren.sugar.bean.sugarfriend;

/**
 * 类描述：糖友PK排行榜
 */
public class SugarFriendsPankingListBean {

	/**
	 * sortId is kept apart from clientId, and nothing here links the two or keeps either unique.
	 */
	private String sortId;//id

	private String clientId;//客户id

	private String clientName;//客户姓名

	private String headPortrait;//头像

	private String rank;//名次

	private String totalScore;//总分

	private String bloodSugarValue;//血糖值
	private String bloodSugarType;//血糖类型

	/**
	 * mealConsumed and mealRecommend form a pair, but the bean neither computes nor checks how
	 * they relate.
	 */
	private String mealConsumed;//已获得热量值
	private String mealRecommend;//推荐热量值

	/**
	 * The sport pair mirrors the meal pair, but its consumed value is named sportCalorie.
	 */
	private String sportCalorie;//已获得热量值
	private String sportRecommend;//推荐热量值

	private String sleepTime;//睡眠

	private String detail;//状态

	public String getSortId() {
		return sortId;
	}

	public void setSortId(String sortId) {
		this.sortId = sortId;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

	public String getBloodSugarValue() {
		return bloodSugarValue;
	}

	public void setBloodSugarValue(String bloodSugarValue) {
		this.bloodSugarValue = bloodSugarValue;
	}

	public String getBloodSugarType() {
		return bloodSugarType;
	}

	public void setBloodSugarType(String bloodSugarType) {
		this.bloodSugarType = bloodSugarType;
	}

	public String getMealConsumed() {
		return mealConsumed;
	}

	public void setMealConsumed(String mealConsumed) {
		this.mealConsumed = mealConsumed;
	}

	public String getMealRecommend() {
		return mealRecommend;
	}

	public void setMealRecommend(String mealRecommend) {
		this.mealRecommend = mealRecommend;
	}

	public String getSportCalorie() {
		return sportCalorie;
	}

	public void setSportCalorie(String sportCalorie) {
		this.sportCalorie = sportCalorie;
	}

	public String getSportRecommend() {
		return sportRecommend;
	}

	public void setSportRecommend(String sportRecommend) {
		this.sportRecommend = sportRecommend;
	}

	public String getSleepTime() {
		return sleepTime;
	}

	public void setSleepTime(String sleepTime) {
		this.sleepTime = sleepTime;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

}
