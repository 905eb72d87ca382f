package com.torriren.sugar.bean.manager;

/**
 * 饮食
 *
 */
public class RecordEatBean {
    /**
     * Plain holder with no validation; unset fields stay 0, 0.0 or null, and toString prints a null
     * recordTime or cookbook as "null".
     */
    private int cid;
    private String recordTime;
    private int recordType;
    /**
     * recommendedTarget and consumption are double, as in RecordSportBean and as the v2 callers
     * pass them.
     */
    private double recommendedTarget; //标准摄入能量
    private double consumption;
    private String cookbook;
    private int status;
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
    public int getRecordType() {
        return recordType;
    }
    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }
    public double getRecommendedTarget() {
        return recommendedTarget;
    }
    public void setRecommendedTarget(double recommendedTarget) {
        this.recommendedTarget = recommendedTarget;
    }
    public double getConsumption() {
        return consumption;
    }
    public void setConsumption(double consumption) {
        this.consumption = consumption;
    }
    public String getCookbook() {
        return cookbook;
    }
    public void setCookbook(String cookbook) {
        this.cookbook = cookbook;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    @Override
    public String toString() {
        return "RecordEatBean [cid=" + cid + ", recordTime=" + recordTime
                + ", recordType=" + recordType + ", recommendedTarget="
                + recommendedTarget + ", consumption=" + consumption
                + ", cookbook=" + cookbook + "]";
    }

}
