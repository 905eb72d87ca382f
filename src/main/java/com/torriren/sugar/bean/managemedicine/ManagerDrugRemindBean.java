/*
 * Holds one local medication plan: drug name, dose and unit, time, start and end dates, a day gap,
 * the chosen alarm name and a note, all set through the constructor or plain setters.
 */
package com.torriren.sugar.bean.managemedicine;

/**
 * 本地用药计划
 */
public class ManagerDrugRemindBean {
	private String name;
	private int dose;
	private String unit;
	private String time;
	private String startDate;
	private String endDate;
	/**
	 * This is an int with no range check, and the no-argument constructor leaves it 0.
	 */
	private int gapDay;
	private String alarmName;
	private String note;

	public ManagerDrugRemindBean() {
	}

	/**
	 * Seven of the nine parameters are Strings, so passing two of them in the wrong order still
	 * compiles; keep the argument order name, dose, unit, time, startDate, endDate, gapDay,
	 * alarmName, note.
	 */
	public ManagerDrugRemindBean(String name, int dose, String unit, String time, String startDate, String endDate, int gapDay, String alarmName, String note) {
		this.name = name;
		this.dose = dose;
		this.unit = unit;
		this.time = time;
		this.startDate = startDate;
		this.endDate = endDate;
		this.gapDay = gapDay;
		this.alarmName = alarmName;
		this.note = note;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDose() {
		return dose;
	}

	public void setDose(int dose) {
		this.dose = dose;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public int getGapDay() {
		return gapDay;
	}

	public void setGapDay(int gapDay) {
		this.gapDay = gapDay;
	}

	public String getAlarmName() {
		return alarmName;
	}

	public void setAlarmName(String alarmName) {
		this.alarmName = alarmName;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
