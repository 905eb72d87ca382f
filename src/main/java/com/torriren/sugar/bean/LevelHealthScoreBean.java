/*
 * A health-score entry with a title, an icon drawable and a load state from 0 to 3: not started,
 * loading, done or failed. The state is a plain int, and setState stores any value without
 * checking its range.
 */
package com.torriren.sugar.bean;

import android.graphics.drawable.Drawable;

/**
 * 健康评分条目：标题、图标、加载状态
 */
public class LevelHealthScoreBean {

    private String title;//标题
    private Drawable drawable;//图标
    private int state;//状态 0未开始 1加载中 2完成 3失败

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
