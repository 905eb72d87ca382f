/*
 * Wraps the home screen's top-level data. It holds a nested BSKHomeDataBean of health indicators,
 * the latest activity, a medication reminder list, unread message state and a pushed message. It
 * also holds a displayed mobile number and several int flags. The setters store the passed
 * references as given, so changes made through those objects show through the getters.
 */
package com.torriren.sugar.bean;

import com.torriren.sugar.bean.managemedicine.MedicineRemindBean;

import java.util.List;

/**
 * 首页最外层数据bean
 */
public class HomeDataBean {
    /**
     * Null until set, so callers that read nested data should check it first.
     */
    private BSKHomeDataBean clientInfo;//健康指标
    private String huanXinCode;//环信账号
    private PrivilegeProductInfoDataBean latestActivity;//营养周
    private List<MedicineRemindBean> medicationRecod;//用药提醒
    private UnReadNotifyBean messageInfo;//是否有未读消息
    /**
     * physicalType and nvVip are int flags that read 0 on a new instance, so 0 and a value never
     * set look the same.
     */
    private int physicalType;//是否是体检用户
    private PushMessageBean xtgPushMessage;//推送过来的消息
    private String realMobile;//显示用户手机号
    private int nvVip;//女性Vip标志

    public String getHuanXinCode() {
        return huanXinCode;
    }

    public void setHuanXinCode(String huanXinCode) {
        this.huanXinCode = huanXinCode;
    }

    public int getPhysicalType() {
        return physicalType;
    }

    public void setPhysicalType(int physicalType) {
        this.physicalType = physicalType;
    }

    public UnReadNotifyBean getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(UnReadNotifyBean messageInfo) {
        this.messageInfo = messageInfo;
    }

    public List<MedicineRemindBean> getMedicationRecod() {
        return medicationRecod;
    }

    public void setMedicationRecod(List<MedicineRemindBean> medicationRecod) {
        this.medicationRecod = medicationRecod;
    }

    public BSKHomeDataBean getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(BSKHomeDataBean clientInfo) {
        this.clientInfo = clientInfo;
    }

    public PrivilegeProductInfoDataBean getLatestActivity() {
        return latestActivity;
    }

    public void setLatestActivity(PrivilegeProductInfoDataBean latestActivity) {
        this.latestActivity = latestActivity;
    }

    public PushMessageBean getXtgPushMessage() {
        return xtgPushMessage;
    }

    public void setXtgPushMessage(PushMessageBean xtgPushMessage) {
        this.xtgPushMessage = xtgPushMessage;
    }

    public String getRealMobile() {
        return realMobile;
    }

    public void setRealMobile(String realMobile) {
        this.realMobile = realMobile;
    }

    public int getNvVip() {
        return nvVip;
    }

    public void setNvVip(int nvVip) {
        this.nvVip = nvVip;
    }
}
