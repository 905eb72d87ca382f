/*
 * Holds one date's health-score record: integer scores for base, total, morning, noon, night,
 * sleep, smoke, drink and sport, text fields for meal, sport, sleep and smoke details, and a list
 * of LevelHealthScoreServerSugarBean readings. Plain getters and setters fill and read it. The
 * Parcelable pair, the Parcel constructor and writeToParcel, lets an instance be written into a
 * Parcel and rebuilt from it. The nested readings are flattened through their own CREATOR and
 * writeToParcel in the same pass. The Parcel constructor must read exactly the sequence that
 * writeToParcel writes.
 */
package com.torriren.sugar.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LevelHealthScoreServerBean implements Parcelable{

    /**
     * Scores are held as int, so an unset score reads as 0 and cannot be told apart from a real
     * score of zero.
     */
    private int baseScore;
    private String date;
    /**
     * Calorie, consumption, count and time values are kept as the text they were set with. Nothing
     * here parses or validates them, and each may be null.
     */
    private String dinnerCal;
    private String dinnerConsumed;
    private String drinkInfo;
    private int drinkScore;
    private String lunchCal;
    private String lunchConsumed;
    private int morningScore;
    private int nightScore;
    private int noonScore;
    private int sleepScore;
    private String sleepTime;
    private String smokeCount;
    private int smokeScore;
    private String sportCal;
    private String sportConsumed;
    private int sportScore;
    private String sportTime;
    private String sportType;
    private String stepCount;
    private int totalScore;
    private String weakUpTime;
    private String zaocanCal;
    private String zaocanConsumed;
    /**
     * Declared last but parcelled second, right after baseScore. Only the read and write order
     * must agree; the order of declaration does not matter. The list may be null.
     */
    private ArrayList<LevelHealthScoreServerSugarBean> bloodSugarInfo;

    public int getBaseScore() {
        return baseScore;
    }

    public void setBaseScore(int baseScore) {
        this.baseScore = baseScore;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes to it show up
     * in this bean; the setter likewise keeps the caller's list.
     */
    public ArrayList<LevelHealthScoreServerSugarBean> getBloodSugarInfo() {
        return bloodSugarInfo;
    }

    public void setBloodSugarInfo(ArrayList<LevelHealthScoreServerSugarBean> bloodSugarInfo) {
        this.bloodSugarInfo = bloodSugarInfo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDinnerCal() {
        return dinnerCal;
    }

    public void setDinnerCal(String dinnerCal) {
        this.dinnerCal = dinnerCal;
    }

    public String getDinnerConsumed() {
        return dinnerConsumed;
    }

    public void setDinnerConsumed(String dinnerConsumed) {
        this.dinnerConsumed = dinnerConsumed;
    }

    public String getDrinkInfo() {
        return drinkInfo;
    }

    public void setDrinkInfo(String drinkInfo) {
        this.drinkInfo = drinkInfo;
    }

    public int getDrinkScore() {
        return drinkScore;
    }

    public void setDrinkScore(int drinkScore) {
        this.drinkScore = drinkScore;
    }

    public String getLunchCal() {
        return lunchCal;
    }

    public void setLunchCal(String lunchCal) {
        this.lunchCal = lunchCal;
    }

    public String getLunchConsumed() {
        return lunchConsumed;
    }

    public void setLunchConsumed(String lunchConsumed) {
        this.lunchConsumed = lunchConsumed;
    }

    public int getMorningScore() {
        return morningScore;
    }

    public void setMorningScore(int morningScore) {
        this.morningScore = morningScore;
    }

    public int getNightScore() {
        return nightScore;
    }

    public void setNightScore(int nightScore) {
        this.nightScore = nightScore;
    }

    public int getNoonScore() {
        return noonScore;
    }

    public void setNoonScore(int noonScore) {
        this.noonScore = noonScore;
    }

    public int getSleepScore() {
        return sleepScore;
    }

    public void setSleepScore(int sleepScore) {
        this.sleepScore = sleepScore;
    }

    public String getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    public String getSmokeCount() {
        return smokeCount;
    }

    public void setSmokeCount(String smokeCount) {
        this.smokeCount = smokeCount;
    }

    public int getSmokeScore() {
        return smokeScore;
    }

    public void setSmokeScore(int smokeScore) {
        this.smokeScore = smokeScore;
    }

    public String getSportCal() {
        return sportCal;
    }

    public void setSportCal(String sportCal) {
        this.sportCal = sportCal;
    }

    public String getSportConsumed() {
        return sportConsumed;
    }

    public void setSportConsumed(String sportConsumed) {
        this.sportConsumed = sportConsumed;
    }

    public int getSportScore() {
        return sportScore;
    }

    public void setSportScore(int sportScore) {
        this.sportScore = sportScore;
    }

    public String getSportTime() {
        return sportTime;
    }

    public void setSportTime(String sportTime) {
        this.sportTime = sportTime;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public String getStepCount() {
        return stepCount;
    }

    public void setStepCount(String stepCount) {
        this.stepCount = stepCount;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getWeakUpTime() {
        return weakUpTime;
    }

    public void setWeakUpTime(String weakUpTime) {
        this.weakUpTime = weakUpTime;
    }

    public String getZaocanCal() {
        return zaocanCal;
    }

    public void setZaocanCal(String zaocanCal) {
        this.zaocanCal = zaocanCal;
    }

    public String getZaocanConsumed() {
        return zaocanConsumed;
    }

    public void setZaocanConsumed(String zaocanConsumed) {
        this.zaocanConsumed = zaocanConsumed;
    }

    /**
     * Leaves every int at 0 and every reference, including bloodSugarInfo, at null.
     */
    public LevelHealthScoreServerBean() {
    }

    /**
     * Rebuilds the bean one field at a time, in the order writeToParcel wrote them: one int, the
     * typed list, then a run of strings and ints. Parcel values carry no names. Swapping two
     * reads, or adding a field on only one side, shifts every later value and mixes strings with
     * ints.
     */
    protected LevelHealthScoreServerBean(Parcel in) {
        baseScore = in.readInt();
        // Each element is rebuilt through LevelHealthScoreServerSugarBean.CREATOR. A list written
        // as null comes back as null rather than empty.
        bloodSugarInfo = in.createTypedArrayList(LevelHealthScoreServerSugarBean.CREATOR);
        date = in.readString();
        dinnerCal = in.readString();
        dinnerConsumed = in.readString();
        drinkInfo = in.readString();
        drinkScore = in.readInt();
        lunchCal = in.readString();
        lunchConsumed = in.readString();
        morningScore = in.readInt();
        nightScore = in.readInt();
        noonScore = in.readInt();
        sleepScore = in.readInt();
        sleepTime = in.readString();
        smokeCount = in.readString();
        smokeScore = in.readInt();
        sportCal = in.readString();
        sportConsumed = in.readString();
        sportScore = in.readInt();
        sportTime = in.readString();
        sportType = in.readString();
        stepCount = in.readString();
        totalScore = in.readInt();
        weakUpTime = in.readString();
        zaocanCal = in.readString();
        zaocanConsumed = in.readString();
    }

    /**
     * The Parcelable framework finds this factory by the exact field name CREATOR. Both methods
     * delegate to this class.
     */
    public static final Creator<LevelHealthScoreServerBean> CREATOR = new Creator<LevelHealthScoreServerBean>() {
        @Override
        public LevelHealthScoreServerBean createFromParcel(Parcel in) {
            return new LevelHealthScoreServerBean(in);
        }

        @Override
        public LevelHealthScoreServerBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new LevelHealthScoreServerBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcelled content carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * The flags argument i is not used. Every field is written in the fixed order the Parcel
     * constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(baseScore);
        // Writes the element count followed by each element's own writeToParcel output, or a null
        // marker when the list is null.
        parcel.writeTypedList(bloodSugarInfo);
        parcel.writeString(date);
        parcel.writeString(dinnerCal);
        parcel.writeString(dinnerConsumed);
        parcel.writeString(drinkInfo);
        parcel.writeInt(drinkScore);
        parcel.writeString(lunchCal);
        parcel.writeString(lunchConsumed);
        parcel.writeInt(morningScore);
        parcel.writeInt(nightScore);
        parcel.writeInt(noonScore);
        parcel.writeInt(sleepScore);
        parcel.writeString(sleepTime);
        parcel.writeString(smokeCount);
        parcel.writeInt(smokeScore);
        parcel.writeString(sportCal);
        parcel.writeString(sportConsumed);
        parcel.writeInt(sportScore);
        parcel.writeString(sportTime);
        parcel.writeString(sportType);
        parcel.writeString(stepCount);
        parcel.writeInt(totalScore);
        parcel.writeString(weakUpTime);
        parcel.writeString(zaocanCal);
        parcel.writeString(zaocanConsumed);
    }
}
