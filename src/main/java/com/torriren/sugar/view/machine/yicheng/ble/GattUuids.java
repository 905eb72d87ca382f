/*
 * Holds public, non-final statics: a shared string-to-string map and two UUID strings for a
 * measurement characteristic and its client configuration descriptor.
 */
package com.torriren.sugar.view.machine.yicheng.ble;

import java.util.HashMap;

public class GattUuids {

    /**
     * 全局便捷HashMap
     */
    public static HashMap<String, String> cache = new HashMap<>();

    /**
     * 标准BLE特征UUID
     */
    public static String measurementUuid = "00002a37-0000-1000-8000-00805f9b34fb";

    /**
     * 标准BLE描述符UUID（Client Characteristic Configuration）
     */
    public static String descriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";

}
