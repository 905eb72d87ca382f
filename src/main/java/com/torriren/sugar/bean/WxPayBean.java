/*
 * Holds a WeChat Pay order result: the order number, app and partner ids, prepay id, nonce string,
 * timestamp, sign and package value, each readable through a getter. orderNum and sign have no
 * setter, so they stay null unless filled by reflection, such as Gson parsing.
 */
package com.torriren.sugar.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单结果
 */
public class WxPayBean {

    private String orderNum;//订单号
    private String appId;//应用id
    private String partnerId;//商户号
    private String prepayId;//预支付id
    private String nonceStr;//随机串
    /**
     * timeStamp is kept as a String rather than a number, so its digits are held exactly as given.
     */
    private String timeStamp;//时间戳
    private String sign;//签名
    /**
     * The JSON key is package, a Java keyword that cannot name a field, so Gson maps it to
     * packageValue through this annotation.
     */
    @SerializedName("package")
    private String packageValue;//扩展字段
    // 旧版医生服务的支付接口（LogicDoctor.parseWxPay）另外下发的
    private String appSecret;
    private String appKey;
    private String partnerKey;

    public String getOrderNum() {
        return orderNum;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPartnerKey(String partnerKey) {
        this.partnerKey = partnerKey;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }
}
