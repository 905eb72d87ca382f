package com.talvaria.cgmadi.bluetooth4;

import android.content.Context;

/**
 * 蓝牙接口
 */
public interface Bt4ThFacade {
    /**
     * ============= 读请求 ====================
     */

    /**
     * 获取从指定索引开始的指定数量的血糖数据
     *
     * @param context   上下文
     * @param index     上一次AD值的索引
     * @param number    数量
     * @param requestID 请求ID
     */
    public <T extends Context & Bt4ThCallback> void getNumberDataFromIndex(T context, int requestID, int index, int number);

    /**
     * 获取从指定索引开始的所有血糖数据
     *
     * @param index     索引值
     * @param requestID 请求ID
     */
    public <T extends Context & Bt4ThCallback> void getAllDataFromIndex(T context, int requestID, int index);

    /**
     * 获取血糖数据总数
     *
     * @param context   上下文
     * @param requestID 请求ID
     */
    public <T extends Context & Bt4ThCallback> void getAllDataCount(T context, int requestID);

    /**
     * 获取所有的血糖数据
     *
     * @param context   上下文
     * @param requestID 请求ID
     */
    public <T extends Context & Bt4ThCallback> void getAllData(T context, int requestID);

    /**
     * 得到名字
     *
     * @param context   上下文
     * @param requestID 请求ID
     */
    public <T extends Context & Bt4ThCallback> void getName(T context, int requestID);

    /**
     * 得到SN
     *
     * @param context   上下文
     * @param requestID 请求ID
     */
    public <T extends Context & Bt4ThCallback> void getSn(T context, int requestID);

    /**
     * 得到版本号
     *
     * @param context   上下文
     * @param requestID 请求ID
     */
    public <T extends Context & Bt4ThCallback> void getVersion(T context, int requestID);

    /**
     * 执行授权
     *
     * @param context   上下文
     * @param requestID 请求ID
     */
    public <T extends Context & Bt4ThCallback> void doAuthorization(T context, int requestID);

    /**
     * 得到Record
     *
     * @param context   上下文
     * @param requestID 请求ID
     */
    public <T extends Context & Bt4ThCallback> void getRecord(T context, int requestID);

    /**
     * 得到MaxNum
     *
     * @param context   上下文
     * @param requestID 请求ID
     */
    public <T extends Context & Bt4ThCallback> void getMaxNumber(T context, int requestID);

    /**
     * 得到Monitor状态
     *
     * @param context   上下文
     * @param requestID 请求ID
     */
    public <T extends Context & Bt4ThCallback> void getMonitorStatus(T context, int requestID);

    /**
     * ============= 写请求 ====================
     */

    /**
     * 开始监控
     *
     * @param context   上下文
     * @param requestID 请求ID
     */
    public <T extends Context & Bt4ThCallback> void startMonitor(T context, int requestID);

    /**
     * 结束监控
     *
     * @param context   上下文
     * @param requestID 请求ID
     */
    public <T extends Context & Bt4ThCallback> void stopMonitor(T context, int requestID);

    /**
     * 断开当前连接
     *
     * @param requestID 请求ID
     */
    public <T extends Context & Bt4ThCallback> void disConnection(T context, int requestID);

    /**
     * 创建一个设备连接
     *
     * @param address mac地址
     * @return true / false
     */
    public <T extends Context & Bt4ThCallback> boolean connectTh(T context, String address);

    /**
     * 蓝牙是否连接
     */
    public <T extends Context & Bt4ThCallback> boolean isConnected(T context);
}
