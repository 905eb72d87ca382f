/*
 * Holds the meal part of a ranking detail as text fields. These are recommended and consumed
 * calorie figures for zaocan, lunch and dinner, overall meals totals, and a description for each
 * of the three. Setters store values unchanged and getters return them without validation, so an
 * unset field stays null. SugarFriendsRankingDetail exposes one instance through getMeal.
 */
package com.torriren.sugar.bean.sugarfriend;

/**
 * 类描述：饮食
 */
public class SFRankDetailMealBean {
	private String zaocanRecommendCal;
	private String lunchRecommendCal;
	private String dinnerRecommendCal;
	/**
	 * The meals totals are stored apart from the per-meal figures. Nothing here sums the three
	 * meal values, so a total can differ from their sum if it is set that way.
	 */
	private String mealsRecommendCal;
	private String mealsConsumedCal;
	private String zaocanConsumedCal;
	private String lunchConsumedCal;
	private String dinnerConsumedCal;
	/**
	 * Each Des field is free text for the matching meal and does not depend on its calorie
	 * figures.
	 */
	private String zaocanDes;
	private String lunchDes;
	private String dinnerDes;
	
	
	public String getMealsRecommendCal() {
		return mealsRecommendCal;
	}

	public void setMealsRecommendCal(String mealsRecommendCal) {
		this.mealsRecommendCal = mealsRecommendCal;
	}

	public String getMealsConsumedCal() {
		return mealsConsumedCal;
	}

	public void setMealsConsumedCal(String mealsConsumedCal) {
		this.mealsConsumedCal = mealsConsumedCal;
	}

	public String getZaocanRecommendCal() {
		return zaocanRecommendCal;
	}

	public void setZaocanRecommendCal(String zaocanRecommendCal) {
		this.zaocanRecommendCal = zaocanRecommendCal;
	}

	public String getLunchRecommendCal() {
		return lunchRecommendCal;
	}

	public void setLunchRecommendCal(String lunchRecommendCal) {
		this.lunchRecommendCal = lunchRecommendCal;
	}

	public String getDinnerRecommendCal() {
		return dinnerRecommendCal;
	}

	public void setDinnerRecommendCal(String dinnerRecommendCal) {
		this.dinnerRecommendCal = dinnerRecommendCal;
	}

	public String getZaocanConsumedCal() {
		return zaocanConsumedCal;
	}

	public void setZaocanConsumedCal(String zaocanConsumedCal) {
		this.zaocanConsumedCal = zaocanConsumedCal;
	}

	public String getLunchConsumedCal() {
		return lunchConsumedCal;
	}

	public void setLunchConsumedCal(String lunchConsumedCal) {
		this.lunchConsumedCal = lunchConsumedCal;
	}

	public String getDinnerConsumedCal() {
		return dinnerConsumedCal;
	}

	public void setDinnerConsumedCal(String dinnerConsumedCal) {
		this.dinnerConsumedCal = dinnerConsumedCal;
	}

	public String getZaocanDes() {
		return zaocanDes;
	}

	public void setZaocanDes(String zaocanDes) {
		this.zaocanDes = zaocanDes;
	}

	public String getLunchDes() {
		return lunchDes;
	}

	public void setLunchDes(String lunchDes) {
		this.lunchDes = lunchDes;
	}

	public String getDinnerDes() {
		return dinnerDes;
	}

	public void setDinnerDes(String dinnerDes) {
		this.dinnerDes = dinnerDes;
	}
}
