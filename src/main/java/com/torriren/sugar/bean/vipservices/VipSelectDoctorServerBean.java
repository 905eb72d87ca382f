/*
 * A read-only wrapper whose getter returns the held doctor list itself, or null if it was never
 * filled.
 */
package com.torriren.sugar.bean.vipservices;

import java.util.List;

/**
 * VIP医生列表
 */
public class VipSelectDoctorServerBean {

    private List<VipSelectDoctorBean> doctorList;//医生列表

    public List<VipSelectDoctorBean> getDoctorList() {
        return doctorList;
    }
}
