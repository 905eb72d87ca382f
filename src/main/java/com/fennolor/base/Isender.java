/*
 * Pairs a byte-array send with a close; SendCMDThread hands each queued command frame to send.
 */
package com.fennolor.base;

/**
 * 向设备发送数据
 */
public interface Isender {

    void send(byte[] bytes);

    void close();
}
