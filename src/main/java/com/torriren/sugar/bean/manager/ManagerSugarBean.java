/*
 * Groups a list of glucose records with five double bounds; all accessors are plain.
 */
package com.torriren.sugar.bean.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 血糖历史：记录列表与目标范围
 */
public class ManagerSugarBean {
	/**
	 * The list starts empty, so a new instance never returns null from the getter unless null is
	 * passed to the setter.
	 */
	private List<ManagerSugarGalleryBean> galleryBeans = new ArrayList<ManagerSugarGalleryBean>();
	private double sugarMax;
	private double fbgMax;
	private double fbgMin;
	private double pbgMax;
	private double pbgMin;

	/**
	 * This returns the held list itself, not a copy, so changes the caller makes show up in this
	 * bean.
	 */
	public List<ManagerSugarGalleryBean> getGalleryBeans() {
		return galleryBeans;
	}

	public void setGalleryBeans(List<ManagerSugarGalleryBean> galleryBeans) {
		this.galleryBeans = galleryBeans;
	}

	public double getSugarMax() {
		return sugarMax;
	}

	public void setSugarMax(double sugarMax) {
		this.sugarMax = sugarMax;
	}

	public double getFbgMax() {
		return fbgMax;
	}

	public void setFbgMax(double fbgMax) {
		this.fbgMax = fbgMax;
	}

	public double getFbgMin() {
		return fbgMin;
	}

	public void setFbgMin(double fbgMin) {
		this.fbgMin = fbgMin;
	}

	public double getPbgMax() {
		return pbgMax;
	}

	public void setPbgMax(double pbgMax) {
		this.pbgMax = pbgMax;
	}

	public double getPbgMin() {
		return pbgMin;
	}

	public void setPbgMin(double pbgMin) {
		this.pbgMin = pbgMin;
	}
}
