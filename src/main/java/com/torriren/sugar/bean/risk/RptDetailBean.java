/*
 * Holds one risk-report record as a mutable JavaBean with no logic of its own: every field has one
 * public getter that returns it and one public setter that overwrites it. Callers fill an instance
 * field by field through the setters and read it back through the getters. No member reads
 * another, so no call order is required. Values are never validated, converted or derived from one
 * another. Two fields hold lists of other beans, and the rest are numbers, integer codes and text.
 */
package com.torriren.sugar.bean.risk;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one: int and double fields
 * start at 0 and 0.0, and String and List fields start as null. The class implements Serializable
 * but declares no serialVersionUID, so the runtime computes one from the class shape, and adding,
 * removing or retyping a field changes that value. Serializing an instance works only if both
 * lists and every element in them are serializable too.
 */
public class RptDetailBean implements Serializable {
    /**
     * Set independently of birthday and diagnosisAge. Nothing recomputes age when either of those
     * changes, so the three can disagree.
     */
    private int age;
    /**
     * The eight age-prefixed probability fields are stored separately from the unprefixed
     * probability fields further down. No method here computes one group from the other, so
     * callers must set each group themselves.
     */
    private double ageGuanxinbingProb;
    private double ageModyProb;
    private double ageNaoxueguanProb;
    private double ageShenbingProb;
    private double ageShenjingProb;
    private double ageShiwangmoProb;
    private double ageTongfengProb;
    private double ageXiazhixueguanProb;
    /**
     * Dates in this class are kept as plain Strings, with no parsing or format check. Any text,
     * including an empty string, is accepted and returned unchanged.
     */
    private String birthday;
    /**
     * Stored as a number, while height, weight and waist are Strings. Calling setWeight or
     * setHeight never updates bmi, so a caller that changes either must also set bmi again.
     */
    private double bmi;
    private String bmiMean;
    /**
     * Status, type and code fields are plain ints with no allowed range. Any int, including a
     * negative one, is kept as given.
     */
    private int bpStatus;
    private double bun;
    private int clientId;
    private String complication;
    /**
     * Null until setComplicationResult is called. Callers that iterate it must handle null, since
     * the bean never creates an empty list.
     */
    private List<ComplicationResultBean> complicationResult;
    private String createTime;
    private int diagnosisAge;
    private String diagnosisTime;
    private double dp;
    private String drugInfo;
    /**
     * Like complicationResult, this list stays null until set and is stored by reference, not
     * copied.
     */
    private List<ResultRiskBeanUsage> drugUsage;
    private int evalId;
    private double fins;
    private double fpg;
    private double fpgVal;
    private int gender;
    private double gf;
    private double ghb;
    private double guanxinbingProb;
    private double hdl;
    private String height;
    /**
     * id, clientId and evalId are three separate ints, and each defaults to 0. A reader therefore
     * cannot tell "never set" from "set to 0" for any of them.
     */
    private int id;
    private int income;
    /**
     * The is-prefixed flags are ints, not booleans, so values other than 0 and 1 are accepted. A
     * fresh instance reads 0 for every flag.
     */
    private int isAf;
    private int isAp;
    private int isDrink;
    private int isDrug;
    private int isFetation;
    private int isFhistory;
    private int isInsulin;
    private int isSelf;
    private int isSmoke;
    /**
     * Kept apart from modyProb. Setting one never changes the other, so the two hold separate
     * values.
     */
    private double lastModyProb;
    private double ldl;
    private int lipidStatus;
    private double modyProb;
    private int modyType;
    private double naoxuegaunProb;
    private double p2g;
    private double p2ins;
    private int physicalType;
    private double shenbingProb;
    private double shenjingProb;
    private double shiwangmoProb;
    private double sp;
    private String sportCalorie;
    private String sportContent;
    private String suitWeightMax;
    private String suitWeightMin;
    private double tc;
    private double tg;
    private double tongfengProb;
    private double ua;
    private double uaer;
    private double vldl;
    private String waist;
    private String weight;
    private double xiazhixueguanProb;

