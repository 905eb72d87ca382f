/*
 * Carries one settings record: an id, eight min/max pairs keyed by the same eight labels
 * (Lingchen, SleepBefore, and before/after for Zaocan, Wucan and Wancan), and three meal time
 * values. Every field is a String with a matching getter and setter, and no method reads or
 * changes any other field, so the setters can be called in any order. The class converts and
 * compares nothing, so callers must parse the strings and keep any order between a min and its
 * max.
 */
package com.torriren.sugar.bean.mycenter;

public class SettingEatTimeBean {

	/**
	 * Stays null until setId is called; nothing here generates or checks it.
	 */
	private String id;

	/**
	 * The max fields come first and the min fields follow in the same label order, so each maxX in
	 * this block pairs with the minX eight lines below it.
	 */
	private String maxLingchen;//起床最大值,
	private String	maxSleepBefore;//睡前最大值,
	private String maxWancanAfter;//晚餐后最大值,
	private String maxWancanBefore;//晚餐前最大值,
	private String maxWucanAfter;//午餐后最大值,
	private String maxWucanBefore;//午餐前最大值,
	private String maxZaocanAfter;//早餐后最大值,
	private String maxZaocanBefore;//早餐前最大值,
	/**
	 * No check ties a min to its max: setting minLingchen to "8" and maxLingchen to "5" stores
	 * both as given, and a blank or non-numeric string is accepted the same way.
	 */
	private String minLingchen;//起床最小值,
	private String	minSleepBefore;//睡前最小值,
	private String minWancanAfter;//晚餐后最小值,
	private String minWancanBefore;//晚餐前最小值,
	private String minWucanAfter;//午餐后最小值,
	private String minWucanBefore;//午餐前最小值,
	private String minZaocanAfter;//早餐后最小值,
	private String minZaocanBefore;//早餐前最小值,
	/**
	 * The three time fields have no min/max partners and no format is imposed, so any string, null
	 * included, round-trips unchanged.
	 */
	private String wancanTime;//晚餐时间,
	private String wucanTime;//午餐时间,
	private String zaocanTime;//早餐时间,

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMaxLingchen() {
		return maxLingchen;
	}

	public void setMaxLingchen(String maxLingchen) {
		this.maxLingchen = maxLingchen;
	}

	public String getMaxSleepBefore() {
		return maxSleepBefore;
	}

	public void setMaxSleepBefore(String maxSleepBefore) {
		this.maxSleepBefore = maxSleepBefore;
	}

	public String getMaxWancanAfter() {
		return maxWancanAfter;
	}

	public void setMaxWancanAfter(String maxWancanAfter) {
		this.maxWancanAfter = maxWancanAfter;
	}

	public String getMaxWancanBefore() {
		return maxWancanBefore;
	}

	public void setMaxWancanBefore(String maxWancanBefore) {
		this.maxWancanBefore = maxWancanBefore;
	}

	public String getMaxWucanAfter() {
		return maxWucanAfter;
	}

	public void setMaxWucanAfter(String maxWucanAfter) {
		this.maxWucanAfter = maxWucanAfter;
	}

	public String getMaxWucanBefore() {
		return maxWucanBefore;
	}

	public void setMaxWucanBefore(String maxWucanBefore) {
		this.maxWucanBefore = maxWucanBefore;
	}

	public String getMaxZaocanAfter() {
		return maxZaocanAfter;
	}

	public void setMaxZaocanAfter(String maxZaocanAfter) {
		this.maxZaocanAfter = maxZaocanAfter;
	}

	public String getMaxZaocanBefore() {
		return maxZaocanBefore;
	}

	public void setMaxZaocanBefore(String maxZaocanBefore) {
		this.maxZaocanBefore = maxZaocanBefore;
	}

	public String getMinLingchen() {
		return minLingchen;
	}

	public void setMinLingchen(String minLingchen) {
		this.minLingchen = minLingchen;
	}

	public String getMinSleepBefore() {
		return minSleepBefore;
	}

	public void setMinSleepBefore(String minSleepBefore) {
		this.minSleepBefore = minSleepBefore;
	}

	public String getMinWancanAfter() {
		return minWancanAfter;
	}

	public void setMinWancanAfter(String minWancanAfter) {
		this.minWancanAfter = minWancanAfter;
	}

	public String getMinWancanBefore() {
		return minWancanBefore;
	}

	public void setMinWancanBefore(String minWancanBefore) {
		this.minWancanBefore = minWancanBefore;
	}

	public String getMinWucanAfter() {
		return minWucanAfter;
	}

	public void setMinWucanAfter(String minWucanAfter) {
		this.minWucanAfter = minWucanAfter;
	}

	public String getMinWucanBefore() {
		return minWucanBefore;
	}

	public void setMinWucanBefore(String minWucanBefore) {
		this.minWucanBefore = minWucanBefore;
	}

	public String getMinZaocanAfter() {
		return minZaocanAfter;
	}

	public void setMinZaocanAfter(String minZaocanAfter) {
		this.minZaocanAfter = minZaocanAfter;
	}

	public String getMinZaocanBefore() {
		return minZaocanBefore;
	}

	public void setMinZaocanBefore(String minZaocanBefore) {
		this.minZaocanBefore = minZaocanBefore;
	}

	public String getWancanTime() {
		return wancanTime;
	}

	public void setWancanTime(String wancanTime) {
		this.wancanTime = wancanTime;
	}

	public String getWucanTime() {
		return wucanTime;
	}

	public void setWucanTime(String wucanTime) {
		this.wucanTime = wucanTime;
	}

	public String getZaocanTime() {
		return zaocanTime;
	}

	public void setZaocanTime(String zaocanTime) {
		this.zaocanTime = zaocanTime;
	}
}
