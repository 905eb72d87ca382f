/*
 * Holds one blood-sugar reading as three text fields (time, type and value) and an int level. It
 * can be written into a Parcel and rebuilt from one, so a LevelHealthScoreServerBean can carry a
 * list of these readings. The Parcel constructor reads the three strings and the int in the same
 * order that writeToParcel writes them.
 */
package com.torriren.sugar.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LevelHealthScoreServerSugarBean implements Parcelable{

    private String bsTime;
    private String bsType;
    private String bsVal;
    /**
     * An unset level reads as 0.
     */
    private int bloodSugarLevel;

    public LevelHealthScoreServerSugarBean() {
    }

    public String getBsTime() {
        return bsTime;
    }

    public void setBsTime(String bsTime) {
        this.bsTime = bsTime;
    }

    public String getBsType() {
        return bsType;
    }

    public void setBsType(String bsType) {
        this.bsType = bsType;
    }

    public String getBsVal() {
        return bsVal;
    }

    public void setBsVal(String bsVal) {
        this.bsVal = bsVal;
    }

    public int getBloodSugarLevel() {
        return bloodSugarLevel;
    }

    public void setBloodSugarLevel(int bloodSugarLevel) {
        this.bloodSugarLevel = bloodSugarLevel;
    }

    /**
     * The read order must match writeToParcel exactly. The parent bean also uses this constructor,
     * through CREATOR, for each element when it rebuilds its bloodSugarInfo list.
     */
    protected LevelHealthScoreServerSugarBean(Parcel in) {
        bsTime = in.readString();
        bsType = in.readString();
        bsVal = in.readString();
        bloodSugarLevel = in.readInt();
    }

    public static final Creator<LevelHealthScoreServerSugarBean> CREATOR = new Creator<LevelHealthScoreServerSugarBean>() {
        @Override
        public LevelHealthScoreServerSugarBean createFromParcel(Parcel in) {
            return new LevelHealthScoreServerSugarBean(in);
        }

        @Override
        public LevelHealthScoreServerSugarBean[] newArray(int size) {
            return new LevelHealthScoreServerSugarBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bsTime);
        parcel.writeString(bsType);
        parcel.writeString(bsVal);
        parcel.writeInt(bloodSugarLevel);
    }
}
