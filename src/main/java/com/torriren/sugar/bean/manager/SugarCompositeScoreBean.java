/*
 * Holds the detailed composite score: the four part scores (diet, sleep, sugar and sport), the
 * total score and points, and the latest blood sugar reading with its state and time. It also
 * holds blood sugar counts by range, ranking figures, health advice and the medal results. The
 * medal and popup parts are nested beans that each implement Serializable, so the whole object can
 * be serialized as one. No serialVersionUID is declared, so adding, removing or retyping a field
 * changes the computed one, and older serialized copies can then no longer be read.
 */
package com.torriren.sugar.bean.manager;

import com.torriren.sugar.bean.mycenter.MedalHardResultBean;
import com.torriren.sugar.bean.mycenter.MedalValidResultBean;

import java.io.Serializable;

/**
 * @ClassName: SugarCompositeScoreBean
 * @Description: 综合得分数据-详细
 * 
 */
public class SugarCompositeScoreBean implements Serializable{
	private int state;		//血糖状态
	private String uploadTime; //上次传血糖时间
	private int bsType; // 血糖信息类型
	/**
	 * The reading value is a double kept beside bsType and state; no unit or range is checked
	 * here.
	 */
	private double bsValue;
	private int diet;//	Int		饮食	
	private int sleep;//	Int		睡眠	
	private int sugar;//	Int		血糖	
	private int sport;//	Int		运动	
	private int score;//	Int		综合得分	
	private int integral;//	Int		积分	
	/**
	 * Stored as an int flag rather than a boolean, so the meaning of each value rests with the
	 * code that sets and reads it.
	 */
	private int isFirst;//	Int		是否是第一次点击按钮，弹出浮层	
	private int firstSugar;//	Int	
	private int groupId;
	private int redAmount;
	/**
	 * Counts of readings by range; bsTotal is set separately and is not computed from the other
	 * three here.
	 */
	private int bsNormal;
	private int bsLow;
	private int bsHigh;
	private int bsTotal;
	/**
	 * clientAmount and normalProb4 hold percentages as whole ints, while prob4Client is a String,
	 * so callers must read them differently.
	 */
	private int clientAmount;//	超过百分之多少客户
	private int normalProb4;//	随机指标达标占比 百分比
	private String prob4Client;//	随机指标达标高于客户
	private int scoreSort;//	综合得分排名
	
	private String normalProb5;//	健康建议
	private String redLink;//	健康建议跳转链接
	/**
	 * Upgrade flags stored as ints; they sit beside the validMedal and hardMedal objects that
	 * describe the medals themselves.
	 */
	private int hardIsUpgrade;
	private int validIsUpgrade;
	private MedalValidResultBean validMedal;//有效勋章
	private MedalHardResultBean hardMedal;//血铠甲
	/**
	 * Nested popup data that stays null unless set, so readers must check it before use.
	 */
	private SugarCScoreGroup6DetailBean group6Detail;//综合得分弹框
	/*血糖小贴士*/
	private String bloodSugarTips;
	
	
	public int getBsType() {
		return bsType;
	}
	public void setBsType(int bsType) {
		this.bsType = bsType;
	}


	public double getBsValue() {
		return bsValue;
	}
	public void setBsValue(double bsValue) {
		this.bsValue = bsValue;
	}
	public String getUploadTime() {
		return uploadTime;
	}
	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
		public int getDiet() {
		return diet;
	}
	public void setDiet(int diet) {
		this.diet = diet;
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
	public int getSport() {
		return sport;
	}
	public void setSport(int sport) {
		this.sport = sport;
	}
	
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	
	public int getIntegral() {
		return integral;
	}
	/**
	 * Stores the value into integral; the parameter name action does not change what is set.
	 */
	public void setIntegral(int action) {
		this.integral = action;
	}
	
	public int getIsFirst() {
		return isFirst;
	}
	public void setIsFirst(int isFirst) {
		this.isFirst = isFirst;
	}
	
	public int getFirstSugar() {
		return firstSugar;
	}
	public void setFirstSugar(int firstSugar) {
		this.firstSugar = firstSugar;
	}
	
	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	
	public int getRedAmount() {
		return redAmount;
	}
	public void setRedAmount(int redAmount) {
		this.redAmount = redAmount;
	}
	
	public int getBsNormal() {
		return bsNormal;
	}
	public void setBsNormal(int bsNormal) {
		this.bsNormal = bsNormal;
	}
	
	public int getBsLow() {
		return bsLow;
	}
	public void setBsLow(int bsLow) {
		this.bsLow = bsLow;
	}
	
	public int getBsHigh() {
		return bsHigh;
	}
	public void setBsHigh(int bsHigh) {
		this.bsHigh = bsHigh;
	}
	
	public int getBsTotal() {
		return bsTotal;
	}
	public void setBsTotal(int bsTotal) {
		this.bsTotal = bsTotal;
	}
	
	public int getClientAmount() {
		return clientAmount;
	}
	public void setClientAmount(int clientAmount) {
		this.clientAmount = clientAmount;
	}
	
	public int getNormalProb4() {
		return normalProb4;
	}
	public void setNormalProb4(int normalProb4) {
		this.normalProb4 = normalProb4;
	}
	
	public String getProb4Client() {
		return prob4Client;
	}
	public void setProb4Client(String prob4Client) {
		this.prob4Client = prob4Client;
	}
	public int getScoreSort() {
		return scoreSort;
	}
	public void setScoreSort(int scoreSort) {
		this.scoreSort = scoreSort;
	}
	
	public String getNormalProb5() {
		return normalProb5;
	}
	public void setNormalProb5(String normalProb5) {
		this.normalProb5 = normalProb5;
	}
	public String getRedLink() {
		return redLink;
	}
	public void setRedLink(String redLink) {
		this.redLink = redLink;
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
	public MedalValidResultBean getValidMedal() {
		return validMedal;
	}
	public void setValidMedal(MedalValidResultBean validMedal) {
		this.validMedal = validMedal;
	}
	public MedalHardResultBean getHardMedal() {
		return hardMedal;
	}
	public void setHardMedal(MedalHardResultBean hardMedal) {
		this.hardMedal = hardMedal;
	}
	public SugarCScoreGroup6DetailBean getGroup6Detail() {
		return group6Detail;
	}
	public void setGroup6Detail(SugarCScoreGroup6DetailBean group6Detail) {
		this.group6Detail = group6Detail;
	}
	public String getBloodSugarTips() {
		return bloodSugarTips;
	}
	public void setBloodSugarTips(String bloodSugarTips) {
		this.bloodSugarTips = bloodSugarTips;
	}
	
}
