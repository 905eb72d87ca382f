/*
 * Serializable value holder for one measurement: a value, a date and a level. The level accessors
 * read and write the level2 field, which starts at 1; value starts at -1 and date at null.
 */
package com.torriren.sugar.view.machine.smt;

import java.io.Serializable;
import java.util.Date;

public class MeasurementRecord implements Serializable {

	private int code = -1;
	private int level = -1;
	private int level2 = 1;
	private double value = -1;
	private Date date;

	public int getLevel() {
		return level2;
	}

	public void setLevel(int level) {
		this.level2 = level;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
