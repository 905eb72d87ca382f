/*
 * Holds the detail of one group: name, id, address and intro, the managing doctor's id, name,
 * image, resume, phone and user type, a chat code, a member count, a DoctorBean list, manager and
 * join flags, link text and a background image. Accessors are plain field reads and writes, except
 * getHuanXinCode, which falls back to the manager doctor's phone when its own code is empty.
 */
package com.torriren.sugar.bean.sugarfriend;

import android.text.TextUtils;

import java.util.List;

public class CommunityDetailBean {

    private String tyhName;
    //小组id
    private String tyhId;
    //小组地址
    private String adress;
    //小组简介
    private String intro;
    //负责医生id
    private String managerDoctorId;
    //负责医生名字
    private String managerDoctorName;
    //负责医生头像
    private String managerPersonImage;
    //负责医生简介
    private String managerResume;
    //负责医生的电话
    private String managerDoctorPhone = "";
    /**
     * managerDoctorPhone, huanXinCode and managerDoctorUserType start as empty strings, so before
     * any setter runs their getters return an empty string rather than null.
     */
    private String huanXinCode = "";
    /**
     * userAmount is held as given and is not tied to the length of doctorList.
     */
    private int userAmount;
    //本团队管理的医生列表
    private List<DoctorBean> doctorList;
    //是否管理该小组
    private int isManager;
    //是否加入该小组
    private int isJoin;

    /**
     * Read and written through getManagerUserType and setManagerUserType, whose names leave out
     * Doctor; code that binds by field name sees managerDoctorUserType instead.
     */
    private String managerDoctorUserType = "";
    /**
     * linkUrls is a single String, and this class does not split or parse it.
     */
    private String linkUrls;
    private String backgroundImage;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getTyhName() {
        return tyhName;
    }

    public void setTyhName(String tyhName) {
        this.tyhName = tyhName;
    }


    public String getTyhId() {
        return tyhId;
    }

    public void setTyhId(String tyhId) {
        this.tyhId = tyhId;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getManagerDoctorId() {
        return managerDoctorId;
    }

    public void setManagerDoctorId(String managerDoctorId) {
        this.managerDoctorId = managerDoctorId;
    }

    public String getManagerDoctorName() {
        return managerDoctorName;
    }

    public void setManagerDoctorName(String managerDoctorName) {
        this.managerDoctorName = managerDoctorName;
    }

    public String getManagerPersonImage() {
        return managerPersonImage;
    }

    public void setManagerPersonImage(String managerPersonImage) {
        this.managerPersonImage = managerPersonImage;
    }

    public String getManagerResume() {
        return managerResume;
    }

    public void setManagerResume(String managerResume) {
        this.managerResume = managerResume;
    }

    public List<DoctorBean> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<DoctorBean> doctorList) {
        this.doctorList = doctorList;
    }

    public int getUserAmount() {
        return userAmount;
    }

    public void setUserAmount(int userAmount) {
        this.userAmount = userAmount;
    }

    public int getIsManager() {
        return isManager;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public String getManagerUserType() {
        return managerDoctorUserType;
    }

    public void setManagerUserType(String managerDoctorUserType) {
        this.managerDoctorUserType = managerDoctorUserType;
    }

    public String getManagerDoctorPhone() {
        return managerDoctorPhone;
    }

    public void setManagerDoctorPhone(String managerDoctorPhone) {
        this.managerDoctorPhone = managerDoctorPhone;
    }

    public String getLinkUrls() {
        return linkUrls;
    }

    public void setLinkUrls(String linkUrls) {
        this.linkUrls = linkUrls;
    }

    /**
     * Returns huanXinCode unless TextUtils.isEmpty reports it null or empty, in which case it
     * returns managerDoctorPhone; with both left at their initial values, the result is an empty
     * string.
     */
    public String getHuanXinCode() {
        return TextUtils.isEmpty(huanXinCode) ? this.managerDoctorPhone : huanXinCode;
    }

    public void setHuanXinCode(String huanXinCode) {
        this.huanXinCode = huanXinCode;
    }
}
