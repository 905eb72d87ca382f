/*
 * Holds a blood sugar record as eight string readings, each paired with a State string: Before and
 * After slots for zaocan, wucan and wancan, plus a single lingchen and a single shuiqian slot. The
 * class has no logic. Every setter stores its argument unchanged and every getter returns it, so
 * values keep whatever text form the caller supplied. A field that is never set stays null.
 * SugarFriendsRankingDetail carries one instance through its bloodSugar field, next to the meal,
 * sport and sleep parts.
 */
package com.torriren.sugar.bean.sugarfriend;

/**
 * 类描述：血糖
 */
public class SFRankDetailBloodSugarBean {
	/**
	 * Each reading is held as text, not as a number, so callers must parse it themselves. Nothing
	 * here checks that it is numeric or non-empty.
	 */
	private String zaocanBefore;
	/**
	 * Each State field belongs to the reading declared just above it. The two are set separately,
	 * so a reading can exist without a state, or a state without a reading.
	 */
	private String zaocanBeforeState;
	private String zaocanAfter;
	private String zaocanAfterState;
	private String wucanBefore;
	private String wucanBeforeState;
	private String wucanAfter;
	private String wucanAfterState;
	private String wancanBefore;
	private String wancanBeforeState;
	private String wancanAfter;
	private String wancanAfterState;
	/**
	 * lingchen and shuiqian each have one reading and one state, unlike the three slots above,
	 * which come as Before and After pairs.
	 */
	private String lingchen;
	private String lingchenState;

	private String shuiqian;
	private String shuiqianState;

	public String getZaocanBefore() {
		return zaocanBefore;
	}

	public void setZaocanBefore(String zaocanBefore) {
		this.zaocanBefore = zaocanBefore;
	}

	public String getZaocanBeforeState() {
		return zaocanBeforeState;
	}

	public void setZaocanBeforeState(String zaocanBeforeState) {
		this.zaocanBeforeState = zaocanBeforeState;
	}

	public String getZaocanAfter() {
		return zaocanAfter;
	}

	public void setZaocanAfter(String zaocanAfter) {
		this.zaocanAfter = zaocanAfter;
	}

	public String getZaocanAfterState() {
		return zaocanAfterState;
	}

	public void setZaocanAfterState(String zaocanAfterState) {
		this.zaocanAfterState = zaocanAfterState;
	}

	public String getWucanBefore() {
		return wucanBefore;
	}

	public void setWucanBefore(String wucanBefore) {
		this.wucanBefore = wucanBefore;
	}

	public String getWucanBeforeState() {
		return wucanBeforeState;
	}

	public void setWucanBeforeState(String wucanBeforeState) {
		this.wucanBeforeState = wucanBeforeState;
	}

	public String getWucanAfter() {
		return wucanAfter;
	}

	public void setWucanAfter(String wucanAfter) {
		this.wucanAfter = wucanAfter;
	}

	public String getWucanAfterState() {
		return wucanAfterState;
	}

	public void setWucanAfterState(String wucanAfterState) {
		this.wucanAfterState = wucanAfterState;
	}

	public String getWancanBefore() {
		return wancanBefore;
	}

	public void setWancanBefore(String wancanBefore) {
		this.wancanBefore = wancanBefore;
	}

	public String getWancanBeforeState() {
		return wancanBeforeState;
	}

	public void setWancanBeforeState(String wancanBeforeState) {
		this.wancanBeforeState = wancanBeforeState;
	}

	public String getWancanAfter() {
		return wancanAfter;
	}

	public void setWancanAfter(String wancanAfter) {
		this.wancanAfter = wancanAfter;
	}

	public String getWancanAfterState() {
		return wancanAfterState;
	}

	public void setWancanAfterState(String wancanAfterState) {
		this.wancanAfterState = wancanAfterState;
	}

	public String getLingchen() {
		return lingchen;
	}

	public void setLingchen(String lingchen) {
		this.lingchen = lingchen;
	}

	public String getLingchenState() {
		return lingchenState;
	}

	public void setLingchenState(String lingchenState) {
		this.lingchenState = lingchenState;
	}

	public String getShuiqian() {
		return shuiqian;
	}

	public void setShuiqian(String shuiqian) {
		this.shuiqian = shuiqian;
	}

	public String getShuiqianState() {
		return shuiqianState;
	}

	public void setShuiqianState(String shuiqianState) {
		this.shuiqianState = shuiqianState;
	}

}
