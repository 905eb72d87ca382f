/*
 * Carries one medal result as ten String fields, including scores, level, a sort position and
 * several counts, with no parsing or validation. Because every value is a String, callers must
 * convert numbers themselves and handle null or non-numeric text. Implementing Serializable lets
 * the whole object go through Java serialization, since all its fields are Strings.
 */
package com.torriren.sugar.bean.personalcenter;

import java.io.Serializable;

public class MedalHardResultBean implements Serializable{

	private String bigScore;
	private String bpNum;
	private String bsNum;
	private String dietNum;
	private String gradingScore;
	private String level;
	private String score;
	private String sleepNum;
	private String sort;
	private String sportNum;
	
	
	public String getBigScore() {
		return bigScore;
	}
	public void setBigScore(String bigScore) {
		this.bigScore = bigScore;
	}
	public String getBpNum() {
		return bpNum;
	}
	public void setBpNum(String bpNum) {
		this.bpNum = bpNum;
	}
	public String getBsNum() {
		return bsNum;
	}
	public void setBsNum(String bsNum) {
		this.bsNum = bsNum;
	}
	public String getDietNum() {
		return dietNum;
	}
	public void setDietNum(String dietNum) {
		this.dietNum = dietNum;
	}
	public String getGradingScore() {
		return gradingScore;
	}
	public void setGradingScore(String gradingScore) {
		this.gradingScore = gradingScore;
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
	public String getSleepNum() {
		return sleepNum;
	}
	public void setSleepNum(String sleepNum) {
		this.sleepNum = sleepNum;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getSportNum() {
		return sportNum;
	}
	public void setSportNum(String sportNum) {
		this.sportNum = sportNum;
	}
	/**
	 * Lists every field in declaration order as name=value and prints null for any unset field.
	 * MedalBean.toString embeds this text when its hard result is present.
	 */
	@Override
	public String toString() {
		return "MedalHardResultBean [bigScore=" + bigScore + ", bpNum=" + bpNum + ", bsNum=" + bsNum + ", dietNum="
				+ dietNum + ", gradingScore=" + gradingScore + ", level=" + level + ", score=" + score + ", sleepNum="
				+ sleepNum + ", sort=" + sort + ", sportNum=" + sportNum + "]";
	}
	
	
	
	
}
