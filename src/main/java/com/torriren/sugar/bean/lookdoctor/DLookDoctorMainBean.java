/*
 * Gathers an int count, five history lists and one base image string into one record. Three of the
 * lists, buy, mutualDoctor and mutualTyhManager, share the DMyHistoryBuyBean type, so the same
 * entry fields apply to each, including the phone fallback in getHuanXinCode. free and
 * mutualClient use their own element types. All accessors are plain, and lists stay null until
 * set.
 */
package com.torriren.sugar.bean.lookdoctor;

import java.util.List;

public class DLookDoctorMainBean {
    /**
     * doctorCount is a separate int; nothing here ties it to the size of any list, so it can
     * differ from them.
     */
    private int doctorCount;
    private List<DMyHistoryBuyBean> buy;
    private List<DMyHistoryFreeBean> free;
    private List<DMyHistoryUserBean> mutualClient;         //    @我的患者
    private List<DMyHistoryBuyBean> mutualDoctor;          //  @我的医生
    private List<DMyHistoryBuyBean> mutualTyhManager;      //  @我的糖友管家
    /**
     * Returned exactly as stored; no list entry is combined with it in this class.
     */
    private String baseImageUrl;

    public String getBaseImageUrl() {
        return baseImageUrl;
    }

    public void setBaseImageUrl(String baseImageUrl) {
        this.baseImageUrl = baseImageUrl;
    }

    public List<DMyHistoryBuyBean> getBuy() {
        return buy;
    }

    public void setBuy(List<DMyHistoryBuyBean> buy) {
        this.buy = buy;
    }

    public int getDoctorCount() {
        return doctorCount;
    }

    public void setDoctorCount(int doctorCount) {
        this.doctorCount = doctorCount;
    }

    public List<DMyHistoryFreeBean> getFree() {
        return free;
    }

    public void setFree(List<DMyHistoryFreeBean> free) {
        this.free = free;
    }

    public List<DMyHistoryUserBean> getMutualClient() {
        return mutualClient;
    }

    public void setMutualClient(List<DMyHistoryUserBean> mutualClient) {
        this.mutualClient = mutualClient;
    }

    public List<DMyHistoryBuyBean> getMutualDoctor() {
        return mutualDoctor;
    }

    public void setMutualDoctor(List<DMyHistoryBuyBean> mutualDoctor) {
        this.mutualDoctor = mutualDoctor;
    }

    public List<DMyHistoryBuyBean> getMutualTyhManager() {
        return mutualTyhManager;
    }

    public void setMutualTyhManager(List<DMyHistoryBuyBean> mutualTyhManager) {
        this.mutualTyhManager = mutualTyhManager;
    }
}
