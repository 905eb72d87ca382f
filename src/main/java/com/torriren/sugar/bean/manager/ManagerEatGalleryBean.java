/*
 * Holds one bar of a diet chart: the eaten value beside a recommended value, both doubles, with
 * the meal as an int and a cookbook name and time as text.
 */
package com.torriren.sugar.bean.manager;

/**
 * 饮食图表的一柱：一餐的摄入与推荐量
 */
public class ManagerEatGalleryBean {
	/**
	 * value and recommend are set independently, and nothing here compares them.
	 */
	private double value;
	private double recommend;
	private int meal;
	private String cookbook;
	private String time;

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public double getRecommend() {
		return recommend;
	}

	public void setRecommend(double recommend) {
		this.recommend = recommend;
	}

	public int getMeal() {
		return meal;
	}

	public void setMeal(int meal) {
		this.meal = meal;
	}

	public String getCookbook() {
		return cookbook;
	}

	public void setCookbook(String cookbook) {
		this.cookbook = cookbook;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
