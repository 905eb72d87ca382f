/*
 * Holds integer scores (integral, score, diet, sport, sleep, sugar), two upgrade indicators and
 * two medal strings, all reached through plain accessors. It implements Serializable so instances
 * can be written with Java serialization, and every field is an int or a String.
 */
package com.torriren.sugar.bean.personalcenter;

import java.io.Serializable;

public class IntegralCompositeScoreBean implements Serializable{
	/**
	 * The serialVersionUID is fixed: changing it makes instances serialized earlier fail to
	 * deserialize with InvalidClassException. It must stay the same for as long as the stored form
	 * is still read.
	 */
	private static final long serialVersionUID = -724222100748849083L;
	
	private int integral;
	private int score;
	private int diet;
	private int sport;
	private int sleep;
	private int sugar;
	private int hardIsUpgrade;
	private int validIsUpgrade;
	private String validMedal;
	private String hardMedal;
	public int getIntegral() {
		return integral;
	}
	public void setIntegral(int integral) {
		this.integral = integral;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getDiet() {
		return diet;
	}
	public void setDiet(int diet) {
		this.diet = diet;
	}
	public int getSport() {
		return sport;
	}
	public void setSport(int sport) {
		this.sport = sport;
	}
	public int getSleep() {
		return sleep;
	}
	public void setSleep(int sleep) {
		this.sleep = sleep;
	}
	public int getSugar() {
		return sugar;
	}
	public void setSugar(int sugar) {
		this.sugar = sugar;
	}
	
	public int getHardIsUpgrade() {
		return hardIsUpgrade;
	}
	
	public void setHardIsUpgrade(int hardIsUpgrade) {
		this.hardIsUpgrade = hardIsUpgrade;
	}
	public int getValidIsUpgrade() {
		return validIsUpgrade;
	}
	public void setValidIsUpgrade(int validIsUpgrade) {
		this.validIsUpgrade = validIsUpgrade;
	}
	public String getValidMedal() {
		return validMedal;
	}
	public void setValidMedal(String validMedal) {
		this.validMedal = validMedal;
	}
	public String getHardMedal() {
		return hardMedal;
	}
	public void setHardMedal(String hardMedal) {
		this.hardMedal = hardMedal;
	}

	
	
	
}
