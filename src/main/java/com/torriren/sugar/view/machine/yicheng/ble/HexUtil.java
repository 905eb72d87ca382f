/*
 * Formats bytes as uppercase hex pairs for logs, with optional single spaces between them; a null
 * array gives an empty string.
 */
package com.torriren.sugar.view.machine.yicheng.ble;

/**
 * 字节数组转十六进制文本（日志用）
 */
public class HexUtil {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * @param data 字节数组，为空时返回空串
     * @param addSpace 每个字节之间是否加空格
     */
    public static String toHexString(byte[] data, boolean addSpace) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (addSpace && i > 0) {
                sb.append(' ');
            }
            // High nibble, then low nibble; masking after the shift drops the sign bits, so byte
            // -1 prints as FF.
            sb.append(DIGITS[(data[i] >> 4) & 0x0F]).append(DIGITS[data[i] & 0x0F]);
        }
        return sb.toString();
    }
}
