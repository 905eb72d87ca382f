/*
 * Collects one person's risk assessment inputs: body measures, coded answers, lab readings and
 * drug information. Coded answers are ints that use the codes listed in the doc comment, while lab
 * readings are strings. An absent reading therefore stays null, but an absent code reads 0, which
 * some listed code sets use as a real value. The class matches the other confirm bean field for
 * field apart from the extra drug info string. Like that bean, it is not Serializable and holds no
 * logic.
 */
package com.torriren.sugar.bean.risk;

public class RiskResultConfirmAddMeBean {

    /**
     * gender : 1 男，2女
     * height : 1 身高
     * weight : 1 体重
     * waist : 1 腰围
     * birthday : 1 生日
     * age : 1 年龄
     * physicalType : 1 体型 1:体型较胖或常运动 2:还好不确定是否肥胖或运动 3:体型较瘦或较少运动
     * isFhistory : 1族史 1无 2有
     * fpgVal : 1 空腹血糖识别结果枚举
     * bpStatus : 1 血压状态 0：正常，1：异常
     * lipidStatus : 1 血脂状态 1=高血脂,2=异常可能性
     * modyType : 1 知糖尿病类型 1：空腹血糖 2：糖化血红蛋白 3：OGTT
     * complication : 1 并发症 1:视网膜微血管病变 2:大血管病变
     * isFetation : 1 是否怀孕 0没怀孕 1怀孕
     * fpg : 1 空腹血糖
     * p2g : 1 餐后两小时血糖
     * fins : 1 空腹胰岛素
     * p2ins : 1 餐后两小时胰岛素
     * dp : 1
     * sp : 1 舒张压
     * ghb : 1 糖化血红蛋白
     * tg : 1 甘油三酯
     * tc : 1 总胆固醇
     * ldl : 1 低密度脂蛋白
     * hdl : 1 高密度脂蛋白
     * vldl : 1 极低密度脂蛋白
     * ua : 1 尿酸
     * bun : 1 尿素氮
     * uaer : 1 尿白蛋白肌酐比值
     * gf : 1 肾小球滤过率
     * income : 1 家庭收入（1）：＜5000 （2）：5000-10000 （3）：＞10000
     * isAp : 1 三个月内是否注射了胰岛素预习药物 0否 1是
     * isSmoke : 1 是否吸烟（1）：是（2）：否
     * isAf : 1 是否有运动（1）：不运动（2）：1-3次/周（3）：4-7次/周
     * isInsulin : 1 注射胰岛药剂 1:是 2:否
     * isDrug : 1 医生开药 1:是 2：否
     * isSelf : 1 知糖尿病来源 1:本人自愿
     * isDrink : 1 是否喝酒
     * diagnosisTime : 1
     * drugInfo : 1 药品
     */

    private int gender;
    /**
     * Height, weight and waist are ints, so fractional measurements cannot be stored, and the
     * units depend on whoever fills them.
     */
    private int height;
    private int weight;
    private int waist;
    /**
     * Birthday and age are kept separately, and nothing here derives one from the other, so they
     * can disagree if set independently.
     */
    private String birthday;
    private int age;
    /**
     * Per the doc comment, physicalType uses 1 to 3 and isFhistory uses 1 for none and 2 for
     * present; an unset value reads 0, outside both ranges.
     */
    private int physicalType;
    private int isFhistory;
    private int fpgVal;
    /**
     * bpStatus counts 0 as normal, so an unset field cannot be told apart from a normal reading.
     */
    private int bpStatus;
    /**
     * lipidStatus and modyType start at 1 in the doc comment, so their default 0 lies outside the
     * listed codes.
     */
    private int lipidStatus;
    private int modyType;
    /**
     * Complication is a string even though the doc comment lists it with the numeric codes 1 and
     * 2, so those codes arrive as text.
     */
    private String complication;
    /**
     * isSmoke uses 1 for yes and 2 for no, while isFetation and isAp use 0 for no and 1 for yes,
     * so the yes and no values differ from field to field.
     */
    private int isSmoke;
    /**
     * isAf grades exercise from 1, no exercise, up to 3, four to seven times a week.
     */
    private int isAf;
    private int isFetation;
    /**
     * Lab readings from here down are strings, so an empty or non-numeric value passes through
     * unchecked, and any arithmetic needs parsing first.
     */
    private String fpg;
    private String p2g;
    private String fins;
    private String p2ins;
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
     * income uses bands 1 to 3 for household income below 5000, from 5000 to 10000, and above
     * 10000.
     */
    private int income;
    private int isAp;
    /**
     * isInsulin and isDrug both use 1 for yes and 2 for no.
     */
    private int isInsulin;
    private int isDrug;
    /**
     * isDrink has no codes listed, so only the int type constrains it.
     */
    private int isDrink;
    /**
     * diagnosisTime is raw text with no parsing or format check.
     */
    private String diagnosisTime;
    /**
     * This is the one field absent from the other confirm bean; drug details travel as a single
     * string.
     */
    private String drugInfo;
    /**
     * isSelf lists only code 1, self-reported, in the doc comment.
     */
    private int isSelf;


    public String getDrugInfo() {
        return drugInfo;
    }

    public void setDrugInfo(String drugInfo) {
        this.drugInfo = drugInfo;
    }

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

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }
}
