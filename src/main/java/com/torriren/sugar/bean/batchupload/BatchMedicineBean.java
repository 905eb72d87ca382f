/*
 * Holds one medication reminder for batch upload: the drug, dose amount and unit index, a begin
 * and end date, the dosing times, a remark and a day interval. Only setters exist and none
 * validates, so an end date before the begin date, or a cycle of 0, is stored as given.
 */
package com.torriren.sugar.bean.batchupload;

/**
 * 批量上传的用药提醒
 */
public class BatchMedicineBean {

    private String drug;//药品名称
    private int amount;//每次数量
    private int unit;//计量单位下标
    private String beginDate;//开始时间
    private String endDate;//结束时间
    private String medicalTime;//服药时间，多次以逗号相隔
    private String remark;//备注
    private int cycle;//服药间隔（天）

    public void setDrug(String drug) {
        this.drug = drug;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMedicalTime(String medicalTime) {
        this.medicalTime = medicalTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }
}
