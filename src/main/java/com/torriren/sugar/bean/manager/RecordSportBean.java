/*
 * Holds one day's sport record, extending ScrollDeleteListItemBean. Some accessors use names that
 * differ from their fields: recordTime is testTime, recommendedTarget is calorieConsumed and
 * consumption is calorie. Sport types and times are stored as strings, with int views that parse
 * them on each read.
 */
package com.torriren.sugar.bean.manager;

import android.text.TextUtils;

import com.torriren.sugar.bean.ScrollDeleteListItemBean;

/**
 * 记录运动
 */
public class RecordSportBean extends ScrollDeleteListItemBean {
    private int cid;//用户id
    private String sportTimes;// 运动时间
    private String sportTypes;// 运动类型 1-其他 2-足球 3-篮球 4-乒乓球、羽毛球 5-游泳 6-健身 7-慢走 8-跑步
    private int status;//数据状态
    private String testTime;//检测时间
    private double calorie;// 当天总消耗
    private double stepCalorie;//步数消耗
    private double calorieConsumed;// 运动每项的消耗
    private String title;

    /**
     * Leaves every field at its default, which the int views read as 0 and the string accessors
     * return as empty text.
     */
    public RecordSportBean() {
    }

    /**
     * A day's record as the old sport screen (ui/test/TestSportActivity) builds it, through the
     * setters below.
     */
    public RecordSportBean(int cid, String recordTime, double recommendedTarget, double consumption,
                           String types, String times, double stepCalorie) {
        setCid(cid);
        setRecordTime(recordTime);
        setRecommendedTarget(recommendedTarget);
        setConsumption(consumption);
        setTypes(types);
        setTimes(times);
        setStepCalorie(stepCalorie);
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

  public String getRecordTime() {
    return testTime;
  }

  public void setRecordTime(String recordTime) {
    this.testTime = recordTime;
  }

    public double getRecommendedTarget() {
        return calorieConsumed;
    }

    public void setRecommendedTarget(double recommendedTarget) {
        this.calorieConsumed = recommendedTarget;
    }

    public double getConsumption() {
        return calorie;
    }

    public void setConsumption(double consumption) {
        this.calorie = consumption;
    }

    /**
     * Null and empty both come back as an empty string, so callers can concatenate or split the
     * result without a null check.
     */
    public String getTypes() {
        return TextUtils.isEmpty(sportTypes) ? "":sportTypes;
    }

    public void setTypes(String types) {
        this.sportTypes = types;
    }

    public String getTimes() {
        return TextUtils.isEmpty(sportTimes) ? "":sportTimes;
    }

    public void setTimes(String times) {
        this.sportTimes = times;
    }

    public double getStepCalorie() {
        return stepCalorie;
    }

    public void setStepCalorie(double stepCalorie) {
        this.stepCalorie = stepCalorie;
    }

    /**
     * Empty or null text parses as 0. Any other text that is not a plain integer makes
     * Integer.valueOf throw NumberFormatException. For example, after setTimeInt(30) this returns
     * 30.
     */
    public int getTimeInt() {
        return Integer.valueOf(TextUtils.isEmpty(sportTimes) ? "0" : sportTimes);
    }
    /**
     * Stores the number as decimal text, so getTimes then returns it as a string; for example, 30
     * is stored as "30".
     */
    public void setTimeInt(int times) {
       sportTimes=""+times;
    }

    public void setTypeInt(int i) {
      sportTypes=""+i;
    }
public int getTypeInt(){
   return Integer.valueOf(TextUtils.isEmpty(sportTypes) ? "0" : sportTypes);
}
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
