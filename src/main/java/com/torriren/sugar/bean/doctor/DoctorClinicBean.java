/*
 * Carries a doctor's clinic profile: name, image, hospital and clinic strings, follower and review
 * counters, a remaining count, and lists of EvaluationBean and ServiceListBean entries. The fields
 * are package-private, so classes in the same package can read them directly as well as through
 * the accessors. The good, common and bad review counts and discussSumNum are stored
 * independently, with no check that they agree. Whoever fills the bean has to keep them
 * consistent.
 */
package com.torriren.sugar.bean.doctor;

import java.util.List;

/** @Description:TODO(医生门诊) */
public class DoctorClinicBean {
	/**
	 * careNum uses Java's default of 0, so an unset value reads the same as a real zero.
	 */
	int careNum;
	String name;
	String personImage;
	String hospital;//医院
	String spec_clinic;//专科门诊名称
	int fans;//粉丝数
	int discussSumNum;//评论总数量
	int discussGoodNum;//好评数量
	int discussCommonNum;//中评数量
	int discussBadNum;//差评数量
	int residualTimes;

	/**
	 * Both lists start null, so callers must check for null before iterating whenever the setters
	 * were never called.
	 */
	List<EvaluationBean> evaluas;
	List<ServiceListBean> services;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPersonImage() {
		return personImage;
	}
	public void setPersonImage(String personImage) {
		this.personImage = personImage;
	}
	public String getHospital() {
		return hospital;
	}
	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
	public String getSpec_clinic() {
		return spec_clinic;
	}
	public void setSpec_clinic(String spec_clinic) {
		this.spec_clinic = spec_clinic;
	}
	public int getFans() {
		return fans;
	}
	public void setFans(int fans) {
		this.fans = fans;
	}
	public int getDiscussSumNum() {
		return discussSumNum;
	}
	public void setDiscussSumNum(int discussSumNum) {
		this.discussSumNum = discussSumNum;
	}
	public int getDiscussGoodNum() {
		return discussGoodNum;
	}
	public void setDiscussGoodNum(int discussGoodNum) {
		this.discussGoodNum = discussGoodNum;
	}
	public int getDiscussCommonNum() {
		return discussCommonNum;
	}
	public void setDiscussCommonNum(int discussCommonNum) {
		this.discussCommonNum = discussCommonNum;
	}
	public int getDiscussBadNum() {
		return discussBadNum;
	}
	public void setDiscussBadNum(int discussBadNum) {
		this.discussBadNum = discussBadNum;
	}
	public int getCareNum() {
		return careNum;
	}
	public void setCareNum(int careNum) {
		this.careNum = careNum;
	}
	public List<EvaluationBean> getEvaluas() {
		return evaluas;
	}
	public void setEvaluas(List<EvaluationBean> evaluas) {
		this.evaluas = evaluas;
	}
	public List<ServiceListBean> getServices() {
		return services;
	}
	public void setServices(List<ServiceListBean> services) {
		this.services = services;
	}
	public int getResidualTimes() {
		return residualTimes;
	}
	public void setResidualTimes(int residualTimes) {
		this.residualTimes = residualTimes;
	}
	
	
	
}
