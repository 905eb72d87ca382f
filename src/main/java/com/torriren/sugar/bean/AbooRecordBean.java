/*
 * Holds one dietary and exercise restriction record. It keeps a creation time, a nested IntroBean
 * of per-food-group calorie notes and three free-text restriction fields. Each is exposed by a
 * plain getter and setter with no validation.
 */
package com.torriren.sugar.bean;

/**
 * 忌口记录
 */
public class AbooRecordBean {
    private String createTime; //创建时间
    /**
     * The setter stores the passed IntroBean by reference, so later changes to that object show
     * through getIntro.
     */
    private IntroBean intro;//食物热量属性
    private String complications;//并发症

    private String mealsTaboo;//饮食禁忌
    private String sportTaboo;//运动禁忌

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public IntroBean getIntro() {
        return intro;
    }

    public void setIntro(IntroBean intro) {
        this.intro = intro;
    }

    public String getComplications() {
        return complications;
    }

    public void setComplications(String complications) {
        this.complications = complications;
    }

    public String getMealsTaboo() {
        return mealsTaboo;
    }

    public void setMealsTaboo(String mealsTaboo) {
        this.mealsTaboo = mealsTaboo;
    }

    public String getSportTaboo() {
        return sportTaboo;
    }

    public void setSportTaboo(String sportTaboo) {
        this.sportTaboo = sportTaboo;
    }
}
