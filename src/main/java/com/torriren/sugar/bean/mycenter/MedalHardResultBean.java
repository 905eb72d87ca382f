/*
 * Describes the hard medal result: scores, level, sort, and per-category counts for bp, bs, diet,
 * sleep and sport. Every field is a String, so numeric values arrive as text and must be parsed
 * before arithmetic or comparison; compared as strings, "10" sorts before "9". It implements
 * Serializable without a serialVersionUID, so field changes alter its serialized identity.
 */
package com.torriren.sugar.bean.mycenter;

import java.io.Serializable;

/**
 * @ClassName: MedalHardResultBean
 * @Description: 勋章血铠甲业务处理
 */
public class MedalHardResultBean implements Serializable{

	/**
	 * bigScore, score and gradingScore are three separate strings; nothing here derives one from
	 * another.
	 */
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
	@Override
	public String toString() {
		// Lists all ten fields in declaration order and prints null fields as "null".
		return "MedalHardResultBean [bigScore=" + bigScore + ", bpNum=" + bpNum
				+ ", bsNum=" + bsNum + ", dietNum=" + dietNum
				+ ", gradingScore=" + gradingScore + ", level=" + level
				+ ", score=" + score + ", sleepNum=" + sleepNum + ", sort="
				+ sort + ", sportNum=" + sportNum + "]";
	}
	
}
