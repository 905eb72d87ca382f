/*
 * Carries one user who liked an article. Its only logic is in getHuanXinCode, which swaps in
 * mobile when the stored code is empty.
 */
package com.torriren.sugar.bean.sugarfriend;

import android.text.TextUtils;

/**
 * One user who liked an article.
 */
public class CommentLikesInfoBean {
    private int userType;
    /**
     * Also serves as the fallback value for getHuanXinCode.
     */
    private String mobile;
    private String name;
    /**
     * An int here, while CommunityArticleListBean keeps its userId as a String.
     */
    private int userId;
    private String huanXinCode;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * An empty or null huanXinCode falls back to mobile, as in CommentListBean.
     */
    public String getHuanXinCode() {
        // TextUtils.isEmpty is true for null or a zero-length string only, so a code of " " is
        // returned as is. If the code is null and mobile is also null, the result is null.
        return TextUtils.isEmpty(huanXinCode) ? this.mobile : huanXinCode;
    }

    /**
     * Stores the raw value, so the getter may return mobile in its place.
     */
    public void setHuanXinCode(String huanXinCode) {
        this.huanXinCode = huanXinCode;
    }
}
