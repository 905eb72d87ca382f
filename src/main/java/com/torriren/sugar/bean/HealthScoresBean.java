/*
 * Holds one dated health score record. It keeps the total score and sub-scores for blood sugar,
 * sport, diet, each meal, sleep, smoking and drinking. It also holds the raw meal, sport, step,
 * smoking and drinking values behind them, sleep and wake times, and a compensation status. No
 * score is computed or checked here. The only behaviour beyond storage is in setSportrecommend,
 * which writes the incoming value to the log before storing it.
 */
package com.torriren.sugar.bean;

import com.torriren.sugar.framework.util.Logger;

/**
 * 健康评分记录
 */
public class HealthScoresBean {
    private int cid;

    /**
     * Kept as a string, so comparing records by date relies on callers writing one consistent
     * pattern; no parsing happens here.
     */
    private String date;//年-月-日 时：分：秒
    /**
     * Stored apart from the sub-scores below. For example, setting sugarscore 20 and sportscore 15
     * leaves score at whatever setScore last wrote.
     */
    private int score;//健康评分
    private int isbase;//是否体检兼容

    private int sugarscore;//血糖评分
    private int sportscore;//运动评分
    private int dietscore;//饮食评分
    private int morningscore;//早餐评分
    private int noonscore;//午餐评分
    private int nightscore;//晚餐评分
    private int sleepscore;//睡眠评分
    private int smokescore;//吸烟评分
    private int drinkscore;//饮酒评分

    /**
     * Each meal has a value and recommend pair as doubles. For example, morningvalue 450.0 against
     * morningrecommend 400.0 is 50.0 over, but any comparison is left to the caller.
     */
    private double morningvalue;//早餐热量
    private double morningrecommend;//早餐推荐热量
    private double noonvalue;//午餐热量
    private double noonrecommend;//午餐推荐热量
    private double nightvalue;//晚餐热量
    private double nightrecommend;//晚餐推荐热量
    private String sporttype;//运动项目
    private String sporttime;//运动时间
    /**
     * Because this is negative and stepcalorie is positive, adding them directly gives the wrong
     * total. For example, -120.0 plus 80.0 gives -40.0, not 200.0 burned, so the signs have to be
     * taken into account.
     */
    private double recordsportalorie;//运动记录热量.负值
    /**
     * stepcount and stepcalorie are independent; setting the count does not recompute its
     * calories.
     */
    private int stepcount;//步数
    private double stepcalorie;//步数热量.正值
    private double sportcalorie;//运动总消耗热量
    /**
     * Stored as a double with no range check, so zero or negative values are accepted as given.
     */
    private double sportrecommend;  //推荐热量

    /**
     * The counts are ints, and drinktype is a numeric code whose values are not defined in this
     * class.
     */
    private int smokeacount;//吸烟支数
    private int drinktype;//饮酒种类
    private int drinkcount;//饮酒数量

    /**
     * Wake and sleep times are plain strings with no parsing, so any sleep-length calculation must
     * parse them elsewhere.
     */
    private String wakeuptime;//起床时间
    private String sleeptime;//睡觉时间

    //补偿状态记录
    private int status;//0：未补偿，1:补偿成功，2:补偿失败

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getIsbase() {
        return isbase;
    }

    public void setIsbase(int isbase) {
        this.isbase = isbase;
    }

    public int getSugarscore() {
        return sugarscore;
    }

    public void setSugarscore(int sugarscore) {
        this.sugarscore = sugarscore;
    }

    public int getSportscore() {
        return sportscore;
    }

    public void setSportscore(int sportscore) {
        this.sportscore = sportscore;
    }

    public int getDietscore() {
        return dietscore;
    }

    public void setDietscore(int dietscore) {
        this.dietscore = dietscore;
    }

    public int getMorningscore() {
        return morningscore;
    }

    public void setMorningscore(int morningscore) {
        this.morningscore = morningscore;
    }

    public int getNoonscore() {
        return noonscore;
    }