    public int getAge() {
        return this.age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public double getAgeGuanxinbingProb() {
        return this.ageGuanxinbingProb;
    }

    public void setAgeGuanxinbingProb(double ageGuanxinbingProb) {
        this.ageGuanxinbingProb = ageGuanxinbingProb;
    }

    public double getAgeModyProb() {
        return this.ageModyProb;
    }

    public void setAgeModyProb(double ageModyProb) {
        this.ageModyProb = ageModyProb;
    }

    public double getAgeNaoxueguanProb() {
        return this.ageNaoxueguanProb;
    }

    public void setAgeNaoxueguanProb(double ageNaoxueguanProb) {
        this.ageNaoxueguanProb = ageNaoxueguanProb;
    }

    public double getAgeShenbingProb() {
        return this.ageShenbingProb;
    }

    public void setAgeShenbingProb(double ageShenbingProb) {
        this.ageShenbingProb = ageShenbingProb;
    }

    public double getAgeShenjingProb() {
        return this.ageShenjingProb;
    }

    public void setAgeShenjingProb(double ageShenjingProb) {
        this.ageShenjingProb = ageShenjingProb;
    }

    public double getAgeShiwangmoProb() {
        return this.ageShiwangmoProb;
    }

    public void setAgeShiwangmoProb(double ageShiwangmoProb) {
        this.ageShiwangmoProb = ageShiwangmoProb;
    }

    public double getAgeTongfengProb() {
        return this.ageTongfengProb;
    }

    public void setAgeTongfengProb(double ageTongfengProb) {
        this.ageTongfengProb = ageTongfengProb;
    }

    public double getAgeXiazhixueguanProb() {
        return this.ageXiazhixueguanProb;
    }

    public void setAgeXiazhixueguanProb(double ageXiazhixueguanProb) {
        this.ageXiazhixueguanProb = ageXiazhixueguanProb;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public double getBmi() {
        return this.bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public String getBmiMean() {
        return this.bmiMean;
    }

    public void setBmiMean(String bmiMean) {
        this.bmiMean = bmiMean;
    }

    public int getBpStatus() {
        return this.bpStatus;
    }

    public void setBpStatus(int bpStatus) {
        this.bpStatus = bpStatus;
    }

    public int getClientId() {
        return this.clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getComplication() {
        return this.complication;
    }

    public void setComplication(String complication) {
        this.complication = complication;
    }

    /**
     * Returns the stored list object itself. Adding to or removing from the returned list changes
     * what this bean holds.
     */
    public List<ComplicationResultBean> getComplicationResult() {
        return this.complicationResult;
    }

    /**
     * Stores the caller's list reference directly, and null is accepted. Later changes the caller
     * makes to that list are seen through getComplicationResult.
     */
    public void setComplicationResult(List<ComplicationResultBean> complicationResult) {
        this.complicationResult = complicationResult;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDiagnosisAge() {
        return this.diagnosisAge;
    }

    public void setDiagnosisAge(int diagnosisAge) {
        this.diagnosisAge = diagnosisAge;
    }

    public String getDiagnosisTime() {
        return this.diagnosisTime;
    }

    public void setDiagnosisTime(String diagnosisTime) {
        this.diagnosisTime = diagnosisTime;
    }

    public double getDp() {
        return this.dp;
    }

    public void setDp(double dp) {
        this.dp = dp;
    }

    public String getDrugInfo() {
        return this.drugInfo;
    }

    public void setDrugInfo(String drugInfo) {
        this.drugInfo = drugInfo;
    }

    /**
     * Returns the same list object that was passed to setDrugUsage, or null if it was never set.
     */
    public List<ResultRiskBeanUsage> getDrugUsage() {
        return this.drugUsage;
    }

    public void setDrugUsage(List<ResultRiskBeanUsage> drugUsage) {
        this.drugUsage = drugUsage;
    }

    public int getEvalId() {
        return this.evalId;
    }

    public void setEvalId(int evalId) {
        this.evalId = evalId;
    }

    public double getFins() {
        return this.fins;
    }

    public void setFins(double fins) {
        this.fins = fins;
    }

    public double getFpg() {
        return this.fpg;
    }

    public void setFpg(double fpg) {
        this.fpg = fpg;
    }

    public double getFpgVal() {
        return this.fpgVal;
    }

    public void setFpgVal(double fpgVal) {
        this.fpgVal = fpgVal;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public double getGhb() {
        return this.ghb;
    }

    public void setGhb(double ghb) {
        this.ghb = ghb;
    }

    public double getGuanxinbingProb() {
        return this.guanxinbingProb;
    }

    public void setGuanxinbingProb(double guanxinbingProb) {
        this.guanxinbingProb = guanxinbingProb;
    }

    public double getHdl() {
        return this.hdl;
    }

    public void setHdl(double hdl) {
        this.hdl = hdl;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The int getter uses the get prefix, so JavaBean introspection names this property isAf. The
     * same holds for the other is-prefixed accessors.
     */
    public int getIsAf() {
        return this.isAf;
    }

    public void setIsAf(int isAf) {
        this.isAf = isAf;
    }

    /**
     * The accessor pairs are not in field order, but that has no effect: each pair reads and
     * writes only its own field.
     */
    public int getIncome() {
        return this.income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public int getIsAp() {
        return this.isAp;
    }

    public void setIsAp(int isAp) {
        this.isAp = isAp;
    }

    public int getIsInsulin() {
        return this.isInsulin;
    }

    public void setIsInsulin(int isInsulin) {
        this.isInsulin = isInsulin;
    }

    public int getIsDrink() {
        return this.isDrink;
    }

    public void setIsDrink(int isDrink) {
        this.isDrink = isDrink;
    }

    public int getIsDrug() {
        return this.isDrug;
    }

    public void setIsDrug(int isDrug) {
        this.isDrug = isDrug;
    }

    public int getIsFetation() {
        return this.isFetation;
    }

    public void setIsFetation(int isFetation) {
        this.isFetation = isFetation;
    }

    public int getIsFhistory() {
        return this.isFhistory;
    }

    public void setIsFhistory(int isFhistory) {
        this.isFhistory = isFhistory;
    }

    public int getIsSmoke() {
        return this.isSmoke;
    }

    public void setIsSmoke(int isSmoke) {
        this.isSmoke = isSmoke;
    }

    public double getLastModyProb() {
        return this.lastModyProb;
    }

    public void setLastModyProb(double lastModyProb) {
        this.lastModyProb = lastModyProb;
    }

    public double getLdl() {
        return this.ldl;
    }

    public void setLdl(double ldl) {
        this.ldl = ldl;
    }

    public int getLipidStatus() {
        return this.lipidStatus;
    }

    public void setLipidStatus(int lipidStatus) {
        this.lipidStatus = lipidStatus;
    }

    public double getModyProb() {
        return this.modyProb;
    }

    public void setModyProb(double modyProb) {
        this.modyProb = modyProb;
    }

    public int getModyType() {
        return this.modyType;
    }

    public void setModyType(int modyType) {
        this.modyType = modyType;
    }

    public double getNaoxuegaunProb() {
        return this.naoxuegaunProb;
    }

    public void setNaoxuegaunProb(double naoxuegaunProb) {
        this.naoxuegaunProb = naoxuegaunProb;
    }

    /**
     * Uses the same plain pass-through as the other numeric accessors. A fresh instance returns
     * 0.0 here.
     */
    public double getP2ins() {
        return this.p2ins;
    }

    public void setP2ins(double p2ins) {
        this.p2ins = p2ins;
    }

    public int getPhysicalType() {
        return this.physicalType;
    }

    public void setPhysicalType(int physicalType) {
        this.physicalType = physicalType;
    }

    public double getP2g() {
        return this.p2g;
    }

    public void setP2g(double p2g) {
        this.p2g = p2g;
    }

    public double getShenbingProb() {
        return this.shenbingProb;
    }

    public void setShenbingProb(double shenbingProb) {
        this.shenbingProb = shenbingProb;
    }

    public double getShenjingProb() {
        return this.shenjingProb;
    }

    public void setShenjingProb(double shenjingProb) {
        this.shenjingProb = shenjingProb;
    }

    public double getShiwangmoProb() {
        return this.shiwangmoProb;
    }

    public void setShiwangmoProb(double shiwangmoProb) {
        this.shiwangmoProb = shiwangmoProb;
    }

    public double getSp() {
        return this.sp;
    }

    public void setSp(double sp) {
        this.sp = sp;
    }

    public String getSportCalorie() {
        return this.sportCalorie;
    }

    public void setSportCalorie(String sportCalorie) {
        this.sportCalorie = sportCalorie;
    }

    public String getSportContent() {
        return this.sportContent;
    }

    public void setSportContent(String sportContent) {
        this.sportContent = sportContent;
    }

    public double getTc() {
        return this.tc;
    }

    public void setTc(double tc) {
        this.tc = tc;
    }

    public double getTg() {
        return this.tg;
    }

    public void setTg(double tg) {
        this.tg = tg;
    }

    public double getTongfengProb() {
        return this.tongfengProb;
    }

    public void setTongfengProb(double tongfengProb) {
        this.tongfengProb = tongfengProb;
    }

    public double getUa() {
        return this.ua;
    }

    public void setUa(double ua) {
        this.ua = ua;
    }

    public double getUaer() {
        return this.uaer;
    }

    public void setUaer(double uaer) {
        this.uaer = uaer;
    }

    /**
     * Returns 0.0 on a fresh instance, the same value as an explicit setBun(0.0), so zero cannot
     * mark a missing value.
     */
    public double getBun() {
        return this.bun;
    }

    public void setBun(double bun) {
        this.bun = bun;
    }

    public double getGf() {
        return this.gf;
    }

    public void setGf(double gf) {
        this.gf = gf;
    }

    public double getVldl() {
        return this.vldl;
    }

    public void setVldl(double vldl) {
        this.vldl = vldl;
    }

    /**
     * Height is returned as text. Any arithmetic needs parsing outside this class, and a
     * non-numeric string such as an empty one would fail at that point, not here.
     */
    public String getHeight() {
        return this.height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * suitWeightMax and suitWeightMin are independent Strings, and nothing ensures min is at most
     * max. Comparing them as text is lexical: "10".compareTo("9") is negative because '1' sorts
     * before '9', so they must be parsed before any numeric comparison.
     */
    public String getSuitWeightMax() {
        return this.suitWeightMax;
    }

    public void setSuitWeightMax(String suitWeightMax) {
        this.suitWeightMax = suitWeightMax;
    }

    public String getSuitWeightMin() {
        return this.suitWeightMin;
    }

    public void setSuitWeightMin(String suitWeightMin) {
        this.suitWeightMin = suitWeightMin;
    }

    /**
     * Stored as text like height and weight, with no unit attached, so a caller's reading decides
     * what the string means.
     */
    public String getWaist() {
        return this.waist;
    }

    public void setWaist(String waist) {
        this.waist = waist;
    }

    public String getWeight() {
        return this.weight;
    }

    /**
     * Overwrites only weight. bmi, suitWeightMin and suitWeightMax keep whatever values were set
     * before.
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Stored apart from ageXiazhixueguanProb, so setting one leaves the other unchanged.
     */
    public double getXiazhixueguanProb() {
        return this.xiazhixueguanProb;
    }

    public void setXiazhixueguanProb(double xiazhixueguanProb) {
        this.xiazhixueguanProb = xiazhixueguanProb;
    }

    /**
     * Like the other flags, returns 0 unless setIsSelf was called with another value.
     */
    public int getIsSelf() {
        return this.isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }
}
