/*
 * Gathers one doctor's profile into a single mutable record: strings, int counters and flags, a
 * double star value, and two nested lists of DEvaluationBean and DServiceListBean entries. Every
 * field has a matching getter and setter with no logic, checks or derived values, so whatever is
 * set is returned unchanged. Int fields default to 0, star to 0.0, and strings and lists to null
 * until set.
 */
package com.torriren.sugar.bean.lookdoctor;

import java.util.List;

/**
 * 医生信息
 */
public class DDoctorClinicBean {
    private String name;
    private String personImage;
    private String hospital;
    /**
     * fans, discussSumNum and careNum are independent ints; nothing here keeps them in step with
     * the lengths of the nested lists.
     */
    private int fans;
    private int discussSumNum;
    private String workCall;
    /**
     * isUse, trial and finishState are stored as given with no range check. A value never set
     * reads as 0, the same as an explicit 0.
     */
    private int isUse;
    private String resume;
    /**
     * The only floating-point field, so fractional values survive; getStar returns the value
     * without rounding.
     */
    private double star;
    private int trial;
    private int careNum;
    private int docId;
    private int finishState;
    /**
     * phoneUse and phoneFlag are separate ints, and nothing here keeps them consistent with each
     * other.
     */
    private int phoneUse;
    private int phoneFlag;
    /**
     * Held by reference, so a caller that edits the list returned by getAppraiseList edits this
     * object's list.
     */
    private List<DEvaluationBean> appraiseList;
    /**
     * Like appraiseList, this list may be null rather than empty when never set.
     */
    private List<DServiceListBean> docServiceList;
    /**
     * No method here joins baseImageUrl with personImage or any other string; each is returned
     * exactly as stored.
     */
    private String baseImageUrl;
    /**
     * Returned as stored. Unlike DMyHistoryBuyBean and DSearchChatBean, getHuanXinCode here has no
     * fallback to a phone number when the value is empty.
     */
    private String huanXinCode;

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

    public String getWorkCall() {
        return workCall;
    }

    public void setWorkCall(String workCall) {
        this.workCall = workCall;
    }

    public int getIsUse() {
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public double getStar() {
        return star;
    }

    public void setStar(double star) {
        this.star = star;
    }

    public int getTrial() {
        return trial;
    }

    public void setTrial(int trial) {
        this.trial = trial;
    }

    public int getCareNum() {
        return careNum;
    }

    public void setCareNum(int careNum) {
        this.careNum = careNum;
    }

    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public int getFinishState() {
        return finishState;
    }

    public void setFinishState(int finishState) {
        this.finishState = finishState;
    }

    public int getPhoneUse() {
        return phoneUse;
    }

    public void setPhoneUse(int phoneUse) {
        this.phoneUse = phoneUse;
    }

    public int getPhoneFlag() {
        return phoneFlag;
    }

    public void setPhoneFlag(int phoneFlag) {
        this.phoneFlag = phoneFlag;
    }

    public List<DEvaluationBean> getAppraiseList() {
        return appraiseList;
    }

    public void setAppraiseList(List<DEvaluationBean> appraiseList) {
        this.appraiseList = appraiseList;
    }

    public List<DServiceListBean> getDocServiceList() {
        return docServiceList;
    }

    public void setDocServiceList(List<DServiceListBean> docServiceList) {
        this.docServiceList = docServiceList;
    }

    public String getBaseImageUrl() {
        return baseImageUrl;
    }

    public void setBaseImageUrl(String baseImageUrl) {
        this.baseImageUrl = baseImageUrl;
    }

    public String getHuanXinCode() {
        return huanXinCode;
    }

    public void setHuanXinCode(String huanXinCode) {
        this.huanXinCode = huanXinCode;
    }
}
