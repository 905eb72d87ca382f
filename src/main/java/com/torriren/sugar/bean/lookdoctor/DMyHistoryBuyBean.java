/*
 * Holds one history entry with a doctor's details and is the element type of three lists in
 * DLookDoctorMainBean. Almost every accessor is a plain getter or setter. getHuanXinCode is the
 * exception: it returns the stored huanXinCode unless that is null or empty, in which case it
 * returns doctorPhone instead. Because of this fallback the getter can return a value
 * setHuanXinCode never received. It returns null only when huanXinCode is null or empty and
 * doctorPhone is null.
 */
package com.torriren.sugar.bean.lookdoctor;

import android.text.TextUtils;

public class DMyHistoryBuyBean {
    private int pictureId;         //   购买项目表id
    private int pid;               //   项目id
    private String buyTime;               //   购买时间
    private int doctorId;               //   医生id
    /**
     * isover and eval are plain ints that default to 0; no range is enforced.
     */
    private int isover;
    private int eval;
    private int units;//服务类型
    private int care;           // 是否关注
    private int phoneUse;        //剩余通话次数
    private int phoneFlag;
    private String doctorName;       //  医生姓名
    private String doctorPhone;      //    医生联系方式
    private String doctorImage;      //    头像
    private String spec_clinic;      //    医生擅长

    /**
     * Stored and returned unchanged; no other field is derived from it.
     */
    private int        flag;
    private String lastMessageTime;
    /**
     * doctorHeadImage and doctorImage are two separate fields. Nothing here falls back from one to
     * the other, unlike the huanXinCode getter.
     */
    private String doctorHeadImage;
    private String huanXinCode;//环信账号

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public int getIsover() {
        return isover;
    }

    public void setIsover(int isover) {
        this.isover = isover;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getPictureId() {
        return pictureId;
    }

    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    public int getEval() {
        return eval;
    }

    public void setEval(int eval) {
        this.eval = eval;
    }

    public int getUnits() {
        return units;
    }

    public void setUnits(int units) {
        this.units = units;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public int getCare() {
        return care;
    }

    public void setCare(int care) {
        this.care = care;
    }

    public int getPhoneUse() {
        return phoneUse;
    }

    public void setPhoneUse(int phoneUse) {
        this.phoneUse = phoneUse;
    }

    public int getPhoneFlag() {
        return phoneFlag;
    }

    public void setPhoneFlag(int phoneFlag) {
        this.phoneFlag = phoneFlag;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorPhone() {
        return doctorPhone;
    }

    /**
     * Changing doctorPhone also changes what getHuanXinCode returns while huanXinCode is null or
     * empty.
     */
    public void setDoctorPhone(String doctorPhone) {
        this.doctorPhone = doctorPhone;
    }

    public String getDoctorImage() {
        return doctorImage;
    }

    public void setDoctorImage(String doctorImage) {
        this.doctorImage = doctorImage;
    }

    public String getSpec_clinic() {
        return spec_clinic;
    }

    public void setSpec_clinic(String spec_clinic) {
        this.spec_clinic = spec_clinic;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setLastMessageTime(String lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public String getLastMessageTime() {
        return lastMessageTime;
    }

    public String getDoctorHeadImage() {
        return doctorHeadImage;
    }

    public void setDoctorHeadImage(String doctorHeadImage) {
        this.doctorHeadImage = doctorHeadImage;
    }

    /**
     * Example: with huanXinCode null or "" and doctorPhone "p1", this returns "p1"; once
     * huanXinCode is "abc", it returns "abc" whatever doctorPhone holds. TextUtils.isEmpty treats
     * null and zero-length strings alike, but a string of spaces counts as non-empty and is
     * returned as is.
     */
    public String getHuanXinCode() {
        if(TextUtils.isEmpty(huanXinCode)){
            return doctorPhone;
        }else{
            return huanXinCode;
        }
    }

    /**
     * Setting null or "" does not make getHuanXinCode return an empty value; it switches the
     * getter back to doctorPhone.
     */
    public void setHuanXinCode(String huanXinCode) {
        this.huanXinCode = huanXinCode;
    }
}
