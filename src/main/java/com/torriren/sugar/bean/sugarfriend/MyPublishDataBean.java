/*
 * Groups one user's profile fields with the list of that user's articles, so a single object fills
 * a post page. Every profile field is a String, including diagnosisAge and gender, so any numeric
 * or coded use needs parsing by the reader.
 */
package com.torriren.sugar.bean.sugarfriend;

import java.util.List;

/**
 * A user's post page: the user and the articles they published.
 */
public class MyPublishDataBean {
    /**
     * Kept as a String, while SugarFriendUnreadMessageBean stores userId as an int, so matching
     * the two needs a conversion.
     */
    private String userId;
    private String userName;
    private String signature;
    private String diagnosisAge;
    private String education;
    private String gender;
    /**
     * manageTyhName and modyType are stored as given, with no checks.
     */
    private String manageTyhName;
    private String modyType;
    private String userImage;
    /**
     * Same String form as userType in DoctorBean.
     */
    private String userType;
    /**
     * Null until setArticleList runs, and iterating a null list throws NullPointerException, so a
     * missing list differs from an empty page.
     */
    private List<MyPublishBean> articleList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDiagnosisAge() {
        return diagnosisAge;
    }

    public void setDiagnosisAge(String diagnosisAge) {
        this.diagnosisAge = diagnosisAge;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getManageTyhName() {
        return manageTyhName;
    }

    public void setManageTyhName(String manageTyhName) {
        this.manageTyhName = manageTyhName;
    }

    public String getModyType() {
        return modyType;
    }

    public void setModyType(String modyType) {
        this.modyType = modyType;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public List<MyPublishBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<MyPublishBean> articleList) {
        this.articleList = articleList;
    }
}
