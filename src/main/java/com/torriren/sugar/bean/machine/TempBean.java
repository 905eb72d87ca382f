/*
 * Holds a single body temperature reading and the time it was taken; the time is kept as unparsed
 * text and temperature reads 0 until set.
 */
package com.torriren.sugar.bean.machine;

/**
 * 体温检测数据
 */
public class TempBean {
	String testDateTime;//检测时间
	float temperature;//体温值

	public String getTestDateTime() {
		return testDateTime;
	}

	public void setTestDateTime(String testDateTime) {
		this.testDateTime = testDateTime;
	}

	public float getTemperature() {
		return temperature;
	}

	public void setTemperature(float temperature) {
		this.temperature = temperature;
	}
		
}
