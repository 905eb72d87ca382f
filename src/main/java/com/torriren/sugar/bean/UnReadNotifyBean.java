/*
 * Carries the unread message count, which reads 0 until setCount is called.
 */
package com.torriren.sugar.bean;

/**
 * 未读消息数
 */
public class UnReadNotifyBean {

    private int count;//未读条数

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
