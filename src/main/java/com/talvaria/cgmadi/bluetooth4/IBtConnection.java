package com.talvaria.cgmadi.bluetooth4;

import com.talvaria.cgmadi.bluetooth4.bean.RequestBean;

/**
 * 蓝牙连接
 */
public interface IBtConnection {

    /**
     * 发送请求
     */
    boolean sendRequest(RequestBean request);

    /**
     * 连接指定地址的设备
     */
    boolean createConnect(String address);

    /**
     * 是否可以发送请求（已连接）
     */
    boolean isRequest();
}
