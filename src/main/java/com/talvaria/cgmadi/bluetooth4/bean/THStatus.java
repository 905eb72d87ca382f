/*
 * Splits one status byte into eight flags, with bit i of the byte stored as bits[i]. Each getter
 * reads one fixed bit index, from getZero for bit 0 to getSeven for bit 7.
 */
package com.talvaria.cgmadi.bluetooth4.bean;

import java.io.Serializable;

/**
 * 设备状态字节的 8 个位（位 0 到位 7）
 */
public class THStatus implements Serializable {

    private static final long serialVersionUID = 1L;
    private boolean[] bits = new boolean[8];

    public THStatus(byte status) {
        for (int i = 0; i < 8; i++) {
            // Shifting by at most 7 never reaches the sign-extended bits, so a negative byte
            // decodes correctly; 0x05 sets bits 0 and 2.
            bits[i] = ((status >> i) & 0x01) == 1;
        }
    }

    /** true:被连接上 false:断开状态 */
    public boolean getZero() {
        return bits[0];
    }

    /** true:进入深度睡眠状态 false:工作状态 */
    public boolean getOne() {
        return bits[1];
    }

    /** true:监测START false:监测STOP */
    public boolean getTwo() {
        return bits[2];
    }

    /** true:690nA报警 false:正常状态 */
    public boolean getThree() {
        return bits[3];
    }

    /** true:开始极化或者已极化 false:未极化 */
    public boolean getFour() {
        return bits[4];
    }

    /** true:发生重启操作 false:正常运行或者睡眠 */
    public boolean getFive() {
        return bits[5];
    }

    /** true:具备授权状态 false:未具备授权状态 */
    public boolean getSix() {
        return bits[6];
    }

    /** true:使用了超级密码状态 false:未使用超级密码 */
    public boolean getSeven() {
        return bits[7];
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("THStatus[");
        // Bit 0 is printed first, so 0x05 prints as 10100000, the reverse of usual binary order.
        for (boolean bit : bits) {
            sb.append(bit ? '1' : '0');
        }
        return sb.append(']').toString();
    }
}
