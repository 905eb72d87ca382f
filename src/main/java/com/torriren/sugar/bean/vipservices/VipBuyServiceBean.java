package com.torriren.sugar.bean.vipservices;

/**
 * 已购的VIP服务
 */
public class VipBuyServiceBean {

    private String productId;//服务种类id
    private String doctorId;//医生id
    private String personImage;//医生头像
    private String expiresTime;//到期日期

    public String getProductId() {
        return productId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getPersonImage() {
        return personImage;
    }

    public String getExpiresTime() {
        return expiresTime;
    }
}
