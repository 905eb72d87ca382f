/*
 * Holds one comment together with its writer and the user it replies to: ids, names, phones, chat
 * codes, an image, education, gender and several int flags. Most accessors read or write a field
 * directly. getComment passes the text through a URL encode and decode before returning it and
 * stores the result back. The two chat-code getters fall back to a phone field when their own code
 * is empty.
 */
package com.torriren.sugar.bean.sugarfriend;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class CommentListBean {
    private String userImage;
    private String userName;
    /**
     * userType and replyedUserType are int codes stored as given; nothing here checks their range.
     */
    private int userType;
    private String comment;
    private String replyTime;
    private String replyedName;
    private String replyedUserId;//被回复者id
    private String commentId;//评论id
    private String userId;//回复提问用户id
    private String userMobile;//回复提问用户电话
    private String education;
    private String gender;
    /**
     * isVip, isDatebao, isOldVip and isNVip are separate int flags, and nothing here keeps them
     * consistent with each other.
     */
    private int isVip;
    private int isDatebao;
    private int isOldVip;
    private String replyMobile;//被回复者电话
    private int replyedUserType;
    /**
     * huanXinCode and replyHuanXinCode are read through getters that substitute userMobile and
     * replyMobile when they are empty, so leaving them unset still yields a value if the matching
     * phone field is set.
     */
    private String huanXinCode;
    private String replyHuanXinCode;
    private int isNVip;
    /**
     * realMobile is kept apart from userMobile and is not used by either fallback getter.
     */
    private String realMobile;//用户电话

    /**
     * Encodes the stored text in UTF-8 URL form and decodes it straight back, writing the result
     * into the field so the next call starts from it. For example, "a b" encodes to "a+b" and
     * decodes back to "a b". Any exception from the pair is printed, and an empty string is
     * returned instead of the text.
     */
    public String getComment() {
        try {
            comment = URLEncoder.encode(comment, "UTF-8");
            comment = URLDecoder.decode(comment, "UTF-8");
            return comment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Stores the text as given; the encode and decode step happens only when getComment reads it.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getReplyedName() {
        return replyedName;
    }

    public void setReplyedName(String replyedName) {
        this.replyedName = replyedName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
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

    public String getReplyedUserId() {
        return replyedUserId;
    }

    public void setReplyedUserId(String replyedUserId) {
        this.replyedUserId = replyedUserId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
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

    public String getReplyMobile() {
        return replyMobile;
    }

    public void setReplyMobile(String replyMobile) {
        this.replyMobile = replyMobile;
    }

    public int getIsOldVip() {
        return isOldVip;
    }

    public void setIsOldVip(int isOldVip) {
        this.isOldVip = isOldVip;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getReplyedUserType() {
        return replyedUserType;
    }

    public void setReplyedUserType(int replyedUserType) {
        this.replyedUserType = replyedUserType;
    }

    /**
     * TextUtils.isEmpty treats null and a zero-length string alike, so either one makes this
     * return userMobile; if userMobile is also unset, the result is null.
     */
    public String getHuanXinCode() {
        return TextUtils.isEmpty(huanXinCode) ? this.userMobile : huanXinCode;
    }

    public void setHuanXinCode(String huanXinCode) {
        this.huanXinCode = huanXinCode;
    }

    /**
     * Uses the same fallback as getHuanXinCode, but for the replied-to user, returning replyMobile
     * when replyHuanXinCode is null or empty.
     */
    public String getReplyHuanXinCode() {
        return TextUtils.isEmpty(replyHuanXinCode) ? this.replyMobile : replyHuanXinCode;
    }

    public void setReplyHuanXinCode(String replyHuanXinCode) {
        this.replyHuanXinCode = replyHuanXinCode;
    }

    public int getIsNVip() {
        return isNVip;
    }

    public void setIsNVip(int isNVip) {
        this.isNVip = isNVip;
    }

    public String getRealMobile() {
        return realMobile;
    }

    public void setRealMobile(String realMobile) {
        this.realMobile = realMobile;
    }
}
