package com.torriren.sugar.ui.test;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 蓝牙设备包装：按通道号建立 RFCOMM 连接
 * Wraps a BluetoothDevice so the press screen can open RFCOMM sockets by channel number (the
 * framework's hidden createRfcommSocket / createInsecureRfcommSocket, reached by reflection) as
 * well as by service UUID. Any failure comes back as an IOException, so the caller can go on to
 * the next channel.
 */
public class ImprovedBluetoothDevice {
	private final BluetoothDevice device;

	public ImprovedBluetoothDevice(BluetoothDevice device) {
		this.device = device;
	}

	public BluetoothSocket createRfcommSocket(int channel) throws IOException {
		return createByChannel("createRfcommSocket", channel);
	}

	public BluetoothSocket createInsecureRfcommSocket(int channel) throws IOException {
		return createByChannel("createInsecureRfcommSocket", channel);
	}

	public BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
		return device.createRfcommSocketToServiceRecord(uuid);
	}

	public BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
		return device.createInsecureRfcommSocketToServiceRecord(uuid);
	}

	private BluetoothSocket createByChannel(String methodName, int channel) throws IOException {
		try {
			Method m = device.getClass().getMethod(methodName, int.class);
			return (BluetoothSocket) m.invoke(device, channel);
		} catch (Exception e) {
			throw new IOException(methodName + " " + channel, e);
		}
	}
}
