/*
 * Serializable holder for a medal result, made of six text values for the scores, the invited
 * amount, the level and the sort. Each has plain accessors.
 */
package com.torriren.sugar.bean.mycenter;

import java.io.Serializable;

/**
 * 勋章“最热心”（邀请糖友）
 */
public class MedalHeartResultBean implements Serializable {

	/**
	 * The class implements Serializable without a serialVersionUID, so the runtime derives one
	 * from its fields. Adding or removing a field then breaks reading older serialized copies.
	 */
	private String bigScore;
	private String gradingScore;
	private String inviteClient;// 邀请得到的金额
	private String level;
	private String score;
	private String sort;

	public String getBigScore() {
		return bigScore;
	}
	public void setBigScore(String bigScore) {
		this.bigScore = bigScore;
	}
	public String getGradingScore() {
		return gradingScore;
	}
	public void setGradingScore(String gradingScore) {
		this.gradingScore = gradingScore;
	}
	public String getInviteClient() {
		return inviteClient;
	}
	public void setInviteClient(String inviteClient) {
		this.inviteClient = inviteClient;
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
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
}
