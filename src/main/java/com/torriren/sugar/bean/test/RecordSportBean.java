/*
 * Holds one sport record: a cid, a record time string, an integer recommended target and
 * consumption, type and duration strings, and a double calorie value. It can be built empty and
 * filled through the setters, or built with all seven values at once through the full constructor.
 * Nothing is checked, so unset fields stay 0, 0.0 or null.
 */
package com.torriren.sugar.bean.test;

/**
 * 运动
 *
 */
public class RecordSportBean {

    public RecordSportBean() {
    }
    /**
     * Each argument is stored in the field of the same name, as given. A null recordTime, types or
     * times therefore stays null, and recommendedTarget and consumption take only whole numbers
     * here.
     */
    public RecordSportBean(int cid, String recordTime,
                           int recommendedTarget, int consumption, String types, String times,
                           double stepCalorie) {
        super();
        this.cid = cid;
        this.recordTime = recordTime;
        this.recommendedTarget = recommendedTarget;
        this.consumption = consumption;
        this.types = types;
        this.times = times;
        this.stepCalorie = stepCalorie;
    }
    private int cid;
    private String recordTime;
    private int recommendedTarget;
    private int consumption;
    private String types;// 类型
    /**
     * Duration is kept as text and is never parsed, so any format the caller passes is stored
     * unchanged.
     */
    private String times;// 运动时长
    private double stepCalorie; // 卡路里

    public int getCid() {
        return cid;
    }
    public void setCid(int cid) {
        this.cid = cid;
    }
    public String getRecordTime() {
        return recordTime;
    }
    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
    public int getRecommendedTarget() {
        return recommendedTarget;
    }
    public void setRecommendedTarget(int recommendedTarget) {
        this.recommendedTarget = recommendedTarget;
    }
    public int getConsumption() {
        return consumption;
    }
    public void setConsumption(int consumption) {
        this.consumption = consumption;
    }
    public String getTypes() {
        return types;
    }
    public void setTypes(String types) {
        this.types = types;
    }
    public String getTimes() {
        return times;
    }
    public void setTimes(String times) {
        this.times = times;
    }
    public double getStepCalorie() {
        return stepCalorie;
    }
    public void setStepCalorie(double stepCalorie) {
        this.stepCalorie = stepCalorie;
    }
}
