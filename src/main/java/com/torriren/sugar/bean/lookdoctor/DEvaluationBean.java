/*
 * Holds one user's review of a doctor: the reviewer's name and phone, the text, the date, an int
 * star the user gave and a double star. It is Serializable, so it can go through Java
 * serialization, and all fields are read-only.
 */
package com.torriren.sugar.bean.lookdoctor;

import java.io.Serializable;

/**
 * 用户对医生的评价
 */
public class DEvaluationBean implements Serializable {

    private String clientName;//评价人
    private String clientPhone;//评价人手机
    private String content;//评价内容
    private int appStar;//评价星级
    private double star;//星级
    private String appraiseDate;//评价日期

    public String getClientName() {
        return clientName;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public String getContent() {
        return content;
    }

    public int getAppStar() {
        return appStar;
    }

    public double getStar() {
        return star;
    }

    public String getAppraiseDate() {
        return appraiseDate;
    }
}
