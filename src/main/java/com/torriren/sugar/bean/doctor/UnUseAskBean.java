/*
 * Describes one purchased service that still has uses left, with its buy time, end date and doctor
 * details, plus a residue list that breaks the remaining uses down per service item. Getters exist
 * only for serviceId, buy time, end date, doctor name and residue; the other fields can be set but
 * not read back.
 */
package com.torriren.sugar.bean.doctor;

import java.util.List;

/**
 * 未用完的一项已购服务及其医生
 */
public class UnUseAskBean {

	private int id;
	private int serviceId;
	private String serviceName;
	private String buyTime;
	private String endDate;
	private int doctorId;
	private String doctorName;
	private String doctorPhone;
	private String docImgUrl;
	/**
	 * residue is null until set; a caller totalling remaining uses sums each item, for example 2 +
	 * 3 = 5, after checking for null.
	 */
	private List<UnUseServiceItemBean> residue;

	public void setId(int id) {
		this.id = id;
	}

	public int getServiceId() {
		return serviceId;
	}
	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getBuyTime() {
		return buyTime;
	}
	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}

	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setDoctorPhone(String doctorPhone) {
		this.doctorPhone = doctorPhone;
	}

	public void setDocImgUrl(String docImgUrl) {
		this.docImgUrl = docImgUrl;
	}

	public List<UnUseServiceItemBean> getResidue() {
		return residue;
	}
	public void setResidue(List<UnUseServiceItemBean> residue) {
		this.residue = residue;
	}
}
