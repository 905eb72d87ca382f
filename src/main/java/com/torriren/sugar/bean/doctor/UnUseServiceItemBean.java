/*
 * Holds one service item within a purchased service: its id, name and remaining uses. The id has
 * only a setter, while the name and remaining uses can be read back.
 */
package com.torriren.sugar.bean.doctor;

/**
 * 已购服务中一个服务项的剩余次数
 */
public class UnUseServiceItemBean {

	private int serviceItemsId;
	private int residualTimes;
	private String serviceItemsName;

	public void setServiceItemsId(int serviceItemsId) {
		this.serviceItemsId = serviceItemsId;
	}

	public int getResidualTimes() {
		return residualTimes;
	}
	public void setResidualTimes(int residualTimes) {
		this.residualTimes = residualTimes;
	}

	public String getServiceItemsName() {
		return serviceItemsName;
	}
	public void setServiceItemsName(String serviceItemsName) {
		this.serviceItemsName = serviceItemsName;
	}
}
