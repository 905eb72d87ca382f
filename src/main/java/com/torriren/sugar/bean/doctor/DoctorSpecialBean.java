/*
 * Describes a doctor's professional profile: practice place, department, education, title,
 * speciality and introduction text, each held as a String. Every field is package-private and has
 * a getter and setter that store and return the value unchanged. All of them start as null.
 */
package com.torriren.sugar.bean.doctor;

public class DoctorSpecialBean {
	/**
	 * address and hospital carry the same existing note but are separate fields that may hold
	 * different text. Neither setter writes into the other.
	 */
	String address;//医院
	String attention;//专科门诊
	String certificateNo; //门诊编号 既执业证号
	String division;//科室
	String edu_background;//学历
	/**
	 * education sits beside edu_background as its own field with no link between them, so setting
	 * one leaves the other untouched.
	 */
	String education;
	String hospital;//医院
	String personImage;//医生头像
	String profession;//职称
	String spec_clinic;//擅长
	String study;//简介
	String name; 
	public String getHospital() {
		return hospital;
	}
	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getName() {
		return name;
	}
	public void setName(String name){
		this.name = name;
	}
	public String getAttention() {
		return attention;
	}
	public void setAttention(String attention) {
		this.attention = attention;
	}
	public String getCertificateNo() {
		return certificateNo;
	}
	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}
	public String getDivision() {
		return division;
	}
	public void setDivision(String division) {
		this.division = division;
	}
	public String getEdu_background() {
		return edu_background;
	}
	public void setEdu_background(String edu_background) {
		this.edu_background = edu_background;
	}
	public String getEducation() {
		return education;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public String getPersonImage() {
		return personImage;
	}
	public void setPersonImage(String personImage) {
		this.personImage = personImage;
	}
	public String getProfession() {
		return profession;
	}
	public void setProfession(String profession) {
		this.profession = profession;
	}
	public String getSpec_clinic() {
		return spec_clinic;
	}
	public void setSpec_clinic(String spec_clinic) {
		this.spec_clinic = spec_clinic;
	}
	public String getStudy() {
		return study;
	}
	public void setStudy(String study) {
		this.study = study;
	}
	
	
}
