/*
 * Holds one member's profile as Strings: head image, id, name, gender, age, modyType, diagnosis
 * age, the isVip, isOldVip, isDatebao and isNVip flags, mobile and chat code. Accessors are direct
 * field reads and writes, with two exceptions: getDocIcon/setDocIcon share clientHeadImage with
 * getClientHeadImage/setClientHeadImage, and getHuanXinCode falls back to mobile.
 */
package com.torriren.sugar.bean.sugarfriend;

import android.text.TextUtils;

public class MemberBean {
    private String clientHeadImage;
    private String clientId;
    private String userName;
    private String gender;
    private String age;
    private String modyType;
    private String diagnosisAge;
    /**
     * These flags are Strings here, while CommentListBean and CommunityMainBean hold the
     * same-named flags as ints, so code reading them must compare string values rather than
     * numbers.
     */
    private String isVip;
    private String isOldVip;
    private String isDatebao;
    private String mobile;
    private String huanXinCode;
    private String isNVip;

    /**
     * Alias for clientHeadImage: setDocIcon and setClientHeadImage write the same field, so
     * getDocIcon and getClientHeadImage always return the same value.
     */
    public String getDocIcon() {
        return clientHeadImage;
    }

    public void setDocIcon(String clientHeadImage) {
        this.clientHeadImage = clientHeadImage;
    }

    public String getClientHeadImage() {
        return clientHeadImage;
    }

    public void setClientHeadImage(String clientHeadImage) {
        this.clientHeadImage = clientHeadImage;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getModyType() {
        return modyType;
    }

    public void setModyType(String modyType) {
        this.modyType = modyType;
    }

    public String getDiagnosisAge() {
        return diagnosisAge;
    }

    public void setDiagnosisAge(String diagnosisAge) {
        this.diagnosisAge = diagnosisAge;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getIsOldVip() {
        return isOldVip;
    }

    public void setIsOldVip(String isOldVip) {
        this.isOldVip = isOldVip;
    }

    public String getIsDatebao() {
        return isDatebao;
    }

    public void setIsDatebao(String isDatebao) {
        this.isDatebao = isDatebao;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns mobile when TextUtils.isEmpty reports huanXinCode as null or zero-length; otherwise
     * returns the stored code.
     */
    public String getHuanXinCode() {
        return TextUtils.isEmpty(huanXinCode) ? this.mobile : huanXinCode;
    }

    public void setHuanXinCode(String huanXinCode) {
        this.huanXinCode = huanXinCode;
    }

    public String getIsNVip() {
        return isNVip;
    }

    public void setIsNVip(String isNVip) {
        this.isNVip = isNVip;
    }
}
