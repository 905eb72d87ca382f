/*
 * Holds one title and its detail text as a pair of strings; there is no logic, and both stay null
 * until set.
 */
package com.torriren.sugar.bean.sugarfriend;

/**
 * One paragraph of a group's introduction.
 */
public class TyhIntroBean {
    private String title;
    private String detail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
