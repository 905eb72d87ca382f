/*
 * Integer tags naming which kind of request a RequestBean carries; each is passed as requestCode
 * when Command or the facade builds a request.
 */
package com.talvaria.cgmadi.bluetooth4.constants;

/**
 * These values never reach the device, because toTrancation leaves requestCode out of the bytes,
 * so they only need to differ from one another, which 1 to 14 do.
 */
public class RequestCode {
    /**
     * 开始监测
     */
    public static final int MONITOR_START = 1;
    /**
     * 结束监测
     */
    public static final int MONITOR_STOP = 2;
    /**
     * 血糖总数
     */
    public static final int AC = 3;
    /**
     * 所有的血糖
     */
    public static final int AD = 4;
    /**
     * 名字
     */
    public static final int GET_NAME = 5;

    /**
     * 最大样本号
     */
    public static final int GET_MAXNUM = 6;
    /**
     * 连接断开
     */
    public static final int CON_DIS = 7;

    /**
     * SN
     */
    public static final int GET_SN = 8;
    /**
     * VERSION
     */
    public static final int GET_VERSION = 9;
    /**
     * 授权
     */
    public static final int AUTHO = 10;
    /**
     * Record
     */
    public static final int GET_RECORD = 11;
    /**
     * NDFI
     */
    public static final int NDFI = 12;
    /**
     * ADFI
     */
    public static final int ADFI = 13;
    /**
     * 监控状态
     */
    public static final int MONITOR_STATUS = 14;
}
