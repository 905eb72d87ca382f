/*
 * Describes one food item: name, grams, calorie and recCalorie, canci and type ints, record time,
 * status, three flags and a list of unit options; it implements Serializable.
 */
package com.torriren.sugar.bean.manager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一项食物：名称、克数、热量（每100克）、餐次和计量单位
 */
public class TestEatBean implements Serializable {
	private int clientId;
	private String name;
	private int grams;
	/**
	 * The value is stored as given; no method here multiplies it by grams, so the bean holds no
	 * total for the actual portion.
	 */
	private double calorie;
	private double recCalorie;
	private int canci;
	private int type;
	private String recordTime;
	private int status;
	private boolean ischecked;
	private boolean historyRecord;
	private boolean recommend;
	/**
	 * The list starts empty and the getter returns it by reference, so callers add units straight
	 * into this bean's list; setUnits replaces the list object as given, and because
	 * TestEatUnitBean is also Serializable, a food item with units can be serialized whole.
	 */
	private List<TestEatUnitBean> units = new ArrayList<TestEatUnitBean>();

	public int getClientId() {
		return clientId;
	}

	public void setClientId(int clientId) {
		this.clientId = clientId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGrams() {
		return grams;
	}

	public void setGrams(int grams) {
		this.grams = grams;
	}

	public double getCalorie() {
		return calorie;
	}

	public void setCalorie(double calorie) {
		this.calorie = calorie;
	}

	public double getRecCalorie() {
		return recCalorie;
	}

	public void setRecCalorie(double recCalorie) {
		this.recCalorie = recCalorie;
	}

	public int getCanci() {
		return canci;
	}

	public void setCanci(int canci) {
		this.canci = canci;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean getIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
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

	public List<TestEatUnitBean> getUnits() {
		return units;
	}

	public void setUnits(List<TestEatUnitBean> units) {
		this.units = units;
	}
}
