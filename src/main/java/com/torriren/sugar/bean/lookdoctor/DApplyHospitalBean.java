/*
 * Records one application to sign with a hospital: a numeric cid, the hospital's uid string, and
 * the application date kept as an unparsed string.
 */
package com.torriren.sugar.bean.lookdoctor;

public class DApplyHospitalBean {
	private int cid; // 申请签约流水cid
	private String hospitaluid; // 医院uid
	private String applydate; // 申请签约日期

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getHospitaluid() {
		return hospitaluid;
	}

	public void setHospitaluid(String hospitaluid) {
		this.hospitaluid = hospitaluid;
	}

	public String getApplydate() {
		return applydate;
	}

	public void setApplydate(String applydate) {
		this.applydate = applydate;
	}

}
