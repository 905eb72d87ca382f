/*
 * Topic record whose public fields are read and written directly, without accessors.
 */
package com.torriren.sugar.bean.sugarfriend;

/**
 * 糖友话题
 */
public class SugarTopic {
	public int id;
	public String title;
	public int isHot;
	public boolean isChecked;
}
