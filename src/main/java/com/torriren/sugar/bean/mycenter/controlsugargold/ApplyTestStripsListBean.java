/*
 * Bundles the int counters for a test-strip claim with a list of ApplyTestStripsBean history
 * entries; each member is a plain getter/setter pair with no derived value.
 */
package com.torriren.sugar.bean.mycenter.controlsugargold;

import java.util.List;

/**
 *Function:申领试血中的数据集合类
 */
public class ApplyTestStripsListBean {
	/**
	 * The int fields default to 0, so an unset isHave reads the same as the documented 0 case;
	 * values other than 0 and 1 are not rejected.
	 */
	private int isHave;					//是否领试纸 0没有 1有
	private int bloodSugarAmount;		//10次试纸含有的次数
	private int testPaperAmount;		//红色的显示条值
	private int totalTestPaperAmount;	//最大数值
	private int offeredTesePaper;		//免费赠送的试纸数量
	private List<ApplyTestStripsBean> lstHistory;	//历史领取记录

	public int getIsHave() {
		return isHave;
	}

	public void setIsHave(int isHave) {
		this.isHave = isHave;
	}

	public int getBloodSugarAmount() {
		return bloodSugarAmount;
	}

	public void setBloodSugarAmount(int bloodSugarAmount) {
		this.bloodSugarAmount = bloodSugarAmount;
	}

	public int getTestPaperAmount() {
		return testPaperAmount;
	}

	public void setTestPaperAmount(int testPaperAmount) {
		this.testPaperAmount = testPaperAmount;
	}

	public int getTotalTestPaperAmount() {
		return totalTestPaperAmount;
	}

	public void setTotalTestPaperAmount(int totalTestPaperAmount) {
		this.totalTestPaperAmount = totalTestPaperAmount;
	}

	public int getOfferedTesePaper() {
		return offeredTesePaper;
	}

	public void setOfferedTesePaper(int offeredTesePaper) {
		this.offeredTesePaper = offeredTesePaper;
	}
	
	

	/**
	 * Returns the stored list itself, so a caller's changes to it show up here; it is null until
	 * setLstHistory is called.
	 */
	public List<ApplyTestStripsBean> getLstHistory() {
		return lstHistory;
	}

	public void setLstHistory(List<ApplyTestStripsBean> lstHistory) {
		this.lstHistory = lstHistory;
	}
	

}
