/*
 * Reads and writes the risk questionnaire's answers in the private preferences file
 * user_share_data, each answer under its own risk_ key. Every Save method puts one value and
 * commits at once, so the answer is on disk when the call returns and a new instance on a later
 * screen can read it. Missing keys read as 0 for numbers and null for the two strings.
 */
package com.torriren.sugar.ui.risk;

import android.content.Context;
import android.content.SharedPreferences;

public class RiskCommonShare {
    SharedPreferences share;
    /**
     * One editor is made in the constructor and reused by every Save call. Each call commits right
     * after its put, so no change waits on a later call.
     */
    SharedPreferences.Editor edit;

    public RiskCommonShare(Context context) {
        share = context.getSharedPreferences("user_share_data", Context.MODE_PRIVATE);
        edit = share.edit();

    }

    /**
     * Holds the text that RiskAgeActivity builds, year-month-day without zero padding, such as
     * 1980-3-5.
     */
    public void SaveBirthday(String birthday){
        edit.putString("risk_birthday", birthday);
        edit.commit();
    }
/**
 * Returns null, not an empty string, when no birthday has been saved, so callers must check for
 * null before parsing.
 */
public String GetBirthday(){
    return share.getString("risk_birthday",null);
}

    /**
     * Stores the age in whole years as RiskAgeActivity computes it. GetAge returns 0 when nothing
     * is saved, a value that activity never stores because it rejects age 0.
     */
    public void SaveAge(int age) {
        edit.putInt("risk_age", age);
        edit.commit();
    }

    public int GetAge() {
        return share.getInt("risk_age", 0);
    }

    public void SaveGender(int gender) {
        edit.putInt("risk_gender", gender);
        edit.commit();
    }

    /**
     * RiskAgeActivity shows the woman icon for 1. A result of 0 means either that nothing was
     * saved or that 0 was saved; the two cannot be told apart.
     */
    public int GetGender() {
        return share.getInt("risk_gender", 0);
    }

    public void SaveWaistline(int waistline) {
        edit.putInt("risk_waistline", waistline);
        edit.commit();
    }

    public int GetWaistline() {
        return share.getInt("risk_waistline", 0);
    }

    public void SaveHeight(int height) {
        edit.putInt("risk_height", height);
        edit.commit();
    }

    public int GetHeight() {
        return share.getInt("risk_height", 0);
    }

    public void SaveWeight(int weight) {
        edit.putInt("risk_weight", weight);
        edit.commit();
    }

    public int GetWeight() {
        return share.getInt("risk_weight", 0);
    }

    public void SavePhysicalType(int physicalType) {
        edit.putInt("risk_physicalType", physicalType);
        edit.commit();
    }

    public int GetPhysicalType() {
        return share.getInt("risk_physicalType", 0);
    }

    public void SaveSport(int sport) {
        edit.putInt("risk_sport", sport);
        edit.commit();
    }

    public int GetSport() {
        return share.getInt("risk_sport", 0);
    }

    public void SaveEat(int eat) {
        edit.putInt("risk_eat", eat);
        edit.commit();
    }

    public int GetEat() {
        return share.getInt("risk_eat", 0);
    }

    public void SaveSleep(int sleep) {
        edit.putInt("risk_sleep", sleep);
        edit.commit();
    }

    public int GetSleep() {
        return share.getInt("risk_sleep", 0);
    }

    public void SaveFhistory(int fhistory) {
        edit.putInt("risk_fhistory", fhistory);
        edit.commit();
    }

    public int GetFhistory() {
        return share.getInt("risk_fhistory", 0);
    }

    public void SaveSugarValue(int sugarValue) {
        edit.putInt("risk_sugarValue", sugarValue);
        edit.commit();
    }

    public int GetSugarValue() {
        return share.getInt("risk_sugarValue", 0);
    }

    public void SavePress(int press) {
        edit.putInt("risk_press", press);
        edit.commit();
    }

    public int GetPress() {
        return share.getInt("risk_press", 0);
    }

    public void SaveLipids(int lipids) {
        edit.putInt("risk_lipids", lipids);
        edit.commit();
    }

    public int GetLipids() {
        return share.getInt("risk_lipids", 0);
    }

    public void SaveYears(int years) {
        edit.putInt("risk_years", years);
        edit.commit();
    }

    public int GetYears() {
        return share.getInt("risk_years", 0);
    }

    public void SaveGAD(int gad) {
        edit.putInt("risk_gad", gad);
        edit.commit();
    }

    public int GetGAD() {
        return share.getInt("risk_gad", 0);
    }

    public void SaveGestation(int gestation) {
        edit.putInt("risk_gestation", gestation);
        edit.commit();
    }

    public int GetGestation() {
        return share.getInt("risk_gestation", 0);
    }

    public void SaveShistory(int shistory) {
        edit.putInt("risk_shistory", shistory);
        edit.commit();
    }

    public int GetShistory() {
        return share.getInt("risk_shistory", 0);
    }

    public void SaveComplications(String complications) {
        edit.putString("risk_complications", complications);
        edit.commit();
    }

    /**
     * Like the birthday, this returns null when nothing has been saved.
     */
    public String GetComplications() {
        return share.getString("risk_complications", null);
    }


}