    public void setNoonscore(int noonscore) {
        this.noonscore = noonscore;
    }

    public int getNightscore() {
        return nightscore;
    }

    public void setNightscore(int nightscore) {
        this.nightscore = nightscore;
    }

    public int getSleepscore() {
        return sleepscore;
    }

    public void setSleepscore(int sleepscore) {
        this.sleepscore = sleepscore;
    }

    public int getSmokescore() {
        return smokescore;
    }

    public void setSmokescore(int smokescore) {
        this.smokescore = smokescore;
    }

    public int getDrinkscore() {
        return drinkscore;
    }

    public void setDrinkscore(int drinkscore) {
        this.drinkscore = drinkscore;
    }

    public double getMorningvalue() {
        return morningvalue;
    }

    public void setMorningvalue(double morningvalue) {
        this.morningvalue = morningvalue;
    }

    public double getMorningrecommend() {
        return morningrecommend;
    }

    public void setMorningrecommend(double morningrecommend) {
        this.morningrecommend = morningrecommend;
    }

    public double getNoonvalue() {
        return noonvalue;
    }

    public void setNoonvalue(double noonvalue) {
        this.noonvalue = noonvalue;
    }

    public double getNoonrecommend() {
        return noonrecommend;
    }

    public void setNoonrecommend(double noonrecommend) {
        this.noonrecommend = noonrecommend;
    }

    public double getNightvalue() {
        return nightvalue;
    }

    public void setNightvalue(double nightvalue) {
        this.nightvalue = nightvalue;
    }

    public double getNightrecommend() {
        return nightrecommend;
    }

    public void setNightrecommend(double nightrecommend) {
        this.nightrecommend = nightrecommend;
    }

    public String getSporttype() {
        return sporttype;
    }

    public void setSporttype(String sporttype) {
        this.sporttype = sporttype;
    }

    public String getSporttime() {
        return sporttime;
    }

    public void setSporttime(String sporttime) {
        this.sporttime = sporttime;
    }

    public double getRecordsportalorie() {
        return recordsportalorie;
    }

    public void setRecordsportalorie(double recordsportalorie) {
        this.recordsportalorie = recordsportalorie;
    }

    public int getStepcount() {
        return stepcount;
    }

    public void setStepcount(int stepcount) {
        this.stepcount = stepcount;
    }

    public double getStepcalorie() {
        return stepcalorie;
    }

    public void setStepcalorie(double stepcalorie) {
        this.stepcalorie = stepcalorie;
    }

    public double getSportcalorie() {
        return sportcalorie;
    }

    public void setSportcalorie(double sportcalorie) {
        this.sportcalorie = sportcalorie;
    }

    public double getSportrecommend() {
        return sportrecommend;
    }

    public void setSportrecommend(double sportrecommend) {
        // Logs at error level before the assignment, turning the double into text by
        // concatenation; for example, 250.0 logs as "250.0".
        Logger.error("插入运动推荐值",""+sportrecommend);
        this.sportrecommend = sportrecommend;
    }

    public int getSmokeacount() {
        return smokeacount;
    }

    public void setSmokeacount(int smokeacount) {
        this.smokeacount = smokeacount;
    }

    public int getDrinktype() {
        return drinktype;
    }

    public void setDrinktype(int drinktype) {
        this.drinktype = drinktype;
    }

    public int getDrinkcount() {
        return drinkcount;
    }

    public void setDrinkcount(int drinkcount) {
        this.drinkcount = drinkcount;
    }

    public String getWakeuptime() {
        return wakeuptime;
    }

    public void setWakeuptime(String wakeuptime) {
        this.wakeuptime = wakeuptime;
    }

    public String getSleeptime() {
        return sleeptime;
    }

    public void setSleeptime(String sleeptime) {
        this.sleeptime = sleeptime;
    }

    /**
     * A freshly built record returns 0 here, the not-compensated state, because no constructor
     * sets status; other codes come only through setStatus.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
