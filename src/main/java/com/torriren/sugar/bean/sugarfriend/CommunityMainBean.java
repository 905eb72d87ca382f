/*
 * Holds the data for one group's main page: group id and name, the managing doctor's name, duty,
 * id and two image fields, an intro, a background image, an address, the isVip, isOldVip,
 * isDatebao and isNVip flags, a rank, a reminds text, link text, a list of
 * CommunityArticleListBean entries and a page total. Each accessor reads or writes its field
 * directly, with no conversion, default or check.
 */
package com.torriren.sugar.bean.sugarfriend;

import java.util.List;

public class CommunityMainBean {
    //图片地址公共前缀
    private String baseUrl;
    /**
     * baseUrl is not joined to any image field here; headPortrait, doctorImage and backgroundImage
     * are returned exactly as stored, so any combining is left to the caller.
     */
    private String tyhId;
    private String tyhName;
    private String doctorDuty;
    private String doctorName;
    /**
     * headPortrait and doctorImage are two separate fields with their own accessors, and setting
     * one does not change the other.
     */
    private String headPortrait;
    private String doctorImage;
    private String intro;
    private String backgroundImage;
    private String address;
    /**
     * Spelled manageDoctorId here, unlike managerDoctorId in CommunityDetailBean, so the two
     * classes do not share accessor names for this value.
     */
    private String manageDoctorId;

    /**
     * isVip, isOldVip and isDatebao are int flags, with isNVip declared further down; the four are
     * independent, and none is derived from another.
     */
    private int isVip;
    private int isOldVip;
    private int isDatebao;
    private int rank;
    private String reminds;

    /**
     * linkUrls is a single String, not a list.
     */
    private String linkUrls;
    //话题文章列表
    private List<CommunityArticleListBean> articleList;
    /**
     * pageTotal is stored independently of articleList; nothing here ties it to the list's size or
     * checks it against the list.
     */
    private int pageTotal;
    private int isNVip;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<CommunityArticleListBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<CommunityArticleListBean> articleList) {
        this.articleList = articleList;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getDoctorDuty() {
        return doctorDuty;
    }

    public void setDoctorDuty(String doctorDuty) {
        this.doctorDuty = doctorDuty;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getManageDoctorId() {
        return manageDoctorId;
    }

    public void setManageDoctorId(String manageDoctorId) {
        this.manageDoctorId = manageDoctorId;
    }

    public String getTyhName() {
        return tyhName;
    }

    public void setTyhName(String tyhName) {
        this.tyhName = tyhName;
    }

    public String getReminds() {
        return reminds;
    }

    public void setReminds(String reminds) {
        this.reminds = reminds;
    }

    public String getTyhId() {
        return tyhId;
    }

    public void setTyhId(String tyhId) {
        this.tyhId = tyhId;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public String getDoctorImage() {
        return doctorImage;
    }

    public void setDoctorImage(String doctorImage) {
        this.doctorImage = doctorImage;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsDatebao() {
        return isDatebao;
    }

    public void setIsDatebao(int isDatebao) {
        this.isDatebao = isDatebao;
    }

    public int getIsOldVip() {
        return isOldVip;
    }

    public void setIsOldVip(int isOldVip) {
        this.isOldVip = isOldVip;
    }

    public String getLinkUrls() {
        return linkUrls;
    }

    public void setLinkUrls(String linkUrls) {
        this.linkUrls = linkUrls;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getIsNVip() {
        return isNVip;
    }

    public void setIsNVip(int isNVip) {
        this.isNVip = isNVip;
    }
}
