/*
 * Converts between raw device bytes and numbers or text.
 */
package com.talvaria.cgmadi.bluetooth4.util;

/**
 * 字节格式转换。设备的字（2 字节）低字节在前；这里的 byteArray2* 方法读高字节在前的字，
 * 先用 changeHighAndLow 交换。电流单位 0.1 nA，电压单位 mV。
 */
public class DataFormatUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 大写十六进制，无分隔
     */
    public static String bytes2HexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking each nibble with 0x0F removes sign extension, so 0x3C gives "3C" and a
            // negative byte such as 0xF0 gives "F0".
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * int 转成一个字，低字节在前
     */
    public static byte[] int2WordBytesAndLow(int value) {
        // Only the low 16 bits are kept: 300 becomes {0x2C, 0x01}.
        return new byte[]{(byte) (value & 0xFF), (byte) ((value >> 8) & 0xFF)};
    }

    /**
     * 每两个字节交换位置（低字节在前 <-> 高字节在前），多出的一个字节保留在末尾
     */
    public static byte[] changeHighAndLow(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // Swapping on a clone leaves the caller's array unchanged; for {1,2,3} the result is
        // {2,1,3}.
        byte[] result = bytes.clone();
        for (int i = 0; i + 1 < result.length; i += 2) {
            result[i] = bytes[i + 1];
            result[i + 1] = bytes[i];
        }
        return result;
    }

    /**
     * 高字节在前的字转成整数；不足一个字时为 null
     */
    public static Integer[] byteArray2Int(byte[] bytes) {
        if (bytes == null || bytes.length < 2) {
            return null;
        }
        // With an odd length the last byte is ignored; {0x01, 0x2C} gives 300.
        Integer[] values = new Integer[bytes.length / 2];
        for (int i = 0; i < values.length; i++) {
            values[i] = ((bytes[i * 2] & 0xFF) << 8) | (bytes[i * 2 + 1] & 0xFF);
        }
        return values;
    }

    /**
     * 高字节在前的字转成电流（nA）
     */
    public static Double[] byteArray2Elec(byte[] bytes) {
        Integer[] words = byteArray2Int(bytes);
        if (words == null) {
            return null;
        }
        Double[] values = new Double[words.length];
        for (int i = 0; i < words.length; i++) {
            // A word of 300 is 30.0 nA.
            values[i] = words[i] / 10.0;
        }
        return values;
    }

    /**
     * 高字节在前的字转成电压（V）
     */
    public static Double[] byteArray2Vcc(byte[] bytes) {
        Integer[] words = byteArray2Int(bytes);
        if (words == null) {
            return null;
        }
        Double[] values = new Double[words.length];
        for (int i = 0; i < words.length; i++) {
            // A word of 3300 is 3.3 V.
            values[i] = words[i] / 1000.0;
        }
        return values;
    }
}
