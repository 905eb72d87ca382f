/*
 * Holds one day's diet summary, keyed by the createTime text. Breakfast, lunch and dinner each
 * keep a total calorie figure, a consumed or suggested figure, the food names and a recommendation
 * text. The breakfast and lunch snacks keep only a suggested figure and a food name. Every figure
 * is a double defaulting to 0.0 and every text field starts null, so a meal with nothing recorded
 * reads as 0 with no food name.
 */
package com.torriren.sugar.bean.manager;

/**
 * 管理饮食pagerBean
 */
public class ManagerEatBean {
	String createTime;//日期
	double dinnerCal;//晚餐总热量
	double dinnerConsumed;//晚餐建议摄入热量
	String dinnerFood;//晚餐食物名称
	String dinnerRecommend;//晚餐推荐
	double lunchCal;//午餐总热量
	double lunchConsumed;//午餐建议摄入热量
	String lunchFood;//午餐食物名称
	String lunchRecommend;//午餐推荐
	/**
	 * The snack groups have no Cal or Recommend fields, so code that loops over all five slots
	 * must treat the two snacks separately.
	 */
	double lunchJiaConsumed;//午餐加餐建议
	String lunchJiaFood;//午餐加餐名称
	double zaoJiaConsumed;//早餐加餐建议
	String zaoJiaFood;//早餐加餐名称
	/**
	 * Breakfast fields use the zaocan prefix and its snack uses zaoJia. The accessor names follow
	 * these exact spellings, so renaming a field also changes the property name it is read and
	 * written by.
	 */
	double zaocanCal;//早餐总热量
	double zaocanConsumed;//早餐摄入热量
	String zaocanFood;//早餐食物名称
	String zaocanRecommend;//早餐推荐

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public double getDinnerCal() {
		return dinnerCal;
	}

	public void setDinnerCal(double dinnerCal) {
		this.dinnerCal = dinnerCal;
	}

	public double getDinnerConsumed() {
		return dinnerConsumed;
	}

	public void setDinnerConsumed(double dinnerConsumed) {
		this.dinnerConsumed = dinnerConsumed;
	}

	public String getDinnerFood() {
		return dinnerFood;
	}

	public void setDinnerFood(String dinnerFood) {
		this.dinnerFood = dinnerFood;
	}

	public String getDinnerRecommend() {
		return dinnerRecommend;
	}

	public void setDinnerRecommend(String dinnerRecommend) {
		this.dinnerRecommend = dinnerRecommend;
	}

	public double getLunchCal() {
		return lunchCal;
	}

	public void setLunchCal(double lunchCal) {
		this.lunchCal = lunchCal;
	}

	public double getLunchConsumed() {
		return lunchConsumed;
	}

	public void setLunchConsumed(double lunchConsumed) {
		this.lunchConsumed = lunchConsumed;
	}

	public String getLunchFood() {
		return lunchFood;
	}

	public void setLunchFood(String lunchFood) {
		this.lunchFood = lunchFood;
	}

	public String getLunchRecommend() {
		return lunchRecommend;
	}

	public void setLunchRecommend(String lunchRecommend) {
		this.lunchRecommend = lunchRecommend;
	}

	public double getLunchJiaConsumed() {
		return lunchJiaConsumed;
	}

	public void setLunchJiaConsumed(double lunchJiaConsumed) {
		this.lunchJiaConsumed = lunchJiaConsumed;
	}

	public String getLunchJiaFood() {
		return lunchJiaFood;
	}

	public void setLunchJiaFood(String lunchJiaFood) {
		this.lunchJiaFood = lunchJiaFood;
	}

	public double getZaoJiaConsumed() {
		return zaoJiaConsumed;
	}

	public void setZaoJiaConsumed(double zaoJiaConsumed) {
		this.zaoJiaConsumed = zaoJiaConsumed;
	}

	public String getZaoJiaFood() {
		return zaoJiaFood;
	}

	public void setZaoJiaFood(String zaoJiaFood) {
		this.zaoJiaFood = zaoJiaFood;
	}

	public double getZaocanCal() {
		return zaocanCal;
	}

	public void setZaocanCal(double zaocanCal) {
		this.zaocanCal = zaocanCal;
	}

	public double getZaocanConsumed() {
		return zaocanConsumed;
	}

	public void setZaocanConsumed(double zaocanConsumed) {
		this.zaocanConsumed = zaocanConsumed;
	}

	public String getZaocanFood() {
		return zaocanFood;
	}

	public void setZaocanFood(String zaocanFood) {
		this.zaocanFood = zaocanFood;
	}

	public String getZaocanRecommend() {
		return zaocanRecommend;
	}

	public void setZaocanRecommend(String zaocanRecommend) {
		this.zaocanRecommend = zaocanRecommend;
	}
}
