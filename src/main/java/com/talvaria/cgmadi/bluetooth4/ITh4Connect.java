package com.talvaria.cgmadi.bluetooth4;

/**
 * 连接回调（Bt4ThFacadeImpl 持有，未使用）
 */
public interface ITh4Connect {
}
