/*
 * Holds one article of the community feed. Next to author details and content it carries images in
 * two lists of ThumbnailsBean, an optional short video, likes and comments as lists of
 * CommentLikesInfoBean and CommentListBean, and two expand flags kept for the screen.
 * getHuanXinCode returns userMobile when the stored code is empty. All other accessors store or
 * return values unchanged, and the nested lists are shared by reference, so edits through a getter
 * change this bean.
 */
package com.torriren.sugar.bean.sugarfriend;

import android.text.TextUtils;
import java.util.List;

/**
 * One article of the community feed, with its images, likes and comments.
 */
public class CommunityArticleListBean {
    private String articleId;
    /**
     * An int with no codes given here.
     */
    private int category;
    /**
     * The underscore name is carried into getCommunity_type and setCommunity_type, so renaming the
     * field also renames this bean property.
     */
    private int community_type;
    private String content;
    /**
     * An int rather than a boolean; no codes are given here, and it is 0 until set.
     */
    private int currentUserLike;
    private String education;
    private String gender;
    /**
     * These int flags have no codes given here; each reads 0 until set.
     */
    private int isDatebao;
    private int isOldVip;
    private int isVip;
    private int isSticky;
    /**
     * Stored apart from likesInfo and never recomputed from it, so the count and the list size can
     * differ.
     */
    private int likes;
    private String linkUrl;
    /**
     * A String, shown or parsed as given.
     */
    private String publishTime;
    private int tag;
    /**
     * The video URL and its cover image are separate fields; either can be null when no video is
     * set.
     */
    private String svURL;
    private String svCover;
    /**
     * A String here, while CommentLikesInfoBean keeps userId as an int.
     */
    private String userId;
    private String userImage;
    /**
     * Also serves as the fallback value for getHuanXinCode.
     */
    private String userMobile;
    private String userName;
    private int userType;
    private String userProfile;
    /**
     * No codes are given here; it is 0 until set, like the other flags.
     */
    private int isNVip;
    private String location;
    private String topicId;
    private String topicName;
    private String huanXinCode;
    /**
     * Both image lists use ThumbnailsBean; nothing here keeps them the same length or links their
     * entries.
     */
    private List<ThumbnailsBean> thumbnails;
    private List<ThumbnailsBean> hdImages;
    /**
     * Null until set; each entry has its own code fallback to its own mobile.
     */
    private List<CommentLikesInfoBean> likesInfo;
    /**
     * Null until set.
     */
    private List<CommentListBean> commentList;
    /**
     * Not filled from article data; both flags start false and change only through their setters.
     */
    private boolean contentExpand;
    private boolean commentExpand;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCommunity_type() {
        return community_type;
    }

    public void setCommunity_type(int community_type) {
        this.community_type = community_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCurrentUserLike() {
        return currentUserLike;
    }

    public void setCurrentUserLike(int currentUserLike) {
        this.currentUserLike = currentUserLike;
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

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsSticky() {
        return isSticky;
    }

    public void setIsSticky(int isSticky) {
        this.isSticky = isSticky;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getSvURL() {
        return svURL;
    }

    public void setSvURL(String svURL) {
        this.svURL = svURL;
    }

    public String getSvCover() {
        return svCover;
    }

    public void setSvCover(String svCover) {
        this.svCover = svCover;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(String userProfile) {
        this.userProfile = userProfile;
    }

    public int getIsNVip() {
        return isNVip;
    }

    public void setIsNVip(int isNVip) {
        this.isNVip = isNVip;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * An empty or null huanXinCode falls back to userMobile, as in CommentListBean.
     */
    public String getHuanXinCode() {
        // Only null or a zero-length code triggers the fallback; " " is returned unchanged, and a
        // null userMobile makes the result null.
        return TextUtils.isEmpty(huanXinCode) ? this.userMobile : huanXinCode;
    }

    /**
     * Stores the raw value, so the getter may return userMobile in its place.
     */
    public void setHuanXinCode(String huanXinCode) {
        this.huanXinCode = huanXinCode;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ThumbnailsBean> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(List<ThumbnailsBean> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public List<ThumbnailsBean> getHdImages() {
        return hdImages;
    }

    public void setHdImages(List<ThumbnailsBean> hdImages) {
        this.hdImages = hdImages;
    }

    public List<CommentLikesInfoBean> getLikesInfo() {
        return likesInfo;
    }

    public void setLikesInfo(List<CommentLikesInfoBean> likesInfo) {
        this.likesInfo = likesInfo;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }

    public boolean isContentExpand() {
        return contentExpand;
    }

    /**
     * Only records whether the content is shown expanded; nothing here reads it.
     */
    public void setContentExpand(boolean contentExpand) {
        this.contentExpand = contentExpand;
    }

    public boolean isCommentExpand() {
        return commentExpand;
    }

    /**
     * Kept apart from contentExpand, so each part toggles on its own.
     */
    public void setCommentExpand(boolean commentExpand) {
        this.commentExpand = commentExpand;
    }
}
