/*
 * Collects everything needed to publish one article in one object. The two image lists start empty
 * rather than null, so callers can add to them through the getters at once. Unset ints stay 0 and
 * unset strings stay null.
 */
package com.torriren.sugar.bean.sugarfriend;

import java.util.ArrayList;
import java.util.List;

/**
 * An article to publish (text, images or a video, a link, a topic, a location). topicId stays -1 when no topic is picked.
 */
public class SugarFriendPublishArticleBean {
    /**
     * userId is an int here while related beans hold user ids as strings.
     */
    private int userId;
    private String userType;
    private String tyhId;
    /**
     * category is a plain int with no range check here.
     */
    private int category;
    private String content;
    private String linkUrl;
    /**
     * Calling setTopicId(-1) again clears a picked topic.
     */
    private int topicId = -1;
    private String location;
    private String inviteCode;
    private String groupId;
    private String orderNum;
    private String svURL;
    /**
     * The getter returns this very list, not a copy, so images added through getImageArray() land
     * in the bean.
     */
    private List<SugarFriendPublishArticleUploadImageBean> imageArray = new ArrayList<SugarFriendPublishArticleUploadImageBean>();
    /**
     * Uses the same name-and-Base64 image type as imageArray and, like it, starts empty and is
     * shared by reference with getSvConver().
     */
    private List<SugarFriendPublishArticleUploadImageBean> svConver = new ArrayList<SugarFriendPublishArticleUploadImageBean>();

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getTyhId() {
        return tyhId;
    }

    public void setTyhId(String tyhId) {
        this.tyhId = tyhId;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getSvURL() {
        return svURL;
    }

    public void setSvURL(String svURL) {
        this.svURL = svURL;
    }

    public List<SugarFriendPublishArticleUploadImageBean> getImageArray() {
        return imageArray;
    }

    public void setImageArray(List<SugarFriendPublishArticleUploadImageBean> imageArray) {
        // A null passed here replaces the empty default, after which getImageArray() returns null.
        this.imageArray = imageArray;
    }

    public List<SugarFriendPublishArticleUploadImageBean> getSvConver() {
        return svConver;
    }

    public void setSvConver(List<SugarFriendPublishArticleUploadImageBean> svConver) {
        this.svConver = svConver;
    }
}
