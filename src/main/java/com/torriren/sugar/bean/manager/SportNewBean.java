/*
 * Describes one exercise item with its picture, minutes and calories, plus flags for checked,
 * history and recommended states; it implements Serializable.
 */
package com.torriren.sugar.bean.manager;

import java.io.Serializable;

/**
 * 一项运动：名称、图片、分钟数和热量
 */
public class SportNewBean implements Serializable {
	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
	 * removing or retyping a field changes it and makes older serialized copies fail to load.
	 */
	private int id;
	private int cid;
	private String item;
	private String itemImg;
	private int minutes;
	/**
	 * A new instance starts with editMinutes at 30 and minutes at 0, and the two are separate
	 * fields; Java deserialization does not run this initializer, so editMinutes takes the value
	 * stored in the stream.
	 */
	private int editMinutes = 30;
	private double calorie;
	private int type;
	private int fromWhere;
	private String addTime;
	private int status;
	private boolean checked;
	private boolean historyRecord;
	private boolean recommend;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getItemImg() {
		return itemImg;
	}

	public void setItemImg(String itemImg) {
		this.itemImg = itemImg;
	}

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public int getEditMinutes() {
		return editMinutes;
	}

	public void setEditMinutes(int editMinutes) {
		this.editMinutes = editMinutes;
	}

	public double getCalorie() {
		return calorie;
	}

	public void setCalorie(double calorie) {
		this.calorie = calorie;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFromWhere() {
		return fromWhere;
	}

	public void setFromWhere(int fromWhere) {
		this.fromWhere = fromWhere;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isHistoryRecord() {
		return historyRecord;
	}

	public void setHistoryRecord(boolean historyRecord) {
		this.historyRecord = historyRecord;
	}

	public boolean isRecommend() {
		return recommend;
	}

	public void setRecommend(boolean recommend) {
		this.recommend = recommend;
	}
}
