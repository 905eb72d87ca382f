/*
 * Holds one chat search result that can carry both doctor fields and client fields, plus an int
 * type and a last message time. All accessors are plain except getHuanXinCode, which falls back to
 * doctorPhone when huanXinCode is null or empty, as DMyHistoryBuyBean does. The client fields
 * never feed that fallback. An entry with only client data set and no huanXinCode therefore yields
 * doctorPhone, which is then null.
 */
package com.torriren.sugar.bean.lookdoctor;

import android.text.TextUtils;

public class DSearchChatBean {
    private String buyTime;
    private int isover;
    private int pid;
    private int pictureId;
    private int eval;
    private int phoneUse;
    private int phoneFlag;
    private int units;
    private int doctorId;
    /**
     * The doctor fields follow the same names as DMyHistoryBuyBean, except that there is no
     * doctorImage here, only doctorHeadImage.
     */
    private String  doctorName;
    private String  doctorPhone;
    private String  doctorHeadImage;
    private String  spec_clinic;
    /**
     * type is stored as given; nothing in this class reads it to choose between the doctor and
     * client fields.
     */
    private int    type;
    /**
     * A String here, unlike the int clientId in DMyHistoryFreeBean, so it may be null, empty or
     * non-numeric without any check.
     */
    private String clientId;
    private String clientName;
    private String clientPhone;
    private String clientImage;
    /**
     * Named lastMsgTime, not lastMessageTime as in DMyHistoryBuyBean, so code copying between the
     * two must map the names by hand.
     */
    private String lastMsgTime;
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
     * While huanXinCode is null or empty, the value set here is also what getHuanXinCode returns.
     */
    public void setDoctorPhone(String doctorPhone) {
        this.doctorPhone = doctorPhone;
    }

    public String getDoctorHeadImage() {
        return doctorHeadImage;
    }

    public void setDoctorHeadImage(String doctorHeadImage) {
        this.doctorHeadImage = doctorHeadImage;
    }

    public String getSpec_clinic() {
        return spec_clinic;
    }

    public void setSpec_clinic(String spec_clinic) {
        this.spec_clinic = spec_clinic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    public String getClientImage() {
        return clientImage;
    }

    public void setClientImage(String clientImage) {
        this.clientImage = clientImage;
    }

    public String getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    /**
     * Example: with huanXinCode "" and doctorPhone "p2", this returns "p2"; with huanXinCode "h9",
     * it returns "h9" and doctorPhone is ignored. Whitespace-only strings count as non-empty under
     * TextUtils.isEmpty, so they are returned unchanged.
     */
    public String getHuanXinCode() {
        if(TextUtils.isEmpty(huanXinCode)){
            return doctorPhone;
        }else{
            return huanXinCode;
        }
    }

    /**
     * Passing null or "" does not clear what the getter returns; it switches the getter back to
     * doctorPhone.
     */
    public void setHuanXinCode(String huanXinCode) {
        this.huanXinCode = huanXinCode;
    }
}
