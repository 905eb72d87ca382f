/*
 * Holds a page of followed doctors in the same shape as DDoctorListDataBean: a total, an image URL
 * prefix and a list of doctors.
 */
package com.torriren.sugar.bean.lookdoctor;

import java.util.List;

/**
 * 我关注的医生
 */
public class DMyAttentionBean {

    private int totalRecord;//总页数
    private String baseImageUrl;//图片地址前缀
    private List<DDoctorListBean> datas;//医生列表

    public int getTotalRecord() {
        return totalRecord;
    }

    public String getBaseImageUrl() {
        return baseImageUrl;
    }

    public List<DDoctorListBean> getDatas() {
        return datas;
    }
}
