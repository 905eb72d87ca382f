/*
 * Names one measuring unit of a food with its weight as an int, and implements Serializable, which
 * lets a serialized food item hold it in its unit list.
 */
package com.torriren.sugar.bean.manager;

import java.io.Serializable;

/**
 * 食物的一种计量单位及其克数
 */
public class TestEatUnitBean implements Serializable {
	private String name;
	private String unit;
	private int weight;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
