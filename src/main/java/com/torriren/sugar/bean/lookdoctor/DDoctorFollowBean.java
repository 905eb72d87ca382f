/*
 * Carries a doctor's fan count as a read-only int that is 0 when not filled in.
 */
package com.torriren.sugar.bean.lookdoctor;

/**
 * 关注或取消关注后的粉丝数
 */
public class DDoctorFollowBean {

    private int fans;//粉丝数

    public int getFans() {
        return fans;
    }
}
