/*
 * Carries one group's summary: id, name, province and city, intro, a recommend flag, an isJoin
 * flag, and two ClientListBean lists with their counts. Every accessor reads or writes its field
 * directly, so the counts are whatever was set and are not derived from the list sizes.
 */
package com.torriren.sugar.bean.sugarfriend;

import java.util.List;

public class CommunityBean {
    private String tyhId;
    private String tyhName;
    private String provice;
    private String city;
    private String intro;
    /**
     * recommend and isJoin are int flags held as given; nothing here limits them to particular
     * values.
     */
    private int recommend;
    /**
     * doctorNum and clientNum are set separately from doctorList and clientList, so a count may
     * differ from the size of its list, or a list may be null while its count is set.
     */
    private int doctorNum;
    private int clientNum;
    private int isJoin;

    private List<ClientListBean> doctorList;
    private List<ClientListBean> clientList;

    public String getTyhId() {
        return tyhId;
    }

    public void setTyhId(String tyhId) {
        this.tyhId = tyhId;
    }

    public String getTyhName() {
        return tyhName;
    }

    public void setTyhName(String tyhName) {
        this.tyhName = tyhName;
    }

    public String getProvice() {
        return provice;
    }

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public int getDoctorNum() {
        return doctorNum;
    }

    public void setDoctorNum(int doctorNum) {
        this.doctorNum = doctorNum;
    }

    public List<ClientListBean> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<ClientListBean> doctorList) {
        this.doctorList = doctorList;
    }

    public int getClientNum() {
        return clientNum;
    }

    public void setClientNum(int clientNum) {
        this.clientNum = clientNum;
    }

    public List<ClientListBean> getClientList() {
        return clientList;
    }

    public void setClientList(List<ClientListBean> clientList) {
        this.clientList = clientList;
    }
}
