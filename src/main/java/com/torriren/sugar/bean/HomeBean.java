/*
 * Plain holder of nine string values for the home screen: the meal, get-up, sleep and sport
 * entries, bs, basePath and lastBloodSugar. The getters and setters pass values straight through
 * with no parsing or checks, so every field stays null until set, and any numeric value arrives as
 * text.
 */
package com.torriren.sugar.bean;

public class HomeBean{
	
	private String breakfast;       
	private String lunch;           
	private String dinner;          
	private String getUp;           
	private String sleep;           
	private String bs;            
	private String sport; 
	private String basePath;
	
	
	/**
	 * Kept as a String, so a caller must parse it before comparing or doing any arithmetic.
	 */
	private String lastBloodSugar;       
	
	
	
	public String getBreakfast() {
		return breakfast;
	}
	public void setBreakfast(String breakfast) {
		this.breakfast = breakfast;
	}
	public String getLunch() {
		return lunch;
	}
	public void setLunch(String lunch) {
		this.lunch = lunch;
	}
	public String getDinner() {
		return dinner;
	}
	public void setDinner(String dinner) {
		this.dinner = dinner;
	}
	public String getGetUp() {
		return getUp;
	}
	public void setGetUp(String getUp) {
		this.getUp = getUp;
	}
	public String getSleep() {
		return sleep;
	}
	public void setSleep(String sleep) {
		this.sleep = sleep;
	}
	public String getBs() {
		return bs;
	}
	public void setBs(String bs) {
		this.bs = bs;
	}
	public String getSport() {
		return sport;
	}
	public void setSport(String sport) {
		this.sport = sport;
	}
	public String getBasePath() {
		return basePath;
	}
	public void setBasePath(String basePath) {
		this.basePath = basePath;
	}
	public String getLastBloodSugar() {
		return lastBloodSugar;
	}
	public void setLastBloodSugar(String lastBloodSugar) {
		this.lastBloodSugar = lastBloodSugar;
	}
	
	

}
