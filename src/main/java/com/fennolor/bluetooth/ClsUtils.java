/*
 * Static helpers that pair, unpair, set a PIN or cancel pairing input by looking up a public
 * method by name on btClass and invoking it on the device. Each result is cast to Boolean, and any
 * lookup or invocation exception is passed on to the caller.
 */
package com.fennolor.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * 通过反射调用 BluetoothDevice 的配对方法
 */
public class ClsUtils {

    public static boolean createBond(Class<?> btClass, BluetoothDevice device) throws Exception {
        Method method = btClass.getMethod("createBond");
        return (Boolean) method.invoke(device);
    }

    public static boolean removeBond(Class<?> btClass, BluetoothDevice device) throws Exception {
        Method method = btClass.getMethod("removeBond");
        return (Boolean) method.invoke(device);
    }

    public static boolean setPin(Class<?> btClass, BluetoothDevice device, String pin) throws Exception {
        Method method = btClass.getMethod("setPin", byte[].class);
        // The bytes are wrapped in an Object array so invoke passes the whole byte array as the
        // one argument; getBytes uses the platform default charset.
        return (Boolean) method.invoke(device, new Object[]{pin.getBytes()});
    }

    public static boolean cancelPairingUserInput(Class<?> btClass, BluetoothDevice device) throws Exception {
        Method method = btClass.getMethod("cancelPairingUserInput");
        return (Boolean) method.invoke(device);
    }
}
