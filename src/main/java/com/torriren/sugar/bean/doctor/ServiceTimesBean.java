/*
 * Holds the remaining uses and state of one service bought from a doctor; state is the one field
 * that can be read back.
 */
package com.torriren.sugar.bean.doctor;

/**
 * 用户在某医生处买的一项服务的剩余次数和状态
 */
public class ServiceTimesBean {

	private int residualTimes;
	private int serviceId;
	private int state;

	public void setResidualTimes(int residualTimes) {
		this.residualTimes = residualTimes;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
}
