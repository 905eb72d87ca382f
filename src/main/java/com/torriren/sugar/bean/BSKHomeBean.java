/*
 * Carries the figures shown on the home screen: recommended and consumed calories for sport, for
 * the whole day and for each of three meals, plus sleep and wake times, step counts, a health
 * score and a few status fields. Every value is set field by field through setters, and the class
 * computes nothing itself. Any remaining or percentage figure has to be worked out by the caller
 * from a recommend and consumed pair. It is Serializable, so the whole bean can go through Java
 * serialization as long as its list elements serialize too.
 */
package com.torriren.sugar.bean;

import com.torriren.sugar.bean.managemedicine.MedicineRemindBean;
import com.torriren.sugar.bean.manager.RecordSportBean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据Bean
 */
public class BSKHomeBean implements Serializable{
    /**
     * Recommend and consumed fields come in pairs. For example, sportRecommendCal 300 and
     * sportConsumedCal 120 differ by 180; the class keeps both raw values and leaves any such
     * difference to the caller.
     */
    private int sportRecommendCal;//推荐运动热量
    private int sportConsumedCal;//已运动消耗热量
    /**
     * Null until set. Java serialization of this bean also writes this list, so each
     * RecordSportBean in it must be serializable or writing the object fails.
     */
    private List<RecordSportBean> todaySport;//已记录的运动

    /**
     * The three meal recommendations are separate fields, and nothing here checks that breakfast,
     * lunch and dinner add up to mealsRecommendCal.
     */
    private int mealsRecommendCal;//推荐每日饮食热量
    private int mealsConsumedCal;//已饮食消耗热量
    private int breakfastRecommendCal;//推荐早餐热量
    private int breakfastConsumedCal;//已消耗早餐热量
    private int lunchRecommendCal;//推荐午餐热量
    private int lunchConsumedCal;//已消耗午餐热量
    private int dinnerRecommendCal;//推荐晚餐热量
    private int dinnerConsumedCal;//已消耗晚餐热量

    /**
     * Kept as text with no parsing or format check, so a caller that wants a sleep length must
     * parse it.
     */
    private String sleepTime;//睡眠时间
    private String wakeUpTime;//起床时间
    private int totalStep;//步数
    private int score;//健康评分

    /**
     * A double, unlike the int metrics around it, so fractional values survive.
     */
    private double val;//营养值

    private int step;//今日走动数

    private String result;

    private int type;

    /**
     * The accessors keep the underscore as getEat_color and setEat_color, which matters to any
     * tool that maps bean properties by accessor name.
     */
    private int eat_color;//吃色指数

    // 旧版首页（LogicHome.parseBskHome）另外读取的内容
    private int isJoinHospital;//是否加入社区医院
    private String testTime;//最近一次血糖检测时间
    private String drinkInfo;//饮酒情况
    private String smokeInfo;//吸烟情况
    /**
     * Like todaySport, this list is written out on serialization, so its MedicineRemindBean
     * elements must be serializable.
     */
    private List<MedicineRemindBean> medicineList;//今日用药提醒

    public String getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    public String getWakeUpTime() {
        return wakeUpTime;
    }

    public void setWakeUpTime(String wakeUpTime) {
        this.wakeUpTime = wakeUpTime;
    }

    public double getVal() {
        return val;
    }

    public void setVal(double val) {
        this.val = val;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getMealsRecommendCal() {
        return mealsRecommendCal;
    }

    public void setMealsRecommendCal(int mealsRecommendCal) {
        this.mealsRecommendCal = mealsRecommendCal;
    }

    public int getMealsConsumedCal() {
        return mealsConsumedCal;
    }

    public void setMealsConsumedCal(int mealsConsumedCal) {
        this.mealsConsumedCal = mealsConsumedCal;
    }

    public int getSportRecommendCal() {
        return sportRecommendCal;
    }

    public void setSportRecommendCal(int sportRecommendCal) {
        this.sportRecommendCal = sportRecommendCal;
    }

    public int getSportConsumedCal() {
        return sportConsumedCal;
    }

    public void setSportConsumedCal(int sportConsumedCal) {
        this.sportConsumedCal = sportConsumedCal;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<RecordSportBean> getTodaySport() {
        return todaySport;
    }

    public void setTodaySport(List<RecordSportBean> todaySport) {
        this.todaySport = todaySport;
    }

    public int getBreakfastConsumedCal() {
        return breakfastConsumedCal;
    }

    public void setBreakfastConsumedCal(int breakfastConsumedCal) {
        this.breakfastConsumedCal = breakfastConsumedCal;
    }

    public int getBreakfastRecommendCal() {
        return breakfastRecommendCal;
    }

    public void setBreakfastRecommendCal(int breakfastRecommendCal) {
        this.breakfastRecommendCal = breakfastRecommendCal;
    }

    public int getLunchConsumedCal() {
        return lunchConsumedCal;
    }

    public void setLunchConsumedCal(int lunchConsumedCal) {
        this.lunchConsumedCal = lunchConsumedCal;
    }

    public int getLunchRecommendCal() {
        return lunchRecommendCal;
    }

    public void setLunchRecommendCal(int lunchRecommendCal) {
        this.lunchRecommendCal = lunchRecommendCal;
    }

    public int getDinnerConsumedCal() {
        return dinnerConsumedCal;
    }

    public void setDinnerConsumedCal(int dinnerConsumedCal) {
        this.dinnerConsumedCal = dinnerConsumedCal;
    }

    public int getDinnerRecommendCal() {
        return dinnerRecommendCal;
    }

    public void setDinnerRecommendCal(int dinnerRecommendCal) {
        this.dinnerRecommendCal = dinnerRecommendCal;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getEat_color() {
        return eat_color;
    }

    public void setEat_color(int eat_color) {
        this.eat_color = eat_color;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIsJoinHospital(int isJoinHospital) {
        this.isJoinHospital = isJoinHospital;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public void setDrinkInfo(String drinkInfo) {
        this.drinkInfo = drinkInfo;
    }

    public void setSmokeInfo(String smokeInfo) {
        this.smokeInfo = smokeInfo;
    }

    public void setMedicineList(List<MedicineRemindBean> medicineList) {
        this.medicineList = medicineList;
    }
}
