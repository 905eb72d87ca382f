/*
 * Holds the sport part of a ranking detail: a recommended calorie figure, a consumed calorie
 * figure and a description, all kept as strings.
 */
package com.torriren.sugar.bean.sugarfriend;

/**
 * 类描述：运动
 */
public class SFRankDetailSportBean {
	/**
	 * Neither calorie figure is parsed or compared here, and each stays null until set.
	 */
	private String sportRecommendCal;
	private String sportConsumedCal;
	private String sportDesc;
	
	public String getSportRecommendCal() {
		return sportRecommendCal;
	}

	public void setSportRecommendCal(String sportRecommendCal) {
		this.sportRecommendCal = sportRecommendCal;
	}

	public String getSportConsumedCal() {
		return sportConsumedCal;
	}

	public void setSportConsumedCal(String sportConsumedCal) {
		this.sportConsumedCal = sportConsumedCal;
	}

	public String getSportDesc() {
		return sportDesc;
	}

	public void setSportDesc(String sportDesc) {
		this.sportDesc = sportDesc;
	}
}
