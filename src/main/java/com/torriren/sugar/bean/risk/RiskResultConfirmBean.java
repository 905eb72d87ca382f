/*
 * Holds the same risk assessment inputs as the add-me confirm bean, minus the drug info string:
 * measurements, coded answers and lab readings. It is a plain mutable holder with no validation
 * and no Serializable marker, and each field has one getter and one setter. Its doc comment labels
 * fields only by meaning. The value codes appear in the fuller doc comment of the add-me bean.
 */
package com.torriren.sugar.bean.risk;

public class RiskResultConfirmBean {
    /**
     * gender : 性别
     * height : 身高
     * weight : 体重
     * waist : 腰围
     * birthday : 生日
     * age : 年龄
     * physicalType : 体型
     * isFhistory : 家族史
     * fpgVal : 空腹血糖
     * bpStatus : 血压
     * lipidStatus : 血脂
     * complication : 是否有并发症
     * isFetation : 怀孕情况
     * fpg : 空腹血糖
     * p2g : 餐后两小时血糖
     * fins : 空腹胰岛素
     * p2ins : 餐后两小时胰岛素
     * sp : 舒张压
     * ghb : 糖化血红蛋白
     * tg : 甘油三酯
     * tc : 总胆固醇
     * ldl : 低密度脂蛋白
     * hdl : 高密度脂蛋白
     * vldl : 极低密度脂蛋白
     * ua : 尿酸
     * bun : 尿素氮
     * uaer : 尿白蛋白
     * gf : 请输入肾小球滤过率
     */

    private int gender;
    /**
     * Body measures are ints, so a height such as 172.5 would have to be rounded before it can be
     * stored.
     */
    private int height;
    private int weight;
    private int waist;
    /**
     * Birthday is text and age is an int; they are filled separately with no check that they
     * agree.
     */
    private String birthday;
    private int age;
    /**
     * Coded answers such as physicalType and isFhistory read 0 until set.
     */
    private int physicalType;
    private int isFhistory;
    private int fpgVal;
    /**
     * bpStatus has no codes in this class's doc comment; in the add-me bean 0 means normal, which
     * is also the int default.
     */
    private int bpStatus;
    private int lipidStatus;
    /**
     * modyType is a field here but has no entry in this class's doc comment.
     */
    private int modyType;
    /**
     * Complication is kept as a string although the doc comment describes it as a yes-or-no
     * question.
     */
    private String complication;
    /**
     * isSmoke and isAf are likewise fields without a description in this class's doc comment.
     */
    private int isSmoke;
    private int isAf;
    /**
     * isFetation reads 0 when unset, the same value the add-me bean documents as not pregnant.
     */
    private int isFetation;
    /**
     * Every lab reading from fpg to gf is a string, so null marks a missing reading, and numbers
     * must be parsed before use.
     */
    private String fpg;
    private String p2g;
    private String fins;
    private String p2ins;
    /**
     * dp is a field with no entry in this class's doc comment.
     */
    private String dp;
    private String sp;
    private String ghb;
    private String tg;
    private String tc;
    private String ldl;
    private String vldl;
    private String hdl;
    private String ua;
    private String bun;
    private String uaer;
    private String gf;
    /**
     * isAp uses 0 for no, while income, isInsulin, isDrug and isSelf start at 1 in the add-me
     * bean, so their default 0 lies outside the listed codes.
     */
    private int income;
    private int isAp;
    private int isInsulin;
    private int isDrug;
    private int isDrink;
    /**
     * diagnosisTime is raw text, parsed, if at all, by the caller.
     */
    private String diagnosisTime;
    private int isSelf;

    /**
     * Accessors follow bean naming, so a reflection-based mapper reaches each field by its plain
     * name, for example isFhistory through getIsFhistory.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWaist() {
        return waist;
    }

    public void setWaist(int waist) {
        this.waist = waist;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getPhysicalType() {
        return physicalType;
    }

    public void setPhysicalType(int physicalType) {
        this.physicalType = physicalType;
    }

    public int getIsFhistory() {
        return isFhistory;
    }

    public void setIsFhistory(int isFhistory) {
        this.isFhistory = isFhistory;
    }

    public int getFpgVal() {
        return fpgVal;
    }

    public void setFpgVal(int fpgVal) {
        this.fpgVal = fpgVal;
    }

    public int getBpStatus() {
        return bpStatus;
    }

    public void setBpStatus(int bpStatus) {
        this.bpStatus = bpStatus;
    }

    public int getLipidStatus() {
        return lipidStatus;
    }

    public void setLipidStatus(int lipidStatus) {
        this.lipidStatus = lipidStatus;
    }

    public int getModyType() {
        return modyType;
    }

    public void setModyType(int modyType) {
        this.modyType = modyType;
    }

    public int getIsDrug() {
        return isDrug;
    }

    public void setIsDrug(int isDrug) {
        this.isDrug = isDrug;
    }

    public String getDiagnosisTime() {
        return diagnosisTime;
    }

    public void setDiagnosisTime(String diagnosisTime) {
        this.diagnosisTime = diagnosisTime;
    }

    public String getComplication() {
        return complication;
    }

    public void setComplication(String complication) {
        this.complication = complication;
    }

    public int getIsSmoke() {
        return isSmoke;
    }

    public void setIsSmoke(int isSmoke) {
        this.isSmoke = isSmoke;
    }

    public int getIsAf() {
        return isAf;
    }

    public void setIsAf(int isAf) {
        this.isAf = isAf;
    }

    public int getIsFetation() {
        return isFetation;
    }

    public void setIsFetation(int isFetation) {
        this.isFetation = isFetation;
    }

    public String getFpg() {
        return fpg;
    }

    public void setFpg(String fpg) {
        this.fpg = fpg;
    }

    public String getP2g() {
        return p2g;
    }

    public void setP2g(String p2g) {
        this.p2g = p2g;
    }

    public String getFins() {
        return fins;
    }

    public void setFins(String fins) {
        this.fins = fins;
    }

    public String getP2ins() {
        return p2ins;
    }

    public void setP2ins(String p2ins) {
        this.p2ins = p2ins;
    }

    public String getDp() {
        return dp;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public String getGhb() {
        return ghb;
    }

    public void setGhb(String ghb) {
        this.ghb = ghb;
    }

    public String getTg() {
        return tg;
    }

    public void setTg(String tg) {
        this.tg = tg;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public String getHdl() {
        return hdl;
    }

    public void setHdl(String hdl) {
        this.hdl = hdl;
    }

    public String getLdl() {
        return ldl;
    }

    public void setLdl(String ldl) {
        this.ldl = ldl;
    }

    public String getVldl() {
        return vldl;
    }

    public void setVldl(String vldl) {
        this.vldl = vldl;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getUaer() {
        return uaer;
    }

    public void setUaer(String uaer) {
        this.uaer = uaer;
    }

    public String getBun() {
        return bun;
    }

    public void setBun(String bun) {
        this.bun = bun;
    }

    public String getGf() {
        return gf;
    }

    public void setGf(String gf) {
        this.gf = gf;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public int getIsAp() {
        return isAp;
    }

    public void setIsAp(int isAp) {
        this.isAp = isAp;
    }

    public int getIsInsulin() {
        return isInsulin;
    }

    public void setIsInsulin(int isInsulin) {
        this.isInsulin = isInsulin;
    }

    public int getIsDrink() {
        return isDrink;
    }

    public void setIsDrink(int isDrink) {
        this.isDrink = isDrink;
    }

    /**
     * isSelf is last in both field and accessor order and reads 0 until set, outside the single
     * code 1 that the add-me bean lists.
     */
    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }
}
