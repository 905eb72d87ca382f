/*
 * Write-only order parameters: there are setters but no getters, so the values can be read back
 * only by reflection, such as when the object is serialized.
 */
package com.torriren.sugar.bean.vipservices;

/**
 * 购买普通VIP服务的下单参数
 */
public class VipPuServicePayBean {

    private String pid;//服务种类id
    private String addressId;//收货地址id
    /**
     * An int flag, not a boolean, so any value is accepted unchecked.
     */
    private int isRenew;//是否续费
    private int payment;//支付方式
    private int type;//类型

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setIsRenew(int isRenew) {
        this.isRenew = isRenew;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public void setType(int type) {
        this.type = type;
    }
}
