/*
 * Timestamped sample with a primary value, a secondary value and a scale fixed at 32; only value
 * can be changed after construction.
 */
package com.obbenex.model;

import java.io.Serializable;
import java.util.Date;

public class Reading implements Serializable {

	private Date timestamp;
	private double value;
	private double secondary;
	private double scale;

	public Reading(Date timestamp, double value) {
		this.timestamp = timestamp;
		this.value = value;
		this.secondary = 0.0;
		this.scale = 32.0D;
	}

	/**
	 * Only secondary is kept from the arguments; value starts at 0 until setValue.
	 */
	public Reading(Date timestamp, double secondary, double value) {
		this.timestamp = timestamp;
		this.secondary = secondary;
		this.value = 0.0;
		this.scale = 32.0D;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public double getSecondary() {
		return secondary;
	}

	public double getScale() {
		return scale;
	}

	public double getValue() {
		return value;
	}
}
