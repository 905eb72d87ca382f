/*
 * Holds one notification row with the sender's fields, the article's fields and the reminder's own
 * fields, all filled through setters and without logic. Ids, status and type are ints and the time
 * is text.
 */
package com.torriren.sugar.bean.sugarfriend;

/**
 * One unread community message (a comment, like or mention of the user's article).
 */
public class SugarFriendUnreadMessageBean {
    private int userId;
    private String userName;
    /**
     * userMobile is a String, so leading zeros and a plus sign are kept.
     */
    private String userMobile;
    private String abbreviatedContent;
    private String articleContent;
    /**
     * An int here, while MyPublishBean holds articleId as a String, so opening the article from a
     * message needs a conversion such as String.valueOf(articleId).
     */
    private int articleId;
    private String comment;
    private String headImage;
    private String image;
    private int remindsId;
    /**
     * Stored as text with no parsing, so sorting by it is a string comparison.
     */
    private String remindsTime;
    /**
     * Like every int field here, a new bean starts at 0, so 0 cannot tell an unset value from a
     * real 0; the meanings of status and type are not defined in this class.
     */
    private int status;
    private int type;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getAbbreviatedContent() {
        return abbreviatedContent;
    }

    public void setAbbreviatedContent(String abbreviatedContent) {
        this.abbreviatedContent = abbreviatedContent;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getRemindsId() {
        return remindsId;
    }

    public void setRemindsId(int remindsId) {
        this.remindsId = remindsId;
    }

    public String getRemindsTime() {
        return remindsTime;
    }

    public void setRemindsTime(String remindsTime) {
        this.remindsTime = remindsTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
