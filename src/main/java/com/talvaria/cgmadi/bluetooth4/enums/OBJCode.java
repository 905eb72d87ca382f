/*
 * Lists the object bytes that name what a command reads or sets, each paired with a readable label
 * and its byte value. RequestBean.toTrancation writes getValue as the second byte of each frame.
 * The static valueOf does the reverse mapping from a byte to a constant.
 */
package com.talvaria.cgmadi.bluetooth4.enums;

/**
 * 操作对象码
 */
public enum OBJCode {

    VOLTAGE("极化电压配置项", (byte) 0x01),
    RECORD("日志", (byte) 0x02),
    NDFI("N Data From Index", (byte) 0x04),
    ADFI("All Data From Index", (byte) 0x05),

    AC("All data Count", (byte) 0x06),
    AD("All Data", (byte) 0x07),

    MONITOR("监测状态", (byte) 0x08),
    ADVINTV("广播间隔", (byte) 0x09),

    AUTHO("授权", (byte) 0x0B),
    PW("密码", (byte) 0x0C),

    CLEINTV("采集间隔", (byte) 0x0D),
    CLENUM("生成P 值的样本个数", (byte) 0x0E),
    NAME("名字", (byte) 0x0F),
    MAXNUM("最大采集样本个数", (byte) 0x10),
    CON_DIS("断开连接", (byte) 0x12),

    SN("SN", (byte) 0x13),
    VERSION("VERSION", (byte) 0x14),
    CLET_ID("CLET_ID", (byte) 0x15);

    private String name;
    private Byte value;

    private OBJCode(String name, Byte value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Matches fixed case literals rather than reading each constant's value field; bytes with no
     * constant, such as 0x03, 0x0A or 0x11, give null. The Byte is unboxed for the switch, so a
     * null argument throws NullPointerException. It overloads the compiler-provided
     * valueOf(String), so a Byte or byte argument is needed to reach it.
     */
    public static OBJCode valueOf(Byte value) {
        OBJCode retCode = null;
        switch (value) {
            case 0x01:
                retCode = VOLTAGE;
                break;
            case 0x02:
                retCode = RECORD;
                break;
            case 0x04:
                retCode = NDFI;
                break;
            case 0x05:
                retCode = ADFI;
                break;
            case 0x06:
                retCode = AC;
                break;
            case 0x07:
                retCode = AD;
                break;
            case 0x08:
                retCode = MONITOR;
                break;
            case 0x09:
                retCode = ADVINTV;
                break;
            case 0x0B:
                retCode = AUTHO;
                break;
            case 0x0C:
                retCode = PW;
                break;
            case 0x0D:
                retCode = CLEINTV;
                break;
            case 0x0E:
                retCode = CLENUM;
                break;
            case 0x0F:
                retCode = NAME;
                break;
            case 0x10:
                retCode = MAXNUM;
                break;
            case 0x12:
                retCode = CON_DIS;
                break;
            case 0x13:
                retCode = SN;
                break;
            case 0x14:
                retCode = VERSION;
                break;
            case 0x15:
                retCode = CLET_ID;
                break;
        }

        return retCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Byte getValue() {
        return value;
    }

    /**
     * Changes the byte that toTrancation sends for this constant everywhere in the process, while
     * valueOf still matches the original literal.
     */
    public void setValue(Byte value) {
        this.value = value;
    }

}
