/*
 * Two operation codes, GET as 0x01 and SET as 0x02, plus a lookup from the byte back to the
 * constant.
 */
package com.talvaria.cgmadi.bluetooth4.enums;

/**
 * 操作码
 */
public enum OPCode {

    GET("读", (byte) 0x01),
    SET("写", (byte) 0x02);

    private String name;
    private Byte value;

    private OPCode(String name, Byte value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Null for a byte that is no operation code.
     */
    public static OPCode valueOf(Byte value) {
        for (OPCode code : values()) {
            if (code.value.equals(value)) {
                return code;
            }
        }
        return null;
    }

    public Byte getValue() {
        return value;
    }
}
