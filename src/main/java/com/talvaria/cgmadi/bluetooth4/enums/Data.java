/*
 * Two operation arguments: START is 0x01 and STOP is 0x00. getValue returns the byte, while the
 * private name has no getter.
 */
package com.talvaria.cgmadi.bluetooth4.enums;

/**
 * 操作参数
 */
public enum Data {

    START("开始", (byte) 0x01),
    STOP("停止", (byte) 0x00);

    private String name;
    private Byte value;

    private Data(String name, Byte value) {
        this.name = name;
        this.value = value;
    }

    public Byte getValue() {
        return value;
    }
}
