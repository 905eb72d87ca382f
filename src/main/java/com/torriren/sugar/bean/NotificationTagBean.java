/*
 * Badge count for one bottom tab of one user. Types 1 and 4 are the mall tab, 2 the sugar-friends
 * tab and 3 the profile tab, and tagnum is the number of unread marks.
 */
package com.torriren.sugar.bean;

/**
 * 底部标签角标记录：类型1、4商城，2糖友，3我的
 */
public class NotificationTagBean {

    private int cid;//用户id
    private int type;//标签类型
    private int tagnum;//未读标记数

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTagnum() {
        return tagnum;
    }

    public void setTagnum(int tagnum) {
        this.tagnum = tagnum;
    }
}
