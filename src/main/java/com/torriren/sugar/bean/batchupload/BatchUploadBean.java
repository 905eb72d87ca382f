/*
 * Groups nine category lists into one record: blood sugar, blood pressure, drink, meals, medicine,
 * sleep, smoke, sport and step entries, each a list of its own record type. Every list is stored
 * and returned by reference without copying, so changes made through a getter's result show up in
 * this object. Lists start as null and stay null unless set, so callers must check before
 * iterating.
 */
package com.torriren.sugar.bean.batchupload;

import java.util.List;

public class BatchUploadBean {
    /**
     * A null list and an empty list are different states here; nothing converts one into the
     * other.
     */
    private List<BatchBloodSugarBean> bloodSugar;
    private List<BatchBloodPressBean> bloodPressure;
    private List<BatchDrinkBean> drink;
    //用餐
    private List<BatchMealBean> newMeals;
    //用药提醒
    private List<BatchMedicineBean> medicine;
    //睡眠
    private List<BatchSleepBean> sleep;
    //吸烟
    private List<BatchSmokeBean> smoke;
    //运动
    private List<BatchRecordSportBean> sport;
    //运动步数
    private List<BatchSportStepBean> sportStep;

    /**
     * Returns the same list instance that was passed to setBloodSugar, not a copy.
     */
    public List<BatchBloodSugarBean> getBloodSugar() {
        return bloodSugar;
    }

    /**
     * The caller keeps sharing the list it passes in, so later edits to that list change this
     * record too.
     */
    public void setBloodSugar(List<BatchBloodSugarBean> bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    public List<BatchBloodPressBean> getBloodPressure() {
        return bloodPressure;
    }

    public void setBloodPressure(List<BatchBloodPressBean> bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public List<BatchDrinkBean> getDrink() {
        return drink;
    }

    public void setDrink(List<BatchDrinkBean> drink) {
        this.drink = drink;
    }

    public List<BatchMealBean> getNewMeals() {
        return newMeals;
    }

    public void setNewMeals(List<BatchMealBean> newMeals) {
        this.newMeals = newMeals;
    }

    public List<BatchMedicineBean> getMedicine() {
        return medicine;
    }

    public void setMedicine(List<BatchMedicineBean> medicine) {
        this.medicine = medicine;
    }

    public List<BatchSleepBean> getSleep() {
        return sleep;
    }

    public void setSleep(List<BatchSleepBean> sleep) {
        this.sleep = sleep;
    }

    public List<BatchSmokeBean> getSmoke() {
        return smoke;
    }

    public void setSmoke(List<BatchSmokeBean> smoke) {
        this.smoke = smoke;
    }

    /**
     * sport and sportStep are separate lists of different record types; they are not merged or
     * cross-checked here.
     */
    public List<BatchRecordSportBean> getSport() {
        return sport;
    }

    public void setSport(List<BatchRecordSportBean> sport) {
        this.sport = sport;
    }

    public List<BatchSportStepBean> getSportStep() {
        return sportStep;
    }

    public void setSportStep(List<BatchSportStepBean> sportStep) {
        this.sportStep = sportStep;
    }
}
