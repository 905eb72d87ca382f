package com.torriren.sugar.bean.test;

/**
 * 饮食
 *
 */
public class RecordEatBean {
    /**
     * Plain holder with no validation; unset fields stay 0, 0f or null, and toString prints a null
     * recordTime or cookbook as "null".
     */
    private int cid;
    private String recordTime;
    private int recordType;
    /**
     * recommendedTarget and consumption are float here but int in RecordSportBean, so code
     * handling both must convert between them.
     */
    private float recommendedTarget; //标准摄入能量
    private float consumption;
    private String cookbook;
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
    public float getRecommendedTarget() {
        return recommendedTarget;
    }
    public void setRecommendedTarget(float recommendedTarget) {
        this.recommendedTarget = recommendedTarget;
    }
    public float getConsumption() {
        return consumption;
    }
    public void setConsumption(float consumption) {
        this.consumption = consumption;
    }
    public String getCookbook() {
        return cookbook;
    }
    public void setCookbook(String cookbook) {
        this.cookbook = cookbook;
    }
    @Override
    public String toString() {
        return "RecordEatBean [cid=" + cid + ", recordTime=" + recordTime
                + ", recordType=" + recordType + ", recommendedTarget="
                + recommendedTarget + ", consumption=" + consumption
                + ", cookbook=" + cookbook + "]";
    }

}
