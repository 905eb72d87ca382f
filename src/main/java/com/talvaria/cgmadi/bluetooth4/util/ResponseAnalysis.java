/*
 * Each public method checks that the response carries the requested operation and object codes,
 * then converts its data. Word data passes through changeHighAndLow and then a DataFormatUtil
 * byteArray2* method. On a mismatch, the integer and string methods return null and the status and
 * current methods return empty arrays.
 */
package com.talvaria.cgmadi.bluetooth4.util;

import com.talvaria.cgmadi.bluetooth4.bean.ResponseBean;
import com.talvaria.cgmadi.bluetooth4.bean.THStatus;
import com.talvaria.cgmadi.bluetooth4.enums.OBJCode;
import com.talvaria.cgmadi.bluetooth4.enums.OPCode;

import java.nio.charset.Charset;

/**
 * 解析响应。响应的操作码和对象码与请求的不同时视为没有结果。
 */
public class ResponseAnalysis {

    private static boolean matches(ResponseBean bean, OPCode opCode, OBJCode objCode) {
        // Comparing enum constants with == is exact; a null bean or a null code fails the check.
        return bean != null && bean.getOpCode() == opCode && bean.getObjCode() == objCode;
    }

    /**
     * 设备回应了该请求即为 true
     */
    public static Boolean booleanAnalysis(ResponseBean bean, OPCode opCode, OBJCode objCode) {
        return matches(bean, opCode, objCode);
    }

    /**
     * 数据按字（低字节在前）转成整数；不匹配或无数据时为 null
     */
    public static Integer[] intAnalysis(ResponseBean bean, OPCode opCode, OBJCode objCode) {
        if (!matches(bean, opCode, objCode)) {
            return null;
        }
        // Data {0x2C, 0x01} is swapped to {0x01, 0x2C} and read as 300; data shorter than 2 bytes
        // gives null.
        return DataFormatUtil.byteArray2Int(DataFormatUtil.changeHighAndLow(bean.getData()));
    }

    /**
     * 第一个整数不为 0 即为 true
     */
    public static Boolean intToBooleanAnalysis(ResponseBean bean, OPCode opCode, OBJCode objCode) {
        Integer[] values = intAnalysis(bean, opCode, objCode);
        if (values == null || values.length == 0) {
            // A single status byte is read as it is.
            return matches(bean, opCode, objCode) && bean.getData().length > 0 && bean.getData()[0] != 0;
        }
        // Only the first word counts: {0x00, 0x01} swaps to 0x0100, which is 256, so the result is
        // true.
        return values[0] != 0;
    }

    public static String stringASCIIAnalysis(ResponseBean bean, OPCode opCode, OBJCode objCode) {
        if (!matches(bean, opCode, objCode)) {
            return null;
        }
        return stringASCIIAnalysis(bean.getData());
    }

    /**
     * ASCII 文本，去掉末尾的 0 字节
     */
    public static String stringASCIIAnalysis(byte[] data) {
        if (data == null) {
            return null;
        }
        int length = data.length;
        // Only zeros at the end are cut, so {0x41, 0x00, 0x42, 0x00} keeps its inner zero.
        while (length > 0 && data[length - 1] == 0) {
            length--;
        }
        // Bytes outside ASCII become the charset's replacement character and raise no exception.
        return new String(data, 0, length, Charset.forName("US-ASCII"));
    }

    public static THStatus[] statusAnalysis(ResponseBean bean, OPCode opCode, OBJCode objCode) {
        if (!matches(bean, opCode, objCode)) {
            // Unlike intAnalysis, a mismatch yields an empty array rather than null, so callers
            // can loop over it directly.
            return new THStatus[0];
        }
        return statusAnalysis(bean.getData());
    }

    /**
     * 每个字节一个状态
     */
    public static THStatus[] statusAnalysis(byte[] data) {
        if (data == null) {
            return new THStatus[0];
        }
        THStatus[] status = new THStatus[data.length];
        for (int i = 0; i < data.length; i++) {
            status[i] = new THStatus(data[i]);
        }
        return status;
    }

    /**
     * 数据按字（低字节在前）转成电流（nA）
     */
    public static double[] electricAnalysis(ResponseBean bean, OPCode opCode, OBJCode objCode) {
        if (!matches(bean, opCode, objCode)) {
            return new double[0];
        }
        // {0xE8, 0x03} swaps to 0x03E8, which is 1000 and gives 100.0 nA.
        Double[] values = DataFormatUtil.byteArray2Elec(DataFormatUtil.changeHighAndLow(bean.getData()));
        // Null means the data held fewer than 2 bytes.
        if (values == null) {
            return new double[0];
        }
        double[] result = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i];
        }
        return result;
    }
}
