/*
 * Describes a doctor: photo, phone, title, hospital, specialty, education, division, review
 * counts, a total of times, and a list of per-service remaining uses. Most fields have a getter
 * and setter, but docID, docPhone and post only have setters, so they cannot be read back through
 * this class.
 */
package com.torriren.sugar.bean.doctor;

import java.util.List;

/**
 * 医生（旧版找医生）：头像、电话、职称、医院、擅长、评价数和已买服务的剩余次数
 */
public class MyDoctorBean {

	private int docID;
	private String image;
	private String docPhone;
	private String name;
	private String post;
	private String hospital;
	private String goodAt;
	/**
	 * commentAll and commentGood are raw counts, not a rate; a rate such as 45 of 50 = 90% has to
	 * be worked out by the reader, who must handle commentAll being 0.
	 */
	private int commentAll;
	private int commentGood;
	private int allTimes;
	private String education;
	private String division;
	/**
	 * times is null until set, and the setter keeps the list reference it is given, so later
	 * changes to that list show through this bean.
	 */
	private List<ServiceTimesBean> times;

	public void setDocID(int docID) {
		this.docID = docID;
	}

	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}

	public void setDocPhone(String docPhone) {
		this.docPhone = docPhone;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getHospital() {
		return hospital;
	}
	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getGoodAt() {
		return goodAt;
	}
	public void setGoodAt(String goodAt) {
		this.goodAt = goodAt;
	}

	public int getCommentAll() {
		return commentAll;
	}
	public void setCommentAll(int commentAll) {
		this.commentAll = commentAll;
	}

	public int getCommentGood() {
		return commentGood;
	}
	public void setCommentGood(int commentGood) {
		this.commentGood = commentGood;
	}

	public int getAllTimes() {
		return allTimes;
	}
	public void setAllTimes(int allTimes) {
		this.allTimes = allTimes;
	}

	public String getEducation() {
		return education;
	}
	public void setEducation(String education) {
		this.education = education;
	}

	public String getDivision() {
		return division;
	}
	public void setDivision(String division) {
		this.division = division;
	}

	public List<ServiceTimesBean> getTimes() {
		return times;
	}
	public void setTimes(List<ServiceTimesBean> times) {
		this.times = times;
	}
}
