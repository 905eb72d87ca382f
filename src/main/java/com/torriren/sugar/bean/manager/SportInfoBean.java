/*
 * Holds one exercise record: cid, date, type and time in both text and int form, calories as a
 * float, and a reference to a ScrollDeleteSlideView.
 */
package com.torriren.sugar.bean.manager;

import com.torriren.sugar.view.otherview.ScrollDeleteSlideView;

/**
 * 一条运动记录（列表中可滑动删除）
 */
public class SportInfoBean {
	private int cid;
	private String date;
	/**
	 * type and typeInt, like time and timeInt, are separate fields with separate setters; nothing
	 * here keeps each pair in step, so update both when one changes.
	 */
	private String type;
	private int typeInt;
	private String time;
	private int timeInt;
	private float calorie;
	/**
	 * The view is stored and returned exactly as given.
	 */
	private ScrollDeleteSlideView slideView;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getTypeInt() {
		return typeInt;
	}

	public void setTypeInt(int typeInt) {
		this.typeInt = typeInt;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getTimeInt() {
		return timeInt;
	}

	public void setTimeInt(int timeInt) {
		this.timeInt = timeInt;
	}

	public float getCalorie() {
		return calorie;
	}

	public void setCalorie(float calorie) {
		this.calorie = calorie;
	}

	public ScrollDeleteSlideView getSlideView() {
		return slideView;
	}

	public void setSlideView(ScrollDeleteSlideView slideView) {
		this.slideView = slideView;
	}
}
