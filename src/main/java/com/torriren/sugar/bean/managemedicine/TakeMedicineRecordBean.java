/*
 * Records one scheduled dose of a reminder on a given day: the user, the eat date and time of day,
 * the drug, amount and unit, and a status saying whether the dose was taken. Unlike
 * MedicineRemindBean, getRemindId returns the stored value with no fallback to id. unit also stays
 * a raw int here, with no table lookup.
 */
package com.torriren.sugar.bean.managemedicine;

/**
 * 吃药记录实体
 */
public class TakeMedicineRecordBean {
    private int cid;//用户ID
    private String eatDate;//吃药的日期
    private int amount;//药品数量
    private String beginDate;//提醒开始时间
    private String drug;//药品名称
    /**
     * An int ordinal rather than a yes/no flag; whether the dose was taken is read from status.
     */
    private int hasTakenMedicine;//第几次服用
    private int id;//该记录在服务器上的唯一标示
    private String medicalTime;//当天服用时刻
    private String remark;//备注
    private int remindId;//用药, 某剂药品提醒消息Id
    private int unit;//计量单位
    /**
     * Only 3, 4 and 5 are listed. The setter accepts any int, and a new record starts at 0, which
     * matches none of them.
     */
    private int status;//状态：3 吃了 4 过了服药时间没吃  5 已漏服
public int getCid() {
        return cid;
    }
public void  setCid(int cid){
    this.cid=cid;
}
    public String getEatDate() {
        return eatDate;
    }
public  void setEatDate(String eatDate){
    this.eatDate=eatDate;
}
    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getDrug() {
        return drug;
    }

    public void setDrug(String drug) {
        this.drug = drug;
    }

    public int getHasTakenMedicine() {
        return hasTakenMedicine;
    }

    public void setHasTakenMedicine(int hasTakenMedicine) {
        this.hasTakenMedicine = hasTakenMedicine;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMedicalTime() {
        return medicalTime;
    }

    public void setMedicalTime(String medicalTime) {
        this.medicalTime = medicalTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRemindId() {
        return remindId;
    }

    public void setRemindId(int remindId) {
        this.remindId = remindId;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Lists all twelve fields in an order different from their declaration and wraps strings in
     * single quotes. A null string therefore prints as 'null' and cannot be told apart from the
     * literal text null.
     */
    @Override
    public String toString() {
        return "TakeMedicineRecordBean{" +
                "amount=" + amount +
                ", drug='" + drug + '\'' +
                ", hasTakenMedicine=" + hasTakenMedicine +
                ", id=" + id +
                ", medicalTime='" + medicalTime + '\'' +
                ", remark='" + remark + '\'' +
                ", remindId=" + remindId +
                ", unit=" + unit +
                ", status=" + status +
                ", beginDate='" + beginDate + '\'' +
                ", cid=" + cid +
                ", eatDate='" + eatDate + '\'' +
                '}';
    }
}
