/*
 * Holds one service offered in a doctor's clinic: a row id and a service id, the name, price,
 * period units and time length, how many bought it, a state, and remaining and total service
 * times. Only setters exist, so no value can be read back through this class.
 */
package com.torriren.sugar.bean.doctor;

/**
 * 医生诊所里的一项服务：价格、周期、时长、购买人数和剩余次数
 */
public class ServiceListBean {

	private int id;
	private int buyNum;
	private int periodUnits;
	private int price;
	private int serviceId;
	private String serviceName;
	private int state;
	private int timeLength;
	private int residualTimes;
	/**
	 * serviceTimes and residualTimes are independent ints; nothing keeps residualTimes at or below
	 * serviceTimes.
	 */
	private int serviceTimes;

	public void setId(int id) {
		this.id = id;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setPeriodUnits(int periodUnits) {
		this.periodUnits = periodUnits;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTimeLength(int timeLength) {
		this.timeLength = timeLength;
	}

	public void setResidualTimes(int residualTimes) {
		this.residualTimes = residualTimes;
	}

	public void setServiceTimes(int serviceTimes) {
		this.serviceTimes = serviceTimes;
	}
}
