/*
 * Holds a score, the allocation history list, an expiry time string and two VIP flags.
 * applyHistory starts as an empty ArrayList, so getApplyHistory returns an empty list rather than
 * null until setApplyHistory replaces it, possibly with null.
 */
package com.torriren.sugar.bean.mycenter;

import java.util.ArrayList;
import java.util.List;

/**            
 * @Description: 其他服务保管分配
 */
public class OtherGuideBean {

	private int score;
	/**分配历史*/
	private List<GuideHistoryBean> applyHistory = new ArrayList<GuideHistoryBean>();
	
	/**
	 * The expiry time is kept as raw text; no date parsing happens here.
	 */
	private String expiresTime;
	private int isVip;
	private int nvVip;
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	
	public String getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(String expiresTime) {
		this.expiresTime = expiresTime;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public int getNvVip() {
		return nvVip;
	}

	public void setNvVip(int nvVip) {
		this.nvVip = nvVip;
	}

	public List<GuideHistoryBean> getApplyHistory() {
		return applyHistory;
	}
	public void setApplyHistory(List<GuideHistoryBean> applyHistory) {
		this.applyHistory = applyHistory;
	}
	
}
