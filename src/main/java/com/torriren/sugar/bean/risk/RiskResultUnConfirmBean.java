/*
 * Gathers assessment inputs before confirmation: body measures, birthday and age, activity, family
 * history, blood sugar, blood pressure and lipid states, diabetes type and an isSelf flag. Every
 * field is set through its own setter, and the class declares no getters.
 */
package com.torriren.sugar.bean.risk;

/**
 * 风险评估待确认的用户数据
 */
public class RiskResultUnConfirmBean {

    private int gender;//性别
    private int height;//身高
    private int weight;//体重
    private int waist;//腰围
    /**
     * The birthday is text and age is a separate int, so setting one does not update the other.
     */
    private String birthday;//生日
    private int age;//年龄
    private int physicalType;//体力活动类型
    private int isFhistory;//是否有家族史
    /**
     * An int, so a fasting reading with decimals cannot be held exactly. A value like 5.6 must
     * become 5 or 6 before setFpgVal is called.
     */
    private int fpgVal;//空腹血糖
    private int bpStatus;//血压情况
    private int lipidStatus;//血脂情况
    private int modyType;//糖尿病类型
    private int isSelf;//是否本人

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setWaist(int waist) {
        this.waist = waist;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setPhysicalType(int physicalType) {
        this.physicalType = physicalType;
    }

    public void setIsFhistory(int isFhistory) {
        this.isFhistory = isFhistory;
    }

    public void setFpgVal(int fpgVal) {
        this.fpgVal = fpgVal;
    }

    public void setBpStatus(int bpStatus) {
        this.bpStatus = bpStatus;
    }

    public void setLipidStatus(int lipidStatus) {
        this.lipidStatus = lipidStatus;
    }

    public void setModyType(int modyType) {
        this.modyType = modyType;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }
}
