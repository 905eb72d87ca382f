/*
 * Describes a community hospital entry with an applicant count, distance, uid, name, picture,
 * signing status and a list of signed doctors. The constructor seeds docList with an empty
 * ArrayList, so a new bean can be iterated or appended to without a null check.
 */
package com.torriren.sugar.bean.lookdoctor;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: DCommunityHospitalBean
 * @Description: 社区医院bean
 */
public class DCommunityHospitalBean {
	private int applyNo; // 申请人数
	private int distance; // 距离
	private String uid;// 医院uid
	private String uname;// 医院名字
	private String upicture; // 社区医院头像
	private String unotify;// 是否签约
	private List<DCommunityDoctorsBean> docList; // 签约医生列表

	public DCommunityHospitalBean() {
		super();
		docList = new ArrayList<>();
	}

	public int getApplyNo() {
		return applyNo;
	}

	public void setApplyNo(int applyNo) {
		this.applyNo = applyNo;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUpicture() {
		return upicture;
	}

	public void setUpicture(String upicture) {
		this.upicture = upicture;
	}

	public List<DCommunityDoctorsBean> getDocList() {
		return docList;
	}

	/**
	 * Replacing the list drops the constructor's empty list, and passing null brings back the null
	 * case that the constructor avoids.
	 */
	public void setDocList(List<DCommunityDoctorsBean> docList) {
		this.docList = docList;
	}

	public String getUnotify() {
		return unotify;
	}

	public void setUnotify(String unotify) {
		this.unotify = unotify;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
