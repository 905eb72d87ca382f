/*
 * Stores the risk questionnaire's answers and lab values in the private "user_share_data"
 * preference file, each under a key starting with risk_. One shared instance is handed out through
 * getInstance. Every setter writes one key and commits right away, so values survive across
 * screens and restarts. Each getter reads one key with a fixed fallback for unset keys: null for
 * strings and 0, 2, 4 or 5 for ints, depending on the field.
 */
package com.torriren.sugar.view.risk;

import android.content.Context;
import android.content.SharedPreferences;

public class RiskPreferences {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static RiskPreferences instance;
    private SharedPreferences prefs;
    /**
     * One editor is shared by all setters; each setter commits only its own key right after
     * putting it.
     */
    private SharedPreferences.Editor editor;

    /**
     * The Context from the first call builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static RiskPreferences getInstance(Context context) {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (RiskPreferences.class) {
                if (instance == null) {
                    instance = new RiskPreferences(context);
                }
            }
        }
        return instance;
    }

    /**
     * Being public, this constructor can also make extra objects; they read and write the same
     * preference file as the shared one.
     */
    public RiskPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = context.getSharedPreferences("user_share_data", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setBirthday(String birthday) {
        editor.putString("risk_birthday", birthday);
        // commit writes to storage on the calling thread before returning. Its boolean result is
        // not used.
        editor.commit();
    }

    public String getBirthday() {
        // Returns null until setBirthday has stored a value.
        return prefs.getString("risk_birthday", null);
    }

    public void setAge(int age) {
        editor.putInt("risk_age", age);
        editor.commit();
    }

    public int getAge() {
        // The fallback is 0, so a stored age of 0 and an unset age read the same.
        return prefs.getInt("risk_age", 0);
    }

    public void setGender(int gender) {
        editor.putInt("risk_gender", gender);
        editor.commit();
    }

    public int getGender() {
        // 0 is returned both when gender is unset and when 0 was stored.
        return prefs.getInt("risk_gender", 0);
    }

    public void setChoicePerson(int personId) {
        editor.putInt("risk_choiceperson", personId);
        editor.commit();
    }

    public int getChoicePerson() {
        // 0 comes back until a person id has been stored.
        return prefs.getInt("risk_choiceperson", 0);
    }

    public void setWaistline(int waistline) {
        editor.putInt("risk_waistline", waistline);
        editor.commit();
    }

    public int getWaistline() {
        // Waistline, height and weight all fall back to 0 when unset.
        return prefs.getInt("risk_waistline", 0);
    }

    public void setHeight(int height) {
        editor.putInt("risk_height", height);
        editor.commit();
    }

    public int getHeight() {
        return prefs.getInt("risk_height", 0);
    }

    public void setWeight(int weight) {
        editor.putInt("risk_weight", weight);
        editor.commit();
    }

    public int getWeight() {
        return prefs.getInt("risk_weight", 0);
    }

    public void setPhysicalType(int physicalType) {
        editor.putInt("risk_physicalType", physicalType);
        editor.commit();
    }

    public int getPhysicalType() {
        // Returns 0 when no physical type has been saved.
        return prefs.getInt("risk_physicalType", 0);
    }

    public void setFhistory(int pos) {
        editor.putInt("risk_fhistory", pos);
        editor.commit();
    }

    public int getFhistory() {
        // An unset family-history answer reads as 2, not 0.
        return prefs.getInt("risk_fhistory", 2);
    }

    public void setSugarValue(int pos) {
        editor.putInt("risk_sugarValue", pos);
        editor.commit();
    }

    public int getSugarValue() {
        // Falls back to 5 when no sugar-value choice was saved.
        return prefs.getInt("risk_sugarValue", 5);
    }

    /**
     * @param pos 血压
     */
    public void setPress(int pos) {
        editor.putInt("risk_press", pos);
        editor.commit();
    }

    public int getPress() {
        // Returns 2 until a blood-pressure choice has been saved.
        return prefs.getInt("risk_press", 2);
    }

    /**
     * @param pos 血脂
     */
    public void setLipids(int pos) {
        editor.putInt("risk_lipids", pos);
        editor.commit();
    }

    public int getLipids() {
        // Unset lipid choice reads as 2.
        return prefs.getInt("risk_lipids", 2);
    }

    public void setSugerType(int pos) {
        editor.putInt("risk_sugertype", pos);
        editor.commit();
    }

    public int getSugerType() {
        // Falls back to 5 when unset, like the sugar value and income.
        return prefs.getInt("risk_sugertype", 5);
    }

    /**
     * Complications are kept as one string; their format is whatever the caller passes.
     */
    public void setComplications(String complications) {
        editor.putString("risk_complications", complications);
        editor.commit();
    }

    public String getComplications() {
        // null means no complications string has been saved.
        return prefs.getString("risk_complications", null);
    }

    public void setSureSugerTime(String time) {
        editor.putString("risk_suresugertime", time);
        editor.commit();
    }

    public String getSureSugerTime() {
        // The diagnosis time is stored as a string and reads as null when unset.
        return prefs.getString("risk_suresugertime", null);
    }

    public void setSureSugerDays(String days) {
        editor.putString("risk_suresugerdays", days);
        editor.commit();
    }

    public String getSureSugerDays() {
        // Day counts are stored as text, so callers convert them themselves; null when unset.
        return prefs.getString("risk_suresugerdays", null);
    }

    public void setIsSmoke(int pos) {
        editor.putInt("risk_issmoke", pos);
        editor.commit();
    }

    public int getIsSmoke() {
        // The smoke, isaf, isap, insulin and isPDrink flags each fall back to 2 when unset.
        return prefs.getInt("risk_issmoke", 2);
    }

    public void setIsAf(int pos) {
        editor.putInt("risk_isaf", pos);
        editor.commit();
    }

    public int getIsAf() {
        return prefs.getInt("risk_isaf", 2);
    }

    public void setIsAp(int pos) {
        editor.putInt("risk_isap", pos);
        editor.commit();
    }

    public int getIsAp() {
        return prefs.getInt("risk_isap", 2);
    }

    public void setIsInsulin(int pos) {
        editor.putInt("risk_isInsulin", pos);
        editor.commit();
    }

    public int getIsInsulin() {
        return prefs.getInt("risk_isInsulin", 2);
    }

    public void setIsPDrink(int pos) {
        editor.putInt("risk_isPDrink", pos);
        editor.commit();
    }

    public int getIsPDrink() {
        return prefs.getInt("risk_isPDrink", 2);
    }

    public void setIsFetation(int pos) {
        editor.putInt("risk_isfetation", pos);
        editor.commit();
    }

    public int getIsFetation() {
        // Unlike the other yes/no style fields, this one falls back to 4.
        return prefs.getInt("risk_isfetation", 4);
    }

    /**
     * @param pos 收入情况
     */
    public void setIncome(int pos) {
        editor.putInt("risk_income", pos);
        editor.commit();
    }

    public int getIncome() {
        // Income falls back to 5 when no choice is stored.
        return prefs.getInt("risk_income", 5);
    }

    /**
     * This and the lab values below are stored as strings, keeping the text exactly as entered;
     * each getter returns null when unset.
     */
    public void setPfg(String pfg) {
        editor.putString("risk_pfg", pfg);
        editor.commit();
    }

    public String getPfg() {
        return prefs.getString("risk_pfg", null);
    }

    public void setRiskP2g(String riskp2g) {
        editor.putString("risk_riskp2g", riskp2g);
        editor.commit();
    }

    public String getRiskP2g() {
        return prefs.getString("risk_riskp2g", null);
    }

    public void setFins(String fins) {
        editor.putString("risk_fins", fins);
        editor.commit();
    }

    public String getFins() {
        return prefs.getString("risk_fins", null);
    }

    public void setP2ins(String p2ins) {
        editor.putString("risk_p2ins", p2ins);
        editor.commit();
    }

    public String getP2ins() {
        return prefs.getString("risk_p2ins", null);
    }

    public void setDp(String dp) {
        editor.putString("risk_dp", dp);
        editor.commit();
    }

    public String getDp() {
        return prefs.getString("risk_dp", null);
    }

    public void setSp(String sp) {
        editor.putString("risk_sp", sp);
        editor.commit();
    }

    public String getSp() {
        // The sp value reads as null until setSp runs.
        return prefs.getString("risk_sp", null);
    }

    /**
     * @param ghb 糖化血红蛋白
     */
    public void setGhb(String ghb) {
        editor.putString("risk_ghb", ghb);
        editor.commit();
    }

    public String getGhb() {
        // Returns null until an HbA1c value has been saved.
        return prefs.getString("risk_ghb", null);
    }

    public void setTg(String tg) {
        editor.putString("risk_tg", tg);
        editor.commit();
    }

    public String getTg() {
        return prefs.getString("risk_tg", null);
    }

    public void setTc(String tc) {
        editor.putString("risk_tc", tc);
        editor.commit();
    }

    public String getTc() {
        return prefs.getString("risk_tc", null);
    }

    public void setHdlc(String hdlc) {
        editor.putString("risk_hdlc", hdlc);
        editor.commit();
    }

    public String getHdlc() {
        return prefs.getString("risk_hdlc", null);
    }

    public void setLdl(String ldl) {
        editor.putString("risk_ldl", ldl);
        editor.commit();
    }

    public String getLdl() {
        return prefs.getString("risk_ldl", null);
    }

    public void setVldl(String vldl) {
        editor.putString("risk_vldl", vldl);
        editor.commit();
    }

    public String getVldl() {
        return prefs.getString("risk_vldl", null);
    }

    public void setUa(String ua) {
        editor.putString("risk_ua", ua);
        editor.commit();
    }

    public String getUa() {
        return prefs.getString("risk_ua", null);
    }

    public void setUaer(String uaer) {
        editor.putString("risk_uaer", uaer);
        editor.commit();
    }

    public String getUaer() {
        return prefs.getString("risk_uaer", null);
    }

    public void setBun(String bun) {
        editor.putString("risk_bun", bun);
        editor.commit();
    }

    public String getBun() {
        return prefs.getString("risk_bun", null);
    }

    public void setGlomerulus(String glomerulus) {
        editor.putString("risk_glomerulus", glomerulus);
        editor.commit();
    }

    public String getGlomerulus() {
        // The glomerulus value reads as null when unset.
        return prefs.getString("risk_glomerulus", null);
    }

    public void setIsDrug(int drug) {
        editor.putInt("risk_isdrug", drug);
        editor.commit();
    }

    public int getIsDrug() {
        // Drug use falls back to 2 when unset.
        return prefs.getInt("risk_isdrug", 2);
    }
}
