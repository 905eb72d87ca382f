/*
 * Groups the four parts of a ranking detail (blood sugar, meal, sport and sleep), each in its own
 * bean. Each part is a separate reference that stays null until set. A getter returns the same
 * object that was stored, so changes made through it are seen by every holder of that reference.
 */
package com.torriren.sugar.bean.sugarfriend;

/**
 * 类描述：排行榜详情
 */
public class SugarFriendsRankingDetail {
	private SFRankDetailBloodSugarBean bloodSugar;
	private SFRankDetailMealBean meal;
	private SFRankDetailSportBean sport;
	private SFRankDetailSleepBean sleep;

	public SFRankDetailBloodSugarBean getBloodSugar() {
		return bloodSugar;
	}

	public void setBloodSugar(SFRankDetailBloodSugarBean bloodSugar) {
		this.bloodSugar = bloodSugar;
	}

	public SFRankDetailMealBean getMeal() {
		return meal;
	}

	public void setMeal(SFRankDetailMealBean meal) {
		this.meal = meal;
	}

	public SFRankDetailSportBean getSport() {
		return sport;
	}

	public void setSport(SFRankDetailSportBean sport) {
		this.sport = sport;
	}

	public SFRankDetailSleepBean getSleep() {
		return sleep;
	}

	public void setSleep(SFRankDetailSleepBean sleep) {
		this.sleep = sleep;
	}

}
