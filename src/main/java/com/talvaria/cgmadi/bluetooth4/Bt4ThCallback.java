package com.talvaria.cgmadi.bluetooth4;

import java.util.UUID;

/**
 * 蓝牙结果回调（由传给 Bt4ThFacade 的 Context 实现）
 */
public interface Bt4ThCallback {

    /**
     * 请求成功
     *
     * @param what   请求ID
     * @param object 结果
     */
    void bt4ThSuccess(int what, Object object);

    /**
     * 请求失败
     *
     * @param what 请求ID
     */
    void bt4ThFailure(int what);

    /**
     * 设备上报的电流
     *
     * @param ipr      电流序号
     * @param value_nA 电流值（nA）
     * @param volt     电压（V）
     */
    void bt4ThElec(Integer ipr, Double value_nA, Double volt);

    /**
     * 连接断开
     */
    void disConnectTh(UUID[] paramArrayOfUUID);

    /**
     * 连接成功
     */
    void bt4ThConnectSucess();
}
