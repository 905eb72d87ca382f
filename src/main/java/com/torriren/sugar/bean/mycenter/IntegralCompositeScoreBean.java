/*
 * Carries the composite score shown with a points query: points, total score, four part scores,
 * two upgrade flags, and the two medals. The medals are plain strings here, not the medal objects
 * used in SugarCompositeScoreBean.
 */
package com.torriren.sugar.bean.mycenter;

import java.io.Serializable;

/**
 * @ClassName: IntegralCompositeScoreBean
 * @Description: 积分查询综合得分信息
 * 
 */
public class IntegralCompositeScoreBean implements Serializable {

	/**
	 * A fixed version id keeps serialized copies readable after compatible field changes; changing
	 * this number makes older copies fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -724222100748849083L;
	private int integral;// 积分
	private int score;// 得分
	private int diet;// 饮食
	private int sport;// 运动
	private int sleep;// 睡眠
	private int sugar;// 血糖

	/**
	 * These are int flags, not booleans, and 0 is their value when nothing was set.
	 */
	private int hardIsUpgrade;// 血铠甲升级
	private int validIsUpgrade; //有效勋章升级
	/** 有效勋章 */
	private String validMedal;
	/** 血铠甲 */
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
