/*
 * Describes the valid medal result: scores, level, sort, and normal, low and high blood sugar
 * counts, all as strings. Unlike the int bsNormal, bsLow and bsHigh in SugarCompositeScoreBean,
 * these need parsing before arithmetic. It implements Serializable without a serialVersionUID.
 */
package com.torriren.sugar.bean.mycenter;

import java.io.Serializable;

/**
 * @ClassName: MedalValidResultBean
 * @Description: 勋章有效业务处理
 */
public class MedalValidResultBean implements Serializable{


	private String bigScore;
	private String level;
	private String score;
	private String gradingScore;
	private String bsNormal;
	private String bsLow;
	private String bsHigh;
	private String sort;
	public String getBigScore() {
		return bigScore;
	}
	public void setBigScore(String bigScore) {
		this.bigScore = bigScore;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getGradingScore() {
		return gradingScore;
	}
	public void setGradingScore(String gradingScore) {
		this.gradingScore = gradingScore;
	}
	public String getBsNormal() {
		return bsNormal;
	}
	public void setBsNormal(String bsNormal) {
		this.bsNormal = bsNormal;
	}
	public String getBsLow() {
		return bsLow;
	}
	public void setBsLow(String bsLow) {
		this.bsLow = bsLow;
	}
	public String getBsHigh() {
		return bsHigh;
	}
	public void setBsHigh(String bsHigh) {
		this.bsHigh = bsHigh;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	@Override
	public String toString() {
		// Prints the fields in a different order from their declarations, with the blood sugar
		// counts right after bigScore, so the output does not follow the class layout.
		return "MedalValidResultBean [bigScore=" + bigScore + ", bsHigh="
				+ bsHigh + ", bsLow=" + bsLow + ", bsNormal=" + bsNormal
				+ ", gradingScore=" + gradingScore + ", level=" + level
				+ ", score=" + score + ", sort=" + sort + "]";
	}
}
