/*
 * Holds the details of one purchased service, all filled through setters: an id, the buy time and
 * end date as strings, and price, period units, time length and remaining uses as ints.
 */
package com.torriren.sugar.bean.doctor;

/**
 * 已购服务详情：购买时间、到期日、价格、周期、时长和剩余次数
 */
public class BuyServiceDetailBean {

	private int id;
	private String buyTime;
	private String endDate;
	private int periodUnits;
	/**
	 * Price is an int, so it holds no fractional amount.
	 */
	private int price;
	private int residualTimes;
	private int timeLength;

	public void setId(int id) {
		this.id = id;
	}

	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setPeriodUnits(int periodUnits) {
		this.periodUnits = periodUnits;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setResidualTimes(int residualTimes) {
		this.residualTimes = residualTimes;
	}

	public void setTimeLength(int timeLength) {
		this.timeLength = timeLength;
	}
}
