/*
 * Carries one medal result as eight String fields: bigScore, bsHigh, bsLow, bsNormal,
 * gradingScore, level, score and sort. Values that look numeric stay as text, so converting them
 * and handling null is left to the caller. Serializable works because every field is a String.
 */
package com.torriren.sugar.bean.personalcenter;

import java.io.Serializable;

public class MedalValidResultBean implements Serializable{
	
	private String bigScore;
	private String bsHigh;
	private String bsLow;
	private String bsNormal;
	private String gradingScore;
	private String level;
	private String score;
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
	/**
	 * Prints the fields in declaration order, which differs from the order of the accessors.
	 * MedalBean.toString embeds this text for its valid result.
	 */
	@Override
	public String toString() {
		return "MedalValidResultBean [bigScore=" + bigScore + ", bsHigh=" + bsHigh + ", bsLow=" + bsLow
				+ ", bsNormal=" + bsNormal + ", gradingScore=" + gradingScore + ", level=" + level + ", score=" + score
				+ ", sort=" + sort + "]";
	}
	
	
	
	

}
