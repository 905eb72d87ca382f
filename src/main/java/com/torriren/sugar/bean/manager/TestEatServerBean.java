/*
 * The upload form of one food entry holds foodName, canci, calorie and type; unlike the local food
 * bean, it carries no grams, units or flags.
 */
package com.torriren.sugar.bean.manager;

/**
 * 上传到服务器的一项饮食
 */
public class TestEatServerBean {
	private String foodName;
	private int canci;
	private double calorie;
	private int type;

	public String getFoodName() {
		return foodName;
	}

	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}

	public int getCanci() {
		return canci;
	}

	public void setCanci(int canci) {
		this.canci = canci;
	}

	public double getCalorie() {
		return calorie;
	}

	public void setCalorie(double calorie) {
		this.calorie = calorie;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
